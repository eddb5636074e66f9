/*
 * Runs an overlay for extending a capture by scrolling and then handing the result to an editing
 * activity. onCreate picks the image path, either from the intent or a default. onAttachedToWindow
 * inflates the layout and wires the buttons, and on the first global layout it detects the
 * scrollable area and composes one more page. Each press of the capture-more button scrolls and
 * composes through the inherited manager, and handleComposeResult uses mCanCaptureMore to decide
 * whether the button can come back. Done or the thumbnail saves the composed bitmap, if there is
 * one, then launches the activity; back opens a cancel/discard/save dialog.
 */
package com.samsung.android.app.smartcapture.screenshot;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.file.FileUtils;
import com.samsung.android.app.smartcapture.baseutil.file.MediaUtils;
import com.samsung.android.app.smartcapture.baseutil.image.BitmapEncoder;
import com.samsung.android.app.smartcapture.baseutil.image.ImageUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.scrollcapture.util.SamsungAnalyticsUtils;
import com.samsung.android.app.smartcapture.baseutil.sep.SepWrapper;
import com.samsung.android.app.smartcapture.baseutil.view.CustomToast;
import com.samsung.android.app.smartcapture.baseutil.view.NavigationBarUtils;
import com.samsung.android.app.smartcapture.baseutil.view.RevealImageView;
import com.samsung.android.app.smartcapture.baseutil.view.StatusBarUtils;
import com.samsung.android.app.smartcapture.baseutil.view.ViewHelper;
import com.samsung.android.app.smartcapture.screenshot.core.ScrollCaptureComposer;
import com.samsung.android.app.smartcapture.screenshot.core.ScrollCaptureManager;
import com.samsung.android.app.smartcapture.screenshot.core.ScrollableAreaDetector;
import com.samsung.android.app.smartcapture.screenshot.debug.ScrollInfoView;
import com.samsung.android.app.smartcapture.screenshot.toolbar.ScrollCaptureUtil;

import java.io.File;

public class MainUiViewForScreenWrite extends ScrollCaptureAbstractMainUiView {
    private static final String TAG = MainUiViewForScreenWrite.class.getSimpleName();
    /**
     * Hide-animation length passed to startAlphaAnimation in runHideMainUiAnimation.
     */
    private static final int UI_SHOW_HIDE_ANIMATION_DURATION = 150;

    static final String PREFERENCE_NAME = "screen_write_guided_tour_popup";
    /**
     * Set by showDiscardDialog, which replaces it on every back press, so onDetachedFromWindow can
     * dismiss whichever dialog is current.
     */
    private AlertDialog mDiscardDialog = null;
    private View mCaptureMoreTwoBtnLayout;
    private View mCaptureMoreTextButton;
    private View mScrollMoreBottomMarginView;
    /**
     * Height of the bottom margin view as inflated, read once on attach;
     * setScrollMoreBottomMarginViewHeight always subtracts from this value, never from the current
     * height.
     */
    private int mScrollMoreBottomMarginViewBaseHeight;
    /**
     * Latch for the global layout listener, which is never removed: only the first layout pass
     * flips it and starts scroll-area estimation, and later passes do nothing.
     */
    private boolean mEstimateScrollAreaFirst = false;
    private ToastManager mToastManager;
    /**
     * Image handed on or saved: set in onCreate, possibly replaced in onClickDone, and the file
     * deleted by deleteTempScreenWriteImageFile.
     */
    private String mImageFilePathNameToSave;

    public MainUiViewForScreenWrite(
            Context context, ScrollCaptureBaseServiceFragment serviceFragment, Intent intent) {
        super(context, serviceFragment, intent);
    }

    @Override
    public void onCreate(Intent intent) {
        super.onCreate(intent);
        String filePathName = null;
        // With a null intent, or one without the extra, the default path from
        // createDefaultFilePath is used instead.
        if (intent != null) {
            // The intent may carry a temp file path name to save
            filePathName = intent.getStringExtra("capturedFilePath");
        }
        if (filePathName == null) {
            filePathName = createDefaultFilePath();
        }
        mImageFilePathNameToSave = filePathName;
        Log.i(TAG, "onCreate : " + filePathName);
    }

    @Override
    public void onAttachedToWindow() {
        Context context = getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no root, so its layout params are ignored and match-parent params are
        // supplied explicitly to addView.
        View baseLayout = inflater.inflate(
                R.layout.scroll_capture_main_screen_write, null);
        FrameLayout.LayoutParams layoutParams
                = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(baseLayout, layoutParams);
        // The base layout is added before this point, so every findViewById below can find its
        // views in the hierarchy.
        super.onAttachedToWindow();
        mToastManager = new ToastManager(context);
        mCaptureMoreTwoBtnLayout = findViewById(R.id.capture_more_two_btn_layout);
        mCaptureMoreTextButton = findViewById(R.id.scroll_capture_more_layout_text);
        mThumbAnimationView = (RevealImageView) findViewById(R.id.thumb_animation_view);
        mScrollMoreBottomMarginView = findViewById(R.id.scroll_more_layout_bottom_margin_view);
        // Captured before setScrollMoreBottomMarginViewHeight changes the params, so the
        // subtraction always starts from the inflated height.
        mScrollMoreBottomMarginViewBaseHeight = mScrollMoreBottomMarginView.getLayoutParams().height;
        setScrollMoreBottomMarginViewHeight();
        setThumbnailViewTopMargin();
        setupActionListener();
        requestFocusToToolbar(baseLayout);
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        // When more capture is not allowed, setScrollButtonEnabled would force false anyway; this
        // call just applies it right away.
        if (!mCanCaptureMore) {
            Log.i(TAG, "onAttachedToWindow : Scroll capture button will be disabled");
            setScrollButtonEnabled(false);
        }
        extractWebData();
        ScrollCaptureManager.waitUntilFinishScreenAnimation(context, 1000, 200);

        // Estimate the scroll area when the layout is completely set;
        getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Log.d(TAG, "onGlobalLayout : Layout completed.");
            // Guards against repeated layout passes, which would otherwise start detection again
            // on every relayout.
            if (mEstimateScrollAreaFirst == false) {
                Log.i(TAG, "onGlobalLayout() mEstimateScrollAreaFirst is false.");
                mEstimateScrollAreaFirst = true;
                // Estimate the scrollable area of the frontmost application
                estimateScrollArea(this::handleDetectionForInitialCapture);
            }
        });
        SamsungAnalyticsUtils.sendScreenWriteScreenLog();
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        // Recomputes the margin from the base height for the new orientation and rebuilds the
        // thumbnail from the current image.
        setScrollMoreBottomMarginViewHeight();
        updateThumbnailImage(false);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dismissed here so the dialog does not stay on screen after the view is gone; clearing
        // the field drops the reference.
        if (mDiscardDialog != null) {
            mDiscardDialog.dismiss();
            mDiscardDialog = null;
        }
    }

    @Override
    public void showMainUi() {
        // Posted to mHandler, so the visibility and blur changes run on the handler's thread
        // whatever thread calls this.
        mHandler.post(this::runShowMainUi);
    }

    @Override
    public void hideMainUi(ScrollCaptureUiAnimation.AnimationHandler finishHandler) {
        mHandler.post(() -> runHideMainUiAnimation(finishHandler));
    }

    @Override
    public boolean onCloseUi(boolean immediate) {
        // With immediate true nothing is animated and stopFragment is not called here; the method
        // returns true in both cases.
        if (!immediate) {
            hideMainUi(new ScrollCaptureUiAnimation.AnimationHandler() {
                // Counts animation ends for this handler instance only, starting at zero each time
                // onCloseUi builds a new one.
                private int mAnimationFinishViewCount = 0;
                @Override
                public void onAnimationEnd() {
                    mAnimationFinishViewCount++;
                    // Divide into number of animation views.
                    int animationViewCount = 1;
                    // runHideMainUiAnimation fades only the thumbnail view, so with a count of 1
                    // the first onAnimationEnd reaches stopFragment; a second call would see 2 and
                    // do nothing.
                    if (mAnimationFinishViewCount == animationViewCount) {
                        stopFragment();
                    }
                }
            });
        }
        return true;
    }

    @Override
    public void dismissGuidedTourPopup() {
    }

    @Override
    public void updateThumbnailImage(boolean checkComposeBuffer) {
        Context context = getContext();
        Resources resources = context.getResources();
        int bitmapWidth = resources
                .getDimensionPixelSize(R.dimen.stand_alone_thumbnail_width);
        Bitmap thumbBitmap;
        // The source is the composed bitmap scaled to the thumbnail width once scroll capture
        // exists; before that it is the image decoded from mImageFilePathNameToSave.
        if (haveScrollCapturedImage()) {
            thumbBitmap = mScrollCaptureManager.getComposedBitmapThumbnail(bitmapWidth);
        } else {
            thumbBitmap = ImageUtils.getBitmapFromFile(mImageFilePathNameToSave);
        }
        // For example, a missing or undecodable file returns here with mIsThumbShown unchanged, so
        // a later call tries the first-show scale animation again.
        if (thumbBitmap == null) {
            return;
        }
        // The first thumbnail gets the scale-in animation; later updates get the scroll animation
        // instead.
        if (mIsThumbShown == false) {
            mMainUiAnimator.thumbScaleAnimation(mThumbAnimationView, thumbBitmap, null, false, false, 0, false, 0L);
            mIsThumbShown = true;
        }
        else {
            // Asks the manager for the composed thumbnail a second time, rather than reusing
            // thumbBitmap, and animates only when it is non-null.
            if (mScrollCaptureManager.getComposedBitmapThumbnail(bitmapWidth) != null) {
                mMainUiAnimator.scrollThumbnailAnimation(mThumbAnimationView, thumbBitmap, 0,
                        false, false);
            }
        }
    }

    @Override
    public ScrollInfoView attachDebuggingView() {
        // No debugging overlay is attached in this mode.
        return null;
    }

    @Override
    public void singlePressScrollResult() {
        updateThumbnailImage(true);
    }

    @Override
    public void longPressScrollResult(ScrollCaptureManager.OnScrollFinishListener listener) {
        updateThumbnailImage(true);
        // Composing continues only while the capture-more button is still held; it runs on a new
        // thread, not on the caller's.
        if (mCaptureMoreTextButton.isPressed()) {
            new Thread(() -> runLongPressScrollCompose(listener)).start();
        }
    }

    @Override
    public void handleComposeResult(ScrollCaptureComposer.ComposeResult result, boolean isOneShot) {
        // Full buffer ends capture for good by clearing mCanCaptureMore; the size toast appears
        // only for one-shot (long-press) scrolls.
        if (result == ScrollCaptureComposer.ComposeResult.COMPOSING_BUFFER_FULL) {
            if (isOneShot) {
                final String scrollCaptureBoundaryToastText =
                        getResources().getString(R.string.scroll_capture_size_full);
                int phonePositionFromBottom =
                        getResources().getDimensionPixelSize(R.dimen.custom_toast_bottom_margin);
                // The toast sits above the bottom by the sum of the general toast margin and the
                // extra margin for this screen.
                int margin = phonePositionFromBottom +
                        getResources().getDimensionPixelSize(R.dimen.screen_write_toast_margin_bottom);
                CustomToast.showCustomToast(this, scrollCaptureBoundaryToastText, margin, 0L);
            }
            mCanCaptureMore = false;
            setScrollButtonEnabled(false);
        } else if (result == ScrollCaptureComposer.ComposeResult.NO_OVERLAPPED_AREA
                || result == ScrollCaptureComposer.ComposeResult.SAME_IMAGE) {
            // No overlap or an identical image also ends capture, but without a toast.
            mCanCaptureMore = false;
            setScrollButtonEnabled(false);
        } else if (result == ScrollCaptureComposer.ComposeResult.SUCCESS) {
            // Success re-enables the button, though setScrollButtonEnabled still yields false if
            // an earlier result cleared mCanCaptureMore.
            setScrollButtonEnabled(true);
        } else {
            // Any other result also ends capture and is logged as an error.
            mCanCaptureMore = false;
            setScrollButtonEnabled(false);
            Log.e(TAG, "handleComposeResult : Unhandled error :" + result);
        }
    }

    @Override
    public void setScrollButtonEnabled(boolean enable) {
        // Once mCanCaptureMore is false the button can never be re-enabled here: for example,
        // enable true with mCanCaptureMore false posts false.
        boolean enabled = !mCanCaptureMore ? false : enable;
        // The value is fixed in a final local at call time and the view change is posted to
        // mHandler, so any thread can call this.
        mHandler.post(() -> updateScrollButtonState(enabled));
    }

    private void updateScrollButtonState(boolean enabled) {
        Log.i(TAG, "Scroll button state updated");
        mCaptureMoreTextButton.setEnabled(enabled);
    }

    /**
     * Initial pass after the first layout: records the detection, then composes the first extra
     * page using the screenshot taken before detection as the base.
     */
    private void handleDetectionForInitialCapture(ScrollableAreaDetector.DetectionResult detectionResult) {
        onScrollAreaDetected(detectionResult);
        // Not one-shot, so a full buffer here disables capture without showing the size toast.
        final boolean isOneShot = false;
        scrollOnePageAndCompose(isOneShot, detectionResult.mScreenshotBeforeDetect);
    }

    /**
     * Called on discard and after a successful save from the dialog; an empty path, a missing file
     * or a failed delete is only logged.
     */
    private void deleteTempScreenWriteImageFile() {
        if (TextUtils.isEmpty(mImageFilePathNameToSave)) {
            Log.e(TAG, "deleteTempScreenWriteImageFile : Empty temp image file path name");
            return;
        }
        File imageFile = new File(mImageFilePathNameToSave);
        if (imageFile.exists() == true) {
            boolean deleted = imageFile.delete();
            if (deleted == true) {
                Log.i(TAG,
                        "deleteTempScreenWriteImageFile : Temp image file deleted - " + mImageFilePathNameToSave);
            } else {
                Log.e(TAG,
                        "deleteTempScreenWriteImageFile : Failed to delete " + mImageFilePathNameToSave);
            }
        } else {
            Log.e(TAG,
                    "deleteTempScreenWriteImageFile : File not exist - " + mImageFilePathNameToSave);
        }
    }

    private void runCaptureMoreClick(View view) {
        // A plain click scrolls a single page, not one-shot.
        final boolean isOneShot = false;
        startScroll(isOneShot);
    }

    private void runDoneButtonClick(View view) {
        Log.i(TAG, "setupActionListener : Done button clicked");
        onClickDone();
    }

    private void runThumbnailButtonClick(View view) {
        onClickThumbnail();
    }

    /**
     * Consumes the touch so that it is not passed on to the views below.
     */
    public static boolean consumeTouchEvent(View view, MotionEvent ev) {
        // Returning true for every event marks each touch as handled.
        return true;
    }

    private void setupActionListener() {
        // Touch events on the base layout are consumed and not propagated to the background.
        setOnTouchListener((view, ev) -> {
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                // Finish when the base layout gets ACTION_UP while the navigation bar is visible
                Log.i(TAG, "setupActionListener : Touch up event arrived to base layout");
                // ACTION_UP on the bare base layout counts as Done only while the navigation bar
                // is visible; otherwise the touch is consumed and ignored.
                if (NavigationBarUtils.isNavigationBarVisible(getContext()) == true) {
                    onClickDone();
                }
            }
            return true;
        });

        mThumbAnimationView.setOnClickListener(this::runThumbnailButtonClick);
        // While the progress container is shown, it swallows touches so taps during saving do not
        // reach the views beneath it.
        findViewById(R.id.progress_container).setOnTouchListener(MainUiViewForScreenWrite::consumeTouchEvent);
        View captureMoreTextButtonLayout = findViewById(R.id.scroll_capture_more_layout_text);
        // One button takes both gestures: click scrolls a page, and long click starts a one-shot
        // scroll; the long-click listener returns true, so no click follows it.
        captureMoreTextButtonLayout.setOnClickListener(mCaptureMorePress);
        captureMoreTextButtonLayout.setOnLongClickListener(mCaptureMoreLongPress);
        int color = getContext().getColor(R.color.highlight_button_text_color);
        // The cast needs these ids to be TextView instances; any other view type throws
        // ClassCastException here.
        SepWrapper.TextView.semSetButtonShapeEnabled((TextView)captureMoreTextButtonLayout, true, color);

        View doneBtnLayoutGroup = findViewById(R.id.scroll_capture_done_layout_text);
        doneBtnLayoutGroup.setOnClickListener(this::runDoneButtonClick);
        SepWrapper.TextView.semSetButtonShapeEnabled((TextView)doneBtnLayoutGroup, true, color);
    }

    private void showCaptureMoreLayout() {
        // Made visible first, then a partial window blur is applied with the rounded radius and
        // background color from resources.
        mCaptureMoreTwoBtnLayout.setVisibility(View.VISIBLE);
        Context context = getContext();
        Resources resources = context.getResources();
        int radius = resources.getDimensionPixelSize(
                R.dimen.screen_write_scroll_capture_radius);
        int captureMoreLayoutBackgroundColor =
                resources.getColor(R.color.flashannotate_toolbar_scroll_bg_color);
        ViewHelper.setPartialBlurForWindow(mCaptureMoreTwoBtnLayout,
                radius, captureMoreLayoutBackgroundColor);
    }

    /**
     * Field initializers run at construction; setupActionListener attaches both listeners to the
     * capture-more button.
     */
    OnClickListener mCaptureMorePress = this::runCaptureMoreClick;
    OnLongClickListener mCaptureMoreLongPress = (View v) -> {
        // A long press is one-shot, which lets handleComposeResult show the full-buffer toast.
        final boolean isOneShot = true;
        startScroll(isOneShot);
        return true;
    };

    private void startScroll(boolean isOneShot) {
        Log.i(TAG, "startScroll :: longClick : " + isOneShot);
        // Before any detection, the scroll waits for estimateScrollArea and composes from the
        // pre-detection screenshot; later presses compose from the current screen, passed as null.
        if (!mIsScrollAreaDetectionExecuted) {
            setScrollButtonEnabled(false);
            estimateScrollArea(detectionResult -> runStartScrollAfterDetection(isOneShot, detectionResult));
            return;
        }
        // The button is disabled in both paths until handleComposeResult re-enables it.
        setScrollButtonEnabled(false);
        scrollOnePageAndCompose(isOneShot, null);
    }

    private void runStartScrollAfterDetection(
            boolean isOneShot, ScrollableAreaDetector.DetectionResult detectionResult) {
        onScrollAreaDetected(detectionResult);
        scrollOnePageAndCompose(isOneShot, detectionResult.mScreenshotBeforeDetect);
    }

    private void runLongPressScrollCompose(ScrollCaptureManager.OnScrollFinishListener listener) {
        // A null base screenshot composes from the current screen; the listener is told when the
        // scroll ends. Called on the worker thread that longPressScrollResult starts.
        mScrollCaptureManager.scrollOnePageAndCompose(null, listener);
    }

    private void showDiscardDialog() {
        Log.d(TAG, "showDiscardDialog");
        Context context = getContext();
        // A fresh dialog is built on every back press; all three buttons share one listener that
        // branches on which button was pressed.
        AlertDialog.Builder builder = new AlertDialog.Builder(context,
                R.style.DialogAlertTheme);
        builder.setTitle(null);
        builder.setMessage(R.string.cancel_popup);
        DialogInterface.OnClickListener listener =
                (dialog, which) -> onDiscardDialogButtonClick(context, dialog, which);
        builder.setNeutralButton(R.string.cancel, listener);
        builder.setNegativeButton(R.string.discard, listener);
        builder.setPositiveButton(R.string.save, listener);
        mDiscardDialog = builder.create();
        if (mDiscardDialog != null) {
            mDiscardDialog.getWindow().setType(
                    DeviceUtils.getWindowType("SEM_TYPE_SCROLL_CAPTURE"));
            mDiscardDialog.show();
        } else {
            Log.e(TAG, "showDiscardDialog : Failed to create dialog!");
        }
    }

    private void onDiscardDialogButtonClick(Context context, DialogInterface dialog, int which) {
        // Cancel only logs; the AlertDialog button dismisses the dialog by itself and the capture
        // UI stays open.
        if (which == DialogInterface.BUTTON_NEUTRAL) {
            Log.d(TAG, "showDiscardDialog : Cancel");
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            Log.i(TAG, "showDiscardDialog : Negative");
            // Discard removes the image file, then closes with the hide animation.
            deleteTempScreenWriteImageFile();
            closeUi(false);
        } else if (which == DialogInterface.BUTTON_POSITIVE) {
            Log.i(TAG, "showDiscardDialog : Positive");
            String topMostApplicationName = DeviceUtils.getTopMostApplicationName(getContext());
            // The new path is built from the current time and the top-most application's name,
            // with a jpg extension.
            String newImageFilePathName = FileUtils.createScreenShotFilePathName(context,
                    System.currentTimeMillis(), topMostApplicationName, true, "jpg");
            // With a composed image, encoding to the new path is asynchronous; the old file is
            // deleted only if encoding succeeds, and the UI closes either way.
            if (haveScrollCapturedImage()) {
                saveScrollCapturedImage(newImageFilePathName, new BitmapEncoder.Listener() {
                    @Override
                    public void onPostEncoding(BitmapEncoder.Transaction transaction,
                            BitmapEncoder.Result result) {
                        if (result.isSuccess()) {
                            MediaUtils.updateMediaProvider(context, newImageFilePathName);
                            deleteTempScreenWriteImageFile();
                        }
                        closeUi(false);
                    }
                });
            } else {
                // Without a composed image, the existing file is moved to the new path;
                // File.renameTo returns false on failure, for example across file systems, and
                // that case is logged.
                File srcFile = new File(mImageFilePathNameToSave);
                if (srcFile.exists()) {
                    if (srcFile.renameTo(new File(newImageFilePathName))) {
                        MediaUtils.updateMediaProvider(context, newImageFilePathName);
                    } else {
                        Log.e(TAG, "showDiscardDialog : Failed to move the src file! src="
                                + mImageFilePathNameToSave + ", dest=" + newImageFilePathName);
                    }
                } else {
                    Log.e(TAG, "showDiscardDialog : Src image file not exist! " + mImageFilePathNameToSave);
                }
                closeUi(false);
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only a back key event whose action is ACTION_UP opens the discard dialog and is
        // consumed; every other key goes to the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            Log.d(TAG, "onKeyUp : Back key");
            showDiscardDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void runShowMainUi() {
        Log.i(TAG, "showUi");
        showCaptureMoreLayout();
    }

    private void runHideMainUiAnimation(ScrollCaptureUiAnimation.AnimationHandler finishHandler) {
        Log.i(TAG, "hideUi");
        int animatorId = 1002;
        // Fades only the thumbnail view, and finishHandler is told when the fade ends.
        mMainUiAnimator.startAlphaAnimation(
                animatorId,
                UI_SHOW_HIDE_ANIMATION_DURATION,
                finishHandler,
                mThumbAnimationView);
    }

    private void launchScreenWrite(String filePathName) {
        Log.i(TAG, "launchScreenWrite : Launching screen write. File = " + filePathName);

        // Copied into a new Rect so the offset does not change the view's own end rect; it moves
        // right by the thumbnail start margin.
        Rect thumbnailRect = new Rect(mThumbAnimationView.getEndRect());
        thumbnailRect.offset(getResources().getDimensionPixelSize(
                R.dimen.stand_alone_thumbnail_margin_start), 0);
        // NEW_TASK allows starting from a non-activity context, CLEAR_TOP reuses an existing
        // instance of the target, and NO_ANIMATION suppresses the transition.
        final int flags = Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NO_ANIMATION;

        Intent intent = new Intent();
        intent.setFlags(flags);
        intent.setClassName(mContext.getPackageName(),
                "com.samsung.android.app.smartcapture.screenwriter.ScreenWriterActivity");
        intent.putExtra("savepath", filePathName);
        intent.putExtra("from", "scroll_capture");
        intent.putExtra("origin", "screenWrite");
        // Number of pages composed so far, zero-based or not as the manager defines it.
        intent.putExtra("capturedLength", mScrollCaptureManager.getComposedCount());
        intent.putExtra("thumbnailBounds", thumbnailRect);
        intent.putExtra("thumbnailRadius", mThumbAnimationView.getCornerRadius());
        // The parcelable web data is wrapped in its own Bundle under the same key before going
        // into the intent.
        if (mWebData != null) {
            Bundle webDataBundle = new Bundle();
            webDataBundle.putParcelable("webData", mWebData);
            intent.putExtra("webData", webDataBundle);
        }
        if (mGlobalScreenshotParams != null) {
            intent.putExtra("globalScreenshotParams",
                    mGlobalScreenshotParams.saveToBundle());
        }
        getContext().startActivity(intent);
    }

    private void onClickDone() {
        Log.i(TAG, "onClickDone");

        SamsungAnalyticsUtils.sendDoneEventLogInScreenWrite(mScrollCaptureManager.getComposedCount());
        // Computed before the path is replaced; the utility uses it to decide which path name to
        // return for saving.
        final boolean isNoTempImageFilePrepared = !haveScrollCapturedImage();
        mImageFilePathNameToSave = ScrollCaptureUtil.getImageFilePathNameToSave(
                mImageFilePathNameToSave, isNoTempImageFilePrepared);

        // Progress stays visible until the encoder callback. Only on success does the activity
        // launch with the transaction's path and the UI close immediately; on failure the UI stays
        // open.
        if (haveScrollCapturedImage()) {
            setProgressVisibility(true);
            saveScrollCapturedImage(mImageFilePathNameToSave, new BitmapEncoder.Listener() {
                @Override
                public void onPostEncoding(BitmapEncoder.Transaction transaction, BitmapEncoder.Result result) {
                    setProgressVisibility(false);
                    if (result.isSuccess()) {
                        launchScreenWrite(transaction.getFilePathName());
                        closeUi(true);
                    }
                }
            });
        } else {
            Log.i(TAG, "onClickDone : There is no scroll captured image");
            // With nothing composed, the existing image file is handed on directly without
            // re-encoding.
            if (mImageFilePathNameToSave != null) {
                launchScreenWrite(mImageFilePathNameToSave);
                closeUi(true);
            } else {
                Log.e(TAG, "onClickDone : No default file path present!");
            }
        }
    }

    private void onClickThumbnail() {
        Log.i(TAG, "onClickThumbnail");
        // The listener is cleared first, so repeated taps on the thumbnail cannot run onClickDone
        // more than once.
        mThumbAnimationView.setOnClickListener(null);
        onClickDone();
    }

    /**
     * Returns true only when async encoding has started. A null path returns false without calling
     * the listener; a missing bitmap calls it at once with a failure result and a null
     * transaction.
     */
    private boolean saveScrollCapturedImage(String filePathName,
            BitmapEncoder.Listener listener) {
        if (filePathName == null) {
            Log.e(TAG, "saveScrollCapturedImage : Dest image file path name is not present!");
            return false;
        }
        BitmapEncoder encoder = new BitmapEncoder(getContext());
        Bitmap composedBitmap = getScrollCapturedBitmap();
        if (composedBitmap != null) {
            encoder.encodeAsync(null, filePathName, composedBitmap, listener);
            return true;
        } else {
            Log.e(TAG, "saveScrollCapturedImage : Failed to get scroll captured image!");
            if (listener != null) {
                BitmapEncoder.Result result = new BitmapEncoder.Result(
                        "Failed to get scroll captured image!");
                listener.onPostEncoding(null, result);
            }
        }
        return false;
    }

    private void setScrollMoreBottomMarginViewHeight() {
        // Changes the height only for button navigation in portrait; otherwise it keeps its last
        // value. For example, a base of 120 px with a 48 px navigation bar gives 72 px.
        if (!NavigationBarUtils.isGestureNavBarEnabled(getContext())) {
            if (DeviceUtils.getCurrentOrientation(getContext(), false) == Configuration.ORIENTATION_PORTRAIT) {
                ViewGroup.LayoutParams params =
                        mScrollMoreBottomMarginView.getLayoutParams();
                // This subtracts from the height first read on attach, so repeated calls on
                // attach and on each configuration change give the same result.
                params.height = mScrollMoreBottomMarginViewBaseHeight
                        - NavigationBarUtils.getNavigationBarHeight(getContext());
                mScrollMoreBottomMarginView.setLayoutParams(params);
            }
        }
    }

    private void setThumbnailViewTopMargin() {
        int margin = getResources().getDimensionPixelSize(R.dimen.screen_write_image_thumbnail_top_margin);
        // The status bar height is added only when that bar is visible and the device is a tablet,
        // a foldable dual display or in landscape; for example, 40 px plus 24 px gives 64 px.
        if ((DeviceUtils.isTablet() || DeviceUtils.isSupportFoldableDualDisplay() ||
                getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) && StatusBarUtils.isStatusBarVisible()) {
            margin += StatusBarUtils.getStatusBarHeight(getContext());
        }
        // The cast requires the thumbnail's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mThumbAnimationView.getLayoutParams();
        params.topMargin = margin;
        mThumbAnimationView.setLayoutParams(params);
    }
}
