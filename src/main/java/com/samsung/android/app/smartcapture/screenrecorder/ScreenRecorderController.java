/*
 * Runs one screen-recording session for the owning service: overlay-permission check,
 * sound-settings popup, audio permission and precondition checks, an optional three-second
 * countdown, recording on a background thread, then stop, media-store save and a completion
 * notification that ends the service. Session state lives in mIsRecording, mIsPausing and the
 * shared recorder status, which this class sets to 0 when idle, 1 while counting down, 2 while
 * recording and 3 while paused. System, display, cover, task, settings, camera and user-switch
 * listeners funnel into stopRecordingAccordingToAction, which picks its action from that state.
 * init must precede setAction, and unregisterReceiverAndListener undoes what init registers.
 */
package com.samsung.android.app.smartcapture.screenrecorder;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.SemTaskChangeCallback;
import android.hardware.input.SemInputManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.hardware.display.DisplayManager;
import android.hardware.input.InputManager;
import android.media.AudioManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.service.quicksettings.TileService;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.PointerIcon;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.util.SeslKoreanGeneralizer;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.NotificationCompat;

import com.samsung.android.app.SemDualAppManager;
import com.samsung.android.app.smartcapture.baseutil.captureplugin.CapturePluginManager;
import com.samsung.android.app.smartcapture.baseutil.captureplugin.CapturePluginUtils;
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.device.DexUtils;
import com.samsung.android.app.smartcapture.baseutil.device.ExternalEventDetector;
import com.samsung.android.app.smartcapture.baseutil.device.TentStateManager;
import com.samsung.android.app.smartcapture.baseutil.file.MediaSaveUtil;
import com.samsung.android.app.smartcapture.baseutil.image.ImageUtils;
import com.samsung.android.app.smartcapture.baseutil.notification.ScreenRecorderNotification;
import com.samsung.android.app.smartcapture.baseutil.pkg.PackageUtils;
import com.samsung.android.app.smartcapture.baseutil.reflections.MultiWindowManagerReflection;
import com.samsung.android.app.smartcapture.baseutil.reflections.ReflectionUtils;
import com.samsung.android.app.smartcapture.baseutil.sep.SemSystemPropertiesWrapper;
import com.samsung.android.app.smartcapture.baseutil.sep.SepWrapper;
import com.samsung.android.app.smartcapture.baseutil.user.UserSwitchObserver;
import com.samsung.android.app.smartcapture.baseutil.user.UserSwitchUtils;
import com.samsung.android.app.smartcapture.baseutil.view.CaptureUtils;
import com.samsung.android.app.smartcapture.screenrecorder.permission.PermissionManager;
import com.samsung.android.app.smartcapture.screenrecorder.profile.CameraAvailabilityMonitor;
import com.samsung.android.app.smartcapture.screenrecorder.profile.CameraStateListener;
import com.samsung.android.app.smartcapture.screenrecorder.profile.permission.CameraPermissionRequestActivity;
import com.samsung.android.app.smartcapture.screenrecorder.profile.view.camera.FloatingCameraView;
import com.samsung.android.app.smartcapture.screenrecorder.recorder.RecordingAudioManager;
import com.samsung.android.app.smartcapture.screenrecorder.recorder.ScreenRecorder;
import com.samsung.android.app.smartcapture.screenrecorder.recorder.ScreenRecorderContext;
import com.samsung.android.app.smartcapture.screenrecorder.recorder.ScreenRecorderListener;
import com.samsung.android.app.smartcapture.screenrecorder.util.AudioUtil;
import com.samsung.android.app.smartcapture.screenrecorder.util.Booster;
import com.samsung.android.app.smartcapture.screenrecorder.util.ContextUtil;
import com.samsung.android.app.smartcapture.screenrecorder.util.FileSystemUtil;
import com.samsung.android.app.smartcapture.screenrecorder.util.Log;
import com.samsung.android.app.smartcapture.screenrecorder.util.MediaUtil;
import com.samsung.android.app.smartcapture.screenrecorder.util.SamsungAnalyticsUtil;
import com.samsung.android.app.smartcapture.screenrecorder.util.ScreenRecorderSharePreference;
import com.samsung.android.app.smartcapture.screenrecorder.util.ScreenRecorderUtils;
import com.samsung.android.app.smartcapture.screenrecorder.view.AnnotationView;
import com.samsung.android.app.smartcapture.screenrecorder.view.AnnotationViewListener;
import com.samsung.android.app.smartcapture.screenrecorder.view.FloatingButtonView;
import com.samsung.android.app.smartcapture.screenrecorder.view.FloatingButtonViewListener;
import com.samsung.android.app.smartcapture.screenrecorder.view.RecordedAreaBoundary;
import com.samsung.android.sdk.cover.ScoverState;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the toolbar, annotation, camera-state and user-switch callback interfaces so that
 * each of those components calls straight back into this controller; every callback below reads or
 * changes the same session fields, so they are expected to run on the main looper, apart from the
 * recorder start work posted to mStartThread.
 */
public class ScreenRecorderController implements FloatingButtonViewListener, AnnotationViewListener, CameraStateListener, UserSwitchObserver.UserSwitchObserverCallback {
    private static final int LID_ABSENT = -1;
    /**
     * Message code for the one-second recording tick; startTimer and stopTimer use the literal 1
     * for the same message.
     */
    private static final int MSG_UPDATE_TIMER = 1;
    private static final String TAG = "ScreenRecorderController";
    /**
     * Elapsed recorded seconds, counted up only on ticks that arrive while not paused. It is reset
     * in startTimer, checked in stopRecording to detect a very short recording, and multiplied by
     * 1000 to give the duration written to the media store, so 42 ticks become 42000 ms.
     */
    public static int mStartTime;
    private AnnotationView mAnnotationView;
    private AlertDialog mAppearOnTopGuidePopup;
    private Bitmap mBitmap;
    private CameraAvailabilityMonitor mCameraAvailabilityMonitor;
    /**
     * Countdown progress value passed to the floating view; it starts at 300 and drops by one
     * every 10 ms, so it reaches 0 at about the same time as the 3000 ms countdown ends.
     */
    private int mCountDownProgress;
    private Timer mCountDownProgressTimer;
    private DisplayManager mDisplayManager;
    /**
     * Set only when this controller itself switched do-not-disturb on, so that stopRecording turns
     * it off again only in that case and leaves a filter the user had already chosen alone.
     */
    private boolean mDoNotDisturbEnabled;
    private BroadcastReceiver mEventReceiver;
    private ExternalEventDetector mExternalEventDetector;
    private String mFileName;
    private FloatingCameraView mFloatingCameraView;
    private FloatingButtonView mFloatingView;
    private PointerIcon mForcedDefaultPointerIcon;
    private Handler mHandler;
    /**
     * True when the flex panel was running when the sound popup appeared and was still running
     * when recording was confirmed; combined with the saved preference in
     * isFlexModeTopHalfRecording.
     */
    private boolean mIsFlexModeRecording;
    /**
     * Guards the pointer-icon listener so it is registered at most once and unregistered only if
     * registered.
     */
    private boolean mIsPointerIconChangedListenerRegistered;
    private Notification mNotification;
    private NotificationCompat.Builder mNotifyBuilder;
    /**
     * Tick count at the moment the pointer guide popup was shown; the timer hides the popup once
     * mTickCount is at least 3 ahead of it.
     */
    private int mPointerGuidePopupShowTime;
    private PointerIcon mPointerIcon;
    private ScreenRecorderSharePreference mPref;
    private String mRecordSound;
    private RecordedAreaBoundary mRecordedBoundary;
    private RecordingAudioManager mRecordingAudioManager;
    private AlertDialog mSoundSettingSuggestionPopup;
    private HandlerThread mStartThread;
    /**
     * Number of one-second ticks since startTimer, counted during pauses too, so it drives the
     * tick schedule while mStartTime only counts recorded time.
     */
    private int mTickCount;
    private Handler mTimerUpdateHandler;
    private String mVideoQuality;
    /**
     * Audio source passed to the recorder: loadSettings sets 0 for mute, 2 for media sound and 4
     * for media sound with microphone; any other stored value leaves the previous one in place.
     */
    private int mAudioSource = 0;
    private boolean mIsProfileOn = false;
    private boolean mIsPointerOn = false;
    private boolean mIsRecording = false;
    private boolean mIsPausing = false;
    private boolean mIsCameraOpenedForPIP = false;
    private boolean mUserHasUsedDrawing = false;
    private boolean mUserHasUsedPIP = false;
    /**
     * Uptime in milliseconds when the timer started; it anchors the tick schedule and the
     * short-recording check in stopRecording, and stays 0 if the timer never started.
     */
    private long mInitTime = 0;
    private TimerTask mCountDownProgressTask = null;
    private CountDownTimer mCountDownTimer = null;
    private Booster mBooster = null;
    /**
     * Last seen lid state, -1 until the sound popup or the first display change records a real
     * value.
     */
    private int mPreviousLidState = -1;
    /**
     * Result of checkCallingOrSelfPermission for audio recording, compared with PERMISSION_DENIED
     * before starting.
     */
    private int mIsRecordAudioPermitted = 0;
    private boolean mIsSPenInserted = false;
    /**
     * Running index sent with each pause analytics event; it starts at 1 and is incremented after
     * each use.
     */
    private int mPauseCount = 1;
    /**
     * In manual-start mode recording begins paused, and this flag turns true on the first resume.
     * Until then the notification is not updated, and a stopped file is deleted instead of saved.
     */
    private boolean mIsResumeClickedAtLeastOnce = false;
    private boolean mStartedFromGametools = false;
    /**
     * Shared holder of the recorder status values listed above; getRecorderStatus and
     * setRecorderStatus go through it so other components can read the session state.
     */
    private RecorderStatusManager mRecorderStatusManager = RecorderStatusManager.getInstance();
    /**
     * Fires when the system pointer icon changes. If the forced default icon no longer equals the
     * icon this class installed, the new icon becomes the one to restore, and pointer mode is
     * switched off so the button and mIsPointerOn stay in step.
     */
    private SemInputManager.SemOnPointerIconChangedListener mOnPointerIconChangedListener = new SemInputManager.SemOnPointerIconChangedListener() {
        public void onPointerIconChanged(int pointerIconType, Bitmap bitmap, float hotSpotX, float hotSpotY) {
            PointerIcon currentIcon = SepWrapper.PointerIcon.getForcedDefaultPointerIcon();
            if (mPointerIcon != null && !mPointerIcon.equals(currentIcon)) {
                mForcedDefaultPointerIcon = currentIcon;
                setPointerIconEnabled(false);
                mFloatingView.setPointerButtonEnabled(false);
                mIsPointerOn = false;
            }
        }
    };
    private ExternalEventDetector.EventListener mExternalEventListener = new ExternalEventDetector.EventListener() {
        // A closed cover, reported by a false switch state, stops recording or cancels whatever
        // stage the session is in; opening the cover does nothing.
        @Override
        public void onCoverStateChanged(ScoverState coverState) {
            boolean isOpen = coverState.getSwitchState();
            if (!isOpen) {
                Log.i(TAG, "mExternalEventListener, onCoverStateChanged : stop recording");
                stopRecordingAccordingToAction(RecordingStopReason.SVIEW_COVER_CLOSED);
            }
        }

        // State 0 clears and state 2 sets the circuit-switched call flag on the recorder. State 1
        // only matters on the sub display, where it cancels a still-open sound popup and ends the
        // service.
        @Override
        public void onCallStateChanged(int state) {
            Log.d(TAG, "mExternalEventListener, onCallStateChanged : call state is " + state);
            if (state == 0) {
                setCsCallStateEnabled(false);
            } else if (state == 2) {
                setCsCallStateEnabled(true);
            }
            if (DeviceUtils.isSubDisplayOn(mContext) && state == 1 && isSoundSettingSuggestionPopupShowing()) {
                mSoundSettingSuggestionPopup.dismiss();
                mScreenRecorderService.stopSelf();
            }
        }

        @Override
        public void onOneHandOperationRunningStateChanged(boolean state) {
        }
    };
    /**
     * Watches task changes to follow the flex panel: a created flex panel task marks the panel
     * expanded, and a removed task either ends top-half flex recording or marks the panel
     * collapsed.
     */
    SemTaskChangeCallback mTaskChangeCallback = new SemTaskChangeCallback() {
        public void onTaskDisplayChanged(int taskId, int newDisplayId) {
        }

        public void onTaskCreated(int taskId, ComponentName componentName) {
            // Matches the flex panel activity by its class name; the pointer button is then hidden
            // through togglePointerIcon(true), the same path used when the pen is inserted.
            if (componentName != null && "com.android.wm.shell.controlpanel.activity.FlexPanelActivity".equals(componentName.getClassName()) && mFloatingView != null && ScreenRecorderUtils.isPointerSupported()) {
                Log.i(TAG, "flex panel expanded");
                mFloatingView.mFlexPanelState = FloatingButtonView.FlexPanelState.EXPANDED;
                togglePointerIcon(true);
            }
        }

        public void onTaskRemoved(int taskId) {
            MultiWindowManagerReflection mw = new MultiWindowManagerReflection();
            // A top-half recording depends on the flex panel, so once the panel is no longer
            // running the session stops with FLEX_PANEL_CLOSED; while the sound popup is still
            // open this branch is skipped.
            if (isFlexModeTopHalfRecording() && !isSoundSettingSuggestionPopupShowing() && !mw.isFlexPanelRunning()) {
                stopRecordingAccordingToAction(RecordingStopReason.FLEX_PANEL_CLOSED);
            } else if (mFloatingView != null && mFloatingView.mFlexPanelState == FloatingButtonView.FlexPanelState.EXPANDED && !mw.isFlexPanelRunning() && ScreenRecorderUtils.isPointerSupported()) {
                Log.i(TAG, "flex panel collapsed");
                mFloatingView.mFlexPanelState = FloatingButtonView.FlexPanelState.COLLAPSED;
                togglePointerIcon(false);
            }
        }

        public void onTaskMovedToFront(ActivityManager.RunningTaskInfo taskInfo) {
        }

        public void onTaskMovedToBack(ActivityManager.RunningTaskInfo taskInfo) {
        }

        public void onActivityRequestedOrientationChanged(int taskId, int requestedOrientation) {
        }
    };
    private DisplayManager.DisplayListener mDisplayListener = new DisplayManager.DisplayListener() {
        @Override
        public void onDisplayAdded(int displayId) {
        }

        @Override
        public void onDisplayRemoved(int displayId) {
        }

        // Reacts to folding and tent-mode changes by comparing the current tent mode and lid state
        // with the last ones seen. Exactly one of the two changing stops the session; both
        // changing together only updates the baseline.
        @Override
        public void onDisplayChanged(int displayId) {
            boolean isTentMode = TentStateManager.getInstance(mContext).isTentMode();
            int folderState = DeviceUtils.getLidState(mContext);
            Log.d(TAG, "onDisplayChanged: displayId = " + displayId + ", folderState = " + folderState + " (1:Close, 0:Open)" + "Tent mode = " + isTentMode);
            // On the sub display an orientation change is handled here, since the floating view
            // must be moved and the pointer guide popup hidden for the new layout.
            if (DeviceUtils.isSubDisplayOn(mContext)) {
                Configuration configuration = mContext.getResources().getConfiguration();
                int orientation = configuration.orientation;
                Log.d(TAG, "onDisplayChanged orientation : " + (orientation == Configuration.ORIENTATION_LANDSCAPE ? "LANDSCAPE" : "PORTRAIT"));
                if (mOldOrientation != orientation) {
                    mFloatingView.updatePosition(false, configuration);
                    mFloatingView.hidePointerGuidePopup();
                    mOldOrientation = orientation;
                }
            }
            // Both values changed at once, for example lid 0 to 1 while tent mode goes from false
            // to true; only the baseline is updated and recording continues.
            if (isTentMode != mIsPreviousTentMode && mPreviousLidState != folderState) {
                mIsPreviousTentMode = isTentMode;
                mPreviousLidState = folderState;
            } else if (displayId >= 1) {
                Log.d(TAG, "onDisplayChanged : screen recording running on cover screen");
            } else {
                // Exactly one of the two changed, for example lid 0 to 1 with tent mode unchanged,
                // so a running recording is stopped with FOLDER_STATE_CHANGED.
                if ((mIsPreviousTentMode != isTentMode && mPreviousLidState == folderState) || (isTentMode == mIsPreviousTentMode && mPreviousLidState != folderState)) {
                    if (mIsRecording) {
                        Log.d(TAG, "onDisplayChanged: stopRecording");
                        stopRecording(RecordingStopReason.FOLDER_STATE_CHANGED);
                    }
                    // A running countdown, or the sound popup on a flip-type device, is cancelled
                    // through stopRecordingAccordingToAction, which after the stop above no longer
                    // sees mIsRecording and takes its countdown or popup branch.
                    if ((DeviceUtils.isSupportFoldableTypeFlip() && isSoundSettingSuggestionPopupShowing()) || mCountDownTimer != null) {
                        stopRecordingAccordingToAction(RecordingStopReason.FOLDER_STATE_CHANGED);
                    }
                }
                mIsPreviousTentMode = isTentMode;
                mPreviousLidState = folderState;
            }
        }
    };
    /**
     * The no-argument Handler binds to the looper of the thread that builds the controller, so
     * that thread must have one. The observer keeps mIsShowPointerEnabled and the pointer button
     * in step with the pen settings.
     */
    private ContentObserver mSPenSettingChangeObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            if (!DeviceUtils.isSpenSupportedDisplay(mContext)) {
                return;
            }
            // A disabled digitizer turns the pointer off and hides its button whatever the hover
            // setting is; the hover setting is read only when the digitizer is on.
            if (Settings.System.getInt(mContext.getContentResolver(), "pen_digitizer_enabled", 1) == 0) {
                mIsShowPointerEnabled = false;
                if (mIsPointerOn) {
                    setPointerIconEnabled(false);
                    mFloatingView.setPointerButtonEnabled(false);
                    mIsPointerOn = false;
                }
                mFloatingView.hidePointerIcon();
            } else if (Settings.System.getInt(mContext.getContentResolver(), "pen_hovering_pointer", 1) == 1) {
                mIsShowPointerEnabled = true;
                if (!mIsSPenInserted) {
                    mFloatingView.showPointerIcon();
                }
            } else {
                mIsShowPointerEnabled = false;
                if (mIsPointerOn) {
                    setPointerIconEnabled(false);
                    mFloatingView.setPointerButtonEnabled(false);
                    mIsPointerOn = false;
                }
                mFloatingView.hidePointerIcon();
            }
        }
    };
    /**
     * On the sub display, turning the flashlight on while the sound popup is open cancels the
     * popup and ends the service; all other cases return early.
     */
    private ContentObserver mFlashlightSettingChangeObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            if (!DeviceUtils.isSubDisplayOn(mContext) || Settings.Secure.getInt(mContext.getContentResolver(), "flashlight_enabled", 0) != 1 || !isSoundSettingSuggestionPopupShowing()) {
                return;
            }
            mSoundSettingSuggestionPopup.dismiss();
            mScreenRecorderService.stopSelf();
        }
    };
    private int mAudioMode = 0;
    private Object mUserSwitchObserver = null;
    private boolean mIsManualStart;
    private ScreenRecorderService mScreenRecorderService;
    private Context mContext;
    private ScreenRecorder mScreenRecorder;
    private int mOldOrientation;
    private int mOldDensityDpi;
    private int mOldScreenHeight;
    private int mOldScreenWidth;
    private boolean mIsNightMode;
    private boolean mIsShowPointerEnabled;
    private int mFocusedUserId;
    private boolean mIsPreviousTentMode;
    private SeslKoreanGeneralizer mKoreanGeneralizer;
    private InputManager mInputManager;
    /**
     * Receives the audio-permission result and either continues to the precondition checks or ends
     * the session.
     */
    private PermissionManager.ResultHandler mAudioPermissionHandler = new PermissionManager.ResultHandler() {
        @Override
        public void onPermissionResult(boolean hasPermission, boolean isShownAppInfoSettingPopup) {
            Log.d(TAG, "onPermissionResult mAudioPermissionHandler, hasPermission is " + hasPermission + "isShownAppInfoSettingPopup is " + isShownAppInfoSettingPopup);
            if (hasPermission) {
                checkPreConditionsThenStartRecording();
            } else {
                Log.i(TAG, "onPermissionResult, RECORD_AUDIO permission is denied");
                // Denied without the app-info settings popup: any stored sound choice that records
                // audio is switched to mute, so recording still starts, silently, without the
                // permission.
                if (!isShownAppInfoSettingPopup) {
                    ScreenRecorderSharePreference pref = ScreenRecorderSharePreference.getInstance();
                    String recordSound = pref.loadStringState(mContext, "record_sound", "media_sound");
                    if ("media_sound".equals(recordSound) || "all_sounds_with_mic".equals(recordSound)) {
                        pref.saveStringState(mContext, "record_sound", "mute");
                    }
                    checkPreConditionsThenStartRecording();
                } else {
                    mContext.sendBroadcast(new Intent("com.samsung.android.app.screenrecorder.off"));
                    mScreenRecorderService.stopSelf();
                }
            }
        }
    };
    /**
     * Reacts when the camera becomes unavailable; the client package is read from a system
     * property to tell another app's camera use from this app's own selfie view.
     */
    private CameraAvailabilityMonitor.CameraAvailableListener mCameraAvailableListener = new CameraAvailabilityMonitor.CameraAvailableListener() {
        @Override
        public void onCameraAvailable(boolean available) {
            Log.i(TAG, "onCameraAvailable : available = " + available);
            if (!available) {
                String pkgName = SemSystemPropertiesWrapper.get("service.camera.client");
                Log.i(TAG, "onCameraAvailable is false, mIsProfileOn is " + mIsProfileOn);
                // Another package took the camera while the selfie view was on, so the view is
                // hidden, its button disabled and a toast explains why.
                if (mIsProfileOn && !"com.samsung.android.app.smartcapture".equals(pkgName)) {
                    hideProfile();
                    mFloatingView.setProfileButtonEnabled(false);
                    Toast.makeText(mContext, R.string.selfie_turned_off_to_open_camera, Toast.LENGTH_SHORT).show();
                }
                if (mIsRecording && !mIsCameraOpenedForPIP) {
                    ScreenRecorderUtils.playRecordingSound(mContext, ScreenRecorderUtils.SoundType.RECORDING_START);
                }
            }
        }
    };
    /**
     * Maps recorder error codes to stop reasons; codes not listed here, including success, leave
     * the session running. Codes mapped to NOT_ENOUGH_STORAGE, CODEC_ERROR,
     * SYSTEM_AUDIO_IS_NOT_SUPPORTED, RECORDING_FILE_DELETED and INTERNAL_ERROR count as critical,
     * so stopRecording then skips mScreenRecorder.stop().
     */
    private ScreenRecorderListener mRecordingFinishedListener = new ScreenRecorderListener() {
        @Override
        public void onRecorderFinished(ScreenRecorderContext recorderContext) {
            Log.i(TAG, "onRecorderFinished");
            switch (recorderContext.errCode) {
                case -60005:
                    stopRecording(RecordingStopReason.RECORDING_FILE_DELETED);
                    break;
                case -60000:
                    stopRecording(RecordingStopReason.NOT_ENOUGH_STORAGE);
                    break;
                case -31138:
                    stopRecording(RecordingStopReason.SYSTEM_AUDIO_IS_NOT_SUPPORTED);
                    break;
                case 1100:
                case 1101:
                    stopRecording(RecordingStopReason.CODEC_ERROR);
                    break;
                case 1001:
                case 1002:
                case 1003:
                case 1004:
                case 1005:
                case 1007:
                    stopRecording(RecordingStopReason.INTERNAL_ERROR);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRecorderMuxerStarted(ScreenRecorderContext recorderContext) {
            Log.i(TAG, "onRecorderMuxerStarted");
        }

        // The elapsed-time ticks start when the recorder reports its timer started, not when
        // start() is called, so the first shown second follows the recorder's own start.
        @Override
        public void onRecorderTimerStarted() {
            startTimer();
        }
    };

    /**
     * On the sub display the themed context wraps a window context of overlay type so views and
     * dialogs can be added there; otherwise it wraps the application context.
     */
    public ScreenRecorderController(ScreenRecorderService screenRecorderService) {
        mScreenRecorderService = screenRecorderService;
        if (DeviceUtils.isSubDisplayOn(screenRecorderService)) {
            mContext = new ContextThemeWrapper(ContextUtil.getWindowContext(screenRecorderService.getApplicationContext(), WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY), R.style.AppTheme);
        } else {
            mContext = new ContextThemeWrapper(screenRecorderService.getApplicationContext(), R.style.AppTheme);
        }
        // Manual start comes from plugin configuration; when true, recording starts paused and the
        // user begins it with the first resume.
        mIsManualStart = CapturePluginManager.INSTANCE.readBoolean(mContext, "screenRecorderProvideStartButton");
        Log.i(TAG, "ManualStart = " + mIsManualStart);
        mScreenRecorder = new ScreenRecorder(mContext);
        // Keeps the starting orientation, density and screen size so onConfigurationChanged can
        // react only to real changes in them.
        Configuration config = mContext.getResources().getConfiguration();
        mOldOrientation = config.orientation;
        mOldDensityDpi = config.densityDpi;
        mOldScreenHeight = config.screenHeightDp;
        mOldScreenWidth = config.screenWidthDp;
        mIsNightMode = DeviceUtils.isNightMode(mContext);
        mIsShowPointerEnabled = Settings.System.getInt(mContext.getContentResolver(), "pen_hovering_pointer", 1) == 1;
        IntentFilter penInsertFilter = new IntentFilter();
        penInsertFilter.addAction("com.samsung.pen.INSERT");
        // Sticky broadcast tells whether the pen is currently inserted
        Intent penInsertIntent = mContext.registerReceiver(null, penInsertFilter, Context.RECEIVER_EXPORTED);
        if (penInsertIntent != null) {
            mIsSPenInserted = penInsertIntent.getBooleanExtra("penInsert", false);
        }
        mFocusedUserId = DeviceUtils.getFocusedUserId(mContext);
        Log.i(TAG, "FocusedUserId = " + mFocusedUserId);
        // Tent-mode baseline for the display listener; the lid-state baseline is set later, when
        // the sound popup opens.
        mIsPreviousTentMode = TentStateManager.getInstance(mContext).isTentMode();
        mKoreanGeneralizer = new SeslKoreanGeneralizer();
        mInputManager = (InputManager) mContext.getSystemService(Context.INPUT_SERVICE);
    }

    /**
     * Pushes a new audio output type and device type into the audio manager, then the plug state
     * into the recorder; each part is skipped when its object is null.
     */
    private void processAudioOutputDeviceChangeEvent(int audioOutputType, int deviceType, boolean isPlugged) {
        Log.i(TAG, "processAudioOutputDeviceChangeEvent: audioOutputType is " + audioOutputType + " isPlugged is " + isPlugged);
        RecordingAudioManager recordingAudioManager = mRecordingAudioManager;
        if (recordingAudioManager != null) {
            Log.i(TAG, "SEM_STREAM_DEVICES_CHANGED_ACTION currentAudioOutputType = " + audioOutputType + " , before deviceType :" + mRecordingAudioManager.getAudioOutputType());
            mRecordingAudioManager.setAudioOutputType(audioOutputType);
            mRecordingAudioManager.setInternalType(deviceType);
        }
        ScreenRecorder screenRecorder = mScreenRecorder;
        if (screenRecorder != null) {
            screenRecorder.setPlugState(isPlugged);
            // With microphone mixing (source 4) and the single-mic feature on, the recorder's
            // preferred input device also follows the plug state.
            if (mAudioSource == 4 && AudioUtil.isScreenRec1MicEnabled()) {
                Log.i(TAG, "processAudioOutputDeviceChangeEvent: mAudioSource is " + mAudioSource + "setPreferredDevice!!");
                mScreenRecorder.setPreferredDevice(isPlugged);
            }
        }
    }

    /**
     * Forwards a changed media-stream volume to the recorder, if one exists.
     */
    private void processMusicVolumeChangeEvent(int intExtra) {
        Log.i(TAG, "processMusicVolumeChangeEvent");
        Log.i(TAG, "SEM_VOLUME_CHANGED_ACTION: STREAM_MUSIC changed: " + intExtra);
        ScreenRecorder screenRecorder = mScreenRecorder;
        if (screenRecorder != null) {
            screenRecorder.onMusicVolumeChanged(intExtra);
        }
    }

    /**
     * Sets manual-start and top-only flags on the floating view before initRecordingView, so the
     * view is built with them; the recorded-area boundary is drawn only for top-half flex
     * recording.
     */
    private void addRecordingUI() {
        Log.i(TAG, "addRecordingUI()");
        mFloatingView.setManualStart(mIsManualStart);
        mFloatingView.setTopOnlyRecording(isFlexModeTopHalfRecording());
        mFloatingView.initRecordingView();
        if (isFlexModeTopHalfRecording()) {
            mRecordedBoundary.init();
        }
    }

    /**
     * Returns true only when overlays are already allowed. Otherwise it shows a dialog and returns
     * false, and every dismissal of that dialog stops the service, so the start action simply ends
     * there.
     */
    private boolean canDrawOverlay() {
        if (Settings.canDrawOverlays(mContext)) {
            return true;
        }
        AppOpsManager appOpsManager = (AppOpsManager) mContext.getSystemService(Context.APP_OPS_SERVICE);
        // A window context of system-dialog type lets the dialogs below be shown from the service
        // without an activity.
        Context windowContext = SepWrapper.Context.createWindowContext(mContext, WindowManager.LayoutParams.TYPE_SYSTEM_DIALOG, null);
        if (appOpsManager != null) {
            // MODE_IGNORED means overlays are blocked by policy. The
            // dialog then explains this instead of sending the user to Settings.
            int appOpsMode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, android.os.Process.myUid(), mContext.getPackageName());
            Log.i(TAG, "appOps mode = " + appOpsMode);
            // App-ops mode MODE_IGNORED gets an OK-only dialog, as the existing comment describes,
            // and no settings button.
            if (appOpsMode == AppOpsManager.MODE_IGNORED) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(windowContext, R.style.DialogAlertTheme);
                dialogBuilder.setTitle(R.string.cannot_record_screen_title).setMessage(mContext.getString(R.string.cannot_record_security_policy)).setPositiveButton(R.string.ok, (dialog, which) -> mScreenRecorderService.stopSelf());
                AlertDialog chkDialog = dialogBuilder.create();
                chkDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_DIALOG);
                chkDialog.show();
                chkDialog.setOnDismissListener(dialog -> mScreenRecorderService.stopSelf());
                return false;
            }
        }
        Log.i(TAG, "request overlay permission");
        AlertDialog.Builder dialogBuilder2 = new AlertDialog.Builder(windowContext, R.style.DialogAlertTheme);
        AlertDialog.Builder positiveButton = dialogBuilder2.setTitle(R.string.cannot_record_screen_title);
        Context context = mContext;
        String message = context.getString(R.string.appear_on_top_permission_popup_body, context.getString(R.string.samsung_capture));
        // The settings button opens the overlay permission page for this package and stops the
        // service, so the user has to start recording again after granting the permission.
        positiveButton.setMessage(message).setPositiveButton(R.string.settings, (dialog, which) -> {
            Uri uri = Uri.parse("package:" + mContext.getPackageName());
            Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mContext.startActivity(intent);
            mScreenRecorderService.stopSelf();
        });
        mAppearOnTopGuidePopup = dialogBuilder2.create();
        mAppearOnTopGuidePopup.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_DIALOG);
        mAppearOnTopGuidePopup.show();
        mAppearOnTopGuidePopup.setOnDismissListener(dialog -> mScreenRecorderService.stopSelf());
        return false;
    }

    /**
     * Caps text in the sub-display sound popup at a 1.3 font scale. Each size is divided by the
     * current scale, rounded up, multiplied by 1.3 and rounded down; a 40 px size at scale 2.0
     * gives 40/2 = 20, 20 × 1.3 = 26 px. At scale 1.3 or less nothing changes.
     */
    private void checkMaxFontSize(View v) {
        Resources res = mContext.getResources();
        float currentFontSize = res.getConfiguration().fontScale;
        TextView tv_msg = (TextView) v.findViewById(R.id.sound_suggestion_msg);
        TextView tv_desc = (TextView) v.findViewById(R.id.sound_suggestion_radio_title);
        RadioButton rb_mute = v.findViewById(R.id.sound_suggestion_sound_type_mute_radio);
        RadioButton rb_media = v.findViewById(R.id.sound_suggestion_sound_type_media_radio);
        RadioButton rb_all = v.findViewById(R.id.sound_suggestion_sound_type_all_radio);
        SwitchCompat switchBar = v.findViewById(R.id.screen_recorder_show_taps_switch);
        int defaultMsgTextSize = res.getDimensionPixelOffset(R.dimen.screen_recorder_sound_suggestion_msg_text_size);
        int defaultDescTextSize = res.getDimensionPixelOffset(R.dimen.screen_recorder_sound_suggestion_radio_title_text_size);
        int defaultRadioMuteTextSize = res.getDimensionPixelOffset(R.dimen.screen_recorder_sound_suggestion_radio_text_size);
        int defaultRadioMediaTextSize = res.getDimensionPixelOffset(R.dimen.screen_recorder_sound_suggestion_radio_text_size);
        int defaultRadioAllTextSize = res.getDimensionPixelOffset(R.dimen.screen_recorder_sound_suggestion_radio_text_size);
        int defaultSwitchBarTextSize = res.getDimensionPixelOffset(R.dimen.screen_recorder_sound_suggestion_show_taps_text_size);
        if (currentFontSize > 1.3f) {
            tv_msg.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) Math.floor(Math.ceil((double) (((float) defaultMsgTextSize) / currentFontSize)) * 1.3f));
            tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) Math.floor(Math.ceil((double) (((float) defaultDescTextSize) / currentFontSize)) * 1.3f));
            rb_mute.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) Math.floor(Math.ceil((double) (((float) defaultRadioMuteTextSize) / currentFontSize)) * 1.3f));
            rb_media.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) Math.floor(Math.ceil((double) (((float) defaultRadioMediaTextSize) / currentFontSize)) * 1.3f));
            rb_all.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) Math.floor(Math.ceil((double) (((float) defaultRadioAllTextSize) / currentFontSize)) * 1.3f));
            switchBar.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) Math.floor(Math.ceil((double) (((float) defaultSwitchBarTextSize) / currentFontSize)) * 1.3f));
        }
    }

    /**
     * Returns 0 when the microphone is not in use, and -21138, the code showErrorToast turns into
     * the mic-in-use message, when it is in use or when the check throws.
     */
    private int checkMicAvailable() {
        int ret = -21138;
        try {
            boolean isMic = isRecordActive(1);
            Log.d(TAG, "checkMicAvailable : isMic is " + isMic);
            if (isMic) {
                Log.e(TAG, "checkMicAvailable : isRecordActive TRUE");
            } else {
                Log.i(TAG, "checkMicAvailable : isRecordActive FALSE");
                ret = 0;
            }
        } catch (Exception e) {
        }
        Log.i(TAG, "checkMicAvailable : done - " + ret);
        return ret;
    }

    /**
     * Runs the start checks in order: screenshot probe, battery, storage, call state and desktop
     * connection. Each failure shows its own toast and throws, and
     * checkPreConditionsThenStartRecording turns any throw into ending the session. Call state
     * never fails a check; it only marks the recorder.
     */
    private void checkPreConditions() throws Exception {
        Log.i(TAG, "checkPreConditions");
        Bitmap shot;
        try {
            // A test screenshot proves the screen can be captured; an empty bitmap is treated as a
            // secure layer and reported with code -50004.
            shot = CaptureUtils.captureScreen(TAG, mContext, 1.0f, 2038);
        } catch (Exception e) {
            showErrorToast(-50003);
            Log.e(TAG, "ScreenRecorderError.PRE_SCREENSHOT_FAILED");
            throw e;
        }
        if (ImageUtils.isEmpty(shot)) {
            showErrorToast(-50004);
            throw new Exception("Secure layer detected. Screenshot failed");
        }
        ImageUtils.recycle(shot);
        Log.i(TAG, "[check] battery");
        // Battery at 5 percent or lower, or 200 MB or less of free external storage, blocks the
        // start; 6 percent and 201 MB pass.
        if (ScreenRecorderUtils.getBatteryLevel(mContext) <= 5) {
            showErrorToast(-50000);
            throw new Exception("Low battery");
        }
        Log.i(TAG, "[check] device memory");
        if (FileSystemUtil.getExternalStorageAvailableSpaceMB() <= 200) {
            showErrorToast(-50006);
            throw new Exception("Not enough memory");
        }
        Log.i(TAG, "[check] during call state");
        if (ScreenRecorderUtils.isDuringCsCallState(mContext)) {
            setCsCallStateEnabled(true);
        }
        if (ScreenRecorderUtils.isDuringPsCallState(mContext)) {
            setPsCallStateEnabled(true);
        }
        Log.i(TAG, "[check] dex on pc");
        // Desktop mode together with connection state 3 in the system setting blocks the start
        // with code -50005.
        if (DexUtils.isDesktopModeEnabled(mContext) && Settings.System.getInt(mContext.getContentResolver(), "dexonpc_connection_state", 0) == 3) {
            showErrorToast(-50005);
            throw new Exception("Dex on PC opened");
        }
    }

    /**
     * A failed check sends the off broadcast and stops the service. Otherwise the start is posted
     * to the current thread's looper, so it runs after the callback that confirmed the popup has
     * returned.
     */
    private void checkPreConditionsThenStartRecording() {
        Log.i(TAG, "checkPreConditionsThenStartRecording");
        try {
            checkPreConditions();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            mContext.sendBroadcast(new Intent("com.samsung.android.app.screenrecorder.off"));
            mScreenRecorderService.stopSelf();
            return;
        }
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                initRecording();
                // Hidden toolbar without manual start: recording begins at once, with no
                // countdown.
                if (ScreenRecorderUtils.shouldHideRecordingToolbar(mContext) && !mIsManualStart) {
                    startRecording();
                } else if (mIsManualStart) {
                    mFloatingView.showToolBar();
                    mIsPausing = true;
                    startRecording();
                    onPauseButtonClick(mIsPausing);
                } else {
                    startCountDownTimer();
                }
            }
        });
    }

    /**
     * The sub display gets a plain recording title; the main display's title invites a tap, which
     * matches the stop action only set there in stayForeground.
     */
    private String getNotificationTitle() {
        return DeviceUtils.isSubDisplayOn(mContext) ? mContext.getResources().getString(R.string.notification_screen_recording) : mContext.getResources().getString(R.string.notification_tap_here_to_stop);
    }

    private int getRecorderStatus() {
        return this.mRecorderStatusManager.getRecorderStatus();
    }

    /**
     * The input-method dialog type is used only on the main display while the keyboard is visible;
     * everything else uses the overlay type.
     */
    private int getSoundSettingSuggestionPopupWindowType() {
        if (DeviceUtils.isSubDisplayOn(mContext) || !DeviceUtils.isKeyboardVisible(mContext)) {
            // The input-method dialog type is used only on the main display while the keyboard is
            // visible.
            return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        return WindowManager.LayoutParams.TYPE_INPUT_METHOD_DIALOG;
    }

    /**
     * Does nothing when no camera view was created. The booster stops before hiding, and both
     * profile flags are cleared even if hide throws.
     */
    private void hideProfile() {
        FloatingCameraView floatingCameraView = mFloatingCameraView;
        if (floatingCameraView != null) {
            mBooster.stop();
            try {
                floatingCameraView.hide();
            } catch (Exception e) {
                Log.e(TAG, "hideProfile, Exception occurred : " + e.toString());
            }
            mIsProfileOn = false;
            mIsCameraOpenedForPIP = false;
        }
    }

    /**
     * Creates a new audio manager for each recording; startRecording reads its output type, and
     * the stream-device broadcasts update it.
     */
    private void initAudioManager() {
        RecordingAudioManager recordingAudioManager = new RecordingAudioManager(mContext);
        mRecordingAudioManager = recordingAudioManager;
        recordingAudioManager.init();
    }

    /**
     * The camera view exists only where picture-in-picture is supported, but the camera
     * availability monitor is registered in every case.
     */
    private void initProfile() {
        if (ScreenRecorderUtils.isPipSupported()) {
            mFloatingCameraView = new FloatingCameraView(mContext);
            mFloatingCameraView.setCameraStateListener(this);
            mFloatingCameraView.setRecordTopOnly(isFlexModeTopHalfRecording());
        }
        mCameraAvailabilityMonitor = CameraAvailabilityMonitor.getInstance(mContext);
        registerCameraAvailableListener();
    }

    /**
     * Settings load first because the audio source and flex flag they affect are read by the steps
     * after it; the recorder and annotation view get the same top-only flag as the floating view.
     */
    private void initRecording() {
        Log.d(TAG, "initRecording");
        loadSettings();
        initAudioManager();
        initProfile();
        addRecordingUI();
        mScreenRecorder.setRecordTopOnly(isFlexModeTopHalfRecording());
        mAnnotationView.setRecordTopOnly(isFlexModeTopHalfRecording());
        mScreenRecorder.setManualStart(mIsManualStart);
    }

    /**
     * True for automatic starts, and for manual starts only once the first resume has happened;
     * with manual start and no resume yet it is false.
     */
    private boolean isAutoStartedOrManualStarted() {
        return !mIsManualStart || mIsResumeClickedAtLeastOnce;
    }

    /**
     * These reasons come from recorder errors; stopRecording skips mScreenRecorder.stop() for
     * them.
     */
    private boolean isCriticalError(RecordingStopReason stopReason) {
        return stopReason == RecordingStopReason.NOT_ENOUGH_STORAGE || stopReason == RecordingStopReason.INTERNAL_ERROR || stopReason == RecordingStopReason.CODEC_ERROR || stopReason == RecordingStopReason.SYSTEM_AUDIO_IS_NOT_SUPPORTED || stopReason == RecordingStopReason.RECORDING_FILE_DELETED;
    }

    /**
     * Interruption filters 2, 3 and 4 count as do-not-disturb already being on; any other value
     * counts as off.
     */
    private boolean isDoNotDisturbEnabled() {
        int filter = ((NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE)).getCurrentInterruptionFilter();
        Log.i(TAG, "currentInterruptionFilter=" + filter);
        return filter == 3 || filter == 2 || filter == 4;
    }

    /**
     * Do-not-disturb is managed only when the plugin configuration enables it and notification
     * policy access has been granted.
     */
    private boolean isDoNotDisturbSupported() {
        return CapturePluginManager.INSTANCE.readBoolean(mContext, "screenRecorderDoNotDisturb") && isNotificationPolicyAccessGranted();
    }

    /**
     * Top-half recording needs the flex flag and the saved preference, which defaults to true when
     * never set.
     */
    private boolean isFlexModeTopHalfRecording() {
        return mIsFlexModeRecording && mPref.loadBooleanState(mContext, "record_top_flex_mode", true);
    }

    private boolean isNotificationPolicyAccessGranted() {
        return ((NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE)).isNotificationPolicyAccessGranted();
    }

    private boolean isRecordActive(int audioSource) {
        return SepWrapper.AudioManager.semIsRecordActive((AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE), audioSource);
    }

    private boolean isSoundSettingSuggestionPopupShowing() {
        AlertDialog alertDialog = this.mSoundSettingSuggestionPopup;
        return alertDialog != null && alertDialog.isShowing();
    }

    /**
     * Decides whether a stopped recording is kept. It returns true only when the recording URI
     * exists in the content resolver, the recorder produced a file name, and the session really
     * started. Every false path stops the service, and the two late ones also delete the entry
     * from the media store.
     */
    private boolean isValidFile(RecordingStopReason stopReason) {
        if (mScreenRecorder.getRecordingUri() == null) {
            Log.i(TAG, "The recording file does not exist. maybe it's not created.");
            mScreenRecorderService.stopSelf();
            return false;
        }
        Cursor cursor = mContext.getContentResolver().query(mScreenRecorder.getRecordingUri(), null, null, null, null);
        // A missing or empty query result means the file was removed during recording, so the
        // deleted-file toast is shown and the cursor is closed when present.
        if (cursor == null || cursor.getCount() <= 0) {
            Log.i(TAG, "The file does not exist. maybe recording file was deleted or moved.");
            showRecordingStopReasonToast(RecordingStopReason.RECORDING_FILE_DELETED);
            mScreenRecorderService.stopSelf();
            if (cursor != null) {
                cursor.close();
            }
            return false;
        }
        mFileName = mScreenRecorder.getFileName();
        // An empty file name means nothing was saved; a user stop then shows the too-short toast,
        // a codec error its own toast, and other reasons no toast.
        if ("".equals(mFileName)) {
            Log.i(TAG, "The saved file does not exist : " + stopReason);
            if (RecordingStopReason.ACTION_STOP.equals(stopReason)) {
                showRecordingStopReasonToast(RecordingStopReason.RECORDING_TIME_TOO_SHORT);
            } else if (RecordingStopReason.CODEC_ERROR.equals(stopReason)) {
                showRecordingStopReasonToast(RecordingStopReason.CODEC_ERROR);
            }
            MediaUtil.deleteFromDB(mContext, mScreenRecorder.getRecordingUri());
            mScreenRecorderService.stopSelf();
            cursor.close();
            return false;
        } else if (!mIsManualStart || mIsResumeClickedAtLeastOnce) {
            cursor.close();
            return true;
        } else {
            Log.w(TAG, "Did not click resume button : " + stopReason);
            if (RecordingStopReason.ACTION_STOP.equals(stopReason)) {
                showRecordingStopReasonToast(RecordingStopReason.RECORDING_TIME_TOO_SHORT);
            }
            MediaUtil.deleteFromDB(mContext, mScreenRecorder.getRecordingUri());
            mScreenRecorderService.stopSelf();
            cursor.close();
            return false;
        }
    }

    /**
     * Both the monitor and the listener are registered; nothing happens before initProfile has set
     * the monitor.
     */
    private void registerCameraAvailableListener() {
        CameraAvailabilityMonitor cameraAvailabilityMonitor = mCameraAvailabilityMonitor;
        if (cameraAvailabilityMonitor != null) {
            cameraAvailabilityMonitor.registerCameraAvailabilityMonitor();
            mCameraAvailabilityMonitor.registerListener(mCameraAvailableListener);
        }
    }

    /**
     * One receiver handles all system events that can end or change the session; most of them end
     * the session through stopRecordingAccordingToAction.
     */
    private void registerEventReceiver() {
        mEventReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                Log.i(TAG, "onReceive, action = " + action);
                if (action == null) {
                    return;
                }
                switch (action) {
                    case "android.intent.action.SCREEN_OFF":
                        // On the sub display with a secure lock screen, screen-off cancels a
                        // still-open sound popup and ends the service before any recording check.
                        if (DeviceUtils.isSubDisplayOn(mContext) && ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardSecure() && isSoundSettingSuggestionPopupShowing()) {
                            mSoundSettingSuggestionPopup.dismiss();
                            mScreenRecorderService.stopSelf();
                            return;
                        }
                        // Screen-off stops a recording or cancels a countdown (status 1); other
                        // states are left alone here.
                        if (mIsRecording || getRecorderStatus() == 1) {
                            stopRecordingAccordingToAction(RecordingStopReason.SCREEN_OFF);
                        }
                        break;
                    case "android.samsung.media.action.AUDIO_MODE":
                        // Audio mode 3 marks a packet-switched call on the recorder; any other
                        // mode clears it.
                        if (intent.getIntExtra("android.samsung.media.extra.AUDIO_MODE", 0) == 3) {
                            setPsCallStateEnabled(true);
                        } else {
                            setPsCallStateEnabled(false);
                        }
                        break;
                    case "android.media.VOLUME_CHANGED_ACTION":
                        // Only stream type 3 with a value that differs from the previous one is
                        // forwarded, so repeated broadcasts with the same volume are dropped.
                        if (intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", 1) == 3) {
                            int volume = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", 0);
                            if (volume != intent.getIntExtra("android.media.EXTRA_PREV_VOLUME_STREAM_VALUE", 0)) {
                                processMusicVolumeChangeEvent(volume);
                            }
                        }
                        break;
                    case "com.samsung.intent.action.GOOGLE_CAST_MIRRORING_CONNECTION_CHANGED":
                        if (intent.getIntExtra("state", 0) == 1) {
                            stopRecordingAccordingToAction(RecordingStopReason.SMART_VIEW_START);
                        }
                        break;
                    case "android.media.STREAM_DEVICES_CHANGED_ACTION":
                        // Only stream type 1 device changes are handled, and only after the audio
                        // manager exists.
                        if (intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1) == 1) {
                            int deviceType = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_DEVICES", -1);
                            if (mRecordingAudioManager == null) {
                                Log.e(TAG, "mRecordingAudioManager is null");
                                break;
                            }
                            // With audio mode 2, output type 0, cached internal type 128 and a new
                            // device type of 1, the cached types are updated quietly and the
                            // recorder is not told about a plug change.
                            if (2 == mAudioMode && mRecordingAudioManager.getAudioOutputType() == 0 && 128 == mRecordingAudioManager.getInternalType() && 1 == deviceType) {
                                Log.i(TAG, "Skip processAudioOutputDeviceChangeEvent()");
                                int deviceInfoType = AudioUtil.getCurrentAudioDeviceInfoType(mContext);
                                mRecordingAudioManager.setInternalType(deviceType);
                                mRecordingAudioManager.setAudioOutputType(AudioUtil.getCurrentAudioOutputType(deviceInfoType, deviceType));
                                break;
                            }
                            // Output type 0 is passed on as plugged and 1 as unplugged; any other
                            // type is only logged.
                            int outputType = AudioUtil.getAudioOutputTypeFromInternalType(mContext, deviceType);
                            if (outputType == 0) {
                                processAudioOutputDeviceChangeEvent(outputType, deviceType, true);
                            } else if (outputType == 1) {
                                processAudioOutputDeviceChangeEvent(outputType, deviceType, false);
                            } else {
                                Log.e(TAG, "SEM_STREAM_DEVICES_CHANGED_ACTION exceptional case :" + outputType);
                            }
                        }
                        break;
                    case "com.samsung.intent.action.WIFI_DISPLAY_SOURCE_STATE":
                        // Screen mirroring state 1 stops the session; the connection checks pick
                        // the reason so the toast names the right cause.
                        if (intent.getIntExtra("state", -1) == 1) {
                            if (DexUtils.isDexOnPcConnected(mContext)) {
                                Log.i(TAG, "isDexOnPcConnected : true");
                                stopRecordingAccordingToAction(RecordingStopReason.DEX_ON_PC);
                            } else if (DexUtils.isWirelessDexConnected(mContext)) {
                                Log.i(TAG, "isWirelessDexConnected : true");
                                stopRecordingAccordingToAction(RecordingStopReason.WIRELESS_DEX);
                            } else {
                                stopRecordingAccordingToAction(RecordingStopReason.SMART_VIEW_START);
                            }
                        }
                        break;
                    case "android.intent.action.CLOSE_SYSTEM_DIALOGS": {
                        String reason = intent.getStringExtra("reason");
                        Log.i(TAG, "ACTION_CLOSE_SYSTEM_DIALOGS reason is " + reason);
                        // The recent-apps and home keys cancel either pending popup and end the
                        // service; other dialog-close reasons are ignored.
                        if ("recentapps".equals(reason) || "homekey".equals(reason)) {
                            if (isSoundSettingSuggestionPopupShowing()) {
                                mSoundSettingSuggestionPopup.dismiss();
                                mScreenRecorderService.stopSelf();
                            }
                            if (mAppearOnTopGuidePopup != null && mAppearOnTopGuidePopup.isShowing()) {
                                mAppearOnTopGuidePopup.dismiss();
                                mScreenRecorderService.stopSelf();
                            }
                        }
                        break;
                    }
                    case "com.samsung.pen.INSERT": {
                        boolean isPenInserted = intent.getBooleanExtra("penInsert", false);
                        Log.d(TAG, "onReceive, penInsert : " + isPenInserted);
                        // Registration delivers the last sticky pen broadcast at once; the
                        // constructor already read it, so only later changes toggle the pointer
                        // button.
                        if (isInitialStickyBroadcast()) {
                            return;
                        }
                        if (mFloatingView != null) {
                            togglePointerIcon(isPenInserted);
                        }
                        break;
                    }
                    case "com.samsung.intent.action.EMERGENCY_STATE_CHANGED": {
                        int reason = intent.getIntExtra("reason", 0);
                        Log.w(TAG, "emergency state changed (reason = " + reason + ")");
                        // Only emergency reasons 2 and 3 end the session; other reasons are logged
                        // only.
                        if (reason == 2 || reason == 3) {
                            stopRecordingAccordingToAction(RecordingStopReason.EMERGENCY_STATE_CHANGED);
                        }
                        break;
                    }
                    case "com.samsung.keyguard.KEYGUARD_STATE_UPDATE":
                        // A shown lock screen stops a recording or cancels a countdown; other
                        // states are left alone.
                        if (intent.getBooleanExtra("showing", false) && (mIsRecording || getRecorderStatus() == 1)) {
                            stopRecordingAccordingToAction(RecordingStopReason.DEVICE_LOCKED);
                        }
                        break;
                    case "android.intent.action.LOCALE_CHANGED":
                        // The foreground notification is rebuilt so its text uses the new locale,
                        // and a recording toolbar also updates its layout direction.
                        stayForeground();
                        if (mIsRecording) {
                            mFloatingView.checkLayoutDirection();
                        }
                        break;
                    case "com.samsung.sea.rm.DEMO_RESET_STARTED":
                        Log.d(TAG, "onReceive, Demo Reset");
                        stopRecordingAccordingToAction(RecordingStopReason.EVENT_ETC);
                        break;
                    case "com.samsung.android.theme.themecenter.THEME_APPLY_START":
                    case "android.intent.action.ACTION_SHUTDOWN":
                        stopRecordingAccordingToAction(RecordingStopReason.EVENT_ETC);
                        break;
                    case "android.intent.action.USER_BACKGROUND": {
                        int userHandle = intent.getExtras().getInt("android.intent.extra.user_handle");
                        Log.i(TAG, "user " + userHandle + " switch to background");
                        stopRecordingAccordingToAction(RecordingStopReason.ACTION_USER_BACKGROUND);
                        break;
                    }
                    default:
                        break;
                }
            }
        };
        // Every action handled in onReceive above is added here; an action added to the switch
        // without an entry here would never arrive.
        IntentFilter eventIntentFilter = new IntentFilter();
        eventIntentFilter.addAction("android.intent.action.SCREEN_OFF");
        eventIntentFilter.addAction("android.intent.action.ACTION_SHUTDOWN");
        eventIntentFilter.addAction("com.samsung.intent.action.EMERGENCY_STATE_CHANGED");
        eventIntentFilter.addAction("com.samsung.android.theme.themecenter.THEME_APPLY_START");
        eventIntentFilter.addAction("android.intent.action.LOCALE_CHANGED");
        eventIntentFilter.addAction("android.intent.action.USER_BACKGROUND");
        eventIntentFilter.addAction("android.samsung.media.action.AUDIO_MODE");
        eventIntentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        eventIntentFilter.addAction("android.media.STREAM_DEVICES_CHANGED_ACTION");
        eventIntentFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        eventIntentFilter.addAction("com.samsung.intent.action.GOOGLE_CAST_MIRRORING_CONNECTION_CHANGED");
        eventIntentFilter.addAction("com.samsung.intent.action.WIFI_DISPLAY_SOURCE_STATE");
        eventIntentFilter.addAction("com.samsung.pen.INSERT");
        eventIntentFilter.addAction("com.samsung.sea.rm.DEMO_RESET_STARTED");
        eventIntentFilter.addAction("com.samsung.keyguard.KEYGUARD_STATE_UPDATE");
        eventIntentFilter.setPriority(999);
        // Priority 999 places this receiver early among ordered receivers.
        mContext.registerReceiver(mEventReceiver, eventIntentFilter, Context.RECEIVER_EXPORTED);
    }

    /**
     * Creates the detector once per init and attaches the cover and call-state listener.
     */
    private void registerExternalEventDetector() {
        Log.i(TAG, "registerExternalEventDetector");
        mExternalEventDetector = new ExternalEventDetector(mContext);
        mExternalEventDetector.registerListener(mExternalEventListener);
    }

    /**
     * Only the sub display watches the flashlight setting, matching the only case its observer
     * acts on.
     */
    private void registerFlashlightSettingObserver() {
        if (DeviceUtils.isSubDisplayOn(mContext)) {
            mContext.getContentResolver().registerContentObserver(Settings.Secure.getUriFor("flashlight_enabled"), false, mFlashlightSettingChangeObserver);
        }
    }

    /**
     * Shows the finished-recording notification for the saved media and stops the service, making
     * this the last step of a successful save.
     */
    private void registerNotification(Context context, Uri mediaUri) {
        new ScreenRecorderNotification(mContext).show(context, mediaUri);
        mScreenRecorderService.stopSelf();
    }

    /**
     * Registers the pointer-icon change listener only when not already registered, so repeated
     * enabling adds just one listener.
     */
    private void registerPointerIconChangeListener() {
        if (!mIsPointerIconChangedListenerRegistered) {
            InputManager inputManager = mInputManager;
            SepWrapper.InputManager.semRegisterOnPointerIconChangedListener(inputManager, mOnPointerIconChangedListener, null);
            mIsPointerIconChangedListenerRegistered = true;
        }
    }

    /**
     * One observer covers both the hover-pointer and the digitizer settings and reads both on each
     * change.
     */
    private void registerSPenSettingObserver() {
        mContext.getContentResolver().registerContentObserver(Settings.System.getUriFor("pen_hovering_pointer"), false, mSPenSettingChangeObserver);
        mContext.getContentResolver().registerContentObserver(Settings.System.getUriFor("pen_digitizer_enabled"), false, mSPenSettingChangeObserver);
    }

    /**
     * Each view is removed only if it exists. Drawing use is sampled before the annotation view
     * goes away, because the analytics in stopRecording read it afterwards. The timer is stopped
     * last.
     */
    private void removeRecordingUI() {
        Log.i(TAG, "removeRecordingUI()");
        FloatingButtonView floatingButtonView = mFloatingView;
        if (floatingButtonView != null) {
            floatingButtonView.removeRecordingView();
        }
        AnnotationView annotationView = mAnnotationView;
        if (annotationView != null) {
            if (!mUserHasUsedDrawing) {
                mUserHasUsedDrawing = annotationView.isUserUsedDrawing();
            }
            mAnnotationView.removeAnnotationView();
        }
        RecordedAreaBoundary recordedAreaBoundary = mRecordedBoundary;
        if (recordedAreaBoundary != null) {
            recordedAreaBoundary.remove();
        }
        stopTimer();
    }

    /**
     * Posts the save to the current looper, so it runs after the stop callback that called this
     * has returned.
     */
    private void saveInGallery() {
        Log.i(TAG, "saveInGallery");
        new Handler().post(this::saveRecordingToMediaDb);
    }

    /**
     * Enabling sets interruption filter 2 and disabling sets filter 1, whatever filter was in
     * effect before recording.
     */
    private void setDoNotDisturb(boolean enable) {
        Log.i(TAG, "setDoNotDisturb() " + enable);
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (enable) {
            notificationManager.setInterruptionFilter(2);
        } else {
            notificationManager.setInterruptionFilter(1);
        }
    }

    /**
     * Enabling remembers the current forced default icon, draws the hover drawable into a new
     * bitmap and installs it with its hotspot at 0,0. The change listener is registered only when
     * the installed icon really became the forced default. Disabling restores the remembered icon,
     * removes the listener and recycles the bitmap.
     */
    private void setPointerIconEnabled(boolean enable) {
        Log.d(TAG, "setPointerIconEnabled : " + enable);
        if (enable) {
            mForcedDefaultPointerIcon = SepWrapper.PointerIcon.getForcedDefaultPointerIcon();
            Resources res = mContext.getResources();
            Drawable drawable = res.getDrawable(R.drawable.hover_pointer, null);
            mBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(mBitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);
            mPointerIcon = PointerIcon.create(mBitmap, 0.0f, 0.0f);
            PointerIcon currentIcon = mPointerIcon;
            SepWrapper.PointerIcon.setDefaultPointerIcon(2, currentIcon);
            if (currentIcon.equals(SepWrapper.PointerIcon.getForcedDefaultPointerIcon())) {
                registerPointerIconChangeListener();
            }
            return;
        }
        SepWrapper.PointerIcon.setDefaultPointerIcon(2, mForcedDefaultPointerIcon);
        unregisterPointerIconChangeListener();
        Bitmap bitmap = mBitmap;
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    /**
     * Maps precondition and microphone error codes to messages; unknown codes fall back to the
     * generic try-again message.
     */
    private void showErrorToast(int errCode) {
        Log.i(TAG, "showErrorToast:" + errCode);
        int messageResId = R.string.cannot_start_record_try_again;
        switch (errCode) {
            case -50006:
                messageResId = R.string.cannot_record_not_enough_space;
                break;
            case -50005:
                messageResId = R.string.cannot_record_while_using_samsung_dex;
                break;
            case -50004:
                messageResId = R.string.unable_to_record_screen_due_to_security_policy;
                break;
            case -50002:
                messageResId = R.string.cannot_record_receiving_calls;
                break;
            case -50001:
                messageResId = R.string.cannot_record_during_calls;
                break;
            case -50000:
                messageResId = R.string.cannot_record_low_battery;
                break;
            case -21138:
                messageResId = R.string.cannot_record_mic_in_use;
                break;
            default:
                break;
        }
        Context context = mContext;
        Toast.makeText(context, context.getResources().getString(messageResId), Toast.LENGTH_LONG).show();
    }

    /**
     * The booster starts before the camera view opens. mIsCameraOpenedForPIP is set even when init
     * or show throws, while mIsProfileOn is set only after onCameraOpen reports success. The first
     * use is recorded for analytics.
     */
    private void showProfile() {
        FloatingCameraView floatingCameraView = mFloatingCameraView;
        if (floatingCameraView != null) {
            mBooster.start();
            try {
                floatingCameraView.init();
                mFloatingCameraView.show();
            } catch (Exception e) {
                Log.e(TAG, "showProfile, Exception occurred : " + e.toString());
            }
            mIsCameraOpenedForPIP = true;
        }
        if (!mUserHasUsedPIP) {
            mUserHasUsedPIP = true;
        }
        SamsungAnalyticsUtil.sendSelfieModeEventLog();
    }

    /**
     * Picks a message by reason, defaulting to "recording saved" for reasons such as SCREEN_OFF
     * and SVIEW_COVER_CLOSED. On a flip device that is open and not in tent mode the toast uses
     * the application context; otherwise it asks for preferred display type 0.
     */
    private void showRecordingStopReasonToast(RecordingStopReason stopReason) {
        Log.i(TAG, "showRecordingToast reason is " + stopReason);
        String message = mContext.getString(R.string.recording_saved);
        switch (stopReason) {
            case ACTION_USER_BACKGROUND:
                message = mContext.getString(R.string.recording_saved);
                break;
            case EMERGENCY_STATE_CHANGED:
                message = mContext.getString(R.string.recording_saved);
                break;
            case RECORDING_TIME_TOO_SHORT:
                message = mContext.getString(R.string.no_data_recorded_or_saved);
                break;
            case RECORDING_FILE_DELETED:
                message = mContext.getString(R.string.recording_stopped_video_file_deleted_or_moved);
                break;
            case DEX_ON_PC:
                message = mContext.getString(R.string.samsung_dex_opened_recording_stopped_and_saved);
                break;
            case WIRELESS_DEX:
                message = String.format(mContext.getString(R.string.screen_recording_stopped_to_start_ps), "DeX");
                break;
            case TRIM_MEMORY:
                message = mContext.getString(R.string.not_enough_memory_to_record_video_and_saved);
                break;
            case SMART_VIEW_START:
                message = String.format(mContext.getString(R.string.screen_recording_stopped_to_start_ps), "Smart View");
                break;
            case CODEC_ERROR:
                message = mContext.getString(R.string.not_enough_resources_to_record_video_try_again);
                break;
            case INTERNAL_ERROR:
            case SYSTEM_AUDIO_IS_NOT_SUPPORTED:
                message = mContext.getString(R.string.cannot_record_screen_title);
                break;
            case NOT_ENOUGH_STORAGE:
                message = mContext.getString(R.string.not_enough_space_to_continue_recording_video_saved);
                break;
            case EVENT_ETC:
                message = mContext.getString(R.string.recording_saved);
                break;
            case DEVICE_LOCKED:
                message = mContext.getString(R.string.recording_saved);
                break;
            case ACTION_STOP:
                message = mContext.getString(R.string.recording_saved);
                break;
            case EXIT_FROM_SECURE_FOLDER:
                message = mContext.getString(R.string.recording_saved_in_secure_folder);
                break;
            case USER_SWITCHED:
                message = mContext.getString(R.string.user_changed_recording_stopped_and_saved);
                break;
            case FOLDER_STATE_CHANGED:
                message = mContext.getString(R.string.recording_saved);
                break;
            case TENT_MODE_CHANGED:
                message = mContext.getString(R.string.recording_saved);
                break;
            case FLEX_PANEL_CLOSED:
                message = mContext.getString(R.string.flex_mode_ended_recording_saved);
                break;
            default:
                break;
        }
        if (DeviceUtils.isSupportFoldableTypeFlip() && DeviceUtils.getLidState(mContext) == 0 && !TentStateManager.getInstance(mContext).isTentMode()) {
            Toast.makeText(mContext.getApplicationContext(), message, Toast.LENGTH_LONG).show();
        } else {
            Toast toast = Toast.makeText(mContext, message, Toast.LENGTH_LONG);
            SepWrapper.Toast.semSetPreferredDisplayType(toast, 0);
            toast.show();
        }
    }

    /**
     * Builds the sound and options popup shown before each recording. Radio buttons and switches
     * save their value as soon as they change, so Cancel keeps them. The flex option appears only
     * while the flex panel runs, and sets mIsFlexModeRecording. Cancel, back and the close events
     * above all stop the service.
     */
    private void showSoundSettingSuggestionPopup() {
        if (DeviceUtils.isSupportFoldableDualDisplay()) {
            // Foldable dual-display devices record the lid state here as the baseline the display
            // listener compares against.
            mPreviousLidState = DeviceUtils.getLidState(mContext);
            Log.i(TAG, "showSoundSettingSuggestionPopup, folderState = " + mPreviousLidState + " (1:Close, 0:Open)");
        } else {
            Log.i(TAG, "showSoundSettingSuggestionPopup");
        }
        LayoutInflater inflater = LayoutInflater.from(mContext);
        AlertDialog.Builder soundSettingSuggestionPopupBuilder = null;
        View soundSettingSuggestionPopupView = null;
        if (DeviceUtils.isSubDisplayOn(mContext)) {
            soundSettingSuggestionPopupBuilder = new AlertDialog.Builder(mContext, R.style.DialogAlertTheme);
            soundSettingSuggestionPopupView = inflater.inflate(R.layout.sub_display_screen_recorder_sound_suggestion, null);
        } else {
            soundSettingSuggestionPopupBuilder = new AlertDialog.Builder(mScreenRecorderService.getBaseContext(), R.style.DialogAlertTheme);
            soundSettingSuggestionPopupView = inflater.inflate(R.layout.screen_recorder_sound_suggestion, null);
        }
        TextView new_textview_sound_suggestion = (TextView) soundSettingSuggestionPopupView.findViewById(R.id.sound_suggestion_msg);
        new_textview_sound_suggestion.setText(mKoreanGeneralizer.naturalizeText(String.format(mContext.getString(DeviceUtils.isTablet() ? R.string.sound_setting_suggestion_msg_tablet_ps : R.string.sound_setting_suggestion_msg_ps), mContext.getString(R.string.screen_recorder))));
        RadioButton rb_mute = soundSettingSuggestionPopupView.findViewById(R.id.sound_suggestion_sound_type_mute_radio);
        RadioButton rb_media = soundSettingSuggestionPopupView.findViewById(R.id.sound_suggestion_sound_type_media_radio);
        RadioButton rb_all = soundSettingSuggestionPopupView.findViewById(R.id.sound_suggestion_sound_type_all_radio);
        if (DeviceUtils.isSubDisplayOn(mContext)) {
            checkMaxFontSize(soundSettingSuggestionPopupView);
        }
        View.OnClickListener soundTypeRadioBtnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.sound_suggestion_sound_type_mute_radio) {
                    mPref.saveStringState(mContext, "record_sound", "mute");
                } else if (v.getId() == R.id.sound_suggestion_sound_type_media_radio) {
                    mPref.saveStringState(mContext, "record_sound", "media_sound");
                } else if (v.getId() == R.id.sound_suggestion_sound_type_all_radio) {
                    mPref.saveStringState(mContext, "record_sound", "all_sounds_with_mic");
                }
            }
        };
        rb_mute.setOnClickListener(soundTypeRadioBtnClickListener);
        rb_media.setOnClickListener(soundTypeRadioBtnClickListener);
        rb_all.setOnClickListener(soundTypeRadioBtnClickListener);
        String recordSound = mPref.loadStringState(mContext, "record_sound", "media_sound");
        // Pre-selects the saved choice; an unknown stored value leaves every radio button
        // unchecked.
        switch (recordSound) {
            case "all_sounds_with_mic":
                rb_mute.setChecked(false);
                rb_media.setChecked(false);
                rb_all.setChecked(true);
                break;
            case "mute":
                rb_mute.setChecked(true);
                rb_media.setChecked(false);
                rb_all.setChecked(false);
                break;
            case "media_sound":
                rb_mute.setChecked(false);
                rb_media.setChecked(true);
                rb_all.setChecked(false);
                break;
            default:
                break;
        }
        // The show-taps switch only saves a preference; startRecording applies it through
        // showTapsAndTouches.
        boolean isShowTapsEnabled = ScreenRecorderSharePreference.getInstance().loadBooleanState(mContext, "show_taps_and_touches", false);
        SwitchCompat showTapsSwitchBtn = soundSettingSuggestionPopupView.findViewById(R.id.screen_recorder_show_taps_switch);
        showTapsSwitchBtn.setChecked(isShowTapsEnabled);
        showTapsSwitchBtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            ScreenRecorderSharePreference.getInstance().saveBooleanState(mContext, "show_taps_and_touches", isChecked);
            if (isChecked) {
                SamsungAnalyticsUtil.sendShowTapsAndTouchesEventLog();
            }
        });
        showTapsSwitchBtn.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View v, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(v, info);
                info.addAction(new AccessibilityNodeInfo.AccessibilityAction(16, mContext.getResources().getString(R.string.talkback_activate)));
            }
        });
        // The same reflection object is passed to the start button, which checks again whether the
        // panel is still running.
        MultiWindowManagerReflection mw = new MultiWindowManagerReflection();
        if (mw.isFlexPanelRunning()) {
            mIsFlexModeRecording = true;
            boolean isFlexModeEnabled = ScreenRecorderSharePreference.getInstance().loadBooleanState(mContext, "record_top_flex_mode", true);
            SwitchCompat flexModeBtn = soundSettingSuggestionPopupView.findViewById(R.id.screen_recorder_flex_mode_switch);
            flexModeBtn.setVisibility(View.VISIBLE);
            flexModeBtn.setChecked(isFlexModeEnabled);
            flexModeBtn.setOnCheckedChangeListener((buttonView, isChecked) -> ScreenRecorderSharePreference.getInstance().saveBooleanState(mContext, "record_top_flex_mode", isChecked));
        }
        soundSettingSuggestionPopupBuilder.setTitle(mKoreanGeneralizer.naturalizeText(String.format(mContext.getString(R.string.sound_setting_suggestion_title_ps), mContext.getString(R.string.screen_recorder)))).setView(soundSettingSuggestionPopupView).setNegativeButton(R.string.cancel, (dialog, which) -> {
            mSoundSettingSuggestionPopup.dismiss();
            mScreenRecorderService.stopSelf();
        }).setPositiveButton(R.string.sound_setting_suggestion_btn_start_recording, null);
        mSoundSettingSuggestionPopup = soundSettingSuggestionPopupBuilder.create();
        // The positive button is wired on show so that the popup stays open when the mic check fails
        mSoundSettingSuggestionPopup.setOnShowListener(dialog -> mSoundSettingSuggestionPopup.getButton(-1).setOnClickListener(v -> onStartRecordingButtonClick(mw, v)));
        // The window type is chosen when the popup is shown, so a recreated popup follows the
        // current display and keyboard state.
        mSoundSettingSuggestionPopup.getWindow().setType(getSoundSettingSuggestionPopupWindowType());
        WindowManager.LayoutParams lp = mSoundSettingSuggestionPopup.getWindow().getAttributes();
        // Setting insets to fit regardless of visibility keeps the popup laid out the same whether
        // system bars are shown or hidden.
        lp.setFitInsetsIgnoringVisibility(true);
        mSoundSettingSuggestionPopup.getWindow().setAttributes(lp);
        mSoundSettingSuggestionPopup.show();
        if (DeviceUtils.isSubDisplayOn(mContext)) {
            DeviceUtils.sendAnnouncementEvent(mContext, mKoreanGeneralizer.naturalizeText(String.format(mContext.getString(R.string.sound_setting_suggestion_title_ps), mContext.getString(R.string.screen_recorder))));
        }
        mSoundSettingSuggestionPopup.setOnCancelListener(dialog -> mScreenRecorderService.stopSelf());
    }

    /**
     * With microphone recording selected and the mic busy, it shows the mic toast and returns,
     * leaving the popup open. Otherwise it confirms the flex flag, continues to the permission
     * request or the checks, and then dismisses the popup.
     */
    private void onStartRecordingButtonClick(MultiWindowManagerReflection mw, View view) {
        if ("all_sounds_with_mic".equals(mPref.loadStringState(mContext, "record_sound", "media_sound"))) {
            int micState = checkMicAvailable();
            if (micState == -21138) {
                Log.i(TAG, "Mic is not available");
                showErrorToast(micState);
                return;
            }
        }
        mIsFlexModeRecording = mIsFlexModeRecording && mw.isFlexPanelRunning();
        mIsRecordAudioPermitted = mContext.checkCallingOrSelfPermission("android.permission.RECORD_AUDIO");
        if (mIsRecordAudioPermitted == PackageManager.PERMISSION_DENIED) {
            // The request completes asynchronously; mAudioPermissionHandler continues or ends the
            // session when the result arrives.
            PermissionManager.requestPermissions(mContext, mAudioPermissionHandler, true);
        } else {
            checkPreConditionsThenStartRecording();
        }
        mSoundSettingSuggestionPopup.dismiss();
    }

    /**
     * Toggles the system show-touches option through reflection; any reflection failure is logged
     * and recording goes on without it.
     */
    private void showTapsAndTouches(boolean enable) {
        Log.i(TAG, "showTapsAndTouches : " + enable);
        InputManager inputManager = (InputManager) mContext.getSystemService(Context.INPUT_SERVICE);
        try {
            ReflectionUtils.invokeMethod(inputManager, "setShowAllTouches", enable);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Sets status 1 and runs two timers. A Timer thread updates the progress every 10 ms from 300,
     * and a 3000 ms CountDownTimer with 1000 ms ticks shows the number; a value just under 3000
     * gives 2 + 1 = 3, then 2, then 1.
     */
    private void startCountDownTimer() {
        Log.i(TAG, "startCountDownTimer()");
        setRecorderStatus(1);
        mCountDownProgress = 300;
        mCountDownProgressTimer = new Timer();
        mCountDownProgressTask = new TimerTask() {
            @Override
            public void run() {
                mFloatingView.updateCountDownProgress(mCountDownProgress);
                mCountDownProgress--;
            }
        };
        mCountDownProgressTimer.schedule(mCountDownProgressTask, 0, 10);
        mCountDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mFloatingView.setCountDownImage(((int) (millisUntilFinished / 1000)) + 1);
            }

            @Override
            public void onFinish() {
                ScreenRecorderUtils.playRecordingSound(mContext, ScreenRecorderUtils.SoundType.RECORDING_START);
                if (mCountDownProgressTimer != null) {
                    mCountDownProgressTimer.cancel();
                    mCountDownProgressTimer = null;
                }
                if (mCountDownProgressTask != null) {
                    mCountDownProgressTask.cancel();
                    mCountDownProgressTask = null;
                }
                mFloatingView.showToolBar();
                startRecording();
                mCountDownTimer = null;
            }
        }.start();
    }

    /**
     * Each start creates a new HandlerThread, which stopRecording quits, and does the blocking
     * recorder start there. The follow-up work runs only if mIsRecording is still true after start
     * returns, since stopRecording clears it.
     */
    private void startRecording() {
        Log.d(TAG, "startRecording");
        mStartThread = new HandlerThread("ScreenRecorder StartThread");
        mStartThread.start();
        mHandler = new Handler(mStartThread.getLooper());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "startRecording run");
                mIsRecording = true;
                stayForeground();
                mScreenRecorder.start(mAudioSource, AudioUtil.checkCurrentAudioDevicePlugged(mRecordingAudioManager.getAudioOutputType()), mRecordingFinishedListener);
                if (mIsRecording) {
                    // Do-not-disturb is switched on only when supported and not already active,
                    // and the flag records that this session owns it.
                    if (isDoNotDisturbSupported() && !isDoNotDisturbEnabled()) {
                        mDoNotDisturbEnabled = true;
                        setDoNotDisturb(true);
                    }
                    showTapsAndTouches(ScreenRecorderSharePreference.getInstance().loadBooleanState(mContext, "show_taps_and_touches", false));
                    Context context = mContext;
                    // Asks the quick-settings tile to refresh, and the on broadcast tells
                    // listeners that recording has begun.
                    TileService.requestListeningState(context, new ComponentName(context.getApplicationContext(), "com.samsung.android.app.screenrecorder.view.RecordScreenTile"));
                    mContext.sendBroadcast(new Intent("com.samsung.android.app.screenrecorder.on"));
                    // Manual starts send these analytics on the first resume instead, from
                    // onPauseButtonClick.
                    if (!mIsManualStart) {
                        SamsungAnalyticsUtil.sendRecorderScreenLog();
                        SamsungAnalyticsUtil.sendBackgroundAppNameInTheBeginning(DeviceUtils.getTopMostActivity(mContext).getPackageName());
                    }
                    // Status 2 is set only after all start steps ran, so readers of status 1 still
                    // see the countdown until then.
                    setRecorderStatus(2);
                }
            }
        });
    }

    /**
     * Resets the counters, shows 0 on the main thread and starts a main-looper handler that ticks
     * once per second. Each tick advances mStartTime only when not paused, and the notification
     * text is updated only once the session has really started.
     */
    private void startTimer() {
        mStartTime = 0;
        mTickCount = 1;
        mInitTime = SystemClock.uptimeMillis();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mFloatingView.updateRecordTimeText(0);
            }
        });
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        mTimerUpdateHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Ticks end when recording stops, because no next message is scheduled once
                // mIsRecording is false.
                if (msg.what == 1 && mIsRecording) {
                    if (!mIsPausing) {
                        mStartTime++;
                        mFloatingView.updateRecordTimeText(mStartTime);
                        NotificationCompat.Builder builder = mNotifyBuilder;
                        builder.setContentText(ScreenRecorderUtils.convertTimeToStringFormat(mStartTime));
                        mNotification = mNotifyBuilder.build();
                        mNotification.extras.putCharSequence("android.substName", mContext.getResources().getString(R.string.screen_recorder));
                        if (isAutoStartedOrManualStarted()) {
                            notificationManager.notify(1332, mNotification);
                        }
                    }
                    // With mTickCount at 2 the next tick is scheduled at mInitTime + 2000 ms, the
                    // third at +3000 ms, and so on, pauses included.
                    mTickCount++;
                    // Scheduled against the start time so the ticks do not drift
                    sendEmptyMessageAtTime(1, ((long) mTickCount) * 1000 + mInitTime);
                    // A guide popup shown at tick 5 is hidden at tick 8 or later.
                    if (mFloatingView.isPointerGuidePopupVisible() && mTickCount - mPointerGuidePopupShowTime >= 3) {
                        mFloatingView.hidePointerGuidePopup();
                    }
                }
            }
        };
        // The first tick comes 1000 ms after start, matching mTickCount = 1 and mInitTime + 1000.
        mTimerUpdateHandler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * Builds the ongoing notification and keeps its builder in mNotifyBuilder for the timer and
     * resume updates, which all reuse id 1332. Only on the main display does tapping it send
     * ACTION_STOP to the service. The icon depends on whether the session has really started.
     */
    private void stayForeground() {
        Intent intentNotify = new Intent(mContext, ScreenRecorderService.class);
        intentNotify.setAction("com.samsung.android.app.screenrecorder.ACTION_STOP");
        intentNotify.putExtra("Way to stop", "Notification");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, ScreenRecorderNotification.createNotificationChannel(mContext));
        builder.setPriority(2);
        builder.setCategory("navigation");
        builder.setSmallIcon(isAutoStartedOrManualStarted() ? R.drawable.screen_recorder_stat_notify_recording_anim : R.drawable.notify_recording_screen_progress);
        builder.setContentTitle(getNotificationTitle());
        builder.setContentText(ScreenRecorderUtils.convertTimeToStringFormat(0));
        builder.setGroupSummary(false);
        builder.setLocalOnly(true);
        builder.setColor(ContextCompat.getColor(mContext, R.color.screen_recorder_notification_background));
        builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
        builder.setShowWhen(true);
        builder.setGroup("screen_recorder_group_key");
        builder.setOngoing(true);
        builder.setOnlyAlertOnce(true);
        mNotifyBuilder = builder;
        if (!DeviceUtils.isSubDisplayOn(mContext)) {
            PendingIntent pendingIntent = PendingIntent.getService(mContext, 0, intentNotify, 201326592);
            mNotifyBuilder.setContentIntent(pendingIntent);
        }
        mNotification = mNotifyBuilder.build();
        mNotification.extras.putCharSequence("android.substName", mContext.getResources().getString(R.string.screen_recorder));
        mScreenRecorderService.startForeground(1332, mNotification);
    }

    /**
     * Hides the capture plugin's annotation view, but only when its service is already running, so
     * stopping never starts it.
     */
    private void stopCapturePluginService() {
        if (DeviceUtils.isServiceRunning(mContext, "com.samsung.android.app.captureplugin.CapturePlugInService")) {
            Intent intent = new Intent();
            intent.setClassName("com.samsung.android.app.captureplugin", "com.samsung.android.app.captureplugin.CapturePlugInService");
            intent.setAction("com.samsung.android.app.captureplugin.ACTION_HIDE_ANNOTATION_VIEW");
            mContext.startService(intent);
        }
    }

    /**
     * Reverts pointer, do-not-disturb and show-taps at once and clears mIsRecording. The rest runs
     * on the main looper, delayed when the stop comes within 600 ms of the timer start with no
     * tick yet; a stop at 250 ms then waits 600 ms. If the timer never started, mInitTime is 0 and
     * there is no delay.
     */
    private void stopRecording(final RecordingStopReason reason) {
        Log.i(TAG, "stopRecording : reason is " + reason);
        long finishTime = SystemClock.uptimeMillis();
        long stopDelay = 0;
        if (mStartTime < 1 && finishTime - mInitTime < 600) {
            Log.d(TAG, "stopRecording : Finish time - Init time = " + (finishTime - mInitTime));
            stopDelay = 600;
        }
        if (mIsPointerOn) {
            setPointerIconEnabled(false);
        }
        if (mDoNotDisturbEnabled && isNotificationPolicyAccessGranted()) {
            setDoNotDisturb(false);
        }
        showTapsAndTouches(false);
        mIsRecording = false;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mIsCameraOpenedForPIP) {
                    hideProfile();
                }
                removeRecordingUI();
                // Critical reasons skip mScreenRecorder.stop(); all other reasons stop the
                // recorder before the file is checked.
                if (!isCriticalError(reason)) {
                    mScreenRecorder.stop();
                }
                ScreenRecorderUtils.playRecordingSound(mContext, ScreenRecorderUtils.SoundType.RECORDING_STOP);
                // Analytics and the toast are sent only for a kept file; mIsPointerOn is still set
                // here, so it reports whether pointer mode was on.
                if (isValidFile(reason)) {
                    saveInGallery();
                    showRecordingStopReasonToast(reason);
                    SamsungAnalyticsUtil.sendRecordingVideoDrawing(mUserHasUsedDrawing);
                    SamsungAnalyticsUtil.sendRecordingVideoSelfie(mUserHasUsedPIP);
                    SamsungAnalyticsUtil.sendBackgroundAppNameInTheEnd(DeviceUtils.getTopMostActivity(mContext).getPackageName());
                    SamsungAnalyticsUtil.sendRecordingVideoPointer(mIsPointerOn);
                }
                // Status returns to 0 whether or not the file was kept.
                setRecorderStatus(0);
                if (mStartThread != null && mStartThread.isAlive()) {
                    mStartThread.quitSafely();
                }
            }
        }, stopDelay);
    }

    /**
     * Removes a pending tick and drops the handler, but only when a tick is still queued.
     */
    private void stopTimer() {
        Handler handler = mTimerUpdateHandler;
        if (handler != null && handler.hasMessages(1)) {
            mTimerUpdateHandler.removeMessages(1);
            mTimerUpdateHandler = null;
        }
    }

    /**
     * True, used for an inserted pen or an expanded flex panel, turns pointer mode off and hides
     * its button. False shows the button only when the pen settings allow a hover pointer.
     */
    private void togglePointerIcon(boolean isPenInserted) {
        if (isPenInserted) {
            if (mIsPointerOn) {
                setPointerIconEnabled(false);
                mFloatingView.setPointerButtonEnabled(false);
                mIsPointerOn = false;
            }
            mFloatingView.hidePointerIcon();
        } else if (mIsShowPointerEnabled) {
            mFloatingView.showPointerIcon();
        }
    }

    /**
     * Mirrors registerCameraAvailableListener; nothing happens when the monitor was never created.
     */
    private void unregisterCameraAvailableListener() {
        CameraAvailabilityMonitor cameraAvailabilityMonitor = mCameraAvailabilityMonitor;
        if (cameraAvailabilityMonitor != null) {
            cameraAvailabilityMonitor.unregisterListener(mCameraAvailableListener);
            mCameraAvailabilityMonitor.unregisterCameraAvailabilityMonitor();
        }
    }

    /**
     * Assumes registerExternalEventDetector ran during init, because the detector is used without
     * a null check.
     */
    private void unregisterExternalEventDetector() {
        Log.i(TAG, "unregisterExternalEventDetector");
        mExternalEventDetector.unregisterListener(mExternalEventListener);
    }

    /**
     * Unregisters the flashlight observer; the field is set when the controller is built, so the
     * check always passes.
     */
    private void unregisterFlashlightSettingObserver() {
        if (mFlashlightSettingChangeObserver != null) {
            mContext.getContentResolver().unregisterContentObserver(mFlashlightSettingChangeObserver);
        }
    }

    private void unregisterPointerIconChangeListener() {
        if (mIsPointerIconChangedListenerRegistered) {
            SepWrapper.InputManager.semUnregisterOnPointerIconChangedListener(mInputManager, mOnPointerIconChangedListener);
            mIsPointerIconChangedListenerRegistered = false;
        }
    }

    private void unregisterSPenSettingObserver() {
        if (mSPenSettingChangeObserver != null) {
            mContext.getContentResolver().unregisterContentObserver(mSPenSettingChangeObserver);
        }
    }

    /**
     * Marks whether a circuit-switched call is active on the recorder; called from the call-state
     * listener and the start checks.
     */
    public void setCsCallStateEnabled(boolean enabled) {
        Log.d(TAG, "setCsCallStateEnabled: callEnabled is " + enabled);
        ScreenRecorder screenRecorder = mScreenRecorder;
        if (screenRecorder != null) {
            screenRecorder.setCsCallStateEnabled(enabled);
        }
    }

    /**
     * Marks whether a packet-switched call is active on the recorder; called from the audio-mode
     * broadcast and the start checks.
     */
    public void setPsCallStateEnabled(boolean enabled) {
        Log.d(TAG, "setPsCallStateEnabled: callEnabled is " + enabled);
        ScreenRecorder screenRecorder = mScreenRecorder;
        if (screenRecorder != null) {
            screenRecorder.setPsCallStateEnabled(enabled);
        }
    }

    /**
     * Writes the session status through the shared manager.
     */
    public void setRecorderStatus(int status) {
        this.mRecorderStatusManager.setRecorderStatus(mContext, status);
    }

    /**
     * Makes ACTION_STOP always use the ACTION_STOP reason, skipping the user-id check.
     */
    public void startedFromGametools() {
        mStartedFromGametools = true;
    }

    /**
     * Moves the recording into the media store with its name, audio source and duration in
     * milliseconds. It then tags the file, rescans it so the stored size includes the tag, and
     * shows the completion notification, which ends the service. A null URI returns before any of
     * this.
     */
    private void saveRecordingToMediaDb() {
        Uri tempFileUri = mScreenRecorder.getRecordingUri();
        if (tempFileUri == null) {
            Log.i(TAG, "Uri is null");
            return;
        }
        Uri mediaUri = MediaUtil.updateToDB(mContext, tempFileUri, mFileName, mAudioSource, ((long) mStartTime) * 1000);
        String[] paths = new String[1];
        paths[0] = MediaSaveUtil.getScreenRecordingAbsolutePath(mContext) + File.separator + mFileName;
        ImageUtils.addSEFData(paths[0], "Samsung_Capture_Info", "Screen recording", 3153);
        MediaScannerConnection.scanFile(mContext, paths, null, (path, uri) -> Log.i(TAG, "File size updated in Media DB after adding SEF data"));
        registerNotification(mContext, mediaUri);
        SamsungAnalyticsUtil.sendRecordingTimeEventLog(mStartTime);
    }

    /**
     * Dispatches the service's start, stop and picture-in-picture actions; a null or unknown
     * action does nothing.
     */
    public void setAction(String action) {
        Log.i(TAG, "setAction");
        if (action != null) {
            Log.i(TAG, "setAction, action is " + action);
            switch (action) {
                case "com.samsung.android.app.screenrecorder.ACTION_START":
                    Log.i(TAG, "setAction: ACTION_START");
                    // The sound popup opens only when overlays are allowed; otherwise
                    // canDrawOverlay's dialog takes over.
                    if (canDrawOverlay()) {
                        showSoundSettingSuggestionPopup();
                    }
                    break;
                case "com.samsung.android.app.screenrecorder.ACTION_STOP":
                    Log.i(TAG, "setAction: ACTION_STOP");
                    // While recording, the stop reason comes from where the session started: the
                    // Gametools flag always gives ACTION_STOP, and user id 150 gives
                    // EXIT_FROM_SECURE_FOLDER.
                    if (mIsRecording) {
                        stopCapturePluginService();
                        boolean isByGlobalActionManager = mStartedFromGametools;
                        if (isByGlobalActionManager) {
                            stopRecording(RecordingStopReason.ACTION_STOP);
                            return;
                        }
                        RecordingStopReason recordingStopReason;
                        if (mFocusedUserId == 150) {
                            recordingStopReason = RecordingStopReason.EXIT_FROM_SECURE_FOLDER;
                        } else {
                            recordingStopReason = RecordingStopReason.ACTION_STOP;
                        }
                        stopRecording(recordingStopReason);
                    } else if (getRecorderStatus() == 1) {
                        if (!mIsManualStart && mCountDownTimer != null) {
                            mCountDownTimer.cancel();
                        }
                        if (mFloatingView != null) {
                            mFloatingView.removeRecordingView();
                        }
                        mScreenRecorderService.stopSelf();
                    } else if (mAppearOnTopGuidePopup != null && mAppearOnTopGuidePopup.isShowing()) {
                        mAppearOnTopGuidePopup.dismiss();
                        mScreenRecorderService.stopSelf();
                    } else if (isSoundSettingSuggestionPopupShowing()) {
                        mSoundSettingSuggestionPopup.dismiss();
                        mScreenRecorderService.stopSelf();
                    } else if (PermissionManager.isPermissionCheckRunning(mContext)) {
                        Log.i(TAG, "setAction: PermissionCheckActivity is running");
                        PermissionManager.finishPermissionCheckActivity();
                        mScreenRecorderService.stopSelf();
                    } else {
                        mScreenRecorderService.stopSelf();
                    }
                    break;
                // Picture-in-picture only toggles the camera view while recording; earlier states
                // ignore it.
                case "com.samsung.android.app.screenrecorder.ACTION_PIP":
                    Log.i(TAG, "setAction: ACTION_PIP");
                    if (mIsRecording) {
                        onProfileButtonClick();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * While recording it stops with the given reason and logs whether the screen-off key caused
     * it. During the countdown it cancels both timers and removes the views. Otherwise it
     * dismisses whichever popup or permission check is pending. Every path outside recording stops
     * the service.
     */
    public void stopRecordingAccordingToAction(RecordingStopReason stopReason) {
        Log.i(TAG, "stopRecordingAccordingToAction, reason is " + stopReason);
        if (mIsRecording) {
            stopRecording(stopReason);
            if (stopReason != RecordingStopReason.SCREEN_OFF) {
                SamsungAnalyticsUtil.sendStopRecordingEventLog("Etc");
            } else {
                SamsungAnalyticsUtil.sendStopRecordingEventLog("Side key");
            }
        } else if (getRecorderStatus() == 1) {
            if (!mIsManualStart && mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
            if (mCountDownProgressTimer != null) {
                mCountDownProgressTimer.cancel();
                mCountDownProgressTimer = null;
            }
            if (mFloatingView != null) {
                mFloatingView.removeRecordingView();
            }
            RecordedAreaBoundary recordedAreaBoundary = mRecordedBoundary;
            if (recordedAreaBoundary != null) {
                recordedAreaBoundary.remove();
            }
            mScreenRecorderService.stopSelf();
        } else {
            AlertDialog alertDialog = mAppearOnTopGuidePopup;
            if (alertDialog == null || !alertDialog.isShowing()) {
                if (isSoundSettingSuggestionPopupShowing()) {
                    mSoundSettingSuggestionPopup.dismiss();
                    mScreenRecorderService.stopSelf();
                    return;
                } else if (PermissionManager.isPermissionCheckRunning(mContext)) {
                    PermissionManager.finishPermissionCheckActivity();
                    mScreenRecorderService.stopSelf();
                    return;
                } else {
                    mScreenRecorderService.stopSelf();
                    return;
                }
            }
            mAppearOnTopGuidePopup.dismiss();
            mScreenRecorderService.stopSelf();
        }
    }

    /**
     * Closes the pen settings panel with its animation only when it is showing.
     */
    @Override
    public void hidePenColorSetting() {
        if (mFloatingView.isPenSettingShowing()) {
            mFloatingView.hidePenSettingLayout();
            mFloatingView.startHidePenSettingAnimation();
        }
    }

    /**
     * Must run before setAction: it creates the floating, annotation and boundary views, gets the
     * preferences and booster, registers every listener and sets status 0. The display listener is
     * registered only on foldable dual-display devices.
     */
    public void init() {
        mFloatingView = new FloatingButtonView(mContext);
        mFloatingView.setClickListener(this);
        mAnnotationView = new AnnotationView(mContext);
        mAnnotationView.setAnnotationViewListener(this);
        mRecordedBoundary = new RecordedAreaBoundary(mContext);
        mPref = ScreenRecorderSharePreference.getInstance();
        mBooster = new Booster(mContext);
        if (DeviceUtils.isSupportFoldableDualDisplay()) {
            mDisplayManager = (DisplayManager) mContext.getSystemService(Context.DISPLAY_SERVICE);
            mDisplayManager.registerDisplayListener(mDisplayListener, null);
        }
        registerEventReceiver();
        registerSPenSettingObserver();
        registerFlashlightSettingObserver();
        mUserSwitchObserver = UserSwitchObserver.newInstance(this);
        UserSwitchUtils.registerUserSwitchObserver(mUserSwitchObserver);
        registerExternalEventDetector();
        SepWrapper.SemActivityTaskManager.registerTaskChangeCallback(mTaskChangeCallback);
        setRecorderStatus(0);
    }

    /**
     * A successful open sets mIsProfileOn after 300 ms on the current looper; a failed open hides
     * the view, disables its button and shows a toast on the main thread.
     */
    @Override
    public void onCameraOpen(boolean isDone) {
        Log.i(TAG, "onCameraOpen isSuccess is " + isDone);
        if (isDone) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mIsProfileOn = true;
                }
            }, 300);
        } else {
            Log.i(TAG, "onCameraOpen : CameraCaptureSession onConfigureFailed, so hideProfile ");
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    hideProfile();
                    mFloatingView.setProfileButtonEnabled(false);
                    Toast.makeText(mContext, mContext.getText(R.string.unable_to_open_camera), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Acts only when orientation, density or screen size differ from the saved values. A density
     * change rebuilds the camera view, and other changes just move it. An open sound popup is
     * always rebuilt, and a night-mode change redraws the toolbar, time text and boundary.
     */
    public void onConfigurationChanged(Configuration config) {
        if (!(mOldOrientation == config.orientation && mOldDensityDpi == config.densityDpi && mOldScreenHeight == config.screenHeightDp && mOldScreenWidth == config.screenWidthDp)) {
            StringBuilder sb = new StringBuilder();
            sb.append("configuration changed, orientation = ");
            sb.append(config.orientation == Configuration.ORIENTATION_LANDSCAPE ? "LANDSCAPE" : "PORTRAIT");
            sb.append(", densityDpi = ");
            sb.append(config.densityDpi);
            sb.append(", screenHeight = ");
            sb.append(config.screenHeightDp);
            sb.append(", screenWidth = ");
            sb.append(config.screenWidthDp);
            Log.i(TAG, sb.toString());
            mFloatingView.updatePosition(false, config);
            mFloatingView.hidePointerGuidePopup();
            if (mIsProfileOn) {
                if (mOldDensityDpi != config.densityDpi) {
                    mFloatingCameraView.hideWithoutAnimation();
                    mIsProfileOn = false;
                    mIsCameraOpenedForPIP = false;
                    showProfile();
                } else {
                    mFloatingCameraView.updatePosition();
                }
            }
            mOldOrientation = config.orientation;
            mOldDensityDpi = config.densityDpi;
            mOldScreenHeight = config.screenHeightDp;
            mOldScreenWidth = config.screenWidthDp;
        }
        if (isSoundSettingSuggestionPopupShowing()) {
            mSoundSettingSuggestionPopup.dismiss();
            showSoundSettingSuggestionPopup();
        }
        boolean isNightMode = DeviceUtils.isNightMode(mContext);
        if (mIsNightMode != isNightMode) {
            mIsNightMode = isNightMode;
            mFloatingView.reDrawToolBar();
            mFloatingView.updateRecordTimeTextView();
            mRecordedBoundary.reDrawBoundary();
        }
    }

    /**
     * A dual-app profile id counts as user 0, so moving between the owner and its dual-app
     * profile, for example from 0 to a dual-app id, keeps recording; any other user change stops
     * the session.
     */
    @Override
    public void onForegroundProfileSwitch(int userId) {
        Log.i(TAG, "onForegroundProfileSwitch : newProfileId = " + userId);
        int newUserIdForDualApp = userId;
        if (SemDualAppManager.isDualAppId(userId)) {
            Log.i(TAG, "onForegroundProfileSwitch : isDualAppId is true. so set owner mode");
            newUserIdForDualApp = 0;
        }
        if (mFocusedUserId == newUserIdForDualApp) {
            Log.i(TAG, "onForegroundProfileSwitch : mFocusedUserId and newProfileId is same. do nothing! (dual app case)");
            return;
        }
        stopRecordingAccordingToAction(RecordingStopReason.USER_SWITCHED);
        SamsungAnalyticsUtil.sendStopRecordingEventLog("User switched");
    }

    /**
     * Pause sets status 3 and logs the pause. Resume sets status 2, and in manual mode the first
     * resume does the real start: sound, notification icon, animation, file naming and start
     * analytics. The final notification is posted only once the session has started, so the
     * initial manual pause posts nothing.
     */
    @Override
    public void onPauseButtonClick(boolean isPause) {
        if (isPause) {
            mIsPausing = true;
            mScreenRecorder.pause();
            setRecorderStatus(3);
            if (isAutoStartedOrManualStarted()) {
                SamsungAnalyticsUtil.sendPauseModeEventLog(mPauseCount++);
            }
        } else {
            if (mIsManualStart && !mIsResumeClickedAtLeastOnce) {
                ScreenRecorderUtils.playRecordingSound(mContext, ScreenRecorderUtils.SoundType.RECORDING_START);
                NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationCompat.Builder builder = mNotifyBuilder;
                builder.setSmallIcon(R.drawable.screen_recorder_stat_notify_recording_anim);
                mNotification = builder.build();
                mNotification.extras.putCharSequence("android.substName", mContext.getResources().getString(R.string.screen_recorder));
                notificationManager.notify(1332, mNotification);
                mFloatingView.startManualAnimation();
                mScreenRecorder.startFileNameMaker();
                SamsungAnalyticsUtil.sendRecorderScreenLog();
                SamsungAnalyticsUtil.sendBackgroundAppNameInTheBeginning(DeviceUtils.getTopMostActivity(mContext).getPackageName());
                mIsResumeClickedAtLeastOnce = true;
            }
            mIsPausing = false;
            mScreenRecorder.resume();
            setRecorderStatus(2);
        }
        if (isAutoStartedOrManualStarted()) {
            ((NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE)).notify(1332, mNotification);
        }
    }

    /**
     * Uses the built-in annotation view unless the capture plugin is installed and in debug mode.
     * In that case the plugin service is started in the foreground to show or hide its own
     * annotation view.
     */
    @Override
    public void onPenButtonClick(Boolean isPenButtonClicked) {
        Log.i(TAG, "onPenButtonClick()");
        if (!PackageUtils.isCapturePluginInstalled(mContext) || !CapturePluginUtils.isCapturePluginDebugMode()) {
            int loadIntState;
            if (isPenButtonClicked.booleanValue()) {
                // Showing is skipped when the view is already visible; a new showing takes the
                // toolbar's current color and the saved pen size, 50 by default.
                if (!mAnnotationView.getVisibility()) {
                    mAnnotationView.show();
                    mAnnotationView.setPenColor(mFloatingView.getCurrentPenColor());
                    loadIntState = mPref.loadIntState(mContext, "pen_size", 50);
                    mAnnotationView.setPenSize(loadIntState);
                    return;
                }
                return;
            } else if (mAnnotationView.getVisibility()) {
                if (!mUserHasUsedDrawing) {
                    mUserHasUsedDrawing = mAnnotationView.isUserUsedDrawing();
                }
                mAnnotationView.hide();
                return;
            } else {
                return;
            }
        }
        Intent intent = new Intent();
        intent.setClassName("com.samsung.android.app.captureplugin", "com.samsung.android.app.captureplugin.CapturePlugInService");
        if (isPenButtonClicked.booleanValue()) {
            intent.setAction("com.samsung.android.app.captureplugin.ACTION_SHOW_ANNOTATION_VIEW");
        } else {
            intent.setAction("com.samsung.android.app.captureplugin.ACTION_HIDE_ANNOTATION_VIEW");
        }
        mContext.startForegroundService(intent);
    }

    /**
     * Reapplies the toolbar's pen color and opens the pen settings, only while the annotation view
     * is visible.
     */
    @Override
    public void onPenColorButtonClick() {
        Log.i(TAG, "onPenColorButtonClick()");
        if (mAnnotationView.getVisibility()) {
            mAnnotationView.setPenColor(mFloatingView.getCurrentPenColor());
            mAnnotationView.setPenSetting();
        }
    }

    /**
     * Keeps the annotation pen and the toolbar's color button in the same color.
     */
    @Override
    public void onPenColorChanged(int color) {
        Log.i(TAG, "onPenColorChanged() : " + color);
        mAnnotationView.setPenColor(color);
        mFloatingView.setCurrentColorToPenColorButton(color);
    }

    @Override
    public void onPenSizeChanged(int penSize) {
        Log.i(TAG, "onPenSizeChanged() : " + penSize);
        mAnnotationView.setPenSize(penSize);
    }

    /**
     * Turns pointer mode off when on. Otherwise it turns it on only when the last touch came from
     * the pen, or shows the guide popup and records the tick count so the timer can hide the popup
     * three ticks later.
     */
    @Override
    public void onPointerButtonClick() {
        Log.i(TAG, "onPointerButtonClick() : ");
        if (mIsPointerOn) {
            setPointerIconEnabled(false);
            mFloatingView.setPointerButtonEnabled(false);
            mIsPointerOn = false;
            SamsungAnalyticsUtil.sendPointerModeEventLog();
        } else if (mFloatingView.isSpenTouch()) {
            setPointerIconEnabled(true);
            mFloatingView.setPointerButtonEnabled(true);
            mIsPointerOn = true;
        } else {
            mFloatingView.showPointerGuidePopup();
            mPointerGuidePopupShowTime = mTickCount;
        }
    }

    /**
     * Missing camera permission opens the request activity and leaves the view alone. Otherwise it
     * hides the view when on, refuses with a toast when another camera preview is running, or
     * shows it.
     */
    @Override
    public void onProfileButtonClick() {
        Log.i(TAG, "onProfileButtonClick() : ");
        if (mContext.checkSelfPermission("android.permission.CAMERA") == PackageManager.PERMISSION_DENIED) {
            Log.d(TAG, "onProfileButtonClick() : CAMERA permission is not granted");
            Intent intent = new Intent(mContext, CameraPermissionRequestActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } else if (mIsProfileOn) {
            mFloatingView.setProfileButtonEnabled(false);
            hideProfile();
        } else if (mCameraAvailabilityMonitor.isCameraPreviewOn()) {
            Log.i(TAG, "onProfileButtonClick : camera is on.");
            Toast.makeText(mContext, R.string.camera_in_use, Toast.LENGTH_SHORT).show();
        } else {
            mFloatingView.setProfileButtonEnabled(true);
            showProfile();
        }
    }

    /**
     * Redo applies only while the annotation view is visible.
     */
    @Override
    public void onRedoButtonClick() {
        Log.i(TAG, "onRedoButtonClick()");
        if (mAnnotationView.getVisibility()) {
            mAnnotationView.setRedo();
        }
    }

    /**
     * Keeps the toolbar's redo button in step with the annotation view's redo history.
     */
    @Override
    public void onRedoable(boolean enabled) {
        Log.i(TAG, "onRedoable() : " + enabled);
        mFloatingView.setRedoButtonEnabled(enabled);
    }

    /**
     * Cancels the countdown and calls onFinish directly, so recording starts at once; a null
     * timer, for example after onFinish already ran, makes this do nothing.
     */
    @Override
    public void onSkipCountDownButtonClick() {
        if (mCountDownTimer != null) {
            Log.d(TAG, "cancel count down timer");
            mCountDownTimer.cancel();
            mCountDownTimer.onFinish();
        }
    }

    /**
     * Undo applies only while the annotation view is visible.
     */
    @Override
    public void onUndoButtonClick() {
        Log.i(TAG, "onUndoButtonClick()");
        if (mAnnotationView.getVisibility()) {
            mAnnotationView.setUndo();
        }
    }

    /**
     * Keeps the toolbar's undo button in step with the annotation view's undo history.
     */
    @Override
    public void onUndoable(boolean enabled) {
        Log.i(TAG, "onUndoable() : " + enabled);
        mFloatingView.setUndoButtonEnabled(enabled);
    }

    /**
     * Disables both undo and redo, for example when the annotation view has no history.
     */
    @Override
    public void setUndoRedoButtonUnable() {
        mFloatingView.setUndoButtonEnabled(false);
        mFloatingView.setRedoButtonEnabled(false);
    }

    /**
     * Undoes the registrations made by init and initProfile. Receiver and display-listener removal
     * are wrapped because they throw IllegalArgumentException when nothing is registered.
     */
    public void unregisterReceiverAndListener() {
        BroadcastReceiver eventReceiver = mEventReceiver;
        if (eventReceiver != null) {
            try {
                mContext.unregisterReceiver(eventReceiver);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, e.toString());
            }
        }
        unregisterCameraAvailableListener();
        unregisterSPenSettingObserver();
        unregisterFlashlightSettingObserver();
        UserSwitchUtils.unregisterUserSwitchObserver(mUserSwitchObserver);
        unregisterExternalEventDetector();
        SepWrapper.SemActivityTaskManager.unregisterTaskChangeCallback(mTaskChangeCallback);
        if (DeviceUtils.isSupportFoldableDualDisplay()) {
            DisplayManager displayManager = mDisplayManager;
            if (displayManager != null) {
                try {
                    displayManager.unregisterDisplayListener(mDisplayListener);
                } catch (IllegalArgumentException e) {
                    Log.e(TAG, e.toString());
                }
            }
        }
    }

    /**
     * Reads the sound and quality preferences, with media sound and 1080 as defaults, sets
     * mAudioSource from the sound choice and logs both. An unknown quality value is neither logged
     * nor rejected.
     */
    private void loadSettings() {
        mRecordSound = mPref.loadStringState(mContext, "record_sound", "media_sound");
        mVideoQuality = mPref.loadStringState(mContext, "video_quality", "1080");
        Log.i(TAG, "loadSettings : SOUND_MODE = [" + mRecordSound + "], VIDEO_QUALITY = [" + mVideoQuality + "]");
        switch (mRecordSound) {
            case "all_sounds_with_mic":
                mAudioSource = 4;
                SamsungAnalyticsUtil.sendSoundTypeEventLog("Media sounds and mic");
                break;
            case "mute":
                mAudioSource = 0;
                SamsungAnalyticsUtil.sendSoundTypeEventLog("No sound");
                break;
            case "media_sound":
                mAudioSource = 2;
                SamsungAnalyticsUtil.sendSoundTypeEventLog("Media sounds");
                break;
            default:
                break;
        }
        switch (mVideoQuality) {
            case "480":
                SamsungAnalyticsUtil.sendVideoQualityEventLog("480p");
                break;
            case "720":
                SamsungAnalyticsUtil.sendVideoQualityEventLog("720p");
                break;
            case "1080":
                SamsungAnalyticsUtil.sendVideoQualityEventLog("1080p");
                break;
            default:
                break;
        }
    }

    /**
     * Reasons a session can end. showRecordingStopReasonToast picks a message from them, and
     * isCriticalError treats NOT_ENOUGH_STORAGE, INTERNAL_ERROR, CODEC_ERROR,
     * SYSTEM_AUDIO_IS_NOT_SUPPORTED and RECORDING_FILE_DELETED as recorder failures.
     */
    public enum RecordingStopReason {
        ACTION_STOP,
        NOT_ENOUGH_STORAGE,
        RECORDING_TIME_TOO_SHORT,
        RECORDING_FILE_DELETED,
        EMERGENCY_STATE_CHANGED,
        ACTION_USER_BACKGROUND,
        EVENT_ETC,
        SMART_VIEW_START,
        DEX_ON_PC,
        WIRELESS_DEX,
        SCREEN_OFF,
        FOLDER_STATE_CHANGED,
        INTERNAL_ERROR,
        CODEC_ERROR,
        SYSTEM_AUDIO_IS_NOT_SUPPORTED,
        EXIT_FROM_SECURE_FOLDER,
        USER_SWITCHED,
        DEVICE_LOCKED,
        SVIEW_COVER_CLOSED,
        TRIM_MEMORY,
        TENT_MODE_CHANGED,
        FLEX_PANEL_CLOSED
    }
}
