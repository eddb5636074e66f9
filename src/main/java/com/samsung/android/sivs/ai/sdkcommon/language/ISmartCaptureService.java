/*
 * Defines a Binder interface for sending a prompt, optionally with a string-to-string header map,
 * to a capture service together with an observer binder, and carries those calls between
 * processes. Stub.asInterface hands back the local object in-process or wraps a remote binder in a
 * Proxy. Each Proxy method fills a parcel in a fixed order (interface token, then map, then
 * prompt, then observer). It sends the parcel as a blocking transaction and rethrows any exception
 * recorded in the reply. Stub.onTransact reads the fields back in that same order and calls the
 * matching method, so the write order and read order must be changed together.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.IntStream;

public interface ISmartCaptureService extends IInterface {
    String DESCRIPTOR = "com.samsung.android.sivs.ai.sdkcommon.language.ISmartCaptureService";

    void capture(String prompt, ILlmServiceObserver observer) throws RemoteException;

    void captureWithHeader(Map<String, String> option, String prompt, ILlmServiceObserver observer) throws RemoteException;

    public static abstract class Stub extends Binder implements ISmartCaptureService {
        /**
         * Codes 1 and 2 both lie at or above FIRST_CALL_TRANSACTION, so each call must carry the
         * interface token that onTransact enforces.
         */
        static final int TRANSACTION_capture = 1;
        static final int TRANSACTION_captureWithHeader = 2;

        public Stub() {
            attachInterface(this, ISmartCaptureService.DESCRIPTOR);
        }

        public static ISmartCaptureService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(ISmartCaptureService.DESCRIPTOR);
            if (iin == null || !(iin instanceof ISmartCaptureService)) {
                return new Proxy(obj);
            }
            return (ISmartCaptureService) iin;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(ISmartCaptureService.DESCRIPTOR);
            }
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(ISmartCaptureService.DESCRIPTOR);
                return true;
            } else if (code == TRANSACTION_capture) {
                // The observer arrives as a raw binder and is wrapped through
                // ILlmServiceObserver.Stub.asInterface before capture sees it.
                capture(data.readString(), ILlmServiceObserver.Stub.asInterface(data.readStrongBinder()));
                // writeNoException is only reached after capture returns, so the Proxy's
                // readException sees success only for a call that completed.
                reply.writeNoException();
                return true;
            } else if (code != TRANSACTION_captureWithHeader) {
                return super.onTransact(code, data, reply, flags);
            } else {
                // Example: a map {"a": "1", "b": "2"} arrives as 2, "a", "1", "b", "2"; a null map
                // arrives as -1, and an empty one as 0, which rebuilds as an empty HashMap rather
                // than null.
                int _count = data.readInt();
                // a negative count marks a null map
                Map<String, String> _arg0 = _count < 0 ? null : new HashMap<>();
                // IntStream.range yields nothing for a zero or negative count, so the null map is
                // never touched; Java evaluates put's arguments left to right, so the first read
                // is the key and the second the value, and a repeated key keeps its later value.
                IntStream.range(0, _count).forEach(index -> _arg0.put(data.readString(), data.readString()));
                // Prompt and observer are read only after all pairs, matching the order the Proxy
                // wrote them.
                captureWithHeader(_arg0, data.readString(), ILlmServiceObserver.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }
        }

        public static class Proxy implements ISmartCaptureService {
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return ISmartCaptureService.DESCRIPTOR;
            }

            @Override // com.samsung.android.sivs.ai.sdkcommon.language.ISmartCaptureService
            public void capture(String prompt, ILlmServiceObserver observer) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(ISmartCaptureService.DESCRIPTOR);
                    _data.writeString(prompt);
                    _data.writeStrongInterface(observer);
                    this.mRemote.transact(TRANSACTION_capture, _data, _reply, 0);
                    // readException rethrows an exception the service side recorded in the reply;
                    // otherwise the call returns normally.
                    _reply.readException();
                } finally {
                    // Both pooled parcels are recycled in finally, even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.samsung.android.sivs.ai.sdkcommon.language.ISmartCaptureService
            public void captureWithHeader(Map<String, String> option, String prompt, ILlmServiceObserver observer) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(ISmartCaptureService.DESCRIPTOR);
                    // The value -1 tells onTransact to rebuild null; otherwise the size precedes
                    // the key/value pairs so the reader knows how many strings to consume.
                    if (option == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(option.size());
                        // Pairs go out in the map's own iteration order; the reader only needs the
                        // count to stay in step, not any particular order.
                        option.forEach((_k, _v) -> {
                            _data.writeString(_k);
                            _data.writeString(_v);
                        });
                    }
                    _data.writeString(prompt);
                    _data.writeStrongInterface(observer);
                    this.mRemote.transact(TRANSACTION_captureWithHeader, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Both calls are no-ops and asBinder returns null.
     */
    public static class Default implements ISmartCaptureService {
        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }

        @Override // com.samsung.android.sivs.ai.sdkcommon.language.ISmartCaptureService
        public void capture(String prompt, ILlmServiceObserver observer) throws RemoteException {
        }

        @Override // com.samsung.android.sivs.ai.sdkcommon.language.ISmartCaptureService
        public void captureWithHeader(Map<String, String> option, String prompt, ILlmServiceObserver observer) throws RemoteException {
        }
    }
}
