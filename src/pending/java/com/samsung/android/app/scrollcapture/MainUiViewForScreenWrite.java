/*
 * Presents a full-screen overlay over a captured screen image, lets the user extend it by
 * scrolling the app underneath page by page, and then hands the resulting image file to the
 * screen-write activity. The constructor and onCreate set the toolbar sizing and the output file
 * path. onAttachedToWindow inflates the layout and wires the listeners, and on the first global
 * layout it runs scroll-area detection followed by one automatic scroll-and-compose. Each
 * capture-more press hides the UI, scrolls and composes on a background thread, then updates the
 * thumbnail and the button through handleComposeResult; a long press keeps scrolling while the
 * button stays pressed. Done or the thumbnail encodes the composed bitmap, or reuses the
 * single-screen file, then launches and closes, while Back offers save, discard or cancel.
 * mCanCaptureMore is a one-way off switch shared by all these paths.
 */
package com.samsung.android.app.scrollcapture;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.samsung.android.app.scrollcapture.core.ScrollCaptureComposer;
import com.samsung.android.app.scrollcapture.core.ScrollCaptureManager;
import com.samsung.android.app.scrollcapture.core.ScrollInfoExtractor;
import com.samsung.android.app.scrollcapture.core.ScrollableAreaDetector;
import com.samsung.android.app.scrollcapture.debug.ScrollInfoView;
import com.samsung.android.app.scrollcapture.util.BitmapEncoder;
import com.samsung.android.app.scrollcapture.util.Log;
import com.samsung.android.app.scrollcapture.util.SamsungAnalyticsUtils;
import com.samsung.android.app.scrollcapture.util.ScrollCaptureUtils;
import com.samsung.android.app.smartcapture.R;
import com.samsung.android.app.util.SmartCaptureUtils;

import java.io.File;

public class MainUiViewForScreenWrite extends ScrollCaptureAbstractMainUiView {
    private static final String TAG = MainUiViewForScreenWrite.class.getSimpleName();

    /**
     * SharedPreferences file holding the single flag that suppresses the guided-tour popup;
     * shouldShowGuidedTourPopup reads it and setGuidedTourPopupPreferences writes it.
     */
    private static final String PREFERENCE_NAME = "screen_write_guided_tour_popup";
    private static final String PREFERENCE_KEY_DO_NOT_SHOW_AGAIN = "doNotShowAgainPopup";
    /**
     * Duration passed to every show and hide animation started by showMainUi and hideMainUi.
     */
    private static final int UI_SHOW_HIDE_ANIMATION_DURATION = 150;

    private ScrollCaptureUiAnimation mMainUiAnimator;
    /**
     * Set by estimateScrollArea; once true, the capture-more handlers skip detection and scroll
     * directly with a null screenshot.
     */
    private boolean mIsScrollAreaDetectionExecuted = false;
    /**
     * Result of the device capability check in onAttachedToWindow; false forces mCanCaptureMore
     * off.
     */
    private boolean mCanScrollCapture = false;
    /**
     * Starts true and is only ever set to false (no capability, one-hand mode, full buffer, no
     * overlap, same image); after that setScrollButtonEnabled ignores every enable request, so the
     * button stays disabled for the rest of this view's life.
     */
    private boolean mCanCaptureMore = true;
    /**
     * Destination path for the image, set once in onCreate either from the capturedFilePath extra
     * or from a newly generated jpg name.
     */
    private String mImageFilePathNameToSave;

    private View mCaptureMoreButton;
    private View mThumbnailLayout;
    private View mThumbnailWrapperView;
    private ImageView mThumbnailImageView;

    /**
     * Kept so onDetachedFromWindow can dismiss a dialog that is still open; replaced each time
     * showDiscardDialog runs.
     */
    private AlertDialog mDiscardDialog = null;
    private ScrollCaptureManager mScrollCaptureManager;
    /**
     * Guards the first-layout detection so it runs once, even though the layout listener can fire
     * many times while the guided tour popup keeps it registered.
     */
    private boolean mEstimateScrollAreaFirst = false;
    /**
     * Set on Back; once true, shouldShowGuidedTourPopup returns false and
     * setGuidedTourPopupPreferences stops writing, so a Back dismissal is not stored as
     * do-not-show-again.
     */
    private boolean mHideGuidedTooltipByBackKey = false;
    /**
     * Null unless the web-data feature is enabled; forwarded in the launch intent only when
     * present.
     */
    private SmartClipDataExtractor.WebData mWebData;
    /**
     * Minimum toolbar height in pixels from the bottomToolbarHeight extra, defaulting to the
     * minimum-height dimension; stays 0 if the intent was null.
     */
    private int mBottomToolbarHeight;
    /**
     * A value of 2 selects the two-line vertical padding in onAttachedToWindow; any other value,
     * including the 0 left by a null intent, gets the default padding.
     */
    private int mBottomToolbarTextLineCount;


    /**
     * With a null intent both toolbar fields keep 0, so the contents view gets no minimum height
     * and the default padding.
     */
    public MainUiViewForScreenWrite(Context context,
                                    ScrollCaptureBaseServiceFragment serviceFragment, Intent args) {
        super(context, serviceFragment, args);

        // This manager is used below for detection, scrolling, composing, thumbnails and the
        // composed count.
        mScrollCaptureManager = serviceFragment.getScrollCaptureManager();

        if (args != null) {
            mBottomToolbarHeight = args.getIntExtra("bottomToolbarHeight",
                    getResources().getDimensionPixelSize(R.dimen.screen_write_bottom_toolbar_min_height));
            mBottomToolbarTextLineCount = args.getIntExtra("bottomToolbarTextLineCount", 1);
        }
    }

    /**
     * Resolves the output path before the view is attached; without the capturedFilePath extra it
     * builds a new jpg path from the current time and the top application name.
     */
    @Override
    protected void onCreate(Intent args) {
        super.onCreate(args);
        String imageFilePathName = null;
        if (args != null) {
            imageFilePathName = args.getStringExtra("capturedFilePath");
        }
        if (imageFilePathName == null) {
            Log.d(TAG, "onCreate : No image file information present");
            final long curTime = System.currentTimeMillis();
            final String topApplication = SmartCaptureUtils.getTopMostApplicationName(getContext());
            imageFilePathName =  ScrollCaptureUtils.getScreenShotFilePathName(this.getContext(),
                    curTime,
                    topApplication,
                    true,
                    "jpg");
        }
        mImageFilePathNameToSave = imageFilePathName;
        Log.d(TAG, "onCreate : " + imageFilePathName);
    }

    /**
     * @see View#onAttachedToWindow()
     */
    @Override
    protected void onAttachedToWindow() {

        // The layout is inflated and added before super.onAttachedToWindow and before any
        // findViewById, because every lookup below needs the inflated children to be attached
        // already.
        Context context = this.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflate screen write main UI and add to application view.
        View childView = inflater.inflate(R.layout.scroll_capture_main_screen_write, null);
        addView(childView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        // Call super method to prepare stuff internally.
        super.onAttachedToWindow();

        // Keep references.
        View controlUiLayout = this.findViewById(R.id.control_ui_container_layout);
        mCaptureMoreButton = this.findViewById(R.id.tool_button_scroll_down);
        mThumbnailLayout = this.findViewById(R.id.thumbnail_container_layout);
        mThumbnailWrapperView = this.findViewById(R.id.thumbnail_image_wrapper_layout);
        mThumbnailImageView = (ImageView) this.findViewById(R.id.thumbnail_image);

        // Both toolbar buttons get the show-button background only when the utility says button
        // backgrounds should be shown.
        if (ScrollCaptureUtils.shouldShowButtonBackground(getContext())) {
            this.findViewById(R.id.tool_button_scroll_down).setBackgroundResource(R.drawable.show_button_bg);
            this.findViewById(R.id.tool_button_done).setBackgroundResource(R.drawable.show_button_bg);
        }

        // Adjust Main bottom toolbar height.
        int verticalPadding = getResources().getDimensionPixelSize(R.dimen.screen_write_main_toolbar_area_vertical_padding);
        // Example: a two-line label swaps in the _2line padding dimension, which is then applied
        // equally to the top and bottom of the contents view.
        if (mBottomToolbarTextLineCount == 2) {
            verticalPadding = getResources().getDimensionPixelSize(R.dimen.screen_write_main_toolbar_area_vertical_padding_2line);
        }
        final View contentsView = this.findViewById(R.id.screenshot_btn_layout_contents);
        contentsView.setMinimumHeight(mBottomToolbarHeight);
        contentsView.setPadding(contentsView.getPaddingLeft(), verticalPadding,
                contentsView.getPaddingRight(), verticalPadding);

        // Check device capability
        mCanScrollCapture = ScrollCaptureManager.canScrollCapture(context, this.getWindowToken());

        // Prepare animation.
        mMainUiAnimator = new ScrollCaptureUiAnimation(controlUiLayout, mThumbnailLayout);

        // Init visibility value.
        controlUiLayout.setVisibility(View.INVISIBLE);
        // Together with the control container, the thumbnail container starts invisible; both were
        // handed to mMainUiAnimator above, which reveals them when showMainUi runs.
        mThumbnailLayout.setVisibility(View.INVISIBLE);

        // Set action listeners.
        setupActionListener();

        // Adjust focusability and event.
        this.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

        // Check capture more button state.
        if (!mCanScrollCapture) {
            // Without scroll capability the button is disabled for good, because mCanCaptureMore
            // is never set back to true.
            mCanCaptureMore = false;
        }
        // One-hand mode turns capture-more off in the same way;
        // onOneHandOperationRunningStateChanged does the same if the mode starts later.
        if (SmartCaptureUtils.isOneHandOperationMode(context)) {
            Log.e(TAG, "onAttachedToWindow : One hand operation is enabled");
            mCanCaptureMore = false;
        }
        if (!mCanCaptureMore) {
            Log.i(TAG, "onAttachedToWindow : Scroll capture button will be disabled");
            // Disable and gray out the scroll capture button.
            setScrollButtonEnabled(false);
        }

        // Extract web data
        mWebData = extractWebData();

        // Wait animation end. (workaround for such as activity launch animation.)
        ScrollCaptureUtils.waitUntilFinishScreenAnimation(context,1000,200);

        // Register layout event listener
        ViewTreeObserver vto = getViewTreeObserver();
        // The listener stays registered while the guided tour popup should be shown and
        // repositions the popup on every layout pass; it removes itself on the first pass where
        // the popup is not wanted. Detection still runs only once, on the first pass.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Log.d(TAG, "onGlobalLayout : Layout completed.");

                // Set sideTooltip position when layout is completed
                if (shouldShowGuidedTourPopup()) {
                    View toolbarIcon = findViewById(R.id.tool_button_scroll_down);
                    Rect toolbarIconRect = ScrollCaptureUtils.getViewBoundsOnScreen(toolbarIcon);
                    // The popup's horizontal anchor is the on-screen centre of the capture-more
                    // button.
                    int toolbarIconCenterPos = toolbarIconRect.centerX();

                    View guidedTourPopup = findViewById(R.id.screen_write_guided_tour_popup);
                    ViewGroup.LayoutParams lp = guidedTourPopup.getLayoutParams();
                    Point point = ScrollCaptureUtils.getScreenSize(getContext());
                    int orientation = ScrollCaptureUtils.getCurrentOrientaion(getContext());
                    // Orientations 1 and 9 get the wider popup.
                    if (orientation != 1 && orientation != 9) {
                        // Example: on a 1080-wide screen the popup is 648 wide in this branch and
                        // 896 in the other one (896.4 truncated by the int cast).
                        lp.width = (int) (point.x * 0.6F);
                    } else {
                        lp.width = (int) (point.x * 0.83F);
                    }

                    guidedTourPopup.setLayoutParams(lp);
                    Rect guidedTourPopupRect = ScrollCaptureUtils.getViewBoundsOnScreen(guidedTourPopup);

                    // The navigation bar width is subtracted only in orientation 8 with a visible,
                    // non-immersive navigation bar; in every other case it stays 0.
                    int navigationBarWidth = 0;
                    if (SmartCaptureUtils.hasNavigationBar(getContext()) && !SmartCaptureUtils.isImmersiveModeOn(getContext())) {
                        if (orientation == 8) {
                            navigationBarWidth = SmartCaptureUtils.getNavigationBarWidth(getContext());
                        }
                    }
                    View sideBubble = findViewById(R.id.screen_write_guided_tour_popup_side_bubble);
                    ViewGroup.LayoutParams sideBubblelp = sideBubble.getLayoutParams();
                    sideBubblelp.width = (int) getResources().getDimensionPixelSize(R.dimen.screen_write_guided_tour_popup_side_bubble_width);
                    sideBubble.setLayoutParams(sideBubblelp);
                    // In RTL the bubble drawables are swapped for mirrored ones and the popup's
                    // right side is aligned to the icon instead of its left side.
                    if (ScrollCaptureUtils.isLayoutRtl(getContext())) {
                        findViewById(R.id.screen_write_guided_tour_popup_side_bubble).setBackgroundResource(R.drawable.bubble_transparent_right_rtl);
                        findViewById(R.id.screen_write_guided_tour_popup_pointer_bubble).setBackgroundResource(R.drawable.bubble_transparent_left_rtl);

                        // Example: icon centre 900, measured width 648 and side bubble 40 with no
                        // navigation bar give x = 900 - 648 + 40 = 292.
                        guidedTourPopup.setX(toolbarIconCenterPos - guidedTourPopup.getMeasuredWidth() +
                                getResources().getDimensionPixelSize(R.dimen.screen_write_guided_tour_popup_side_bubble_width) - navigationBarWidth);
                    } else {
                        // Example: icon centre 500 and side bubble 40 with no navigation bar give
                        // x = 460, so the side bubble's width lies left of the icon centre.
                        guidedTourPopup.setX(toolbarIconCenterPos -
                                getResources().getDimensionPixelSize(R.dimen.screen_write_guided_tour_popup_side_bubble_width) - navigationBarWidth);
                    }
                    View btnLayout = findViewById(R.id.screenshot_btn_layout);
                    // The popup's bottom sits the bottom-margin dimension above the button
                    // layout's top, using the height from the on-screen bounds read above.
                    guidedTourPopup.setY(btnLayout.getY() - getResources().getDimensionPixelSize(R.dimen.scroll_capture_guided_tour_popup_bottom_margin) - guidedTourPopupRect.height());
                } else {
                    // Stops further layout callbacks once the popup is no longer wanted; the
                    // detection step below still runs in this pass if it has not run yet.
                    vto.removeOnGlobalLayoutListener(this);
                }
                // Execute scroll area detection
                if (!mEstimateScrollAreaFirst) {
                    Log.d(TAG, "onGlobalLayout() mEstimateScrollAreaFirst is false.");
                    mEstimateScrollAreaFirst = true;
                    estimateScrollArea(new ScrollableAreaDetector.ScrollAreaDetectListener() {
                        @Override
                        public void onScrollAreaDetected(ScrollableAreaDetector.DetectionResult result) {
                            MainUiViewForScreenWrite.this.onScrollAreaDetected(result);
                            // Invoke scroll the scroll target view one page
                            scrollOnePageAndCompose(false, result.mScreenshotBeforeDetect);
                        }
                    });
                }
            }
        });

        SamsungAnalyticsUtils.sendScreenWriteScreenLog();
    }

    /**
     * The popup is wanted only if Back has not hidden it in this session and the stored
     * do-not-show-again flag is false; a missing flag counts as false.
     */
    private boolean shouldShowGuidedTourPopup() {
        return !mHideGuidedTooltipByBackKey &&
                !getContext()
                .getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
                .getBoolean(PREFERENCE_KEY_DO_NOT_SHOW_AGAIN, false);
    }

    /**
     * Writes the flag asynchronously with apply; every caller passes true, and the write is
     * skipped after Back.
     */
    private void setGuidedTourPopupPreferences(boolean bEnable) {
        if (!mHideGuidedTooltipByBackKey) {
            SharedPreferences pref = getContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean(PREFERENCE_KEY_DO_NOT_SHOW_AGAIN, bEnable);
            editor.apply();
        }
    }

    /**
     * Called from every user action (touch up, both toolbar buttons, long press, thumbnail, Back).
     * It stores the flag first, then hides a visible popup and removes it from the animation table
     * so later show and hide animations leave it alone. A popup that is not visible is untouched,
     * but the flag is still written.
     */
    private void dismissGuidedTourPopup() {
        setGuidedTourPopupPreferences(true);
        View guideTourPopupView = findViewById(R.id.screen_write_guided_tour_popup);
        if ((guideTourPopupView != null) && (guideTourPopupView.getVisibility() == View.VISIBLE)) {
            guideTourPopupView.setVisibility(View.GONE);
            if (mMainUiAnimator != null) {
                mMainUiAnimator.removeViewFromAnimTable(guideTourPopupView);
            }
        }
    }

    /**
     * @see View#onDetachedFromWindow()
     */
    @Override
    protected void onDetachedFromWindow() {

        // Dismisses a discard dialog that is still showing when the view detaches and clears the
        // reference.
        super.onDetachedFromWindow();

        if (mDiscardDialog != null) {
            mDiscardDialog.dismiss();
            mDiscardDialog = null;
        }
    }

    /**
     * Once one-hand operation starts running, capture-more is switched off for good; a later stop
     * re-enables nothing.
     */
    @Override
    public void onOneHandOperationRunningStateChanged(boolean isRunning) {
        super.onOneHandOperationRunningStateChanged(isRunning);
        if (isRunning) {
            mCanCaptureMore = false;
            setScrollButtonEnabled(false);
        }
    }

    /**
     * @see View#onConfigurationChanged(android.content.res.Configuration)
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        boolean keyboardAttached =
                (newConfig.semMobileKeyboardCovered == 1);

        Log.d(TAG, "onConfigurationChanged : MobileKbd:" + keyboardAttached);

        super.onConfigurationChanged(newConfig);

        // Value 1 in orientation 0 closes the UI without animation; every other case, including
        // value 1 in another orientation, only refreshes the thumbnail bitmap and leaves its
        // visibility as it was.
        switch (newConfig.semMobileKeyboardCovered) {
            case 1:
                if (ScrollCaptureUtils.getCurrentOrientaion(this.getContext()) == 0) {
                    // Mobile keyboard attached in this orientation: finish scroll capture mode.
                    this.closeUi(false);
                    break;
                }
                // Otherwise fall through and refresh the thumbnail.
            default:
                updateThumbnailImage(false);
                break;
        }
    }

    /**
     * @see View#onKeyUp(int, KeyEvent)
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is consumed here and returns true; every other key returns whatever the superclass
        // returns.
        boolean ret = true;

        // KeyCode
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Log.d(TAG, "onKeyUp : Back key");
            // This flag must be set before dismissGuidedTourPopup so setGuidedTourPopupPreferences
            // skips the write; the save, discard or cancel dialog then follows.
            mHideGuidedTooltipByBackKey = true;
            dismissGuidedTourPopup();
            showDiscardDialog();

        } else {
            ret = super.onKeyUp(keyCode, event);
        }

        return ret;
    }

    /**
     * @see ScrollCaptureAbstractMainUiView#onCloseUi(boolean)
     */
    @Override
    public boolean onCloseUi(boolean bAnimation) {
        // Play hide animation prior to finishing service
        boolean ret = false;

        // With animation the method returns true and stops the fragment from the hide animation's
        // callback; without animation it returns false and does nothing here.
        if (bAnimation) {
            ret = true;
            hideMainUi(new ScrollCaptureUiAnimation.AnimationHandler() {
                // Used to stop the fragment only when the first animation has
                // finished since hideMainUi is composed of two animations
                private int mAnimationFinishViewCount = 0;

                @Override
                public void onAnimationEnd(View target) {
                    // The handler can be called once for each animated view; counting makes only
                    // the first end call stopFragment, so the fragment is stopped once.
                    mAnimationFinishViewCount++;
                    if (mAnimationFinishViewCount == 1) {
                        // When ui close animations finished, finish this fragment.
                        stopFragment();
                    }
                }
            });
        }
        return ret;
    }

    /**
     * This view supplies no debugging overlay.
     */
    @Override
    protected ScrollInfoView attachDebuggingView() {
        return null;
    }

    /**
     * Called once from onAttachedToWindow after the view references are looked up, because it
     * dereferences mThumbnailWrapperView directly.
     */
    private void setupActionListener() {

        // Att touch listener to layout.
        this.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int action = event.getAction();

                // Only the finger-up of a touch on the base layout dismisses the popup; every
                // event returns true, so nothing reaches the views behind.
                if (action == MotionEvent.ACTION_UP) {
                    Log.i(TAG, "setupActionListener : Touch up event arrived to base layout");
                    dismissGuidedTourPopup();
                }
                // Eat all touch event, don't transmit to front component
                return true;
            }
        });

        this.findViewById(R.id.progress_container).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Eat all touch event, don't transmit to front component
                //   to prevent accidental button press.
                return true;
            }
        });


        // Scroll capture button.
        View button = this.findViewById(R.id.tool_button_scroll_down);
        // The first press disables the button, detects the area, hides the UI and scrolls with the
        // detection screenshot. Later presses hide the UI, disable the button and scroll with a
        // null screenshot. On success handleComposeResult re-enables the button.
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View btn) {

                Log.d(TAG, "setupActionListener : Capture more button clicked");

                dismissGuidedTourPopup();

                // This becomes true as soon as any detection has started, including the automatic
                // one on the first layout pass.
                if (!mIsScrollAreaDetectionExecuted) {

                    setScrollButtonEnabled(false);

                    // Prepare scroll, if not prepared yet.
                    estimateScrollArea(new ScrollableAreaDetector.ScrollAreaDetectListener() {
                        @Override
                        public void onScrollAreaDetected(ScrollableAreaDetector.DetectionResult result) {

                            MainUiViewForScreenWrite.this.onScrollAreaDetected(result);

                            hideMainUi(null);

                            scrollOnePageAndCompose(false, result.mScreenshotBeforeDetect);
                        }
                    });
                } else {

                    hideMainUi(null);

                    setScrollButtonEnabled(false);

                    // Scroll target one page and do following task.
                    //  - Capture image.
                    //  - Execute image compose task, compose the captured image to composed image.
                    //  - Update main UI. (Update thumbnail image added button enable)
                    //  - Show main UI.
                    //  - Activate scroll button, re-enable scroll capture feature.
                    scrollOnePageAndCompose(false, null);
                }

            }
        });

        // Long click listener, repetitive capture trigger.
        button.setOnLongClickListener(new View.OnLongClickListener() {

            // A long press takes the same detection path but never hides the main UI and scrolls
            // in repeat mode; returning true consumes the long press, so no click follows it.
            @Override
            public boolean onLongClick(View btn) {

                Log.d(TAG, "setupActionListener : Capture more button long pressed");

                dismissGuidedTourPopup();

                if (!mIsScrollAreaDetectionExecuted) {

                    setScrollButtonEnabled(false);

                    // Prepare scroll, if not prepared yet.
                    estimateScrollArea(new ScrollableAreaDetector.ScrollAreaDetectListener() {
                        @Override
                        public void onScrollAreaDetected(ScrollableAreaDetector.DetectionResult result) {

                            MainUiViewForScreenWrite.this.onScrollAreaDetected(result);

                            scrollOnePageAndCompose(true, result.mScreenshotBeforeDetect);
                        }
                    });
                } else {

                    setScrollButtonEnabled(false);

                    scrollOnePageAndCompose(true, null);
                }

                return true;
            }
        });

        // Done button.
        button = this.findViewById(R.id.tool_button_done);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View btn) {
                Log.d(TAG, "setupActionListener : Done button clicked");
                dismissGuidedTourPopup();
                onClickDone();
            }
        });

        // Thumbnail.
        button = mThumbnailWrapperView;
        // A thumbnail tap goes to onClickThumbnail, which ends in the same onClickDone as the done
        // button.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Log.d(TAG, "setupActionListener : Thumbnail clicked");
                dismissGuidedTourPopup();
                onClickThumbnail();
            }
        });
    }

    /**
     * haveScrollCapturedImage decides the path. With at least two composed images, the composed
     * bitmap is encoded to mImageFilePathNameToSave behind the progress view, and the screen-write
     * activity is launched only if encoding succeeds. Otherwise the existing file is launched
     * directly. Both successful paths close the UI with animation.
     */
    private void onClickDone() {

        final Context context = getContext();

        Log.d(TAG, "onClickDone");

        //samsung new analytics
        SamsungAnalyticsUtils.sendDoneEventLogInScreenWrite(mScrollCaptureManager.getComposedCount());

        if (haveScrollCapturedImage()) {
            // Have scroll captured image. Write scroll captured bitmap to user designated image file.

            // Show progress view.
            // Image file name to save instantly is given as parameter.
            setProgressVisibility(true);
            saveScrollCapturedImage(mImageFilePathNameToSave, new BitmapEncoder.Listener() {
                @Override
                public void onPostEncoding(BitmapEncoder.Transaction transaction, BitmapEncoder.Result result) {
                    setProgressVisibility(false);

                    // On failure the progress view is hidden, but the UI stays open and nothing is
                    // launched.
                    if (result.isSuccess()) {
                        launchScreenWrite(transaction.getFilePathName());
                        closeUi(true);
                    }

                    // TODO: handling failure toast popup does not make sense...
                }
            });
        } else {
            // Have no scroll captured image. Consider it is one screen captured image.
            // Image file was already saved. So just launch screen write with it.
            Log.d(TAG, "onClickDone : There is no scroll captured image");
            // A null path leaves nothing to launch, so the UI stays open.
            if (mImageFilePathNameToSave != null) {
                launchScreenWrite(mImageFilePathNameToSave);
                closeUi(true);
            } else {
                Log.e(TAG, "onClickDone : No default file path present!");
            }
        }
    }

    /**
     * Collects web data for the full screen size and this window's token only when the feature
     * flag is on; otherwise returns null, which launchScreenWrite treats as no extra.
     */
    private SmartClipDataExtractor.WebData extractWebData() {
        SmartClipDataExtractor.WebData webData = null;
        if (SmartClipDataExtractor.isWritingWebDataFeatureEnabled()) {
            Context context = getContext();
            Point point = ScrollCaptureUtils.getScreenSize(context);
            webData = SmartClipDataExtractor.getWebData(context, point.x, point.y, getWindowToken());
        }
        return webData;
    }

    /**
     * Returns true only when an asynchronous encode was started, and the listener then reports the
     * outcome. If no composed bitmap is available, the listener is called immediately with a
     * failure result and a null transaction. With a null destination no callback is made and false
     * is returned.
     */
    private boolean saveScrollCapturedImage(String destFilePathName, BitmapEncoder.Listener listener) {
        boolean ret = false;
        if (destFilePathName == null) {
            Log.e(TAG, "saveScrollCapturedImage : Dest image file path name is not present!");
        } else {
            BitmapEncoder imageEncoder = new BitmapEncoder();
            Bitmap bitmapToSave = getScrollCapturedBitmap();
            if (bitmapToSave != null) {
                imageEncoder.encodeAsync(destFilePathName, bitmapToSave, listener);
                ret = true;
            } else {
                Log.e(TAG, "saveScrollCapturedImage : Failed to get scroll captured image!");
                if (listener != null) {
                    listener.onPostEncoding(null, new BitmapEncoder.Result("Failed to get scroll captured image!"));
                }
            }
        }
        return ret;
    }

    /**
     * Starts the fixed screen-write activity in a new task without animation, clearing any
     * activities above an existing instance. It passes the image path and the scroll_capture
     * source, and wraps web data, when present, in a Bundle under webData.
     */
    private void launchScreenWrite(String imageFilePathName) {

        Log.d(TAG, "launchScreenWrite : Launching screen write. File = " + imageFilePathName);

        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_NO_ANIMATION
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClassName("com.samsung.android.app.smartcapture",
                "com.samsung.android.app.flashannotate.FlashAnnotateActivity");
        intent.putExtra("savepath", imageFilePathName);
        intent.putExtra("from", "scroll_capture");
        if (mWebData != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("webData", mWebData);
            intent.putExtra("webData", bundle);
        }

        this.getContext().startActivity(intent);
    }

    /**
     * The thumbnail is disabled before saving so further taps do nothing; nothing in this view
     * enables it again.
     */
    private void onClickThumbnail() {

        Log.d(TAG, "onClickThumbnail");

        if (mThumbnailWrapperView != null) {
            mThumbnailWrapperView.setEnabled(false);
        }

        // Same as done button click
        onClickDone();
    }


    /**
     * Three-button dialog shown on Back. Save stores the image under a new timestamped name and
     * registers it with the media provider: a composed image is encoded to the new path, and a
     * single-screen image is renamed to it. Discard deletes the file at the original path. Both
     * close the UI, and Cancel changes nothing.
     */
    private void showDiscardDialog() {

        Log.d(TAG, "showDiscardDialog");

        final Context context = this.getContext();
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, R.style.dialogTheme);

        dialogBuilder.setTitle(null);
        dialogBuilder.setMessage(R.string.cancel_popup);

        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                switch (which) {
                    case AlertDialog.BUTTON_POSITIVE: {

                        Log.d(TAG, "showDiscardDialog : Positive");

                        // A new path is generated when the button is clicked rather than reusing
                        // mImageFilePathNameToSave, so the saved file gets its own name.
                        final String topApplication = SmartCaptureUtils.getTopMostApplicationName(MainUiViewForScreenWrite.this.getContext());
                        final String newImageFilePathName = ScrollCaptureUtils.getScreenShotFilePathName(context,
                                System.currentTimeMillis(),
                                topApplication,
                                true,
                                "jpg");

                        if (haveScrollCapturedImage()) {
                            // Capture more was executed. Need to write whole scroll captured image to a new file and to media provider.
                            saveScrollCapturedImage(newImageFilePathName, new BitmapEncoder.Listener() {
                                @Override
                                public void onPostEncoding(BitmapEncoder.Transaction transaction, BitmapEncoder.Result result) {
                                    // The UI closes whether or not encoding succeeded; the file at
                                    // the original path is deleted and the new file registered
                                    // only on success.
                                    if (result.isSuccess()) {
                                        // Image file update done. Let's make it appear in MediaProvider.
                                        ScrollCaptureUtils.updateMediaProvider(context, newImageFilePathName);
                                        // Remove temp image file.
                                        deleteTempScreenWriteImageFile();
                                    }
                                    // TODO: handling failure case... Should close the UI after showing some toast popup?
                                    closeUi(true);
                                }
                            });
                        } else {
                            // No scroll capture, image is already there.
                            // Just update filepath name to be added under MediaProvider.
                            // Image file already exists, just need to rename it.
                            File src = new File(mImageFilePathNameToSave);
                            // Single-screen case: a failed rename or a missing source file is only
                            // logged, and the UI still closes below.
                            if (src.exists()) {
                                File dest = new File(newImageFilePathName);
                                boolean renameSuccess = src.renameTo(dest);
                                if (renameSuccess) {
                                    ScrollCaptureUtils.updateMediaProvider(context, newImageFilePathName);
                                } else {
                                    Log.e(TAG, "showDiscardDialog : Failed to move the src file! src=" + mImageFilePathNameToSave + ", dest=" + newImageFilePathName);
                                    // TODO: Need to show message to user?
                                }
                            } else {
                                Log.e(TAG, "showDiscardDialog : Src image file not exist! " + mImageFilePathNameToSave);
                                // TODO: Need to show message to user?
                            }

                            closeUi(true);
                        }

                        break;
                    }

                    case AlertDialog.BUTTON_NEGATIVE: {

                        Log.d(TAG, "showDiscardDialog : Negative");

                        deleteTempScreenWriteImageFile();
                        closeUi(true);
                        break;
                    }

                    case AlertDialog.BUTTON_NEUTRAL: {

                        Log.d(TAG, "showDiscardDialog : Cancel");
                        break;
                    }
                }
            }
        };

        // Neutral button, Cancel.
        dialogBuilder.setNeutralButton(R.string.cancel, dialogClickListener);

        // Negative button, Discard.
        dialogBuilder.setNegativeButton(R.string.discard, dialogClickListener);

        // Positive button, Save.
        dialogBuilder.setPositiveButton(R.string.save, dialogClickListener);

        // The window type is set from ScrollCaptureUtils.getWindowType before show, so the dialog
        // opens with that type.
        mDiscardDialog = dialogBuilder.create();
        if (mDiscardDialog != null) {

            mDiscardDialog.getWindow().setType(ScrollCaptureUtils.getWindowType());
            mDiscardDialog.show();
        } else {

            Log.e(TAG, "showDiscardDialog : Failed to create dialog!");
        }
    }

    /**
     * Show main UI with animation.
     */
    private void showMainUi() {
        // Posted to mHandler, so the view work runs on that handler's thread whichever thread
        // calls it, such as the scroll-finish callback. A popup that is still wanted is made
        // visible, made to swallow touches and added to the animated views before the show
        // animation starts.
        mHandler.post(new Runnable() {
            @Override
            public void run() {

                Log.d(TAG, "showUi");

                if (shouldShowGuidedTourPopup()) {

                    View guidedTourPopup = findViewById(R.id.screen_write_guided_tour_popup);
                    guidedTourPopup.setVisibility(View.VISIBLE);
                    guidedTourPopup.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Touches on the popup are consumed so they never reach the base
                            // layout, whose finger-up would dismiss it.
                            return true;
                        }
                    });
                    mMainUiAnimator.addViewToAnimTable(guidedTourPopup);
                }

                // 1001: show animation
                mMainUiAnimator.startAnimation(1001, UI_SHOW_HIDE_ANIMATION_DURATION, null);
            }
        });
    }

    /**
     * Hide main UI with animation.
     */
    private void hideMainUi(final  ScrollCaptureUiAnimation.AnimationHandler animationHandler) {
        // Posted like showMainUi; the optional handler receives the animator's end callbacks,
        // which onCloseUi uses to stop the fragment.
        mHandler.post(new Runnable() {
            @Override
            public void run() {

                Log.d(TAG, "hideUi");

                // 1002: hide animation
                mMainUiAnimator.startAnimation(1002, UI_SHOW_HIDE_ANIMATION_DURATION,
                        animationHandler);
            }
        });
    }

    /**
     * Show or hide progress view of image encode.
     */
    private void setProgressVisibility(boolean visible) {

        Log.d(TAG, "setProgressVisibility : " + visible);

        int visibility = visible ? View.VISIBLE : View.GONE;
        this.findViewById(R.id.progress_container).setVisibility(visibility);
    }

    /**
     * Estimate a scrollable area.
     */
    private void estimateScrollArea(ScrollableAreaDetector.ScrollAreaDetectListener onDetectionFinished) {

        // The flag is set before the asynchronous detection finishes, so a press that arrives
        // while detection is still running already takes the scroll-only branch of the click
        // handlers.
        mIsScrollAreaDetectionExecuted = true;

        ImageView blindView = (ImageView) this.findViewById(R.id.blind_image);

        // Start scrollable area detection to prepare scroll capture.
        mScrollCaptureManager.estimateScrollArea(onDetectionFinished, blindView);
    }

    /**
     * Adjusts the detector's result. If the target's class matches the content-view name checked
     * below, a missing or short area is replaced by a band centred in that view. Then an area
     * smaller than the minimum scrollable size clears the manager's scroll area, which makes
     * haveScrollCapturedImage return false.
     */
    private void onScrollAreaDetected(ScrollableAreaDetector.DetectionResult detectionResult) {
        Rect detectedArea = detectionResult.mDetectedArea;
        ScrollInfoExtractor.RemoteAppViewInfo scrollTargetInfo = detectionResult.mDetectedViewInfo;
        // A missing target is logged with hash 0.
        int detectedViewHash = (scrollTargetInfo != null) ? scrollTargetInfo.mViewHashCode : 0;
        Log.d(TAG, "onScrollAreaDetected : Detected scroll area = " + detectedArea + " Hash=@" + Integer.toHexString(detectedViewHash).toUpperCase());

        if (scrollTargetInfo != null && scrollTargetInfo.isInstanceOf("org.chromium.content.browser.ContentView")) {
            Rect webViewRect = scrollTargetInfo.mRect;
            if (webViewRect != null) {
                // Example: a web view 1000 pixels high gives minHeight 600, so a detected area
                // under 600 high becomes one spanning centreY - 300 to centreY + 300.
                int minHeight = (int) (webViewRect.height() * 0.6F);

                Log.d(TAG, "onScrollAreaDetected : Chromium detected."
                        + "  /  detectedScrollableArea=" + detectedArea
                        + "  /  detectedHeight=" + ((detectedArea != null) ? detectedArea.height() : 0)
                        + "  /  webViewRect=" + webViewRect + "  /  minHeight=" + minHeight);

                if (detectedArea == null
                        || detectedArea.height() < minHeight) {
                    // If detected area is null, or area's height is smaller than minHeight, force use webViewRect specified area.
                    if (detectedArea == null) {
                        // With no detected area the horizontal extent comes from the web view;
                        // otherwise a copy keeps the detected left and right without modifying the
                        // result object's rect.
                        detectedArea = new Rect();
                        detectedArea.left = webViewRect.left;
                        detectedArea.right = webViewRect.right;
                    } else {
                        detectedArea = new Rect(detectedArea);
                    }

                    // Use middle part of webView area as scrollable, with minHeight.
                    detectedArea.top = webViewRect.centerY() - minHeight / 2;
                    detectedArea.bottom = webViewRect.centerY() + minHeight / 2;

                    // Set new proper scrollable area to scrollCaptureManager.
                    mScrollCaptureManager.setScrollArea(detectedArea);
                    Log.e(TAG, "onScrollAreaDetected : Too small scroll area. New area = " + detectedArea);
                }
            }
        }

        // Show scroll related drawings to debugging view, if it is available.
        if (mScrollInfoView != null) {
            mScrollInfoView.setScrollAreaRect(detectedArea, getScrollCaptureManager().getScrollBarAreaWidth());
            if (scrollTargetInfo != null) {
                mScrollInfoView.setScrollTargetViewRect(scrollTargetInfo.mRect);
            }
        }

        // Validate detected area, and if detected area is too small, clear the scroll area.
        Point minScrollAreaSize = ScrollCaptureManager.getMinScrollableViewSize(getContext());
        // This check uses the area that may have been replaced, so a widened band can still be
        // rejected for being too narrow; a null area skips the check and leaves the manager as it
        // is.
        if (detectedArea != null && (detectedArea.width() < minScrollAreaSize.x || detectedArea.height() < minScrollAreaSize.y)) {
            mScrollCaptureManager.setScrollArea(null);
            Log.e(TAG, "onAttachedToWindow : Detected area is smaller tha min scrollable size!");
        }
    }

    /**
     * Scroll target view one page and compose captured image.
     */
    private void scrollOnePageAndCompose(final boolean isLongPressScroll, final Bitmap updatedScreenshot) {
        // Start image process task as separate thread.
        //  - Capture image.
        //  - Compose image.
        //  - Update main UI. (Update thumbnail image added button enable)

        Log.d(TAG, "onSelectCaptureMoreButton : Long press = " + isLongPressScroll);

        // Each call runs the manager's scroll on a new thread. Single mode updates the thumbnail
        // on success, applies handleComposeResult and shows the main UI again. In long-press mode,
        // if the button still reports pressed after a successful page, another thread scrolls
        // again with the same listener, so pages continue until release or a non-success result;
        // the UI is not shown again in this mode.
        new Thread(new Runnable() {
            @Override
            public void run() {

                if (isLongPressScroll) {

                    mScrollCaptureManager.scrollOnePageAndCompose(updatedScreenshot, new ScrollCaptureManager.OnScrollFinishListener() {
                        @Override
                        public void onScrollFinished(ScrollCaptureComposer.ComposeResult composeResult) {

                            // Results that arrive after the fragment is gone are logged and
                            // dropped without touching any view.
                            if (isFragmentAlive() == false) {

                                Log.e(TAG, "onScrollFinished : Service is not available");

                            } else {

                                if (composeResult == ScrollCaptureComposer.ComposeResult.SUCCESS) {
                                    if (mCaptureMoreButton.isPressed()) {

                                        // If scroll button pressed,
                                        // then actually there was no state change of pressed/unpressed states.
                                        // So, we think the button is still long pressed. also it will get
                                        // cancel event on finger release.
                                        // So, just execute scroll again and again.

                                        final ScrollCaptureManager.OnScrollFinishListener o = this;

                                        // The next page reuses this same listener, captured as o,
                                        // and passes a null screenshot as later single presses do.
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {

                                                mScrollCaptureManager.scrollOnePageAndCompose(null, o);
                                            }
                                        }).start();
                                    }

                                    updateThumbnailImage(true);
                                }

                                // Applied to every result while the fragment is alive; on success
                                // it enables the button again, which the long-press handler had
                                // disabled.
                                handleComposeResult(composeResult, true);
                            }
                        }
                    });
                } else {

                    mScrollCaptureManager.scrollOnePageAndCompose(updatedScreenshot, new ScrollCaptureManager.OnScrollFinishListener() {
                        @Override
                        public void onScrollFinished(ScrollCaptureComposer.ComposeResult composeResult) {

                            if (isFragmentAlive() == false) {

                                Log.e(TAG, "onScrollFinished : Service is not available");

                            } else {

                                if (composeResult == ScrollCaptureComposer.ComposeResult.SUCCESS) {

                                    updateThumbnailImage(true);
                                }

                                handleComposeResult(composeResult, true);

                                // Show main UI again.
                                showMainUi();
                            }
                        }
                    });

                }
            }
        }).start();

    }

    /**
     * buffer full (with an optional toast), no overlapped area and same image all switch
     * capture-more off for good. Success enables the button again, within the limit set by
     * mCanCaptureMore. Any other result is only logged and leaves the button as it was.
     */
    private void handleComposeResult(ScrollCaptureComposer.ComposeResult composeResult, boolean showErrorToast) {

        final Context context = getContext();

        if (composeResult == ScrollCaptureComposer.ComposeResult.COMPOSING_BUFFER_FULL) {
            if (showErrorToast) {
                String toastStr = context.getString(R.string.scroll_capture_size_full);
                showToast(toastStr);
            }
            mCanCaptureMore = false;
            setScrollButtonEnabled(false);

        } else if ((composeResult == ScrollCaptureComposer.ComposeResult.NO_OVERLAPPED_AREA)
                || (composeResult == ScrollCaptureComposer.ComposeResult.SAME_IMAGE)) {
            mCanCaptureMore = false;
            setScrollButtonEnabled(false);

        } else if (composeResult == ScrollCaptureComposer.ComposeResult.SUCCESS) {

            setScrollButtonEnabled(true);

        } else {

            Log.e(TAG, "handleComposeResult : Unhandled error :" + composeResult);
        }
    }

    /**
     * Updates thumbnail with latest composed image.
     */
    private void updateThumbnailImage(boolean updateVisibility) {

        final boolean bShowThumbnail = updateVisibility;

        // All work runs in a runnable posted to mHandler. The bottom margin is the button layout's
        // current height plus a fixed dimension, and the thumbnail is fetched to fit the
        // container's width, then scaled down if it is taller than the container.
        Runnable thumbnailUpdateCallback = new Runnable() {

            @Override
            public void run() {

                if (mThumbnailLayout == null || mThumbnailImageView == null) {

                    Log.e(TAG, "updateThumbnailImage : mThumbnailLayout or mThumbnailImageView is null");
                    return;
                }

                final View bottomLayout = findViewById(R.id.screenshot_btn_layout);
                final int marginBottom = bottomLayout.getHeight() +
                        getResources().getDimensionPixelSize(R.dimen.stand_alone_thumbnail_margin_bottom);

                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mThumbnailLayout.getLayoutParams();
                lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, marginBottom);

                mThumbnailLayout.setLayoutParams(lp);

                int maxWidth = mThumbnailLayout.getWidth();
                int maxHeight = mThumbnailLayout.getHeight();
                // The width and height read here are the container's size before the margin change
                // takes effect, since setLayoutParams only requests a new layout.
                Bitmap thumbnail = mScrollCaptureManager.getComposedBitmapThumbnail(maxWidth);

                Log.d(TAG, "updateThumbnail : have thumbnail = " + (thumbnail != null));

                // Example: container 300x400 and thumbnail 300x1200 give ratio 1/3 and a 100x400
                // bitmap; the larger original is recycled once the scaled copy exists.
                if ((thumbnail != null) && (thumbnail.getHeight() > maxHeight)) {
                    float ratio = (float) maxHeight / thumbnail.getHeight();
                    int adjustWidth = (int) (thumbnail.getWidth() * ratio);
                    int adjustHeight = (int) (thumbnail.getHeight() * ratio);

                    Bitmap shrinkedThumbnail = Bitmap.createScaledBitmap(thumbnail, adjustWidth, adjustHeight, true);
                    thumbnail.recycle();
                    thumbnail = shrinkedThumbnail;
                }

                mThumbnailImageView.setImageBitmap(thumbnail);

                // Visibility changes only when asked. Scroll results pass true, configuration
                // changes pass false and leave it as it was, and a null thumbnail hides the
                // wrapper.
                if (bShowThumbnail) {
                    if (thumbnail != null) {
                        setThumbnailVisibility(true);
                    } else {
                        setThumbnailVisibility(false);
                    }
                }
            }
        };

        mHandler.post(thumbnailUpdateCallback);
    }

    /**
     * Only the wrapper view is shown or hidden here; the thumbnail layout's own visibility is not
     * changed.
     */
    private void setThumbnailVisibility(boolean visible) {

        View thumbnailView = mThumbnailWrapperView;

        if (visible) {
            thumbnailView.setVisibility(View.VISIBLE);
        } else {
            thumbnailView.setVisibility(View.GONE);
        }
    }

    /**
     * Enable requests become false once mCanCaptureMore is cleared, so callers can ask for true
     * without checking it themselves.
     */
    private void setScrollButtonEnabled(boolean enabled) {

        if (!mCanCaptureMore) {
            enabled = false;
        }

        mCaptureMoreButton.setEnabled(enabled);
    }

    /**
     * True only when a scroll area is set and at least two images have been composed; a count of 0
     * or 1 counts as no scroll capture.
     */
    private boolean haveScrollCapturedImage() {

        if (mScrollCaptureManager.getScrollArea() == null) {

            return false;
        }

        if (mScrollCaptureManager.getComposedCount() <= 1) {

            return false;
        }

        return true;
    }

    /**
     * Returns the manager's composed bitmap, or null when haveScrollCapturedImage is false;
     * saveScrollCapturedImage turns that null into a failure callback.
     */
    private Bitmap getScrollCapturedBitmap() {

        Bitmap ret = null;

        if (haveScrollCapturedImage() == false) {

            Log.e(TAG, "getScrollCapturedBitmap : No scroll captured bitmap");

        } else {

            ret = mScrollCaptureManager.getComposedBitmap();
        }

        return ret;
    }

    /**
     * Deletes the file at mImageFilePathNameToSave; called after a successful Save encode and on
     * Discard. An empty path, a missing file or a failed delete is only logged.
     */
    private void deleteTempScreenWriteImageFile() {
        if (TextUtils.isEmpty(mImageFilePathNameToSave)) {
            Log.e(TAG, "deleteTempScreenWriteImageFile : Empty temp image file path name");
        } else {
            File file = new File(mImageFilePathNameToSave);
            if (file.exists()) {
                if (file.delete()) {
                    Log.d(TAG, "deleteTempScreenWriteImageFile : Temp image file deleted - " + mImageFilePathNameToSave);
                } else {
                    Log.e(TAG, "deleteTempScreenWriteImageFile : Failed to delete " + mImageFilePathNameToSave);
                }
            } else {
                Log.e(TAG, "deleteTempScreenWriteImageFile : File not exist - " + mImageFilePathNameToSave);
            }
        }
    }
}
