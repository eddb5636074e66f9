/*
 * Runs the full-screen editor that opens a captured image so the user can draw on it in a
 * SpenWritingView, crop it through a CropLayerView overlay, and then save, share or discard it.
 * Start-up runs onCreate, then initializeBeforeShowWindow to read the launching intent, then
 * initialize and initView to build the pen view and its SPenPageDocHelper; loadFile then decodes
 * the image in a task whose completion callback fills the page and wires up the crop view and
 * listeners. Zoom and pan live in the pen view as a zoom scale and a delta, and this class shares
 * them with CropLayerView and HeroRectManager through the callback interfaces it implements. One
 * UndoRedoHelper interleaves the drawing history of the page helper with the crop history of the
 * crop view. Broadcast receivers, process, user-switch, settings and display observers end the
 * session when the user leaves, and a new intent carrying a different path reinitialises the same
 * instance.
 */
package com.samsung.android.app.smartcapture.screenwriter;

import com.samsung.android.app.smartcapture.baseutil.sep.SepWrapper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Insets;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.android.app.smartcapture.baseutil.aliveshot.helper.AdjustCropHandlerInterface;
import com.samsung.android.app.smartcapture.baseutil.captureplugin.CapturePluginManager;
import com.samsung.android.app.smartcapture.baseutil.content.SmartClipDataExtractor;
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.device.DexUtils;
import com.samsung.android.app.smartcapture.baseutil.file.FileUtils;
import com.samsung.android.app.smartcapture.baseutil.file.MediaUtils;
import com.samsung.android.app.smartcapture.baseutil.image.ImageUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.notification.BaseNotification;
import com.samsung.android.app.smartcapture.baseutil.process.ProcessObserverHandler;
import com.samsung.android.app.smartcapture.baseutil.process.ProcessUtils;
import com.samsung.android.app.smartcapture.baseutil.reflections.MultiWindowManagerReflection;
import com.samsung.android.app.smartcapture.baseutil.setting.GlobalScreenshotParams;
import com.samsung.android.app.smartcapture.baseutil.user.UserSwitchObserver;
import com.samsung.android.app.smartcapture.baseutil.user.UserSwitchUtils;
import com.samsung.android.app.smartcapture.baseutil.view.CaptureUtils;
import com.samsung.android.app.smartcapture.baseutil.view.GifSupportedImageView;
import com.samsung.android.app.smartcapture.baseutil.view.NavigationBarUtils;
import com.samsung.android.app.smartcapture.baseutil.view.RevealImageView;
import com.samsung.android.app.smartcapture.baseutil.view.StatusBarUtils;
import com.samsung.android.app.smartcapture.baseutil.view.TaskBarUtils;
import com.samsung.android.app.smartcapture.baseutil.view.ViewHelper;
import com.samsung.android.app.smartcapture.screenwriter.common.ScreenWriterConstants;
import com.samsung.android.app.smartcapture.screenwriter.imagecropper.CropLayerView;
import com.samsung.android.app.smartcapture.screenwriter.imagecropper.UndoRedoHelper;
import com.samsung.android.app.smartcapture.screenwriter.imagecropper.UndoRedoListener;
import com.samsung.android.app.smartcapture.screenwriter.utils.SamsungAnalyticsUtils;
import com.samsung.android.app.smartcapture.screenwriter.utils.ScreenWriterUtils;
import com.samsung.android.app.smartcapture.solution.vision.objectdetection.utils.ObjectCaptureFeature;
import com.samsung.android.app.smartcapture.toolbar.view.objectdetection.ObjectCaptureFrameLayout;
import com.samsung.android.app.smartcapture.toolbar.view.objectdetection.ObjectCaptureHandler;
import com.samsung.android.desktopmode.SemDesktopModeManager;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.pen.Spen;
import com.samsung.android.sdk.pen.document.SpenPageDoc;
import com.samsung.android.sdk.pen.engine.deltaZoom.SpenZoomListener;
import com.samsung.android.sdk.pen.engine.writingview.SpenWritingView;
import com.samsung.android.tsp.SemTspStateManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Besides the lifecycle, the implemented interfaces make this activity the hub for crop geometry
 * callbacks from CropLayerView and HeroRectManager, toolbar clicks from ToolbarController,
 * foreground process changes and user switches.
 */
public class ScreenWriterActivity extends Activity implements View.OnGenericMotionListener, CropLayerView.CropUpdateInterface,
        ProcessObserverHandler.ProcessObserverCallback, HeroRectManager.SmartCropInterface, ToolbarController.OnClickListeners,
        UserSwitchObserver.UserSwitchObserverCallback {

    public static final String TAG = ScreenWriterActivity.class.getSimpleName();
    /**
     * Message code sent to the bound screenshot UI service in connectToScreenshotService; the
     * service is then unbound, so it is delivered at most once per connection.
     */
    private static final int SCREENSHOT_PROCESS_COMPLETE = 1;
    /**
     * Bundle key under which onSaveInstanceState stores mMultiWindowBounds, so that onCreate can
     * restore the list on recreation instead of starting from an empty one.
     */
    private static final String KEY_MULTI_WINDOW_BOUND = "keyMultiWindowBound";
    private static final int FOLD_STATE_CHANGE_WAIT_DELAY = 150;

    /**
     * Lifecycle marker that each callback overwrites with one of the constants below;
     * isActivityVisible, onTrimMemory and the foreground-change checks read it to decide whether
     * the editor is on screen.
     */
    private int mActivityState = ONCREATE;
    private static final int ONCREATE = 0;
    private static final int ONSTART = 1;
    private static final int ONRESUME = 2;
    private static final int ONPAUSE = 3;
    private static final int ONSTOP = 4;
    private static final int ONDESTROY = 5;
    private static final int ONRESTART = 6;
    private static final int ONNEWINTENT = 7;

    /**
     * Smallest accepted width or height in pixels. Because getScreenSize copies the image size
     * over the display size first, initialize in practice rejects images with a side under 32, for
     * example a 20 x 1000 image.
     */
    private final int MININUM_LENGTH = 32;
    private final int CHECK_END_SERVICE_DELAY_TIME = 500;

    /**
     * Path of the image being edited; it starts as the "savepath" extra and is replaced by the
     * path the load task reports when loading completes, while mOriginFilePath keeps the launch
     * value.
     */
    private String mFilePath = null;
    /**
     * Paths that removeTempFile deletes when the activity finishes or reloads; the origin path is
     * added for some origins and taken out again on exits that must keep the file.
     */
    private ArrayList<String> mFileTemp = null;
    /**
     * Display width in pixels, overwritten with the image width by getScreenSize whenever the
     * image size is known, so later checks work in image pixels.
     */
    private int mDisplayWidth;
    private int mDisplayHeight;
    private Rect mScreenSize = new Rect();
    private int mImageWidth;
    private int mImageHeight;

    private SpenWritingView mSpenView;

    /**
     * Optional web-page data from the "webData" bundle extra, passed through unchanged to
     * SaveFileTask.
     */
    private SmartClipDataExtractor.WebData mWebData = null;
    /**
     * Last bitmap built for sharing; it is kept past the share so onDestroy can recycle it, and
     * getSharedBitmap returns it again when no new bitmap can be built.
     */
    private Bitmap mSharedBitmap = null;

    /**
     * Both GIF preview views are created together the first time preview mode starts and reused
     * afterwards.
     */
    private GifSupportedImageView mGifSupportedImageView = null;
    private View mGifOverlayView;

    private Context mContext;
    /**
     * Static handle to the live activity, set in initializeBeforeShowWindow and cleared in
     * onDestroy; getInstance returns null outside that window.
     */
    private static ScreenWriterActivity sInstance = null;
    private boolean mCanScrollCapture = false;
    /**
     * Numeric origin mapped from the "from" extra by ScreenWriterUtils.getOrigin; reveal
     * animation, result broadcast, desktop-mode handling, scroll capture and file cleanup all
     * branch on its value.
     */
    private int mOrigin = 1;
    private String mOriginForSALogging = "Screen write 1 page";
    /**
     * Tool type reported by the launcher of the editor: stays 1 unless a "tooltype" extra of
     * "edge" sets 2, and it feeds the finger-gesture setting of the toolbar.
     */
    private int mSmartSelectToolType = 1;
    /**
     * Set when the home key arrives while a load task is still running, so the load callback
     * discards the session instead of showing the editor; initialize resets it.
     */
    private static boolean mIsHomeResume = false;

    /**
     * Last seen edge-pin state; the display listener compares it with the current state to detect
     * a change.
     */
    private boolean mIsAppsEdgePinMode;
    /**
     * User id focused at creation, compared against a new foreground profile in
     * onForegroundProfileSwitch.
     */
    private int mFocusedUserId;
    private int mColorSpaceId;
    /**
     * Display rotation at launch; setCanvasZoomToFit only applies its navigation-bar offset when
     * the current rotation still matches it.
     */
    private int mInitialOrientation = 0;
    private Intent mIntentFromOnNewIntent = null;
    /**
     * Bitmap handed back by the load task; GIF object capture uses it as its source and onDestroy
     * recycles it.
     */
    private Bitmap mBitmap = null;
    /**
     * Path from the launching intent that stays fixed for the session; doNewIntent compares an
     * incoming path against it to decide whether to reload.
     */
    private String mOriginFilePath = null;
    /**
     * Static toast reused by showToast so repeated messages replace the text instead of stacking.
     */
    private static Toast toast;
    /**
     * System-bar insets as adjusted by updateScreenInsets; they are added to every margin set on
     * the pen view and become the initial image delta when the canvas is fitted.
     */
    private Rect mScreenInsetRect = new Rect();
    private Rect mToolbarRect;
    /**
     * Screen width in dp from the last configuration; a change reinstalls the insets listener in
     * onConfigurationChanged.
     */
    private int mScreenWidthDp;

    /**
     * True for origins 1, 3 and 4; onAttachedToWindow consumes it once to run the reveal, and
     * while true the status bar is hidden at the end of the reveal instead of in
     * setWindowAttribute.
     */
    private boolean mRunRevealAnimation = false;
    private boolean mScrollRequested = false;
    private boolean mBitmapHasAlpha = false;
    /**
     * Set when the button-background setting changes; removeTempFile then keeps the origin file so
     * a recreated activity can still open it.
     */
    private boolean mShowButtonChanged = false;
    private boolean mIsPreviewMode = false;
    /**
     * True when the launch came from origin 2 with a GIF file; the crop view is hidden and touch,
     * hover, sharing and saving all take their GIF branches.
     */
    private boolean mIsGifDrawing = false;
    /**
     * True when the analytics label marks the image as a multi-page scroll capture; initCropView
     * then reports zero status and navigation bar heights.
     */
    private boolean mIsScrollCaptured = false;
    /**
     * Set when the recent-apps key closes system dialogs and cleared in onResume; while set, a
     * launcher coming to the foreground does not end the session.
     */
    private boolean mIsRecentMode = false;
    /**
     * Set between screen-off and screen-on (and cleared in onResume) so foreground changes caused
     * by the screen turning off are ignored.
     */
    private boolean mIsScreenOffMode = false;
    /**
     * Makes the discard toast and clipboard copy in discardAndFinish happen only once, however
     * many finish triggers arrive.
     */
    private boolean isImageSavedDuringFinish = false;

    /**
     * Insets seen on the last desktop-mode refit; only a different value triggers another
     * setCanvasZoomToFit.
     */
    private Rect mPreviousInsetRect = new Rect();
    private int mMultiWindowMode = 0;
    /**
     * Screenshot parameters rebuilt from the intent bundle in initialize; many checks guard
     * against it being null.
     */
    private GlobalScreenshotParams mGlobalScreenshotParams = null;
    private int mScreenshotNavigationBarLocation;
    /**
     * Opaque handles returned by the register calls in onCreate, passed back unchanged when
     * unregistering in onDestroy.
     */
    private Object mProcessObserver = null;
    private Object mUserSwitchObserver = null;

    private SPenPageDocHelper mSpenHelper;
    private RevealImageView mRevealImageView;
    private CropLayerView mCropLayerView = null;
    private ToolbarController mToolbarController;
    private DisplayManager mDisplayManager;
    private DisplayManager.DisplayListener mDisplayListener;
    /**
     * Lid state recorded when the display listener is registered; it starts unknown so no fold
     * change is flagged before a first real reading.
     */
    private int mCurrentLidState = LID_STATE_UNKNOWN;

    private UndoRedoHelper mUndoRedoHelper;
    private static final int LID_STATE_UNKNOWN = -1;
    /**
     * True right after initialization or a layout change and cleared by any user zoom; while true,
     * onZoomFinished leaves the smart-crop rect alone.
     */
    private boolean mIsNewConfig = false;
    private ShareFileTask mShareFileTask;
    private SaveFileTask mSaveFileTask;
    private LoadFileTask mLoadFileTask;
    /**
     * Set by the display listener when the lid state flips; the next home-key broadcast consumes
     * it instead of discarding the session.
     */
    private boolean mFoldStateChanged = false;
    /**
     * Main-thread handler for the 500 ms delayed checks in onForegroundActivitiesChanged.
     */
    private Handler mCheckFinishingServiceHandler = new Handler();
    /**
     * Set through setBitmapShared; it asks the result broadcast to suppress its toast.
     */
    private boolean mIsBitmapShared = false;
    /**
     * Rect from the "windowCueRect" extra; when present, hero-rect extraction is skipped in
     * executeSmartCrop and on configuration changes.
     */
    private Rect mWindowBoundRect;
    /**
     * Set when sharing starts so that the share chooser coming to the foreground does not end the
     * session; cleared in onResume.
     */
    private boolean mIgnoreForegroundActivityAfterSharing = false;
    private boolean mIsDrawingEvent;
    /**
     * Window bounds for smart crop, restored from saved state or empty on a fresh start;
     * executeSmartCrop fills it only while empty.
     */
    private List<Rect> mMultiWindowBounds;
    private AlertDialog mAllFilesAccessGuidePopup;
    /**
     * Non-null while a bind to the screenshot UI service is pending, which keeps
     * connectToScreenshotService from binding twice.
     */
    private ServiceConnection mScrollCaptureServiceConnection;

    /**
     * True when a small GIF had its reported size doubled in setSmartSelect, so object capture
     * must scale the decoded bitmap up to match.
     */
    private boolean mImageWasLowQualityGifType = false;
    private boolean mShouldShowSavingToast = false;
    /**
     * Set when object capture copied its own result to the clipboard, so saveImageClipboard skips
     * copying the whole image afterwards.
     */
    private boolean mIsObjectCaptureCopyExecuted = false;

    private ObjectCaptureHandler mObjectCaptureHandler;

    private void setActivityResult() {
        setActivityResult(false);
    }

    /**
     * Public exit that optionally reports the result first and then finishes without the closing
     * animation or a follow-up action.
     */
    public void finishActivity(boolean isResultActivity) {
        if (isResultActivity) {
            setActivityResult();
        }
        finishActivity(false, null);
    }

    /**
     * Centres the crop rect in the pen view: for a 1080-wide view and an 800-wide crop the side
     * margin is (1080 - 800) / 2 = 140. The stored margin is the crop's left and top, not the
     * spacing, because getSpenMargin callers want the crop origin.
     */
    @Override
    public void setSpenMargin(RectF cropRect) {
        float spaceWidth = (mSpenView.getWidth() - cropRect.width()) / 2;
        float spaceHeight = (mSpenView.getHeight() - cropRect.height()) / 2;
        setSpenViewImageMargin(spaceWidth, spaceHeight, spaceWidth, spaceHeight);
        mSPenMargin.set(cropRect.left, cropRect.top);
    }

    /**
     * Only origin 2 broadcasts an execution result, under a permission so that only holders
     * receive it; the toast is suppressed when the image was shared or when a successful save
     * passes true. The activity result is always RESULT_OK.
     */
    private void setActivityResult(boolean isReletive) {
        if (mOrigin == 2) {
            Intent intent = new Intent("com.sec.android.app.smartclipservice.EXECUTION_RESULT");
            intent.putExtra("isPreventDisplayToast", mIsBitmapShared || isReletive);
            sendBroadcast(intent, "com.sec.android.app.smartclipservice.permission.SEND_EXECUTION_RESULT");
        }
        setResult(RESULT_OK);
    }

    /**
     * Both finish paths run 100 ms later on the current thread's looper and delete temp files
     * first. The closing animation runs only for image-clip finishes with a container present, and
     * the optional runnable runs after finish(), which onScrollClick relies on to start the scroll
     * service once the editor is gone.
     */
    private void finishActivity(boolean isImageClip, Runnable runnable) {
        View container = findViewById(R.id.container);
        boolean animateFinish = container != null && isImageClip;
        new Handler().postDelayed(() -> {
            removeTempFile();
            if (animateFinish) {
                // The blur layer is hidden before the closing animation so it does not stay on
                // screen while the container animates away.
                container.findViewById(R.id.flash_annotate_blur_background).setVisibility(View.GONE);
                ScreenWriterAnimator.INSTANCE.finish(container, () -> null, () -> {
                    finish();
                    if (runnable != null) {
                        runnable.run();
                    }
                    return null;
                });
            } else {
                finish();
                if (runnable != null) {
                    runnable.run();
                }
            }
        }, 100);
    }

    /**
     * Takes a snapshot of the current image delta into mAnimationDelta, the only place it is
     * assigned; onCropRectAnimateUpdate reads it on every frame, so this must run before a crop
     * animation starts.
     */
    @Override
    public void setSpenMargin(float left, float top) {
        PointF deltaPoint = mSpenView.getDelta();
        if (deltaPoint != null) {
            mAnimationDelta = new PointF(deltaPoint.x, deltaPoint.y);
        }
        setSpenViewImageMargin(left, top, left, top);
        mSPenMargin.set(left, top);
    }

    @Override
    public PointF getSpenMargin() {
        return mSPenMargin;
    }

    /**
     * Stays null until setCanvasZoomToFit creates it, so getSpenMargin can return null before the
     * first fit.
     */
    private PointF mSPenMargin;

    /**
     * Running image delta that onCropRectAnimateUpdate advances frame by frame while a crop
     * animation zooms the image.
     */
    private PointF mAnimationDelta;

    /**
     * Ends or adjusts the session on system events: the global-actions dialog and the dock-or-home
     * reason discard at once, the home key goes through the fold check, recent apps only sets a
     * flag, and USER_PRESENT, registered only on foldable devices, refreshes the menu.
     */
    BroadcastReceiver mFAReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if ("android.intent.action.CLOSE_SYSTEM_DIALOGS".equals(action)) {
                String reason = intent.getStringExtra("reason");
                if ("globalactions".equals(reason)) {
                    Log.i(TAG, "onReceive(): ScreenWrite is discards as close cover ");
                    discardAndFinish();
                } else if ("homekey".equals(reason)) {
                    handleHomeKeyAfterFoldStateChange();
                } else if ("recentapps".equals(reason)) {
                    mIsRecentMode = true;
                } else if ("com.samsung.android.action.START_DOCK_OR_HOME".equals(reason)) {
                    Log.i(TAG, "onReceive(): ScreenWrite is discards as action is START_DOCK_OR_HOME");
                    discardAndFinish();
                }
            } else if ("android.intent.action.SCREEN_OFF".equals(action)) {
                Log.d(TAG, "screenWrite is finished because screen off is occurred");
                // Screen-off does not finish the editor here; the flag only makes
                // onForegroundActivitiesChanged ignore the foreground changes that follow.
                mIsScreenOffMode = true;
            } else if ("android.intent.action.SCREEN_ON".equals(action)) {
                mIsScreenOffMode = false;
            } else if ("android.intent.action.USER_PRESENT".equals(action)) {
                setMenuLayout();
            }
        }
    };

    /**
     * Watches two system settings: a button-background change marks the origin file as kept for
     * the recreated activity, and a one-hand-mode change refreshes the menu because
     * isVisibleScrollCaptureMenu depends on that mode.
     */
    private ContentObserver mSettingObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            if (uri.equals(Settings.System.getUriFor("show_button_background"))) {
                Log.d(TAG, "show button property is changed, and activity is recreated.");
                mShowButtonChanged = true;
            } else if (uri.equals(Settings.System.getUriFor("any_screen_running"))) {
                Log.d(TAG, "one hand operation mode is changed.");
                setMenuLayout();
            }
        }
    };

    /**
     * Bridges UndoRedoHelper to the toolbar buttons; clearing redo must clear both the page
     * history and the crop view's redo stack, since the helper interleaves both.
     */
    UndoRedoListener undoRedoListener = new UndoRedoListener() {

        @Override
        public void onUndoEnabled(boolean enabled) {
            mToolbarController.enableUndoBtn(enabled);
        }

        @Override
        public void onRedoEnabled(boolean enabled) {
            mToolbarController.enableRedoBtn(enabled);
        }

        @Override
        public void onRedoClear() {
            mSpenHelper.clearRedoHistory();
            if (mCropLayerView != null) {
                mCropLayerView.clearRedoStack();
            }
        }
    };

    /**
     * Leaving or entering desktop mode ends the session: origins 3 and 4 save the original
     * unedited file through doSave(true), all others finish at once without saving.
     */
    SemDesktopModeManager.DesktopModeListener mDesktopEventListener = state -> {
        Log.i(TAG, "onDesktopModeChanged : " + state.enabled);
        if (mOrigin == 3 || mOrigin == 4) {
            doSave(true);
        } else {
            finishActivityDirectly();
        }
    };

    /**
     * Any layout change of the pen view refits the canvas and marks the state as a new
     * configuration; an active GIF preview is rebuilt because its overlay is sized from the zoom
     * and delta just reset.
     */
    View.OnLayoutChangeListener mSpenLayoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                int oldRight, int oldBottom) {
            mIsNewConfig = true;
            setCanvasZoomToFit();
            if (mIsPreviewMode) {
                startPreviewMode();
            }
        }
    };

    /**
     * Filters pen-view touches before the view handles them: it always returns false so the view
     * still receives the event, and it steers behaviour by rewriting the action to CANCEL or by
     * forwarding to the crop layer. Fingers drive the scale detector, pens and other tools drive
     * the crop layer and drawing.
     */
    View.OnTouchListener mSpenTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (!mIsGifDrawing) {
                // Finger input never draws: it only feeds pinch detection, hides the toolbar for
                // multi-touch, and is cancelled while scaling or while the crop view is in
                // long-hover-drag mode.
                if (event.getToolType(event.getActionIndex()) == MotionEvent.TOOL_TYPE_FINGER) {
                    mIsDrawingEvent = false;
                    mScaleGestureDetector.onTouchEvent(event);
                    if (event.getPointerCount() > 1) {
                        mToolbarController.hideToolbar(true);
                    }
                    if (mScaleGestureDetector.isInProgress() || mCropLayerView.longHoverDragAutoMode()) {
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        mCropLayerView.clearState();
                    }
                } else if (mCropLayerView.longHoverDragAutoMode() && (mSpenHelper.isTouchDisabled()
                        || (event.getAction() != MotionEvent.ACTION_HOVER_ENTER
                                && event.getAction() != MotionEvent.ACTION_HOVER_MOVE
                                && event.getAction() != MotionEvent.ACTION_HOVER_EXIT))) {
                    MotionEvent motionEvent = changeMotionEventAsCancel(event);
                    mCropLayerView.onTouchEvent(motionEvent);
                } else {
                    // With the eraser tool selected, touch input is blocked and the crop state
                    // cleared, so the crop view does not react to the eraser.
                    if (mToolbarController.getCurrentToolType() == MotionEvent.TOOL_TYPE_ERASER) {
                        mIsDrawingEvent = false;
                        mCropLayerView.clearState();
                        mSpenHelper.blockTouchInput();
                    } else if ((mSaveFileTask != null && mSaveFileTask.isSaving())) {
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        mCropLayerView.onTouchEvent(event);
                    } else {
                        // When canvas editing is off, a down event is turned into a cancel so no
                        // stroke can start, while the crop view still receives it.
                        if (!mSpenHelper.isCanvasEditEnabled() && event.getAction() == MotionEvent.ACTION_DOWN) {
                            event.setAction(MotionEvent.ACTION_CANCEL);
                        }
                        mCropLayerView.onTouchEvent(event);
                    }
                }
            } else if (event.getToolType(event.getActionIndex()) == MotionEvent.TOOL_TYPE_FINGER) {
                if (mScaleGestureDetector.onTouchEvent(event) || mSpenHelper.isTouchDisabled()
                        || (mSaveFileTask != null && mSaveFileTask.isSaving()) || mIsPreviewMode) {
                    event.setAction(MotionEvent.ACTION_CANCEL);
                } else if (!mSpenHelper.isCanvasEditEnabled() && event.getAction() == MotionEvent.ACTION_DOWN) {
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
            } else if (mToolbarController.getCurrentToolType() == MotionEvent.TOOL_TYPE_ERASER) {
                mIsDrawingEvent = false;
                mSpenHelper.blockTouchInput();
            }
            return false;
        }
    };


    /**
     * onUndoable hides the scroll-capture button once a stroke exists; onCommit records each
     * committed stroke in the shared undo order with operation 3, unless the object capture
     * clipper is running.
     */
    private SPenPageDocHelper.UndoRedoHistoryListener mHistoryListener = new SPenPageDocHelper.UndoRedoHistoryListener() {

        @Override
        public void onUndoable(SpenPageDoc spenPageDoc, boolean undoable) {
            if (undoable && mToolbarController != null) {
                mToolbarController.showScrollButton(false);
            }
        }

        @Override
        public void onRedoable(SpenPageDoc spenPageDoc, boolean redoable) { }

        @Override
        public void onCommit(SpenPageDoc spenPageDoc) {
            if (mSpenHelper.isUndoable() && !mObjectCaptureHandler.isClipperRunning()) {
                mUndoRedoHelper.addOperation(3, 5);
            }
        }
    };

    /**
     * Hover enter and move refresh the toolbar's tool type so the UI follows the pen or eraser
     * before contact; returning false leaves hover handling to the view.
     */
    View.OnHoverListener mHoverListener = (view, event) -> {
        int eventAction = event.getAction();
        if (eventAction == MotionEvent.ACTION_HOVER_ENTER || eventAction == MotionEvent.ACTION_HOVER_MOVE) {
            mToolbarController.updateSpenToolType(event);
        }
        return false;
    };

    SpenZoomListener mSpenZoomListener = new SpenZoomListener() {
        @Override
        public void onZoomStart(float zoom, float centerX, float centerY) {
            mIsNewConfig = false;
            mToolbarController.hideToolbar(true);
        }

        @Override
        public void onZoomStart(float v, float v1, float v2, float v3) {
        }

        // Keeps the image from drifting past its limits while zooming. The limit starts as the
        // view rect expanded by the margin; at maximum zoom a delta beyond the left or top limit
        // reverts the pan, then the helper narrows the limit for this zoom and the delta is
        // clamped to at most mLeft and mTop.
        @Override
        public void onZoom(float zoom, float centerX, float centerY) {
            SPenPageDocHelper.RectFLimit zoomLimit = new SPenPageDocHelper.RectFLimit(0, 0, mSpenHelper.getSpenViewWidth(),
                    mSpenHelper.getSpenViewHeight());
            PointF deltaPoint = mSpenView.getDelta();
            zoomLimit = mSpenHelper.expandRectByMargin(zoomLimit);
            if (deltaPoint != null) {
                if ((deltaPoint.x > zoomLimit.mLeft || deltaPoint.y > zoomLimit.mTop) && zoom == mSpenHelper.getMaxZoomRatio()) {
                    mSpenHelper.revertPan(centerX, centerY);

                    deltaPoint = mSpenView.getDelta();
                }
                zoomLimit = mSpenHelper.getImageDeltaLimit(zoom, zoomLimit, deltaPoint.x, deltaPoint.y);
                if (deltaPoint.x > zoomLimit.mLeft
                        || deltaPoint.y > zoomLimit.mTop
                        || deltaPoint.x + mSpenHelper.getSpenImageWidth() < zoomLimit.mRight
                        || deltaPoint.y + mSpenHelper.getSpenImageHeight() < zoomLimit.mBottom) {
                    // The x clamp changes something only when delta.x exceeds mLeft, which
                    // requires the reported zoom to equal the view's current scale; for example
                    // delta.x 50 with mLeft 20 becomes 20. The y clamp below follows the same
                    // rule.
                    if (!(deltaPoint.x > zoomLimit.mLeft) || (zoom == getImageZoom())) {
                        setSpenDelta(new PointF(Math.min(deltaPoint.x, zoomLimit.mLeft), deltaPoint.y));
                        deltaPoint = mSpenView.getDelta();
                    }
                    if (!(deltaPoint.y > zoomLimit.mTop) || (zoom == getImageZoom())) {
                        setSpenDelta(new PointF(deltaPoint.x, Math.min(deltaPoint.y, zoomLimit.mTop)));
                        deltaPoint = mSpenView.getDelta();
                    }
                }
            }
            // The crop overlay follows the zoom except in GIF mode, where it is hidden; the
            // zoom-out button state is refreshed either way.
            if (mCropLayerView != null) {
                if (!mIsGifDrawing) {
                    mCropLayerView.zoom(zoom);
                }
                mToolbarController.updateZoomOutBtn();
            }
        }

        // Ends the crop zoom, shows the toolbar again, and moves the smart-crop icons to the new
        // crop rect only for user zooms, not for the fit done on a configuration change.
        @Override
        public void onZoomFinished(float zoom, float centerX, float centerY) {
            if (!mIsGifDrawing) {
                mCropLayerView.zoomEnd();
            }
            mToolbarController.hideToolbar(false);
            if (!mIsNewConfig) {
                mHeroRectManager.updateSmartCropViewRect(mCropLayerView.getRect());
            }
        }

        @Override
        public void onZoomFinished(float v, float v1, float v2, float v3) {
        }
    };

    private Point mLocationTouchPoint = new Point();

    /**
     * Records the raw screen position of the last finger or pointer lift before normal dispatch
     * continues.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_POINTER_UP) {
            mLocationTouchPoint.x = (int) ev.getRawX();
            mLocationTouchPoint.y = (int) ev.getRawY();
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Applies a rect supplied by HeroRectManager to the crop view with the extra argument 0.
     */
    @Override
    public void updateCropRect(float left, float top, float right, float bottom) {
        mCropLayerView.setRect(true, left, top, right, bottom, 0);
    }

    @Override
    public PointF getSpenDelta() {
        return mSpenView.getDelta();
    }

    @Override
    public void setSpenDelta(PointF delta) {
        setSPenViewImageDelta(delta.x, delta.y);
    }

    /**
     * Maps a rect in view coordinates to source-image coordinates relative to the current crop
     * boundary.
     */
    @Override
    public RectF getTranslatedRect(RectF rect) {
        return mSpenHelper.viewRectToSourceRect(rect, mCropLayerView.getCropBoundary());
    }

    @Override
    public Rect getViewInset() {
        return mScreenInsetRect;
    }

    @Override
    public Point getViewPadding() {
        return new Point(mSpenHelper.getSpenImagePaddingHorizontal(), mSpenHelper.getSpenImagePaddingVerical());
    }

    /**
     * Uses the current delta as the pivot; when the view reports no delta the zoom is left
     * unchanged.
     */
    @Override
    public void setImageZoom(float ratio) {
        PointF deltaPoint = mSpenView.getDelta();

        if (deltaPoint != null) {
            mSpenView.setZoomScale(ratio, deltaPoint.x, deltaPoint.y);
        }
    }

    @Override
    public float getImageZoom() {
        return getImageZoomRatio();
    }

    @Override
    public PointF getImageDelta() {
        if (mSpenView != null) {
            return mSpenView.getDelta();
        }
        Log.d(TAG, "getImageDelta, SpenView is null or not created");

        return new PointF();
    }

    /**
     * Returns 0 when the pen view does not exist, so callers that multiply by it get 0, as the
     * toolbar offset in animateRevealViewForScreenWrite would.
     */
    @Override
    public float getImageZoomRatio() {
        if (mSpenView != null) {
            return mSpenView.getZoomScale();
        }
        Log.d(TAG, "getImageZoomRatio, SpenView is null or not created");

        return 0.0f;
    }

    @Override
    public void drawDebugLines(Rect crop) {
        mSpenHelper.drawDebugRedLine(crop, mDisplayWidth, mDisplayHeight);
    }

    /**
     * Counts only start, resume and pause as visible; creation, stop, destroy, restart and
     * new-intent states all report false.
     */
    public boolean isActivityVisible() {
        return mActivityState == ONRESUME || mActivityState == ONPAUSE || mActivityState == ONSTART;
    }

    /**
     * Skipped entirely in desktop modes. Otherwise the status bar becomes translucent, is hidden
     * after the reveal duration when no reveal animation runs (the reveal hides it at its end
     * instead), and the layout extends into short-edge display cutouts.
     */
    private void setWindowAttribute() {
        if (DexUtils.isDesktopModeEnabled(mContext) || DexUtils.isDesktopStandAloneMode(mContext)) {
            return;
        }
        Log.d(TAG, "setWindowAttribute, desktop mode disabled");
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (!mRunRevealAnimation) {
            hideStatusBar(getResources().getInteger(R.integer.reveal_anim_duration));
        }

        layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;

        window.setAttributes(layoutParams);
    }

    /**
     * Runs the reveal at most once, because the flag is cleared here; origin 3 uses the variant
     * that accounts for system bars. Palm recognition is enabled on the decor view, and a
     * SecurityException from that call is only logged.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRunRevealAnimation) {
            if (mOrigin == 3) {
                animateRevealViewForScreenWrite();
            } else {
                animateRevealView();
            }
            mRunRevealAnimation = false;
        }
        try {
            SemTspStateManager.setSensitivePalmRecognitionEnabled(getWindow().getDecorView(), true);
        } catch (SecurityException e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Resets the canvas to the fit state: margins cleared, zoom set to the helper's minimum ratio
     * centred on the page, and the delta placed at the insets. The view's minimum zoom is floored
     * at 0.0500001 while the zoom itself uses the unfloored ratio.
     */
    private void setCanvasZoomToFit() {
        if (mSpenHelper == null) {
            Log.d(TAG, "setCanvasZoomToFit() mSpenHelper is null ");
            return;
        }
        float minZoomRatio = mSpenHelper.getMinRatio();
        mSpenView.setMinZoomScale(Math.max(minZoomRatio, 0.0500001f));
        setSpenViewImageMargin(0, 0, 0, 0);
        mSPenMargin = new PointF();

        mSpenView.setZoomScale(minZoomRatio, mSpenHelper.getPageDocWidth() / 2.0f, mSpenHelper.getPageDocHeight() / 2.0f);
        int currentRotation = DeviceUtils.getCurrentRotation(mContext);
        // In rotation 3 with a visible navigation bar, for a full screenshot taken in the launch
        // orientation, the image is shifted right by the navigation bar height instead of the left
        // inset.
        if (NavigationBarUtils.isNavigationBarVisible(mContext)
                && currentRotation == 3
                && ScreenWriterUtils.isFullScreenshotImage(mContext, mOrigin, mImageWidth, mImageHeight)
                && ScreenWriterUtils.isSameOrientation(mInitialOrientation, currentRotation)) {

            setSPenViewImageDelta(NavigationBarUtils.getNavigationBarHeight(mContext), mScreenInsetRect.top);
        } else {
            setSPenViewImageDelta(mScreenInsetRect.left, mScreenInsetRect.top);
        }

        // Object capture learns the new delta and zoom so its source mapping matches the refitted
        // image.
        mObjectCaptureHandler.setSourceRect(mSpenView.getDelta(), mSpenView.getZoomScale());

        Log.i(TAG, "setCanvasZoomToFit(), initial spen ratio set : " + mSpenView.getZoomScale()
                + " initial delta set : " + mSpenView.getDelta());
    }

    private ScaleGestureDetector mScaleGestureDetector;

    /**
     * Pinch handling here only hides the toolbar while scaling and shows it afterwards; the pen
     * view does the zoom itself. Returning false from onScale makes the detector keep measuring
     * from the span where the gesture began.
     */
    public class SpenViewScaleGesture implements ScaleGestureDetector.OnScaleGestureListener {

        /**
         * The int argument is ignored; it only forwards to the private constructor.
         */
        public SpenViewScaleGesture(int i) {
            this();
        }

        private SpenViewScaleGesture() {}

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            mIsDrawingEvent = false;
            mToolbarController.hideToolbar(true);

            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            mToolbarController.hideToolbar(false);
        }
    }

    /**
     * Computes the on-screen rect of the whole page at the given zoom: origin at the delta, size
     * page x ratio. With delta (0, 100), a 1080 x 2400 page and ratio 0.8 it returns (0, 100, 864,
     * 2020). Returns an empty rect when the view or helper is missing.
     */
    private RectF setCropViewRect(float ratio) {
        if (mSpenView == null || mSpenHelper == null) {
            Log.d(TAG, "setCropViewRect, spen view or page doc is null " + mSpenView + " " + mSpenHelper);
            return new RectF();
        }
        RectF rect = new RectF();
        PointF point = mSpenView.getDelta();
        if (point != null) {
            rect.left = point.x;
            rect.top = point.y;
        }
        rect.right = rect.left + mSpenHelper.getPageDocWidth() * ratio;
        rect.bottom = rect.top + mSpenHelper.getPageDocHeight() * ratio;
        return rect;
    }

    /**
     * Shows crop view, pen layout and toolbar at full opacity at once, used when no reveal
     * animation runs or it could not be set up.
     */
    private void setLayoutsVisibility() {
        findViewById(R.id.image_cropper_crop_view).setAlpha(1.0f);
        mSpenView.setAlpha(1.0f);
        findViewById(R.id.spenLayout).setVisibility(View.VISIBLE);
        mSpenView.setVisibility(View.VISIBLE);
        mToolbarController.setToolbarVisibility(true);
    }

    /**
     * After the thumbnail reveal ends, the crop overlay fades in over 250 ms, the pen view appears
     * and then turns on the blur background, the toolbar fades in, and the reveal image fades out
     * and is removed from layout.
     */
    private void animateRevealView() {
        if (mRevealImageView != null && mRevealImageView.getImageBitmap() != null) {
            mRevealImageView.post(() -> mRevealImageView.revealAnimation(0,
                    getResources().getInteger(R.integer.reveal_anim_duration), () -> {
                        mCropLayerView.animate().alpha(1.0f).setDuration(250).start();

                        if (mSpenView != null) {
                            mSpenView.setAlpha(0.0f);
                            mSpenView.setVisibility(View.VISIBLE);
                            mSpenView.animate().alpha(1.0f).setDuration(10)
                                    .withEndAction(() -> setBlurBackgroundVisible()).start();
                            mToolbarController.setToolbarVisibility(true);
                            mToolbarController.editToolbarAlphaAnimation(1.0f, 250);
                        }
                        findViewById(R.id.spenLayout).setVisibility(View.VISIBLE);

                        mRevealImageView.animate().alpha(0.0f).setDuration(250)
                                .withEndAction(() -> mRevealImageView.setVisibility(View.GONE)).start();

                        hideStatusBar(0);
                    }, false));
        }
    }

    /**
     * Shows the full-screen blur behind the editor with the corner radius and colour from
     * resources, telling the helper whether the activity is in multi-window mode.
     */
    private void setBlurBackgroundVisible() {
        View backgroundView = findViewById(R.id.flash_annotate_blur_background);
        backgroundView.setVisibility(View.VISIBLE);
        int blurRadius = mContext.getResources().getDimensionPixelSize(R.dimen.activity_corner_blur_radius);
        int blurAreaColor = getColor(R.color.crop_view_handler_press_background_color);
        ViewHelper.setFullScreenBlur(backgroundView, blurRadius, blurAreaColor, isInMultiWindowMode());
    }

    /**
     * Hides the status bar after the given delay in milliseconds; in multi-window mode nothing is
     * hidden.
     */
    private void hideStatusBar(int delay) {
        Window window = getWindow();
        if (isInMultiWindowMode()) {
            return;
        }
        window.getDecorView().postDelayed(() -> {
            window.getInsetsController().hide(WindowInsets.Type.statusBars());
        }, delay);
    }

    /**
     * Reveal variant that passes system bar heights and the navigation bar location to the reveal
     * view; a bar hidden in the screenshot contributes 0.
     */
    private void animateRevealViewForScreenWrite() {
        if (mRevealImageView != null && mRevealImageView.getImageBitmap() != null) {
            int statusBarHeight = 0;
            if (mGlobalScreenshotParams.isStatusBarVisible()) {
                statusBarHeight = mGlobalScreenshotParams.getStatusBarHeight();
            }

            int navigationBarHeight = 0;
            if (mGlobalScreenshotParams.isNavigationBarVisible()) {
                navigationBarHeight = mGlobalScreenshotParams.getNavigationBarHeight();
            }
            mRevealImageView.setAnimationInterpolator(ScreenWriterConstants.PATH_INTERPOLATOR);
            mRevealImageView.setSystemBarInfo(statusBarHeight, navigationBarHeight, mScreenshotNavigationBarLocation);
            mRevealImageView.post(() -> mRevealImageView.revealAnimation(0,
                    getResources().getInteger(R.integer.reveal_anim_duration), () -> {
                        mCropLayerView.animate().alpha(1.0f).setDuration(10).start();

                        if (mSpenView != null) {
                            mSpenView.setAlpha(0.0f);
                            mSpenView.setVisibility(View.VISIBLE);
                            mSpenView.animate().alpha(1.0f).setDuration(10)
                                    .withEndAction(() -> setBlurBackgroundVisible()).start();
                        }
                        findViewById(R.id.spenLayout).setVisibility(View.VISIBLE);

                        mRevealImageView.animate().alpha(0.0f).setDuration(250)
                                .withEndAction(() -> mRevealImageView.setVisibility(View.GONE)).start();

                        hideStatusBar(0);
                    }, false));
            // Only navigation bar location 0 offsets the toolbar animation, scaled by the zoom: a
            // 126 px bar at zoom 0.9 gives 113 after truncation.
            float animOffset = 0;
            if (mScreenshotNavigationBarLocation == 0) {
                animOffset = navigationBarHeight;
            }
            int finalOffset = (int) (animOffset * getImageZoomRatio());

            mToolbarController.animateEditToolbarForScreenWrite(finalOffset);
        }
    }

    /**
     * Positions the toolbar first, even in GIF mode, where the crop view is then hidden and left
     * uninitialised. Otherwise bar heights are zero for scroll captures or hidden bars, the
     * rotation falls back to the display rotation when no parameters came in, and the initial rect
     * is set after layout so the zoom is settled.
     */
    private void initCropView() {
        mCropLayerView = (CropLayerView) findViewById(R.id.image_cropper_crop_view);
        mToolbarController.setupToolbarPosition();
        if (mIsGifDrawing) {
            mCropLayerView.setVisibility(View.GONE);
            return;
        }
        mCropLayerView.init(this, mUndoRedoHelper, mAdjustCropHandlerInterface, mSpenHelper.getMaxZoomRatio());
        mCropLayerView.setNavigationBarLocation(mScreenshotNavigationBarLocation);
        mCropLayerView.setScreenshotRotation(mGlobalScreenshotParams != null
                ? mGlobalScreenshotParams.getRotation()
                : mScreenshotRotation);
        mCropLayerView.setStatusBarHeight(mGlobalScreenshotParams != null
                && mGlobalScreenshotParams.isStatusBarVisible() && !mIsScrollCaptured ? mGlobalScreenshotParams.getStatusBarHeight() : 0);
        mCropLayerView.setNavigationBarHeight(mGlobalScreenshotParams != null
                && mGlobalScreenshotParams.isNavigationBarVisible() && !mIsScrollCaptured ? mGlobalScreenshotParams.getNavigationBarHeight() : 0);
        mCropLayerView.setLetterBoxWidth(mGlobalScreenshotParams != null ? mGlobalScreenshotParams.getLetterBoxWidth() : 0);
        mCropLayerView.post(() -> {
            if (mSpenView != null) {
                // The crop rect and its boundary both start as the whole page on screen.
                RectF rect = setCropViewRect(mSpenView.getZoomScale());
                mCropLayerView.initRect(rect.left, rect.top, rect.right, rect.bottom);
                mCropLayerView.setCropBoundary(rect);
                Log.i(TAG, "initCropView : " + rect);
            }
        });
    }

    /**
     * The insets listener is installed before the toolbar exists, so updateScreenInsets must find
     * the toolbar container in the layout already set by initView.
     */
    private void initGUI() {
        Log.d(TAG, "initGUI");

        addWindowInsetsListener();
        mRevealImageView = findViewById(R.id.reveal_animation_view);
        mRevealImageView.setVisibility(View.INVISIBLE);

        mToolbarController = new ToolbarController(this,
                findViewById(R.id.flash_annotate_toolbar_container),
                findViewById(R.id.flash_annotate_main_zoom_toolbar), this);

        mToolbarController.setFlexMode(ScreenWriterUtils.isFlexPanelCaptureMode(mGlobalScreenshotParams));
        mToolbarController.setupToolbar(mSpenView);

        mToolbarController.setFingerGesture(ScreenWriterUtils.isEnableFingerGesture(mContext, mOrigin, mOriginFilePath, mSmartSelectToolType));
        mToolbarController.updateToolTypeAction(1);

        setMenuLayout();
    }

    /**
     * Creates a new object capture handler on every initialize and resets the copy flag. When
     * supported, shares from object capture go through onShareClickInternal with the PNG extension
     * forced, and its clipboard copy blocks the later whole-image copy.
     */
    private void initObjectCaptureView() {
        ObjectCaptureFrameLayout layout = (ObjectCaptureFrameLayout) findViewById(R.id.objectCaptureLayout);
        mObjectCaptureHandler = new ObjectCaptureHandler(this, layout);
        layout.bindObjectCaptureHandler(mObjectCaptureHandler);
        mIsObjectCaptureCopyExecuted = false;
        if (ObjectCaptureFeature.isObjectCaptureSupported(mContext)) {
            layout.setVisibility(View.VISIBLE);
            layout.initOcrIntoView(this, R.id.objectCaptureResultLayout, R.id.loading_icon);
            layout.initObjectCaptureHandler(this, false);
            mObjectCaptureHandler.setDialogAfterShare(() -> onShareClickInternal(mObjectCaptureHandler.getSharedBitmap(), true));
            mObjectCaptureHandler.setCopyToClipboardCallback(() -> mIsObjectCaptureCopyExecuted = true);
        } else {
            Log.d(TAG, "ObjectCapture is not supported");
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false when the pen library cannot initialise, and the caller then finishes. Any
     * earlier view is closed before a new one is made; the content view is set after the helper
     * exists, loading starts asynchronously, and the pen view is added to the layout last, while
     * still invisible.
     */
    private boolean initView() {
        final Spen spenPackage = new Spen();
        try {
            spenPackage.initialize(this);
        } catch (SsdkUnsupportedException | IllegalStateException e) {
            Log.e(TAG, e.toString());
            return false;
        }

        if (mSpenView != null) {
            mSpenView.close();
            mSpenView = null;
        }

        mSpenView = new SpenWritingView(this);
        mSpenView.setHoldLongPressEnabled(false);
        mSpenView.setAlpha(0.0f);
        mSpenHelper = new SPenPageDocHelper(mSpenView, this, mHistoryListener);
        mSpenHelper.setColorSpace(mColorSpaceId);
        setContentView(R.layout.flash_annotate_main);

        dismissProgressDialog();
        mSpenView.setVisibility(View.INVISIBLE);

        initGUI();

        loadFile(true);

        ViewGroup spenLayout = findViewById(R.id.spenLayout);
        if (spenLayout != null) {
            spenLayout.addView(mSpenView);
        }
        return true;
    }

    private int mStatusBarHeight;
    private int mScreenshotRotation;

    public static synchronized ScreenWriterActivity getInstance() {
        return sInstance;
    }

    /**
     * Shared set-up for the first launch and for new intents. It reads sizes and paths, validates
     * the image, records analytics, then either builds the views or reuses them and reloads, and
     * finally configures reveal, smart crop, display listening and object capture. It returns
     * early, finishing the activity, when the image is invalid or the views cannot be built.
     */
    private void initialize(Intent intent, boolean isInitial) {
        Log.d(TAG, "initialize()");
        mIsHomeResume = false;
        mBitmapHasAlpha = false;
        mMultiWindowMode = DeviceUtils.getMultiWindowMode();
        mIsNewConfig = true;
        // The first call creates the undo helper; later calls keep it but drop crop entries,
        // because the crop geometry of the old image no longer applies.
        if (isInitial) {
            mUndoRedoHelper = new UndoRedoHelper(undoRedoListener);
        } else {
            mUndoRedoHelper.clearCropStateFromUndoRedoStack();
            mToolbarController.updateToolbarButtonOnNewIntent();
        }

        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getRectSize(mScreenSize);
        mDisplayWidth = mScreenSize.width();
        mDisplayHeight = mScreenSize.height();
        // Display rotation at this moment, used as the crop view's screenshot rotation when no
        // screenshot parameters are supplied.
        mScreenshotRotation = display.getRotation();

        mOriginFilePath = intent.getStringExtra("savepath");
        mFilePath = intent.getStringExtra("savepath");
        Log.i(TAG, "mOriginFIlePath is " + mOriginFilePath);

        mColorSpaceId = intent.getIntExtra("colorSpaceId", 0);
        Log.i(TAG, "ColorSpaceId: " + mColorSpaceId);
        mWindowBoundRect = intent.getParcelableExtra("windowCueRect", Rect.class);
        mStatusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        Log.d(TAG, "mWindowBoundIndex is " + mWindowBoundRect);

        if (mFileTemp == null) {
            mFileTemp = new ArrayList<>();
        }

        // For origins whose original file is temporary, the file is queued for deletion at finish;
        // exits that keep it take it back out of the list.
        if (mOriginFilePath != null && ScreenWriterUtils.isRemoveOriginalPath(mOrigin)) {
            mFileTemp.add(mOriginFilePath);
        }

        if (intent.hasExtra("removeImage")) {
            mFileTemp.add(intent.getStringExtra("removeImage"));
        }

        if (mBitmap != null) {
            mBitmap = null;
        }

        // Reads only the image bounds; a failed decode leaves the sizes at 0 or below, which the
        // validation below rejects.
        BitmapFactory.Options imageSize = ImageUtils.getImageSize(mFilePath);
        mImageWidth = imageSize.outWidth;
        mImageHeight = imageSize.outHeight;

        // Must run before getScreenSize: for a small GIF it doubles the image size, which then
        // becomes the working display size, so a 300 x 200 GIF yields 600 x 400.
        setSmartSelect(mOrigin == 2);
        getScreenSize();

        mGlobalScreenshotParams = GlobalScreenshotParams.createInstance(intent.getBundleExtra("globalScreenshotParams"));

        // Any non-positive image side or a working display side under 32 shows the unsupported
        // toast and finishes with a result.
        if (mImageWidth <= 0 || mImageHeight <= 0
                || mDisplayWidth < MININUM_LENGTH || mDisplayHeight < MININUM_LENGTH) {
            Log.i(TAG, "Image size is invalid. mImageWidth : " + mImageWidth + ", mImageHeight : " + mImageHeight
                    + ", mDisplayWidth : " + mDisplayWidth + " , mDisplayHeight : " + mDisplayHeight);
            Toast.makeText(new ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault_Light),
                    getResources().getString(R.string.not_support_msg), Toast.LENGTH_SHORT).show();
            finishActivity(true, null);
            return;
        }

        mScreenshotNavigationBarLocation = NavigationBarUtils.getNavigationBarLocation(mContext);
        mOriginForSALogging = ScreenWriterUtils.getFromInDrawScreen(mOrigin, mOriginFilePath, intent);
        mIsScrollCaptured = mOriginForSALogging.equals("Screen capture more page")
                || mOriginForSALogging.equals("Screen write more page");
        SamsungAnalyticsUtils.sendEditScreenLog(mOriginForSALogging);

        if (intent.hasExtra("backgroudPackage")) {
            SamsungAnalyticsUtils.sendBackgroundAppEventLog(intent.getStringExtra("backgroudPackage"));
        }

        // A first launch, or a reused instance without a pen view, builds the views; otherwise the
        // existing view and toolbar are refreshed and only the file is reloaded.
        if (isInitial || mSpenView == null) {
            Log.i(TAG, "onCreate(): mOrigin = " + mOrigin + ", mFilePath = " + mFilePath);
            if (!initView()) {
                finishActivity(true, null);
                return;
            }
        } else {
            setMenuLayout();
            mToolbarController.updateToolTypeAction(1);
            mToolbarController.setFingerGesture(ScreenWriterUtils.isEnableFingerGesture(mContext, mOrigin, mOriginFilePath, mSmartSelectToolType));
            mToolbarController.updateSelectedButton();

            loadFile(false);
        }
        initializeRevealAnimation(mRevealImageView);
        executeSmartCrop(ScreenWriterUtils.isExtractHeroRect(intent), intent.getStringExtra("savepath"));
        if (DeviceUtils.isSupportFoldableDualDisplay() || DeviceUtils.isTablet()) {
            registerDisplayListener();
        }
        initObjectCaptureView();
    }

    /**
     * Window bounds are fetched only once, when the saved list is empty and every capture-mode
     * check passes. HeroRectManager is recreated on each call, and boundary extraction runs only
     * when hero rects are supported and no window cue rect was supplied.
     */
    private void executeSmartCrop(boolean supportedHeroRect, String imagePath) {
        if (supportedHeroRect
                && !ScreenWriterUtils.isPartialCaptureMode(mGlobalScreenshotParams)
                && !ScreenWriterUtils.isFlexPanelCaptureMode(mGlobalScreenshotParams)
                && !ScreenWriterUtils.isCapturedOnDesktop(mGlobalScreenshotParams)
                && mMultiWindowBounds.isEmpty()
                && mGlobalScreenshotParams != null) {
            mMultiWindowBounds = new MultiWindowManagerReflection().getWindowBounds(mGlobalScreenshotParams.getDisplayId(),
                    DeviceUtils.getMaximumWindowBounds(mContext));
        }
        mHeroRectManager = new HeroRectManager(this, (ViewGroup) findViewById(R.id.hero_layout_container),
                mMultiWindowBounds, this);

        if (supportedHeroRect && mWindowBoundRect == null) {
            mHeroRectManager.setImageSize(mImageWidth, mImageHeight);
            mHeroRectManager.initBoundaryExtractor(imagePath);
        }
    }

    /**
     * Makes the image size the working display size whenever it is known, so sizing and validation
     * use image pixels.
     */
    private void getScreenSize() {
        if (mImageWidth > 0 && mImageHeight > 0) {
            mDisplayWidth = mImageWidth;
            mDisplayHeight = mImageHeight;
        }
    }

    private RectF getSelectedMultiCueCropRect() {
        Rect windowBoundRect = mWindowBoundRect;
        if (DeviceUtils.isHideStatusNavigationBarEnabled(mContext)) {
            windowBoundRect = new Rect(windowBoundRect);
            windowBoundRect.offset(0, -mStatusBarHeight);
        }
        return ScreenWriterUtils.sourceRectToViewRect(new RectF(windowBoundRect), getImageDelta(), getImageZoomRatio());
    }

    private boolean autoCropSupport() {
        if (!mIsNewConfig || isEdited()) {
            return false;
        }
        if (mOrigin != 3 && mOrigin != 4) {
            if (mGlobalScreenshotParams == null
                    || DexUtils.isUiDisplayedInDesktop(mContext, mGlobalScreenshotParams.isCapturedOnDesktop())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Installs a decor-view insets listener that unions navigation, system and caption bars and
     * forwards them to updateScreenInsets. In desktop mode a change of insets also refits the
     * canvas, because the window can resize without a configuration change.
     */
    private void addWindowInsetsListener() {
        getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets windowInsets) {
                Insets insets = windowInsets.getInsets(WindowInsets.Type.navigationBars()
                        | WindowInsets.Type.systemBars()
                        | WindowInsets.Type.captionBar());

                Rect insetsRect = new Rect(insets.left, insets.top, insets.right, insets.bottom);
                updateScreenInsets(insetsRect);
                if (DexUtils.isSamsungDexMode(mContext) && !mPreviousInsetRect.equals(insetsRect)) {
                    Log.i(TAG, "In dex case, previous inset (" + mPreviousInsetRect + ")"
                            + " is not equals current inset (" + insetsRect + ")");
                    setCanvasZoomToFit();
                    mPreviousInsetRect.set(insetsRect);
                }
                return windowInsets;
            }
        });
    }

    /**
     * Turns raw insets into the margins used by the pen view and toolbar: the bottom inset becomes
     * a gesture-navigation margin, pinned edge panels replace the left or right inset, and the
     * result is passed on to the page helper.
     */
    private void updateScreenInsets(Rect insetRect) {
        mScreenInsetRect = new Rect(insetRect);
        Log.i(TAG, "mScreenInsetRect = " + mScreenInsetRect);
        View toolbarContainer = findViewById(R.id.flash_annotate_toolbar_container);
        Resources res = mContext.getResources();
        int navigationBarHeight = NavigationBarUtils.getNavigationBarHeight(mContext);
        int toolbarTopMargin = res.getDimensionPixelSize(R.dimen.toolbar_layout_margin_top);
        int toolbarBottomMargin = res.getDimensionPixelSize(R.dimen.toolbar_layout_margin_bottom);
        int marginLeft = mScreenInsetRect.left;
        int marginRight = mScreenInsetRect.right;

        // With no bottom inset or with button navigation, the toolbar gets fixed top and bottom
        // padding and the bottom inset is kept as reported.
        if (mScreenInsetRect.bottom == 0 || !NavigationBarUtils.isGestureNavBarEnabled(mContext)) {
            toolbarContainer.setPadding(0, toolbarTopMargin, 0, toolbarBottomMargin);
        } else {
            int gestureNavigationBarBottomMargin = navigationBarHeight;

            // With gesture navigation and no visible taskbar, large screens and portrait use the
            // smaller gesture margin from resources; otherwise the full navigation bar height is
            // used. The chosen value replaces the bottom inset.
            if (!TaskBarUtils.isTaskBarVisible(mContext)
                    && (DeviceUtils.isLargeScreen(mContext)
                    || res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)) {
                gestureNavigationBarBottomMargin = res.getDimensionPixelSize(R.dimen.gesture_navigation_bar_bottom_margin);
            }

            toolbarContainer.setPadding(0, toolbarTopMargin, 0,
                    toolbarBottomMargin + gestureNavigationBarBottomMargin);
            mScreenInsetRect.bottom = gestureNavigationBarBottomMargin;
        }

        // When pinned edge panels are active outside multi-window mode, their width becomes the
        // inset on the active side only, and the toolbar keeps its current bottom padding.
        if (DeviceUtils.isAppsEdgePinMode(mContext) && !isInMultiWindowMode()) {
            int pinnedEdgeWidth = DeviceUtils.getPinnedEdgeWidth(mContext);
            if (DeviceUtils.isEdgeActiveRight(mContext)) {
                mScreenInsetRect.right = pinnedEdgeWidth;
                marginRight = mScreenInsetRect.right;
                toolbarContainer.setPadding(0, toolbarTopMargin, 0, toolbarContainer.getPaddingBottom());
            } else {
                mScreenInsetRect.left = pinnedEdgeWidth;
                marginLeft = mScreenInsetRect.left;
                toolbarContainer.setPadding(0, toolbarTopMargin, 0, toolbarContainer.getPaddingBottom());
            }
        }

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) toolbarContainer.getLayoutParams();
        layoutParams.leftMargin = marginLeft;
        layoutParams.rightMargin = marginRight;

        if (mSpenHelper != null) {
            mSpenHelper.setInsetMargin(mScreenInsetRect);
        }
    }

    /**
     * A "windowSize" extra replaces the screen size for the reveal. Layouts are shown at once when
     * no reveal runs, or when thumbnail bounds were supplied but could not be applied; with a
     * reveal and no bounds, onAttachedToWindow reveals the view instead.
     */
    private void initializeRevealAnimation(RevealImageView revealImageView) {
        Intent intent = getIntent();
        int thumbnailRadius = intent.getIntExtra("thumbnailRadius", 0);
        Rect thumbnailBounds = intent.getParcelableExtra("thumbnailBounds", Rect.class);
        Point defaultScreenSize = DeviceUtils.getScreenSize(mContext);
        Rect windowSize = intent.getParcelableExtra("windowSize", Rect.class);

        boolean useWindowSize = false;
        if (windowSize != null) {
            defaultScreenSize.x = windowSize.width();
            defaultScreenSize.y = windowSize.height();
            useWindowSize = true;
        }

        if (!mRunRevealAnimation
                || (thumbnailBounds != null
                && !ScreenWriterUtils.setRevealAnimationViewBounds(this, revealImageView, mFilePath,
                thumbnailBounds, thumbnailRadius, defaultScreenSize, useWindowSize, mOrigin))) {
            setLayoutsVisibility();
            mSpenView.post(() -> setBlurBackgroundVisible());
        }
    }

    /**
     * Counts as cropped whenever the crop view has any undo or redo entry, even if the crop was
     * later undone back to the full image.
     */
    private boolean isCropped() {
        return mCropLayerView != null && (mCropLayerView.isUndoable() || mCropLayerView.isRedoable());
    }

    private boolean isEdited() {
        return mSpenHelper != null && mSpenHelper.isAnnotated();
    }

    /**
     * Ignored once a save task exists, so a save in progress always completes. The discard toast
     * and, for origin 1, the clipboard copy happen once; some origins keep the original file, crop
     * history is cleared, and the activity finishes with a result and the closing animation.
     */
    private void discardAndFinish() {
        if (mSaveFileTask != null) {
            return;
        }

        if (!isImageSavedDuringFinish) {
            ScreenWriterUtils.showDiscardToast(mContext, mOrigin, mOriginFilePath, isEdited());
            if (mOrigin == 1) {
                saveImageClipboard(mOriginFilePath);
            }
            isImageSavedDuringFinish = true;
        }
        if (ScreenWriterUtils.isRemoveOriginalPathExceptHomePressed(mOrigin)) {
            if (mFileTemp != null) {
                mFileTemp.remove(mOriginFilePath);
            }
        }

        if (mSpenView != null) {
            if (mCropLayerView != null) {
                mCropLayerView.clearUndoRedoStack();
            }
            mUndoRedoHelper.clearCropStateFromUndoRedoStack();
        }

        Log.d(TAG, "finish activity");
        setActivityResult();
        finishActivity(true, null);
    }

    private HeroRectManager mHeroRectManager;

    /**
     * The scroll-capture button appears only for origin 3 when scroll capture was allowed, outside
     * multi-window and one-hand mode, and before any drawing.
     */
    private boolean isVisibleScrollCaptureMenu(int origin) {
        return origin == 3
                 && mCanScrollCapture
                 && !isInMultiWindowMode()
                 && !isEdited()
                 && !DeviceUtils.isOneHandOperationMode(mContext);
    }

    private boolean isZoomButtonVisible() {
        if (DexUtils.isUiDisplayedInDesktop(mContext, ScreenWriterUtils.isCapturedOnDesktop(mGlobalScreenshotParams))) {
            Log.d(TAG, "Zoom button is not visible because desktopMode is disabled.");
            return true;
        }
        return false;
    }

    /**
     * Returns early because broadcasts and the settings observer can call it before initGUI has
     * created the toolbar.
     */
    private void setMenuLayout() {
        if (mToolbarController == null) {
            return;
        }
        mToolbarController.showScrollButton(isVisibleScrollCaptureMenu(mOrigin));
        mToolbarController.showPreviewButton(mIsGifDrawing);
    }

    /**
     * An unregister of a listener that was never registered throws IllegalArgumentException, which
     * is only logged.
     */
    private void unregisterDisplayListener() {
        if (mDisplayManager != null) {
            try {
                mDisplayManager.unregisterDisplayListener(mDisplayListener);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, e.toString());
            }
        }
    }

    /**
     * Refreshes lid state, edge-pin state and the display manager on every call but creates and
     * registers the listener only once, so later initialize calls reuse it.
     */
    private void registerDisplayListener() {
        mCurrentLidState = DeviceUtils.getLidState(mContext);
        mIsAppsEdgePinMode = DeviceUtils.isAppsEdgePinMode(mContext);
        mDisplayManager = (DisplayManager) mContext.getSystemService(Context.DISPLAY_SERVICE);
        if (mDisplayListener != null) {
            return;
        }

        mDisplayListener = new DisplayManager.DisplayListener() {
            @Override
            public void onDisplayAdded(int displayId) {

            }

            @Override
            public void onDisplayChanged(int displayId) {
                if (DeviceUtils.isSupportFoldableDualDisplay()) {
                    int lidState = DeviceUtils.getLidState(mContext);

                    Log.i(TAG, "onDisplayChanged: displayId = " + displayId + ", lidState = " +
                            lidState + " (1:Close, 0:Open)");
                    // A fold change is recorded only when a previous lid state was known and
                    // differs, so the following home-key broadcast is treated as part of the fold.
                    if (mCurrentLidState != LID_STATE_UNKNOWN && mCurrentLidState != lidState) {
                        mCurrentLidState = lidState;
                        mFoldStateChanged = true;
                    }
                }

                // A change of edge-pin mode in landscape reinstalls the insets listener so the
                // pinned-edge margins are recomputed.
                if (mIsAppsEdgePinMode != DeviceUtils.isAppsEdgePinMode(mContext)) {
                    mIsAppsEdgePinMode = DeviceUtils.isAppsEdgePinMode(mContext);
                    if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        addWindowInsetsListener();
                    }
                }
            }

            @Override
            public void onDisplayRemoved(int displayId) {

            }
        };
        if (mDisplayManager != null) {
            mDisplayManager.registerDisplayListener(mDisplayListener, null);
        }
    }

    /**
     * Decides whether another app coming to the foreground should end the session. Each branch
     * waits 500 ms and then defers to checkToFinishScreenWriter: when the keyguard is locked it
     * finishes only if the keyguard turns out occluded, when the editor is not resumed and a
     * foreign app appears it checks at once, and a launcher reached after stop finishes only
     * outside recent-apps mode.
     */
    @Override
    public void onForegroundActivitiesChanged(int pid, int uid) {
        Log.i(TAG, "onForegroundActivitiesChanged : pid=" + pid + " uid=" + uid);
        String packageName = DeviceUtils.getApplicationNameByProcessId(mContext, pid);
        if (isIgnoreToCheckForegroundActivityChangeCase(packageName)) {
            return;
        }
        KeyguardManager keyguardManager = (KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguardManager.isKeyguardLocked()) {
            Log.d(TAG, "Keyguard is enabled, but needs to check keyguard is occluded.");
            mCheckFinishingServiceHandler.postDelayed(() -> {
                if (!SepWrapper.KeyguardManager.semIsKeyguardShowingAndNotOccluded(keyguardManager)) {
                    checkToFinishScreenWriter("Keyguard is enabled but occuluded.");
                }
            }, 500);
        } else if (needToCheckServiceTerminated(packageName, "com.sec.android.app.launcher")) {
            Log.d(TAG, "Needs to check app jumping case, from = " + mOrigin);
            mCheckFinishingServiceHandler.postDelayed(() -> {
                checkToFinishScreenWriter("ScreenWrite is finished because foreground app was changed");
            }, 500);
        } else {
            if (packageName.equals("com.sec.android.app.launcher") && mActivityState == ONSTOP) {
                mCheckFinishingServiceHandler.postDelayed(() -> {
                    if (!mIsRecentMode) {
                        checkToFinishScreenWriter("ScreenWrite is finished because foreground app is changed "
                                + "as launcher without recent mode");
                    }
                }, 500);
            }
        }
    }

    /**
     * A null package name, screen-off mode or a share in progress all skip the foreground checks.
     */
    private boolean isIgnoreToCheckForegroundActivityChangeCase(String packageName) {
        if (packageName == null) {
            Log.d(TAG, "onForegroundActivitiesChanged : package name is null, ignore");
            return true;
        } else if (mIsScreenOffMode) {
            Log.d(TAG, "onForegroundActivitiesChanged : Screen is off now, ignore to check for finishing");
            return true;
        }
        return mIgnoreForegroundActivityAfterSharing;
    }

    /**
     * No check is needed while the editor is resumed, when the launcher or this package's
     * smartselect process came forward, or while this package sits in a minimized freeform task.
     */
    private boolean needToCheckServiceTerminated(String packageName, String compareLauncher) {
        if (mActivityState == ONRESUME) {
            return false;
        }

        if (packageName.equals(compareLauncher)
                || packageName.equals("com.samsung.android.app.smartcapture:smartselect")) {
            return false;
        }

        if (new MultiWindowManagerReflection().isInMinimizedFreeformTask("com.samsung.android.app.smartcapture")) {
            Log.d(TAG, "onForegroundActivitiesChanged: SmartSelect is in minimized freeform mode");
            return false;
        }
        return true;
    }

    /**
     * Leaving the secure folder, detected as a new profile different from the focused one,
     * discards the session.
     */
    @Override
    public void onForegroundProfileSwitch(int newProfileId) {
        Log.i(TAG, "onForegroundProfileSwitch : newProfileId= " + newProfileId + " mFocusedUserId= " + mFocusedUserId);
        if (DeviceUtils.isSecureFolderId(mFocusedUserId) && newProfileId != mFocusedUserId) {
            Log.i(TAG, "ScreenWrite is finished because of exit from secure folder");
            discardAndFinish();
        }
    }

    /**
     * Zooms about the crop's top-left corner and then shifts the delta so that corner lands on the
     * target origin. With delta (0, 0), pivot (100, 200), old zoom 1 and new zoom 2, the pivot
     * moves to (200, 400), the offset is (100, 200) and the new delta (-100, -200) puts image
     * point (100, 200) back at the target (100, 200).
     */
    @Override
    public void onCropRectAnimateUpdate(RectF rectF, RectF origin, float ratio) {
        if (mSpenView == null) {
            Log.d(TAG, "onCropRectUpdated, SpenView is null or not created");
            return;
        }

        float oldRatio = mSpenView.getZoomScale();
        mSpenView.setZoomScale(ratio, rectF.left, rectF.top);

        float pivotX = rectF.left;
        float pivotY = rectF.top;

        float newValueX = (pivotX - mAnimationDelta.x) / oldRatio * ratio + mAnimationDelta.x;
        float newValueY = (pivotY - mAnimationDelta.y) / oldRatio * ratio + mAnimationDelta.y;

        float offsetX = newValueX - origin.left;
        float offsetY = newValueY - origin.top;

        mAnimationDelta.set(mAnimationDelta.x - offsetX, mAnimationDelta.y - offsetY);
        setSPenViewImageDelta(mAnimationDelta.x, mAnimationDelta.y);
    }

    private void setSPenViewImageDelta(float left, float top) {
        mSpenView.setDelta(new PointF(left, top));
    }

    /**
     * Save runs the normal save, cancel only logs, and discard cancels the notification, sets the
     * result and finishes animated. The dialog is not shown while the activity is finishing.
     */
    private void discardMenu() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogAlertTheme)
                .setTitle(null)
                .setPositiveButton(R.string.save, (dialog, which) -> {
                    SamsungAnalyticsUtils.sendDiscardSaveEventLog();
                    onSavedPressed();
                }).setNeutralButton(R.string.cancel, (dialog, which) -> {
                    SamsungAnalyticsUtils.sendDiscardCancelEventLog();
                }).setNegativeButton(R.string.discard, (dialog, which) -> {
                    SamsungAnalyticsUtils.sendDiscardDiscardEventLog();

                    BaseNotification.cancelNotification(mContext);

                    setResult(RESULT_OK);
                    finishActivity(true, null);
                }).setMessage(R.string.cancel_popup);
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * Lets the toolbar follow the crop's bottom edge in whole pixels.
     */
    @Override
    public void onCropRectUpdate(RectF rect) {
        mToolbarController.cropBottomChanged((int) rect.bottom);
    }

    /**
     * Hides the toolbar while a crop handle is held and dismisses toolbar popups; a touch-down
     * also releases a running object capture clipper.
     */
    @Override
    public void onCropSelected(boolean isTouchDown) {
        mToolbarController.hideToolbar(isTouchDown);
        mToolbarController.onTouchOutside();

        if (isTouchDown && mObjectCaptureHandler.isClipperRunning()) {
            mObjectCaptureHandler.releaseObjectCapture(Boolean.TRUE);
        }
    }

    /**
     * The order matters: analytics first, then a visible progress overlay swallows the key,
     * preview mode returns to writing, an open pen settings panel closes, edits or crops ask
     * before discarding, and otherwise the image is copied to the clipboard and the editor
     * finishes.
     */
    @Override
    public void onBackPressed() {
        if (!mIsPreviewMode) {
            SamsungAnalyticsUtils.sendBackEventLog();
        }

        View progressSurface = findViewById(R.id.progress_dialog);
        if (progressSurface != null && progressSurface.getVisibility() == View.VISIBLE) {
            return;
        }

        if (mIsPreviewMode) {
            startWriteMode();
        } else {
            if (mToolbarController != null && mToolbarController.closePenSettings()) {
                return;
            }

            if (isEdited() || isCropped() || ScreenWriterUtils.isShowDiscardDialogWithoutEdited(mOrigin, mOriginFilePath)) {
                discardMenu();
            } else {
                if (ScreenWriterUtils.isRemoveOriginalPathExceptHomePressed(mOrigin)) {
                    mFileTemp.remove(mOriginFilePath);
                }
                saveImageClipboard(mOriginFilePath);
                finishActivity(true, null);
            }
        }
    }

    /**
     * Skipped while finishing or saving. Otherwise sizes are re-derived in image pixels, the
     * insets listener is reinstalled on a width change, helper and crop view are told, listeners
     * and crop view are rebuilt, and crop history and object capture are dropped because the
     * geometry changed.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isFinishing()) {
            return;
        }
        if (mSaveFileTask != null && mSaveFileTask.isSaving()) {
            return;
        }
        ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getRectSize(mScreenSize);
        mDisplayWidth = mScreenSize.width();
        mDisplayHeight = mScreenSize.height();
        getScreenSize();
        if (mScreenWidthDp != newConfig.screenWidthDp) {
            addWindowInsetsListener();
            mScreenWidthDp = newConfig.screenWidthDp;
        }
        if (mSpenHelper != null) {
            mSpenHelper.onConfigChanged();
        }
        if (!mIsGifDrawing && mCropLayerView != null) {
            mCropLayerView.onConfigChanged();
        }
        setMenuLayout();
        recreateSpenSettingView(newConfig);
        mToolbarController.setupToolbarPosition();
        if (mSpenView != null) {
            mCropLayerView.clearUndoRedoStack();
            mUndoRedoHelper.clearCropStateFromUndoRedoStack();
            mObjectCaptureHandler.releaseObjectCapture(Boolean.FALSE);
        } else {
            Log.e(TAG, "onConfigurationChanged : SpenView is null");
        }
        // Hero rects are recomputed only when smart crop extraction ran, which requires no window
        // cue rect.
        if (mWindowBoundRect == null) {
            mHeroRectManager.onConfigChange();
        }
    }

    /**
     * Rebuilds listeners and the crop view for the new configuration before the toolbar recreates
     * its pen settings views.
     */
    private void recreateSpenSettingView(Configuration configuration) {
        removeSpenListener();
        initializeSettingView();
        setObjectCaptureView();
        mToolbarController.onConfigChanged(mSpenView, configuration);
    }

    /**
     * Starts sharing only when no progress overlay is up and the system chooser is not already on
     * top, which prevents a second share from a repeated tap.
     */
    private void onShareClickInternal(Bitmap shareBitmap, boolean isObjectCapture) {
        if (closeControls()) {
            return;
        }
        String topActivity = DeviceUtils.getClassNameOfTopActivity(getApplicationContext());

        if ("com.android.internal.app.ChooserActivity".equals(topActivity)) {
            Log.d(TAG, "ChooserActivity is already started");
        } else {
            onShareViaPressed(shareBitmap, isObjectCapture);
        }
    }

    /**
     * The ignore flag is set before the running-task check so foreground changes caused by the
     * chooser never end the session. A null bitmap is replaced by the current page or crop.
     */
    private void onShareViaPressed(Bitmap shareBitmap, boolean isObjectCapture) {
        Log.i(TAG, "enter to doShare()");
        mIgnoreForegroundActivityAfterSharing = true;
        if (mShareFileTask != null && mShareFileTask.isRunningShareTask()) {
            Log.d(TAG, "doShare() mShareTask is not null");
            return;
        }
        if (shareBitmap == null) {
            shareBitmap = getSharedBitmap();
        }
        mShareFileTask = new ShareFileTask(this,
                findViewById(R.id.progress_dialog), mIsGifDrawing, mBitmapHasAlpha, mOriginFilePath, shareBitmap);
        mShareFileTask.setOrigin(mOrigin);
        mShareFileTask.setForceExtensionAsPNG(isObjectCapture);
        mShareFileTask.execute();
    }

    /**
     * GIF mode shares the full current page; otherwise the cropped drawing is shared. When neither
     * case applies, the previous shared bitmap, possibly null, is returned.
     */
    private Bitmap getSharedBitmap() {
        if (mIsGifDrawing) {
            mSharedBitmap = mSpenHelper.getCurrentPage(true);
        } else if (mCropLayerView != null && mCropLayerView.getRect() != null) {
            mSharedBitmap = mSpenHelper.getCropDrawBitmap(false, mCropLayerView.getRect(), mCropLayerView.getCropBoundary());
        }
        return mSharedBitmap;
    }

    private void onSavedPressed() {
        Log.i(TAG, "onSavedPressed()");
        doSave(false);
    }

    /**
     * Blocks touch, shows progress, builds the bitmap to save and hands it to SaveFileTask, whose
     * completion finishes the activity whether or not saving succeeded. A save already running or
     * a full storage returns early without blocking touch.
     */
    private void doSave(boolean doOriginSave) {
        Log.i(TAG, "enter to doSave()");
        if (mSaveFileTask != null && mSaveFileTask.isSaving()) {
            Log.i(TAG, "doSave() mStrokeMgrATask is not null");
            return;
        }
        Resources res = mContext.getResources();
        if (!ScreenWriterUtils.checkAvailableStorage(mFilePath)) {
            Toast.makeText(new ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault_Light),
                    res.getString(R.string.device_storage_is_full), Toast.LENGTH_SHORT).show();
            return;
        }

        mSpenHelper.blockTouchInput();

        displayProgressDialog();

        boolean edited = isEdited() || isCropped();
        Bitmap bitmap = null;
        ClipInfo clipInfo = null;
        // Saving the origin re-decodes the untouched original file and marks it unedited, with no
        // clip information.
        if (doOriginSave) {
            bitmap = BitmapFactory.decodeFile(mOriginFilePath);
            edited = false;
        } else if (!mIsGifDrawing && mCropLayerView != null) {
            mCropLayerView.destroy();
            bitmap = mSpenHelper.getCropDrawBitmap(false,
                    mCropLayerView.getRect(), mCropLayerView.getCropBoundary());
            clipInfo = new ClipInfo(mImageWidth,
                    mImageHeight,
                    bitmap.getWidth(),
                    bitmap.getHeight(),
                    mSpenHelper.viewRectToSourceRect(mCropLayerView.getRect(), mCropLayerView.getCropBoundary()));
        } else {
            bitmap = mSpenHelper.getCurrentPage(true);
        }

        if (bitmap != null) {
            Log.i(TAG, "doSave colorSpace:: " + bitmap.getColorSpace().getName());
        }
        mSaveFileTask = new SaveFileTask(mContext, bitmap, mOrigin, mOriginFilePath, CaptureUtils.getScreenshotsSaveFolder(),
                mWebData, mBitmapHasAlpha, clipInfo, edited);
        // On success the result broadcast suppresses its toast and the clipboard copy runs on a
        // new thread; the activity finishes in both cases.
        mSaveFileTask.setOnSaveCompleteListener((mPath, isSuccess) -> {
            if (isSuccess) {
                setActivityResult(true);
                new Thread(() -> saveImageClipboard(mPath)).start();
            }

            finishActivity(true, null);
        });
        mSaveFileTask.execute();

        // The saving toast is shown right after the task starts, not after it finishes, and the
        // accessibility announcement is always sent.
        if (mShouldShowSavingToast) {
            String toastMsg = mIsGifDrawing ? res.getString(R.string.gif_saved)
                    : res.getString(R.string.save_in_gallery_noti_ticker);
            Toast.makeText(new ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault_DayNight), toastMsg,
                    Toast.LENGTH_SHORT).show();
        }
        DeviceUtils.sendAnnouncementEvent(mContext,
                mContext.getString(R.string.screenshot_saved_announcement));
    }

    /**
     * Deletes the queued files on a background thread, skipping the origin when the button setting
     * changed, and asks the media provider to rescan each path so the gallery drops removed files.
     */
    private void removeTempFile() {
        new Thread(() -> {
            if (mFileTemp != null) {
                for (String path : mFileTemp) {
                    if (mShowButtonChanged && path.equals(mOriginFilePath)) {
                        continue;
                    }
                    Log.d(TAG, "removeTempFile() filePath : " + path);
                    FileUtils.deleteFile(path);
                    MediaUtils.requestScanFileToMediaProvider(mContext, path);
                }
            }
        }).start();
    }

    public void setBitmapShared() {
        mIsBitmapShared = true;
    }

    /**
     * While resumed, memory trimming is not passed to the pen view, so an editor in use keeps its
     * resources.
     */
    @Override
    public void onTrimMemory(int level) {
        Log.i(TAG, "onTrimMemory:mActivityState = " + level + ":" + mActivityState);
        if (mActivityState != ONRESUME && mSpenView != null) {
            mSpenView.onTrimMemory(level);
        }
    }

    /**
     * Dismisses the permission guide, then either marks the home press for the running load task
     * to handle or releases object capture and discards at once.
     */
    private void onHomeKeyPressed() {
        Log.i(TAG, "onReceive(): Home key pressed");
        if (mAllFilesAccessGuidePopup != null && mAllFilesAccessGuidePopup.isShowing()) {
            mAllFilesAccessGuidePopup.dismiss();
        }
        if (mLoadFileTask != null && mLoadFileTask.isRunningLoadFileTask()) {
            mIsHomeResume = true;
        } else {
            mObjectCaptureHandler.releaseObjectCapture(Boolean.FALSE);
            discardAndFinish();
        }
    }

    /**
     * The first home-key broadcast after a fold change is consumed without discarding.
     */
    private void handleHomeKeyAfterFoldStateChange() {
        if (mFoldStateChanged) {
            Log.i(TAG, "handleHomeKeyAfterFoldStateChange() : Fold state closed");
            mFoldStateChanged = false;
        } else {
            onHomeKeyPressed();
        }
    }

    @Override
    public void beforeButtonClick() {
        mObjectCaptureHandler.releaseObjectCapture(Boolean.TRUE);
    }

    /**
     * Called when the user takes over the zoom, so later layout fits stop counting as the initial
     * state and the scroll button hides.
     */
    @Override
    public void resetNewConfig() {
        mIsNewConfig = false;
        mToolbarController.showScrollButton(false);
    }

    @Override
    public void onPreviewClick() {
        if (closeControls()) {
            return;
        }

        if (mIsPreviewMode) {
            SamsungAnalyticsUtils.sendDrawEventLogInGifPreview();
            startWriteMode();
        } else {
            startPreviewMode();
        }
    }

    /**
     * Records the current crop for undo, applies the smart-crop rect with the extra argument -1,
     * and finishes it as if the user had lifted a finger before zooming onto the selection.
     */
    @Override
    public void onSmartCropClicked(RectF smartCropRect) {
        mCropLayerView.setInitialDataForUndo();
        mCropLayerView.setRect(true,
                smartCropRect.left,
                smartCropRect.top,
                smartCropRect.right,
                smartCropRect.bottom, -1);

        mCropLayerView.processTouchUp();
        mCropLayerView.translateAndZoomAfterHeroSelect();
    }

    /**
     * Undo follows the interleaved order: code 3 at the top, which onCommit records for strokes,
     * undoes a stroke and records code 4 for redo; any other code undoes a crop step, except in
     * GIF mode. If no stroke undo remains but the next entry is still 3, both undo stacks are
     * cleared and the button disabled, so undo cannot be enabled with nothing to undo.
     */
    @Override
    public void onUndoClick() {
        if (mUndoRedoHelper.getUndoOperation() == 3) {
            if (mSpenHelper.isUndoable()) {
                mSpenHelper.undo();
                mUndoRedoHelper.addOperation(4, 6);
                SamsungAnalyticsUtils.sendUndoEventLog();
                DeviceUtils.sendAnnouncementEvent(mContext, getString(R.string.ps_applied, getString(R.string.undo)));
            }
        } else {
            if (!mIsGifDrawing) {
                mCropLayerView.getUndoState();
            }
        }

        if (!mSpenHelper.isUndoable()) {
            if (mUndoRedoHelper.checkNextUndoOperation() == 3) {
                mCropLayerView.clearUndoStack();
                mUndoRedoHelper.clearUndoOperationStack();
                undoRedoListener.onUndoEnabled(false);
            }
        }
    }

    /**
     * Mirrors undo: code 4, recorded by onUndoClick, redoes a stroke and records 3 again; any
     * other code redoes a crop step outside GIF mode.
     */
    @Override
    public void onRedoClick() {
        if (mUndoRedoHelper.getRedoOperation() == 4) {
            if (mSpenHelper.isRedoable()) {
                mSpenHelper.redo();
                mUndoRedoHelper.addOperation(3, 7);
                SamsungAnalyticsUtils.sendRedoEventLog();
                DeviceUtils.sendAnnouncementEvent(mContext, getString(R.string.ps_applied, getString(R.string.redo)));
            }
        } else {
            if (!mIsGifDrawing) {
                mCropLayerView.getRedoState();
            }
        }
    }

    private void startWriteMode() {
        Log.i(TAG, "startWriteMode()");
        findViewById(R.id.flash_annotate_toolbar_container).setVisibility(View.VISIBLE);
        findViewById(R.id.gif_viewer_container).setVisibility(View.GONE);
        findViewById(R.id.toolbar_action_preview).setVisibility(View.VISIBLE);
        mIsPreviewMode = false;
    }

    /**
     * Lays a snapshot of the strokes over the animated GIF, both sized to page x zoom and placed
     * at the delta. The views are created on the first call, with a 50 ms delay before showing
     * them; running out of memory while capturing hides the overlay, and the toolbar is hidden
     * once the preview shows.
     */
    private void startPreviewMode() {
        Log.i(TAG, "startPreviewMode()");
        SamsungAnalyticsUtils.sendGifPreviewScreenLog();
        FrameLayout.LayoutParams gifOverlayParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        float pageDocHeight = mSpenHelper.getPageDocHeight();
        float zoomScaleVal = mSpenView.getZoomScale();
        gifOverlayParams.height = (int) (pageDocHeight * zoomScaleVal);

        float pageDocWidth = mSpenHelper.getPageDocWidth();
        float zoomScaleVal2 = mSpenView.getZoomScale();
        gifOverlayParams.width = (int) (pageDocWidth * zoomScaleVal2);

        if (mSpenView.getDelta() != null) {
            gifOverlayParams.setMarginStart((int) mSpenView.getDelta().x);
            gifOverlayParams.topMargin = (int) mSpenView.getDelta().y;
        }

        ViewGroup gifViewerLayout = (ViewGroup) findViewById(R.id.gif_viewer_container);
        gifViewerLayout.setVisibility(View.GONE);
        int previewGifDelay = 0;
        if (mGifOverlayView == null && mGifSupportedImageView == null) {
            previewGifDelay = 50;
            gifViewerLayout.setOnClickListener(view -> onPreviewClick());
            mGifOverlayView = new View(this);
            mGifSupportedImageView = new GifSupportedImageView(this, mOriginFilePath);
            gifViewerLayout.addView(mGifSupportedImageView);
            gifViewerLayout.addView(mGifOverlayView);
        }

        try {
            Rect rect = new Rect(0, 0, mSpenHelper.getPageDocWidth(), mSpenHelper.getPageDocHeight());
            Bitmap bitmap = mSpenView.captureContent(rect, mSpenHelper.getPageDocWidth(),
                    mSpenHelper.getPageDocHeight(), 17);
            mGifOverlayView.setBackground(new BitmapDrawable(getResources(), bitmap));
        } catch (OutOfMemoryError ex) {
            Log.e(TAG, "startPreviewMode() OutOfMemoryError occurred : " + ex);
            mGifOverlayView.setVisibility(View.GONE);
        }

        mGifOverlayView.setLayoutParams(gifOverlayParams);
        mGifSupportedImageView.setLayoutParams(gifOverlayParams);
        mGifSupportedImageView.postDelayed(() -> {
            gifViewerLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.flash_annotate_toolbar_container).setVisibility(View.INVISIBLE);
        }, previewGifDelay);

        if (mObjectCaptureHandler.isClipperRunning()) {
            mObjectCaptureHandler.releaseObjectCapture(Boolean.TRUE);
        }

        mIsPreviewMode = true;
    }

    @Override
    public void onEraseAllClick() {
        mSpenHelper.eraseAll();
    }

    @Override
    public void onShareClick() {
        onShareClickInternal(null, false);
    }

    /**
     * Button zooms count as user zooms, so the fit state is no longer treated as new.
     */
    @Override
    public void onZoomOutClick() {
        mIsNewConfig = false;

        if (mSpenHelper != null) {
            mSpenHelper.spenViewZoomOut();
        }
    }

    @Override
    public void onZoomInClick() {
        mIsNewConfig = false;

        if (mSpenHelper != null) {
            mSpenHelper.spenViewZoomIn();
        }
    }

    /**
     * Zooms out in response to a key press, moving the crop edge by the clamped delta. The delta
     * is first clamped to the horizontal padding: with padding 40, 100 becomes 40 and -100 becomes
     * -40. At minimum zoom the image is moved instead and false is returned; false also means the
     * crop edge cannot move further that way.
     */
    @Override
    public boolean zoomOutImage(int keyCode, float delta) {
        float paddingX = mSpenHelper.getSpenImagePaddingHorizontal();
        float replaceDelta = delta > paddingX ? paddingX : delta >= -paddingX ? delta : -paddingX;
        float  zoomRatio = mSpenView.getZoomScale();
        float minZoomRatio = mSpenHelper.getMinZoomRatio();
        if (Float.compare(zoomRatio, minZoomRatio) == 0) {
            moveImageAndRect(keyCode, replaceDelta);
            return false;
        }
        RectF cropRect = new RectF(mCropLayerView.getTempCropRect());
        RectF cropBoundaryRect = mCropLayerView.getCropBoundary();
        int canvasWidth = mSpenHelper.getSpenViewWidth();
        int canvasHeight = mSpenHelper.getSpenViewHeight();
        PointF delta2 = mSpenView.getDelta();
        float oldRatio;

        switch (keyCode) {
            case 22:
                if (replaceDelta < 0 || cropBoundaryRect.left >= cropRect.left) {
                    return false;
                }
                // The new zoom shrinks the canvas by the delta: with width 1000 and delta 40 the
                // factor is 0.96, so a zoom of 1.5 becomes 1.44, never going below the minimum
                // ratio.
                oldRatio = (canvasWidth - replaceDelta) / canvasWidth;
                break;
            case 23:
                if (replaceDelta < 0 || cropBoundaryRect.top >= cropRect.top) {
                    return false;
                }
                oldRatio = (canvasHeight - replaceDelta) / canvasHeight;
                break;
            case 24:
                if (replaceDelta > 0 || cropBoundaryRect.right <= cropRect.right) {
                    return false;
                }
                oldRatio = (canvasWidth + replaceDelta) / canvasWidth;
                break;
            default:
                if (replaceDelta > 0 || cropBoundaryRect.bottom <= cropRect.bottom) {
                    return false;
                }
                oldRatio = (canvasHeight + replaceDelta) / canvasHeight;
                break;
        }

        oldRatio *= zoomRatio;
        if (!(oldRatio < minZoomRatio)) {
            minZoomRatio = oldRatio;
        }
        float relativeRatio = minZoomRatio / zoomRatio;
        float spenDeltaX = 0, spenDeltaY = 0;
        if (delta2 != null) {
            spenDeltaX = delta2.x;
            spenDeltaY = delta2.y;
        }
        float pivotX = mSpenView.getWidth() * 0.5f;
        float pivotY = mSpenView.getHeight() * 0.5f;
        // The zoom pivot is derived from the view centre, the crop centre and the current delta,
        // each scaled by the ratio between the new and old zoom.
        float relativeDeltaX = (pivotX - cropRect.centerX() * (1f - relativeRatio) - spenDeltaX * relativeRatio) / minZoomRatio;
        float relativeDeltaY = (pivotY - cropRect.centerY() * (1f - relativeRatio) - spenDeltaY * relativeRatio) / minZoomRatio;

        mSpenView.setZoomScale(minZoomRatio, relativeDeltaX, relativeDeltaY);

        delta2 = mSpenView.getDelta();

        // After zooming, a crop rect wider or taller than the scaled page is snapped to the page
        // edges at the new delta.
        if (delta2 != null && cropRect.width() > mSpenHelper.getPageDocWidth() * minZoomRatio) {
            float cropWidth = mSpenHelper.getPageDocWidth() * minZoomRatio;
            cropRect.left = delta2.x;
            cropRect.right = cropRect.left + cropWidth;
        }

        if (delta2 != null && cropRect.height() > mSpenHelper.getPageDocHeight() * minZoomRatio) {
            float cropHeight = mSpenHelper.getPageDocHeight() * minZoomRatio;
            cropRect.top = delta2.y;
            cropRect.bottom = cropRect.top + cropHeight;
        }

        mCropLayerView.setTempCropRect(cropRect);
        mHeroRectManager.updateSmartCropViewRect(cropRect);
        return true;
    }

    /**
     * Used at minimum zoom: the image and crop move by half the requested distance, so 40 moves
     * 20, and only when the crop edge on the key's side is still inside its boundary.
     */
    private void moveImageAndRect(int keyCode, float delta) {
        RectF cropRect = mCropLayerView.getTempCropRect();
        RectF cropBoundaryRect = mCropLayerView.getCropBoundary();
        PointF deltaPoint = mSpenView.getDelta();
        if (deltaPoint == null) {
            return;
        }
        // the image moves by half of the requested distance
        delta /= 2;
        switch (keyCode) {
            case 22:
                if (cropRect.left > cropBoundaryRect.left) {
                    cropRect.right += delta;
                    cropBoundaryRect.right += delta;
                    setSPenViewImageDelta(deltaPoint.x + delta, deltaPoint.y);
                }
                break;
            case 23:
                if (cropRect.top > cropBoundaryRect.top) {
                    cropRect.bottom += delta;
                    cropBoundaryRect.bottom += delta;
                    setSPenViewImageDelta(deltaPoint.x, deltaPoint.y + delta);
                }
                break;
            case 24:
                if (cropRect.right < cropBoundaryRect.right) {
                    cropRect.left += delta;
                    cropBoundaryRect.left += delta;
                    setSPenViewImageDelta(deltaPoint.x + delta, deltaPoint.y);
                }
                break;
            default:
                if (cropRect.bottom < cropBoundaryRect.bottom) {
                    cropRect.top += delta;
                    cropBoundaryRect.top += delta;
                    deltaPoint.y += delta;
                    setSPenViewImageDelta(deltaPoint.x, deltaPoint.y);
                }
                break;
        }
        mCropLayerView.setTempCropRect(cropRect);
    }

    /**
     * Reads the launch intent before any view exists: origin (defaulting to "gallery"), tool type,
     * reveal flags, scroll capability and web data. It also broadcasts requests to close system
     * dialogs and other overlays so they do not cover the editor. doNewIntent calls it again for a
     * new image.
     */
    private void initializeBeforeShowWindow(Intent intent) {
        mContext = getApplicationContext();
        sInstance = this;
        String from = intent.hasExtra("from")
                ? intent.getStringExtra("from") : "gallery";
        mOrigin = ScreenWriterUtils.getOrigin(from);

        if (mOrigin == 2 && intent.hasExtra("tooltype")) {
            String tooltype = intent.getStringExtra("tooltype");
            if ("spen".equals(tooltype)) {
                mSmartSelectToolType = 1;
            } else if ("edge".equals(tooltype)) {
                mSmartSelectToolType = 2;
            }
        }

        if (mOrigin == 4 && intent.hasExtra("tooltype") &&
                "edge".equals(intent.getStringExtra("tooltype"))) {
            mSmartSelectToolType = 2;
        }

        mInitialOrientation = DeviceUtils.getCurrentRotation(mContext);

        Log.d(TAG, "initializeBeforeShowWindow : From = " + from + "(" + mOrigin + ")" + ", mInitialOrientation = " + mInitialOrientation);
        // Origins 1, 3 and 4 open with the thumbnail reveal; those origins and any with the enter
        // animation disabled use the fade-in transition instead of the default.
        mRunRevealAnimation = mOrigin == 1 || mOrigin == 4 || mOrigin == 3;
        if (ScreenWriterUtils.isDisableEnterAnimation(mOrigin) || mRunRevealAnimation) {
            mScrollRequested = false;
            String originExtra = intent.getStringExtra("origin");
            if (originExtra != null) {
                mScrollRequested = originExtra.equals("screenWrite");
            }

            overridePendingTransition(R.anim.fadein_ani, 0);
        }

        mCanScrollCapture = intent.getBooleanExtra("canScrollCapture", false);

        mContext.sendBroadcast(new Intent("com.android.server.smartclip.GAC_SELECTED"));
        mContext.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        mContext.sendBroadcast(new Intent("com.samsung.android.bixby.intent.action.CLOSE_BIXBY_VOICE"));

        Bundle bundle = intent.getBundleExtra("webData");
        if (bundle != null) {
            mWebData = bundle.getParcelable("webData");
        }
        Log.loggingAppVersionCodeName(getApplicationContext());
    }

    /**
     * Logs a completed share; in preview only the target is logged, otherwise drawing, crop, smart
     * crop and scroll capture details are logged as well.
     */
    public void setSharedComponent(String componentName) {
        Log.i(TAG, "setSharedComponent()");
        if (mIsPreviewMode) {
            SamsungAnalyticsUtils.sendShareEventLogInGifPreview(componentName);
        } else {
            SamsungAnalyticsUtils.sendShareEventLog(componentName);
            SamsungAnalyticsUtils.sendShareDrawEventLog(isEdited());
            SamsungAnalyticsUtils.sendShareCropEventLog(smartSnapDetail());
            SamsungAnalyticsUtils.sendShareSmartCropEventLog(smartCropDetail());
            SamsungAnalyticsUtils.sendShareScrollCaptureEventLog(mIsScrollCaptured);
        }
    }

    /**
     * Hands the original image to the scroll capture service: the file is taken off the deletion
     * list so the service can read it, and the service starts after the editor has finished
     * without animation.
     */
    @Override
    public void onScrollClick() {
        Log.i(TAG, "onScrollButtonClick");
        if (closeControls()) {
            return;
        }
        Runnable runnable = () -> {
            Intent intent = new Intent();
            intent.setClassName("com.samsung.android.app.smartcapture",
                    "com.samsung.android.app.smartcapture.screenshot.singlescreenshot.SingleScreenshotService");
            intent.putExtra("origin", "screenWrite");
            intent.putExtra("capturedFilePath", mOriginFilePath);
            intent.putExtra("bottomToolbarHeight", 0);
            intent.putExtra("bottomToolbarTextLineCount", 1);
            if (mGlobalScreenshotParams != null) {
                intent.putExtra("globalScreenshotParams", mGlobalScreenshotParams.saveToBundle());
            }
            startService(intent);
        };
        mFileTemp.remove(mOriginFilePath);
        finishActivity(false, runnable);
    }

    @Override
    public void onSaveClick(boolean shouldShowSavingToast) {
        mShouldShowSavingToast = shouldShowSavingToast;

        if (closeControls()) {
            return;
        }
        if (mIsPreviewMode) {
            SamsungAnalyticsUtils.sendSaveEventLogInGifPreview();
        } else {
            SamsungAnalyticsUtils.sendSaveDrawEventLog(isEdited());
            SamsungAnalyticsUtils.sendSaveCropEventLog(smartSnapDetail());
            SamsungAnalyticsUtils.sendSaveSmartCropEventLog(smartCropDetail());
            SamsungAnalyticsUtils.sendSaveScrollCaptureEventLog(mIsScrollCaptured);
        }
        onSavedPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelableArrayList(KEY_MULTI_WINDOW_BOUND, (ArrayList<Rect>) mMultiWindowBounds);
    }

    /**
     * Returns true, making every button handler bail out, while the progress overlay is visible;
     * it also refreshes the scroll button when the pen view reports tool type action 9 for type 2.
     */
    private boolean closeControls() {
        if (mSpenView != null && mSpenView.getToolTypeAction(2) == 9) {
            mToolbarController.showScrollButton(isVisibleScrollCaptureMenu(mOrigin));
        }
        View progressSurface = findViewById(R.id.progress_dialog);
        if (progressSurface != null && progressSurface.getVisibility() == View.VISIBLE) {
            Log.d(TAG, "progressBar is visible, so do not execute btn event");
            return true;
        }
        return false;
    }

    /**
     * Turns mouse-wheel scrolling into zoom about the cursor at 0.01 per scroll unit, so one notch
     * of 1.0 raises the zoom by 0.01; the event is then passed to the default handler.
     */
    @Override
    public boolean onGenericMotion(View v, MotionEvent event) {
        if ((event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0
                && event.getAction() == MotionEvent.ACTION_SCROLL && mSpenView != null) {
            mIsNewConfig = false;

            float scrollFactor = 0.01f;
            float delta = event.getAxisValue(MotionEvent.AXIS_VSCROLL) * scrollFactor;
            float zoomRatio = mSpenView.getZoomScale();
            float pivotX = event.getX();
            float pivotY = event.getY();
            mSpenView.setZoomScale(zoomRatio + delta, pivotX, pivotY);
        }
        return super.onGenericMotionEvent(event);
    }

    /**
     * The order matters: window bounds are restored before initialize reads them,
     * initializeBeforeShowWindow sets mContext that later steps use, observers and receivers are
     * registered before the views are built, and the width in dp and the focused user are recorded
     * last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        if (savedInstanceState != null) {
            mMultiWindowBounds = savedInstanceState.getParcelableArrayList(KEY_MULTI_WINDOW_BOUND, Rect.class);
        } else {
            mMultiWindowBounds = new ArrayList<>();
        }
        mActivityState = ONCREATE;
        mIsBitmapShared = false;
        initializeBeforeShowWindow(getIntent());

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        filter.addAction("com.samsung.android.action.START_DOCK_OR_HOME");
        filter.addAction("android.intent.action.SCREEN_OFF");
        filter.addAction("android.intent.action.SCREEN_ON");
        // USER_PRESENT is only registered on foldable devices, where unlocking refreshes the menu.
        if (DeviceUtils.isSupportFoldableDualDisplay()) {
            filter.addAction("android.intent.action.USER_PRESENT");
        }
        registerReceiver(mFAReceiver, filter, Context.RECEIVER_EXPORTED);

        mProcessObserver = ProcessUtils.registerProcessMonitor(this);

        getContentResolver().registerContentObserver(Settings.System.getUriFor("show_button_background"),
                false, mSettingObserver);
        getContentResolver().registerContentObserver(Settings.System.getUriFor("any_screen_running"),
                false, mSettingObserver);

        SemDesktopModeManager desktopModeManager = (SemDesktopModeManager) getSystemService("desktopmode");
        if (desktopModeManager != null) {
            desktopModeManager.registerListener(mDesktopEventListener);
        }

        mUserSwitchObserver = UserSwitchObserver.newInstance(this);
        UserSwitchUtils.registerUserSwitchObserver(mUserSwitchObserver);

        checkRunTimePermission();
        setWindowAttribute();
        doCreate();

        mScreenWidthDp = mContext.getResources().getConfiguration().screenWidthDp;
        mFocusedUserId = DeviceUtils.getFocusedUserId(mContext);
    }

    /**
     * Without all-files access the window is hidden and the guide dialog shown; creation continues
     * in the background, and the dialog's dismissal finishes the activity.
     */
    private void checkRunTimePermission() {
        if (!Environment.isExternalStorageManager()) {
            getWindow().getDecorView().setVisibility(View.INVISIBLE);
            requestAllFilesAccessPermission();
        }
    }

    /**
     * Builds the all-files access guide as a system dialog over the application context. Settings
     * opens the permission page in a new task and finishes, and any dismissal also finishes; a
     * guide already showing is not duplicated.
     */
    private void requestAllFilesAccessPermission() {
        if (mAllFilesAccessGuidePopup != null && mAllFilesAccessGuidePopup.isShowing()) {
            return;
        }
        Context appContext = getApplicationContext();
        ScrollView popupView = (ScrollView) View.inflate(appContext, R.layout.special_access_permission_popup, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(appContext, R.style.DialogAlertTheme);
        builder.setView(R.layout.permission_popup);
        String appName = "<B>" + appContext.getString(appContext.getApplicationInfo().labelRes) + "</B>";
        ((TextView) popupView.findViewById(R.id.description))
                .setText(Html.fromHtml(appContext.getString(R.string.special_access_permission_popup_body, appName)));
        ((TextView) popupView.findViewById(R.id.permission_name)).setText(R.string.all_files_access_permission);
        builder.setView(popupView);
        builder.setPositiveButton(R.string.settings, (dialog, which) -> {
            Uri uri = Uri.parse("package:" + getApplicationContext().getPackageName());
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            getApplicationContext().startActivity(intent);
            finishActivity(true);
        });
        mAllFilesAccessGuidePopup = builder.create();
        mAllFilesAccessGuidePopup.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_DIALOG);
        mAllFilesAccessGuidePopup.show();
        mAllFilesAccessGuidePopup.setOnDismissListener(dialog -> finishActivity(true));
    }

    /**
     * Keeps a copy of the new intent, which doNewIntent reads.
     */
    @Override
    public void onNewIntent(Intent intent) {
        mActivityState = ONNEWINTENT;
        super.onNewIntent(intent);
        mIntentFromOnNewIntent = null;
        mIntentFromOnNewIntent = new Intent(intent);
        doNewIntent();
    }

    private void selfKillProcess(long delay) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            Log.i(TAG, "screenWriter self killed");
            android.os.Process.killProcess(android.os.Process.myPid());
        }, delay);
    }

    /**
     * Releases everything registered in onCreate, closes the pen view after its page document is
     * cleared, recycles the loaded and shared bitmaps and clears object capture before the
     * superclass call.
     */
    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy()");
        mActivityState = ONDESTROY;
        sInstance = null;

        DexUtils.clearActivityOptions();

        try {
            unregisterReceiver(mFAReceiver);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, e.toString());
        }

        if (DeviceUtils.isSupportFoldableDualDisplay() || DeviceUtils.isTablet()) {
            unregisterDisplayListener();
        }
        ProcessUtils.unregisterProcessMonitor(mProcessObserver);

        getContentResolver().unregisterContentObserver(mSettingObserver);

        SemDesktopModeManager desktopModeManager = (SemDesktopModeManager) getSystemService("desktopmode");
        if (desktopModeManager != null) {
            desktopModeManager.unregisterListener(mDesktopEventListener);
        }

        UserSwitchUtils.unregisterUserSwitchObserver(mUserSwitchObserver);

        if (mSpenView != null) {
            removeSpenListener();
            mSpenHelper.clearPageDoc();
            mSpenView.close();
            mSpenView = null;
        }

        mShowButtonChanged = false;

        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }

        if (mSharedBitmap != null) {
            mSharedBitmap.recycle();
            mSharedBitmap = null;
        }

        dismissProgressDialog();

        if (mObjectCaptureHandler != null) {
            mObjectCaptureHandler.clearObjectCapture();
        }

        super.onDestroy();
    }

    /**
     * Mirrors setSpenListener: the hover listener is removed from the crop view, or from the pen
     * view in GIF mode or without a crop view.
     */
    private void removeSpenListener() {
        if (mSpenView != null) {
            mSpenView.setOnGenericMotionListener(null);
            mSpenView.setZoomListener(null);
            mSpenView.setOnTouchListener(null);
        }
        if (!mIsGifDrawing && mCropLayerView != null) {
            mCropLayerView.setOnHoverListener(null);
        } else if (mSpenView != null) {
            mSpenView.setOnHoverListener(null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mActivityState = ONSTART;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        mActivityState = ONRESTART;
    }

    /**
     * With a reveal pending, the screenshot service is notified once the pen view is laid out; the
     * page background is refreshed, and the recent, screen-off and share flags are reset because
     * the editor is visible again.
     */
    @Override
    public void onResume() {
        Log.d(TAG, "onResume()");
        super.onResume();
        if (mRunRevealAnimation && mSpenView != null) {
            mSpenView.post(() -> connectToScreenshotService());
        }
        if (mSpenHelper != null) {
            mSpenHelper.updateBackgroundBitmap();
        }
        mActivityState = ONRESUME;
        mIsRecentMode = false;
        mIsScreenOffMode = false;
        mIgnoreForegroundActivityAfterSharing = false;
    }

    /**
     * Binds to the screenshot UI service only to deliver the completion message, then unbinds; the
     * non-null connection field stops a second bind while one is pending. On a RemoteException the
     * binding stays in place.
     */
    private void connectToScreenshotService() {
        if (mScrollCaptureServiceConnection != null) {
            Log.e(TAG, "mScrollCaptureServiceConnection :: " + mScrollCaptureServiceConnection);
            return;
        }
        mScrollCaptureServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                Log.i(TAG, "connectToScreenshotService onServiceConnected");
                try {
                    new Messenger(service).send(Message.obtain(null, SCREENSHOT_PROCESS_COMPLETE));
                    if (mScrollCaptureServiceConnection != null) {
                        unbindService(mScrollCaptureServiceConnection);
                        mScrollCaptureServiceConnection = null;
                    }
                } catch (RemoteException e) {
                    Log.e(TAG, "connectToScreenshotService RemoteException " + e);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                mScrollCaptureServiceConnection = null;
                Log.e(TAG, "connectToScreenshotService onServiceDisconnected ");
            }
        };
        Intent intent = new Intent();
        intent.setClassName(this, "com.samsung.android.app.smartcapture.screenshot.ScreenshotUiService");
        bindService(intent, mScrollCaptureServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause()");
        mActivityState = ONPAUSE;
        super.onPause();
    }

    @Override
    public void onStop() {
        Log.d(TAG, "onStop()");
        mActivityState = ONSTOP;
        super.onStop();
    }

    /**
     * Loads the image through a LoadFileTask into a working folder under the app's files
     * directory; if the folder cannot be created nothing is loaded. Completion fills the page,
     * then on first launch sets up crop view and listeners, or discards if home was pressed
     * meanwhile; on a reload it refreshes the object capture and views, deletes queued files and
     * re-enables touch.
     */
    private void loadFile(boolean firstCreate) {
        File saveDir = new File(mContext.getFilesDir().getAbsolutePath()
                + File.separator
                + CaptureUtils.getScreenshotsSaveFolder());

        if (!saveDir.exists() && !saveDir.mkdir()) {
            Log.e(TAG, "loadFile : make directory failed : " + saveDir.getAbsolutePath());
            return;
        }

        // Replaces any earlier task reference so the callback's getFilePath reads this load's
        // result.
        mLoadFileTask = null;
        mLoadFileTask = new LoadFileTask(mFilePath, saveDir, mIsGifDrawing,
                ScreenWriterUtils.isTransformToBitmap(mOrigin));
        mLoadFileTask.setFileLoadInterface(new LoadFileTask.FileLoadInterface() {
            @Override
            public void onLoadCancelled() {
            }

            @Override
            public void onLoadComplete(Bitmap bitmap, boolean hasAlpha) {
                mFilePath = mLoadFileTask.getFilePath();
                mBitmap = bitmap;
                mBitmapHasAlpha = hasAlpha;
                mSpenHelper.initPage(bitmap, mFilePath, mImageWidth, mImageHeight,
                        ScreenWriterUtils.isTransformToBitmap(mOrigin), hasAlpha);

                if (firstCreate) {
                    if (!mIsHomeResume) {
                        initializeSettingView();
                    } else {
                        discardAndFinish();
                    }
                } else {
                    if (mIsHomeResume) {
                        discardAndFinish();
                    } else {
                        setObjectCaptureView();
                        setBlurBackgroundVisible();
                        if (mSpenView != null) {
                            mSpenView.setVisibility(View.VISIBLE);
                            findViewById(R.id.gif_viewer_container).setVisibility(View.GONE);
                            findViewById(R.id.toolbar_action_preview).setVisibility(View.VISIBLE);
                            mIsPreviewMode = false;
                        }
                        View progressView = findViewById(R.id.progress_dialog);
                        progressView.setAlpha(1.0f);
                        findViewById(R.id.spenLayout).setVisibility(View.VISIBLE);
                        dismissProgressDialog();
                        removeTempFile();
                        mSpenHelper.unblockTouchInput();
                        findViewById(R.id.flash_annotate_blur_background).animate().alpha(0.0f)
                                .setDuration(65).withEndAction(() -> {
                                    findViewById(R.id.flash_annotate_blur_background).setVisibility(View.GONE);
                                }).start();
                    }
                }
            }
        });
        mLoadFileTask.execute();
    }

    /**
     * Object capture gets its source by mode: a fresh decode of the working file for images, the
     * loaded bitmap for GIFs, and for small GIFs that bitmap scaled up to the doubled size set in
     * setSmartSelect.
     */
    private void setObjectCaptureView() {
        if (mObjectCaptureHandler.isClipperSupported()) {
            if (mSpenView != null) {
                mObjectCaptureHandler.setSPenView(mSpenView);
            }
            mObjectCaptureHandler.setCropView(mCropLayerView.getCropBoundary(), mCropLayerView.getRect(), mCropLayerView.geHandlerWidth());
            if (!mIsGifDrawing) {
                mObjectCaptureHandler.setSourceImage(BitmapFactory.decodeFile(mFilePath), mImageWidth, mImageHeight);
            } else if (mImageWasLowQualityGifType) {
                Log.d(TAG, "gif image was scale up because it was low-quality image : width : "
                        + mImageWidth + " height : " + mImageHeight);
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(mBitmap, mImageWidth, mImageHeight, true);
                mObjectCaptureHandler.setSourceImage(scaledBitmap, mImageWidth, mImageHeight);
            } else {
                mObjectCaptureHandler.setSourceImage(mBitmap, mImageWidth, mImageHeight);
            }
        }
    }

    private void displayProgressDialog() {
        View progressSurface = findViewById(R.id.progress_dialog);
        if (progressSurface != null) {
            progressSurface.setVisibility(View.VISIBLE);
        }
    }

    private void dismissProgressDialog() {
        View progressSurface = findViewById(R.id.progress_dialog);
        if (progressSurface != null) {
            progressSurface.setVisibility(View.GONE);
        }
    }

    private void doCreate() {
        Log.d(TAG, "doCreate()");
        initialize(getIntent(), true);
    }

    /**
     * Only a different, non-null path reinitialises the editor; the same path again is ignored. A
     * running load is cancelled so its callback does not overwrite the new image.
     */
    private void doNewIntent() {
        Intent intent = mIntentFromOnNewIntent;
        String path = intent.getStringExtra("savepath");
        Log.d(TAG, "doNewIntent(): mOriginFIlePath = " + mOriginFilePath + ", newFilePath = " + path);
        if (path != null && mOriginFilePath != null && !mOriginFilePath.equals(path)) {
            initializeBeforeShowWindow(intent);
            if (mIsPreviewMode) {
                startWriteMode();
            }

            if (mLoadFileTask != null && mLoadFileTask.isRunningLoadFileTask()) {
                mLoadFileTask.cancel(true);
            }

            initialize(intent, false);
        }
    }

    /**
     * Resets the GIF flags on every call, then only origin 2 checks for a GIF; a GIF hides the
     * crop view and clears the old hero rects.
     */
    private void setSmartSelect(boolean isSmartSelect) {
        mIsGifDrawing = false;
        mImageWasLowQualityGifType = false;
        if (!isSmartSelect) {
            return;
        }

        HeroRectManager heroRectManager = mHeroRectManager;
        if (heroRectManager != null) {
            heroRectManager.removeAllViewsFromHeroContainer();
        }

        mIsGifDrawing = ScreenWriterUtils.isGifFile(mOriginFilePath);

        if (mIsGifDrawing) {
            View view = mCropLayerView;

            if (view != null) {
                view.setVisibility(View.GONE);
            }

            // A GIF with either side at most 320 is treated as low quality and its working size
            // doubled, so 320 x 640 becomes 640 x 1280.
            if (mImageWidth <= 320 || mImageHeight <= 320) {
                Log.d(TAG, "low quality gif width : " + mImageWidth + " height : " + mImageHeight);
                mImageWasLowQualityGifType = true;
                mImageWidth *= 2;
                mImageHeight *= 2;
            }
        }
    }

    /**
     * Crop view first, then listeners, since the hover listener goes on the crop view when one is
     * set up.
     */
    private void initializeSettingView() {
        Log.d(TAG, "initializeSettingView");
        initCropView();
        setSpenListener();
    }

    /**
     * Wires the pen view to this activity's motion, zoom, touch and layout listeners and creates a
     * new scale detector with quick scale off, so a double-tap drag does not zoom.
     */
    private void setSpenListener() {
        if (mSpenView != null) {
            mSpenView.setOnGenericMotionListener(this);
            mSpenView.setZoomListener(mSpenZoomListener);
            mSpenView.setOnTouchListener(mSpenTouchListener);
            mSpenView.addOnLayoutChangeListener(mSpenLayoutChangeListener);
            mScaleGestureDetector = new ScaleGestureDetector(this, new SpenViewScaleGesture(0));
            mScaleGestureDetector.setQuickScaleEnabled(false);
        }

        if (!mIsGifDrawing && mCropLayerView != null) {
            mCropLayerView.setOnHoverListener(mHoverListener);
        } else if (mSpenView != null) {
            mSpenView.setOnHoverListener(mHoverListener);
        }
    }

    /**
     * Builds a cancel event with the same times and position and no meta state, leaving the
     * original event unchanged.
     */
    private MotionEvent changeMotionEventAsCancel(MotionEvent motionEvent) {
        MotionEvent event = MotionEvent.obtain(motionEvent.getDownTime(), motionEvent.getEventTime(),
                MotionEvent.ACTION_CANCEL, motionEvent.getX(), motionEvent.getY(), 0);
        return event;
    }

    /**
     * Adds the screen insets to every side, so a zero margin still keeps the image clear of the
     * system bars; with a top inset of 80, a top margin of 140 becomes 220.
     */
    private void setSpenViewImageMargin(float leftMargin, float topMargin, float rightMargin, float bottomMargin) {
        mSpenView.setMargin(leftMargin + mScreenInsetRect.left, topMargin + mScreenInsetRect.top,
                rightMargin + mScreenInsetRect.right, bottomMargin + mScreenInsetRect.bottom);
    }

    private void showToast(int msg) {
        if (toast == null) {
            toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    /**
     * Discards only when the smart capture service check reports it as not visible; an empty
     * message is not logged.
     */
    private void checkToFinishScreenWriter(String logMsg) {
        if (DeviceUtils.checkSmartCaptureServiceInvisible(mContext)) {
            if (!logMsg.isEmpty()) {
                Log.d(TAG, logMsg);
            }
            discardAndFinish();
        }
    }

    /**
     * Without a crop view the analytics detail is "None"; smartCropDetail below uses "Do not
     * select".
     */
    private String smartSnapDetail() {
        if (mCropLayerView == null) {
            return "None";
        }
        return mHeroRectManager.getSmartSnapDetail(isCropped(), mCropLayerView.getRect());
    }

    private String smartCropDetail() {
        if (mCropLayerView == null) {
            return "Do not select";
        }
        return mHeroRectManager.getSmartCropDetail(isCropped(), mCropLayerView.getRect());
    }

    /**
     * Finishes at once without setting a result or animating, keeping the original file for
     * origins that must not lose it.
     */
    private void finishActivityDirectly() {
        if (ScreenWriterUtils.isRemoveOriginalPathExceptHomePressed(mOrigin)) {
            if (mFileTemp != null) {
                mFileTemp.remove(mOriginFilePath);
            }
        }
        removeTempFile();
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Lets the crop view move the smart-crop icons with the crop rect or remove them entirely.
     */
    private AdjustCropHandlerInterface mAdjustCropHandlerInterface = new AdjustCropHandlerInterface() {
        @Override
        public void updateCropLayerViewRect(RectF cropRect) {
            mHeroRectManager.updateSmartCropViewRect(cropRect);
        }

        @Override
        public void hideSmartCropIcon() {
            mHeroRectManager.hideSmartCropIcons();
            mHeroRectManager.removeAllViewsFromHeroContainer();
        }
    };

    /**
     * Sends the path to the clipboard only when it exists, the plugin setting allows it and object
     * capture has not already copied its own result; doSave calls it on a background thread.
     */
    private void saveImageClipboard(String path) {
        if (path == null) {
            Log.i(TAG, "saveImageClipboard() savePath is null.");
            return;
        }

        if (CapturePluginManager.INSTANCE.readBoolean(mContext, "doNotCopyImageToClipboard")) {
            Log.i(TAG, "Do not copy to clipboard is enabled");
            return;
        }
        if (mIsObjectCaptureCopyExecuted) {
            Log.i(TAG, "No need to copy as object capture image is copied");
            return;
        }

        CaptureUtils.deliverCapturePath(mContext, path);
        Log.i(TAG, "saveImageClipboard() savePath = " + path);
    }
}
