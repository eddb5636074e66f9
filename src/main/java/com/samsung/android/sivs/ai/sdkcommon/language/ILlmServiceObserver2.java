/*
 * Carries result batches, completion and errors from a language service to an observer across
 * Binder. A caller holding an IBinder goes through Stub.asInterface, which returns the local
 * object in the same process and a Proxy otherwise. The Proxy packs each call into a Parcel with
 * the interface token and a transaction code. The receiving Stub's onTransact checks the token,
 * unpacks the arguments in the same order and calls the matching method. Every call is a
 * synchronous transaction, so the sender waits until the observer method returns and gets back any
 * exception recorded in the reply.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Callback a language service uses to hand back a list of result Bundles, the end of the stream, or
 * an error Bundle.
 */
public interface ILlmServiceObserver2 extends IInterface {
    String DESCRIPTOR = "com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver2";

    void onNext(List<Bundle> data) throws RemoteException;

    void onComplete() throws RemoteException;

    void onError(Bundle error) throws RemoteException;

    public static abstract class Stub extends Binder implements ILlmServiceObserver2 {
        /**
         * Proxy and onTransact share these transaction codes, and they must match on both sides
         * because the receiving Stub dispatches on this number alone.
         */
        static final int TRANSACTION_onNext = 1;
        static final int TRANSACTION_onComplete = 2;
        static final int TRANSACTION_onError = 3;

        public Stub() {
            // Registering under DESCRIPTOR makes queryLocalInterface on this binder return the
            // object itself, so asInterface skips the Proxy within the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public IBinder asBinder() {
            return this;
        }

        public static ILlmServiceObserver2 asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ILlmServiceObserver2) {
                return (ILlmServiceObserver2) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only codes in the call range carry an interface token, and enforceInterface throws
            // when it differs; system codes such as INTERFACE_TRANSACTION are answered without
            // one.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case TRANSACTION_onNext:
                    onNext(data.createTypedArrayList(Bundle.CREATOR));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onComplete:
                    onComplete();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onError:
                    // The leading int is the presence flag that Proxy.onError writes: 0 delivers a
                    // null error Bundle, and any other value means a Bundle follows in the parcel.
                    onError(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements ILlmServiceObserver2 {
            private final IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public void onNext(List<Bundle> value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeTypedList(value);
                    // Flags 0 makes this a blocking call, and readException then rethrows any
                    // exception the remote side wrote into the reply.
                    mRemote.transact(TRANSACTION_onNext, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both parcels came from the pool through obtain, so they are recycled here
                    // even when the transaction throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onComplete() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onComplete, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onError(Bundle error) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (error != null) {
                        _data.writeInt(1);
                        error.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_onError, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
