/*
 * Shows a full-screen overlay window in which the user selects part of the screen in one of the
 * rectangle, oval, GIF or pin modes, and ends that session when something outside interrupts it.
 * onStartCommand reads the mode from the intent extras and sets up the crop layout. It then either
 * shows a storage warning, or runs the permission and disclaimer checks and hands the mode's
 * factory to a ClipperRunner that drives the crop views. Listeners registered in onCreate for
 * calls, desktop mode, broadcasts, the cover, configuration changes and foreground processes
 * mostly end in stopUiSupportService, usually only while isCropMode holds; onDestroy unregisters
 * them. mIsServiceAlive blocks a second start, mStopHandler is told when the session ends, and
 * mSmartSelectEnv exposes this service to the shared crop views and toolbar.
 */
package com.samsung.android.app.smartselect;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.feature.FeatureUtils;
import android.view.SemWindowManagerLayoutParams;
import android.content.res.SemConfiguration;
import android.app.SemActivityManager;
import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.RectF;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.Process;
import android.os.RemoteException;
import android.os.SemSystemProperties;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.samsung.android.app.SemUiSupportService;
import com.samsung.android.app.smartcapture.R;
import com.samsung.android.app.smartselect.clip.ClipperRunner;
import com.samsung.android.app.smartselect.factory.ClipperFactory;
import com.samsung.android.app.smartselect.factory.ClipperFactoryManager;
import com.samsung.android.app.smartselect.init.SmartClipPermissionCheckActivity;
import com.samsung.android.app.smartselect.pin.PinUiService;
import com.samsung.android.app.smartselect.preview.GifPreviewActivity;
import com.samsung.android.app.smartselect.preview.OvalPreviewActivity;
import com.samsung.android.app.smartselect.preview.RectanglePreviewActivity;
import com.samsung.android.app.smartcapture.baseutil.reflections.ReflectionUtils;
import com.samsung.android.app.smartselect.util.SamsungAnalyticsUtil;
import com.samsung.android.app.smartselect.util.SmartClipUtils;
import com.samsung.android.app.smartselect.util.SmartClipUtils.SelectMode;
import com.samsung.android.app.smartcapture.smartselect.env.SmartSelectEnv;
import com.samsung.android.app.smartcapture.smartselect.util.SmartSelectToastManager;
import com.samsung.android.app.smartcapture.smartselect.view.SelectableModeChangeListener;
import com.samsung.android.app.smartcapture.smartselect.view.SelectableModeController;
import com.samsung.android.app.util.SmartCaptureUtils;
import com.samsung.android.desktopmode.SemDesktopModeManager;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.cover.Scover;
import com.samsung.android.sdk.cover.ScoverManager;
import com.samsung.android.sdk.cover.ScoverState;

import java.io.File;

/**
 * Runs as a UI-support service that owns its own window; as a ProcessObserverCallback it receives
 * onForegroundActivitiesChanged once registerProcessMonitor has registered the observer.
 */
public class SmartClipMainService extends SemUiSupportService implements ProcessObserverHandler.ProcessObserverCallback {

    private final static String TAG = SmartClipMainService.class.getSimpleName();

    private ScoverManager mCoverManager;
    private Scover mScover;
    /**
     * Becomes true only at the end of a fully set-up start and false in onDestroy; while it is
     * true, onStartCommand refuses a second start, and onForegroundActivitiesChanged does nothing
     * while it is false.
     */
    private boolean mIsServiceAlive = false;
    /**
     * The same object must be handed to unregisterProcessObserver in onDestroy, so it is kept
     * rather than rebuilt.
     */
    private Object mProcessObserver = null;
    /**
     * Set by the crop views through the environment; while true, a foreground change to any other
     * package closes the session in onForegroundActivitiesChanged.
     */
    private boolean mIsRecentMode = false;
    private SelectMode mSelectMode;
    private ScoverManager.StateListener mStateListener;
    private ScoverState mScoverState;
    /**
     * Supplied through the environment's addMessenger; an empty Message is sent to it when the
     * session ends from the launcher check or the recents check, and again in onDestroy.
     */
    private Messenger mStopHandler = null;
    /**
     * One-shot flag: the next delayed end-of-service check is swallowed and the flag is cleared,
     * so only a single check is skipped per set.
     */
    private boolean mIsFinishTimingDelayed = false;
    private FrameLayout mCropView;
    /**
     * What, and 500 ms later, the debounced launcher check in checkEndService posts to mHandler.
     */
    private final int MSG_CHECK_END_SERVICE = 1;
    private final int CHECK_END_SERVICE_DELAY_TIME = 500;
    /**
     * The same token is used for the true and false calls in setProcessForeground, so releasing
     * importance matches the earlier request from this process.
     */
    private final IBinder mForegroundToken = new Binder();
    private ClipperFactory mClipperFactory;
    private ClipperRunner mClipperRunner;
    private ClipperFactoryManager mClipperFactoryManager;
    private SelectableModeController mSelectableModeController = null;
    private SelectableModeChangeListener mSelectableModeChangeListener = null;
    /**
     * Comes from the "isSelectableMode" extra; it locks the orientation, creates the mode toolbar,
     * and stops the entry analytics events from being logged.
     */
    private boolean mIsSelectableMode = false;
    /**
     * Starts true and can only be cleared by setActionInCropView(true); onDestroy logs an event
     * when a selectable-mode session ends with it still true.
     */
    private boolean mFinishWithoutAction = true;
    /**
     * Both popups are kept as fields so broadcasts can hide them and dispatchTouchEvent can
     * dismiss them on a tap outside.
     */
    private AlertDialog mStorageWarningPopup;
    private AlertDialog mDisclaimerPopup;

    /**
     * Listens on the default telephony service; mPhoneStateListener2 below does the same for the
     * second one, and both feed onCallStateChanged.
     */
    private PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            SmartClipMainService.this.onCallStateChanged(state);
        }
    };
    private PhoneStateListener mPhoneStateListener2 = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            SmartClipMainService.this.onCallStateChanged(state);
        }
    };

    /**
     * Only onDesktopModeChanged acts; dock connection changes are just logged.
     */
    private SemDesktopModeManager.EventListener mDesktopModeManagerEventListener = new SemDesktopModeManager.EventListener() {
        @Override
        public void onDesktopDockConnectionChanged(boolean connected) {
            Log.d(TAG, "onDesktopDockConnectionChanged(). connected : " + connected);
        }

        @Override
        public void onDesktopModeChanged(boolean enabled) {
            Log.d(TAG, "onDesktopModeChanged(). enabled : " + enabled);

            // Switching desktop mode on during cropping ends the session; switching it off never
            // does.
            if (enabled && isCropMode()) {
                Log.d(TAG, "onDesktopModeChanged(). enabled : " + enabled + " stopUiSupportService");
                stopUiSupportService();
            }
        }
    };

    /**
     * The first branch covers events that end a cropping session outright; the branches after it
     * handle the floating menu, the screen reader toggle and pen insertion with their own rules.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only close-system-dialogs broadcasts carry this extra; for other actions it is null,
            // which the constant-first equals checks below handle.
            String reason = intent.getStringExtra("reason");

            Log.d(TAG, "BroadcastReceiver onReceive() : action : " + action + ", reason : " + reason);
            // Close-system-dialogs ends the session for any reason other than "recentapps"; with
            // "recentapps" it ends only when isFlashAnnotateRunning() is false. The view-state
            // broadcast counts only when its extra is 1, and a missing extra reads as 0.
            if (Intent.ACTION_SCREEN_OFF.equals(action)
                    || (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action) && !"recentapps".equals(reason))
                    || (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action) && "recentapps".equals(reason) && !SmartCaptureUtils.isFlashAnnotateRunning())
                    || "com.samsung.android.action.START_DOCK_OR_HOME".equals(action)
                    || "com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT".equals(action)
                    || "com.samsung.android.mirrorlink.ML_STATE".equals(action)
                    || "com.samsung.android.app.smartcapture.SMART_SELECT_CROP_MODE_FINISHED".equals(action)
                    || ("com.samsung.android.bixby.intent.action.CLIENT_VIEW_STATE_UPDATED".equals(action) && intent.getIntExtra("com.samsung.android.bixby.intent.extra.VIEW_STATE", 0) == 1)
                    || "com.samsung.android.spage.action.NOTICE_START_ACTIVITY".equals(action)) {
                // Outside crop mode, for example with a preview activity on top, these broadcasts
                // are ignored.
                if (isCropMode()) {
                    if (mClipperRunner != null) {
                        mClipperRunner.cancelDataCollect();
                    }
                    // Only one popup is hidden, the storage one first, and the close toast appears
                    // only when neither popup was showing.
                    if (mStorageWarningPopup != null && mStorageWarningPopup.isShowing()) {
                        mStorageWarningPopup.hide();
                    } else if (mDisclaimerPopup != null && mDisclaimerPopup.isShowing()) {
                        mDisclaimerPopup.hide();
                    } else {
                        showSmartSelectCloseToast();
                    }

                    // Hiding the decor view makes isCropMode false from here on, so callbacks that
                    // arrive during teardown do not act again.
                    setWindowVisibility(false);
                    stopUiSupportService();
                }
            } else if ("com.sec.android.intent.action.AIR_BUTTON".equals(action)) {
                if (isCropMode()) {
                    // A missing extra reads as false, so only the menu being shown ends the
                    // session.
                    boolean isShown = intent.getBooleanExtra("isShow", false);
                    Log.d(TAG, "onReceive : Air command visibility changed. Shown=" + isShown);

                    if (isShown) {
                        if (mClipperRunner != null) {
                            mClipperRunner.cancelDataCollect();
                        }
                        if (mStorageWarningPopup != null && mStorageWarningPopup.isShowing()) {
                            mStorageWarningPopup.hide();
                        } else if (mDisclaimerPopup != null && mDisclaimerPopup.isShowing()) {
                            mDisclaimerPopup.hide();
                        }

                        // The close toast is shown only in GIF mode, and only while the stop
                        // button container inside the crop view is visible.
                        if (isGifCropMode()) {
                            View gifStopBtnContainer = mCropView.findViewById(R.id.stop_button_container);
                            if (gifStopBtnContainer != null && gifStopBtnContainer.getVisibility() == View.VISIBLE) {
                                showSmartSelectCloseToast();
                            }
                        }

                        stopUiSupportService();
                    }
                }
            } else if ("com.samsung.settings.action.talkback_toggled".equals(action)) {
                // Only a toggle that leaves the screen reader enabled ends the session; turning it
                // off changes nothing.
                if (isCropMode() && isTalkBackEnabled()) {
                    showSmartSelectCloseToast();
                    setWindowVisibility(false);
                    stopUiSupportService();
                }
            } else if ("com.samsung.pen.INSERT".equals(action)) {
                boolean penInsert = intent.getBooleanExtra("penInsert", false);
                Log.d(TAG, "onReceive, penInsert : " + penInsert);

                // A sticky replay delivered at registration time is skipped, so only a pen
                // insertion that happens while the service runs is acted on.
                if (!isInitialStickyBroadcast()) {
                    if (penInsert) {
                        if (mClipperRunner != null) {
                            mClipperRunner.cancelDataCollect();
                        }
                        // In GIF crop mode the user gets a close toast; other crop modes close
                        // silently, and outside crop mode only the data collection is cancelled.
                        if (isGifCropMode()) {
                            showSmartSelectCloseToast();
                            stopUiSupportService();
                        } else if (isCropMode()) {
                            stopUiSupportService();
                        }
                    }
                }
            }

        }
    };

    @Override
    public void onCreate() {
        // The theme must be set before super.onCreate so the window is built with it; the
        // transparent background lets the screen behind the overlay show through.
        super.setTheme(android.R.style.Theme_DeviceDefault);
        super.onCreate();
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TelephonyManager callMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        callMgr.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        // The second telephony service is looked up by name plus "2" and may be absent, so it is
        // only listened to when non-null; onDestroy does the same check.
        TelephonyManager callMgr2 = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE + "2");
        if (callMgr2 != null) {
            callMgr2.listen(mPhoneStateListener2, PhoneStateListener.LISTEN_CALL_STATE);
        }

        // registerListener is static, and it is called only when the desktop mode service exists,
        // which is the same condition onDestroy checks before unregistering.
        SemDesktopModeManager desktopModeManager = (SemDesktopModeManager)getSystemService("desktopmode");
        if(desktopModeManager != null) {
            Log.d(TAG, "SemDesktopModeManager registerListener");
            SemDesktopModeManager.registerListener(mDesktopModeManagerEventListener);
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        intentFilter.addAction("com.samsung.android.action.START_DOCK_OR_HOME");
        intentFilter.addAction("com.samsung.settings.action.talkback_toggled");
        intentFilter.addAction("com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT");
        intentFilter.addAction("com.samsung.android.mirrorlink.ML_STATE");
        intentFilter.addAction("com.sec.android.intent.action.AIR_BUTTON");
        intentFilter.addAction("com.samsung.android.bixby.intent.action.CLIENT_VIEW_STATE_UPDATED");
        intentFilter.addAction("com.samsung.android.spage.action.NOTICE_START_ACTIVITY");
        intentFilter.addAction("com.samsung.pen.INSERT");
        // Registered on the base context because onDestroy unregisters from the base context; the
        // two must match.
        getBaseContext().registerReceiver(mBroadcastReceiver, intentFilter);

        // The crop-mode-finished action is registered on its own with a broadcast permission, so
        // only senders holding that permission can deliver it.
        getBaseContext().registerReceiver(mBroadcastReceiver, new IntentFilter("com.samsung.android.app.smartcapture.SMART_SELECT_CROP_MODE_FINISHED")
                , "com.samsung.android.app.smartcapture.SMART_SELECT_CROP_MODE_FINISHED_PERMISSION", null);

        initCoverManager();
        registerProcessMonitor();

    }

    /**
     * Errors from Scover.initialize are only printed and the cover listener is still registered; a
     * cover that closes during cropping ends the session, while opening it is just logged.
     */
    private void initCoverManager() {
        mScover = new Scover();
        try {
            mScover.initialize(this);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SsdkUnsupportedException e) {
            e.printStackTrace();
        }

        mCoverManager = new ScoverManager(this);
        mStateListener = new ScoverManager.StateListener() {
            @Override
            public void onCoverStateChanged(ScoverState state) {
                mScoverState = state;
                if (mScoverState.getSwitchState()) {
                    Log.d(TAG, "Smart Select Cover state : open ");
                } else {
                    Log.d(TAG, "Smart Select Cover state : close, isCropMode() : " + isCropMode());
                    if (isCropMode()) {
                        stopUiSupportService();
                    }
                }
            }
        };

        mCoverManager.registerListener(mStateListener);
    }

    /**
     * Reaches the activity manager through reflection on ActivityManagerNative.getDefault; any
     * failure is only logged, and onForegroundActivitiesChanged is then never called.
     */
    private void registerProcessMonitor() {
        Log.d(TAG, "registerProcessMonitor");
        mProcessObserver = ProcessObserverHandler.newInstance(this);
        try {
            Object iActivityManager = ReflectionUtils.invokeStaticMethod("android.app.ActivityManagerNative", "getDefault");
            ReflectionUtils.invokeMethod(iActivityManager, "registerProcessObserver", mProcessObserver);
        } catch (Exception e) {
            Log.e(TAG, "registerProcessMonitor : failed to invoke registerProcessObserver() method : " + e);
        }
    }

    /**
     * Passes the same observer that was registered; if registration had failed, this call fails
     * too and is only logged.
     */
    private void unregisterProcessMonitor() {
        Log.d(TAG, "unregisterProcessMonitor");
        try {
            Object iActivityManager = ReflectionUtils.invokeStaticMethod("android.app.ActivityManagerNative", "getDefault");
            ReflectionUtils.invokeMethod(iActivityManager, "unregisterProcessObserver", mProcessObserver);
        } catch (Exception e) {
            Log.e(TAG, "unregisterProcessMonitor : failed to invoke unregisterProcessObserver() method : " + e);
        }
    }

    /**
     * Takes the base parameters and sets the overlay window type from SmartClipUtils;
     * FLAG_NOT_TOUCH_MODAL lets touches outside the window reach the windows behind it.
     */
    @Override
    public LayoutParams createLayoutParams() {
        LayoutParams params = super.createLayoutParams();
        params.type = SmartClipUtils.getWindowType();
        params.flags |= LayoutParams.FLAG_FULLSCREEN | LayoutParams.FLAG_NOT_TOUCH_MODAL;
        SemWindowManagerLayoutParams.semAddExtensionFlags(params, 131072);
        return params;
    }

    /**
     * Undoes onCreate: process observer, both phone listeners, receiver, cover listener and
     * desktop listener. mBroadcastReceiver is nulled after unregistering so a second pass does not
     * unregister it again.
     */
    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        unregisterProcessMonitor();
        if (mPhoneStateListener != null) {
            TelephonyManager callMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            callMgr.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        if (mPhoneStateListener2 != null) {
            TelephonyManager callMgr2 = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE + "2");
            if (callMgr2 != null) {
                callMgr2.listen(mPhoneStateListener2, PhoneStateListener.LISTEN_NONE);
            }
        }
        mIsServiceAlive = false;
        if (mBroadcastReceiver != null) {
            getBaseContext().unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }

        if (mCoverManager != null) {
            mCoverManager.unregisterListener(mStateListener);
        }

        SemDesktopModeManager desktopModeManager = (SemDesktopModeManager)getSystemService("desktopmode");
        if(desktopModeManager != null) {
            SemDesktopModeManager.unregisterListener(mDesktopModeManagerEventListener);
        }

        // Process importance is released only when PinUiService is not in the running-services
        // list; otherwise the request from onStartCommand stays in place.
        if (!isPinServiceAlive()) {
            Log.d(TAG, "onDestroy isPinServiceAlive false");
            setProcessForeground(false);
        }

        // Tells whoever registered the messenger that the service is gone; a dead remote end is
        // only printed.
        try {
            if (mStopHandler != null) {
                mStopHandler.send(Message.obtain());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        if (mFinishWithoutAction && mIsSelectableMode) {
            SamsungAnalyticsUtil.insertEventLog("090", "1002");
        }
        super.onDestroy();

    }

    /**
     * Returns START_NOT_STICKY on every path, so the system does not restart the service with a
     * null intent after killing it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand");

        if (isServiceAlive()) {
            // During the permission activity the service is already alive, so a repeat start is
            // refused without the toast.
            if (!isPermissionCheckRunning()) {
                Toast.makeText(getBaseContext(), getString(R.string.deselect_selected_area_and_try_again), Toast.LENGTH_LONG).show();
            }

            Log.e(TAG, "onStartCommand : The service is already running!");

        } else {
            // With no extras nothing is set up and mIsServiceAlive stays false, so a later start
            // is treated as fresh.
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Importance is raised before the mode is parsed; the pin early exit below ends
                // the session right away through stopUiSupportService.
                setProcessForeground(true);

                // A mode string matching none of the four branches leaves mSelectMode unchanged,
                // which is null on a first start, and logs no analytics event.
                String mode = bundle.getString("select_mode");
                mIsSelectableMode = bundle.getBoolean("isSelectableMode", false);

                if ("RECTANGLE".equals(mode)) {
                    setSelectMode(SelectMode.RECTANGLE_MODE);
                    if (!mIsSelectableMode) {
                        SamsungAnalyticsUtil.insertEventLog("091", "1011");
                    }
                } else if ("OVAL".equals(mode)) {
                    setSelectMode(SelectMode.OVAL_MODE);
                    if (!mIsSelectableMode) {
                        SamsungAnalyticsUtil.insertEventLog("091", "1012");
                    }
                } else if ("GIF".equals(mode)) {
                    setSelectMode(SelectMode.AGIF_MODE);
                    if (!mIsSelectableMode) {
                        SamsungAnalyticsUtil.insertEventLog("091", "1013");
                    }
                } else if ("PIN".equals(mode)) {
                    setSelectMode(SelectMode.PIN_MODE);
                    if (!mIsSelectableMode) {
                        SamsungAnalyticsUtil.insertEventLog("091", "1014");
                    }
                    // Only one pin session may run at a time; if PinUiService is already running
                    // the start is refused with a toast.
                    if (isPinServiceAlive()) {
                        Toast.makeText(getBaseContext(), getString(R.string.remove_pinned_image_and_try_again), Toast.LENGTH_LONG).show();
                        Log.e(TAG, "onStartCommand : The Pin service is already running!");
                        stopUiSupportService();
                        return START_NOT_STICKY;
                    }
                }

                // When this property reads "1" the window is never set up and mIsServiceAlive
                // stays false.
                if (SemSystemProperties.get("net.mirrorlink.on").equals("1")) {
                    Log.d(TAG, "onStartCommand : Mirrorlink is on");
                } else {
                    // The base start must run before setContentView, and the crop layout is what
                    // findViewById reads below.
                    super.onStartCommand(intent, flags, startId);
                    setContentView(R.layout.crop_view);

                    // The window is already attached by this point, so the orientation lock from
                    // getCurrentOrientaion has to be pushed to the window manager with
                    // updateViewLayout.
                    if (mIsSelectableMode) {
                        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                        LayoutParams lp = getWindow().getAttributes();
                        lp.screenOrientation = SmartClipUtils.getCurrentOrientaion(this);
                        getWindow().setAttributes(lp);
                        windowManager.updateViewLayout(getWindow().getDecorView(), lp);
                    }

                    // With storage full the session goes no further: a dialog shown with the
                    // overlay window type explains why, and dismissing it ends the service, while
                    // mIsServiceAlive stays false.
                    if (!SmartClipUtils.checkAvailableStorage()) {
                        Log.e(TAG, "storage is full, service stop");
                        Resources res = getResources();
                        String titleString = String.format(res.getString(R.string.unable_to_open), res.getString(R.string.smart_select));

                        AlertDialog.Builder builder = new AlertDialog.Builder(getApplicationContext());
                        builder.setTitle(titleString).setMessage(res.getString(R.string.not_enough_storage))
                                .setPositiveButton(R.string.ok, null);
                        mStorageWarningPopup = builder.create();
                        mStorageWarningPopup.getWindow().setType(SmartClipUtils.getWindowType());
                        mStorageWarningPopup.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
                        mStorageWarningPopup.show();
                        mStorageWarningPopup.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface arg0) {
                                stopUiSupportService();
                            }
                        });
                    } else {
                        // mCropView must be set before checkRunTimePermission, because
                        // showDisclaimerPopup hides and shows it; the runner gets its factory from
                        // the mode chosen above.
                        mCropView = (FrameLayout) findViewById(R.id.crop_view);
                        checkRunTimePermission();
                        mClipperFactoryManager = new ClipperFactoryManager(this);
                        mClipperRunner = new ClipperRunner(this);

                        mClipperFactory = mClipperFactoryManager.getFactory(mSelectMode, mIsSelectableMode);
                        mClipperRunner.setFactory(mClipperFactory);
                        mClipperRunner.initView();

                        if (mIsSelectableMode) {
                            // A toolbar mode change converts between the two SelectMode enums by
                            // name, so the enums must share constant names or valueOf throws
                            // IllegalArgumentException, and then rebuilds the view through the new
                            // factory.
                            mSelectableModeChangeListener = new SelectableModeChangeListener() {
                                @Override
                                public void onModeSelect(com.samsung.android.app.smartcapture.smartselect.util.SmartClipUtils.SelectMode mode) {
                                    setSelectMode(SelectMode.valueOf(mode.name()));
                                    mClipperFactory = mClipperFactoryManager.getFactory(mSelectMode, mIsSelectableMode);
                                    mClipperRunner.setFactory(mClipperFactory);
                                    mClipperRunner.setView();
                                }
                            };

                            // mSmartSelectEnv is a final field set at construction, so the
                            // controller gets a non-null environment here.
                            mSelectableModeController = new SelectableModeController(getContext(), mSmartSelectEnv, mCropView, mSelectableModeChangeListener);
                        }

                        // Leftover image files from earlier sessions are removed before the
                        // service is marked alive.
                        clearImageFolder();
                        mIsServiceAlive = true;
                    }
                }
            } else {
                Log.d(TAG, "onStartCommand : bundle is null!!");
            }
        }
        return START_NOT_STICKY;
    }

    /**
     * On SDK levels above N_MR1 the public SemActivityManager call is used; for example, level 26
     * takes the first branch, while level 25 or lower calls semSetProcessForeground through
     * reflection, and a failure there is only logged.
     */
    private void setProcessForeground(boolean isSetForeground) {
        Log.d(TAG, "setProcessForeground : ");
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
        if (DeviceUtils.getSdkVersion() > Build.VERSION_CODES.N_MR1) {
            SemActivityManager.semSetProcessImportant(am, mForegroundToken, Process.myPid(), isSetForeground);
        } else {
            try {
                ReflectionUtils.invokeMethod(am, "semSetProcessForeground", mForegroundToken, Process.myPid(), isSetForeground);
            } catch (Exception e) {
                Log.e(TAG, "semSetProcessForeground : e = " + e);
            }
        }
    }

    private boolean isPermissionCheckRunning() {
        return SmartClipUtils.isActivityRunning(getContext(), SmartClipPermissionCheckActivity.class);
    }

    /**
     * True when any of the three preview activities is on top; isCropMode treats that as not
     * cropping.
     */
    private boolean isPreviewTopMostActivity() {
        boolean ret = false;
        Context context = getContext();
        if (SmartClipUtils.isTopMostActivity(context, RectanglePreviewActivity.class) ||
                SmartClipUtils.isTopMostActivity(context, OvalPreviewActivity.class) ||
                SmartClipUtils.isTopMostActivity(context, GifPreviewActivity.class)) {
            ret = true;
        }
        return ret;
    }

    private boolean isGifCropMode() {
        return (getSelectMode() == SelectMode.AGIF_MODE) && isCropMode();
    }

    /**
     * Scans every running service (limit Integer.MAX_VALUE) and matches on the PinUiService class
     * name.
     */
    public boolean isPinServiceAlive() {
        for (ActivityManager.RunningServiceInfo service : ((ActivityManager) getSystemService(
                ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE)) {
            if (PinUiService.class.getName().equals(
                    service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public void setWindowVisibility(boolean show) {
        View rootView = getWindow().getDecorView();
        rootView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Also requires an application context, so it is false before the service is attached,
     * whatever the flag says.
     */
    public boolean isServiceAlive() {
        return mIsServiceAlive && getApplicationContext() != null;
    }

    public boolean isWindowVisible() {
        View rootView = getWindow().getDecorView();
        return rootView.getVisibility() == View.VISIBLE;
    }

    public SelectMode getSelectMode() {
        return mSelectMode;
    }

    public void setSelectMode(SelectMode mode) {
        mSelectMode = mode;
    }

    public void setRecentMode(boolean isRecentMode) {
        Log.d(TAG, "setRecentMode : " + isRecentMode);
        mIsRecentMode = isRecentMode;
    }

    public boolean getRecentMode() {
        Log.d(TAG, "getRecentMode mIsRecentMode :" + mIsRecentMode);
        return mIsRecentMode;
    }

    /**
     * Deletes only plain files in the app's external Pictures folder; subfolders and their
     * contents stay. A folder that cannot be listed is left alone.
     */
    private void clearImageFolder() {
        String imageDirPath = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();

        File directory = new File(imageDirPath);
        if (directory == null || directory.listFiles() == null) {
            return;
        }

        for (File file : directory.listFiles()) {
            if (file == null) {
                continue;
            }
            if (file.isFile()) {
                file.delete();
            }
        }
    }

    /**
     * Shows the disclaimer only until it has been confirmed once and only while the unpack feature
     * is off; the crop view is hidden meanwhile so nothing can be selected before confirming.
     */
    public void showDisclaimerPopup() {
        SharedPreferences prefs = getSharedPreferences("SmartSelectSharedPreferences", Context.MODE_PRIVATE);
        boolean isConfirmed = prefs.getBoolean("DisclaimerConfirmed", false);

        if (!isConfirmed && !FeatureUtils.isUnpackFeatureEnabled()) {
            mCropView.setVisibility(View.INVISIBLE);

            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(R.string.disclaimer_title)
                    .setMessage(R.string.disclaimer_text)
                    .setPositiveButton(R.string.disclaimer_button_confirm, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            SharedPreferences pref = getSharedPreferences("SmartSelectSharedPreferences", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putBoolean("DisclaimerConfirmed", true);
                            // apply() updates the in-memory preferences at once, so the dismiss
                            // listener that runs after this button sees the confirmed value.
                            editor.apply();
                            mCropView.setVisibility(View.VISIBLE);
                        }
                    });
            mDisclaimerPopup = builder.create();
            mDisclaimerPopup.getWindow().setType(SmartClipUtils.getWindowType());
            mDisclaimerPopup.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            mDisclaimerPopup.show();
            mDisclaimerPopup.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface arg0) {
                    // Dismissing without confirming, for example by tapping outside through
                    // dispatchTouchEvent, ends the service; dismissing after confirming shows the
                    // crop view.
                    if (getSharedPreferences("SmartSelectSharedPreferences", Context.MODE_PRIVATE).getBoolean("DisclaimerConfirmed", false)) {
                        mCropView.setVisibility(View.VISIBLE);
                    } else {
                        stopUiSupportService();
                    }
                }
            });
        }
    }

    /**
     * Goes straight to the disclaimer only when both storage permissions are granted; otherwise
     * the service reference is handed to the permission activity and the decor view is hidden
     * while it runs.
     */
    public void checkRunTimePermission() {
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            showDisclaimerPopup();
        } else {
            // runtime permission check
            SmartClipPermissionCheckActivity.setBaseService(this);
            // The activity starts in a new, cleared task kept out of recents and without
            // animation; if it cannot be found the error is only printed and the window stays
            // hidden.
            Intent intent = new Intent(this, SmartClipPermissionCheckActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                    | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            try {
                getWindow().getDecorView().setVisibility(View.INVISIBLE);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called by both phone listeners; only CALL_STATE_RINGING during cropping cancels data
     * collection, shows the not-usable toast and ends the session, while idle and off-hook states
     * are just logged.
     */
    protected void onCallStateChanged(int callState) {
        Log.d(TAG, "onCallStateChanged : callState = " + callState);

        if (callState == TelephonyManager.CALL_STATE_RINGING) {
            Log.d(TAG, "onCallStateChanged : Call is ringing!");
            if (isCropMode()) {
                if (mClipperRunner != null) {
                    mClipperRunner.cancelDataCollect();
                }
                Toast.makeText(getContext(), getResources().getString(R.string.toast_smart_select_not_usable), Toast.LENGTH_LONG).show();
                stopUiSupportService();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // When semMobileKeyboardCovered returns 1 during cropping the session ends; the base
        // handler runs in every case.
        switch (SemConfiguration.semMobileKeyboardCovered(newConfig)) {
            case 1:
                if (isCropMode()) {
                    stopUiSupportService();
                }
                break;
            default:
                break;
        }

        super.onConfigurationChanged(newConfig);
    }

    /**
     * The decor view must be exactly VISIBLE, so a window hidden for the permission check counts
     * as not cropping; the disclaimer hides only mCropView, so cropping is still reported then.
     */
    private boolean isCropMode() {
        if (getWindow().getDecorView().getVisibility() == View.VISIBLE && !isPreviewTopMostActivity()) {
            Log.d(TAG, "isCropMode : true");
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_UP triggers the handler, so one press gives one call; the event still goes
        // on to the base class.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            Log.d(TAG, "dispatchKeyEvent : back key pressed!!");
            backKeyPressed();
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * On finger up, each showing popup is dismissed when the raw screen point falls outside the
     * rectangle built from its window's x, y, width and height; both popups are checked
     * independently.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (mStorageWarningPopup != null && mStorageWarningPopup.isShowing()) {
                LayoutParams lp = mStorageWarningPopup.getWindow().getAttributes();
                RectF rect = new RectF(lp.x, lp.y, lp.x + lp.width, lp.y + lp.height);
                if (!rect.contains(event.getRawX(), event.getRawY())) {
                    mStorageWarningPopup.dismiss();
                }
            }

            if (mDisclaimerPopup != null && mDisclaimerPopup.isShowing()) {
                LayoutParams lp = mDisclaimerPopup.getWindow().getAttributes();
                RectF rect = new RectF(lp.x, lp.y, lp.x + lp.width, lp.y + lp.height);
                if (!rect.contains(event.getRawX(), event.getRawY())) {
                    mDisclaimerPopup.dismiss();
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Hands the press to the runner, which is created only after a fully set-up start.
     */
    public void backKeyPressed() {
        mClipperRunner.onBackKeyPressed();
    }

    private void showSmartSelectCloseToast() {
        Resources res = getResources();
        // The closed message is a format string that takes the feature name as its argument.
        String toastStr = String.format(res.getString(R.string.smart_select_closed), res.getString(R.string.smart_select));
        Toast.makeText(this, toastStr, Toast.LENGTH_LONG).show();
    }

    /**
     * Reads the enabled accessibility services string and matches it, case-insensitively, against
     * either of two screen-reader service names; an unset setting returns false.
     */
    public boolean isTalkBackEnabled() {
        boolean talkbackEnabled = false;
        String accesibilityService = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (accesibilityService != null) {
            talkbackEnabled = (accesibilityService.matches("(?i).*com.samsung.android.app.talkback.TalkBackService.*")
                    || accesibilityService.matches("(?i).*com.google.android.marvin.talkback.TalkBackService.*"));
        }
        return talkbackEnabled;
    }

    /**
     * Acts only while the session is alive and not cropping; an unknown process name or the
     * recents process is ignored, otherwise the debounced launcher check is scheduled.
     */
    @Override
    public void onForegroundActivitiesChanged(int pid, int uid) {
        Log.d(TAG, "onForegroundActivitiesChanged : pid=" + pid + " uid=" + uid);
        if (mIsServiceAlive && !isCropMode()) {
            String appName = SmartClipUtils.getApplicationNameByProcessId(getContext(), pid);
            if (appName == null || appName.equals("com.android.systemui.recents")) {
                return;
            }

            checkEndService();

            // In recent mode any foreground package other than this one ends the session at once,
            // without waiting for the delayed check.
            if (getRecentMode() && !appName.equals(getPackageName())) {
                showSmartSelectCloseToast();
                stopUiSupportService();
                try {
                    if (mStopHandler != null) {
                        mStopHandler.send(Message.obtain());
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the service; each message looks up the top activity and ends the session if that is a
     * launcher.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String packageName;
            ComponentName componentName = SmartClipUtils.getTopMostActivity(SmartClipMainService.this);
            packageName = componentName.getPackageName();
            Log.d(TAG, "ComponentName :  " + componentName.getClassName() + " packageName : " + packageName);
            boolean isLauncher = SmartClipUtils.isLauncher(SmartClipMainService.this, packageName);

            // A pending delay flag consumes this one check only, so the launcher test is skipped
            // this time and runs normally on the next message.
            if (mIsFinishTimingDelayed) {
                Log.d(TAG, "mHandler finishTiming is delayed.");
                mIsFinishTimingDelayed = false;
            } else if (isLauncher) {
                Log.d(TAG, "isLauncher :  true ");
                stopUiSupportService();
                try {
                    if (mStopHandler != null) {
                        mStopHandler.send(Message.obtain());
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Debounces: a pending check is removed and a new one posted 500 ms out, so three foreground
     * changes 200 ms apart give a single check 500 ms after the last.
     */
    private void checkEndService() {
        if (mHandler.hasMessages(MSG_CHECK_END_SERVICE)) {
            mHandler.removeMessages(MSG_CHECK_END_SERVICE);
        }
        mHandler.sendEmptyMessageDelayed(MSG_CHECK_END_SERVICE, CHECK_END_SERVICE_DELAY_TIME);
    }

    public void setIsFinishTimingDelayed(boolean isDelayed) {
        mIsFinishTimingDelayed = isDelayed;
    }

    public void setMessenger(Messenger handler) {
        mStopHandler = handler;
    }

    public void clearCropView() {
        mClipperRunner.clearCropView();
    }

    /**
     * One-way: false never restores the flag, so once any action happens in the crop view the
     * no-action event in onDestroy is not logged.
     */
    public void setActionInCropView(boolean action) {
        if (action) {
            mFinishWithoutAction = false;
        }
    }

    /**
     * The crop views and the selectable-mode toolbar shared with the newer smart select reach
     * this service through this environment.
     */
    private SmartSelectToastManager mSmartSelectToastManager;
    /**
     * Adapter through which the shared crop views and toolbar call into this service; several
     * members are fixed no-ops or return false, and the toast manager is created on first use and
     * then reused.
     */
    private final SmartSelectEnv mSmartSelectEnv = new SmartSelectEnv() {
        public void requestStop() { stopUiSupportService(); }
        public void cancelRecording() { if (mClipperRunner != null) { mClipperRunner.cancelDataCollect(); } }
        public boolean backKeyPressed() { SmartClipMainService.this.backKeyPressed(); return true; }
        public void clearCropView() { SmartClipMainService.this.clearCropView(); }
        public boolean isServiceAlive() { return SmartClipMainService.this.isServiceAlive(); }
        public boolean isFlexRunning() { return false; }
        public void checkEndService() { SmartClipMainService.this.checkEndService(); }
        public boolean isStartFromEdge() { return false; }
        public SmartSelectToastManager getToastManager() {
            if (mSmartSelectToastManager == null) {
                mSmartSelectToastManager = new SmartSelectToastManager(getContext());
            }
            return mSmartSelectToastManager;
        }
        public android.view.Window getMainWindow() { return getWindow(); }
        // Converts this service's mode to the shared enum by constant name; a null mode, as before
        // any mode is set, comes back as null.
        public com.samsung.android.app.smartcapture.smartselect.util.SmartClipUtils.SelectMode getSelectMode() {
            return mSelectMode == null ? null
                    : com.samsung.android.app.smartcapture.smartselect.util.SmartClipUtils.SelectMode.valueOf(mSelectMode.name());
        }
        public boolean isPinServiceAlive() { return SmartClipMainService.this.isPinServiceAlive(); }
        public Context getContext() { return SmartClipMainService.this.getContext(); }
        public SelectableModeController getSelectableModeController() { return mSelectableModeController; }
        public android.graphics.Rect getToolbarRect() {
            return mSelectableModeController != null ? mSelectableModeController.getToolbarRect() : null;
        }
        public boolean getEditMode() { return false; }
        public void setEditMode(boolean isEditMode) { }
        public boolean getRecentMode() { return SmartClipMainService.this.getRecentMode(); }
        public void setRecentMode(boolean isRecentMode) { SmartClipMainService.this.setRecentMode(isRecentMode); }
        public void stopMagnifierView() { }
        public void addMessenger(Messenger messenger) { setMessenger(messenger); }
        public void bixbyResponse(Object cropView) { }
        public void setActionInCropView(boolean action) { SmartClipMainService.this.setActionInCropView(action); }
        public void setIsFinishTimingDelayed(boolean isDelayed) { SmartClipMainService.this.setIsFinishTimingDelayed(isDelayed); }
        public boolean isFoldStateChanged() { return false; }
        public void setFoldStateChanged(boolean foldStateChanged) { }
        // Converts the other way, also by name, so a shared mode with no matching constant here
        // throws IllegalArgumentException.
        public void setSelectMode(com.samsung.android.app.smartcapture.smartselect.util.SmartClipUtils.SelectMode mode) {
            SmartClipMainService.this.setSelectMode(SelectMode.valueOf(mode.name()));
        }
    };

    /**
     * Returns the single environment instance, the same one passed to SelectableModeController.
     */
    public SmartSelectEnv getSmartSelectEnv() {
        return mSmartSelectEnv;
    }
}
