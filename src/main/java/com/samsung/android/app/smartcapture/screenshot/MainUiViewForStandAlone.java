/*
 * Runs the floating screenshot toolbar that appears after a capture. The launching intent supplies
 * the saved file's path and transaction id. The UI then waits for the global screenshot file
 * manager to report that file as saved. After that it decodes a preview, animates the toolbar, and
 * starts text extraction and on-device category suggestions. Most toolbar actions first have the
 * ImagePreparer write the current image, which is the scroll-composed one if there is one, then
 * launch their target activity, post a notification and close the UI. An auto-close timer on
 * mHandler ends the UI when the user does nothing, and closing writes any unsaved scroll capture,
 * hands the last file path to the clipboard once, then hides the UI and stops the fragment.
 */
package com.samsung.android.app.smartcapture.screenshot;

import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.samsung.android.app.sdk.deepsky.textextraction.action.ActionManager;
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType;
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult;
import com.samsung.android.app.smartcapture.baseutil.captureplugin.CapturePluginManager;
import com.samsung.android.app.smartcapture.baseutil.content.SmartClipDataExtractor;
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.device.DexUtils;
import com.samsung.android.app.smartcapture.baseutil.feature.FeatureUtils;
import com.samsung.android.app.smartcapture.baseutil.feature.Rune;
import com.samsung.android.app.smartcapture.baseutil.file.FileUtils;
import com.samsung.android.app.smartcapture.baseutil.file.MediaUtils;
import com.samsung.android.app.smartcapture.baseutil.image.BitmapEncoder;
import com.samsung.android.app.smartcapture.baseutil.image.FileSaveTask;
import com.samsung.android.app.smartcapture.baseutil.image.ImageFileManager;
import com.samsung.android.app.smartcapture.baseutil.image.ImageUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.notification.BaseNotification;
import com.samsung.android.app.smartcapture.baseutil.notification.ScreenshotNotification;
import com.samsung.android.app.smartcapture.baseutil.reflections.MultiWindowManagerReflection;
import com.samsung.android.app.smartcapture.baseutil.scrollcapture.util.GlobalScreenshotFileManager;
import com.samsung.android.app.smartcapture.baseutil.scrollcapture.util.SamsungAnalyticsUtils;
import com.samsung.android.app.smartcapture.baseutil.sep.SepWrapper;
import com.samsung.android.app.smartcapture.baseutil.setting.SmartCaptureSettingsUtils;
import com.samsung.android.app.smartcapture.baseutil.view.CaptureUtils;
import com.samsung.android.app.smartcapture.baseutil.view.CustomToast;
import com.samsung.android.app.smartcapture.baseutil.view.NavigationBarUtils;
import com.samsung.android.app.smartcapture.baseutil.view.RevealImageView;
import com.samsung.android.app.smartcapture.screenshot.core.ScrollCaptureComposer;
import com.samsung.android.app.smartcapture.screenshot.core.ScrollCaptureManager;
import com.samsung.android.app.smartcapture.screenshot.debug.ScrollInfoView;
import com.samsung.android.app.smartcapture.screenshot.tagservice.TagServiceController;
import com.samsung.android.app.smartcapture.screenshot.toolbar.ImagePreparer;
import com.samsung.android.app.smartcapture.screenshot.toolbar.OnToolbarButtonClickListener;
import com.samsung.android.app.smartcapture.screenshot.toolbar.ScrollCaptureUtil;
import com.samsung.android.app.smartcapture.screenshot.toolbar.controller.ScreenshotToolbarContainerController;
import com.samsung.android.app.smartcapture.solution.classification.category.categoryengine.SmartSuggestionCategoryEngineManager;
import com.samsung.android.app.smartcapture.solution.vision.textextraction.TextExtractionAsyncTask;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class MainUiViewForStandAlone extends ScrollCaptureAbstractMainUiView {
    static final String TAG = "MainUiViewForStandAlone";

    /**
     * Kept in a field so that the same listener object is passed to registerStateChangeListener in
     * onAttachedToWindow and to unregisterStateChangeListener in onDetachedFromWindow.
     */
    private GlobalScreenshotFileManager.StateChangeListener mGlobalScreenshotFileStateChangeListener =
            this::onGlobalScreenshotFileStateChanged;
    private ToastManager mToastManager;

    private MultiWindowManagerReflection mMultiWindowManagerReflection;
    private GlobalScreenshotFileManager mGlobalScreenshotFileManager;
    private ImageFileManager mImageFileManager;
    /**
     * Created in onCreate. It writes the image file that each action needs, and its supplier
     * reports true while no scroll-captured image exists, so it can tell whether the original
     * capture is the image in use.
     */
    ImagePreparer mImagePreparer = null;

    private ScreenshotToolbarContainerController mToolbarContainer;
    private MainUiScrollTips mMainUiScrollTips;
    private boolean mIsUiDisplayedInDex;

    /**
     * Path of the original capture, taken from the intent or from createDefaultFilePath. It is
     * used for deleting, for the thumbnail fallback and for choosing the save path of text
     * extraction.
     */
    private String mOrgImageFilePathName;
    /**
     * Set when the text extraction icon is tapped before the extraction bundle has arrived.
     * runAttachImageUri then opens the scan-text screen at once and clears the flag.
     */
    private boolean mTextExtractionButtonClicked;
    /**
     * Starts true. saveToClipboard clears it after delivering once, and it is also cleared when
     * the editor is launched or when shared screenshots are set to be deleted, so the path is
     * delivered at most once.
     */
    private boolean mShouldSaveToClipboard = true;
    /**
     * Colour space id of the decoded preview, passed to the editor. It stays 0 when the bitmap
     * reports no colour space.
     */
    private int mColorSpaceId = 0;

    /**
     * Set to -1 when the intent carries no id. File state events are matched against it, so events
     * for other captures are ignored.
     */
    private long mTransactionId;
    private TextExtractionAsyncTask mTextExtractionAsyncTask;
    /**
     * Wall-clock time at which registerAutoUiCloseTimer last ran; 0 means it has never run.
     * addExtraCloseTime does not update it.
     */
    private long mAutoCloseStartTime;
    /**
     * Posted on mHandler by the timer methods. The close analytics event is sent only when closeUi
     * returns true.
     */
    private final Runnable mAutoCloseCallback = () -> {
        if (closeUi(true)) {
            SamsungAnalyticsUtils.sendCloseEventLog("Auto close");
        }
    };

    /**
     * Only the keys are consulted, through containsKey in operateOnDeviceSolution. They act as the
     * set of engine categories allowed to produce an on-device capsule.
     */
    HashMap<String, String> categoryMap = new HashMap<String, String>() {
        {
            put("Coupon", "쿠폰");
            put("Location", "장소");
            put("Shopping", "쇼핑 정보");
            put("Schedule", "일정");
            put("Boardingpass", "항공권");
        }
    };
    /**
     * Routes toolbar button taps to this class's handlers. Each tap receives the preview bitmap
     * the toolbar currently holds.
     */
    OnToolbarButtonClickListener buttonClickListener = new OnToolbarButtonClickListener() {
        @Override
        public void onClickDeleteButton(Bitmap previewBitmap) {
            Log.i(TAG, "onClick : delete captured image " + mOrgImageFilePathName);
            // The original file is deleted and the composed scroll bitmap is cleared before
            // closeUi(true) runs.
            FileUtils.deleteImageFile(mContext, mOrgImageFilePathName, true);
            BaseNotification.cancelNotification(mContext);
            mScrollCaptureManager.clearComposingBitmap();
            Toast.makeText(mContext, R.string.plugin_delete_screenshot, Toast.LENGTH_SHORT).show();
            closeUi(true);
        }

        @Override
        public void onClickEditorButton(Bitmap previewBitmap, Rect rect) {
            SamsungAnalyticsUtils.sendEditEventLog();
            Log.i(TAG, "AliveShot_Time: onClickButton");
            // The tap goes through onClickEditButton, which ignores it once a close has been
            // requested.
            onClickEditButton(previewBitmap, rect);
        }

        @Override
        public void onClickHashTagButton(Bitmap previewBitmap) {
            onClickHashTag(previewBitmap);
        }

        @Override
        public void onClickShareButton(Bitmap previewBitmap) {
            onClickShare(previewBitmap);
        }

        @Override
        public void onClickSmartSelectButton(Bitmap previewBitmap) {
            onClickSmartSelect(previewBitmap);
        }

        @Override
        public void onClickThumbnailButton(Bitmap previewBitmap) {
            onOperateThumbnail(previewBitmap);
        }
    };
    public TagServiceController mTagServiceController = new TagServiceController();

    public MainUiViewForStandAlone(Context context, ScrollCaptureBaseServiceFragment fragment,
            Intent intent) {
        // Only hands the arguments to the base class; the real setup happens in onCreate and
        // onAttachedToWindow.
        super(context, fragment, intent);
    }

    // Lets callers outside this class cancel the auto close timer.
    public static void cancelAutoUiCloseTimerOf(MainUiViewForStandAlone view) {
        view.cancelAutoUiCloseTimer();
    }

    /**
     * Called on a worker thread by longPressScrollResult while the scroll button stays pressed.
     * The listener is told when the page has been scrolled and composed.
     */
    private void scrollOnePageForLongPress(ScrollCaptureManager.OnScrollFinishListener listener) {
        mScrollCaptureManager.scrollOnePageAndCompose(null, listener);
    }

    private void onGlobalScreenshotFileStateChanged(
            GlobalScreenshotFileManager.ScreenshotFileState oldState,
            GlobalScreenshotFileManager.ScreenshotFileState newState) {
        Log.i(TAG, "mGlobalScreenshotFileStateChangeListener : State changed TrId = "
                + newState.mTransactionId + " / Cur UI TrId = " + mTransactionId);

        // Events for another capture's transaction are dropped here.
        if (mTransactionId == newState.mTransactionId) {
            boolean beforeSaveCompleted = oldState.mSavingCompleted;
            boolean afterSaveCompleted = newState.mSavingCompleted;
            // Only the change from not saved to saved triggers the handler, so repeated events for
            // an already saved file do not rerun it. onAttachedToWindow covers files that finished
            // saving before the listener was registered.
            if (!beforeSaveCompleted && afterSaveCompleted) {
                Log.i(TAG, "onGlobalScreenshotFileStateChanged : Saving finished");
                onGlobalScreenshotFileSaveCompleted(newState);
            }
        }
    }

    @Override
    public void onCreate(Intent intent) {
        // Creates mImageFileManager, mImagePreparer and mToolbarContainer, which the later
        // callbacks use, and reads the capture path and transaction id from the intent.
        super.onCreate(intent);
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);

        mImageFileManager = new ImageFileManager();
        mMultiWindowManagerReflection = new MultiWindowManagerReflection();

        String filePathName;
        long transactionId;
        // A null intent gives a null path and a transaction id of -1, the same as an intent
        // without those extras.
        if (intent != null) {
            filePathName = intent.getStringExtra("capturedFilePath");
            transactionId = intent.getLongExtra("transactionId", -1);
            mCurrentFocusedPackage = intent.getStringExtra("extraCurrentFocusedPackage");
        } else {
            filePathName = null;
            transactionId = -1;
        }

        if (filePathName == null) {
            filePathName = createDefaultFilePath();
        }

        // Only a capture with a transaction id gets a GlobalScreenshotTask. saveUnsavedImageFile
        // treats that task as the last task when the scroll result has not been written yet.
        if (transactionId != -1) {
            GlobalScreenshotTask task = new GlobalScreenshotTask(mContext, transactionId, filePathName);
            mImageFileManager.addTask(task);
        }

        mTransactionId = transactionId;
        mOrgImageFilePathName = filePathName;
        Log.i(TAG, "onCreate : " + transactionId + "  " + filePathName);

        if (mGlobalScreenshotParams != null) {
            // The split-window bounds are sorted with compareWindowBounds, so a window higher on
            // screen, or further left at the same height, comes first.
            mMultiWindowBounds = mMultiWindowManagerReflection.getSplitWindowBounds(
                    mGlobalScreenshotParams.getDisplayId(),
                    DeviceUtils.getMaximumWindowBounds(mContext));
            mMultiWindowBounds.sort(MainUiViewForStandAlone::compareWindowBounds);
            mMultiWindowPackages = mMultiWindowManagerReflection.getMultiWindowPackages();
        }

        if (mMultiWindowManagerReflection.isInSplitWindow()) {
            SamsungAnalyticsUtils.sendMultiWindowCaptureEventLog(
                    mMultiWindowManagerReflection.getMultiWindowCount());
        }

        // The supplier is evaluated each time it is asked, so it follows scroll captures made
        // after creation.
        mImagePreparer = new ImagePreparer(getContext(), mImageFileManager, mOrgImageFilePathName,
                () -> !haveScrollCapturedImage());

        mToolbarContainer = new ScreenshotToolbarContainerController(mContext, this,
                new MainUiViewForStandAloneClosure(this));
        mToolbarContainer.setOriginalImageFilePathName(mOrgImageFilePathName);
        mToolbarContainer.setGlobalScreenshotParams(mGlobalScreenshotParams);
        mToolbarContainer.setUiDisplayedInDex(mIsUiDisplayedInDex);
        mToolbarContainer.init();
    }

    // Orders window bounds from top to bottom, then from left to right.
    private static int compareWindowBounds(Rect first, Rect second) {
        if (first.top < second.top) {
            return -1;
        }
        if (first.top == second.top && first.left < second.left) {
            return -1;
        }
        if (first.top == second.top && first.left == second.left) {
            return 0;
        }
        // Reached when the first rect starts lower, or starts at the same top but further right.
        // For example, with first at top 0, left 540 and second at top 0, left 0, the result is 1,
        // so the left window sorts first.
        return 1;
    }

    @Override
    public boolean shouldShowGuidedTourPopup(String key) {
        return super.shouldShowGuidedTourPopup(key);
    }

    @Override
    public void dismissGuidedTourPopup() {
        // Only the smart select guided tour popup held by the toolbar controller is dismissed.
        mToolbarContainer.dismissSmartSelectGuidedTourPopup();
    }

    @Override
    public ScrollInfoView attachDebuggingView() {
        FrameLayout mainUiRootContainerLayout = findViewById(R.id.screenshot_layout);
        ScrollInfoView debugView = new ScrollInfoView(mainUiRootContainerLayout.getContext());
        // Inserted at child index 0 so that FrameLayout draws it beneath the other children,
        // filling the root layout.
        mainUiRootContainerLayout.addView(debugView, 0, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        addLog(mScrollCaptureManager.getSettingValueString());

        return debugView;
    }

    /**
     * Removes any pending close before posting, so at most one auto-close callback is queued at a
     * time.
     */
    public void registerAutoUiCloseTimer(int delayBeforeTimeout) {
        mHandler.removeCallbacks(mAutoCloseCallback);

        // The base timeout is 5500 ms in DeX and 3500 ms otherwise.
        int timeoutSetting = mIsUiDisplayedInDex ? 5500 : 3500;

        // For example, outside DeX with delayBeforeTimeout 400, the base value of 3500 goes to
        // getRecommendedTimeout. If that returns it unchanged, the UI closes 3900 ms later.
        int timeout = DeviceUtils.getRecommendedTimeout(mContext,
                timeoutSetting) + delayBeforeTimeout;

        mAutoCloseStartTime = System.currentTimeMillis();
        mHandler.postDelayed(mAutoCloseCallback, timeout);
    }

    public void registerNotification(String filePath, Bitmap bitmap) {
        Log.i(TAG, "registerNotification : Notification file path = " + filePath);
        // The MIME type is taken from the file path, so the notification describes whatever format
        // the preparer wrote.
        new ScreenshotNotification(mContext).show(bitmap, MediaUtils.determineMimeType(filePath),
                filePath, true);
    }

    /**
     * Replaces any pending close with one 5000 ms from now, however long the current timer had
     * left. mAutoCloseStartTime is not changed.
     */
    private void addExtraCloseTime() {
        Log.d(TAG, "Add extra time to close");
        mHandler.removeCallbacks(mAutoCloseCallback);
        mHandler.postDelayed(mAutoCloseCallback, 5000);
    }

    private void cancelAutoUiCloseTimer() {
        Log.i(TAG, "cancelUiAutoCloseTimer");
        mHandler.removeCallbacks(mAutoCloseCallback);
    }

    /**
     * When this is false, runEditWriterLaunch closes the UI right away instead of playing the
     * toolbar hide animation.
     */
    private boolean canShowEditAnimation() {
        return !DeviceUtils.isAppInLockTaskMode(mContext) && !isFlexPanelCaptureMode();
    }

    /**
     * Handles a tap made before the extraction bundle is ready. It shows the spinner now, and the
     * flag it sets lets runAttachImageUri open the scan-text screen when the bundle arrives.
     */
    private void onTextExtractionIconClicked() {
        Log.i(TAG, "TextExtraction icon clicked and wait to complete text extraction.");
        prepareToOperateTextExtractionButton();
        mTextExtractionButtonClicked = true;
    }

    /**
     * The auto-close timer is stopped so the UI is not closed while the extraction result is
     * awaited or the image is being prepared.
     */
    private void prepareToOperateTextExtractionButton() {
        Log.i(TAG, "TextExtraction icon clicked after text extraction is completed.");
        cancelAutoUiCloseTimer();
        dismissGuidedTourPopup();
        setProgressVisibilityForTextExtraction(true);
    }

    private long getInitialToolbarDelay() {
        // The toolbar animation waits an extra 100 ms when the guided tour popup is due.
        // getInitialTextButtonDelay uses 400 ms under the same check.
        if (shouldShowGuidedTourPopup("smart_capture_guided_tour_popup")) {
            return 100;
        } else {
            return 0;
        }
    }

    private long getInitialTextButtonDelay() {
        if (shouldShowGuidedTourPopup("smart_capture_guided_tour_popup")) {
            return 400;
        } else {
            return 0;
        }
    }

    @Override
    public boolean onCloseUi(boolean immediately) {
        Runnable onCloseAnimationEnd = this::runCloseAnimation;

        // When an unsaved scroll capture has to be written first, the method returns true at once.
        // The clipboard step, analytics and the close animation then run in runCloseUiFinish after
        // the file has been saved.
        if (saveUnsavedImageFile(() -> runCloseUiFinish(immediately, onCloseAnimationEnd))) {
            return true;
        }

        // Reached when nothing needs saving, so the clipboard hand-off and analytics run right
        // away.
        saveToClipboard();
        sendScrollCaptureCountAndBackgroundAppNameToSamsungAnalytics();

        if (immediately) {
            onCloseAnimationEnd.run();
            return true;
        }

        // With immediately false and nothing to save, no animation runs here and the fragment is
        // not stopped by this method.
        return false;
    }

    private void runCloseAnimation() {
        Log.i(TAG, "onCloseUi : Playing close animation..");
        // Each end callback raises the count. Only the first one stops the fragment and saves the
        // scroll tips time; later ends only log.
        hideMainUi(new ScrollCaptureUiAnimation.AnimationHandler() {
            private int mAnimationFinishViewCount = 0;

            @Override
            public void onAnimationEnd() {
                mAnimationFinishViewCount++;
                Log.d(TAG, "AnimationFinishViewCount" + mAnimationFinishViewCount);
                if (mAnimationFinishViewCount == 1) {
                    Log.i(TAG, "onCloseUi : Closing animation finished. Stopping service..");
                    stopFragment();
                    mMainUiScrollTips.saveScrollTipsData(System.currentTimeMillis());
                }
            }
        });
    }

    /**
     * Does nothing on devices without text extraction. Only a running task is cancelled, with
     * interruption, and its listeners check isCancelled so that late results are dropped.
     */
    void cancelTextExtractionAsyncTask() {
        if (!FeatureUtils.isTextExtractionSupported(mContext)) {
            return;
        }
        if (mTextExtractionAsyncTask != null
                && mTextExtractionAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            Log.i(TAG, "TextExtractionAsyncTask is cancelled");
            mTextExtractionAsyncTask.cancel(true);
        }
    }

    private void enableTouchExitHandler(boolean enabled) {
        setEnabled(enabled);
    }

    /**
     * Runs after the deferred save. With immediately true it plays the close animation, which
     * stops the fragment when it ends; otherwise it stops the fragment directly, with no
     * animation.
     */
    private void runCloseUiFinish(boolean immediately, Runnable playCloseAnimationFunc) {
        saveToClipboard();
        sendScrollCaptureCountAndBackgroundAppNameToSamsungAnalytics();

        if (immediately) {
            playCloseAnimationFunc.run();
        } else {
            Log.i(TAG, "onCloseUi : Saving finished. Stopping service..");
            stopFragment();
        }
    }

    private void saveToClipboard() {
        // When the plugin flag is set, the method returns without clearing mShouldSaveToClipboard.
        if (CapturePluginManager.INSTANCE.readBoolean(mContext, "doNotCopyImageToClipboard")) {
            Log.i(TAG, "Do not copy to clipboard is enabled");
            return;
        }

        // The flag is cleared even when there is no last task, so a later close will not deliver a
        // path.
        if (mShouldSaveToClipboard) {
            FileSaveTask lastTask = mImageFileManager.getLastTask();
            if (lastTask != null) {
                CaptureUtils.deliverCapturePath(mContext, lastTask.getFilePathName());
            } else {
                Log.i(TAG, "saveToClipboard : lastTask is null");
            }
            mShouldSaveToClipboard = false;
        }
    }

    private boolean saveUnsavedImageFile(Runnable initUi) {
        // Returns true only when a scroll-captured image exists and the last task is either
        // missing or the capture's GlobalScreenshotTask. Any other kind of last task is taken to
        // mean an action already wrote the scroll result.
        if (haveScrollCapturedImage()) {
            FileSaveTask lastTask = mImageFileManager.getLastTask();

            if (lastTask == null || lastTask instanceof GlobalScreenshotTask) {
                Log.i(TAG, "saveUnsavedImageFile : Writing unsaved scroll captured image...");
                Bitmap bitmap = getScrollCapturedBitmap();
                // The save is asynchronous. initUi runs from onUnsavedImageFileSaved after the
                // notification has been posted.
                mImagePreparer.prepareImageFile(bitmap,
                        (BitmapEncoder.Result result, String filePath, Bitmap preparedBitmap) -> {
                            onUnsavedImageFileSaved(initUi, result, filePath, preparedBitmap);
                        }, mWebData);
                return true;
            }
        }
        return false;
    }

    private void onUnsavedImageFileSaved(Runnable initUi, BitmapEncoder.Result result,
            String filePath, Bitmap bitmap) {
        Log.i(TAG, "saveUnsavedImageFile : Saving finished");
        registerNotification(filePath, bitmap);
        if (initUi != null) {
            initUi.run();
        }
    }

    @Override
    public void onAttachedToWindow() {
        // When the fragment is gone, no layout is added and none of the setup below runs.
        if (!isFragmentAlive()) {
            Log.e(TAG, "onAttachedToWindow : Fragment is not alive!");
            return;
        }

        addView(LayoutInflater.from(mContext).inflate(R.layout.scroll_capture_main_stand_alone,
                null), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        super.onAttachedToWindow();

        mToastManager = new ToastManager(mContext);
        mIsThumbShown = true;
        // Set before the DeX check below, which uses it to turn scroll capture off.
        mIsUiDisplayedInDex = DexUtils.isUiDisplayedInDesktop(mContext, isCapturedOnDesktop());
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);

        // Partial capture and DeX both turn scroll capture off. The resulting mCanCaptureMore is
        // passed to the scroll tips and to toolbar setup.
        if (isPartialCaptureMode()) {
            Log.e(TAG, "onAttachedToWindow : Partial Capture");
            mCanCaptureMore = false;
        }
        if (mIsUiDisplayedInDex) {
            Log.e(TAG, "onAttachedToWindow : Desktop mode enabled");
            mCanCaptureMore = false;
        }

        Log.i(TAG, "onAttachedToWindow : Scroll capture button visibility " + mCanCaptureMore);

        mMainUiScrollTips = new MainUiScrollTips(mContext, mCanCaptureMore);

        mToolbarContainer.setMainUiAnimator(mMainUiAnimator);
        mToolbarContainer.setButtonClickListener(buttonClickListener);
        mToolbarContainer.setupToolbar(mMainUiScrollTips, mCanCaptureMore, isPartialCaptureMode());

        View toolBarLayout = findViewById(R.id.scroll_capture_action_button_stand_alone_container);
        requestFocusToToolbar(toolBarLayout);
        mToolbarContainer.InitCaptureToolbarLayout(this,
                !shouldShowGuidedTourPopup("smart_capture_guided_tour_popup"));

        mGlobalScreenshotFileManager = GlobalScreenshotFileManager.getInstance(mContext);
        // The listener is registered before the current state is read, so a save that completes
        // after this point reaches the listener.
        mGlobalScreenshotFileManager.registerStateChangeListener(
                mGlobalScreenshotFileStateChangeListener);

        if (mTransactionId != -1) {
            GlobalScreenshotFileManager.ScreenshotFileState fileState =
                    mGlobalScreenshotFileManager.getFileState(mTransactionId);
            // Catches a save that completed before attachment. The listener fires only on the
            // change to saved, so it would never report that file.
            if (fileState != null && fileState.mSavingCompleted) {
                Log.i(TAG, "onAttachedToWindow : GlobalScreenshot file ready");
                onGlobalScreenshotFileSaveCompleted(fileState);
            }
        }
    }

    private void onGlobalScreenshotFileSaveCompleted(
            GlobalScreenshotFileManager.ScreenshotFileState newState) {
        // When a scroll capture already exists, the preview, web data and text extraction steps
        // below are all skipped.
        boolean hasScrollCapturedImage = haveScrollCapturedImage();
        Log.i(TAG, "onGlobalScreenshotFileSaveCompleted : Scroll captured = "
                + hasScrollCapturedImage);
        if (hasScrollCapturedImage) {
            return;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();

        // Partial capture and multi-window drag and drop decode at full size. Everything else
        // decodes at one quarter of each side, so a 1080x2340 file becomes 270x585.
        options.inSampleSize =
                isPartialCaptureMode() || isSupportMultiWindowDragNDrop() ? 1 : 4;

        Bitmap bitmap;

        try {
            bitmap = BitmapFactory.decodeFile(newState.mFilePathName, options);
            // A file that cannot be decoded closes the UI without animation. The log includes the
            // file size, or -1 when the file does not exist.
            if (bitmap == null) {
                File file = new File(newState.mFilePathName);
                long fileSize = file.exists() ? file.length() : -1;
                closeUi(false);
                Log.e(TAG, "onGlobalScreenshotFileSaveCompleted : screenshot bitmap is null. path="
                        + newState.mFilePathName + ", Size = " + fileSize);
                return;
            }

            ColorSpace colorSpace = bitmap.getColorSpace();
            if (colorSpace != null) {
                mColorSpaceId = colorSpace.getId();
                Log.i(TAG, "ColorSpace: " + colorSpace.getName() + " : " + mColorSpaceId);
            }

            // new Handler() binds to the calling thread's looper. The toolbar animation starts 200
            // ms later, and its own delay from getInitialToolbarDelay is added on top.
            new Handler().postDelayed(() -> {
                mToolbarContainer.startToolbarAnimation(bitmap, shouldAnimateToolbarForMultiWindow(),
                        getInitialToolbarDelay());
            }, 200);
        } catch (OutOfMemoryError e) {
            Log.e(TAG, "onGlobalScreenshotFileSaveCompleted : OutOfMemoryError occured " + e);
            return;
        }

        if (isPartialCaptureMode()) {
            Log.i(TAG, "onGlobalScreenshotFileSaveCompleted : isPartialCaptureMode");
            ImageView partialCaptureImageView = findViewById(R.id.partial_image);
            ViewGroup.LayoutParams viewLayoutParams = partialCaptureImageView.getLayoutParams();
            // The view is sized to the bitmap's pixel size, which is the full image here because
            // partial capture decodes with inSampleSize 1.
            viewLayoutParams.width = bitmap.getWidth();
            viewLayoutParams.height = bitmap.getHeight();
            partialCaptureImageView.setLayoutParams(viewLayoutParams);
            partialCaptureImageView.setImageBitmap(bitmap);
            mToolbarContainer.playPreviewImageShowAnimation(this);
        }

        // Web data is read on a new thread only when it is not already known. That thread writes
        // mWebData directly.
        if (mWebData == null) {
            new Thread(() ->
                    loadWebDataFromFile(newState)
            ).start();
        }

        if (FeatureUtils.isTextExtractionSupported(mContext)) {
            // The image counts as editable only outside partial and flex panel capture.
            boolean isEditableImage = !isPartialCaptureMode() && !isFlexPanelCaptureMode();
            mTextExtractionAsyncTask = new TextExtractionAsyncTask(mContext, newState.mFilePathName,
                    isEditableImage);
            // There are three listeners: detection finished shows the button, an OCR result feeds
            // the on-device suggestions, and the final bundle is kept for the scan-text screen.
            mTextExtractionAsyncTask.setDetectCompleteListener(() -> {
                showTextExtractionButtonAfterPreparation();
            });
            mTextExtractionAsyncTask.setOcrResultExtractedListener(ocrResult -> {
                grantOcrUriAndRun(newState, ocrResult);
            });
            mTextExtractionAsyncTask.setCompleteListener(bundle -> {
                runAttachImageUri(newState, bundle);
            });
            mTextExtractionAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            Log.i(TAG, "TextExtraction is not supported");
        }
    }

    public boolean isCapturedOnDesktop() {
        return mGlobalScreenshotParams != null && mGlobalScreenshotParams.isCapturedOnDesktop();
    }

    private void grantOcrUriAndRun(
            GlobalScreenshotFileManager.ScreenshotFileState newState,
            OcrResult ocrResult) {
        // Skipped on devices without the capture AI feature and after the task has been cancelled.
        if (!DeviceUtils.isSupportCaptureAiFeature() || mTextExtractionAsyncTask.isCancelled()) {
            return;
        }

        // No suggestion capsule is produced when the toolbar uses the new split-window animation.
        if (shouldAnimateToolbarForMultiWindow() && Rune.SUPPORT_CAPTURE_TOOLBAR_NEW_SPLIT_WINDOW_ANIMATION) {
            return;
        }

        Uri ocrUri = MediaUtils.getImageContentUri(mContext, newState.mFilePathName);
        if (ocrUri != null) {
            // Read and write access to the image's content URI is granted to the suggestions
            // package before the category engine runs.
            mContext.grantUriPermission("com.samsung.android.smartsuggestions", ocrUri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        Executor executor = Executors.newFixedThreadPool(4);
        // Category parsing runs off the calling thread. A null URI is still passed on, and
        // operateOnDeviceSolution drops it.
        executor.execute(() -> operateOnDeviceSolution(ocrResult, ocrUri));
    }

    private boolean shouldAnimateToolbarForMultiWindow() {
        // True only when all of the following hold: the screen is in split window, drag and drop
        // is supported, the multi-window is in focus, and the capture is neither partial nor flex
        // panel.
        if (!mMultiWindowManagerReflection.isInSplitWindow() || !isSupportMultiWindowDragNDrop()
                || !isMultiWindowInFocus() || isPartialCaptureMode() || isFlexPanelCaptureMode()) {
            return false;
        }
        return true;
    }

    /**
     * Runs on a pool thread. A null OCR result, a null URI or an empty parse result ends it
     * without showing anything.
     */
    private void operateOnDeviceSolution(OcrResult ocrResult, Uri uri) {
        Log.d(TAG, "operateOnDeviceSolution Start");
        if (ocrResult == null) {
            Log.e(TAG, "operateOnDeviceSolution : ocrResult is null, ignore onDevice operation");
            return;
        }
        if (uri == null) {
            Log.e(TAG, "operateOnDeviceSolution : Uri is null, ignore onDevice operation");
            return;
        }

        SmartSuggestionCategoryEngineManager smartSuggestionCategoryEngineManager =
                new SmartSuggestionCategoryEngineManager(mContext, uri);
        String resString = smartSuggestionCategoryEngineManager.getParsedJsonObject(ocrResult, 0);
        if (resString.isEmpty()) {
            return;
        }

        String category = smartSuggestionCategoryEngineManager.getCategory();
        // Only a non-empty category that is a key of categoryMap goes on. The capsule is then
        // shown through a post to the main looper, because it changes views.
        if (category.length() > 0 && categoryMap.containsKey(category)) {
            JsonObject jsonObject = smartSuggestionCategoryEngineManager.getJsonObject();
            new Handler(Looper.getMainLooper()).post(
                    () -> showOnDeviceCapsule(uri, jsonObject, category));
        }
    }

    private void showOnDeviceCapsule(Uri uri, JsonObject jsonObject, String category) {
        ActionManager actionManager = new ActionManager(mContext, uri, jsonObject);
        // The capsule is skipped when ActionManager rejects the classification or supports no
        // action for it.
        if (!ActionManager.Companion.isValidClassification(category)
                || !actionManager.isSupportAction()) {
            Log.i(TAG, "Skip add ondevice capsule : " + category);
            return;
        }

        sendSaLogForCapsuleAppear(actionManager.getClassification());
        mToolbarContainer.showCaptureAiActionLayout(actionManager);

        // extends time to close
        if (mToolbarContainer.getSmartSelectGuideTourPopup() == null) {
            addExtraCloseTime();
        }
    }

    private void sendSaLogForCapsuleAppear(String category) {
        // Only Coupon and Boardingpass map to a capsule action type. Other categories send no log.
        CapsuleActionType capsuleActionType = getCapsuleActionType(category);
        if (capsuleActionType == null) {
            return;
        }

        SamsungAnalyticsUtils.sendLocalCapsuleAppearEventLog(capsuleActionType);
    }

    private void sendSaLogForCapsuleTouch(String category) {
        CapsuleActionType actionType = getCapsuleActionType(category);
        if (actionType == null) {
            return;
        }

        SamsungAnalyticsUtils.sendLocalCapsuleTouchEventLog(actionType);
    }

    /**
     * Maps a category to its capsule action type. Any category other than Coupon or Boardingpass
     * gives null.
     */
    private CapsuleActionType getCapsuleActionType(String category) {
        CapsuleActionType actionType;
        switch (category) {
            case "Coupon":
                actionType = CapsuleActionType.WALLET_COUPON;
                break;
            case "Boardingpass":
                actionType = CapsuleActionType.WALLET_BOARDING_PASS;
                break;
            default:
                actionType = null;
                break;
        }
        return actionType;
    }

    /**
     * Runs on a worker thread. mWebData is assigned even when the provider returns null. A
     * malformed URL is only printed.
     */
    private void loadWebDataFromFile(
            GlobalScreenshotFileManager.ScreenshotFileState newState) {
        SmartClipDataExtractor.WebData webData = SmartClipDataExtractor.getWebDataFromSecMediaProvider(
                mContext, newState.mFilePathName);

        mWebData = webData;

        if (webData != null) {
            if (webData.mUrl != null) {
                try {
                    URL url = new URL(mWebData.mUrl);
                    String domain = url.getHost();
                    String path = url.getPath();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Called 2000 ms after the edit hide animation starts. It clears the running flag, then closes
     * without the close animation.
     */
    private void runEditAnimationEnd() {
        setAnimationRunning(false);
        closeUi(false);
    }

    @Override
    public void onDetachedFromWindow() {
        // The timer is cancelled only if the fragment is still alive, so no close callback fires
        // on a detached view.
        if (isFragmentAlive()) {
            Log.e(TAG, "onDetachedFromWindow : Fragment is alive!");
            cancelAutoUiCloseTimer();
        }

        if (mImageFileManager != null) {
            mImageFileManager.release();
        }

        // Releases the file manager's tasks and unregisters the shared listener.
        // mGlobalScreenshotFileManager is null when onAttachedToWindow returned early.
        if (mGlobalScreenshotFileManager != null) {
            mGlobalScreenshotFileManager.unregisterStateChangeListener(
                    mGlobalScreenshotFileStateChangeListener);
        }

        super.onDetachedFromWindow();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.i(TAG, "onConfigurationChanged");
        if (!isFragmentAlive()) {
            Log.e(TAG, "onConfigurationChanged : Fragment is not alive!");
            return;
        }

        // On a configuration change the toolbar is rebuilt for the new layout, focus returns to
        // it, and the thumbnail is redrawn without animation.
        mToolbarContainer.setupToolbar(mMainUiScrollTips, mCanCaptureMore, isPartialCaptureMode());
        boolean shouldShowLayout = shouldShowGuidedTourPopup("smart_capture_guided_tour_popup");
        mToolbarContainer.InitCaptureToolbarLayout(this, shouldShowLayout);

        View toolBarLayout = findViewById(R.id.scroll_capture_action_button_stand_alone_container);
        requestFocusToToolbar(toolBarLayout);

        updateThumbnailImage(false);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                Log.i(TAG, "onKeyUp : Back key  action = " + event.getAction());
                // Back while the guided tour popup is showing marks the popup as seen, dismisses
                // it and restarts the timer with 3500 ms extra, without closing the UI.
                if (mToolbarContainer.getSmartSelectGuideTourPopup() != null) {
                    setGuidedTourPopupPreferences("smart_capture_guided_tour_popup", true);
                    dismissGuidedTourPopup();
                    registerAutoUiCloseTimer(3500);
                    return true;
                }
                if (closeUi(true)) {
                    SamsungAnalyticsUtils.sendCloseEventLog("Back");
                }
                // Back is always consumed. The close event is logged only when closeUi returns
                // true.
                return true;
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_TAB:
                Log.i(TAG, "onKeyUp : moving focus");
                // Focus movement keys restart the auto-close timer, so keyboard navigation keeps
                // the UI open.
                registerAutoUiCloseTimer(0);
                break;
            case KeyEvent.KEYCODE_F4:
                if (event.isAltPressed()) {
                    Log.i(TAG, "onKeyUp : Alt + F4");
                    // Alt+F4 closes the UI, and the key event still goes on to super.onKeyUp.
                    closeUi(true);
                }
                break;
        }

        return super.onKeyUp(keyCode, event);
    }

    private void onClickEditButton(Bitmap previewBitmap, Rect rect) {
        Log.i(TAG, "onClickEditButton  : isDrawClicked, windowCueIndex : " + rect);
        if (isUiCloseRequested()) {
            Log.i(TAG, "isUiCloseRequested = true");
            return;
        }
        runEditWriter(rect, previewBitmap);
    }

    /**
     * Like share, thumbnail and smart select, this shows the spinner, cancels text extraction and
     * has the preparer write the preview. The action runs only in the preparer's callback.
     */
    private void onClickHashTag(Bitmap previewBitmap) {
        Log.i(TAG, "onClickHashTag");
        SamsungAnalyticsUtils.sendTagEventLog();
        setProgressVisibility(true);
        cancelTextExtractionAsyncTask();
        mImagePreparer.prepareImageFile(previewBitmap,
                (BitmapEncoder.Result result, String filePath, Bitmap preparedPreviewBitmap) -> {
                    runHashTagEncoded(result, filePath, preparedPreviewBitmap);
                }, mWebData);
    }

    private void onClickShare(Bitmap previewBitmap) {
        Log.i(TAG, "onClickShare");
        SamsungAnalyticsUtils.sendShareEventLog();
        setProgressVisibility(true);
        cancelTextExtractionAsyncTask();
        mImagePreparer.prepareImageFile(previewBitmap,
                (BitmapEncoder.Result result, String filePath, Bitmap bitmap) -> {
                    runShareImageReady(result, filePath, bitmap);
                }, mWebData);
    }

    private void onClickSmartSelect(Bitmap previewBitmap) {
        Log.i(TAG, "onClickSmartSelect");
        SamsungAnalyticsUtils.sendScreenshotToolbarTabAISelectEventLog();
        setProgressVisibility(true);
        cancelTextExtractionAsyncTask();
        mImagePreparer.prepareImageFile(previewBitmap,
                (BitmapEncoder.Result result, String filePath, Bitmap bitmap) -> {
                    runSmartSelectReady(result, filePath, bitmap);
                }, mWebData);
    }

    /**
     * Runs once the file is ready. The smart select activity reads no path from the intent, and
     * the UI closes without animation.
     */
    private void runSmartSelectReady(BitmapEncoder.Result result, String filePath,
            Bitmap bitmap) {
        DeviceUtils.collapseQuickPanel(mContext);
        setProgressVisibility(false);
        startAiAssistSmartSelectActivity();
        registerNotification(filePath, bitmap);
        closeUi(false);
    }

    private void startAiAssistSmartSelectActivity() {
        Intent intent = new Intent();
        // An explicit component in this app's own package.
        intent.setClassName(mContext.getPackageName(),
                "com.samsung.android.app.smartcapture.aiassist.controller.AiAssistSmartSelectActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        mContext.startActivity(intent);
    }

    private void runHashTagEncoded(BitmapEncoder.Result result, String filePath,
            Bitmap bitmap) {
        DeviceUtils.collapseQuickPanel(mContext);
        setProgressVisibility(false);
        mTagServiceController.onClickHashTag(mContext, mWebData,
                mGlobalScreenshotParams, filePath, null);
        registerNotification(filePath, bitmap);
        // Unlike share, thumbnail and smart select, this path closes with the animation.
        closeUi(true);
    }

    private void onOperateThumbnail(Bitmap previewBitmap) {
        Log.i(TAG, "onClickThumbnail");
        SamsungAnalyticsUtils.sendThumbnailEventLog();
        setProgressVisibility(true);
        cancelTextExtractionAsyncTask();
        mImagePreparer.prepareImageFile(previewBitmap,
                (BitmapEncoder.Result result, String filePath, Bitmap bitmap) -> {
                    runThumbnailImageReady(result, filePath, bitmap);
                }, mWebData);
    }

    private void runEditWriter(Rect rect, Bitmap previewBitmap) {
        // The blind image is hidden and the scroll button disabled before preparing, so no more
        // scroll captures start while the file is written.
        cancelTextExtractionAsyncTask();
        setProgressVisibility(true);

        View soFuncButton = findViewById(R.id.blind_image);
        soFuncButton.setVisibility(View.GONE);

        // Looked up now and passed into the callback for the toolbar hide animation.
        View toolbarView =
                findViewById(R.id.scroll_capture_action_button_stand_alone_container);
        mToolbarContainer.setScrollButtonStatus(false);

        mImagePreparer.prepareImageFile(previewBitmap,
                (BitmapEncoder.Result result, String filePath, Bitmap bitmap) -> {
                    runEditWriterLaunch(rect, toolbarView, result, filePath, bitmap);
                }, mWebData);


    }

    private void runThumbnailImageReady(BitmapEncoder.Result result, String filePath,
            Bitmap bitmap) {
        setProgressVisibility(false);
        registerNotification(filePath, bitmap);

        // Without a content URI no viewer is started, but the notification is posted and the UI
        // still closes.
        Uri fileUri = MediaUtils.getImageContentUri(mContext, filePath);
        if (fileUri != null) {
            DeviceUtils.collapseQuickPanel(mContext);

            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);

                String mimeType = MediaUtils.determineMimeType(filePath);

                intent.setDataAndType(fileUri, mimeType);
                intent.putExtra("AbsolutePath", filePath);
                // CLEAR_TASK clears any existing task of the viewer, and the read grant lets the
                // viewer open the content URI.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_GRANT_READ_URI_PERMISSION);

                if (DeviceUtils.isSplitScreenMode()) {
                    setLaunchOverFocusedTask(intent);
                }

                // The activity options come from the thumbnail's rect.
                ActivityOptions options = mToolbarContainer.getActivityOptionFromThumbnailRect();
                mContext.startActivity(intent, options.toBundle());
            } catch (ActivityNotFoundException e) {
                Log.e(TAG, "onClickThumbnail : ActivityNotFoundException occurred.");

                int margin = getResources().getDimensionPixelSize(
                        R.dimen.toast_margin_bottom);
                // When no viewer app exists, a toast appears, placed at the bottom toast margin.
                mToastManager.show(mContext.getString(R.string.cant_open_image_viewer_app),
                        Toast.LENGTH_SHORT, margin, false);
            }
        } else {
            Log.e(TAG, "onClickThumbnail : Could not get URI!. Path = " + filePath);
        }
        closeUi(false);
    }

    private void runShareImageReady(BitmapEncoder.Result result, String filePath,
            Bitmap bitmap) {
        setProgressVisibility(false);

        Uri fileUri = MediaUtils.getImageContentUri(mContext, filePath);
        if (fileUri != null) {
            Log.i(TAG, "onClickShare : Uri exists, Path = " + filePath);
            DeviceUtils.collapseQuickPanel(mContext);

            Intent closeSmartSelectIntent = new Intent(
                    "com.samsung.android.app.smartcapture.SMART_SELECT_CROP_MODE_FINISHED");
            // Before the share sheet opens, a permission-guarded broadcast ends smart select crop
            // mode and system dialogs are closed.
            mContext.sendBroadcast(closeSmartSelectIntent,
                    "com.samsung.android.app.smartcapture.SMART_SELECT_CROP_MODE_FINISHED_PERMISSION");
            mContext.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            new StandAloneForShare(mContext, filePath, isCapturedOnDesktop(), fileUri);
        } else {
            Log.e(TAG, "onClickShare : Could not get URI!. Path = " + filePath);
        }

        registerNotification(filePath, bitmap);

        // When shared screenshots are set to be deleted, the clipboard hand-off on close is turned
        // off.
        if (SmartCaptureSettingsUtils.isDeleteSharedScreenshotsEnabled(mContext)) {
            mShouldSaveToClipboard = false;
        }

        closeUi(false);
    }

    private void runEditWriterLaunch(Rect rect, View toolbarView, BitmapEncoder.Result result,
            String filePath, Bitmap bitmap) {
        setProgressVisibility(false);
        DeviceUtils.collapseQuickPanel(mContext);

        RevealImageView revealImageView = findViewById(R.id.thumb_animation_view);

        Rect thumbnailBounds = new Rect(revealImageView.getEndRect());

        int[] revealBounds = new int[2];
        revealImageView.getLocationOnScreen(revealBounds);

        // The end rect is moved by the thumbnail's horizontal margin and by the reveal view's
        // screen y. For example, an end rect of (0,0,200,400) with margin x 24 and screen y 1500
        // becomes (24,1500,224,1900).
        thumbnailBounds.offset(mToolbarContainer.getThumbnailMargins().x, revealBounds[1]);

        Intent screenWriterActIntent = new Intent();
        screenWriterActIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        screenWriterActIntent.setClassName(mContext.getPackageName(),
                "com.samsung.android.app.smartcapture.screenwriter.ScreenWriterActivity");

        screenWriterActIntent.putExtra("savepath", filePath);
        screenWriterActIntent.putExtra("from", "scroll_capture");
        // The editor also gets the composed count, the cue rect, the thumbnail geometry and the
        // colour space of the preview.
        screenWriterActIntent.putExtra("capturedLength", mScrollCaptureManager.getComposedCount());
        screenWriterActIntent.putExtra("windowCueRect", rect);
        screenWriterActIntent.putExtra("revealBounds", revealBounds);
        screenWriterActIntent.putExtra("thumbnailBounds", thumbnailBounds);
        screenWriterActIntent.putExtra("thumbnailRadius", revealImageView.getEndRoundRadius());
        screenWriterActIntent.putExtra("colorSpaceId", mColorSpaceId);

        if (mWebData != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("webData", mWebData);
            screenWriterActIntent.putExtra("webData", bundle);
        }

        // The editor starts without the system transition; this UI runs its own toolbar hide
        // animation below.
        screenWriterActIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        if (mGlobalScreenshotParams != null) {
            screenWriterActIntent.putExtra("globalScreenshotParams",
                    mGlobalScreenshotParams.saveToBundle());
        }

        // In DeX, the editor starts with the DeX options, on the dual-view display if there is
        // one. Otherwise the intent is started below without options.
        if (mIsUiDisplayedInDex) {
            ActivityOptions options = DexUtils.getActivityOptions();
            // The launch bounds are set to an empty rect at the origin.
            options.setLaunchBounds(new Rect(0, 0, 0, 0));

            if (DexUtils.isDualViewModeOnDex(mContext, isCapturedOnDesktop())) {
                Display dualViewDisplay = DexUtils.getDexDualViewDisplay(mContext);
                if (dualViewDisplay != null) {
                    options.setLaunchDisplayId(dualViewDisplay.getDisplayId());
                }
            }

            mContext.startActivity(screenWriterActIntent, options.toBundle());
        } else if (isFlexPanelCaptureMode()) {
            MultiWindowManagerReflection multiWindowManagerReflection =
                    new MultiWindowManagerReflection();
            Pair<Integer, Rect> taskInfo = multiWindowManagerReflection.getBottomWindowTaskInfo();

            screenWriterActIntent.putExtra("windowSize", taskInfo.second);
            setLaunchOverTargetTask(screenWriterActIntent, taskInfo.first);
        } else if (DeviceUtils.isSplitScreenMode()) {
            MultiWindowManagerReflection multiWindowManagerReflection =
                    new MultiWindowManagerReflection();
            Pair<Integer, Rect> focusedWindowTaskInfo =
                    multiWindowManagerReflection.getFocusedWindowTaskInfo();

            screenWriterActIntent.putExtra("windowSize", focusedWindowTaskInfo.second);
            setLaunchOverTargetTask(screenWriterActIntent, focusedWindowTaskInfo.first);
        }

        if (!mIsUiDisplayedInDex) {
            mContext.startActivity(screenWriterActIntent);
        }


        // In DeX, when closeUi(true) returns true, the notification and the steps below are
        // skipped.
        if (DexUtils.isRunningInDexMode()) {
            if (closeUi(true)) {
                Log.i(TAG, "already run this app in dex mode.");
                return;
            }
        }

        registerNotification(filePath, bitmap);
        // After the editor launch the clipboard hand-off is turned off and the touch listener is
        // removed.
        mShouldSaveToClipboard = false;
        setOnTouchListener(null);

        if (canShowEditAnimation()) {
            mToolbarContainer.hideToolbarAnimation(mMainUiAnimator, toolbarView);
            setAnimationRunning(true);

            // After the hide animation the UI closes 2000 ms later through runEditAnimationEnd.
            postDelayed(() -> {
                runEditAnimationEnd();
            }, 2000);
        } else {
            closeUi(true);
        }
    }

    @Override
    public void showMainUi() {
        // Posted to mHandler. It re-enables the touch exit handler and moves focus back to the
        // toolbar.
        mHandler.post(() -> {
            Log.i(TAG, "showUi");
            enableTouchExitHandler(true);

            requestFocusToToolbar(findViewById(R.id.scroll_capture_action_button_stand_alone_container));
        });
    }

    @Override
    public void hideMainUi(ScrollCaptureUiAnimation.AnimationHandler handler) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "hideMainUi");

                View toolbarView =
                        findViewById(R.id.scroll_capture_action_button_stand_alone_container);

                int animationDelay = 0;
                // A visible old-style cue layout is faded out first, and the reveal hide is
                // delayed 400 ms to follow it.
                if (!mToolbarContainer.isNewSplitAnimationLayout()) {
                    CueAnimationLayout multiWindowAnimationLayout =
                            (CueAnimationLayout) mToolbarContainer.getMultiWindowAnimationLayout();
                    if (multiWindowAnimationLayout != null
                            && multiWindowAnimationLayout.getVisibility() == View.VISIBLE) {
                        mMainUiAnimator.startCueThumbInvisibilityAnimation(multiWindowAnimationLayout);
                        animationDelay = 400;
                    }
                }

                RevealImageView revealImageView = findViewById(R.id.thumb_animation_view);
                // With a null handler no hide animation runs, but extraction is still cancelled,
                // touch exit is still disabled and the accessibility event is still sent.
                if (handler != null) {
                    // The thumbnail slides to the left only when it sits on the left and no flex
                    // panel is running.
                    boolean autoLeftScroll = mToolbarContainer.isThumbnailLocationLeft() && !mMultiWindowManagerReflection.isFlexPanelRunning();
                    mMainUiAnimator.hideRevealViewAnimation(toolbarView, revealImageView, handler,
                            autoLeftScroll, mToolbarContainer.getToolbarPositionX(), false, animationDelay, mToolbarContainer.getCaptureAiButtonLayout(), mToolbarContainer.getMultiWindowAnimationLayout());
                }

                cancelTextExtractionAsyncTask();

                enableTouchExitHandler(false);

                AccessibilityManager accessibilityManager =
                        (AccessibilityManager) mContext.getSystemService(Context.ACCESSIBILITY_SERVICE);
                // A window state change event is sent so accessibility services learn that the
                // toolbar is gone.
                if (accessibilityManager != null && accessibilityManager.isEnabled()) {
                    AccessibilityEvent event =
                            AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
                    event.setClassName(getClass().getName());
                    event.setPackageName(mContext.getPackageName());
                    accessibilityManager.sendAccessibilityEvent(event);
                }
            }
        });
    }

    @Override
    public void handleComposeResult(ScrollCaptureComposer.ComposeResult composeResult,
            boolean repeatedThumbAnimation) {
        // A full buffer stops further scroll capture. The size-full toast is shown only when the
        // thumb animation repeats.
        if (composeResult == ScrollCaptureComposer.ComposeResult.COMPOSING_BUFFER_FULL) {
            if (repeatedThumbAnimation) {
                Resources resources = getResources();
                int bottomMargin = 0;
                // In portrait with gesture navigation, the toast is raised by the extra toast
                // bottom margin.
                if (resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                        && NavigationBarUtils.isGestureNavBarEnabled(mContext)) {
                    bottomMargin = resources.getDimensionPixelSize(
                            R.dimen.toast_margin_bottom);
                }

                CustomToast.showCustomToast(this,
                        getResources().getString(R.string.scroll_capture_size_full),
                        getResources().getDimensionPixelSize(
                                R.dimen.custom_toast_bottom_margin) + bottomMargin, 0);
            }

            mCanCaptureMore = false;
            setScrollButtonEnabled(false);
        } else if (composeResult == ScrollCaptureComposer.ComposeResult.NO_OVERLAPPED_AREA
                || composeResult == ScrollCaptureComposer.ComposeResult.SAME_IMAGE) {
            mCanCaptureMore = false;
            setScrollButtonEnabled(false);
        } else if (composeResult == ScrollCaptureComposer.ComposeResult.SUCCESS) {
            setScrollButtonEnabled(true);
        } else {
            Log.e(TAG, "handleComposeResult : Unhandled error :" + composeResult);
        }

        // Every result restarts the auto-close timer with 400 ms extra, including unhandled ones.
        registerAutoUiCloseTimer(400);
    }

    @Override
    public void setScrollButtonEnabled(boolean enable) {
        boolean enabled = enable;
        // Once mCanCaptureMore is false the button stays disabled, whatever is asked. The change
        // is posted to mHandler.
        if (!mCanCaptureMore) {
            enabled = false;
        }

        boolean finalEnabled = enabled;
        mHandler.post(() -> {
            Log.i(TAG, "Scroll button state updated");
            mToolbarContainer.setScrollButtonStatus(finalEnabled);
        });
    }

    public void setProgressVisibilityForTextExtraction(boolean enabled) {
        Log.d(TAG, "setProgressVisibilityForTextExtraction : " + enabled);
        // The progress container and the dialog are shown or hidden together.
        int visibility = enabled ? View.VISIBLE : View.GONE;
        findViewById(R.id.progress_container).setVisibility(visibility);
        findViewById(R.id.progress_dialog).setVisibility(visibility);
    }

    private void runScanText(Bundle bundle) {
        // Used when the button is tapped after the bundle has arrived. It shows the spinner and
        // stops the timer before the image is prepared.
        prepareToOperateTextExtractionButton();
        onClickScanTextButton(bundle);
    }

    private void runAttachImageUri(GlobalScreenshotFileManager.ScreenshotFileState newState,
            Bundle bundle) {
        // A null bundle leaves the button without a click listener and ignores an earlier tap.
        if (bundle != null) {
            Uri ocrUri = MediaUtils.getImageContentUri(mContext, newState.mFilePathName);
            // The capture's content URI is added to the bundle under "uri" for the scan-text
            // screen.
            bundle.putParcelable("uri", ocrUri);
            if (mTextExtractionButtonClicked) {
                mTextExtractionButtonClicked = false;
                onClickScanTextButton(bundle);
            } else {
                mToolbarContainer.setTextExtractionButtonClickListener(() -> {
                    runScanText(bundle);
                });
            }
        }
    }

    private void onClickScanTextButton(Bundle bundle) {
        SamsungAnalyticsUtils.sendExtractTextEventLog();

        // A null bitmap is passed, so the preparer works from its own source image.
        mImagePreparer.prepareImageFile(null,
                (BitmapEncoder.Result result, String filePath, Bitmap bitmap) -> {
                    runScanTextImageReady(bundle, result, filePath, bitmap);
                }, mWebData);
    }

    private void runScanTextImageReady(Bundle bundle,
            BitmapEncoder.Result result, String filePath,
            Bitmap bitmap) {
        setProgressVisibilityForTextExtraction(false);

        DeviceUtils.collapseQuickPanel(mContext);

        Intent intent = new Intent(mContext, CaptureTextExtractionActivity.class);
        intent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtras(bundle);
        intent.putExtra("global_screenshot_param", mGlobalScreenshotParamsBundle);
        // The save path depends on whether the original capture is still the image in use.
        String imageFilePathName = ScrollCaptureUtil.getImageFilePathNameToSave(
                mOrgImageFilePathName, !haveScrollCapturedImage());
        intent.putExtra("image_file_path", imageFilePathName);

        intent.putExtra("webdata", mWebData);
        intent.putExtra("isPartialCapture", isPartialCaptureMode());
        intent.putExtra("appPackageName", DeviceUtils.getTopMostApplicationPackage(mContext));
        if (DeviceUtils.isSplitScreenMode()) {
            setLaunchOverFocusedTask(intent);
        }
        mContext.startActivity(intent);

        registerNotification(filePath, bitmap);

        // Closes without animation once the text extraction activity has been started.
        closeUi(false);
    }

    private void showTextExtractionButtonAfterPreparation() {
        // A cancelled task's detection result is ignored.
        if (mTextExtractionAsyncTask.isCancelled()) {
            return;
        }

        // Resets the flag, so only a tap on the button shown now opens the scan-text screen early.
        mTextExtractionButtonClicked = false;

        // Runs only if a timer was ever registered. For example, with 1200 ms elapsed, 6200 is
        // greater than 3500, so the close is moved to 5000 ms from now.
        if (mAutoCloseStartTime != 0) {
            long elapsedTime = System.currentTimeMillis() - mAutoCloseStartTime;
            if (5000 + elapsedTime > 3500) {
                Log.i(TAG, "Restart AutoUiCloseTimer. elapsedTime=" + elapsedTime);
                addExtraCloseTime();
            }
        }

        mToolbarContainer.showTextExtractionButton(getInitialTextButtonDelay(),
                this::onTextExtractionIconClicked);
    }

    private void sendScrollCaptureCountAndBackgroundAppNameToSamsungAnalytics() {
        if (mScrollCaptureManager == null) {
            return;
        }

        int composedCount = mScrollCaptureManager.getComposedCount();

        // Nothing is logged below 2 composed images, and the reported count is one less: 3
        // composed images log 2.
        if (composedCount < 2) {
            return;
        }

        composedCount = composedCount - 1;
        SamsungAnalyticsUtils.sendScrollCaptureCountEventLog(composedCount);

        SamsungAnalyticsUtils.sendScrollCaptureBackgroundAppNameEventLog(
                mScrollCaptureManager.getTargetAppPackageName());
    }

    @Override
    public void singlePressScrollResult() {
        updateThumbnailImage(true);
    }

    @Override
    public void longPressScrollResult(ScrollCaptureManager.OnScrollFinishListener listener) {
        // Each long-press result refreshes the thumbnail. If the button is still pressed, the next
        // page is scrolled on a new thread, which keeps the chain going.
        updateThumbnailImage(true);

        if (mToolbarContainer.isScrollButtonPressed()) {
            new Thread(() -> scrollOnePageForLongPress(listener)
            ).start();
        }
    }

    @Override
    public void updateThumbnailImage(boolean animation) {
        Resources resources = getContext().getResources();
        int width = resources.getDimensionPixelSize(R.dimen.stand_alone_thumbnail_width);

        // Uses the composed bitmap scaled to the thumbnail width, or the original file when no
        // scroll capture exists. A null bitmap leaves the thumbnail unchanged.
        Bitmap bitmap = haveScrollCapturedImage() ? mScrollCaptureManager.getComposedBitmapThumbnail(
                width) : ImageUtils.getBitmapFromFile(mOrgImageFilePathName);
        if (bitmap != null) {
            RevealImageView revealImageView = findViewById(R.id.thumb_animation_view);

            mMainUiAnimator.scrollThumbnailAnimation(revealImageView, bitmap,
                    mToolbarContainer.getThumbnailMargins().y,
                    mToolbarContainer.isThumbnailLocationLeft(), !mIsThumbShown);
        }
    }

    public static void setLaunchOverFocusedTask(Intent intent) {
        MultiWindowManagerReflection multiWindowManagerReflection =
                new MultiWindowManagerReflection();
        Pair<Integer, Rect> focusedWindowTaskInfo =
                multiWindowManagerReflection.getFocusedWindowTaskInfo();
        // Launches the intent over the focused window's task.
        setLaunchOverTargetTask(intent, focusedWindowTaskInfo.first);
    }

    private static void setLaunchOverTargetTask(Intent intent, int taskId) {
        // Every task id other than -10000 is applied. With -10000 the intent is left unchanged.
        if (taskId != -10000) {
            SepWrapper.Intent.semSetLaunchOverTargetTask(intent, taskId, true);
        }
    }

}
