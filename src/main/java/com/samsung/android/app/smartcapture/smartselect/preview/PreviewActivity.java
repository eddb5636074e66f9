/*
 * Base activity for the crop-preview screen. It turns the launch extras (crop rectangle, crop
 * points, repository, web data, saved file path) into fields, builds the bottom menu and the
 * auto-shape toolbar, and dispatches save, share, draw and pin actions to abstract methods that
 * subclasses implement. A static SmartSelectEnv, set with setSmartSelectEnv before launch, is
 * shared by every instance. It receives a Messenger so the service side can drive this activity
 * through MessageHandler, and most closing paths call its requestStop. onCreate runs init, which
 * registers broadcast receivers, settings observers and, on foldables and tablets, a display
 * listener; onDestroy unregisters them. Many exits funnel into finishWithoutDefaultAnimation,
 * which finishes after an optional 330 ms delay with no window transition.
 */
package com.samsung.android.app.smartcapture.smartselect.preview;

import android.view.animation.PathInterpolator;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.Insets;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.UserHandle;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;


import com.samsung.android.app.smartcapture.baseutil.content.SmartClipDataExtractor;
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.device.DexUtils;
import com.samsung.android.app.smartcapture.baseutil.feature.FeatureUtils;
import com.samsung.android.app.smartcapture.baseutil.feature.Rune;
import com.samsung.android.app.smartcapture.baseutil.file.FileUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.reflections.MultiWindowManagerReflection;
import com.samsung.android.app.smartcapture.baseutil.sep.SepWrapper;
import com.samsung.android.app.smartcapture.baseutil.smartclip.SmartClipAnimator;
import com.samsung.android.app.smartcapture.baseutil.view.CaptureUtils;
import com.samsung.android.app.smartcapture.baseutil.view.DragDropControlUtils;
import com.samsung.android.app.smartcapture.baseutil.view.NavigationBarUtils;
import com.samsung.android.app.smartcapture.baseutil.view.StatusBarUtils;
import com.samsung.android.app.smartcapture.baseutil.view.TaskBarUtils;
import com.samsung.android.app.smartcapture.baseutil.view.ViewHelper;
import com.samsung.android.app.smartcapture.pinscreen.util.PinScreenUtils;
import com.samsung.android.app.smartcapture.smartselect.R;
import com.samsung.android.app.smartcapture.smartselect.env.SmartSelectEnv;
import com.samsung.android.app.smartcapture.smartselect.util.SamsungAnalyticsUtil;
import com.samsung.android.app.smartcapture.smartselect.util.SmartClipUtils;
import com.samsung.android.app.smartcapture.smartselect.util.SmartSelectToastManager;
import com.samsung.android.app.smartcapture.solution.vision.objectdetection.utils.ObjectCaptureFeature;
import com.samsung.android.app.smartcapture.toolbar.view.ToolbarHelper;
import com.samsung.android.app.smartcapture.toolbar.view.objectdetection.ObjectCaptureFrameLayout;
import com.samsung.android.app.smartcapture.toolbar.view.objectdetection.ObjectCaptureHandler;
import com.samsung.android.content.smartclip.SemSmartClipDataRepository;
import com.samsung.android.media.vision.SemSegmentation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

abstract public class PreviewActivity extends Activity implements View.OnClickListener {
    /**
     * Log tag; the settings names below are content URIs whose last path segment is also used as
     * the key for Settings.Global.getInt.
     */
    private static final String TAG = PreviewActivity.class.getSimpleName();
    private static final String SETTINGS_FONT_STYLE_URI = "content://settings/global/flip_font_style";
    private static final String SETTINGS_PERFORMANCE_MODE_URI = "content://settings/secure/sem_perfomance_mode";
    private static final String SETTINGS_ANIMATION_OFF = "remove_animations";
    protected static final String FOLDER_NAME_PIN = "Pin";
    protected static final String FILE_NAME_PIN = "SmartSelect_Pin";

    /**
     * Menu actions the preview can offer. Nothing in this class switches on them.
     */
    public enum SelectedMenu {WRITE, SHARE, SAVE_GALLERY}

    /**
     * The most recent instance that completed onCreate, returned by getInstance. It is static, so
     * it outlives the activity unless it is replaced.
     */
    protected static Activity mPreviewActivity;
    /**
     * Receives the service's commands; a Messenger wrapping it is registered with the env in
     * onCreate.
     */
    public static Handler messageHandler;
    protected Rect mCropRect = null;
    protected Rect mScreenInsetRect = new Rect();

    protected SemSmartClipDataRepository mRepository;
    protected SmartClipDataExtractor.WebData mWebData;
    protected ArrayList<Point> mCropPointList = null;

    protected Context mContext;
    protected GestureDetector mGestureDetector;
    protected ImageView mWriteImageBtn;
    protected ImageView mShareImageBtn;
    protected ImageView mTextParsingBtn;
    protected LinearLayout mTextParsingBtnLayout;
    protected ImageView mSaveImageBtn;
    protected ImageView mSegmentAddBtn;
    protected ImageView mSegmentRemoveBtn;
    protected ImageView mSegmentUndoBtn;
    protected ImageView mSegmentRedoBtn;
    protected TextView mAutoSelectBackBtn;
    protected TextView mAutoSelectDoneBtn;
    protected ImageView mAutoShapeImageBtn;
    protected LinearLayout mAutoShapeBtn;

    protected View mAutoShapeToolBar;

    protected static SmartSelectEnv mSmartSelectEnv;
    protected String mSavedFilePath;
    protected String mFullScreenShotFilePath;
    protected View mBottomMenu;
    protected boolean mIsSupportAutoSelect = false;
    protected boolean mIsClearCropViewWhenBackPressed = false;
    protected DragDropControlUtils mDragDropControlUtils;
    /**
     * Drop-target listener for the preview image. It accepts a drag only if the clip holds
     * image/jpeg. It answers true to the in-progress events so that ACTION_DRAG_ENDED is still
     * delivered.
     */
    protected View.OnDragListener mPreviewImageDragListener = (View v, DragEvent event) -> {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_ENTERED:
            case DragEvent.ACTION_DRAG_LOCATION:
            case DragEvent.ACTION_DRAG_EXITED:
            case DragEvent.ACTION_DROP:
                return true;
            case DragEvent.ACTION_DRAG_STARTED:
                Log.i(TAG, "drag start, dragEvent.getClipDescription() : " + event.getClipDescription());
                // Returning false here makes the system stop sending this drag's later events to
                // the view.
                return event.getClipDescription().hasMimeType("image/jpeg");
            case DragEvent.ACTION_DRAG_ENDED:
                Log.i(TAG, "drag end, dragEvent.getResult() : " + event.getResult());

                // A false result means no target accepted the drop, so a light-themed toast tells
                // the user the drop was not possible.
                if (!event.getResult()) {
                    String notSupportDropFrom = mContext.getResources().getString(R.string.drop_not_possible);
                    Toast.makeText(new ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault_Light), notSupportDropFrom, Toast.LENGTH_SHORT).show();
                }

                // The listener detaches itself after each drag, so it must be set again before the
                // next drag can reach it.
                v.setOnDragListener(null);
                return true;
            default:
                break;
        }

        return false;
    };
    private ContentResolver mContentResolver;
    /**
     * Main-looper handler used to post the delayed finish in finishWithoutDefaultAnimation.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private Messenger mPinServiceMessenger;
    private ServiceConnection mPinServiceConnection;
    /**
     * Debounce flag for isCanGoingOption. It is true for 500 ms after an accepted action.
     */
    private boolean mIsOnGoingOption = false;
    private boolean mIsBound;
    private boolean mIsAppsEdgePinMode;
    protected boolean isDrawingOnSmartClipData = false;


    private ProgressBar mLoadingAniImgView;
    protected boolean mIsFullScreenActivity = true;
    protected int mCutoutLocation;
    protected static final int CUTOUT_NONE = -1;
    protected static final int CUTOUT_LEFT = 0;
    protected static final int CUTOUT_TOP = 1;
    protected static final int CUTOUT_RIGHT = 2;
    protected static final int CUTOUT_BOTTOM = 3;

    private static final int LID_ABSENT = -1;
    /**
     * Lid state recorded when the display listener was registered. LID_ABSENT means it was never
     * read, and in that case no fold change is detected.
     */
    private int mCurrentLidState = LID_ABSENT;
    private boolean mFoldStateChange = false;
    private DisplayManager.DisplayListener mDisplayListener;
    private DisplayManager mDisplayManager;
    private int mSettingsFontStyle = 0;

    protected Runnable mReservedFinishRunnable = null;
    protected String mScreenID = SamsungAnalyticsUtil.getSpenRectanglePreviewScreenId();
    protected boolean mIsFinishedByBackOrEscapeButton = false;
    private boolean mIsHomeKeyPressed = false;
    private boolean mIsSystemAnimationEnabled;

    protected static final short IMAGE_MARGIN_FOR_SEGMENT_INIT = 40;
    protected static final int OBJECT_PADDING = 6;

    protected boolean mIsSegmentMode = false;
    protected SemSegmentation mSegmenter;
    protected FrameLayout mPreviewToolbarContainer;
    protected MultiWindowManagerReflection mMultiWindowManagerReflection;
    protected static final String PIN_SERVICE = "com.samsung.android.app.smartcapture.pinscreen.pin.PinUiService";
    protected static final String SCREENSHOT_FILE_PATH_TEMPLATE = "%s/%s";
    private static final int PREVIEW_ANIMATION_DURATION = 330;
    protected ArrayList<Path> mPathSegmentResult = new ArrayList<>();
    protected ObjectCaptureFrameLayout mObjectCaptureFrameLayout;
    ObjectCaptureHandler mObjectCaptureHandler;

    /**
     * Clears the debounce flag once the 500 ms message sent by isCanGoingOption arrives. It is
     * built with the looper of the thread that creates the activity.
     */
    Handler mOnGoingOptionHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops any other pending what=0 messages so that one reset covers a burst of calls.
            removeMessages(0);
            PreviewActivity.this.mIsOnGoingOption = false;
        }
    };

    /**
     * Must be called before the activity starts, because onCreate finishes at once if the env is
     * still null.
     */
    public static void setSmartSelectEnv(SmartSelectEnv env) {
        mSmartSelectEnv = env;
    }

    public static Activity getInstance() {
        return mPreviewActivity;
    }

    /**
     * Always false on devices without a foldable dual display, whatever the flag holds.
     */
    public boolean isFoldStateChanged() {
        if (!DeviceUtils.isSupportFoldableDualDisplay()) {
            return false;
        }
        return mFoldStateChange;
    }

    /**
     * Clears the fold flag both here and in the shared env so the two stay in step.
     */
    public void resetFoldStateChange() {
        mFoldStateChange = false;
        if (mSmartSelectEnv != null) {
            mSmartSelectEnv.setFoldStateChanged(false);
        }
    }

    /**
     * Returns true when the fold flag is set or the activity is in multi-window mode (and the env
     * exists). It also consumes the fold flag, clears the crop view and shows the env's main
     * window again, so the caller can finish without animating.
     */
    public boolean needToSkipFinishAnimation() {
        if ((mFoldStateChange || isInMultiWindowMode()) && mSmartSelectEnv != null) {
            mFoldStateChange = false;
            mSmartSelectEnv.clearCropView();
            mSmartSelectEnv.getMainWindow().getDecorView().setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }

    abstract public void setScreenID();

    /**
     * Closes the preview when the global font style changes to a different non-negative value than
     * the one read in init.
     */
    private ContentObserver fontChangeObserver = new ContentObserver(new Handler()) {

        @Override
        public void onChange(boolean selfChange) {
            // The key is taken from the URI's last path segment, so this reads the same setting
            // the observer is registered on.
            int currentFontStyle = Settings.Global.getInt(mContentResolver,
                    SETTINGS_FONT_STYLE_URI.substring(SETTINGS_FONT_STYLE_URI.lastIndexOf("/") + 1), 0);
            // Example: init stored 0; a change to 2 shows the discard toast, stops the service and
            // finishes. A change back to 0, or a negative value, is ignored.
            if (currentFontStyle >= 0 && currentFontStyle != mSettingsFontStyle) {
                PreviewActivity.this.getToastManager().showToastWithDiscard(true);
                mSmartSelectEnv.requestStop();
                PreviewActivity.this.finishWithoutDefaultAnimation();
            }
        }
    };
    /**
     * Any change to the performance-mode setting stops the service and closes the preview, with no
     * check of the new value.
     */
    private ContentObserver performanceModeObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            mSmartSelectEnv.requestStop();
            PreviewActivity.this.finishWithoutDefaultAnimation();
        }
    };

    /**
     * Reads the launch extras and builds the UI. A missing bundle finishes before any view or
     * receiver is set up, so onDestroy must tolerate a receiver that was never registered.
     */
    private void init() {
        Log.d(TAG, "init()");

        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            Log.d(TAG, "init() bundle is null. finish");
            finish();
            return;
        }

        // mCropRect stays null when the extra is missing. calculatePinLocation dereferences it, so
        // pinning needs a crop rectangle.
        Rect tempRect = bundle.getParcelable("cropRect");
        if (tempRect != null)
            mCropRect = tempRect;

        mIsFullScreenActivity = bundle.getBoolean("isFullScreenActivity");

        mRepository = bundle.getParcelable("repository");
        if (mRepository == null) {
            Log.i(TAG, "Repository is null!");
        }

        mWebData = bundle.getParcelable("webData");
        if (mWebData == null) {
            Log.i(TAG, "WebData is null!");
        }

        // Without a saved file path the activity finishes; otherwise, except in AGIF mode, a
        // full-screenshot copy of the file is made.
        mSavedFilePath = bundle.getString("savedFilePath");
        if (mSavedFilePath == null) {
            Log.i(TAG, "mSavedFilePath is null! finish");
            finish();
        } else {
            if (mSmartSelectEnv.getSelectMode() != SmartClipUtils.SelectMode.AGIF_MODE) {
                // Every occurrence of the mode word in the path is replaced. For example,
                // ".../SmartSelect_1.png" becomes ".../FullScreenshot_1.png".
                mFullScreenShotFilePath = mSavedFilePath.replace((Rune.SUPPORT_AI_SELECT_STRING) ?
                        "AISelect" : "SmartSelect", "FullScreenshot");
                // The copy runs on a plain background thread so the file I/O does not hold up
                // onCreate; nothing waits for it to finish.
                Thread thread = new Thread(() -> FileUtils.copyFile(mSavedFilePath, mFullScreenShotFilePath));
                thread.start();
            }
        }

        mCropPointList = bundle.getParcelableArrayList("cropPointList");

        if (mCropPointList != null) {
            Log.i(TAG, "mCropPointList.size() : " + mCropPointList.size());
        }

        // A present but empty point list finishes the activity, while a null list is allowed.
        if (mCropPointList != null && mCropPointList.isEmpty()) {
            Log.i(TAG, "mCropPointList is empty, finish");
            finish();
        }

        mIsSupportAutoSelect = bundle.getBoolean("isSupportAutoSelect", false);
        mIsClearCropViewWhenBackPressed = bundle.getBoolean("mIsClearCropViewWhenBackPressed", false);

        // When the caller gives no target window size, the full screen size is used to size the
        // toolbars.
        Point targetWindowSize = bundle.getParcelable("targetWindowSize");

        if (targetWindowSize == null) {
            targetWindowSize = DeviceUtils.getScreenSize(mContext);
        }

        updateToolbarWidth(targetWindowSize);

        mBottomMenu = findViewById(R.id.smart_select_bottom_menu);
        Resources resource = mContext.getResources();

        ViewHelper.setPartialBlurForWindow(mBottomMenu,
                resource.getDimensionPixelSize(R.dimen.stand_alone_capture_shape_radius),
                resource.getColor(R.color.capture_standalone_background, null),
                mSmartSelectEnv.isFlexRunning());

        mAutoShapeBtn = mBottomMenu.findViewById(R.id.smart_select_preview_auto_shape_layout);
        mAutoShapeImageBtn = mBottomMenu.findViewById(R.id.smart_select_preview_auto_shape_button);
        mAutoShapeImageBtn.setOnClickListener(this);
        mAutoShapeImageBtn.setTooltipText(getString(R.string.toolbar_menu_auto_select));

        mAutoShapeToolBar = findViewById(R.id.smart_select_auto_shape_toolbar);
        ViewHelper.setPartialBlurForWindow(mAutoShapeToolBar,
                resource.getDimensionPixelSize(R.dimen.stand_alone_capture_shape_radius),
                resource.getColor(R.color.capture_standalone_background, null),
                mSmartSelectEnv.isFlexRunning());

        mPreviewToolbarContainer = (FrameLayout) findViewById(R.id.preview_toolbar_container);
        // Every inset dispatch to the toolbar container recomputes the toolbar and preview margins
        // in updateScreenInsets.
        mPreviewToolbarContainer.setOnApplyWindowInsetsListener((v, insets) -> {
            updateScreenInsets(insets);
            return insets;
        });

        mAutoSelectBackBtn = mAutoShapeToolBar.findViewById(R.id.autoSelectBackBtn);
        // The back button only gets a click listener when the launch extra asks for the crop view
        // to be cleared on back.
        if (mIsClearCropViewWhenBackPressed) {
            mAutoSelectBackBtn.setOnClickListener(this);
        }
        SepWrapper.TextView.semSetButtonShapeEnabled(mAutoSelectBackBtn, true,
                resource.getColor(R.color.highlight_button_text_color, null));

        mAutoSelectDoneBtn = mAutoShapeToolBar.findViewById(R.id.autoSelectDoneBtn);
        mAutoSelectDoneBtn.setOnClickListener(this);
        // Must come after both auto-select buttons are found, because it sets their text size.
        setCancelAndDoneButtonTextSize();

        SepWrapper.TextView.semSetButtonShapeEnabled(mAutoSelectDoneBtn, true,
                resource.getColor(R.color.highlight_button_text_color, null));

        mSegmentAddBtn = (ImageView) mAutoShapeToolBar.findViewById(R.id.smart_select_auto_shape_add_selected_shape);
        mSegmentAddBtn.setTooltipText(getString(R.string.add_btn));
        mSegmentAddBtn.setOnClickListener(this);

        mSegmentRemoveBtn = (ImageView) mAutoShapeToolBar.findViewById(R.id.smart_select_auto_shape_remove_selected_shape);
        mSegmentRemoveBtn.setTooltipText(getString(R.string.remove_btn));
        mSegmentRemoveBtn.setOnClickListener(this);

        mSegmentUndoBtn = (ImageView) mAutoShapeToolBar.findViewById(R.id.smart_select_auto_shape_undo_selected_shape);
        mSegmentUndoBtn.setTooltipText(getString(R.string.undo_btn));
        mSegmentUndoBtn.setOnClickListener(this);

        mSegmentRedoBtn = (ImageView) mAutoShapeToolBar.findViewById(R.id.smart_select_auto_shape_redo_selected_shape);
        mSegmentRedoBtn.setTooltipText(getString(R.string.redo_btn));
        mSegmentRedoBtn.setOnClickListener(this);

        mWriteImageBtn = mBottomMenu.findViewById(R.id.tool_button_drawing);
        mWriteImageBtn.setTooltipText(getString(R.string.drawing));
        mWriteImageBtn.setOnClickListener(this);
        mTextParsingBtnLayout = mBottomMenu.findViewById(R.id.bottom_menu_extract_text_layout);
        mTextParsingBtn = mBottomMenu.findViewById(R.id.tool_button_extract_text);
        mTextParsingBtn.setTooltipText(getString(R.string.toolbar_menu_extract_text));
        mTextParsingBtn.setOnClickListener(this);
        if (FeatureUtils.isTextExtractionSupported(mContext)) {
            mTextParsingBtnLayout.setVisibility(View.GONE);
        }

        mShareImageBtn = mBottomMenu.findViewById(R.id.tool_button_share);
        mShareImageBtn.setTooltipText(getString(R.string.share));
        mShareImageBtn.setOnClickListener(this);

        mSaveImageBtn = mBottomMenu.findViewById(R.id.tool_button_save);
        mSaveImageBtn.setTooltipText(getString(R.string.preview_save));
        mSaveImageBtn.setOnClickListener(this);

        mLoadingAniImgView = findViewById(R.id.loading_image);


        // Registers the broadcast receiver; onDestroy unregisters it.
        initIntentFilter();

        // These broadcasts ask other system UI to close or minimize while the preview is shown. In
        // desktop mode the minimize-all broadcast is skipped.
        mContext.sendBroadcast(new Intent("com.android.server.smartclip.GAC_SELECTED"));
        mContext.sendBroadcast(new Intent("com.samsung.android.bixby.intent.action.CLOSE_BIXBY_VOICE"));
        if (DexUtils.isSamsungDexMode(mContext)) {
            Log.i(TAG, "Preview Activity should not support minimize pop up case when device is in dex mode");
        } else {
            mContext.sendBroadcast(new Intent("com.samsung.android.multiwindow.MINIMIZE_ALL"));
        }
        mContext.sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"));

        // Both observers are removed in onDestroy. The stored font style below is the baseline
        // that fontChangeObserver compares against.
        mContentResolver
                .registerContentObserver(Uri.parse(SETTINGS_FONT_STYLE_URI), false, fontChangeObserver);
        mContentResolver
                .registerContentObserver(Uri.parse(SETTINGS_PERFORMANCE_MODE_URI), false, performanceModeObserver);
        mSettingsFontStyle = Settings.Global
                .getInt(mContentResolver, SETTINGS_FONT_STYLE_URI.substring(SETTINGS_FONT_STYLE_URI.lastIndexOf("/") + 1), 0);
        // A "remove_animations" value of 0 (or an absent setting) counts as animations enabled.
        mIsSystemAnimationEnabled = Settings.System
                .getInt(mContentResolver, SETTINGS_ANIMATION_OFF, 0) == 0;

        // Fold and pinned-edge changes are only tracked on foldable or tablet devices, and
        // onDestroy uses the same test before unregistering.
        if (DeviceUtils.isSupportFoldableDualDisplay() || DeviceUtils.isTablet()) {
            registerDisplayListener();
        }

        // Long presses reach GestureListener, which starts a drag only when the preview is not
        // full screen.
        mGestureDetector = new GestureDetector(mContext, new GestureListener());
        initImageClipper();
    }

    /**
     * Binds the object-capture layout to a new handler. OCR and object capture are set up only
     * when the feature is supported, but the share callback is always set.
     */
    private void initImageClipper() {
        mObjectCaptureFrameLayout = findViewById(R.id.objectCaptureLayout);
        mObjectCaptureHandler = new ObjectCaptureHandler(mContext, mObjectCaptureFrameLayout, true);
        mObjectCaptureFrameLayout.bindObjectCaptureHandler(mObjectCaptureHandler);
        if (ObjectCaptureFeature.isObjectCaptureSupportedInSmartSelect(mContext)) {
            mObjectCaptureFrameLayout.setVisibility(View.VISIBLE);
            mObjectCaptureFrameLayout.initOcrIntoView(this, R.id.objectCaptureResultLayout, R.id.loading_icon);
            mObjectCaptureFrameLayout.initObjectCaptureHandler(this, false);
        }
        // When the object-capture handler shares, its bitmap goes through
        // shareSmartClipData(Bitmap), which does nothing here unless a subclass overrides it.
        mObjectCaptureHandler.setDialogAfterShare(() -> shareSmartClipData(mObjectCaptureHandler.getSharedBitmap()));
    }

    /**
     * Builds the action filter for mIntentReceiver. User-present is added only on foldables, where
     * it closes the preview after a fold.
     */
    private void initIntentFilter() {
        final IntentFilter interFilter = new IntentFilter();
        interFilter.addAction(Intent.ACTION_SCREEN_OFF);
        interFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

        interFilter.addAction("com.samsung.android.action.START_DOCK_OR_HOME");
        interFilter.addAction("com.samsung.android.mirrorlink.ML_STATE");
        if (DeviceUtils.isSupportFoldableDualDisplay()) {
            interFilter.addAction(Intent.ACTION_USER_PRESENT);
        }
        // The same receiver is registered twice. The second registration only accepts the
        // execution-result broadcast from senders holding the named permission. One
        // unregisterReceiver call removes both.
        registerReceiver(mIntentReceiver, interFilter, RECEIVER_EXPORTED);
        registerReceiver(mIntentReceiver, new IntentFilter("com.sec.android.app.smartclipservice.EXECUTION_RESULT"),
                "com.sec.android.app.smartclipservice.permission.SEND_EXECUTION_RESULT", null, Context.RECEIVER_EXPORTED);
    }

    abstract public void clearBitmapData();

    /**
     * Guarded by mIsHomeKeyPressed so the home broadcast and the "homekey" close-dialogs reason,
     * which can both arrive, finish only once.
     */
    private void onHomeKeyPressed() {
        if (mIsHomeKeyPressed) {
            return;
        }
        Log.i(TAG, "onReceive(): Home key pressed");
        mIsHomeKeyPressed = true;

        // While a segmentation task runs, the finish is stored with setReservedFinishRunnable
        // instead of being run now.
        if (isRunningSegmentAsyncTask()) {
            Log.i(TAG, "SegmentAsyncTask is running, so delay finish timing.");
            setReservedFinishRunnable(() -> finishActivity());
            return;
        }

        finishActivity();
    }

    /**
     * Subclasses that run segmentation return true while it is in progress, which defers the
     * home-key finish.
     */
    public boolean isRunningSegmentAsyncTask() {
        return false;
    }

    /**
     * Shared close path: leaves recent mode, shows the discard toast, stops the service and
     * finishes after the preview animation delay.
     */
    private void finishActivity() {
        mSmartSelectEnv.setRecentMode(false);
        getToastManager().showToastWithDiscard(true);
        mSmartSelectEnv.requestStop();
        finishWithoutDefaultAnimation();
    }

    public void finishWithoutDefaultAnimation() {
        finishWithoutDefaultAnimation(true);
    }

    /**
     * Posts finish on the main handler, with no transition, after 330 ms when animatable and after
     * 0 ms otherwise. The progress dialog is hidden at the same moment.
     */
    public void finishWithoutDefaultAnimation(boolean isAnimatable) {
        int delay = isAnimatable ? PREVIEW_ANIMATION_DURATION : 0;
        mHandler.postDelayed(() -> {
            finish();
            dismissProgressDialog();
            overridePendingTransition(0, 0);
        }, delay);

    }

    public SmartSelectToastManager getToastManager() {
        return mSmartSelectEnv.getToastManager();
    }

    /**
     * Resolves the focused user so the pin service is bound and started for that user rather than
     * the calling one.
     */
    public UserHandle getUserHandle() {
        int focusedUserId = DeviceUtils.getFocusedUserId(mContext);
        Log.d(TAG, "focusedUserId : " + focusedUserId);
        return DeviceUtils.createUserHandle(focusedUserId);
    }

    /**
     * Records the starting lid state and pinned-edge mode, then watches display changes to detect
     * folding and edge-mode toggles.
     */
    private void registerDisplayListener() {
        mCurrentLidState = DeviceUtils.getLidState(mContext);
        mIsAppsEdgePinMode = DeviceUtils.isAppsEdgePinMode(mContext);
        mDisplayManager = (DisplayManager) mContext.getSystemService(Context.DISPLAY_SERVICE);

        mDisplayListener = new DisplayManager.DisplayListener() {
            @Override
            public void onDisplayAdded(int displayId) {
            }

            @Override
            public void onDisplayRemoved(int displayId) {
            }

            @Override
            public void onDisplayChanged(int displayId) {
                if (DeviceUtils.isSupportFoldableDualDisplay()) {
                    int nLidState = DeviceUtils.getLidState(mContext);
                    Log.i(TAG, "onDisplayChanged: displayId = " + displayId
                            + ", lidState = " + nLidState + " (1:Close, 0:Open)");

                    // A fold is flagged only when a starting lid state was known and the new state
                    // differs. The stored state is updated so each change flags once.
                    if (mCurrentLidState != LID_ABSENT && mCurrentLidState != nLidState) {
                        mCurrentLidState = nLidState;
                        mFoldStateChange = true;
                    }
                }

                // When the pinned-edge mode flips in landscape, onConfigurationChanged is called
                // by hand so the toolbar width is recomputed; no configuration change arrives for
                // this on its own.
                if (mIsAppsEdgePinMode != DeviceUtils.isAppsEdgePinMode(mContext)) {
                    mIsAppsEdgePinMode = DeviceUtils.isAppsEdgePinMode(mContext);
                    Configuration newConfiguration = mContext.getResources().getConfiguration();
                    if (newConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        onConfigurationChanged(newConfiguration);
                    }
                }
            }
        };

        // A null handler makes the callbacks run on the calling thread's looper, here the main
        // thread.
        mDisplayManager.registerDisplayListener(mDisplayListener, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate()");
        super.onCreate(savedInstanceState);

        mContext = getApplicationContext();
        mContentResolver = getContentResolver();
        setContentView(R.layout.smart_select_preview_layout);

        // The env is static and comes from setSmartSelectEnv. If it is missing, nothing else can
        // work, so the activity closes before init.
        if (mSmartSelectEnv == null) {
            Log.i(TAG, "onCreate() mSmartSelectEnv is null!! finish preview activity");
            finish();
            return;
        }

        // init runs before the static instance and message handler are published, so the service
        // only gets a messenger once the views exist.
        init();
        mPreviewActivity = this;
        messageHandler = new MessageHandler();
        mSmartSelectEnv.addMessenger(new Messenger(messageHandler));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * Keeps the fold flag across recreation, so a fold that recreates the activity is still seen
     * by isFoldStateChanged and the receiver.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("isFoldStateChange", mFoldStateChange);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mFoldStateChange = savedInstanceState.getBoolean("isFoldStateChange");
    }

    /**
     * A null name is ignored; otherwise the path is handed to CaptureUtils for delivery.
     */
    public void addImageToClipboard(String fileName) {
        if (fileName == null) {
            Log.i(TAG, "addImageToClipboard() imageFilePath is null.");
            return;
        }
        CaptureUtils.deliverCapturePath(mContext, fileName);
    }

    /**
     * Re-attaches the save, share and draw listeners that onClick removed, and clears the drawing
     * flag, so the menu works again after returning from an action.
     */
    @Override
    public void onResume() {
        Log.i(TAG, "onResume()");
        isDrawingOnSmartClipData = false;
        setClickListener(this);
        overridePendingTransition(0, 0);

        if (mSmartSelectEnv != null) {
            mSmartSelectEnv.setRecentMode(false);
        }

        super.onResume();
    }

    public void setupAnimationPreview() {

    }

    public void startAniForLoading() {
        mLoadingAniImgView.setVisibility(View.VISIBLE);
    }

    public void stopAniForLoading() {
        mLoadingAniImgView.setVisibility(View.GONE);
    }

    /**
     * Stops the env's magnifier view whenever the preview leaves the foreground.
     */
    @Override
    public void onPause() {
        Log.i(TAG, "onPause()");

        if (mSmartSelectEnv != null) {
            mSmartSelectEnv.stopMagnifierView();
        }

        super.onPause();
    }

    @Override
    public void onStop() {
        Log.i(TAG, "onStop()");
        super.onStop();
    }

    /**
     * Teardown mirrors init. The try blocks absorb IllegalArgumentException when a receiver or
     * listener was never registered, as happens when onCreate finished early.
     */
    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy() called, isFinishedByBackOrEscapeButton = " + mIsFinishedByBackOrEscapeButton
                + " , isFinishing = " + isFinishing());
        if (mIntentReceiver != null) {
            try {
                unregisterReceiver(mIntentReceiver);
            } catch (IllegalArgumentException iae) {
                Log.e(TAG, iae.toString());
            }
        }

        if (DeviceUtils.isSupportFoldableDualDisplay() || DeviceUtils.isTablet()) {
            if (mDisplayManager != null) {
                try {
                    mDisplayManager.unregisterDisplayListener(mDisplayListener);
                } catch (IllegalArgumentException iae) {
                    Log.e(TAG, iae.toString());
                }
            }
        }

        if (fontChangeObserver != null) {
            mContentResolver.unregisterContentObserver(fontChangeObserver);
            mContentResolver.unregisterContentObserver(performanceModeObserver);
        }

        // mIsBound is only set in onServiceConnected, so unbinding happens only after the pin
        // service actually connected.
        if (mIsBound) {
            mContext.unbindService(mPinServiceConnection);
        }

        clearBitmapData();
        // A destroy that finishes the activity through any path other than back/escape still stops
        // the service. A recreation, where isFinishing is false, leaves it running.
        if (mSmartSelectEnv != null && !mIsFinishedByBackOrEscapeButton && isFinishing()) {
            Log.d(TAG, "SmartSelect is destroyed without back key pressed. So, request service to stop");
            mSmartSelectEnv.requestStop();
        }
        super.onDestroy();
    }

    /**
     * Central broadcast handler. Home or dock and mirror-link broadcasts go through
     * onHomeKeyPressed, screen-off closes unless an action is in progress, and the
     * execution-result broadcast always stops and finishes.
     */
    BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();
            String reason = intent.getStringExtra("reason");
            Log.i(TAG, "onReceive : Action = " + intentAction + ", Reason = " + reason);

            if ("com.samsung.android.action.START_DOCK_OR_HOME".equals(intentAction) ||
                    "com.samsung.android.mirrorlink.ML_STATE".equals(intentAction)) {
                onHomeKeyPressed();
            } else if (Intent.ACTION_SCREEN_OFF.equals(intentAction)) {
                // isCanGoingOption also starts its own 500 ms debounce, so screen-off closes only
                // if no other action was accepted in that window, and not while drawing is open.
                if (isCanGoingOption() && !isDrawingOnSmartClipData) {
                    finishActivity();
                }
            } else if ("com.sec.android.app.smartclipservice.EXECUTION_RESULT".equals(intentAction)) {
                // When the sender asks to suppress the closing toast it is hidden first, then edit
                // mode is cleared and the service stopped.
                if (intent.getBooleanExtra("isPreventDisplayToast", false)) {
                    Log.d(TAG, "Because of shared or save operation from Screen Writer, SmartSelect needn't display toast.");
                    disableClosingToast();
                }

                mSmartSelectEnv.setEditMode(false);
                mSmartSelectEnv.requestStop();
                finish();
                overridePendingTransition(0, 0);
                Log.i(TAG, "FA send BR, activity finish");
            } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intentAction)) {
                // Opening recents only sets recent mode; the activity stays open.
                if ("recentapps".equals(reason)) {
                    Log.i(TAG, "onReceive : setRecentMode true");
                    if (!mSmartSelectEnv.getRecentMode()) {
                        mSmartSelectEnv.setRecentMode(true);
                    }
                } else if ("homekey".equals(reason)) {
                    // When a fold just happened, "homekey" is treated as the fold closing the
                    // screen, not a user home press, and the flag is consumed.
                    if (mFoldStateChange) {
                        Log.i(TAG, "onReceive() : Fold state closed");
                        if (isCanGoingOption() && !isDrawingOnSmartClipData) {
                            finishActivity();
                        }
                        mFoldStateChange = false;
                    } else {
                        onHomeKeyPressed();
                    }
                }
            } else if (Intent.ACTION_USER_PRESENT.equals(intentAction)) {
                // lid state 1 means the device is folded closed
                if (mFoldStateChange && mCurrentLidState == 1) {
                    Log.i(TAG, "action user present (keyguard is gone)");
                    finishActivity();
                }
            }
        }
    };

    /**
     * Toolbar width is recomputed from the current screen size on every configuration change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Point targetWindowSize = DeviceUtils.getScreenSize(mContext);
        updateToolbarWidth(targetWindowSize);
        super.onConfigurationChanged(newConfig);
    }

    abstract public float getPreviewImageXAxis();

    abstract public float getPreviewImageYAxis();

    /**
     * Leaving multi-window makes the preview full screen, which disables long-press dragging in
     * GestureListener.
     */
    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        mIsFullScreenActivity = !isInMultiWindowMode;
    }

    public void displayProgressDialog() {
        View progressDialog = findViewById(R.id.progress_dialog);
        if (progressDialog != null)
            progressDialog.setVisibility(View.VISIBLE);
    }

    public void dismissProgressDialog() {
        View progressDialog = findViewById(R.id.progress_dialog);
        if (progressDialog != null)
            progressDialog.setVisibility(View.GONE);
    }

    /**
     * Hides the env's closing toast, for when another component reports the result itself.
     */
    public void disableClosingToast() {
        Log.d(TAG, "Disable closing toast from other function");
        SmartSelectToastManager mClosingToastManager = getToastManager();
        if (mClosingToastManager != null) {
            mClosingToastManager.setToastVisibility(false);
        }
    }

    public String getSelectedImageTopApplication() {
        return FileUtils.parsingTopApplication(mSavedFilePath);
    }

    /**
     * Creates the multi-window helper used by handlePinToTopAnimation, hides the closing toast,
     * then runs pinToTopInternal. It must run before handlePinToTopAnimation.
     */
    public boolean pinToTop() {
        mMultiWindowManagerReflection = new MultiWindowManagerReflection();
        SmartSelectToastManager mClosingToastManager = getToastManager();
        if (mClosingToastManager != null) {
            mClosingToastManager.setToastVisibility(false);
        }
        return pinToTopInternal();
    }

    /**
     * Hook for subclasses; the default reports success without doing anything.
     */
    public boolean pinToTopInternal() {
        return true;
    }

    public void finishSmartSelectForPinOnMultiWindow() {
        mSmartSelectEnv.requestStop();
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * In split or popup windows the activity closes at once with no pin animation; otherwise the
     * preview is prepared and animated toward the pin position.
     */
    public void handlePinToTopAnimation(float resizeScaleRate, View view) {
        if (mMultiWindowManagerReflection.isInSplitWindow() || mMultiWindowManagerReflection.isInPopupWindow()) {
            finishSmartSelectForPinOnMultiWindow();
        } else {
            setupAnimationPreview();
            startPinToTopMoveAnimation(resizeScaleRate, view);
        }
    }

    /**
     * With system animations removed, the preview finishes immediately and the pin service is
     * never bound.
     */
    public void startPinToTopMoveAnimation(float resizeScaleRate, View view) {
        if (DeviceUtils.isRemoveAnimationEnabled(mContext)) {
            finishWithoutDefaultAnimation(false);
            return;
        }
        SmartClipAnimator smartClipAnimator = new SmartClipAnimator(mContext);
        smartClipAnimator.setImageScaleChangeAnimator(view, resizeScaleRate);
        smartClipAnimator.setInterpolator(new PathInterpolator(0.5f, 0.0f, 0.1f, 1.0f));
        smartClipAnimator.setDuration(getResources().getInteger(R.integer.rectangle_pin_to_screen_animation_move_duration));
        PointF pinLocation = calculatePinLocation();
        smartClipAnimator.setXY(view, pinLocation.x, pinLocation.y);
        // Binding happens as the move animation starts; the pin service's reply later closes the
        // activity through IncomingHandler.
        bindToPinService();
        smartClipAnimator.startAnimation(null);
    }

    /**
     * Binds to the pin service with flags 0, so the bind only connects once the service is
     * running, for example after startPinService.
     */
    private void bindToPinService() {
        Intent bindIntent = new Intent();
        bindIntent.setClassName(mContext.getPackageName(), PIN_SERVICE);
        mPinServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                Log.i(TAG, "onPinServiceConnected");
                mPinServiceMessenger = new Messenger(service);
                Message msg = Message.obtain();
                msg.what = 1;
                // The reply messenger wraps an IncomingHandler, so the service's answer to this
                // what=1 message finishes this activity.
                msg.replyTo = new Messenger(new IncomingHandler(PreviewActivity.this));
                try {
                    mPinServiceMessenger.send(msg);
                } catch (RemoteException e) {
                    Log.e(TAG, e.toString());
                }
                mIsBound = true;
            }

            @Override
            public void onServiceDisconnected(ComponentName arg0) {
                mIsBound = false;
                mPinServiceMessenger = null;
                Log.i(TAG, "onPinServiceDisconnected");
            }
        };
        SepWrapper.Context.semBindServiceAsUser(mContext, bindIntent, mPinServiceConnection,
                0, getUserHandle());
    }

    /**
     * Handles the pin service's reply. It holds the activity weakly so a late reply does not keep
     * a destroyed activity alive.
     */
    public static class IncomingHandler extends Handler {
        private final WeakReference<PreviewActivity> mPreviewReference;

        public IncomingHandler(PreviewActivity previewActivity) {
            mPreviewReference = new WeakReference<>(previewActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            Log.i(TAG, "Pin is visible now");
            PreviewActivity preview = mPreviewReference.get();

            // The shared service is stopped even if the activity was already collected.
            mSmartSelectEnv.requestStop();
            if (preview != null) {
                preview.finish();
                preview.overridePendingTransition(0, 0);
            }

            // Clears the queue so one reply closes the activity only once.
            removeCallbacksAndMessages(null);
        }
    }

    /**
     * Returns the top-left position the preview animates to, aligned to the pinned thumbnail's
     * corner at the top right. Right and top margins include frame padding, the status bar and, in
     * edge-pin mode, the pinned edge width.
     */
    private PointF calculatePinLocation() {
        Resources res = getResources();

        float adjustPoint = res.getDimension(R.dimen.estimate_stroke_width);
        int framePadding = res.getDimensionPixelSize(R.dimen.pin_ui_thumbnail_frame_padding);
        int imageMargin = res.getDimensionPixelSize(R.dimen.pin_ui_floating_right_margin);
        int visibleRightMargin = imageMargin + framePadding;

        int statusbarHeight = StatusBarUtils.getStatusBarHeight(mContext);
        int topMargin = res.getDimensionPixelSize(R.dimen.pin_ui_floating_top_padding);
        int visibleTopMargin = topMargin + statusbarHeight + framePadding;
        // Rates are stored as integer percentages. For example, a resource value of 40 gives a
        // scale of 0.4.
        float resizeScaleRate = res.getInteger(R.integer.pin_resize_scale_rate) / 100.0F;

        Point realScreenSize = DeviceUtils.getRealScreenSize(mContext);
        // Crops taller than 85% of the real screen height use the big-height rate. Example: on a
        // 2400 px screen the limit is 2040 px, so a 2100 px crop switches rates.
        if (realScreenSize.y * 0.85F < mCropRect.height()) {
            resizeScaleRate = res.getInteger(R.integer.pin_resize_scale_rate_big_height) / 100.0f;
        }

        float pintoScreenScaleUpRate = SmartClipUtils.getPintoScreenScaleUpRate(mContext, mCropRect);
        if (DeviceUtils.isAppsEdgePinMode(mContext)) {
            visibleRightMargin += DeviceUtils.getPinnedEdgeWidth(mContext);
        }

        PointF pointF;
        // When the scale-up rate is larger than the resize rate, the position is computed here
        // from the resized pin size; otherwise the subclass computes it with getPinLocation.
        if (pintoScreenScaleUpRate > resizeScaleRate) {
            Point pinImageSize = PinScreenUtils.getResizedPinImageSize(mCropRect, pintoScreenScaleUpRate);
            // The stroke adjustment grows with half the scale. Example: a rate of 1.2 and a 10 px
            // stroke give a 6 px shift.
            adjustPoint = (pintoScreenScaleUpRate / 2.0F) * adjustPoint;
            // Wide crops are centered vertically in the pin frame. Example: frame height 300, crop
            // height 200, rate 1.2 gives a scaled height of 240 and a top margin of (300 - 240) /
            // 2 = 30.
            if (mCropRect.height() < mCropRect.width()) {
                int margin = ((int) (pinImageSize.y - (float) mCropRect.height() * pintoScreenScaleUpRate)) / 2;
                pointF = new PointF((realScreenSize.x - pinImageSize.x - visibleRightMargin - adjustPoint),
                        (visibleTopMargin + margin - adjustPoint));
            } else {
                // Tall or square crops are centered horizontally instead, so the extra margin
                // moves x right and y stays at the top margin.
                int margin = ((int) (pinImageSize.x - (float) mCropRect.width() * pintoScreenScaleUpRate)) / 2;
                pointF = new PointF((realScreenSize.x - pinImageSize.x - visibleRightMargin + margin - adjustPoint),
                        (float) (visibleTopMargin - adjustPoint));
            }
        } else {
            pointF = getPinLocation(realScreenSize, visibleTopMargin, visibleRightMargin, resizeScaleRate);
        }
        return pointF;
    }

    public abstract PointF getPinLocation(Point size, int topMargin, int rightMargin,
                                          float scale);

    abstract public void drawOnSmartClipData();

    abstract public void shareSmartClipData();

    public void shareSmartClipData(Bitmap bitmap) {
    }


    abstract public void startDragAndDrop();

    abstract public void finishByBackOrEscapeButton();

    /**
     * Debounce: the first call returns true and blocks further calls for 500 ms, until
     * mOnGoingOptionHandler clears the flag. Example: taps 200 ms apart give true then false.
     */
    public boolean isCanGoingOption() {
        if (mIsOnGoingOption) {
            return false;
        } else {
            mIsOnGoingOption = true;
            mOnGoingOptionHandler.sendEmptyMessageDelayed(0, 500);
            return true;
        }
    }

    /**
     * Hides the closing toast before saving, since the save reports its own result.
     */
    public void saveSmartClipData(Boolean isClickedShare) {
        SmartSelectToastManager mClosingToastManager = getToastManager();
        if (mClosingToastManager != null) {
            mClosingToastManager.setToastVisibility(false);
        }
        saveSmartClipDataInternal(isClickedShare);
    }

    abstract public void saveSmartClipDataInternal(Boolean isClickedShare);

    abstract public void saveImageFile();

    public void saveImageFile(Bitmap bitmap) {
    }

    private Uri grantUriPermission(Uri uri, String packageName) {
        Uri rwUri = Uri.parse(uri.toString().replace("%20", " "));
        mContext.grantUriPermission(packageName, rwUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return rwUri;
    }

    /**
     * Save, share and draw from the bottom menu or the AI buttons; each one detaches the three
     * menu listeners until onResume.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tool_button_save || id == R.id.capture_ai_save_button) {
            Log.i(TAG, "onClick : save");
            displayProgressDialog();
            SamsungAnalyticsUtil.sendPreviewSaveEventLog(mScreenID);
            saveSmartClipData(false);
            // Removing the listeners stops a second tap from starting another save while this one
            // runs.
            setClickListener(null);

        } else if (id == R.id.tool_button_share || id == R.id.capture_ai_share_button) {

            Log.i(TAG, "onClick : share");
            shareSmartClipData();
            setClickListener(null);

        } else if (id == R.id.tool_button_drawing || id == R.id.capture_ai_edit_button) {
            Log.i(TAG, "onClick : drawing");
            SamsungAnalyticsUtil.sendPreviewDrawEventLog(mScreenID);
            drawOnSmartClipData();
            isDrawingOnSmartClipData = true;
            setClickListener(null);

        }
    }

    /**
     * Sets or clears the listener on the save, share and drawing buttons only; the other toolbar
     * buttons keep theirs.
     */
    private void setClickListener(View.OnClickListener listener) {
        mSaveImageBtn.setOnClickListener(listener);
        mShareImageBtn.setOnClickListener(listener);
        mWriteImageBtn.setOnClickListener(listener);
    }

    /**
     * Subclasses produce a content URI for the current image and report it through the callback.
     */
    abstract public void requestUri(PostExecuteCallback callback);

    public interface PostExecuteCallback {
        void onComplete(Uri uri);
    }

    /**
     * Long press starts a drag only in multi-window or windowed mode; in full screen it is
     * ignored.
     */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public void onLongPress(MotionEvent e) {
            if (PreviewActivity.this.mIsFullScreenActivity) {
                return;
            }

            Log.i(TAG, "onLongPress Confirmed");
            startDragAndDrop();
        }
    }

    /**
     * Runs commands the service sends through the registered Messenger: 1 finishes with no
     * transition, 4 runs the back/escape path, 2 saves, and 3 answers with a URI for the package
     * name in obj.
     */
    public class MessageHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PreviewActivity.this.finish();
                    overridePendingTransition(0, 0);
                    break;
                case 4:
                    PreviewActivity.this.finishByBackOrEscapeButton();
                    break;
                case 2:
                    // Drops any other queued save requests so a burst of what=2 messages saves
                    // once.
                    removeMessages(2);
                    saveSmartClipData(false);
                    break;
                case 3:
                    prepareBixbyResponse((String) msg.obj);
                    break;
            }
        }
    }

    /**
     * Asks the subclass for the image URI, then grants the given package read access and passes
     * the decoded URI to the env.
     */
    private void prepareBixbyResponse(String packageName) {
        requestUri(uri -> {
            Log.i(TAG, "onComplete() uri = " + uri + ", packageName = " + packageName);

            Uri cloneUri = grantUriPermission(uri, packageName);
            mSmartSelectEnv.bixbyResponse(cloneUri);
        });
    }

    /**
     * Null or already recycled bitmaps are skipped, so calling this twice is harmless.
     */
    public void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public abstract void cancelRequestUriTask();

    public abstract void cancelShareViaTask();

    /**
     * Starts the pin service for the focused user with the crop data, the image path, the scale
     * and the preview's current position as the animation start. Crop rect and repository travel
     * in a separate bundle merged into the extras.
     */
    public final void startPinService(String path, float scale, boolean isAgifMode) {

        Bundle bundle = new Bundle();
        Intent startIntent = new Intent();

        startIntent.setClassName(mContext.getPackageName(), PIN_SERVICE);
        bundle.putParcelable("cropRect", mCropRect);
        bundle.putParcelable("repository", mRepository);
        startIntent.putExtra("savedFilePath", path);
        startIntent.putExtra("fromPreview", true);
        startIntent.putExtra("topApplication", getSelectedImageTopApplication());
        startIntent.putExtra("resizeScaleRate", scale);
        startIntent.putExtra("isGif", isAgifMode);
        startIntent.putExtra("webData", mWebData);

        MultiWindowManagerReflection multiWindowManagerReflection = new MultiWindowManagerReflection();
        // Tells the service whether the preview is in a split or popup window.
        boolean isMultiWindow = multiWindowManagerReflection.isInSplitWindow() || multiWindowManagerReflection.isInPopupWindow();
        startIntent.putExtra("isMultiWindow", isMultiWindow);
        startIntent.putExtra("startX", getPreviewImageXAxis());
        startIntent.putExtra("startY", getPreviewImageYAxis());
        startIntent.putExtras(bundle);
        SepWrapper.Context.semStartServiceAsUser(mContext, startIntent, getUserHandle());
    }

    public void setSharedComponent(String componentName) {
        Log.i(TAG, "setSharedComponent()");
        SamsungAnalyticsUtil.sendPreviewShareEventWithComponent(mScreenID, componentName);
    }

    /**
     * Request codes 1 and 2 with RESULT_OK clear edit mode in the env. Other results only reach
     * the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode == 1 || requestCode == 2)
                && resultCode == Activity.RESULT_OK) {
            Log.d(TAG, "Screenshot Editor (called by SmartSelect) was terminated!");
            mSmartSelectEnv.setEditMode(false);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Gives the bottom menu and the auto-shape toolbar the same width, computed by ToolbarHelper
     * for the given area.
     */
    public void updateToolbarWidth(Point area) {
        View bottomMenu = findViewById(R.id.smart_select_bottom_menu_container);
        int toolbarWidth = ToolbarHelper.getToolbarWidth(mContext, area);
        bottomMenu.getLayoutParams().width = toolbarWidth;

        View autoSelectToolBar = findViewById(R.id.smart_select_auto_shape_toolbar);
        autoSelectToolBar.getLayoutParams().width = toolbarWidth;
    }

    /**
     * Sets the margins of the preview and toolbar from display cutouts, navigation or task bars
     * and the pinned edge. It also stores the result in mScreenInsetRect and mCutoutLocation.
     */
    public void updateScreenInsets(WindowInsets insets) {
        FrameLayout.LayoutParams toolbarParams = (FrameLayout.LayoutParams) mPreviewToolbarContainer.getLayoutParams();
        Insets cutOut = SepWrapper.WindowInsets.getInsetsIgnoringVisibility(insets, SepWrapper.WindowInsets.Type.displayCutout());
        Rect rect = new Rect(cutOut.left, cutOut.top, cutOut.right, cutOut.bottom);
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) findViewById(R.id.preview_container).getLayoutParams();

        int margin_param_left = 0;
        int margin_param_right = 0;

        // Toolbar margins take the cutout sides only when the insets report a display cutout;
        // otherwise they stay 0.
        if (insets.getDisplayCutout() != null) {
            margin_param_left = rect.left;
            margin_param_right = rect.right;
        }

        // In multi-window only the left and right margins are set and the bar handling below is
        // skipped, so mScreenInsetRect keeps its previous value.
        if (isInMultiWindowMode()) {
            param.leftMargin = rect.left;
            param.rightMargin = rect.right;
            toolbarParams.leftMargin = margin_param_left;
            toolbarParams.rightMargin = margin_param_right;
            return;
        }

        param.leftMargin = 0;
        param.rightMargin = 0;

        // Starts from the cutout insets. The cutout location is taken before the bar sizes
        // overwrite sides below.
        mScreenInsetRect = new Rect(rect);
        setCutoutLocation();

        int navigationBarHeight = NavigationBarUtils.getNavigationBarHeight(mContext);
        // With gesture navigation the bottom inset comes from the navigation-bar insets. In
        // portrait it is replaced by a fixed dimension unless a taskbar is visible.
        if (NavigationBarUtils.isGestureNavBarEnabled(mContext)) {
            Insets gestureInsets = DeviceUtils.getWindowInsets(mContext, WindowInsets.Type.navigationBars());
            int bottomInset = gestureInsets.bottom;
            if (bottomInset > 0) {
                navigationBarHeight = bottomInset;
            }
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                navigationBarHeight = mContext.getResources().getDimensionPixelSize(
                        R.dimen.gesture_navigation_bar_bottom_margin);
            }
            // With a visible taskbar the bottom is the larger of gesture inset and taskbar height.
            // Example: inset 48 and taskbar 120 give 120.
            if (TaskBarUtils.isTaskBarVisible(mContext)) {
                int taskbarHeight = TaskBarUtils.getTaskBarHeight(mContext);
                mScreenInsetRect.bottom = Math.max(bottomInset, taskbarHeight);
            } else {
                mScreenInsetRect.bottom = navigationBarHeight;
            }
        } else if (!NavigationBarUtils.hasNavigationBar(mContext) && TaskBarUtils.isTaskBarEnabled(mContext)) {
            // No navigation bar but an enabled taskbar: the taskbar height alone sets the bottom.
            mScreenInsetRect.bottom = TaskBarUtils.getTaskBarHeight(mContext);
        } else {
            // Classic navigation bar: its height is applied to whichever side the bar is on.
            int navigationBarLocation = NavigationBarUtils.getNavigationBarLocation(mContext);
            // 0: bottom, 1: left, 2: right
            switch (navigationBarLocation) {
                case 0:
                    mScreenInsetRect.bottom = navigationBarHeight;
                    break;
                case 1:
                    mScreenInsetRect.left = navigationBarHeight;
                    break;
                case 2:
                    mScreenInsetRect.right = navigationBarHeight;
                    break;
            }
        }

        // A pinned edge overrides the left or right inset with the edge width, on the side where
        // the edge is active.
        if (DeviceUtils.isAppsEdgePinMode(mContext)) {
            int edgeWidth = DeviceUtils.getPinnedEdgeWidth(mContext);
            if (DeviceUtils.isEdgeActiveRight(mContext)) {
                mScreenInsetRect.right = edgeWidth;
            } else {
                mScreenInsetRect.left = edgeWidth;
            }
        }
        // The toolbar container is pushed clear of all side insets; the top inset is not applied.
        toolbarParams.leftMargin = mScreenInsetRect.left;
        toolbarParams.rightMargin = mScreenInsetRect.right;
        toolbarParams.bottomMargin = mScreenInsetRect.bottom;
        mPreviewToolbarContainer.setLayoutParams(toolbarParams);
    }

    /**
     * Picks the first non-zero side in the order left, top, right, bottom. Example: insets (0, 80,
     * 0, 0) give CUTOUT_TOP; if all are zero it is CUTOUT_NONE.
     */
    private void setCutoutLocation() {
        if (mScreenInsetRect.left != 0) {
            mCutoutLocation = CUTOUT_LEFT;
        } else if (mScreenInsetRect.top != 0) {
            mCutoutLocation = CUTOUT_TOP;
        } else if (mScreenInsetRect.right != 0) {
            mCutoutLocation = CUTOUT_RIGHT;
        } else if (mScreenInsetRect.bottom != 0) {
            mCutoutLocation = CUTOUT_BOTTOM;
        } else {
            mCutoutLocation = CUTOUT_NONE;
        }
    }

    public boolean isSystemAnimationEnabled() {
        return mIsSystemAnimationEnabled;
    }

    /**
     * Marks the finish as delayed in the env and stores the runnable that is to finish the
     * activity later.
     */
    public void setReservedFinishRunnable(Runnable runnable) {
        if (mSmartSelectEnv != null) {
            mSmartSelectEnv.setIsFinishTimingDelayed(true);
        }
        mReservedFinishRunnable = runnable;
    }

    /**
     * Sizes the back and done buttons in pixels, taking the system font scale into account.
     */
    private void setCancelAndDoneButtonTextSize() {
        float currentFontScale = Settings.System.getFloat(mContext.getContentResolver(),
                Settings.System.FONT_SCALE, 1.0f);
        float buttonTextSize = mContext.getResources().getDimensionPixelSize(R.dimen.smart_select_text_size);
        // Example: a 42 px base and font scale 1.3 give 42 / 1.3 * 1.1 ≈ 35.5 px. At scale 1.1 or
        // below the base size is used unchanged.
        float scaledTextSize = buttonTextSize / currentFontScale * 1.1f;
        if (currentFontScale > 1.1f) {
            mAutoSelectBackBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledTextSize);
            mAutoSelectDoneBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledTextSize);
        } else {
            mAutoSelectBackBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
            mAutoSelectDoneBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        }
    }

    public interface PostExecutor {
        void onPostExecute(Void result);
    }

    /**
     * Shows the loading view, saves the image in the background, then runs the given callback on
     * the UI thread. Cancelling hides the loading view instead.
     */
    public class PrepareShareAndPostExecute extends AsyncTask<Void, Void, Void> {
        private PostExecutor mExecutor;
        private Bitmap mSharedBitmap;

        public PrepareShareAndPostExecute(PostExecutor postExecutor) {
            mExecutor = postExecutor;
        }

        /**
         * Uses the bitmap given by setSharedBitmap if there is one, otherwise the subclass's
         * default save.
         */
        @Override
        public Void doInBackground(Void... voids) {
            if (mSharedBitmap == null) {
                saveImageFile();
            } else {
                saveImageFile(mSharedBitmap);
            }
            return null;
        }

        /**
         * The callback runs on the main thread after the save. The loading view is not hidden
         * here, so the callback must handle it.
         */
        @Override
        public void onPostExecute(Void result) {
            mExecutor.onPostExecute(result);
            super.onPostExecute(result);
        }

        @Override
        public void onCancelled() {
            stopAniForLoading();
            super.onCancelled();

        }

        /**
         * Runs on the main thread before doInBackground, so the loading view is visible while the
         * file is written.
         */
        @Override
        public void onPreExecute() {
            startAniForLoading();
            super.onPreExecute();
        }

        /**
         * Must be called before execute to take effect, since doInBackground reads the field once.
         */
        public void setSharedBitmap(Bitmap bitmap) {
            this.mSharedBitmap = bitmap;
        }
    }
}
