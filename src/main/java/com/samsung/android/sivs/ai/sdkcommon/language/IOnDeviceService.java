/*
 * Declares a Binder interface with a single call that asks the service side to unload its model,
 * and carries that call between processes. A client turns an IBinder into an IOnDeviceService
 * through Stub.asInterface. It gets the service object itself when it lives in the same process,
 * and a Proxy otherwise. The Proxy writes the interface token and sends transaction code 1 as a
 * one-way call. On the receiving side, Stub.onTransact checks the token and runs unLoadModel.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOnDeviceService extends IInterface {
    String DESCRIPTOR = "com.samsung.android.sivs.ai.sdkcommon.language.IOnDeviceService";

    void unLoadModel() throws RemoteException;

    public static abstract class Stub extends Binder implements IOnDeviceService {
        /**
         * Code 1 equals FIRST_CALL_TRANSACTION, so this call falls in the range where onTransact
         * enforces the interface token.
         */
        static final int TRANSACTION_unLoadModel = 1;

        public static IOnDeviceService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // The attachInterface call in the Stub constructor is what lets queryLocalInterface
            // return the object itself for a same-process binder, so such calls skip parceling
            // entirely.
            IInterface queryLocalInterface = iBinder.queryLocalInterface(IOnDeviceService.DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IOnDeviceService)) {
                return new Proxy(iBinder);
            }
            return (IOnDeviceService) queryLocalInterface;
        }

        public Stub() {
            attachInterface(this, IOnDeviceService.DESCRIPTOR);
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * INTERFACE_TRANSACTION is answered with the descriptor; codes in the user range
         * FIRST_CALL_TRANSACTION..LAST_CALL_TRANSACTION must carry the interface token.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(IOnDeviceService.DESCRIPTOR);
            }
            // Nothing is written to reply for unLoadModel, which matches the Proxy sending the
            // call one-way with a null reply parcel; any other code falls through to Binder's
            // default handling.
            if (code != INTERFACE_TRANSACTION) {
                if (code != TRANSACTION_unLoadModel) {
                    return super.onTransact(code, data, reply, flags);
                }
                unLoadModel();
                return true;
            }
            reply.writeString(IOnDeviceService.DESCRIPTOR);
            return true;
        }

        public static class Proxy implements IOnDeviceService {
            private IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return IOnDeviceService.DESCRIPTOR;
            }

            public void unLoadModel() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    // With FLAG_ONEWAY the transact call returns without waiting for unLoadModel
                    // to run on the other side.
                    obtain.writeInterfaceToken(IOnDeviceService.DESCRIPTOR);
                    // one-way call, no reply parcel
                    this.mRemote.transact(TRANSACTION_unLoadModel, obtain, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycling in finally returns the pooled parcel even when transact throws a
                    // RemoteException.
                    obtain.recycle();
                }
            }
        }
    }

    /**
     * Every call is a no-op and asBinder returns null.
     */
    public static class Default implements IOnDeviceService {
        public IBinder asBinder() {
            return null;
        }

        @Override // com.samsung.android.sivs.ai.sdkcommon.language.IOnDeviceService
        public void unLoadModel() throws RemoteException {
        }
    }
}
