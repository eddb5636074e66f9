/*
 * Defines a Binder IPC contract with two image boundary-detection calls, each of which sends one
 * Bundle and gets one Bundle back. On the client side, Proxy writes the interface token and the
 * argument into a Parcel and sends it with the call's transaction code. On the service side,
 * Stub.onTransact checks the token, reads the argument, calls the concrete implementation and
 * writes the result back. _Parcel puts a presence int in front of each Bundle, so a null argument
 * or result still crosses the boundary. Default returns null from every method.
 */
package com.samsung.android.scs.ai.sdkcommon.image;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IImageService extends IInterface {
    /**
     * Proxy writes this string as the interface token and Stub enforces it, so both processes must
     * use the identical value.
     */
    String DESCRIPTOR = "com.samsung.android.scs.ai.sdkcommon.image.IImageService";

    Bundle detectBoundaries(Bundle data) throws RemoteException;

    Bundle detectLargestBoundary(Bundle data) throws RemoteException;

    abstract class Stub extends Binder implements IImageService {
        /**
         * Both codes sit inside the FIRST_CALL_TRANSACTION to LAST_CALL_TRANSACTION range, so
         * their token is checked in onTransact. Renumbering them breaks calls from peers built
         * with the old numbers.
         */
        static final int TRANSACTION_detectBoundaries = 1;

        static final int TRANSACTION_detectLargestBoundary = 2;

        /**
         * Registering under DESCRIPTOR lets queryLocalInterface in asInterface return this object
         * for callers in the same process.
         */
        public Stub() {
            this.attachInterface(this, IImageService.DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder in the same process gives the local object, with no
         * marshalling. Any other binder is wrapped in a Proxy that marshals each call.
         */
        public static IImageService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(IImageService.DESCRIPTOR);
                return iin != null && iin instanceof IImageService
                        ? (IImageService) iin
                        : new Proxy(obj);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public static class Proxy implements IImageService {
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public String getInterfaceDescriptor() {
                return IImageService.DESCRIPTOR;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public Bundle detectBoundaries(Bundle data) throws RemoteException {
                // Both parcels come from the pool and are recycled in the finally block, even when
                // transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImageService.DESCRIPTOR);
                    _Parcel.writeParcelable(_data, data, 0);
                    this.mRemote.transact(TRANSACTION_detectBoundaries, _data, reply, 0);
                    // Rethrows any exception the service recorded instead of calling
                    // writeNoException, so this must come before the result is read.
                    reply.readException();
                    return (Bundle) _Parcel.readParcelable(reply, Bundle.CREATOR);
                } finally {
                    reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public Bundle detectLargestBoundary(Bundle data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IImageService.DESCRIPTOR);
                    _Parcel.writeParcelable(_data, data, 0);
                    this.mRemote.transact(TRANSACTION_detectLargestBoundary, _data, reply, 0);
                    reply.readException();
                    return (Bundle) _Parcel.readParcelable(reply, Bundle.CREATOR);
                } finally {
                    reply.recycle();
                    _data.recycle();
                }
            }
        }

        @Override
        public boolean onTransact(
                int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION lies outside this range, so a descriptor query is answered
            // without an interface token.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(IImageService.DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(IImageService.DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_detectBoundaries: {
                    Bundle _arg0 = (Bundle) _Parcel.readParcelable(data, Bundle.CREATOR);
                    Bundle _result = this.detectBoundaries(_arg0);
                    reply.writeNoException();
                    // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which marks the object
                    // as a return value.
                    _Parcel.writeParcelable(reply, _result, 1);
                    return true;
                }
                case TRANSACTION_detectLargestBoundary: {
                    Bundle _arg0 = (Bundle) _Parcel.readParcelable(data, Bundle.CREATOR);
                    Bundle _result = this.detectLargestBoundary(_arg0);
                    reply.writeNoException();
                    _Parcel.writeParcelable(reply, _result, 1);
                    return true;
                }
                default: {
                    // Unrecognised codes fall through to Binder's own handling, which returns
                    // false for codes it does not know.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }
    }

    class _Parcel {
        @SuppressWarnings("unchecked")
        private static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> parcelableCreator) {
            // The leading int says whether an object follows. For example, a 0 written for a null
            // Bundle reads back as null without touching the creator, and a 1 makes the creator
            // consume the bytes after it.
            if (parcel.readInt() != 0) {
                return parcelableCreator.createFromParcel(parcel);
            }
            return null;
        }

        private static <T extends Parcelable> void writeTypedObject(Parcel parcel, T parcelable, int parcelableFlags) {
            if (parcelable != null) {
                parcel.writeInt(1);
                parcelable.writeToParcel(parcel, parcelableFlags);
            } else {
                parcel.writeInt(0);
            }
        }

        public static <T extends Parcelable> void writeParcelable(Parcel parcel,
                                                                  T parcelable, int parcelableFlags) {
            writeTypedObject(parcel, parcelable, parcelableFlags);
        }

        public static <T> T readParcelable(Parcel parcel, Parcelable.Creator<T> parcelableCreator) {
            return readTypedObject(parcel, parcelableCreator);
        }
    }

    /**
     * A no-op implementation whose asBinder is null, so it has no binder to pass across processes.
     */
    class Default implements IImageService {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public Bundle detectBoundaries(Bundle data) throws RemoteException {
            return null;
        }

        @Override
        public Bundle detectLargestBoundary(Bundle data) throws RemoteException {
            return null;
        }
    }
}
