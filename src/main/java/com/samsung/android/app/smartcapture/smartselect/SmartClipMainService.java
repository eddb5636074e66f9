/*
 * Hosts a full-screen selection overlay window that is started with extras choosing a select mode
 * and whether the launch came from an edge panel or the pen. onStartCommand runs a chain of checks
 * and returns early on each failure: already running, magnification, an existing pinned window,
 * mirrorlink, no window, and full storage. When every check passes it builds the layout, sets
 * mIsServiceAlive and starts boundary extraction on a new thread. The extraction listener posts
 * message 2 to mHandler, which creates the clipper factory, the ClipperRunner and, for pen
 * launches, the SelectableModeController. Listeners registered in onCreate close the overlay on
 * calls, desktop mode, cover closing, lid closing, system broadcasts and foreground-app changes,
 * and onDestroy unregisters them. Preview clients register Messengers that receive the integer
 * codes sent by sendMessageToPreview, and bound clients talk through IncomingHandler.
 */
package com.samsung.android.app.smartcapture.smartselect;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;


import com.samsung.android.app.SemUiSupportService;
import com.samsung.android.app.smartcapture.baseutil.aliveshot.collector.ExtractResultListener;
import com.samsung.android.app.smartcapture.baseutil.aliveshot.utils.AliveShotImageUtils;
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.feature.Rune;
import com.samsung.android.app.smartcapture.baseutil.file.FileUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.process.ProcessObserverHandler;
import com.samsung.android.app.smartcapture.baseutil.reflections.MultiWindowManagerReflection;
import com.samsung.android.app.smartcapture.baseutil.reflections.ReflectionUtils;
import com.samsung.android.app.smartcapture.baseutil.sep.SemSystemPropertiesWrapper;
import com.samsung.android.app.smartcapture.baseutil.sep.SepWrapper;
import com.samsung.android.app.smartcapture.baseutil.view.WindowManagerUtils;
import com.samsung.android.app.smartcapture.smartselect.clip.ClipperRunner;
import com.samsung.android.app.smartcapture.smartselect.env.SmartSelectEnv;
import com.samsung.android.app.smartcapture.smartselect.factory.ClipperFactoryManager;
import com.samsung.android.app.smartcapture.smartselect.util.SamsungAnalyticsUtil;
import com.samsung.android.app.smartcapture.smartselect.util.SmartClipUtils;
import com.samsung.android.app.smartcapture.smartselect.util.SmartSelectToastManager;
import com.samsung.android.app.smartcapture.smartselect.view.SelectableModeController;
import com.samsung.android.app.smartcapture.solution.solutionadapter.BoundaryExtractor;
import com.samsung.android.desktopmode.SemDesktopModeManager;
import com.samsung.android.desktopmode.SemDesktopModeState;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.cover.Scover;
import com.samsung.android.sdk.cover.ScoverManager;
import com.samsung.android.sdk.cover.ScoverState;
import com.samsung.android.view.SemWindowManager;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implementing SmartSelectEnv lets the ClipperRunner and SelectableModeController, which both
 * receive this instance, read and change the mode flags kept here. ProcessObserverCallback
 * delivers foreground-activity changes once registerProcessMonitor has succeeded.
 */
public class SmartClipMainService extends SemUiSupportService implements SmartSelectEnv, ProcessObserverHandler.ProcessObserverCallback {
    private static final String TAG = SmartClipMainService.class.getSimpleName();
    /**
     * Shown when all-files access is missing. Dismissing it by any route stops the service, and a
     * home or recents broadcast dismisses it explicitly.
     */
    private AlertDialog mAllFilesAccessGuidePopup;
    private BoundaryExtractor mBoundaryExtractor;
    /**
     * Comes from the optional "boundaryRect" extra, with each edge truncated to an int. When set,
     * initClipper prefers it over mHeroRect.
     */
    private Rect mBoundaryRect;
    private ClipperFactoryManager mClipperFactoryManager;
    private ClipperRunner mClipperRunner;
    private ScoverManager mCoverManager;
    private DisplayManager.DisplayListener mDisplayListener;
    private DisplayManager mDisplayManager;
    /**
     * Written by the extraction listener and left null when the extracted rectangle covers more
     * than about 70% of the screen.
     */
    private Rect mHeroRect;
    private SmartClipUtils.SmartSelectLaunchMode mLaunchMode;
    /**
     * Set only by IncomingHandler from the replyTo of a code 1 request; bixbyResponse sends
     * through it.
     */
    private Messenger mResponseMessenger;
    private ScoverState mScoverState;
    private SmartClipUtils.SelectMode mSelectMode;
    private SelectableModeController mSelectableModeController;
    SmartSelectToastManager mSmartSelectToastManager;
    private View mSmartSelectToolbarLayout;
    private ScoverManager.StateListener mStateListener;
    private AlertDialog mStorageWarningPopup;
    /**
     * Becomes true near the end of onStartCommand, after all early returns, and false in
     * onDestroy. It gates completeServerAfterLaunch, the termination check in mHandler and the
     * rejection of a second start.
     */
    private boolean mIsServiceAlive = false;
    private Object mProcessObserver = null;
    private boolean mIsRecentMode = false;
    private boolean mIsEditMode = false;
    /**
     * Filled by addMessenger; every entry receives each code passed to sendMessageToPreview, in
     * insertion order.
     */
    private List<Messenger> mPreviewHandlers = new ArrayList<>();
    /**
     * When true, the next code 1 message in mHandler is consumed without a check and the flag is
     * reset, so exactly one termination check is skipped per set.
     */
    private boolean mIsFinishTimingDelayed = false;

    /**
     * Message codes for mHandler: 1 runs the delayed termination check and 2 finishes setup after
     * boundary extraction.
     */
    private final int MSG_CHECK_END_SERVICE = 1;
    private final int MSG_EXTRACT_COMPLETE = 2;
    /**
     * The literal 500 in checkEndService, 200 in dispatchKeyEvent and 300 in the PIN branch of
     * onStartCommand carry these same values.
     */
    private final int CHECK_END_SERVICE_DELAY_TIME = 500;
    private final int WAIT_TIME_FOR_PREVIEW_ACTIVITY = 200;
    private final int WAIT_TIME_FOR_CHECKING_VISIBLE_WINDOWS = 300;
    /**
     * One binder identifies this process in both the set and clear calls of setProcessForeground,
     * so the same token is passed to both.
     */
    private final IBinder mForegroundToken = new Binder();
    /**
     * Set to false by setActionInCropView(true); a false argument leaves it unchanged.
     */
    private boolean mFinishWithoutAction = true;
    private boolean mIsFoldStateChanged = false;
    /**
     * The lid state starts unknown; registerDisplayListener reads the real state before listening,
     * so later display changes are compared against a known baseline.
     */
    private static final int LID_STATE_UNKNOWN = -1;
    private static final int LID_CLOSE = 1;
    private int mCurrentLidState = LID_STATE_UNKNOWN;
    /**
     * Set by the display listener when the lid state changes. isFoldStateChanged reports
     * mIsFoldStateChanged, which only setFoldStateChanged writes.
     */
    private boolean mFoldStateChanged = false;
    /**
     * Captured once per start in onStartCommand and returned unchanged by isFlexRunning.
     */
    private boolean mIsFlexRunning = false;
    /**
     * When DeviceUtils.checkRunningActivity matches any of these entries, isCropMode reports
     * false. The first entry is a bare class name and the others are fully qualified, and how each
     * is matched is left to that helper.
     */
    private static final String[] mSmartSelectActivityList = {"PreviewActivity",
            "com.samsung.android.app.smartcapture.smartselect.preview.ShapePreviewVisionTextActivity",
            "com.samsung.android.app.smartcapture.screenwriter.ScreenWriterActivity",
            "com.samsung.android.app.smartcapture.edge.StarterActivity"};
    private SemDesktopModeManager.DesktopModeListener mDesktopModeManagerChangeListener;
    private BroadcastReceiver mBroadcastReceiver;
    private Handler mHandler;
    ExtractResultListener mExtractResultListener;

    /**
     * Answers bound clients. Only code 1 is handled; the reply depends on whether the preview
     * activity is running.
     */
    public class IncomingHandler extends Handler {
        private void sendResponse(Messenger rec, Message response) {
            try {
                rec.send(response);
            } catch (RemoteException e) {
                Log.e(TAG, "SmartClip Messenger:" + e);
            }
        }

        @Override // android.os.Handler
        public void handleMessage(Message msg) {
            // Any other code goes to the default Handler handling, which does nothing for a plain
            // Handler.
            if (msg.what != 1) {
                super.handleMessage(msg);
                return;
            }
            // Keep the requester's reply channel so a later bixbyResponse call can answer it.
            SmartClipMainService.this.mResponseMessenger = msg.replyTo;
            // With the preview up, the request is forwarded as code 3, carrying the package name,
            // to every preview messenger. Otherwise the requester gets code 2 straight back.
            if (SmartClipMainService.this.isPreviewVisible()) {
                for (Messenger messenger : SmartClipMainService.this.mPreviewHandlers) {
                    Message bixbyRequestMessage = Message.obtain();
                    bixbyRequestMessage.what = 3;
                    // getPackageNameFromBundle throws IllegalArgumentException when the "params"
                    // map or its package name is missing, and that exception propagates out of
                    // handleMessage.
                    bixbyRequestMessage.obj = SmartClipMainService.this.getPackageNameFromBundle((Bundle) msg.obj);
                    sendResponse(messenger, bixbyRequestMessage);
                }
                return;
            }
            Message bixbyRequestMessage2 = Message.obtain();
            bixbyRequestMessage2.what = 2;
            sendResponse(SmartClipMainService.this.mResponseMessenger, bixbyRequestMessage2);
        }
    }

    /**
     * Only builds the listener objects; onCreate registers them once the service has a context to
     * reach system services.
     */
    public SmartClipMainService() {
        // Two identical listeners let the primary telephony manager and the "phone2" manager each
        // be registered and later unregistered independently.
        this.mPhoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                SmartClipMainService.this.onCallStateChanged(state);
            }
        };
        this.mPhoneStateListener2 = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                SmartClipMainService.this.onCallStateChanged(state);
            }
        };
        this.mDesktopModeManagerChangeListener = new SemDesktopModeManager.DesktopModeListener() {
            @Override
            public final void onDesktopModeStateChanged(SemDesktopModeState semDesktopModeState) {
                SmartClipMainService.this.onDesktopModeChanged(semDesktopModeState);
            }
        };
        this.mBroadcastReceiver = new BroadcastReceiver() {
            @Override // android.content.BroadcastReceiver
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                String reason = intent.getStringExtra("reason");
                Log.i(SmartClipMainService.TAG, "BroadcastReceiver onReceive() : action : " + action + ", reason : " + reason);
                // These events close the overlay with the close toast: screen off, alarm alert, a
                // mirrorlink state change, the crop-finished broadcast, and a Bixby view-state
                // update whose VIEW_STATE extra is 1.
                if ("android.intent.action.SCREEN_OFF".equals(action) || "com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT".equals(action) || "com.samsung.android.mirrorlink.ML_STATE".equals(action) || "com.samsung.android.app.smartcapture.SMART_SELECT_CROP_MODE_FINISHED".equals(action) || ("com.samsung.android.bixby.intent.action.CLIENT_VIEW_STATE_UPDATED".equals(action) && intent.getIntExtra("com.samsung.android.bixby.intent.extra.VIEW_STATE", 0) == 1)) {
                    SmartClipMainService.this.stopServiceFromBroadcastReceiver(true);
                } else if ("android.intent.action.CLOSE_SYSTEM_DIALOGS".equals(action) && ("recentapps".equals(reason) || "homekey".equals(reason)) || "com.samsung.android.action.START_DOCK_OR_HOME".equals(action)) {
                    if (SmartClipMainService.this.mAllFilesAccessGuidePopup != null && SmartClipMainService.this.mAllFilesAccessGuidePopup.isShowing()) {
                        SmartClipMainService.this.mAllFilesAccessGuidePopup.dismiss();
                    }
                    SmartClipMainService.this.stopServiceFromBroadcastReceiver(true);
                } else if ("com.sec.android.intent.action.AIR_BUTTON".equals(action)) {
                    if ((SmartClipMainService.this.mSelectableModeController != null && SmartClipMainService.this.mSelectableModeController.isToolbarVisible()) || SmartClipMainService.this.isCropMode()) {
                        boolean isShow = intent.getBooleanExtra("isShow", false);
                        Log.d(SmartClipMainService.TAG, "onReceive : Air command visibility changed. Shown=" + isShow);
                        SmartClipMainService.this.stopServiceFromBroadcastReceiver(isShow);
                    }
                } else if ("com.samsung.settings.action.talkback_toggled".equals(action)) {
                    if (DeviceUtils.isTalkBackEnabled(context)) {
                        SmartClipMainService.this.stopServiceFromBroadcastReceiver(true);
                    }
                } else if ("com.samsung.pen.INSERT".equals(action)) {
                    boolean penInsert = intent.getBooleanExtra("penInsert", false);
                    Log.i(SmartClipMainService.TAG, "onReceive, penInsert : " + penInsert);
                    if (isInitialStickyBroadcast()) {
                        return;
                    }
                    if (penInsert && !SmartClipMainService.this.isStartFromEdge()) {
                        SmartClipMainService.this.stopServiceFromBroadcastReceiver(false);
                    }
                } else if ("com.samsung.keyguard.KEYGUARD_STATE_UPDATE".equals(action)) {
                    // Closes only if the lock screen is showing, the device is actually locked,
                    // and the overlay is in crop mode; a showing but insecure keyguard keeps it
                    // open.
                    boolean showing = intent.getBooleanExtra("showing", false);
                    KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                    if (showing && keyguardManager.isDeviceLocked() && SmartClipMainService.this.isCropMode()) {
                        SmartClipMainService.this.stopServiceFromBroadcastReceiver(true);
                    }
                }
            }
        };
        // Handler(Callback) binds to the looper of the constructing thread, so both codes run on
        // that thread even when posted from the extraction callback.
        this.mHandler = new Handler(new Handler.Callback() {
            @Override // android.os.Handler.Callback
            public boolean handleMessage(Message msg) {
                int what = msg.what;
                // Returning false lets Handler fall through to its own handleMessage, which does
                // nothing for a plain Handler.
                boolean handled = false;
                if (what != 1) {
                    if (what == 2) {
                        SmartClipMainService.this.completeServerAfterLaunch();
                    }
                } else if (SmartClipMainService.this.mIsFinishTimingDelayed) {
                    Log.d(SmartClipMainService.TAG, "mHandler finishTiming is delayed.");
                    SmartClipMainService.this.mIsFinishTimingDelayed = false;
                } else if (!SmartClipMainService.this.mIsServiceAlive) {
                    Log.d(SmartClipMainService.TAG, "Service is already finished, so, ignore this message!");
                } else {
                    Log.d(SmartClipMainService.TAG, "Check to terminate smartSelect");
                    // The service stops only when the helper reports it is no longer visible. In
                    // that case it shows the discard toast, stops, and sends code 1 to the preview
                    // clients.
                    if (DeviceUtils.checkSmartCaptureServiceInvisible(SmartClipMainService.this.getContext())) {
                        Log.i(SmartClipMainService.TAG, "SmartSelect is terminating due to change top activity");
                        SmartClipMainService.this.mSmartSelectToastManager.showToastWithDiscard(false);
                        SmartClipMainService.this.stopUiSupportService();
                        SmartClipMainService.this.sendMessageToPreview(1);
                    }
                }
                return handled;
            }
        });
        // Both outcomes post code 2, so setup continues on mHandler's thread with or without a
        // hero rect, whichever thread delivers the callback.
        this.mExtractResultListener = new ExtractResultListener() {
            @Override // com.samsung.android.app.smartcapture.baseutil.aliveshot.collector.ExtractResultListener
            public void onError() {
                Log.i(SmartClipMainService.TAG, "onError: Let continue without hero rect");
                SmartClipMainService.this.mHandler.sendEmptyMessage(2);
            }

            @Override // com.samsung.android.app.smartcapture.baseutil.aliveshot.collector.ExtractResultListener
            public void onResult(List<Rect> contentRect, Rect heroRect) {
                Log.i(SmartClipMainService.TAG, "AliveShot_Time: onResult, heroRect is : " + heroRect);
                // A null heroRect leaves mHeroRect as it was, which is null on a fresh instance.
                if (heroRect != null) {
                    Point screenSize = AliveShotImageUtils.getScreenSize(SmartClipMainService.this.getContext());
                    int heroArea = heroRect.width() * heroRect.height();
                    int screenArea = screenSize.x * screenSize.y;
                    Log.i(SmartClipMainService.TAG, "AliveShot: onResult, areaRatio:" + ((float) heroArea / screenArea));
                    // A hero rect covering most of the screen is not used
                    if (heroArea > screenArea * 0.699999988079071) {
                        SmartClipMainService.this.mHeroRect = null;
                    } else {
                        SmartClipMainService.this.mHeroRect = heroRect;
                    }
                }
                SmartClipMainService.this.mHandler.sendEmptyMessage(2);
            }
        };
    }

    /**
     * Only state value 4 is handled. In crop mode the runner's data collection is cancelled;
     * otherwise the preview clients get code 2. The service stops in both cases.
     */
    private void onDesktopModeChanged(SemDesktopModeState modeState) {
        Log.d(TAG, "onDesktopModeStateChanged(). enabled : " + modeState.enabled);
        if (modeState.enabled != 4) {
            return;
        }
        if (isCropMode()) {
            ClipperRunner clipperRunner = this.mClipperRunner;
            if (clipperRunner != null) {
                clipperRunner.cancelDataCollect(false);
            }
        } else {
            sendMessageToPreview(2);
        }
        Log.i(TAG, "onDesktopModeStateChanged(): enabled stopUiSupportService");
        stopUiSupportService();
    }

    /**
     * Deletes the Pictures folder under this app's private files directory, clearing images kept
     * by a previous session.
     */
    private void clearImageFolder() {
        FileUtils.deleteFolder(new File(getFilesDir().getAbsolutePath() + File.separator + Environment.DIRECTORY_PICTURES));
    }

    private boolean isA11yMagnificationEnabled(Context context) {
        return DeviceUtils.isMagnificationGestureEnabled(context) || DeviceUtils.isMagnificationNavibarButtonEnabled(context) || DeviceUtils.isMagnificationInShortcut(context);
    }

    /**
     * Extraction finishes asynchronously and may arrive after onDestroy, so a dead service builds
     * nothing. The runner needs the factory manager before initClipper runs, and the toolbar
     * controller exists only for pen launches because only they inflate mSmartSelectToolbarLayout.
     */
    private void completeServerAfterLaunch() {
        if (!isServiceAlive()) {
            Log.i(TAG, "Smart clip service not alive");
            return;
        }
        this.mClipperFactoryManager = new ClipperFactoryManager();
        this.mClipperRunner = new ClipperRunner(this);
        initClipper();
        if (this.mLaunchMode == SmartClipUtils.SmartSelectLaunchMode.MODE_SPEN) {
            this.mSelectableModeController = new SelectableModeController(this, this, this.mSmartSelectToolbarLayout, mode -> onSelectModeChanged(mode));
        }
        clearImageFolder();
    }

    /**
     * Re-selecting the current mode is ignored; a new mode is stored first because initClipper
     * picks the factory from mSelectMode.
     */
    private void onSelectModeChanged(SmartClipUtils.SelectMode mode) {
        if (mode == this.mSelectMode) {
            return;
        }
        setSelectMode(mode);
        initClipper();
    }

    /**
     * Crop mode means the window exists, its decor is VISIBLE, and none of the Smart Select
     * activities is on top. While the permission popup has the decor INVISIBLE, this is false.
     */
    private boolean isCropMode() {
        Window mainWindow = getWindow();
        if (mainWindow == null) {
            Log.d(TAG, "window is null so isCropMOde : false");
            return false;
        } else if (mainWindow.getDecorView().getVisibility() != View.VISIBLE || isSmartSelectTopMostActivity()) {
            return false;
        } else {
            Log.i(TAG, "isCropMode : true");
            return true;
        }
    }

    private boolean isPreviewVisible() {
        return DeviceUtils.checkRunningActivity(getContext(), new String[]{"PreviewActivity"});
    }

    private boolean isSmartSelectTopMostActivity() {
        return DeviceUtils.checkRunningActivity(getContext(), mSmartSelectActivityList);
    }

    /**
     * ActivityManagerNative is reached through reflection. A failure is only logged, so
     * onForegroundActivitiesChanged never fires and automatic termination checks do not run.
     */
    private void registerProcessMonitor() {
        Log.d(TAG, "registerProcessMonitor");
        this.mProcessObserver = ProcessObserverHandler.newInstance(this);
        try {
            ReflectionUtils.invokeMethod(ReflectionUtils.invokeStaticMethod("android.app.ActivityManagerNative", "getDefault"), "registerProcessObserver", this.mProcessObserver);
        } catch (Exception e) {
            Log.e(TAG, "registerProcessMonitor : failed to invoke registerProcessObserver() method : " + e);
        }
    }

    private void runBoundaryExtraction() {
        this.mBoundaryExtractor = new BoundaryExtractor(this, null, true);
        this.mBoundaryExtractor.setExtractResultListener(this.mExtractResultListener);
        this.mBoundaryExtractor.extract();
    }

    /**
     * Above API 25 the SEP wrapper marks this pid important; older platforms call
     * semSetProcessForeground through reflection, where errors are only logged.
     */
    private void setProcessForeground(boolean foreground) {
        Log.d(TAG, "setProcessForeground : ");
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (DeviceUtils.getSdkVersion() > Build.VERSION_CODES.N_MR1) {
            SepWrapper.ActivityManager.semSetProcessImportant(activityManager, this.mForegroundToken, android.os.Process.myPid(), foreground);
            return;
        }
        try {
            ReflectionUtils.invokeMethod(activityManager, "semSetProcessForeground", this.mForegroundToken, Integer.valueOf(android.os.Process.myPid()), Boolean.valueOf(foreground));
        } catch (Exception e) {
            android.util.Log.e(TAG, "semSetProcessForeground : e = " + e);
        }
    }

    /**
     * Passes the same observer object that registration used.
     */
    private void unregisterProcessMonitor() {
        Log.d(TAG, "unregisterProcessMonitor");
        try {
            ReflectionUtils.invokeMethod(ReflectionUtils.invokeStaticMethod("android.app.ActivityManagerNative", "getDefault"), "unregisterProcessObserver", this.mProcessObserver);
        } catch (Exception e) {
            Log.e(TAG, "unregisterProcessMonitor : failed to invoke unregisterProcessObserver() method : " + e);
        }
    }

    /**
     * A RemoteException from one messenger ends the loop, so messengers after it in the list do
     * not get that code.
     */
    private void sendMessageToPreview(int what) {
        try {
            List<Messenger> previewHandlers = this.mPreviewHandlers;
            if (previewHandlers != null) {
                for (Messenger messenger : previewHandlers) {
                    Message message = Message.obtain();
                    message.what = what;
                    messenger.send(message);
                }
            }
        } catch (RemoteException e) {
            Log.e(TAG, e.toString());
        }
    }

    @Override // com.samsung.android.app.smartcapture.smartselect.env.SmartSelectEnv
    public void addMessenger(Messenger messenger) {
        this.mPreviewHandlers.add(messenger);
    }

    /**
     * Delegates to the runner and returns its result; before setup has created the runner, the
     * back key is reported as not consumed.
     */
    @Override // com.samsung.android.app.smartcapture.smartselect.env.SmartSelectEnv
    public boolean backKeyPressed() {
        ClipperRunner clipperRunner = this.mClipperRunner;
        if (clipperRunner != null) {
            return clipperRunner.onBackKeyPressed();
        }
        return false;
    }

    /**
     * Replies with code 3 and the given payload through the messenger saved by IncomingHandler,
     * which is set only once a bound client has sent code 1.
     */
    @Override // com.samsung.android.app.smartcapture.smartselect.env.SmartSelectEnv
    public void bixbyResponse(Object object) {
        Message bixbyResponseMessage = Message.obtain();
        bixbyResponseMessage.what = 3;
        bixbyResponseMessage.obj = object;
        try {
            this.mResponseMessenger.send(bixbyResponseMessage);
        } catch (RemoteException e) {
            Log.e(TAG, "bixbyResponse RemoteException occurred:", e);
        }
    }

    @Override // com.samsung.android.app.smartcapture.smartselect.env.SmartSelectEnv
    public void cancelRecording() {
        ClipperRunner clipperRunner = this.mClipperRunner;
        if (clipperRunner != null) {
            clipperRunner.cancelRecording();
        }
    }

    /**
     * Debounces the termination check: a pending check is dropped and a new one is queued 500 ms
     * out. For example, calls at 0 ms and 300 ms produce one check at 800 ms.
     */
    @Override // com.samsung.android.app.smartcapture.smartselect.env.SmartSelectEnv
    public void checkEndService() {
        if (this.mHandler.hasMessages(1)) {
            this.mHandler.removeMessages(1);
        }
        this.mHandler.sendEmptyMessageDelayed(1, 500);
    }

    /**
     * INVISIBLE hides the overlay but keeps its layout while the all-files access popup asks for
     * permission. Startup is not blocked, because onStartCommand continues after this call.
     */
    public void checkRunTimePermission(Window window) {
        if (!SepWrapper.Environment.isExternalStorageManager()) {
            window.getDecorView().setVisibility(View.INVISIBLE);
            requestAllFilesAccessPermission();
        }
    }

    @Override // com.samsung.android.app.smartcapture.smartselect.env.SmartSelectEnv
    public void clearCropView() {
        ClipperRunner clipperRunner = this.mClipperRunner;
        if (clipperRunner != null) {
            clipperRunner.clearCropView();
        }
    }

    /**
     * Adds FLAG_FULLSCREEN and FLAG_NOT_TOUCH_MODAL to the base parameters, and the window
     * uses the Smart Select window type.
     */
    @Override // com.samsung.android.app.SemUiSupportService
    public WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams params = super.createLayoutParams();
        params.type = DeviceUtils.getWindowType("SEM_TYPE_SMART_SELECT");
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        SepWrapper.WindowManager.LayoutParams.semAddExtensionFlags(params, 131072);
        return params;
    }

    @Override // com.samsung.android.app.SemUiSupportService
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_UP is handled; the down event and other keys go to the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            Log.i(TAG, "dispatchKeyEvent : back key pressed!!");
            if (backKeyPressed()) {
                return true;
            }
            ClipperRunner clipperRunner = this.mClipperRunner;
            // If the runner did not consume the key but a selection is complete, code 4 goes to
            // the preview. The delay is 200 ms when the preview is not yet visible and 0 ms when
            // it is.
            if (clipperRunner != null && clipperRunner.isSelectionComplete()) {
                this.mHandler.postDelayed(() -> sendMessageToPreview(4), (long) (!isPreviewVisible() ? 200 : 0));
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * The storage dialog is NOT_TOUCH_MODAL, so touches outside it reach this window. A release
     * outside the rectangle built from the dialog's x, y, width and height dismisses it, and that
     * dismissal stops the service.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            Dialog dialog = this.mStorageWarningPopup;
            if (dialog != null && dialog.isShowing()) {
                WindowManager.LayoutParams layoutParams = this.mStorageWarningPopup.getWindow().getAttributes();
                RectF dialogRect = new RectF((float) layoutParams.x, (float) layoutParams.y, ((float) layoutParams.x) + ((float) layoutParams.width), ((float) layoutParams.y) + ((float) layoutParams.height));
                if (!dialogRect.contains(ev.getRawX(), ev.getRawY())) {
                    this.mStorageWarningPopup.dismiss();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override // com.samsung.android.app.smartcapture.smartselect.env.SmartSelectEnv
    public boolean getEditMode() {
        Log.d(TAG, "getEditMode : " + this.mIsEditMode);
        return this.mIsEditMode;
    }

    @Override // com.samsung.android.app.smartcapture.smartselect.env.SmartSelectEnv
    public Window getMainWindow() {
        return getWindow();
    }

    @Override // com.samsung.android.app.smartcapture.smartselect.env.SmartSelectEnv
    public boolean getRecentMode() {
        Log.d(TAG, "getRecentMode mIsRecentMode :" + this.mIsRecentMode);
        return this.mIsRecentMode;
    }

    @Override // com.samsung.android.app.smartcapture.smartselect.env.SmartSelectEnv
    public SmartClipUtils.SelectMode getSelectMode() {
        return this.mSelectMode;
    }

    @Override // com.samsung.android.app.smartcapture.smartselect.env.SmartSelectEnv
    public SelectableModeController getSelectableModeController() {
        return this.mSelectableModeController;
    }

    @Override // com.samsung.android.app.smartcapture.smartselect.env.SmartSelectEnv
    public SmartSelectToastManager getToastManager() {
        return this.mSmartSelectToastManager;
    }

    /**
     * Requires mSelectableModeController, which exists only for pen launches after setup has
     * completed.
     */
    @Override // com.samsung.android.app.smartcapture.smartselect.env.SmartSelectEnv
    public Rect getToolbarRect() {
        return this.mSelectableModeController.getToolbarRect();
    }

    @Override // com.samsung.android.app.smartcapture.smartselect.env.SmartSelectEnv
    public boolean isFlexRunning() {
        return this.mIsFlexRunning;
    }

    @Override // com.samsung.android.app.smartcapture.smartselect.env.SmartSelectEnv
    public boolean isFoldStateChanged() {
        return this.mIsFoldStateChanged;
    }

    /**
     * A pinned image counts as alive when a visible window from this package has
     * "SmartSelect/FloatingWindow/" in its name. A null window list counts as none.
     */
    @Override // com.samsung.android.app.smartcapture.smartselect.env.SmartSelectEnv
    public boolean isPinServiceAlive() {
        List<SemWindowManager.VisibleWindowInfo> windowList = WindowManagerUtils.getVisibleWindowList();
        if (windowList != null) {
            String packageName = getPackageName();
            for (SemWindowManager.VisibleWindowInfo visibleWindowInfo : windowList) {
                if (visibleWindowInfo.name.contains("SmartSelect/FloatingWindow/") && visibleWindowInfo.packageName.equals(packageName)) {
                    Log.i(TAG, "PinWindow Active: " + visibleWindowInfo.name);
                    return true;
                }
            }
        }
        return false;
    }

    @Override // com.samsung.android.app.smartcapture.smartselect.env.SmartSelectEnv
    public boolean isServiceAlive() {
        // Also requires an application context, so an instance with no context is not treated as
        // running.
        return this.mIsServiceAlive && getApplicationContext() != null;
    }

    @Override // com.samsung.android.app.smartcapture.smartselect.env.SmartSelectEnv
    public boolean isStartFromEdge() {
        return this.mLaunchMode == SmartClipUtils.SmartSelectLaunchMode.MODE_EDGE;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind creates a new IncomingHandler on the thread running onBind, returning the
        // binder of a Messenger wrapped around it.
        return new Messenger(new IncomingHandler()).getBinder();
    }

    private PhoneStateListener mPhoneStateListener;

    private PhoneStateListener mPhoneStateListener2;

    public void onCallStateChanged(int state) {
        Log.d(TAG, "onCallStateChanged : callState = " + state);
        // 1 is TelephonyManager.CALL_STATE_RINGING. A ringing call closes the overlay with the
        // not-usable toast only in crop mode; otherwise the state is just logged.
        if (state == 1) {
            Log.d(TAG, "onCallStateChanged : Call is ringing!");
            if (isCropMode()) {
                ClipperRunner clipperRunner = this.mClipperRunner;
                if (clipperRunner != null) {
                    clipperRunner.cancelDataCollect(false);
                }
                int toastResId = Rune.SUPPORT_AI_SELECT_STRING ? R.string.toast_ai_select_not_usable : R.string.toast_smart_select_not_usable;
                Toast.makeText(new ContextThemeWrapper(getBaseContext(), android.R.style.Theme_DeviceDefault_Light), getResources().getString(toastResId), Toast.LENGTH_SHORT).show();
                stopUiSupportService();
            }
        }
    }

    @Override // com.samsung.android.app.SemUiSupportService, android.content.ComponentCallbacks
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SelectableModeController selectableModeController = this.mSelectableModeController;
        if (selectableModeController != null) {
            selectableModeController.onConfigChanged(newConfig);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Window window = getWindow();
        // Without a window, nothing is registered, and onDestroy later copes with the missing
        // receiver.
        if (window == null) {
            return;
        }
        window.setBackgroundDrawableResource(android.R.color.transparent);
        this.mSmartSelectToastManager = new SmartSelectToastManager(getContext());
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        ContextThemeWrapper cw = new ContextThemeWrapper(getBaseContext(), android.R.style.Theme_DeviceDefault_Light);
        if (telephonyManager != null) {
            // A call already ringing on the primary line aborts start-up with a toast, before any
            // listener or receiver is registered.
            if (telephonyManager.getCallState() == 1) {
                int toastResId = Rune.SUPPORT_AI_SELECT_STRING ? R.string.toast_ai_select_not_usable : R.string.toast_smart_select_not_usable;
                Toast.makeText(cw, getResources().getString(toastResId), Toast.LENGTH_SHORT).show();
                stopUiSupportService();
                return;
            }
            // 32 is PhoneStateListener.LISTEN_CALL_STATE, so only call-state changes are
            // delivered.
            telephonyManager.listen(this.mPhoneStateListener, 32);
        }
        // The "phone2" manager is queried separately and may be null. A ringing call there also
        // aborts start-up.
        TelephonyManager telephonyManager2 = (TelephonyManager) getSystemService("phone2");
        if (telephonyManager2 != null) {
            if (telephonyManager2.getCallState() == 1) {
                int toastResId2 = Rune.SUPPORT_AI_SELECT_STRING ? R.string.toast_ai_select_not_usable : R.string.toast_smart_select_not_usable;
                Toast.makeText(cw, getResources().getString(toastResId2), Toast.LENGTH_SHORT).show();
                stopUiSupportService();
                return;
            }
            telephonyManager2.listen(this.mPhoneStateListener2, 32);
        }
        SemDesktopModeManager desktopModeManager = (SemDesktopModeManager) getSystemService("desktopmode");
        if (desktopModeManager != null) {
            Log.d(TAG, "SemDesktopModeManager registerListener");
            desktopModeManager.registerListener(this.mDesktopModeManagerChangeListener);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.SCREEN_OFF");
        intentFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        intentFilter.addAction("com.samsung.android.action.START_DOCK_OR_HOME");
        intentFilter.addAction("com.samsung.settings.action.talkback_toggled");
        intentFilter.addAction("com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT");
        intentFilter.addAction("com.samsung.android.mirrorlink.ML_STATE");
        intentFilter.addAction("com.sec.android.intent.action.AIR_BUTTON");
        intentFilter.addAction("com.samsung.android.bixby.intent.action.CLIENT_VIEW_STATE_UPDATED");
        intentFilter.addAction("com.samsung.android.spage.action.NOTICE_START_ACTIVITY");
        intentFilter.addAction("com.samsung.pen.INSERT");
        intentFilter.addAction("com.samsung.keyguard.KEYGUARD_STATE_UPDATE");
        // These actions are sent by other system apps.
        getBaseContext().registerReceiver(this.mBroadcastReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        // Crop-finished broadcasts are accepted only from senders holding the named permission.
        getBaseContext().registerReceiver(this.mBroadcastReceiver, new IntentFilter("com.samsung.android.app.smartcapture.SMART_SELECT_CROP_MODE_FINISHED"), "com.samsung.android.app.smartcapture.SMART_SELECT_CROP_MODE_FINISHED_PERMISSION", null, Context.RECEIVER_EXPORTED);
        initCoverManager();
        registerProcessMonitor();
        // Lid tracking is registered only on foldable dual-display devices, and onDestroy
        // unregisters under the same condition.
        if (DeviceUtils.isSupportFoldableDualDisplay()) {
            registerDisplayListener();
        }
    }

    @Override
    public void onDestroy() {
        TelephonyManager telephonyManager;
        Log.i(TAG, "onDestroy");
        unregisterProcessMonitor();
        PhoneStateListener phoneStateListener = this.mPhoneStateListener;
        if (phoneStateListener != null) {
            ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, 0);
        }
        PhoneStateListener phoneStateListener2 = this.mPhoneStateListener2;
        if (!(phoneStateListener2 == null || (telephonyManager = (TelephonyManager) getSystemService("phone2")) == null)) {
            telephonyManager.listen(phoneStateListener2, 0);
        }
        // Cleared early, so a delayed code 1 or a late extraction result arriving during teardown
        // is ignored.
        this.mIsServiceAlive = false;
        try {
            if (this.mBroadcastReceiver != null) {
                getBaseContext().unregisterReceiver(this.mBroadcastReceiver);
                this.mBroadcastReceiver = null;
            }
        } catch (IllegalArgumentException e) {
            Log.e(TAG, e.toString());
            this.mBroadcastReceiver = null;
        }
        ScoverManager scoverManager = this.mCoverManager;
        if (scoverManager != null) {
            scoverManager.unregisterListener(this.mStateListener);
        }
        if (DeviceUtils.isSupportFoldableDualDisplay()) {
            unregisterDisplayListener();
        }
        SemDesktopModeManager desktopModeManager = (SemDesktopModeManager) getSystemService("desktopmode");
        if (desktopModeManager != null) {
            desktopModeManager.unregisterListener(this.mDesktopModeManagerChangeListener);
        }
        // The process stays marked important while a pinned window is still showing, and is
        // released only when none remains.
        if (!isPinServiceAlive()) {
            Log.i(TAG, "onDestroy isPinServiceAlive false");
            setProcessForeground(false);
        }
        sendMessageToPreview(1);
        super.onDestroy();
    }

    @Override // com.samsung.android.app.smartcapture.baseutil.process.ProcessObserverHandler.ProcessObserverCallback
    public void onForegroundActivitiesChanged(int pid, int uid) {
        Log.i(TAG, "onForegroundActivitiesChanged : pid=" + pid + " uid=" + uid);
        // In edit mode the foreground change is left to the editor. Otherwise a check is queued
        // only while the service is alive and not in crop mode.
        if (this.mIsEditMode) {
            Log.d(TAG, "onForegroundActivitiesChanged : Screenshot's Editor will be handle this");
        } else if (this.mIsServiceAlive && !isCropMode()) {
            if (needToCheckServiceTerminated(DeviceUtils.getApplicationNameByProcessId(getContext(), pid))) {
                Log.d(TAG, "onForegroundActivitiesChanged: check to terminate service");
                checkEndService();
            }
        }
    }

    /**
     * Returns false, and so keeps the service, when the foreground process is Smart Select itself,
     * when the app sits in a minimized freeform task, or when the launcher comes up while recent
     * mode is on. Every other case, including a null name, asks for a check.
     */
    private boolean needToCheckServiceTerminated(String recentRunningAppName) {
        if (recentRunningAppName != null && recentRunningAppName.equals("com.samsung.android.app.smartcapture:smartselect")) {
            Log.d(TAG, "onForegroundActivitiesChanged: top activity's app is SmartSelect.");
            return false;
        } else if (new MultiWindowManagerReflection().isInMinimizedFreeformTask("com.samsung.android.app.smartcapture")) {
            Log.d(TAG, "onForegroundActivitiesChanged: SmartSelect is in minimized freeform mode");
            return false;
        } else if (!this.mIsRecentMode || recentRunningAppName == null || !recentRunningAppName.equals("com.sec.android.app.launcher")) {
            return true;
        } else {
            Log.d(TAG, "onForegroundActivitiesChanged: SmartSelect should maintain in recent apps screen");
            return false;
        }
    }

    @Override // com.samsung.android.app.SemUiSupportService, android.app.Service
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand");
        Log.loggingAppVersionCodeName(getApplicationContext());
        ContextThemeWrapper cw = new ContextThemeWrapper(getBaseContext(), android.R.style.Theme_DeviceDefault_Light);
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            Log.w(TAG, "onStartCommand : bundle is null!!");
            // Every path returns 2 (START_NOT_STICKY), so the system does not restart the service
            // after it is killed.
            return 2;
        }
        boolean isStartingFromEdge = bundle.getBoolean("startFromEdge", false);
        // A second start while running only shows the already-open toast and leaves the running
        // session untouched.
        if (isServiceAlive()) {
            if (Rune.SUPPORT_AI_SELECT_STRING) {
                Toast.makeText(cw, getString(R.string.ai_select_already_open), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(cw, getString(R.string.smart_select_already_open), Toast.LENGTH_SHORT).show();
            }
            Log.e(TAG, "onStartCommand : The service is already running!, command from edge panel = " + isStartingFromEdge);
            return 2;
        }
        KeyguardManager km = (KeyguardManager) getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
        // Only an insecure keyguard is dismissed; a secure lock screen stays in place.
        if (km.isKeyguardLocked() && !km.isKeyguardSecure()) {
            DeviceUtils.unlockLockScreen(getApplicationContext());
        }
        setProcessForeground(true);
        String mode = bundle.getString("select_mode");
        // Any launch without startFromEdge is treated as a pen launch.
        this.mLaunchMode = isStartingFromEdge ? SmartClipUtils.SmartSelectLaunchMode.MODE_EDGE : SmartClipUtils.SmartSelectLaunchMode.MODE_SPEN;
        if (bundle.containsKey("boundaryRect")) {
            // The int casts truncate each edge; for example, left 10.7 becomes 10.
            RectF bounds = (RectF) bundle.getParcelable("boundaryRect", RectF.class);
            this.mBoundaryRect = new Rect(((int) bounds.left), ((int) bounds.top), ((int) bounds.right), ((int) bounds.bottom));
        }
        if (mode == null) {
            return 2;
        }
        // Magnification blocks only pen launches. The message is formatted with the app name and
        // the magnification label.
        if (this.mLaunchMode == SmartClipUtils.SmartSelectLaunchMode.MODE_SPEN && isA11yMagnificationEnabled(getContext())) {
            Log.e(TAG, "onStartCommand : Magnification is enabled");
            Resources res = getResources();
            Toast.makeText(cw, String.format(res.getString(R.string.cant_use_ps_while_ps_in_use), res.getString(Rune.SUPPORT_AI_SELECT_STRING ? R.string.ai_select : R.string.smart_select), res.getString(R.string.magnification)), Toast.LENGTH_SHORT).show();
            stopUiSupportService();
            return 2;
        }
        sendModeAnalytics(mode);
        switch (mode) {
            case "RECTANGLE":
                setSelectMode(SmartClipUtils.SelectMode.RECTANGLE_MODE);
                break;
            case "GIF":
                setSelectMode(SmartClipUtils.SelectMode.AGIF_MODE);
                break;
            case "PIN":
                setSelectMode(SmartClipUtils.SelectMode.PIN_MODE);
                // When the launcher reports a locked keyguard, the pinned-window check runs 300 ms
                // later through a Handler on the current looper; otherwise it runs now and aborts
                // the start if a pinned image exists.
                boolean isKeyguardLocked = bundle.getBoolean("isKeyguardLocked");
                if (isKeyguardLocked) {
                    new Handler().postDelayed(this::showPinToastIfRunning, 300);
                } else if (isPinServiceAlive()) {
                    showPinToastAndCloseMainService();
                    return 2;
                }
                break;
            case "OVAL":
                setSelectMode(SmartClipUtils.SelectMode.OVAL_MODE);
                break;
            // An unknown mode string keeps whatever mSelectMode already held.
            default:
                break;
        }
        // With mirrorlink on, the method returns before super.onStartCommand and before
        // mIsServiceAlive is set.
        if (SemSystemPropertiesWrapper.get("net.mirrorlink.on").equals("1")) {
            Log.i(TAG, "onStartCommand : Mirrorlink is on");
            return 2;
        }
        super.onStartCommand(intent, flags, startId);
        Window window = getWindow();
        if (window == null) {
            return 2;
        }
        if (this.mLaunchMode == SmartClipUtils.SmartSelectLaunchMode.MODE_SPEN) {
            setContentView((int) R.layout.smart_select_layout);
            this.mSmartSelectToolbarLayout = findViewById(R.id.smart_select_toolbar_layout);
            WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            window.setAttributes(layoutParams);
            int v = window.getDecorView().getSystemUiVisibility();
            // 8192 is SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which requests dark status bar icons
            // outside night mode.
            if (!DeviceUtils.isNightMode(getContext())) {
                v |= 8192;
            }
            window.getDecorView().setSystemUiVisibility(v);
            try {
                // Pushes the decor's updated visibility and attributes to the window manager. An
                // IllegalArgumentException, thrown when the view is not attached, is only logged.
                windowManager.updateViewLayout(window.getDecorView(), layoutParams);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, e.toString());
            }
        } else {
            setContentView((int) R.layout.smart_select_edge_layout);
        }
        try {
            // Called through reflection; platforms without the method log it and continue.
            ReflectionUtils.invokeMethod(window, "setDecorFitsSystemWindows", Boolean.FALSE);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e2) {
            Log.i(TAG, e2.getMessage());
        }
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility());
        window.setStatusBarColor(0);
        window.setNavigationBarColor(0);
        // With too little storage the dialog is shown and the service is not marked alive;
        // dismissing the dialog stops it.
        if (!FileUtils.checkAvailableStorage()) {
            Log.e(TAG, "storage is full, service stop");
            showStorageFullDialog();
            return 2;
        }
        checkRunTimePermission(window);
        this.mIsServiceAlive = true;
        this.mIsFlexRunning = new MultiWindowManagerReflection().isFlexPanelRunning();
        // Extraction runs on its own thread, and the rest of setup waits for its listener.
        initBoundaryExtractor();
        return 2;
    }

    private void sendModeAnalytics(String mode) {
        if (this.mLaunchMode != SmartClipUtils.SmartSelectLaunchMode.MODE_SPEN) {
            switch (mode) {
                case "RECTANGLE":
                    SamsungAnalyticsUtil.sendRectangleEventLogInEdgePanel("Rectangle");
                    break;
                case "GIF":
                    SamsungAnalyticsUtil.sendRectangleEventLogInEdgePanel("GIF Animation");
                    break;
                case "PIN":
                    SamsungAnalyticsUtil.sendRectangleEventLogInEdgePanel("Pin to screen");
                    break;
                case "OVAL":
                    SamsungAnalyticsUtil.sendRectangleEventLogInEdgePanel("Oval");
                    break;
                default:
                    break;
            }
        }
    }

    public void requestAllFilesAccessPermission() {
        Dialog dialog = this.mAllFilesAccessGuidePopup;
        // Skips building a second popup while one is already showing.
        if (dialog == null || !dialog.isShowing()) {
            ScrollView dialogView = (ScrollView) View.inflate(getContext(), R.layout.special_access_permission_popup, null);
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext(), R.style.DialogAlertTheme);
            dialogBuilder.setView(R.layout.permission_popup);
            TextView permissionGuideTextView = (TextView) dialogView.findViewById(R.id.description);
            permissionGuideTextView.setText(Html.fromHtml(getContext().getString(R.string.special_access_permission_popup_body, "<B>" + getContext().getString(getContext().getApplicationInfo().labelRes) + "</B>")));
            ((TextView) dialogView.findViewById(R.id.permission_name)).setText(R.string.all_files_access_permission);
            // This setView(View) replaces the layout id passed to setView just above, so the
            // inflated dialogView with the filled-in text is what appears.
            dialogBuilder.setView(dialogView);
            dialogBuilder.setPositiveButton(R.string.settings, this::onAllFilesAccessSettingsClicked);
            this.mAllFilesAccessGuidePopup = dialogBuilder.create();
            // TYPE_SYSTEM_DIALOG gives the dialog its own window type, since a service has no
            // activity window to attach it to.
            this.mAllFilesAccessGuidePopup.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_DIALOG);
            this.mAllFilesAccessGuidePopup.show();
            this.mAllFilesAccessGuidePopup.setOnDismissListener(this::onAllFilesAccessDismissed);
        }
    }

    private void onAllFilesAccessSettingsClicked(DialogInterface dialog, int which) {
        // Opens the all-files access settings page for this package, then stops the overlay.
        Uri uri = Uri.parse("package:" + getContext().getPackageName());
        Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", uri);
        // A service context needs NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getContext().startActivity(intent);
        stopUiSupportService();
    }

    private void onAllFilesAccessDismissed(DialogInterface dialog) {
        stopUiSupportService();
    }

    private void initBoundaryExtractor() {
        new Thread(this::runBoundaryExtraction).start();
    }

    /**
     * Precondition: completeServerAfterLaunch has created mClipperRunner and
     * mClipperFactoryManager. The factory depends on both mSelectMode and mLaunchMode, and an
     * explicit boundary rect wins over an extracted hero rect.
     */
    private void initClipper() {
        this.mClipperRunner.setFactory(this.mClipperFactoryManager.getFactory(this.mSelectMode, this.mLaunchMode));
        this.mClipperRunner.initView();
        Rect rect = this.mBoundaryRect;
        if (rect != null) {
            this.mClipperRunner.setHeroRect(rect);
        } else {
            Rect rect2 = this.mHeroRect;
            if (rect2 != null) {
                this.mClipperRunner.setHeroRect(rect2);
            }
        }
    }

    /**
     * Used when a pinned image already exists; the overlay shows the toast and stops.
     */
    private void showPinToastAndCloseMainService() {
        Toast.makeText(new ContextThemeWrapper(getBaseContext(), android.R.style.Theme_DeviceDefault_Light), getString(R.string.remove_pinned_image_and_try_again), Toast.LENGTH_SHORT).show();
        Log.e(TAG, "onStartCommand : The Pin service is already running!");
        stopUiSupportService();
    }

    private void showPinToastIfRunning() {
        if (isPinServiceAlive()) {
            showPinToastAndCloseMainService();
        }
    }

    /**
     * The OK button has no listener and only dismisses, which runs onStorageDialogDismissed and
     * stops the service. NOT_TOUCH_MODAL passes outside taps to dispatchTouchEvent.
     */
    private void showStorageFullDialog() {
        Resources res = getResources();
        int appNameId = Rune.SUPPORT_AI_SELECT_STRING ? R.string.ai_select : R.string.smart_select;
        String title = String.format(res.getString(R.string.unable_to_open), res.getString(appNameId));
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        alertDialogBuilder.setTitle(title).setMessage(res.getString(R.string.not_enough_storage)).setPositiveButton(R.string.ok, null);
        this.mStorageWarningPopup = alertDialogBuilder.create();
        this.mStorageWarningPopup.getWindow().setType(DeviceUtils.getWindowType("SEM_TYPE_SMART_SELECT"));
        this.mStorageWarningPopup.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        this.mStorageWarningPopup.show();
        this.mStorageWarningPopup.setOnDismissListener(this::onStorageDialogDismissed);
    }

    private void onStorageDialogDismissed(DialogInterface dialog) {
        stopUiSupportService();
    }

    private String getPackageNameFromBundle(Bundle bundle) {
        // Expects a "params" map whose "packageName" entry is a list, and returns its first
        // element. A missing entry makes get(0) throw NullPointerException, and an empty list
        // throws IndexOutOfBoundsException.
        HashMap<String, List<String>> paramMap = (HashMap) bundle.getSerializable("params");
        if (paramMap == null || paramMap.isEmpty()) {
            throw new IllegalArgumentException("params/type cannot be null or empty.");
        }
        String packageName = paramMap.get("packageName").get(0);
        if (packageName != null) {
            return packageName;
        }
        throw new IllegalArgumentException("mandatory param(s) missing.");
    }

    @Override // com.samsung.android.app.smartcapture.smartselect.env.SmartSelectEnv
    public void requestStop() {
        // Shows the discard toast and stops the magnifier before stopping the service.
        this.mSmartSelectToastManager.showToastWithDiscard(false);
        stopMagnifierView();
        stopUiSupportService();
    }

    @Override // com.samsung.android.app.smartcapture.smartselect.env.SmartSelectEnv
    public void setActionInCropView(boolean isActionInRectView) {
        if (isActionInRectView) {
            this.mFinishWithoutAction = false;
        }
    }

    @Override // com.samsung.android.app.smartcapture.smartselect.env.SmartSelectEnv
    public void setEditMode(boolean isEditMode) {
        Log.d(TAG, "setEditMode : " + isEditMode);
        this.mIsEditMode = isEditMode;
    }

    @Override // com.samsung.android.app.smartcapture.smartselect.env.SmartSelectEnv
    public void setFoldStateChanged(boolean foldStateChanged) {
        this.mIsFoldStateChanged = foldStateChanged;
    }

    @Override // com.samsung.android.app.smartcapture.smartselect.env.SmartSelectEnv
    public void setIsFinishTimingDelayed(boolean isFinishTimingDelayed) {
        this.mIsFinishTimingDelayed = isFinishTimingDelayed;
    }

    @Override // com.samsung.android.app.smartcapture.smartselect.env.SmartSelectEnv
    public void setRecentMode(boolean isRecentMode) {
        Log.d(TAG, "setRecentMode : " + isRecentMode);
        this.mIsRecentMode = isRecentMode;
    }

    @Override // com.samsung.android.app.smartcapture.smartselect.env.SmartSelectEnv
    public void setSelectMode(SmartClipUtils.SelectMode selectMode) {
        this.mSelectMode = selectMode;
    }

    private void initCoverManager() {
        // An initialize failure is only logged; the manager and listener are still created and
        // registered.
        Scover scover = new Scover();
        try {
            scover.initialize(this);
        } catch (IllegalArgumentException | SsdkUnsupportedException e) {
            Log.e(TAG, e.toString());
        }
        this.mCoverManager = new ScoverManager(this);
        this.mStateListener = new ScoverManager.StateListener() {
            @Override // com.samsung.android.sdk.cover.ScoverManager.StateListener
            public void onCoverStateChanged(ScoverState coverState) {
                SmartClipMainService.this.mScoverState = coverState;
                // An open cover is only logged. A closed cover stops the service only in crop
                // mode.
                if (SmartClipMainService.this.mScoverState.getSwitchState()) {
                    Log.i(SmartClipMainService.TAG, "Smart Select Cover state : open ");
                    return;
                }
                Log.i(SmartClipMainService.TAG, "Smart Select Cover state : close, isCropMode() : " + SmartClipMainService.this.isCropMode());
                if (SmartClipMainService.this.isCropMode()) {
                    SmartClipMainService.this.stopUiSupportService();
                }
            }
        };
        this.mCoverManager.registerListener(this.mStateListener);
    }

    @Override // com.samsung.android.app.smartcapture.smartselect.env.SmartSelectEnv
    public void stopMagnifierView() {
        ClipperRunner clipperRunner = this.mClipperRunner;
        if (clipperRunner != null) {
            clipperRunner.stopMagnifierView();
        }
    }

    private void registerDisplayListener() {
        // Reads the baseline lid state before listening, so the first change event has a known
        // value to compare against.
        this.mCurrentLidState = DeviceUtils.getLidState(this);
        this.mDisplayManager = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
        // The listener is created and registered only once per instance. A null handler delivers
        // callbacks on the registering thread's looper.
        if (this.mDisplayListener == null) {
            this.mDisplayListener = new DisplayManager.DisplayListener() {
                @Override // android.hardware.display.DisplayManager.DisplayListener
                public void onDisplayAdded(int displayId) {
                }

                @Override // android.hardware.display.DisplayManager.DisplayListener
                public void onDisplayChanged(int displayId) {
                    int newLidState = DeviceUtils.getLidState(SmartClipMainService.this);
                    Log.d(SmartClipMainService.TAG, "onDisplayChanged: displayId = " + displayId + ", lidState = " + newLidState + " (1:Close, 0:Open)");
                    // Events are ignored while the baseline is unknown or the state is unchanged.
                    // For example, 0 to 1 records the change and stops with the toast, while 1 to
                    // 0 only records it.
                    if (SmartClipMainService.this.mCurrentLidState != SmartClipMainService.LID_STATE_UNKNOWN && SmartClipMainService.this.mCurrentLidState != newLidState) {
                        SmartClipMainService.this.mCurrentLidState = newLidState;
                        SmartClipMainService.this.mFoldStateChanged = true;
                        if (SmartClipMainService.this.mCurrentLidState == 1) {
                            SmartClipMainService.this.stopServiceFromBroadcastReceiver(true);
                        }
                    }
                }

                @Override // android.hardware.display.DisplayManager.DisplayListener
                public void onDisplayRemoved(int displayId) {
                }
            };
            DisplayManager displayManager = this.mDisplayManager;
            if (displayManager != null) {
                displayManager.registerDisplayListener(this.mDisplayListener, null);
            }
        }
    }

    private void unregisterDisplayListener() {
        DisplayManager displayManager = this.mDisplayManager;
        if (displayManager != null) {
            try {
                // An IllegalArgumentException, thrown when the listener is not registered, is only
                // logged.
                displayManager.unregisterDisplayListener(this.mDisplayListener);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, e.toString());
            }
        }
    }

    private void stopServiceFromBroadcastReceiver(boolean shouldShowToast) {
        Window mainWindow = getWindow();
        if (mainWindow == null) {
            return;
        }
        // Acts only while the decor is VISIBLE, so a hidden overlay, such as during the permission
        // popup, is left alone. hide() does not fire the storage dialog's dismiss listener, so the
        // stop comes from the explicit call below.
        if (mainWindow.getDecorView().getVisibility() == View.VISIBLE) {
            ClipperRunner clipperRunner = this.mClipperRunner;
            if (clipperRunner != null) {
                clipperRunner.cancelDataCollect(false);
            }
            Dialog dialog = this.mStorageWarningPopup;
            if (dialog != null && dialog.isShowing()) {
                this.mStorageWarningPopup.hide();
            }
            if (shouldShowToast) {
                this.mSmartSelectToastManager.showSmartSelectCloseToast(false);
            }
            setWindowVisibility(false, mainWindow);
            stopUiSupportService();
        }
    }

    private void setWindowVisibility(boolean shouldShow, Window mainWindow) {
        // 0 is VISIBLE and 8 is GONE. Once the decor is GONE, later calls to
        // stopServiceFromBroadcastReceiver do nothing.
        mainWindow.getDecorView().setVisibility(shouldShow ? 0 : 8);
    }
}
