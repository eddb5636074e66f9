/*
 * Receives screenshot lifecycle calls from another process over binder and turns them into work on
 * the main thread. The stub's mutating methods each post a Runnable to mHandler and return true at
 * once, while canScrollCapture and isUiActivated answer on the binder thread. The static invoke
 * helpers let the anonymous stub reach the private handlers. Captures are tracked by transaction
 * id in the shared GlobalScreenshotFileManager: onGlobalScreenshotStarted records a file state and
 * either flags it for clipboard delivery or launches ScreenshotUiService, and
 * onGlobalScreenshotFinished later completes that state and deletes the file or shows a
 * notification. mDisplayId and mIsCapturedOnDesktop carry display information from the start call
 * to the finish call.
 */
package com.samsung.android.app.smartcapture.screenshot.core;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.samsung.android.app.smartcapture.baseutil.analytics.SamsungAnalyticsUtils;
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.file.MediaUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.notification.BaseNotification;
import com.samsung.android.app.smartcapture.baseutil.notification.ScreenshotNotification;
import com.samsung.android.app.smartcapture.baseutil.scrollcapture.util.GlobalScreenshotFileManager;
import com.samsung.android.app.smartcapture.baseutil.scrollcapture.util.SettingManager;
import com.samsung.android.app.smartcapture.baseutil.setting.GlobalScreenshotParams;
import com.samsung.android.app.smartcapture.baseutil.view.CaptureUtils;
import com.samsung.android.app.smartcapture.screenshot.ScreenshotUiService;
import com.samsung.android.app.smartcapture.screenshot.ServiceFragmentForScreenWrite;
import com.samsung.android.app.smartcapture.screenshot.lib.IScreenshotService;
import com.samsung.android.app.smartcapture.screenshot.singlescreenshot.GlobalScreenshotInterface;

import java.util.ArrayList;

public class ScreenshotRemoteService extends Service {
    private static final String TAG = ScreenshotRemoteService.class.getSimpleName();
    /**
     * Every posting method returns true once the work is queued, not once it has run, so the
     * caller learns nothing about the outcome. All of them post to one main-looper Handler, so
     * their work runs in the order the calls arrived.
     */
    private final IScreenshotService.Stub mBinder = new IScreenshotService.Stub() {
        @Override // com.samsung.android.app.smartcapture.screenshot.lib.IScreenshotService
        public boolean canScrollCapture(final IBinder iBinder) throws RemoteException {
            ScreenshotRemoteService screenshotRemoteService = ScreenshotRemoteService.this;
            return ScreenshotRemoteService.queryCanScrollCapture(screenshotRemoteService, iBinder);
        }

        @Override // com.samsung.android.app.smartcapture.screenshot.lib.IScreenshotService
        public boolean cancelNotification(final int notificationId) throws RemoteException {
            Log.i(ScreenshotRemoteService.getTag(), "binder_cancelNotification");
            ScreenshotRemoteService.getHandler(ScreenshotRemoteService.this).post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    ScreenshotRemoteService.invokeCancelNotification(ScreenshotRemoteService.this, notificationId);
                }
            });
            return true;
        }

        @Override // com.samsung.android.app.smartcapture.screenshot.lib.IScreenshotService
        public boolean isUiActivated() throws RemoteException {
            return ScreenshotRemoteService.invokeIsUiActivated(ScreenshotRemoteService.this);
        }

        @Override // com.samsung.android.app.smartcapture.screenshot.lib.IScreenshotService
        public boolean onGlobalScreenshotFinished(final long transactionId, final String savedFilePath, final Bundle bundle) throws RemoteException {
            Log.i(ScreenshotRemoteService.getTag(), "binder_onGlobalScreenshotFinished");
            ScreenshotRemoteService.getHandler(ScreenshotRemoteService.this).post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    ScreenshotRemoteService.invokeOnGlobalScreenshotFinished(ScreenshotRemoteService.this, transactionId, savedFilePath, bundle);
                }
            });
            return true;
        }

        @Override // com.samsung.android.app.smartcapture.screenshot.lib.IScreenshotService
        public boolean onGlobalScreenshotStarted(final long transactionId, final String capturedFilePath, final Bundle bundle) throws RemoteException {
            Log.i(ScreenshotRemoteService.getTag(), "binder_onGlobalScreenshotStarted");
            ScreenshotRemoteService.getHandler(ScreenshotRemoteService.this).post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    ScreenshotRemoteService.invokeOnGlobalScreenshotStarted(ScreenshotRemoteService.this, transactionId, capturedFilePath, bundle);
                }
            });
            return true;
        }

        @Override // com.samsung.android.app.smartcapture.screenshot.lib.IScreenshotService
        public boolean registerNotification(final int notificationId, final Notification notification) throws RemoteException {
            Log.i(ScreenshotRemoteService.getTag(), "binder_registerNotification");
            ScreenshotRemoteService.getHandler(ScreenshotRemoteService.this).post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    ScreenshotRemoteService.invokeRegisterNotification(ScreenshotRemoteService.this, notificationId, notification);
                }
            });
            return true;
        }

        @Override // com.samsung.android.app.smartcapture.screenshot.lib.IScreenshotService
        public boolean setCustomSettingFilePath(final String settingFilePathName) throws RemoteException {
            Log.i(ScreenshotRemoteService.getTag(), "binder_setCustomSettingFilePath");
            ScreenshotRemoteService.getHandler(ScreenshotRemoteService.this).post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    ScreenshotRemoteService.invokeSetCustomSettingFilePath(ScreenshotRemoteService.this, settingFilePathName);
                }
            });
            return true;
        }

        @Override // com.samsung.android.app.smartcapture.screenshot.lib.IScreenshotService
        public boolean startCapture(final String origin, final Bundle bundle) throws RemoteException {
            Log.i(ScreenshotRemoteService.getTag(), "binder_onStartCapture");
            ScreenshotRemoteService.getHandler(ScreenshotRemoteService.this).post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    ScreenshotRemoteService.invokeOnStartCapture(ScreenshotRemoteService.this, origin, bundle);
                }
            });
            return true;
        }
    };
    /**
     * Written only in onGlobalScreenshotStarted and otherwise read only for logging; it stays
     * false until a start call with a bundle reaches the display check.
     */
    private boolean mIsCapturedOnDesktop = false;
    /**
     * Bound to the main looper, so queued requests run one at a time on the UI thread and their
     * access to the file manager and display fields is serialised.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Display of the latest start call that launched the UI. onGlobalScreenshotFinished passes it
     * to the notification, so with overlapping captures the finish call sees whichever start ran
     * last.
     */
    private int mDisplayId = 0;
    /**
     * Assigned in onCreate, which Android runs before onBind can hand out the binder.
     */
    private GlobalScreenshotFileManager mScreenshotFileManager = null;

    private Context getContext() {
        return this;
    }

    /**
     * These static helpers give the anonymous stub access to private members of the service
     * instance passed in.
     */
    public static Handler getHandler(ScreenshotRemoteService screenshotRemoteService) {
        return screenshotRemoteService.mHandler;
    }

    public static void invokeCancelNotification(ScreenshotRemoteService screenshotRemoteService, int notificationId) {
        screenshotRemoteService.cancelNotification(notificationId);
    }

    public static boolean invokeIsUiActivated(ScreenshotRemoteService screenshotRemoteService) {
        return screenshotRemoteService.isUiActivated();
    }

    public static void invokeOnGlobalScreenshotFinished(ScreenshotRemoteService screenshotRemoteService, long transactionId, String savedFilePath, Bundle bundle) {
        screenshotRemoteService.onGlobalScreenshotFinished(transactionId, savedFilePath, bundle);
    }

    public static void invokeOnGlobalScreenshotStarted(ScreenshotRemoteService screenshotRemoteService, long transactionId, String capturedFilePath, Bundle bundle) {
        screenshotRemoteService.onGlobalScreenshotStarted(transactionId, capturedFilePath, bundle);
    }

    public static void invokeOnStartCapture(ScreenshotRemoteService screenshotRemoteService, String origin, Bundle bundle) {
        screenshotRemoteService.onStartCapture(origin, bundle);
    }

    public static void invokeRegisterNotification(ScreenshotRemoteService screenshotRemoteService, int notificationId, Notification notification) {
        screenshotRemoteService.registerNotification(notificationId, notification);
    }

    public static void invokeSetCustomSettingFilePath(ScreenshotRemoteService screenshotRemoteService, String settingFilePathName) {
        screenshotRemoteService.setCustomSettingFilePath(settingFilePathName);
    }

    public static boolean queryCanScrollCapture(ScreenshotRemoteService screenshotRemoteService, IBinder iBinder) {
        return screenshotRemoteService.canScrollCapture(iBinder);
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * The -1 transaction id passed from onStartCapture keeps the transactionId extra out of the
     * intent.
     */
    private void startUiService(String origin, final long transactionId, String capturedFilePath) {
        startUiService(origin, transactionId, capturedFilePath, null);
    }

    private boolean canScrollCapture(final IBinder iBinder) {
        // The answer comes from ScrollCaptureManager; this method only logs it together with
        // whether a window token was supplied.
        boolean canScrollCapture = ScrollCaptureManager.canScrollCapture(getContext(), iBinder);
        StringBuilder sb = new StringBuilder();
        sb.append("canScrollCapture : HaveWindowToken = ");
        sb.append(iBinder != null);
        sb.append(" / result = ");
        sb.append(canScrollCapture);
        Log.i(TAG, sb.toString());
        return canScrollCapture;
    }

    private void cancelNotification(final int notificationId) {
        Log.i(TAG, "cancelNotification : notiId = " + notificationId);
        // The id appears only in the log; the cancel call receives just the context.
        BaseNotification.cancelNotification(getContext());
    }

    private boolean isUiActivated() {
        ScreenshotUiService instance = ScreenshotUiService.getInstance();
        // With no running ScreenshotUiService instance the UI counts as inactive; otherwise it is
        // active only while a visible ServiceFragmentForScreenWrite exists.
        boolean isVisibleFragmentExist = instance != null ? instance.isVisibleFragmentExist(ServiceFragmentForScreenWrite.class) : false;
        Log.i(TAG, "isUiActivated : Result = " + isVisibleFragmentExist);
        return isVisibleFragmentExist;
    }

    private void onGlobalScreenshotFinished(final long transactionId, final String savedFilePath, final Bundle bundle) {
        Log.i(TAG, "onGlobalScreenshotFinished : TrId = " + transactionId);
        // Without all-files access the stored state is never updated, so the saved file is neither
        // deleted nor announced, and only the final debug line runs.
        if (!Environment.isExternalStorageManager()) {
            Log.e(TAG, "All files access permission not allowed");
        } else {
            Context context = getContext();
            GlobalScreenshotFileManager.ScreenshotFileState fileState = this.mScreenshotFileManager.getFileState(transactionId);
            // A null state means no start call recorded this transaction id, so there is no
            // deletion or clipboard flag to act on.
            if (fileState == null) {
                Log.e(TAG, "onGlobalScreenshotFinished : Could not find file state! File = " + savedFilePath);
                return;
            }
            fileState.mFilePathName = savedFilePath;
            fileState.mSavingCompleted = true;
            // Written back before branching, so the manager holds the final path and completion
            // flag even when the file is deleted next.
            this.mScreenshotFileManager.updateFileState(fileState);
            ArrayList<CharSequence> notifiedApps = new ArrayList<>();
            if (bundle != null) {
                // The empty default list is kept only when the call came without a bundle.
                notifiedApps = bundle.getCharSequenceArrayList("notifiedApps");
            }
            if (fileState.mFilePathName != null) {
                // When the state is marked for deletion, the file is removed and no notification
                // is shown.
                if (fileState.mShouldBeDeleted) {
                    Log.i(TAG, "onGlobalScreenshotFinished : Deleting " + fileState.mFilePathName);
                    this.mScreenshotFileManager.deleteScreenshotFile(transactionId, context);
                } else {
                    // onGlobalScreenshotStarted sets this flag when the screenshot UI was already
                    // visible; the path then goes to CaptureUtils in addition to the notification.
                    if (fileState.mShouldBeCopiedToClipboard) {
                        CaptureUtils.deliverCapturePath(context, fileState.mFilePathName);
                    }
                    // The MIME type is derived from the saved path, and the display id is the one
                    // recorded by the latest start call that launched the UI.
                    new ScreenshotNotification(context).show(null, MediaUtils.determineMimeType(fileState.mFilePathName), fileState.mFilePathName, this.mDisplayId, notifiedApps);
                }
            }
        }
        Log.d(TAG, "onGlobalScreenshotFinished: isCapturedOnDesktop=" + this.mIsCapturedOnDesktop + " displayId=" + this.mDisplayId);
    }

    private void onGlobalScreenshotStarted(final long transactionId, final String capturedFilePath, final Bundle bundle) {
        Log.i(TAG, "onGlobalScreenshotStarted : TrId = " + transactionId);
        // Recorded before the UI check, so a later finish call for this id finds a state whether
        // or not the UI is launched.
        GlobalScreenshotFileManager.ScreenshotFileState addFileState = this.mScreenshotFileManager.addFileState(transactionId, capturedFilePath);
        // Sent before the UI check, so the top-most app's package is reported to analytics for
        // every started capture.
        SamsungAnalyticsUtils.sendScreenCaptureBackgroundAppNameEventLog(DeviceUtils.getTopMostApplicationPackage(getContext()));
        // When the UI is already on screen no UI service is started. The capture is instead
        // flagged so that onGlobalScreenshotFinished hands its path to the clipboard, and the
        // display fields keep their previous values.
        if (isUiActivated()) {
            Log.i(TAG, "onGlobalScreenshotStarted : Ui is already alive.");
            addFileState.mShouldBeCopiedToClipboard = true;
            this.mScreenshotFileManager.updateFileState(addFileState);
            return;
        }
        // -1 means no origin. Without a bundle or an originId key, originString stays null and the
        // intent carries a null origin extra.
        int originId = -1;
        if (bundle != null) {
            originId = bundle.getInt("originId", -1);
            Log.d(TAG, "onGlobalScreenshotStarted : Trigger = " + originId);
        }
        String originString = originId != -1 ? GlobalScreenshotInterface.getOriginString(originId) : null;
        if (bundle != null) {
            // Defaults to display 0 when the key is absent. A captureDisplay equal to
            // DeviceUtils.DESKTOP_DISPLAY sets mIsCapturedOnDesktop to true; any other value sets
            // it to false.
            this.mDisplayId = bundle.getInt("captureDisplay", 0);
            this.mIsCapturedOnDesktop = this.mDisplayId == DeviceUtils.DESKTOP_DISPLAY;
            Log.d(TAG, "onGlobalScreenshotStarted: isCapturedOnDesktop=" + this.mIsCapturedOnDesktop + " displayId=" + this.mDisplayId);
        }
        // The start bundle reaches ScreenshotUiService as GlobalScreenshotParams, together with
        // the origin string, the transaction id and the captured path.
        startUiService(originString, transactionId, capturedFilePath, GlobalScreenshotParams.createInstance(bundle));
    }

    private void onStartCapture(String origin, Bundle bundle) {
        // Starts the UI with only an origin; -1 and null mean no transaction id and no captured
        // file go into the intent.
        startUiService(origin, -1L, null);
    }

    private void registerNotification(int notificationId, Notification notification) {
        Log.i(TAG, "registerNotification : notiId = " + notificationId);
        // Hands the caller-built Notification to a new ScreenshotNotification.
        new ScreenshotNotification(getContext()).updateNotificatoinId(notification);
        Log.d(TAG, "registerNotification : isCapturedOnDesktop is " + this.mIsCapturedOnDesktop);
    }

    private void setCustomSettingFilePath(String settingFilePathName) {
        Log.d(TAG, "setCustomSettingFilePath : " + settingFilePathName);
        SettingManager.setCustomSettingFilePathName(this, settingFilePathName);
    }

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        // Binding is refused until device setup has finished: the service stops itself and returns
        // null, so the client gets no binder.
        if (DeviceUtils.isSetupWizardCompleted(this)) {
            return this.mBinder;
        }
        Log.i(TAG, "onBind : setupWizardNotCompleted. return null");
        stopSelf();
        return null;
    }

    @Override // android.app.Service
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate");
        // The file states written by start calls and read by finish calls are held by this shared
        // manager, not by the service.
        this.mScreenshotFileManager = GlobalScreenshotFileManager.getInstance(this);
    }

    @Override // android.app.Service
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        super.onDestroy();
    }

    private void startUiService(String origin, long transactionId, String capturedFilePath, GlobalScreenshotParams globalScreenshotParams) {
        Intent intent = new Intent();
        intent.setClass(getContext(), ScreenshotUiService.class);
        intent.putExtra("origin", origin);
        intent.putExtra("capturedFilePath", capturedFilePath);
        if (globalScreenshotParams != null) {
            intent.putExtra("globalScreenshotParams", globalScreenshotParams.saveToBundle());
        }
        // -1 is the no-transaction marker; any other id, including 0, goes into the intent as a
        // long.
        if (transactionId != -1) {
            intent.putExtra("transactionId", transactionId);
        }
        // startService delivers each intent as a new command even when ScreenshotUiService is
        // already running.
        startService(intent);
    }
}
