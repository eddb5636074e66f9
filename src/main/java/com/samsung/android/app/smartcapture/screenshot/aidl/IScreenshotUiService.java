/*
 * Defines a one-method binder contract that carries a single boolean completion flag between
 * processes. Stub.asInterface returns the in-process object when there is one and otherwise wraps
 * the binder in Proxy. Proxy marshals the flag into a Parcel, and the receiving Stub.onTransact
 * unmarshals it and calls the implementation.
 */
package com.samsung.android.app.smartcapture.screenshot.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IScreenshotUiService extends IInterface {
    public static final String DESCRIPTOR = "com.samsung.android.app.smartcapture.screenshot.aidl.IScreenshotUiService";

    void activityProcessingComplete(boolean z) throws RemoteException;

    public static abstract class Stub extends Binder implements IScreenshotUiService {
        static final int TRANSACTION_activityProcessingComplete = 1;

        public Stub() {
            attachInterface(this, IScreenshotUiService.DESCRIPTOR);
        }

        public static IScreenshotUiService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(IScreenshotUiService.DESCRIPTOR);
            // A null result from queryLocalInterface (a binder in another process) or an object of
            // another type is wrapped in Proxy; otherwise calls go straight to the local object
            // without marshalling.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IScreenshotUiService)) ? new Proxy(iBinder) : (IScreenshotUiService) queryLocalInterface;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only user call codes carry the interface token, since system codes such as
            // INTERFACE_TRANSACTION arrive without one.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(IScreenshotUiService.DESCRIPTOR);
            }
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(IScreenshotUiService.DESCRIPTOR);
                return true;
            } else if (code != TRANSACTION_activityProcessingComplete) {
                return super.onTransact(code, data, reply, flags);
            } else {
                // The boolean travels as an int, and any nonzero value reads as true; Proxy writes
                // 1 or 0.
                activityProcessingComplete(data.readInt() != 0);
                reply.writeNoException();
                return true;
            }
        }

        public static class Proxy implements IScreenshotUiService {
            private IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return IScreenshotUiService.DESCRIPTOR;
            }

            @Override // com.samsung.android.app.smartcapture.screenshot.aidl.IScreenshotUiService
            public void activityProcessingComplete(boolean z) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(IScreenshotUiService.DESCRIPTOR);
                    obtain.writeInt(z ? 1 : 0);
                    // Flags 0 make the call blocking until the remote onTransact returns;
                    // readException then rethrows any exception written into the reply.
                    this.mRemote.transact(TRANSACTION_activityProcessingComplete, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    // Both parcels come from a pool and are returned in finally, so a
                    // RemoteException does not leak them.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }

    /**
     * A no-op implementation with no binder, for places that need a non-null instance without a
     * remote peer.
     */
    public static class Default implements IScreenshotUiService {
        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }

        @Override // com.samsung.android.app.smartcapture.screenshot.aidl.IScreenshotUiService
        public void activityProcessingComplete(boolean z) throws RemoteException {
        }
    }
}
