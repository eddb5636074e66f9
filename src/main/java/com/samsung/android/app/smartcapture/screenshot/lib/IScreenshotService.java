/*
 * Defines the binder calls that the screenshot service answers, each returning a boolean. Callers
 * get an object through Stub.asInterface. In the same process that object is the service itself;
 * otherwise it is a Proxy that writes the interface token and the arguments into a Parcel and
 * calls transact. On the service side, Stub.onTransact checks the token, reads the arguments in
 * the order the Proxy wrote them, calls the method, and writes a no-exception header followed by
 * the result as an int. Adding a method needs a new code at the end of the range and the same
 * write and read order on both sides.
 */
package com.samsung.android.app.smartcapture.screenshot.lib;

import android.app.Notification;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder interface that System UI calls on the screenshot service
 * (ScreenshotRemoteService), in the form the aidl tool gives: the interface, its Stub for the
 * service side and the Stub's Proxy for callers.
 */
public interface IScreenshotService extends IInterface {
    /**
     * Every Proxy call passes flags 0, so each one blocks the caller until the service replies.
     */
    boolean canScrollCapture(IBinder skipWindowToken) throws RemoteException;

    boolean isUiActivated() throws RemoteException;

    boolean startCapture(String origin, Bundle params) throws RemoteException;

    boolean onGlobalScreenshotStarted(long transactionId, String screenshotFilePathNameToSave,
            Bundle params) throws RemoteException;

    boolean onGlobalScreenshotFinished(long transactionId, String savedScreenshotFilePathName,
            Bundle params) throws RemoteException;

    boolean setCustomSettingFilePath(String settingFilePathName) throws RemoteException;

    boolean registerNotification(int notificationId, Notification notification)
            throws RemoteException;

    boolean cancelNotification(int notificationId) throws RemoteException;

    /**
     * The base of the service implementation. The constructor registers this object under
     * DESCRIPTOR so that queryLocalInterface finds it within its own process.
     */
    abstract class Stub extends Binder implements IScreenshotService {
        /**
         * Every Proxy call writes this string as the interface token, and enforceInterface checks
         * it; both sides must use the same string, or each call throws SecurityException.
         */
        private static final String DESCRIPTOR =
                "com.samsung.android.app.smartcapture.screenshot.lib.IScreenshotService";
        /**
         * The codes are consecutive from FIRST_CALL_TRANSACTION. The range check in onTransact
         * relies on canScrollCapture being first and cancelNotification last
         * (FIRST_CALL_TRANSACTION + 7).
         */
        static final int TRANSACTION_canScrollCapture = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_isUiActivated = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_startCapture = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onGlobalScreenshotStarted = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onGlobalScreenshotFinished = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_setCustomSettingFilePath = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_registerNotification = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_cancelNotification = IBinder.FIRST_CALL_TRANSACTION + 7;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IScreenshotService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // When the binder lives in the caller's process, queryLocalInterface returns the Stub
            // itself, so calls skip parceling altogether.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IScreenshotService) {
                return (IScreenshotService) local;
            }
            // For a binder in another process, every call goes through transact.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // INTERFACE_TRANSACTION asks for the descriptor and carries no token, so it is
            // answered before enforceInterface.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside the range of this interface are left to Binder.onTransact.
            if (code < TRANSACTION_canScrollCapture || code > TRANSACTION_cancelNotification) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws SecurityException when the parcel's leading token is not DESCRIPTOR.
            data.enforceInterface(DESCRIPTOR);
            boolean result;
            switch (code) {
                case TRANSACTION_canScrollCapture:
                    result = canScrollCapture(data.readStrongBinder());
                    break;
                case TRANSACTION_isUiActivated:
                    result = isUiActivated();
                    break;
                case TRANSACTION_startCapture:
                    result = startCapture(data.readString(), readBundle(data));
                    break;
                case TRANSACTION_onGlobalScreenshotStarted:
                    result = onGlobalScreenshotStarted(data.readLong(), data.readString(),
                            readBundle(data));
                    break;
                case TRANSACTION_onGlobalScreenshotFinished:
                    result = onGlobalScreenshotFinished(data.readLong(), data.readString(),
                            readBundle(data));
                    break;
                case TRANSACTION_setCustomSettingFilePath:
                    result = setCustomSettingFilePath(data.readString());
                    break;
                case TRANSACTION_registerNotification:
                    int notificationId = data.readInt();
                    // The int before the notification is a presence flag written by the Proxy:
                    // nonzero means a parcelled Notification follows, and 0 means null.
                    result = registerNotification(notificationId, data.readInt() != 0
                            ? Notification.CREATOR.createFromParcel(data) : null);
                    break;
                // After the range check, only TRANSACTION_cancelNotification can reach this
                // branch.
                default:
                    result = cancelNotification(data.readInt());
                    break;
            }
            // The Proxy reads this header with readException before it reads the result, so these
            // two writes must stay in this order.
            reply.writeNoException();
            reply.writeInt(result ? 1 : 0);
            return true;
        }

        private static Bundle readBundle(Parcel data) {
            // Uses the same flag scheme as registerNotification: 0 stands for a null Bundle, and
            // anything else means Bundle data follows.
            return data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
        }

        private static class Proxy implements IScreenshotService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Sends data, rethrows any exception that the service wrote into the reply, and turns
             * the int result into a boolean. Both parcels are recycled even on failure, so callers
             * must not use data afterwards.
             */
            private boolean call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Every request starts with the interface token that onTransact checks.
             */
            private static Parcel obtain() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            /**
             * Writes 1 followed by the Bundle, or just 0 for null, which matches readBundle.
             */
            private static void writeBundle(Parcel data, Bundle params) {
                if (params != null) {
                    data.writeInt(1);
                    params.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
            }

            @Override
            public boolean canScrollCapture(IBinder skipWindowToken) throws RemoteException {
                Parcel data = obtain();
                // A null token is written as null, and the Stub reads it back as null.
                data.writeStrongBinder(skipWindowToken);
                return call(TRANSACTION_canScrollCapture, data);
            }

            @Override
            public boolean isUiActivated() throws RemoteException {
                // No arguments follow the token.
                return call(TRANSACTION_isUiActivated, obtain());
            }

            @Override
            public boolean startCapture(String origin, Bundle params) throws RemoteException {
                Parcel data = obtain();
                data.writeString(origin);
                writeBundle(data, params);
                return call(TRANSACTION_startCapture, data);
            }

            @Override
            public boolean onGlobalScreenshotStarted(long transactionId,
                    String screenshotFilePathNameToSave, Bundle params) throws RemoteException {
                Parcel data = obtain();
                data.writeLong(transactionId);
                data.writeString(screenshotFilePathNameToSave);
                writeBundle(data, params);
                return call(TRANSACTION_onGlobalScreenshotStarted, data);
            }

            @Override
            public boolean onGlobalScreenshotFinished(long transactionId,
                    String savedScreenshotFilePathName, Bundle params) throws RemoteException {
                Parcel data = obtain();
                data.writeLong(transactionId);
                data.writeString(savedScreenshotFilePathName);
                writeBundle(data, params);
                return call(TRANSACTION_onGlobalScreenshotFinished, data);
            }

            @Override
            public boolean setCustomSettingFilePath(String settingFilePathName)
                    throws RemoteException {
                Parcel data = obtain();
                data.writeString(settingFilePathName);
                return call(TRANSACTION_setCustomSettingFilePath, data);
            }

            @Override
            public boolean registerNotification(int notificationId, Notification notification)
                    throws RemoteException {
                Parcel data = obtain();
                data.writeInt(notificationId);
                // Uses the same presence flag as writeBundle, which the Stub reads before
                // createFromParcel.
                if (notification != null) {
                    data.writeInt(1);
                    notification.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                return call(TRANSACTION_registerNotification, data);
            }

            @Override
            public boolean cancelNotification(int notificationId) throws RemoteException {
                Parcel data = obtain();
                data.writeInt(notificationId);
                return call(TRANSACTION_cancelNotification, data);
            }
        }
    }
}
