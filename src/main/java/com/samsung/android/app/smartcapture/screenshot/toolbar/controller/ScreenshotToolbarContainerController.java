/*
 * Builds the floating screenshot toolbar inside a root FrameLayout. It sizes and places the
 * thumbnail, the toolbar buttons and the capture AI capsule, wires click, long-click, key and
 * touch handlers, and starts animations through a ScrollCaptureUiAnimation supplied by
 * setMainUiAnimator. Calls must come in order: setGlobalScreenshotParams before init for
 * split-window bounds, setupToolbar before InitCaptureToolbarLayout because the latter reads
 * mSmartSelectButton, and both before startToolbarAnimation. Button taps are routed by view id to
 * an OnToolbarButtonClickListener, while timer, key, scroll and close requests go to an
 * OnToolbarOperateListener. Guide popups are inflated from ViewStubs on first use, kept in fields,
 * and set back to null when dismissed, after a do-not-show-again preference is written.
 */
package com.samsung.android.app.smartcapture.screenshot.toolbar.controller;


import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Insets;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.UserHandle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.PathInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.samsung.android.app.sdk.deepsky.textextraction.action.ActionManager;
import com.samsung.android.app.smartcapture.baseutil.captureplugin.CapturePluginManager;
import com.samsung.android.app.smartcapture.baseutil.device.AnimationUtils;
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.device.DexUtils;
import com.samsung.android.app.smartcapture.baseutil.feature.Rune;
import com.samsung.android.app.smartcapture.baseutil.file.FileUtils;
import com.samsung.android.app.smartcapture.baseutil.image.ImageUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.pkg.PackageUtils;
import com.samsung.android.app.smartcapture.baseutil.reflections.MultiWindowManagerReflection;
import com.samsung.android.app.smartcapture.baseutil.scrollcapture.util.SamsungAnalyticsUtils;
import com.samsung.android.app.smartcapture.baseutil.sep.SepWrapper;
import com.samsung.android.app.smartcapture.baseutil.setting.GlobalScreenshotParams;
import com.samsung.android.app.smartcapture.baseutil.view.DragDropControlUtils;
import com.samsung.android.app.smartcapture.baseutil.view.NavigationBarUtils;
import com.samsung.android.app.smartcapture.baseutil.view.RevealImageView;
import com.samsung.android.app.smartcapture.baseutil.view.StatusBarUtils;
import com.samsung.android.app.smartcapture.baseutil.view.ViewHelper;
import com.samsung.android.app.smartcapture.pinscreen.pin.PinTouchListener;
import com.samsung.android.app.smartcapture.screenshot.NoOpAnimationCallback;
import com.samsung.android.app.smartcapture.screenshot.CueAnimationLayout;
import com.samsung.android.app.smartcapture.screenshot.MainUiScrollTips;
import com.samsung.android.app.smartcapture.screenshot.MultiWindowAnimationLayout;
import com.samsung.android.app.smartcapture.screenshot.R;
import com.samsung.android.app.smartcapture.screenshot.ScrollCaptureUiAnimation;
import com.samsung.android.app.smartcapture.screenshot.SplitAnimationLayout;
import com.samsung.android.app.smartcapture.screenshot.toolbar.OnToolbarButtonClickListener;
import com.samsung.android.app.smartcapture.screenshot.toolbar.OnToolbarOperateListener;
import com.samsung.android.app.smartcapture.screenshot.toolbar.ToolbarAnimator;
import com.samsung.android.app.smartcapture.screenshot.toolbar.VisionTextBackgroundView;
import com.samsung.android.app.smartcapture.screenshot.ActionRunnable;
import com.samsung.android.app.smartcapture.toolbar.view.ToolbarHelper;
import com.samsung.android.view.animation.SineInOut60;

import java.util.List;
import java.util.Locale;

import kotlin.Unit;

// Manages the screenshot toolbar container: thumbnail and button layout math, click wiring,
// animations and the guide popup lifecycle.
public class ScreenshotToolbarContainerController {
    /**
     * Milliseconds used in four places: the start delay of fadeInScrollButton, the auto-close
     * timer argument in startToolbarAnimation, the extra delay added before the smart-capture
     * guide popup, and the argument of the scroll guide's hide animation.
     */
    private static final int SCROLL_ALPHA_DELAY = 400;
    /**
     * Duration of the alpha fade in fadeInScrollButton, which brings the scroll button back to
     * full opacity after setThumbnailDim took it to 0.2.
     */
    private static final int SCROLL_ALPHA_IN_DURATION = 200;
    private static final int SCROLL_ALPHA_OUT_DURATION = 150;
    /**
     * Called from dispatchToolbarButtonClick and onMultiWindowCueClick without a null check, so
     * setButtonClickListener must run before any button or cue can be tapped.
     */
    OnToolbarButtonClickListener buttonClickListener;
    Context mContext;
    FrameLayout mRootView;
    /**
     * Receives every request that is not a button action: auto-close timer registration and
     * cancel, key ups, scroll-and-compose, text extraction cancel and UI close.
     */
    OnToolbarOperateListener mListenerForOtherOperation;
    /**
     * Path dragged out by startImageDrag when the dragged view has no tag, that is, for the whole
     * screenshot rather than for a multi-window cue.
     */
    String mOrgImageFilePathName;
    /**
     * One-shot guard, so the scroll button is dimmed by at most one setThumbnailDim call for the
     * life of this controller.
     */
    private boolean mIsAnimate = true;
    protected View mGuideTourPopup;
    protected RevealImageView mThumbAnimationView;
    /**
     * When true, updateToolbarLocation uses the desktop-mode toolbar width, and
     * setToolBarButtonMargin, showCaptureAiActionLayout and animateToolbar pick their wide-screen
     * branches.
     */
    private boolean mIsUiDisplayedInDex;
    /**
     * x is the thumbnail start margin and y is the status bar height plus the top margin
     * dimension, both filled by setToolBarButtonMargin; getThumbnailMargins returns this same
     * Point object, so a caller that holds it sees later updates.
     */
    private Point mThumbnailMargins = new Point();
    /**
     * Stays null until setGlobalScreenshotParams. init only computes split-window bounds when it
     * is set, and offsetForStatusAndNavigation reads the capture rotation from it.
     */
    protected GlobalScreenshotParams mGlobalScreenshotParams = null;
    private View mToolbarContainer;
    private MultiWindowAnimationLayout mMultiWindowAnimationLayout;
    private MultiWindowManagerReflection mMultiWindowManagerReflection;
    /**
     * Split-window rectangles that init sorts top-to-bottom, then left-to-right.
     * animateToolbarForMultiWindow changes them in place before giving them to the animation
     * layout, so each call starts from the already adjusted values.
     */
    protected List<Rect> mMultiWindowBounds;
    private View mScrollButton;
    /**
     * Toolbar width in pixels from ToolbarHelper for the visible window, or the desktop-mode
     * dimension when mIsUiDisplayedInDex is true.
     */
    private int mToolbarWidth;
    private int mThumbnailWidth;
    private int mThumbnailToolbarMargin;
    /**
     * Left edge that centres the toolbar, (visible width - toolbar width) / 2. It is reused as the
     * padding that lines up the capsule and the guide popups with the toolbar.
     */
    private int mToolbarPositionX;
    /**
     * True when the space left of the centred toolbar fits the thumbnail and both
     * thumbnail-toolbar margins. It chooses between placing the thumbnail beside the toolbar and
     * using the fixed start margin.
     */
    private boolean mIsThumbnailLocationLeft;
    private ViewGroup mCaptureAiButtonLayout;
    private View mSmartSelectButton;
    /**
     * Set by InitCaptureToolbarLayout. While true, showSmartCaptureGuidePopUp returns at once.
     */
    private Boolean mShouldHideGuidedTourPopup = false;
    /**
     * Non-null while the smart-capture guide popup is inflated and not yet dismissed.
     * onBaseLayoutTouch and startToolbarAnimation branch on it, and
     * dismissSmartSelectGuidedTourPopup nulls it.
     */
    protected View mSmartSelectGuideTourPopup;
    /**
     * Runs every show and hide animation and both guide popup animations. It must be set before
     * setupToolbar's follow-up calls animate anything, since none of its uses check for null.
     */
    private ScrollCaptureUiAnimation mMainUiAnimator;
    private String TAG = "ScreenshotToolbarContainerController";

    /**
     * One instance is set on the thumbnail and on the drawing, share, smart select, tag and delete
     * buttons in setupActionListener.
     */
    private final View.OnClickListener mButtonClickListener = new ToolbarClickListener(this, 1);

    /**
     * Set on the thumbnail and, in animateToolbarForMultiWindow, on every multi-window cue.
     */
    private final View.OnLongClickListener mThumbnailLongClickListener = new ToolbarLongClickListener(0, this);
    /**
     * Set on the scroll button only when setupActionListener is called with hasScroll true.
     */
    View.OnClickListener mScrollCapturePress = new ToolbarClickListener(this, 2);
    View.OnLongClickListener mScrollCaptureLongPress = new ToolbarLongClickListener(1, this);

    /**
     * Only stores references. Views, sizes and bounds are resolved later by init and setupToolbar.
     */
    public ScreenshotToolbarContainerController(Context context, FrameLayout rootView, OnToolbarOperateListener listenerForOtherOperation) {
        this.mContext = context;
        this.mRootView = rootView;
        this.mListenerForOtherOperation = listenerForOtherOperation;
    }

    public ActivityOptions getActivityOptionFromThumbnailRect() {
        Rect rect = new Rect();
        mThumbAnimationView.getGlobalVisibleRect(rect);  // Parameter rect is changed with this function.
        // The scale-up launch animation starts at the thumbnail view's own top-left corner and
        // spans its current width and height.
        return ActivityOptions.makeScaleUpAnimation(mThumbAnimationView, /* startX= */0, /* startY= */0,
                mThumbAnimationView.getWidth(), mThumbAnimationView.getHeight());
    }

    public ViewGroup getCaptureAiButtonLayout() {
        return mCaptureAiButtonLayout;
    }

    public MultiWindowAnimationLayout getMultiWindowAnimationLayout() {
        return mMultiWindowAnimationLayout;
    }

    public View getSmartSelectGuideTourPopup() {
        return mSmartSelectGuideTourPopup;
    }

    /**
     * Depends on updateToolbarLocation having set mIsThumbnailLocationLeft and
     * mThumbnailToolbarMargin. Before that it reads the default false and returns the fixed
     * start-margin dimension.
     */
    public int getThumbnailHorizontalPosition() {
        int thumbnailPositionX = 0;
        if (mIsThumbnailLocationLeft) {
            thumbnailPositionX = mThumbnailToolbarMargin;
        } else {
            thumbnailPositionX = mContext.getResources().getDimensionPixelSize(R.dimen.capture_main_ui_thumbnail_margin_start);
        }
        return thumbnailPositionX;
    }

    public Point getThumbnailMargins() {
        return mThumbnailMargins;
    }

    public int getToolbarPositionX() {
        return mToolbarPositionX;
    }

    public void hideToolbarAnimation(ScrollCaptureUiAnimation mainUiAnimator, View toolbarContainer) {
        // Needs setupToolbar to have resolved the multi-window layout and the capture AI layout,
        // because both are handed to the animator together with the toolbar.
        mainUiAnimator.hideToolbarAnimation(toolbarContainer, mMultiWindowAnimationLayout, mCaptureAiButtonLayout);
    }

    /**
     * Also re-resolves the thumbnail view, which setupToolbar does again.
     */
    public void init() {
        mThumbAnimationView = (RevealImageView) mRootView.findViewById(R.id.thumb_animation_view);
        mMultiWindowManagerReflection = new MultiWindowManagerReflection();
        if (mGlobalScreenshotParams != null) {
            Rect windowBound = DeviceUtils.getMaximumWindowBounds(mContext);
            // Bounds are fetched for the captured display and limited to the maximum window bounds
            // of this context.
            mMultiWindowBounds = mMultiWindowManagerReflection.getSplitWindowBounds(mGlobalScreenshotParams.getDisplayId(), windowBound);
            // Sorting puts the topmost rectangle first, and offsetForStatusAndNavigation relies on
            // that when it uses element 0 to move all of them up.
            mMultiWindowBounds.sort(ScreenshotToolbarContainerController::compareRectsByPosition);
        }
    }

    public boolean isNewSplitAnimationLayout() {
        // Reads the same Rune flag that setupToolbar uses to choose the layout, so every branch on
        // this method agrees with the layout type actually found.
        return Rune.SUPPORT_CAPTURE_TOOLBAR_NEW_SPLIT_WINDOW_ANIMATION;
    }

    public boolean isScrollButtonPressed() {
        // mScrollButton is assigned only in setupToolbar, so calling this earlier throws a
        // NullPointerException; the same holds for setScrollButtonStatus.
        return mScrollButton.isPressed();
    }

    public boolean isThumbnailLocationLeft() {
        return mIsThumbnailLocationLeft;
    }

    public void playFadeInAnimation(View targetView) {
        // This is a view animation: the view's alpha property is left unchanged and only its
        // drawing fades from 0 to 1 over 267 ms.
        Animation fadeInAnimation = new AlphaAnimation(0f, 1f);
        fadeInAnimation.setDuration(267);
        targetView.startAnimation(fadeInAnimation);
    }

    public void playPreviewImageShowAnimation(View popupView) {
        playFadeInAnimation(popupView.findViewById(R.id.partial_image));
    }

    public void setButtonClickListener(OnToolbarButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    public void setGlobalScreenshotParams(GlobalScreenshotParams params) {
        this.mGlobalScreenshotParams = params;
    }

    public void setGuideTourPopup(View guideTour) {
        this.mGuideTourPopup = guideTour;
    }

    public void setGuidedTourPopupPreferences(String key, boolean checked) {
        // Each popup keeps its own preferences file, named by key, holding one
        // "doNotShowAgainPopup" flag. apply writes it asynchronously, and both dismiss methods
        // pass true.
        SharedPreferences.Editor edit = mContext.getSharedPreferences(key, Context.MODE_PRIVATE).edit();
        edit.putBoolean("doNotShowAgainPopup", checked);
        edit.apply();
    }

    public void setMainUiAnimator(ScrollCaptureUiAnimation mainUiAnimator) {
        this.mMainUiAnimator = mainUiAnimator;
    }

    public void setOriginalImageFilePathName(String orgImageFilePathName) {
        this.mOrgImageFilePathName = orgImageFilePathName;
    }

    public void setScrollButtonStatus(boolean status) {
        mScrollButton.setEnabled(status);
    }

    public void setSmartSelectGuideTourPopup(View smartSelectGuideTourPopup) {
        mSmartSelectGuideTourPopup = smartSelectGuideTourPopup;
    }

    public void setTextExtractionButtonClickListener(Runnable runnable) {
        // Replaces any earlier listener on the vision text button, so only the latest runnable is
        // run on tap.
        mCaptureAiButtonLayout.findViewById(R.id.vision_text_button).setOnClickListener(view -> onTextExtractionButtonClick(runnable, view));
    }

    public void setThumbnailDim() {
        // The flag is cleared even when mScrollButton is still null, so a call made before
        // setupToolbar also uses up the one-time dim.
        if (mIsAnimate) {
            if (mScrollButton != null) {
                // Fades the scroll button to 20% opacity over 150 ms; fadeInScrollButton brings it
                // back to full opacity.
                mScrollButton.animate().alpha(0.2f).setDuration(150).withEndAction(new com.samsung.android.app.smartcapture.aiassist.model.dataextractor.DispatchRunnable(7, this)).start();
            }
            mIsAnimate = false;
        }
    }

    public void setToolBarButtonMargin() {
        View actionLayout = mRootView.findViewById(R.id.scroll_capture_action_button_stand_alone_container);
        Resources resources = mContext.getResources();
        // The layout's own bottom padding is kept on phones. Tablets and desktop mode replace it
        // with the tablet landscape dimension, which is then reused for the thumbnail and
        // split-layout margins.
        int nBottom = actionLayout.getPaddingBottom();
        if (DeviceUtils.isTablet() || mIsUiDisplayedInDex) {
            nBottom = resources.getDimensionPixelSize(R.dimen.stand_alone_thumbnail_tablet_landscape_margin_bottom);
        }
        actionLayout.setPadding(0, actionLayout.getPaddingTop(), 0, nBottom);
        mThumbnailMargins.x = getThumbnailHorizontalPosition();
        // For example, an 80 px status bar with a 24 px top margin dimension gives y = 104.
        mThumbnailMargins.y = StatusBarUtils.getStatusBarHeight(mContext) + resources.getDimensionPixelSize(R.dimen.scroll_capture_thumbnail_margin_top);
        FrameLayout.LayoutParams margins = (FrameLayout.LayoutParams) mThumbAnimationView.getLayoutParams();
        // The start and end margins both use x, and the bottom margin matches the container
        // padding; y is only stored and not applied here.
        margins.setMargins(mThumbnailMargins.x, 0, mThumbnailMargins.x, nBottom);

        int bottomMargin = 0;
        // The extra toolbar margin is added to the old split layout's bottom padding only when the
        // thumbnail is not beside the toolbar.
        if (!mIsThumbnailLocationLeft) {
            bottomMargin = resources.getDimensionPixelSize(R.dimen.stand_alone_thumbnail_toolbar_margin);
        }
        // Split Window => setPadding
        if (!isNewSplitAnimationLayout()) {
            // Only the older cue layout is padded, through its parent; the new split border layout
            // keeps its layout values.
            View animationLayout = (View) mMultiWindowAnimationLayout.getParent();
            animationLayout.setPaddingRelative(mThumbnailMargins.x, 0, 0, nBottom + bottomMargin);
        }

        // Capture AI button layout
        int bottomPadding = mContext.getResources().getDimensionPixelSize(R.dimen.capture_main_ui_capture_ai_capsule_bottom_padding);
        // With the thumbnail beside the toolbar, the capsule is inset by the toolbar position on
        // both sides. For example, a 1080 px window with the toolbar at 120 leaves content between
        // 120 and 960.
        if (mIsThumbnailLocationLeft) {
            mCaptureAiButtonLayout.setPaddingRelative(mToolbarPositionX, 0, mToolbarPositionX, bottomPadding);
        } else {
            // Otherwise the capsule starts after the thumbnail's start margin plus its width
            // dimension and ends at the toolbar's right inset.
            int thumbnailWidth = mContext.getResources().getDimensionPixelSize(R.dimen.capture_main_ui_thumbnail_width);
            mCaptureAiButtonLayout.setPaddingRelative(mThumbnailMargins.x + thumbnailWidth, 0, mToolbarPositionX, bottomPadding);
        }
    }

    public void setUiDisplayedInDex(boolean uiDisplayedInDex) {
        mIsUiDisplayedInDex = uiDisplayedInDex;
    }

    public void setupActionListener(View baseLayout, boolean tagScrollCapture, boolean hasScroll, MainUiScrollTips mainUiScrollTips, boolean partialCapture) {
        ViewGroup rootView = mRootView;
        // The root becomes focusable and takes focus in touch mode, and onBaseLayoutTouch consumes
        // every touch that reaches it, which is how taps on empty space close the UI.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnTouchListener(this::onBaseLayoutTouch);

        View progressContainer = baseLayout.findViewById(R.id.progress_container);
        progressContainer.setOnTouchListener(new PinTouchListener(4));

        // One key listener instance is shared by every button wired below.
        ToolbarKeyListener bottomToolbarKeyListener = new ToolbarKeyListener(0, this);

        View toolBarContainer = baseLayout.findViewById(R.id.toolbar_btn_container);
        toolBarContainer.setOnTouchListener(new PinTouchListener(5));
        // The scroll button container is shown and wired only when scrolling is possible. In that
        // case the tips object is also asked whether scroll tips should appear.
        if (hasScroll) {
            View toolbarScrollContainer = toolBarContainer.findViewById(R.id.tool_button_scroll_container);
            toolbarScrollContainer.setVisibility(View.VISIBLE);
            View toolButtonScroll = toolBarContainer.findViewById(R.id.tool_button_scroll);
            toolButtonScroll.setTooltipText(mContext.getString(R.string.scroll_capture));
            toolButtonScroll.setOnClickListener(mScrollCapturePress);
            toolButtonScroll.setOnLongClickListener(mScrollCaptureLongPress);
            toolButtonScroll.setOnKeyListener(bottomToolbarKeyListener);
            ViewHelper.addButtonAccessibilityDelegate(toolButtonScroll);
            mainUiScrollTips.shouldShowScrollTips();
        }
        View drawingButton = toolBarContainer.findViewById(R.id.tool_button_drawing);
        drawingButton.setTooltipText(mContext.getString(R.string.drawing));
        drawingButton.setOnClickListener(mButtonClickListener);
        drawingButton.setOnKeyListener(bottomToolbarKeyListener);
        ViewHelper.addButtonAccessibilityDelegate(drawingButton);

        View shareButton = toolBarContainer.findViewById(R.id.tool_button_share);
        shareButton.setTooltipText(mContext.getString(R.string.share));
        shareButton.setOnClickListener(mButtonClickListener);
        shareButton.setOnKeyListener(bottomToolbarKeyListener);
        ViewHelper.addButtonAccessibilityDelegate(shareButton);

        View ss_button = toolBarContainer.findViewById(R.id.tool_button_smart_select);
        boolean isExternalDisplayDexCase = DexUtils.isExternalDisplayDexCase(mContext);
        // The smart select button is labelled and wired only when the Rune icon flag is off and
        // this is not the external display desktop case. Otherwise the button and its container
        // are hidden, which later makes InitCaptureToolbarLayout skip the smart-capture guide
        // popup.
        if (!Rune.SUPPORT_USE_SMART_SELECT_ICON && !isExternalDisplayDexCase) {
            // The same string is used for tooltip and content description, chosen by the Rune
            // AI-select string flag.
            int stringResId = Rune.SUPPORT_AI_SELECT_STRING ? R.string.ai_select : R.string.smart_select;
            ss_button.setTooltipText(mContext.getString(stringResId));
            ss_button.setContentDescription(mContext.getString(stringResId));
            ss_button.setOnClickListener(mButtonClickListener);
            ss_button.setOnKeyListener(bottomToolbarKeyListener);
            ViewHelper.addButtonAccessibilityDelegate(ss_button);
        } else {
            String errorString = "AI select button is not supported for smart select model";
            if (isExternalDisplayDexCase) {
                errorString = "AI select button is not supported for external dex case";
            }
            Log.w(TAG, errorString);

            ss_button.setVisibility(View.GONE);
            FrameLayout ssAiContainer = toolBarContainer.findViewById(R.id.tool_button_smart_select_container);
            ssAiContainer.setVisibility(View.GONE);
        }

        // The tag button appears only when showTag found the tag service package installed.
        if (tagScrollCapture) {
            View toolbarTagContainer = toolBarContainer.findViewById(R.id.tool_button_tag_container);
            toolbarTagContainer.setVisibility(View.VISIBLE);
            View tagButton = toolBarContainer.findViewById(R.id.tool_button_tag);
            tagButton.setTooltipText(mContext.getString(R.string.add_tags));
            tagButton.setOnClickListener(mButtonClickListener);
            tagButton.setOnKeyListener(bottomToolbarKeyListener);
            ViewHelper.addButtonAccessibilityDelegate(tagButton);
        }

        CapturePluginManager capturePluginManager = CapturePluginManager.INSTANCE;

        // The delete button appears only when the plugin manager reads true for "addDeleteButton".
        if (capturePluginManager.readBoolean(mContext, "addDeleteButton")) {
            View toolbarDeleteContainer = toolBarContainer.findViewById(R.id.tool_button_delete_container);
            toolbarDeleteContainer.setVisibility(View.VISIBLE);
            View deleteButton = toolBarContainer.findViewById(R.id.tool_button_delete);
            deleteButton.setTooltipText(mContext.getString(R.string.notification_delete));
            deleteButton.setOnClickListener(mButtonClickListener);
            deleteButton.setOnKeyListener(bottomToolbarKeyListener);
            ViewHelper.addButtonAccessibilityDelegate(deleteButton);
        }
        // The thumbnail has haptic feedback turned off and shares the toolbar click listener; its
        // long click goes to the thumbnail long-click listener.
        mThumbAnimationView.setHapticFeedbackEnabled(false);
        mThumbAnimationView.setOnClickListener(mButtonClickListener);
        mThumbAnimationView.setOnLongClickListener(mThumbnailLongClickListener);
        // Partial capture shows the partial image container, whose partial_image child
        // playPreviewImageShowAnimation fades in.
        if (partialCapture) {
            Log.i(TAG, "setupActionListener : Partial capture mode enabled");
            View partialImage = rootView.findViewById(R.id.partial_image_container_layout);
            partialImage.setVisibility(View.VISIBLE);
        }
    }

    public void setupToolbar(MainUiScrollTips mainUiScrollTips, boolean hasScroll, boolean partialCapture) {
        // Must run first: it sets mToolbarWidth, mToolbarPositionX and mIsThumbnailLocationLeft,
        // which setToolBarButtonMargin and the later animation and popup math read.
        updateToolbarLocation();
        boolean tagScrollCapture = showTag();
        mThumbAnimationView = (RevealImageView) mRootView.findViewById(R.id.thumb_animation_view);
        // Both layouts are held as MultiWindowAnimationLayout. animateToolbarForMultiWindow later
        // casts to SplitAnimationLayout or CueAnimationLayout using the same flag, so the flag and
        // the layout must agree.
        if (Rune.SUPPORT_CAPTURE_TOOLBAR_NEW_SPLIT_WINDOW_ANIMATION) {
            mMultiWindowAnimationLayout = mRootView.findViewById(R.id.split_animation_border_effect);
        } else {
            mMultiWindowAnimationLayout = mRootView.findViewById(R.id.window_cue_animation_view);
        }
        mToolbarContainer = mRootView.findViewById(R.id.scroll_capture_action_button_stand_alone_container);
        mScrollButton = (View) mToolbarContainer.findViewById(R.id.tool_button_scroll);
        mCaptureAiButtonLayout = mRootView.findViewById(R.id.vision_text_layout);
        mSmartSelectButton = (View) mToolbarContainer.findViewById(R.id.tool_button_smart_select);
        View toolbarBlurBackground = (View) mToolbarContainer.findViewById(R.id.screenshot_toolbar_blur_background);
        Resources resources = mContext.getResources();
        // The toolbar's background view gets a rounded partial window blur with the standalone
        // shape radius and background colour.
        ViewHelper.setPartialBlurForWindow(toolbarBlurBackground, resources.getDimensionPixelSize(R.dimen.stand_alone_capture_shape_radius), mContext.getColor(R.color.capture_standalone_background));

        setupActionListener(mRootView, tagScrollCapture, hasScroll, mainUiScrollTips, partialCapture);
        // Runs last because it needs mMultiWindowAnimationLayout and mCaptureAiButtonLayout
        // resolved above and the position values from updateToolbarLocation.
        setToolBarButtonMargin();
    }

    public void showCaptureAiActionLayout(ActionManager textExtractionManager) {
        mCaptureAiButtonLayout.setVisibility(View.VISIBLE);

        View actionLayoutContainer = mCaptureAiButtonLayout.findViewById(R.id.capture_ai_action_button_container);
        View actionLayout = mCaptureAiButtonLayout.findViewById(R.id.capture_ai_action_button);
        actionLayout.setVisibility(View.VISIBLE);

        TextView titleView = mCaptureAiButtonLayout.findViewById(R.id.capture_ai_action_button_title);
        titleView.setText(textExtractionManager.getTitle());
        // The title's own description and tooltip are cleared so that only the action layout,
        // which receives the title text further down, carries them.
        titleView.setContentDescription("");
        titleView.setTooltipText("");

        // Title text size is the dimension value divided by the font scale
        Resources res = mContext.getResources();
        float fontSize = res.getDimensionPixelOffset(R.dimen.capture_ai_capture_main_content_dialog_tag_font_size);
        // For example, a 42 px dimension at font scale 1.5 gives 28 px, and at scale 1.0 it stays
        // 42 px.
        fontSize = fontSize / res.getConfiguration().fontScale;
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);

        int vision_text_container_margin_end_from_toolbar = res.getDimensionPixelSize(R.dimen.vision_text_layout_container_size);
        Point screenSize = DeviceUtils.getFullScreenSize(mContext);
        int actionLayoutWidth;
        int actionLayoutMarginStart;
        // Large screens, tablets, desktop mode and landscape give the capsule the toolbar width,
        // centred on the full screen width.
        if (DeviceUtils.isLargeScreen(mContext) || DeviceUtils.isTablet() || mIsUiDisplayedInDex || res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            actionLayoutWidth = mToolbarWidth;
            // For example, with a 1080 px screen and an 840 px toolbar this gives (1080 - 840) / 2 =
            // 120.
            actionLayoutMarginStart = (screenSize.x - actionLayoutWidth) / 2;
        } else {
            // In phone portrait the capsule starts after the thumbnail. For example, a 24 px
            // margin and a 200 px thumbnail give a start of 224, and the width is 1080 - 224 - 96
            // container size - 24 = 736.
            int thumbnailMarginStart = res.getDimensionPixelSize(R.dimen.capture_main_ui_thumbnail_margin_start);
            int thumbnailWidth = res.getDimensionPixelSize(R.dimen.stand_alone_thumbnail_width);
            actionLayoutMarginStart = thumbnailWidth + thumbnailMarginStart;
            actionLayoutWidth = screenSize.x - actionLayoutMarginStart - vision_text_container_margin_end_from_toolbar - thumbnailMarginStart;
        }
        // The direction comes from the default locale, not from the view's resolved layout
        // direction. The same start value goes to the left edge in left-to-right locales and to
        // the right edge otherwise.
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_LTR) {
            actionLayoutContainer.setLeft(actionLayoutMarginStart);
        } else {
            actionLayoutContainer.setRight(actionLayoutMarginStart);
        }
        FrameLayout.LayoutParams actionLayoutContainerParams = (FrameLayout.LayoutParams) actionLayoutContainer.getLayoutParams();
        // The width is applied through the layout params, and both views then request layout so
        // the new width is measured.
        actionLayoutContainerParams.width = actionLayoutWidth;
        actionLayoutContainer.setLayoutParams(actionLayoutContainerParams);
        actionLayoutContainer.requestLayout();
        actionLayout.requestLayout();

        actionLayout.setContentDescription(titleView.getText());
        actionLayout.setTooltipText(titleView.getText());

        AppCompatImageView actionImage = mCaptureAiButtonLayout.findViewById(R.id.capture_ai_action_button_icon);
        Uri uri = textExtractionManager.getIconUri();
        actionImage.setImageURI(uri);

        mCaptureAiButtonLayout.invalidate();
        // The capsule animation receives the same width computed above, so it ends at the laid-out
        // size.
        ToolbarAnimator.showCapsule(mContext, actionLayout, titleView, mToolbarContainer, actionLayoutWidth);
        // Tapping runs the manager's action and then closes the UI through runCaptureAiAction.
        actionLayout.setOnClickListener(view -> runCaptureAiAction(textExtractionManager, view));
    }

    public void showGuidePopUp(View baseLayout, boolean isOnceMoreTab) {
        // On the once-more tab only the scroll capture screen log is sent, and no popup is built.
        if (isOnceMoreTab) {
            SamsungAnalyticsUtils.sendScrollCaptureScreenLog();
            return;
        }

        Point screenSize = DeviceUtils.getRealScreenSize(getWindowContext());
        Resources resources = mContext.getResources();
        int margin = resources.getDimensionPixelSize(R.dimen.stand_alone_main_toolbar_margin_horizontal);
        int thumbnailWidth = resources.getDimensionPixelSize(R.dimen.stand_alone_capture_thumb_width);
        int thumbnailStartMargin = resources.getDimensionPixelSize(R.dimen.stand_alone_capture_thumb_start_margin);
        // From here thumbnailWidth includes its start margin, so the toolbar and bubble math below
        // count both.
        thumbnailWidth += thumbnailStartMargin;
        // For example, a 1080 px screen, toolbar position 120, a 16 px margin and a 176 px
        // thumbnail span give 1080 - 240 - 32 - 176 = 632 px.
        int toolbarWidth = screenSize.x - (mToolbarPositionX * 2) - (margin * 2) - thumbnailWidth;
        ViewGroup toolBarContainer = baseLayout.findViewById(R.id.toolbar_btn_container);
        int visibleCount = 0;
        int childCount = toolBarContainer.getChildCount();
        int buttonWidth = 0;
        for (int i = 0; i < childCount; ++i) {
            View child = toolBarContainer.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                visibleCount++;
            }
        }
        // With no visible children buttonWidth stays 0 instead of dividing by zero. For example,
        // 632 px over 4 visible buttons gives 158 each.
        if (visibleCount != 0) {
            buttonWidth = toolbarWidth / visibleCount;
        }
        ViewStub stub = (ViewStub) baseLayout.findViewById(R.id.scroll_capture_guide_popup);
        // The stub is in the tree only until its first inflation; after that the popup already
        // held in mGuideTourPopup is reused.
        if (stub != null) {
            setGuideTourPopup(stub.inflate());
        }
        View sideBubble = mGuideTourPopup.findViewById(R.id.scroll_capture_guided_tour_popup_side_bubble);
        LinearLayout.LayoutParams sideBubbleParams = (LinearLayout.LayoutParams) sideBubble.getLayoutParams();
        ViewGroup.LayoutParams layoutParams = mGuideTourPopup.getLayoutParams();
        // The percentage is multiplied before dividing, so integer math keeps precision. For
        // example, 80 * 1080 / 100 = 864 px.
        layoutParams.width = baseLayout.getResources().getInteger(R.integer.scroll_capture_guide_popup_percent) * screenSize.x / 100;
        mGuideTourPopup.setPaddingRelative(mToolbarPositionX, 0, 0, 0);
        mGuideTourPopup.setLayoutParams(layoutParams);

        // The bubble reaches half a button past the thumbnail span: 158 / 2 + 176 = 255, plus a 16
        // px margin gives 271 px.
        int sideBubbleWidth = (buttonWidth / 2) + thumbnailWidth;
        sideBubbleParams.width = sideBubbleWidth + margin;
        sideBubble.setLayoutParams(sideBubbleParams);

        float fontScale = Settings.System.getFloat(mContext.getContentResolver(), Settings.System.FONT_SCALE, 1f);
        float contentTextSize = resources.getDimensionPixelSize(R.dimen.pin_guided_tour_popup_content_text_size);
        TextView contentTextView = mGuideTourPopup.findViewById(R.id.scroll_capture_guided_tour_popup_content_text);

        // Only font scales above 1.5 shrink the text, by 1.5 / fontScale. For example, 42 px at
        // scale 2.0 becomes 31.5 px, and any scale up to 1.5 leaves it unchanged.
        if (fontScale > 1.5f) {
            contentTextSize = contentTextSize * 1.5f / fontScale;
        }
        contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
        mMainUiAnimator.startAlphaAnimation(1001, 400, null, mGuideTourPopup);
        mGuideTourPopup.setOnTouchListener(new PinTouchListener(3));
    }

    public void showSmartCaptureGuidePopUp(long startDelay) {
        // Skipped when InitCaptureToolbarLayout chose to hide the popup. It also does nothing if
        // the popup was never inflated or was already dismissed.
        if (mShouldHideGuidedTourPopup) return;

        if (mSmartSelectGuideTourPopup != null) {
            mMainUiAnimator.startShowGuidePopupAnimation(mSmartSelectGuideTourPopup, startDelay);
        }
    }

    public void showTextExtractionButton(long singleAnimationDurationMs, Runnable runnable) {
        // Makes the capsule layout visible, fades in the gradient behind the button, blurs the
        // button, fades in the icon and scales the button, then wires the click.
        mCaptureAiButtonLayout.setVisibility(View.VISIBLE);

        View textExtractionButton = mCaptureAiButtonLayout.findViewById(R.id.vision_text_button);
        VisionTextBackgroundView gaussianGradationBackground = mCaptureAiButtonLayout.findViewById(R.id.vision_text_button_gradient);
        gaussianGradationBackground.setVisibility(View.VISIBLE);
        // The gradient and the icon fade share the same interpolator curve and the same 350 ms
        // argument, so they move together.
        gaussianGradationBackground.fadeIn(singleAnimationDurationMs, 350L, new PathInterpolator(0.17f, 0.89f, 0.32f, 1.1f));
        ViewHelper.addButtonAccessibilityDelegate(textExtractionButton);

        Resources resources = mContext.getResources();
        float visionTextRadius = resources.getDimension(R.dimen.vision_text_button_radius);
        int color = resources.getColor(R.color.capture_standalone_background, null);
        ViewHelper.setPartialBlurForWindow(textExtractionButton, visionTextRadius, color);

        ImageView textExtractionButtonIcon = mRootView.findViewById(R.id.vision_text_icon);
        ToolbarAnimator.fadeInOut(
                new View[]{textExtractionButtonIcon},
                350L,
                singleAnimationDurationMs,
                0f,
                1f,
                new PathInterpolator(0.17f, 0.89f, 0.32f, 1.1f),
                new NoOpAnimationCallback(1),
                new NoOpAnimationCallback(2)
        );

        ScaleAnimation inOutScaleAnimation = ViewHelper.getScaleAnimation(singleAnimationDurationMs);

        // With animations removed, the icon is shown at once instead of scaling the button
        if (AnimationUtils.INSTANCE.isRemoveAnimationOn(mContext)) {
            textExtractionButtonIcon.setAlpha(1f);
        } else {
            textExtractionButton.startAnimation(inOutScaleAnimation);
        }

        // The click listener is attached only after the animations are started, so no tap is wired
        // before the button is shown.
        setTextExtractionButtonClickListener(runnable);
    }

    public void startScroll(boolean isLongPress, View baseLayout) {
        Log.d(TAG, "startScroll :: longClick : " + isLongPress);
        View guidePopup = baseLayout.findViewById(R.id.scroll_capture_guided_tour_popup);
        // The guide popup counts as shown only when found in the layout and VISIBLE.
        boolean isShowGuidePopup = guidePopup != null && guidePopup.getVisibility() == View.VISIBLE;
        // The auto-close timer is cancelled before anything else so the UI cannot close during the
        // scroll.
        mListenerForOtherOperation.onCancelAutoUiCloseTimer();
        if (isShowGuidePopup) {
            if (!isLongPress) {
                SamsungAnalyticsUtils.sendScrollCaptureScreenLog();
            }
            // When that guide popup is visible, a tap also sends the screen log, a long press
            // skips the log, and in both cases the smart-select guide popup is dismissed.
            dismissSmartSelectGuidedTourPopup();
        }
        // Smart select is switched off for the rest of the session and its icon alpha set to
        // (int)(0.2 * 255) = 51.
        if (mSmartSelectButton.isEnabled()) {
            mSmartSelectButton.setEnabled(false);
            ImageView ssIcon = mSmartSelectButton.findViewById(R.id.tool_button_smart_select_icon);
            ssIcon.setImageAlpha((int) (0.2f * 255));
        }
        // The capsule layout is hidden before the listener starts scrolling and composing.
        mCaptureAiButtonLayout.setVisibility(View.GONE);
        mListenerForOtherOperation.onScrollOnePageAndCompose(isLongPress);
    }

    public void startToolbarAnimation(Bitmap orgImage, boolean hasCueRect, long singleAnimationDurationMs) {
        // With a cue rect the multi-window animation runs and the scroll button is dimmed at once;
        // otherwise the single thumbnail animation runs.
        if (hasCueRect) {
            animateToolbarForMultiWindow(orgImage, singleAnimationDurationMs);
            setThumbnailDim();
        } else {
            animateToolbar(orgImage, singleAnimationDurationMs);
        }
        // The 400 ms auto-close timer is registered only when no smart-select guide popup exists.
        // With a popup, onBaseLayoutTouch registers a 3500 ms timer after the popup is dismissed.
        if (mSmartSelectGuideTourPopup == null) {
            mListenerForOtherOperation.onRegisterAutoUiCloseTimer(SCROLL_ALPHA_DELAY);
        }
    }

    private void animateToolbar(Bitmap orgImage, long singleAnimationDurationMs) {
        // The wide configuration is tablet landscape or desktop mode.
        boolean isSupportedConfiguration = DeviceUtils.isTablet() && (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        isSupportedConfiguration = isSupportedConfiguration || mIsUiDisplayedInDex;
        RevealImageView revealImageView = mThumbAnimationView;
        boolean isSupportedOrientation = mIsThumbnailLocationLeft;
        int xPosition = 0;

        // When the thumbnail sits beside the toolbar it is offset by the toolbar position minus
        // the thumbnail-toolbar margin, for example 300 - 24 = 276; otherwise the offset stays 0.
        if (isSupportedOrientation) {
            xPosition = mToolbarPositionX - mThumbnailToolbarMargin;
        }

        mMainUiAnimator.thumbScaleAnimation(
                revealImageView,
                orgImage,
                null,
                isSupportedOrientation,
                isSupportedConfiguration,
                xPosition,
                true,
                singleAnimationDurationMs
        );
        mMainUiAnimator.splashAnimation(mToolbarContainer, mToolbarWidth, mCaptureAiButtonLayout, singleAnimationDurationMs);
        // The guide popup appears after the animation plus 400 ms, for example 500 + 400 = 900 ms.
        showSmartCaptureGuidePopUp(singleAnimationDurationMs + SCROLL_ALPHA_DELAY);
    }

    private void animateToolbarForMultiWindow(Bitmap orgImage, long singleAnimationDurationMs) {
        // The new layout clips the bounds to the system-bar insets; the old layout shifts them and
        // clips to the bitmap's size.
        if (isNewSplitAnimationLayout()) {
            intersectRectsByNavigationAndStatusBarInset(mMultiWindowBounds);
        } else {
            Rect bound = new Rect(0, 0, orgImage.getWidth(), orgImage.getHeight());
            offsetForStatusAndNavigation(mMultiWindowBounds, bound);
        }
        // Thumbnail side, bitmap and adjusted bounds are set before the layout is made visible and
        // animated.
        mMultiWindowAnimationLayout.setThumbnailLocationLeft(mIsThumbnailLocationLeft);
        mMultiWindowAnimationLayout.setMultiWindowInfo(orgImage, mMultiWindowBounds);
        mMultiWindowAnimationLayout.setVisibility(View.VISIBLE);
        // Cue taps open the editor on that window's rect, and long presses start a drag through
        // the shared thumbnail long-click listener.
        mMultiWindowAnimationLayout.setOnCueClickListener(new ToolbarClickListener(this, 0));
        mMultiWindowAnimationLayout.setOnCueLongClickListener(mThumbnailLongClickListener);
        if (isNewSplitAnimationLayout()) {
            // The new layout also runs the toolbar splash here; the old cue animation is given the
            // toolbar container instead.
            mMainUiAnimator.startSplitWindowThumbVisibilityAnimation((SplitAnimationLayout) mMultiWindowAnimationLayout);
            mMainUiAnimator.splashAnimation(mToolbarContainer, mToolbarWidth, mCaptureAiButtonLayout, singleAnimationDurationMs);
        } else {
            mMainUiAnimator.startCueThumbVisibilityAnimation((CueAnimationLayout) mMultiWindowAnimationLayout, mToolbarContainer);
        }
    }

    // Entry points used by the listener classes created for this controller.
    public static boolean accessConsumeSetupTouch(View view, MotionEvent event) {
        return consumeSetupTouch(view, event);
    }

    public static boolean accessPlayButtonPressAnimation(ScreenshotToolbarContainerController controller, View view) {
        return controller.playButtonPressAnimation(view);
    }

    public static boolean accessConsumeGuidePopUpTouch(View view, MotionEvent event) {
        return consumeGuidePopUpTouch(view, event);
    }

    public static int accessCompareRectsByPosition(Rect r1, Rect r2) {
        return compareRectsByPosition(r1, r2);
    }

    public static void accessDispatchToolbarButtonClick(ScreenshotToolbarContainerController controller, View view) {
        controller.dispatchToolbarButtonClick(view);
    }

    public static void accessRunCaptureAiAction(ScreenshotToolbarContainerController controller, ActionManager textExtractionAction, View view) {
        controller.runCaptureAiAction(textExtractionAction, view);
    }

    public static void accessStartImageDragFromView(ScreenshotToolbarContainerController controller, View view) {
        controller.startImageDragFromView(view);
    }

    public static void accessOnTextExtractionButtonClick(ScreenshotToolbarContainerController controller, Runnable runnable, View view) {
        controller.onTextExtractionButtonClick(runnable, view);
    }

    public static Unit accessReturnNullUnitForTextExtraction() {
        return returnNullUnitForTextExtraction();
    }

    public static void accessOnMultiWindowCueClick(ScreenshotToolbarContainerController controller, View view) {
        controller.onMultiWindowCueClick(view);
    }

    public static boolean accessConsumeActionListenerTouch(View view, MotionEvent event) {
        return consumeActionListenerTouch(view, event);
    }

    public static void accessOnScrollButtonClick(ScreenshotToolbarContainerController controller, View view) {
        controller.onScrollButtonClick(view);
    }

    public static void accessFadeInScrollButton(ScreenshotToolbarContainerController controller) {
        controller.fadeInScrollButton();
    }

    public static boolean accessOnScrollButtonLongClick(ScreenshotToolbarContainerController controller, View view) {
        return controller.onScrollButtonLongClick(view);
    }

    public static boolean accessOnBaseLayoutTouch(ScreenshotToolbarContainerController controller, View view, MotionEvent event) {
        return controller.onBaseLayoutTouch(view, event);
    }

    public static Unit accessReturnNullUnit() {
        return returnNullUnit();
    }

    public static boolean accessConsumeSmartCaptureGuideTouch(View view, MotionEvent event) {
        return consumeSmartCaptureGuideTouch(view, event);
    }

    public static boolean accessOnToolbarKeyUp(ScreenshotToolbarContainerController controller, View view, int keyCode, KeyEvent event) {
        return controller.onToolbarKeyUp(view, keyCode, event);
    }

    private static int compareRectsByPosition(Rect r1, Rect r2) {
        // Orders by top, then by left; equal top and left returns 0 whatever the sizes. For
        // example, (top 0, left 540) against (top 0, left 0) gives 1, and top 0 against top 1200
        // gives -1.
        if (r1.top < r2.top) {
            return -1;
        } else if (r1.top == r2.top && r1.left < r2.left) {
            return -1;
        } else if (r1.top == r2.top && r1.left == r2.left) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * These four touch handlers each return true, so every touch given to them is consumed and not
     * passed on.
     */
    private static boolean consumeActionListenerTouch(View v, MotionEvent event) {
        return true;
    }

    private static boolean consumeGuidePopUpTouch(View v, MotionEvent event) {
        return true;
    }

    private static boolean consumeSetupTouch(View v, MotionEvent event) {
        return true;
    }

    private static boolean consumeSmartCaptureGuideTouch(View v, MotionEvent event) {
        return true;
    }

    private void dispatchToolbarButtonClick(View view) {
        // The timer is cancelled and the popup dismissed first. The tapped view then loses its
        // click listener, so a repeated tap on the same button cannot dispatch twice.
        mListenerForOtherOperation.onCancelAutoUiCloseTimer();
        dismissSmartSelectGuidedTourPopup();
        view.setOnClickListener(null);
        int viewId = view.getId();
        // The scroll-captured bitmap is passed only when the listener reports one; otherwise each
        // callback gets null and works from the saved screenshot.
        Bitmap partialBitmap = mListenerForOtherOperation.haveScrollCapturedImage() ? mListenerForOtherOperation.getScrollCapturedBitmap() : null;

        // An id not listed below falls through, and only the timer cancel, the popup dismiss and
        // the listener removal above take effect.
        if (viewId == R.id.thumb_animation_view) {
            buttonClickListener.onClickThumbnailButton(partialBitmap);
        } else if (viewId == R.id.tool_button_drawing) {
            buttonClickListener.onClickEditorButton(partialBitmap, null);
        } else if (viewId == R.id.tool_button_tag) {
            buttonClickListener.onClickHashTagButton(partialBitmap);
        } else if (viewId == R.id.tool_button_share) {
            buttonClickListener.onClickShareButton(partialBitmap);
        }  else if (viewId == R.id.tool_button_smart_select) {
            buttonClickListener.onClickSmartSelectButton(partialBitmap);
        } else if (viewId == R.id.tool_button_delete) {
            buttonClickListener.onClickDeleteButton(partialBitmap);
        }
    }

    private void startDragCancelService() {
        // An explicit intent to a service class inside this app's own package, started as the
        // focused user.
        Intent serviceIntent = new Intent();
        serviceIntent.setClassName(mContext.getPackageName(), "com.samsung.android.app.smartcapture.screenshot.DragCancelForMainUiService");
        int focusedUserId = DeviceUtils.getFocusedUserId(mContext);
        Log.i(TAG, "focusedUserId : " + focusedUserId);
        UserHandle userHandle = DeviceUtils.createUserHandle(focusedUserId);
        final Context context = mContext;
        SepWrapper.Context.semStartServiceAsUser(context, serviceIntent, userHandle);
    }

    private Context getWindowContext() {
        Context context = mContext;
        // A window context of application-overlay type on this context's current display; screen
        // size and window bounds are read through it.
        Context displayContext = DeviceUtils.getDisplayContext(context, context.getDisplay().getDisplayId());
        return SepWrapper.Context.createWindowContext(displayContext, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, null);
    }

    private int initButtonLayout(View baseLayout, Resources resources, Point screenSize) {

        ViewGroup oneBtnContainer = baseLayout.findViewById(R.id.scroll_capture_action_button_stand_alone_container);
        LinearLayout.LayoutParams oneBtnContainerParams = (LinearLayout.LayoutParams) oneBtnContainer.getLayoutParams();
        int buttonMarginHorizontal = resources.getDimensionPixelSize(R.dimen.stand_alone_main_toolbar_margin_horizontal);
        // The stand-alone container gets equal left and right margins from the horizontal toolbar
        // margin dimension.
        oneBtnContainerParams.leftMargin = oneBtnContainerParams.rightMargin = buttonMarginHorizontal;
        oneBtnContainer.setLayoutParams(oneBtnContainerParams);

        ViewGroup toolBarContainer = baseLayout.findViewById(R.id.toolbar_btn_container);
        int visibleCount = 0;
        int childCount = toolBarContainer.getChildCount();

        for (int i = 0; i < childCount; ++i) {
            View view = toolBarContainer.getChildAt(i);
            if (view.getVisibility() == View.VISIBLE) {
                visibleCount++;
            }
        }

        int toolbarPadding;

        // Four or fewer visible buttons use the wider padding dimension and five or more use the
        // other one.
        if (visibleCount <= 4) {
            toolbarPadding = resources.getDimensionPixelSize(R.dimen.stand_alone_main_toolbar_padding_horizontal_4);
        } else {
            toolbarPadding = resources.getDimensionPixelSize(R.dimen.stand_alone_main_toolbar_padding_horizontal_5);
        }
        toolBarContainer.setPadding(toolbarPadding, 0, toolbarPadding, 0);

        // For example, a 1080 px screen, toolbar position 120 and 24 px padding give 1080 - 288 =
        // 792 px, or 198 px per button when four are visible; zero visible leaves 0.
        int toolbarWidth = screenSize.x - ((mToolbarPositionX + toolbarPadding) * 2);
        int buttonWidth = 0;
        if (visibleCount != 0) {
            buttonWidth = (toolbarWidth) / visibleCount;
        }

        return buttonWidth;
    }

    private void intersectRectsByNavigationAndStatusBarInset(List<Rect> rects) {
        // Runs only when hiding of status and navigation bars is enabled; otherwise the bounds
        // pass through unchanged.
        if (DeviceUtils.isHideStatusNavigationBarEnabled(mContext)) {
            Point pivot = DeviceUtils.getFullScreenSize(mContext);
            Insets suggestedInset = DeviceUtils.getWindowInsets(mContext, WindowInsets.Type.systemBars() | WindowInsets.Type.navigationBars());
            // Area left after removing the insets, for example a 1080 x 2340 screen with an 80 px
            // top and 48 px bottom gives (0, 80, 1080, 2292).
            Rect suggestedRect = new Rect(suggestedInset.left, suggestedInset.top, pivot.x - suggestedInset.right, pivot.y - suggestedInset.bottom);
            Log.i(TAG, "inset = " + suggestedInset + ", suggested rect size = " + suggestedRect);
            rects.forEach(rect -> {
                // Clip each rect to the area inside the insets, then move it to that area's origin
                rect.intersect(suggestedRect);
                // A rect (0, 0, 1080, 1170) becomes (0, 80, 1080, 1170) and then (0, 0, 1080,
                // 1090). A rect that does not overlap is left unchanged by intersect but is still
                // shifted.
                rect.offset(-suggestedInset.left, -suggestedInset.top);
            });
        }
    }

    private static Unit returnNullUnit() {
        return null;
    }

    private static Unit returnNullUnitForTextExtraction() {
        return null;
    }

    private void offsetForStatusAndNavigation(List<Rect> rects, Rect bound) {
        // Runs only when hiding of status and navigation bars is enabled. It needs a non-empty
        // list, since the first rect's top is read.
        if (DeviceUtils.isHideStatusNavigationBarEnabled(mContext)) {
            // Only ROTATION_270 shifts x, left by the navigation bar height; other rotations keep
            // x.
            int navigationBarHeight = mGlobalScreenshotParams.getRotation() == Surface.ROTATION_270 ? -NavigationBarUtils.getNavigationBarHeight(mContext) : 0;
            // Because init sorted the list, element 0 is the topmost rect, and shifting by its
            // negative top moves it to y = 0.
            int topMost = -rects.get(0).top;

            rects.forEach(rect -> {
                rect.offset(navigationBarHeight, topMost);
                // For example, with a 48 px bar and top 80, (0, 80, 1080, 1170) becomes (-48, 0,
                // 1032, 1090) and is clipped to (0, 0, 1032, 1090) by the bitmap bound.
                rect.intersect(bound);
            });
        }
    }

    private void onMultiWindowCueClick(View view) {
        mListenerForOtherOperation.onCancelAutoUiCloseTimer();
        SamsungAnalyticsUtils.sendMultiWindowThumbnailEventLog("Tap");
        Log.i(TAG, "mWindowCueClickListener: onClickEditButton");
        // The editor gets no bitmap, only the image rect of the tapped cue, so it opens on that
        // window's region.
        buttonClickListener.onClickEditorButton(null, mMultiWindowAnimationLayout.getImageRect(view));
    }

    private boolean onToolbarKeyUp(View view, int keyCode, KeyEvent event) {
        mListenerForOtherOperation.onKeyUp(keyCode, event);
        // Returns false so the key event keeps its default handling after the listener has seen
        // it.
        return false;
    }

    private void onScrollButtonClick(View view) {
        // A tap starts scrolling, dims the scroll button, dismisses the guide popup and cancels
        // the timer and any pending text extraction.
        startScroll(false, mRootView);
        setThumbnailDim();
        dismissSmartSelectGuidedTourPopup();
        mListenerForOtherOperation.onCancelAutoUiCloseTimer();
        mListenerForOtherOperation.onCancelTextExtractionAsyncTask();
    }

    private boolean onScrollButtonLongClick(View view) {
        // A long press scrolls and dims too, and returns true so no click follows the long press.
        startScroll(true, this.mRootView);
        setThumbnailDim();
        mListenerForOtherOperation.onCancelTextExtractionAsyncTask();
        return true;
    }

    private boolean onBaseLayoutTouch(View view, MotionEvent event) {
        // Only ACTION_UP acts. Returning true for every event keeps the gesture coming to this
        // view, so the UP is delivered.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Log.i(TAG, "setupActionListener : Touch up event arrived to base layout");
            // While the smart-select guide popup is present, the first tap only dismisses it and
            // restarts a 3500 ms auto-close timer instead of closing.
            if (mSmartSelectGuideTourPopup != null) {
                dismissSmartSelectGuidedTourPopup();
                mListenerForOtherOperation.onRegisterAutoUiCloseTimer(3500);
            } else {
                // The close log is sent only when the listener reports that the UI closed.
                if (mListenerForOtherOperation.onCloseUi(true)) {
                    SamsungAnalyticsUtils.sendCloseEventLog("Empty");
                    dismissSmartSelectGuidedTourPopup();
                }
            }
        }
        return true;
    }

    private void runCaptureAiAction(ActionManager textExtractionAction, View view) {
        Log.i(TAG, "TextExtraction icon clicked");
        // The action runs first and the UI is closed afterwards with true.
        textExtractionAction.runAction();
        mListenerForOtherOperation.onCloseUi(true);
    }

    private void onTextExtractionButtonClick(Runnable runnable, View view) {
        // The capsule layout's click listener is cleared before the runnable runs.
        mCaptureAiButtonLayout.setOnClickListener(null);
        runnable.run();
    }

    private void fadeInScrollButton() {
        // Restores full opacity after the 400 ms delay over 200 ms.
        mScrollButton.animate().alpha(1f).setStartDelay(SCROLL_ALPHA_DELAY).setDuration(SCROLL_ALPHA_IN_DURATION).start();
    }

    private void startImageDragFromView(View view) {
        startImageDrag(view);
    }

    private boolean playButtonPressAnimation(View view) {
        // Scales to 0.85 over 300 ms with a sine interpolator; the reveal view uses its own
        // scaleAnimation and other views use a property animator. Both run the same end action,
        // and returning true consumes the long click.
        float scale = 0.85f;
        int duration = 300;
        SineInOut60 interpolator = new SineInOut60();
        ActionRunnable endAction = new ActionRunnable(5, this, view);

        if (view instanceof RevealImageView) {
            RevealImageView revealImageView = (RevealImageView) view;
            revealImageView.setAnimationInterpolator(interpolator);
            revealImageView.scaleAnimation(scale, 0, duration, null, false, endAction);
        } else {
            view.animate().scaleX(scale).scaleY(scale).setDuration(duration).setInterpolator(interpolator).withEndAction(endAction).start();
        }

        return true;
    }

    private void startImageDrag(View view) {
        String path;
        // A view with no tag drags the original screenshot file. A tagged view, a multi-window
        // cue, first saves its window bitmap to a new path, and the drag is abandoned if that save
        // fails.
        if (view.getTag() == null) {
            path = mOrgImageFilePathName;
        } else {
            path = FileUtils.createMultiWindowImagePath(mContext);
            if (!ImageUtils.saveWindowBitmap(path, mMultiWindowAnimationLayout.getImageBitmap(view))) {
                return;
            }
        }
        DragDropControlUtils dropUtils = new DragDropControlUtils(mContext, view, path);
        // The drag carries the file as "image/jpeg". The drag-cancel service starts next, and the
        // UI is closed with false afterwards.
        dropUtils.startDrag("mainUiDragUri", "image/jpeg");
        startDragCancelService();
        SamsungAnalyticsUtils.sendMultiWindowThumbnailEventLog("Tap&Hold");
        mListenerForOtherOperation.onCloseUi(false);
    }

    private void updateToolbarLocation() {
        Resources resources = mContext.getResources();
        Context displayContext = getWindowContext();
        Rect visibleDisplayRect = DeviceUtils.getWindowBounds(displayContext, false);
        // Sizes come from the visible window bounds of the display's window context, not from the
        // full screen.
        Point pivot = new Point(visibleDisplayRect.width(), visibleDisplayRect.height());
        mToolbarWidth = ToolbarHelper.getToolbarWidth(mContext, pivot);
        View container = mRootView.findViewById(R.id.scroll_capture_action_button_stand_alone_container);
        if (mIsUiDisplayedInDex) {
            Log.i(TAG, "onAttachedToWindow : Desktop mode enabled");
            mToolbarWidth = resources.getDimensionPixelSize(R.dimen.stand_alone_main_toolbar_width_for_desktop_mode);
        }
        // The container's layout width is set to 0 before its position is worked out.
        container.getLayoutParams().width = 0;
        mThumbnailWidth = resources.getDimensionPixelSize(R.dimen.stand_alone_thumbnail_width);
        mThumbnailToolbarMargin = resources.getDimensionPixelOffset(R.dimen.stand_alone_thumbnail_toolbar_start_margin);
        // For example, a 1080 px window with an 840 px toolbar gives (1080 - 840) / 2 = 120.
        mToolbarPositionX = (pivot.x - mToolbarWidth) / 2;
        int thumbnailToolbarMargin = resources.getDimensionPixelOffset(R.dimen.stand_alone_thumbnail_toolbar_end_margin);
        // With a 160 px thumbnail and 16 px margins on each side, 120 - 160 - 16 - 16 = -72, so
        // the thumbnail is not beside the toolbar; on a 2560 px window with a 1200 px toolbar, 680
        // - 192 is at least 0, so it is.
        mIsThumbnailLocationLeft = mToolbarPositionX - mThumbnailWidth - mThumbnailToolbarMargin - thumbnailToolbarMargin >= 0;
    }

    private boolean showTag() {
        // The tag button depends only on whether this package is installed.
        boolean isTagServiceAvailable = PackageUtils.isPackageInstalled(mContext, "com.samsung.android.service.tagservice");
        Log.d(TAG, "isTagServiceAvailable : " + isTagServiceAvailable);
        return isTagServiceAvailable;
    }

    public void InitCaptureToolbarLayout(View baseLayout, boolean isOnceMoreTab) {
        Point screenSize = DeviceUtils.getRealScreenSize(getWindowContext());
        Resources resources = mContext.getResources();
        // Reads mSmartSelectButton, so setupToolbar must already have run. The popup is hidden on
        // the once-more tab or when setupActionListener hid the smart select button.
        mShouldHideGuidedTourPopup = isOnceMoreTab || mSmartSelectButton.getVisibility() != View.VISIBLE;
        int toolbarButtonWidth = initButtonLayout(baseLayout, resources, screenSize);
        View actionButtonContainer = baseLayout.findViewById(R.id.toolbar_btn_container);
        // The start padding read here was just set by initButtonLayout, which is why that call
        // comes first.
        int actionLayoutMargin = actionButtonContainer.getPaddingStart();
        if (mShouldHideGuidedTourPopup) {
            SamsungAnalyticsUtils.sendScrollCaptureScreenLog();
        } else {
            prepareSmartCaptureGuidePopUp(baseLayout, actionLayoutMargin, toolbarButtonWidth);
        }
    }

    private void prepareSmartCaptureGuidePopUp(View baseLayout, int margin, int toolbarButtonWidth) {
        Point screenSize = DeviceUtils.getRealScreenSize(getWindowContext());
        Resources resources = mContext.getResources();
        ViewStub stub = (ViewStub) baseLayout.findViewById(R.id.smart_capture_guide_popup);
        // The stub exists only before its first inflation; afterwards the popup field is reused if
        // it still holds a popup.
        if (stub != null) {
            setSmartSelectGuideTourPopup(stub.inflate());
        }
        if (mSmartSelectGuideTourPopup != null) {
            View sideBubble = mSmartSelectGuideTourPopup.findViewById(R.id.smart_capture_guided_tour_popup_side_bubble_right);
            LinearLayout.LayoutParams sideBubbleParams = (LinearLayout.LayoutParams) sideBubble.getLayoutParams();
            ViewGroup.LayoutParams layoutParams = mSmartSelectGuideTourPopup.getLayoutParams();
            // For example, a percentage of 90 on a 1080 px screen gives 972 px; the end padding of
            // mToolbarPositionX lines the popup up with the toolbar's right edge.
            layoutParams.width = baseLayout.getResources().getInteger(R.integer.smart_capture_guide_popup_percent) * screenSize.x / 100;
            mSmartSelectGuideTourPopup.setPaddingRelative(0, 0, mToolbarPositionX, 0);
            mSmartSelectGuideTourPopup.setLayoutParams(layoutParams);
            // The right side bubble spans half a button plus the toolbar padding, for example 198
            // / 2 + 24 = 123 px.
            sideBubbleParams.width = (toolbarButtonWidth / 2) + margin;
            sideBubble.setLayoutParams(sideBubbleParams);

            float fontScale = Settings.System.getFloat(mContext.getContentResolver(), Settings.System.FONT_SCALE, 1f);
            float contentTextSize = resources.getDimensionPixelSize(R.dimen.pin_guided_tour_popup_content_text_size);
            TextView contentTextView = mSmartSelectGuideTourPopup.findViewById(R.id.smart_capture_guided_tour_popup_content_text);

            // Same clamp as the scroll guide: above font scale 1.5 the text shrinks by 1.5 /
            // fontScale.
            if (fontScale > 1.5f) {
                contentTextSize = contentTextSize * 1.5f / fontScale;
            }
            contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
            mSmartSelectGuideTourPopup.setOnTouchListener(new PinTouchListener(2));
        } else {
            Log.e(TAG, "mSmartSelectGuideTourPopup is null");
        }
    }

    public void dismissGuidedTourPopup() {
        // Does nothing when no popup is held. The popup is marked as not to be shown again, faded
        // out, and the field nulled so repeated calls do nothing.
        if (mGuideTourPopup != null) {
            setGuidedTourPopupPreferences("scroll_capture_guided_tour_popup", true);
            mMainUiAnimator.startAlphaAnimation(1002, SCROLL_ALPHA_DELAY, null, mGuideTourPopup);
            setGuideTourPopup(null);
        }
    }

    public void dismissSmartSelectGuidedTourPopup() {
        // Once this field is null, the next tap on the root closes the UI and
        // showSmartCaptureGuidePopUp returns without showing anything.
        if (mSmartSelectGuideTourPopup != null) {
            setGuidedTourPopupPreferences("smart_capture_guided_tour_popup", true);
            mMainUiAnimator.startHideGuidePopupAnimation(mSmartSelectGuideTourPopup);
            setSmartSelectGuideTourPopup(null);
        }
    }
}
