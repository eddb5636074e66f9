/*
 * Exposes scroll-capture and screenshot operations to other processes through an
 * IScrollCaptureService binder returned from onBind. Apart from the two synchronous queries, each
 * binder call is posted to a main-looper handler and returns true at once, so callers learn only
 * that the work was queued. Screenshot work is tracked per transactionId in the shared
 * GlobalScreenshotFileManager. onGlobalScreenshotStarted creates the state and either flags it for
 * the clipboard or launches ScreenshotUiService. onGlobalScreenshotFinished then looks up that
 * same state, so for a given transaction the start call must come before the finish call.
 */
package com.samsung.android.app.scrollcapture.core;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.samsung.android.app.smartcapture.baseutil.scrollcapture.util.GlobalScreenshotFileManager;
import com.samsung.android.app.smartcapture.baseutil.setting.GlobalScreenshotParams;
import com.samsung.android.app.smartcapture.screenshot.ScreenshotUiService;
import com.samsung.android.app.smartcapture.screenshot.ServiceFragmentForStandAlone;
import com.samsung.android.app.smartcapture.screenshot.core.ScrollCaptureManager;
import com.samsung.android.app.scrollcapture.SettingManager;
import com.samsung.android.app.scrollcapture.lib.IScrollCaptureService;
import com.samsung.android.app.scrollcapture.notification.ScreenshotNotificationManager;
import com.samsung.android.app.scrollcapture.permission.PermissionManager;
import com.samsung.android.app.scrollcapture.singlescreenshot.GlobalScreenshotInterface;
import com.samsung.android.app.smartcapture.baseutil.log.Log;

public class ScrollCaptureRemoteService extends Service {
    private static final String TAG = ScrollCaptureRemoteService.class.getSimpleName();

    /**
     * The single notification ID this service posts, cancels and shows the completion notification
     * under.
     */
    private static final int NOTI_ID_SCREENSHOT_COMPLETE = 0x167E;

    /**
     * Assigned in onCreate, which the framework runs before onBind, so it is set before any binder
     * call can post work that uses it.
     */
    private GlobalScreenshotFileManager mScreenshotFileManager;

    /**
     * Binder methods run on binder threads; posting through this handler moves file-state updates,
     * notifications and startService onto the main thread, in the order the calls were posted.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The same binder object is returned to every client.
     */
    private IScrollCaptureService.Stub mBinder = new IScrollCaptureService.Stub() {
        @Override
        public boolean canScrollCapture(IBinder skipWindowToken) throws RemoteException {
            // Runs synchronously on the calling binder thread rather than through mHandler, so the
            // caller receives the real answer.
            return ScrollCaptureRemoteService.this.canScrollCapture(skipWindowToken);
        }

        @Override
        public boolean isUiActivated() throws RemoteException {
            return ScrollCaptureRemoteService.this.isUiActivated();
        }

        @Override
        public boolean startCapture(String origin, Bundle params) throws RemoteException {
            Log.d(TAG, "binder_onStartCapture");
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    ScrollCaptureRemoteService.this.onStartCapture(origin, params);
                }
            });
            // True is returned before onStartCapture has run, so it never reflects whether the UI
            // started.
            return true;
        }

        @Override
        public boolean onGlobalScreenshotStarted(long transactionId,
                String screenshotFilePathNameToSave, Bundle params) throws RemoteException {
            Log.d(TAG, "binder_onGlobalScreenshotStarted");
            // The file state for this transaction exists only once this runnable runs. Because
            // onGlobalScreenshotFinished is queued on the same handler, a finish call posted after
            // this one will find it.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    ScrollCaptureRemoteService.this.onGlobalScreenshotStarted(transactionId,
                            screenshotFilePathNameToSave, params);
                }
            });
            return true;
        }

        @Override
        public boolean onGlobalScreenshotFinished(long transactionId,
                String savedScreenshotFilePathName, Bundle params) throws RemoteException {
            Log.d(TAG, "binder_onGlobalScreenshotFinished");
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    ScrollCaptureRemoteService.this.onGlobalScreenshotFinished(transactionId,
                            savedScreenshotFilePathName, params);
                }
            });
            return true;
        }

        @Override
        public boolean setCustomSettingFilePath(String settingFilePathName) throws RemoteException {
            Log.d(TAG, "binder_setCustomSettingFilePath");
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    ScrollCaptureRemoteService.this.setCustomSettingFilePath(settingFilePathName);
                }
            });
            return true;
        }

        @Override
        public boolean registerNotification(final int notificationId,
                final Notification notification) throws RemoteException {
            Log.d(TAG, "binder_registerNotification");
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The notificationId argument is passed along but only logged; the post itself
                    // uses NOTI_ID_SCREENSHOT_COMPLETE.
                    ScrollCaptureRemoteService.this.registerNotification(notificationId,
                            notification);
                }
            });
            return true;
        }

        @Override
        public boolean cancelNotification(final int notificationId) throws RemoteException {
            Log.d(TAG, "binder_cancelNotification");
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    ScrollCaptureRemoteService.this.cancelNotification(notificationId);
                }
            });
            return true;
        }
    };

    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate");
        super.onCreate();
        mScreenshotFileManager = GlobalScreenshotFileManager.getInstance(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        super.onDestroy();
    }

    private boolean canScrollCapture(IBinder skipWindowToken) {
        // The log records only whether a token was supplied, not the token itself.
        boolean result = ScrollCaptureManager.canScrollCapture(getContext(), skipWindowToken);
		Log.i(TAG, "canScrollCapture : HaveWindowToken = " + (skipWindowToken != null) + " / result = " + result);
		return result;
    }
    private boolean isUiActivated() {
        ScreenshotUiService uiInstance = ScreenshotUiService.getInstance();
        boolean result;
        // With no running UI service instance, the UI counts as inactive.
        if (uiInstance != null) {
            // Only a visible ServiceFragmentForStandAlone counts; other visible fragments give
            // false.
            result = uiInstance.isVisibleFragmentExist(ServiceFragmentForStandAlone.class);
        } else {
            result = false;
        }
        Log.i(TAG, "isUiActivated : Result = " + result);
        return result;
    }

    private void registerNotification(int notificationId, Notification notification) {
        Log.i(TAG, "registerNotification : notiId = " + notificationId);

        // The notification is posted only from this callback, after the permission request
        // completes, and only if every permission is held; otherwise it is logged and dropped.
        PermissionManager.ResultHandler permissionResultHandler
                = new PermissionManager.ResultHandler() {
            @Override
            public void onPermissionResult() {
                if (PermissionManager.haveAllPermissions(getContext())) {
                    NotificationManager notificationManager =
                            (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    notificationManager.notify(NOTI_ID_SCREENSHOT_COMPLETE, notification);
                } else {
                    Log.e(TAG, "registerNotification : Permission not acquired");
                }
            }
        };
        PermissionManager.requestPermissions(this, permissionResultHandler);
    }

    private void cancelNotification(int notificationId) {
        Log.i(TAG, "cancelNotification : notiId = " + notificationId);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Cancels the fixed ID whatever notificationId was passed.
        notificationManager.cancel(NOTI_ID_SCREENSHOT_COMPLETE);
    }

    private void onStartCapture(String origin, Bundle params) {
        // The -1 transactionId makes startUiService leave out the "transactionId" extra; no file
        // path is sent, and params is not used.
        startUiService(origin, -1, null);
    }

    private void onGlobalScreenshotStarted(long transactionId, String screenshotFilePathNameToSave,
            Bundle params) {
        Log.i(TAG, "onGlobalScreenshotStarted : TrId = " + transactionId);
        // The state is registered before the UI check so that onGlobalScreenshotFinished can find
        // it on either branch.
        GlobalScreenshotFileManager.ScreenshotFileState newState
                = mScreenshotFileManager.addFileState(transactionId, screenshotFilePathNameToSave);
        // If the UI is already visible, no new UI service start is requested; instead the state is
        // marked so the saved file is copied to the clipboard when saving finishes.
        if (isUiActivated()) {
            Log.i(TAG, "onGlobalScreenshotStarted : Ui is already alive.");
            newState.mShouldBeCopiedToClipboard = true;
            mScreenshotFileManager.updateFileState(newState);
        }  else {
            String originStr = null;
            int originId = -1;
            if (params != null) {
                // originId stays -1 when params is null or lacks the key, and -1 leaves originStr
                // null. For example, a params Bundle with originId 3 sends getOriginString(3) as
                // the "origin" extra.
                originId = params.getInt("originId", originId);
                Log.d(TAG, "onGlobalScreenshotStarted : Trigger = " + originId);
            }
            if (originId != -1){
                originStr = GlobalScreenshotInterface.getOriginString(originId);
            }
            GlobalScreenshotParams screenshotParams = GlobalScreenshotParams.createInstance(params);
            startUiService(originStr, transactionId, screenshotFilePathNameToSave, screenshotParams);
        }
    }

    private void onGlobalScreenshotFinished(final long transactionId,
            final String savedScreenshotFilePathName, Bundle params) {
        Log.i(TAG, "onGlobalScreenshotFinished : TrId = " + transactionId);

        // All finish handling waits for the permission request; without every permission held, the
        // state is left unchanged.
        PermissionManager.ResultHandler permissionResultHandler
                = new PermissionManager.ResultHandler() {
            @Override
            public void onPermissionResult() {
                if (PermissionManager.haveAllPermissions(getContext())) {
                    Context context = getContext();

                    // check previous state of file
                    GlobalScreenshotFileManager.ScreenshotFileState state
                            = mScreenshotFileManager.getFileState(transactionId);
                    // No state means no matching onGlobalScreenshotStarted was recorded for this
                    // transactionId, so nothing further is done.
                    if (state == null) {
                        Log.e(TAG, "onGlobalScreenshotFinished : Could not find file state! File = "
                                + savedScreenshotFilePathName);
                    } else {
                        // A null path from the caller still marks saving as completed, but it
                        // skips deletion, the clipboard and the notification below.
                        state.mFilePathName = savedScreenshotFilePathName;
                        state.mSavingCompleted = true;
                        mScreenshotFileManager.updateFileState(state);
                        // if file saving is succeeded
                        if (state.mFilePathName != null) {
                            // A deletion request takes priority: a deleted file gets neither a
                            // clipboard copy nor a notification.
                            if (state.mShouldBeDeleted) {
                                Log.i(TAG, "onGlobalScreenshotFinished : Deleting " + state.mFilePathName);
                                mScreenshotFileManager.deleteScreenshotFile(transactionId, context);
                            } else {
                                if (state.mShouldBeCopiedToClipboard) {
                                    mScreenshotFileManager.copyToClipboard(state.mTransactionId, null);
                                }
                                ScreenshotNotificationManager notiMgr
                                        = ScreenshotNotificationManager.getInstance(context);
                                // Shows the completion notification under the fixed ID, with the
                                // current time as its timestamp.
                                notiMgr.showNotification(null, state.mFilePathName,
                                        NOTI_ID_SCREENSHOT_COMPLETE, System.currentTimeMillis());
                            }
                        }
                    }

                } else {
                    Log.e(TAG, "registerNotification : Permission not acquired");
                }
            }
        };
        PermissionManager.requestPermissions(this, permissionResultHandler);
    }

    private void setCustomSettingFilePath(String settingFilePathName) {
        Log.d(TAG, "setCustomSettingFilePath : " + settingFilePathName);
        SettingManager.setCustomSettingFilePathName(this, settingFilePathName);
    }

    private void startUiService(String origin, long transactionId,
            String savedScreenshotFilePathName) {
        startUiService(origin, transactionId, savedScreenshotFilePathName, null);
    }

    /**
     * Builds an explicit intent for ScreenshotUiService. "origin" and "capturedFilePath" are
     * always put, even when null. The params Bundle is added only when screenshotParams is
     * non-null, and "transactionId" only when it is not -1. From onStartCapture, this yields only
     * the origin and a null path.
     */
    private void startUiService(String origin, long transactionId,
            String savedScreenshotFilePathName, GlobalScreenshotParams screenshotParams) {
        Intent uiStartIntent = new Intent();
        uiStartIntent.setClass(getContext(), ScreenshotUiService.class);
        uiStartIntent.putExtra("origin", origin);
        uiStartIntent.putExtra("capturedFilePath", savedScreenshotFilePathName);
        if (screenshotParams!= null) {
            uiStartIntent.putExtra("globalScreenshotParams",
                    screenshotParams.saveToBundle());
        }
        if (transactionId != -1) {
            uiStartIntent.putExtra("transactionId", transactionId);
        }
        startService(uiStartIntent);
    }

    /**
     * Lets the anonymous permission callbacks reach the service, since inside them "this" is the
     * callback.
     */
    private Context getContext() {
        return this;
    }
}
