/*
 * Builds and drives the selection-mode toolbar for a screen-crop overlay. It wires up the
 * rectangle, lasso, oval, animation and pin buttons plus a collapse toggle, keeps their selected
 * state, elevation and accessibility labels in step with the mode in SmartSelectEnv, and reports
 * choices through SelectableModeChangeListener. Clicks pass through a short time guard, then
 * either pick a mode (which also toggles the toolbar between expanded and one-button collapsed
 * form), hide the toolbar, or toggle it directly. The collapsed flag, cached widths and margins
 * are shared by the animation, layout and hit-rect code. A one-time guide popup is shown after the
 * slide-in, and its dismissal is stored in shared preferences.
 */
package com.samsung.android.app.smartcapture.smartselect.view;

import android.view.animation.PathInterpolator;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowInsets;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.feature.FeatureUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.sep.SepWrapper;
import com.samsung.android.app.smartcapture.baseutil.view.CustomToast;
import com.samsung.android.app.smartcapture.baseutil.view.NavigationBarUtils;
import com.samsung.android.app.smartcapture.baseutil.view.TaskBarUtils;
import com.samsung.android.app.smartcapture.baseutil.view.ViewHelper;
import com.samsung.android.app.smartcapture.smartselect.R;
import com.samsung.android.app.smartcapture.smartselect.env.SmartSelectEnv;
import com.samsung.android.app.smartcapture.smartselect.preview.MoveAnimationSet;
import com.samsung.android.app.smartcapture.smartselect.util.SamsungAnalyticsUtil;
import com.samsung.android.app.smartcapture.smartselect.util.SmartClipUtils;
import com.samsung.android.app.smartcapture.toolbar.view.ToolbarHelper;
import com.samsung.android.view.animation.SineInOut80;

public class SelectableModeController implements View.OnClickListener {
    private static final String TAG = "SelectableModeController";
    /**
     * Private preferences file and boolean key that record whether the guide popup was dismissed;
     * a missing key reads as false, so the popup shows until a click dismisses it.
     */
    private static final String PREFERENCE_NAME = "smart_select_guided_tour_popup";
    private static final String PREFERENCE_KEY_DO_NOT_SHOW_AGAIN = "doNotShowAgainPopup";
    private View mToolbarLayout;
    private View mToastPopupContainer;
    private View mBlurView;
    private FrameLayout mRectBtnContainer;
    private FrameLayout mLassoBtnContainer;
    private FrameLayout mOvalBtnContainer;
    private FrameLayout mPinBtnContainer;
    private FrameLayout mAGifBtnContainer;
    private FrameLayout mCloseBtn;
    private Context mContext;
    private ImageView mTopMenuHandlerImage;
    private boolean mIsRTLMode;
    private View mGuidedTourPopup;
    private View mGuidedTourPopupText;
    private FrameLayout mTopMenuCloseBtnActionView;
    /**
     * Last seen orientation; onConfigChanged compares against it so layout is recomputed only when
     * the orientation really changes.
     */
    private int mOldOrientation;
    /**
     * Full toolbar width in pixels from ToolbarHelper; the button slot width and the collapsed
     * widths are derived from it minus mStartMargin and mEndMargin.
     */
    private int mToolbarWidth;
    private int mStartMargin;
    private int mEndMargin;
    /**
     * Flipped only in the end callbacks of the collapse and expand animations, so during the 330
     * ms move it still reports the previous state.
     */
    private boolean mIsToolbarCollapsed = false;
    /**
     * Click guard flag: set by isToolbarButtonClickable and cleared by
     * mToolbarAnimationRunningHandler once its delayed message arrives.
     */
    private boolean mIsToolbarAnimationRunning = false;
    private static final long ANIMATION_DURATION = 330L;
    private SelectableModeChangeListener mSelectableModeChangeListener;
    private SmartSelectEnv mSmartSelectEnv;

    /**
     * The no-argument Handler binds to the looper of the constructing thread, so this controller
     * must be created on a thread with a looper such as the UI thread.
     */
    Handler mToolbarAnimationRunningHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops any other pending guard messages before releasing the guard, so one message
            // ends the lock.
            removeMessages(0);
            mIsToolbarAnimationRunning = false;
        }
    };

    /**
     * Fields are assigned before initSelectableViewToolbar because it reads mSmartSelectEnv,
     * mContext and mIsRTLMode while wiring the views.
     */
    public SelectableModeController(Context context, SmartSelectEnv smartSelectEnv, View layout, SelectableModeChangeListener selectableModeChangeListener) {
        mContext = context;
        mSmartSelectEnv = smartSelectEnv;
        mSelectableModeChangeListener = selectableModeChangeListener;
        mIsRTLMode = DeviceUtils.isLayoutRtl(context);
        mOldOrientation = context.getResources().getConfiguration().orientation;
        initSelectableViewToolbar(layout);
    }

    /**
     * Test-and-set guard: the first call returns true and locks further clicks for 380 ms, which
     * is 50 ms longer than ANIMATION_DURATION, so a second toggle cannot start before the first
     * animation's end callback has updated mIsToolbarCollapsed.
     */
    private boolean isToolbarButtonClickable() {
        if (mIsToolbarAnimationRunning) {
            return false;
        }
        mIsToolbarAnimationRunning = true;
        // Ignore further clicks until the toolbar animation has finished
        mToolbarAnimationRunningHandler.sendEmptyMessageDelayed(0, 380L);
        return true;
    }

    /**
     * Recomputes the toolbar's side margins and the animated background's bottom margin each time
     * window insets are applied, for example after rotation or a navigation bar change.
     */
    private void setInsetChangeListener(View topToolbar) {
        topToolbar.setOnApplyWindowInsetsListener((view, insets) -> {
            Resources resources = mContext.getResources();
            int left = insets.getStableInsetLeft();
            int right = insets.getStableInsetRight();
            DisplayCutout cutout = insets.getDisplayCutout();
            if (cutout != null) {
                // With a cutout the side value is the cutout safe inset plus the stable inset,
                // e.g. stable left 0 and safe left 120 give left 120.
                left = cutout.getSafeInsetLeft() + insets.getStableInsetLeft();
                right = cutout.getSafeInsetRight() + insets.getStableInsetRight();
            }
            LinearLayout.LayoutParams menuLayout = (LinearLayout.LayoutParams) topToolbar.getLayoutParams();
            // Only half of each side inset becomes margin, so the example above gives a left
            // margin of 60 px.
            menuLayout.leftMargin = left / 2;
            menuLayout.rightMargin = right / 2;
            View blurView = mToolbarLayout.findViewById(R.id.toolbar_background_for_anim);
            FrameLayout.LayoutParams topToolbarParam = (FrameLayout.LayoutParams) blurView.getLayoutParams();
            int bottomMarginForAllApp = resources.getDimensionPixelSize(R.dimen.toolbar_bottom_margin);
            Configuration configuration = resources.getConfiguration();
            // Default bottom margin is the stable bottom inset plus the fixed toolbar bottom
            // margin; the portrait gesture-navigation case below replaces it.
            topToolbarParam.bottomMargin = insets.getStableInsetBottom() + bottomMarginForAllApp;
            // In portrait with gesture navigation, a task bar adds the live navigation and system
            // bar bottom inset to the fixed margin; without one a fixed gesture margin dimension
            // is used alone.
            if (NavigationBarUtils.isGestureNavBarEnabled(mContext) && configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (TaskBarUtils.isTaskBarEnabled(mContext)) {
                    topToolbarParam.bottomMargin = bottomMarginForAllApp +
                            DeviceUtils.getWindowInsets(mContext, WindowInsets.Type.navigationBars() | WindowInsets.Type.systemBars()).bottom;
                } else {
                    topToolbarParam.bottomMargin = resources.getDimensionPixelSize(R.dimen.gesture_navigation_bar_bottom_margin);
                }
            }
            blurView.setLayoutParams(topToolbarParam);
            return insets;
        });

    }

    /**
     * Toast container variant: applies the full stable plus cutout side insets as margins, not the
     * halved values used for the toolbar.
     */
    private void setInsetChangeListenerToast(View topToolbar) {
        topToolbar.setOnApplyWindowInsetsListener((view, insets) -> {
            int left = insets.getStableInsetLeft();
            int right = insets.getStableInsetRight();
            DisplayCutout cutout = insets.getDisplayCutout();
            if (cutout != null) {
                left += cutout.getSafeInsetLeft();
                right += cutout.getSafeInsetRight();
            }
            LinearLayout.LayoutParams menuLayout = (LinearLayout.LayoutParams) topToolbar.getLayoutParams();
            menuLayout.leftMargin = left;
            menuLayout.rightMargin = right;
            return insets;
        });

    }

    /**
     * Looks up every toolbar view, installs click listeners and tooltips, forces rectangle as the
     * starting mode, applies width and elevation, then starts the slide-in whose end may show the
     * guide popup.
     */
    private void initSelectableViewToolbar(View layout) {
        mToastPopupContainer = layout.findViewById(R.id.toast_popup_container);
        mToolbarLayout = layout.findViewById(R.id.toolbar_top);
        setInsetChangeListener(mToolbarLayout);
        setInsetChangeListenerToast(mToastPopupContainer);
        mRectBtnContainer = mToolbarLayout.findViewById(R.id.rectangleBtnContainer);
        mRectBtnContainer.setOnClickListener(this);
        mRectBtnContainer.setTooltipText(mContext.getResources().getString(R.string.toolbar_menu_rectangle));
        mLassoBtnContainer = mToolbarLayout.findViewById(R.id.lassoBtnContainer);
        mLassoBtnContainer.setOnClickListener(this);
        mLassoBtnContainer.setTooltipText(mContext.getResources().getString(R.string.toolbar_menu_lasso));
        mOvalBtnContainer = mToolbarLayout.findViewById(R.id.ovalBtnContainer);
        mOvalBtnContainer.setOnClickListener(this);
        mOvalBtnContainer.setTooltipText(mContext.getResources().getString(R.string.toolbar_menu_oval));
        mAGifBtnContainer = mToolbarLayout.findViewById(R.id.gifBtnContainer);
        mAGifBtnContainer.setOnClickListener(this);
        mAGifBtnContainer.setTooltipText(mContext.getResources().getString(R.string.toolbar_menu_animation));
        mPinBtnContainer = mToolbarLayout.findViewById(R.id.pinBtnContainer);
        mPinBtnContainer.setOnClickListener(this);
        mPinBtnContainer.setTooltipText(mContext.getResources().getString(R.string.preview_pin_insert));
        mCloseBtn = mToolbarLayout.findViewById(R.id.closeBtn);
        mTopMenuCloseBtnActionView = mCloseBtn.findViewById(R.id.smart_select_close_btn_action_view);
        mTopMenuCloseBtnActionView.setOnClickListener(this);
        SepWrapper.View.semSetHoverPopupType(mTopMenuCloseBtnActionView, 1);
        mTopMenuHandlerImage = mTopMenuCloseBtnActionView.findViewById(R.id.close_btn_image);
        // In right-to-left layouts the toggle starts with the open icon instead of the layout's
        // default image.
        if (mIsRTLMode) {
            mTopMenuHandlerImage.setImageResource(R.drawable.toolbar_reduce_ic_open);
        }
        // The environment's mode is set first because resetModeSelectionState,
        // setSelectedMenuColorFilter and setElevation below all read or assume it.
        final SmartClipUtils.SelectMode DEFAULT_SELECT_MODE = SmartClipUtils.SelectMode.RECTANGLE_MODE;
        mSmartSelectEnv.setSelectMode(DEFAULT_SELECT_MODE);
        resetModeSelectionState();
        mRectBtnContainer.setSelected(true);
        // Both internal calls target rectangle here since the environment already reports it, so
        // the rectangle image ends up selected.
        setSelectedMenuColorFilter(DEFAULT_SELECT_MODE);
        setElevation();
        // Must run before the show animation, because showGuidePopup uses mToolbarWidth when the
        // slide-in ends.
        setToolbarLayoutWidth();
        startToolBarShowAnimation(layout);
        // mBlurView is assigned here and is later resized by startScaleBackgroundAnimator, which
        // only runs after a click, so it is set by then.
        mBlurView = mToolbarLayout.findViewById(R.id.blurView);
        Resources res = mContext.getResources();
        ViewHelper.setPartialBlurForWindow(mBlurView, res.getDimensionPixelSize(R.dimen.stand_alone_capture_shape_radius), res.getColor(R.color.capture_standalone_background), mSmartSelectEnv.isFlexRunning());
        SamsungAnalyticsUtil.sendSpenCropScreenLog();
    }

    /**
     * Gives the buttons a fixed stacking order (rectangle 0.9 down to animation 0.5) and lifts the
     * current mode's button to 1.0, so it draws on top when the buttons overlap during collapse
     * and expand.
     */
    private void setElevation() {
        mRectBtnContainer.setElevation(0.9f);
        mLassoBtnContainer.setElevation(0.8f);
        mOvalBtnContainer.setElevation(0.7f);
        mPinBtnContainer.setElevation(0.6f);
        mAGifBtnContainer.setElevation(0.5f);
        switch (mSmartSelectEnv.getSelectMode()) {
            case RECTANGLE_MODE:
                mRectBtnContainer.setElevation(1.0f);
                break;
            case LASSO_MODE:
                mLassoBtnContainer.setElevation(1.0f);
                break;
            case OVAL_MODE:
                mOvalBtnContainer.setElevation(1.0f);
                break;
            case AGIF_MODE:
                mAGifBtnContainer.setElevation(1.0f);
                break;
            case PIN_MODE:
                mPinBtnContainer.setElevation(1.0f);
                break;
            default:
                break;
        }
    }

    /**
     * Deselects the image of the mode the environment currently reports and selects the image for
     * selectMode; callers must invoke it before the environment's mode changes, or the old image
     * stays selected.
     */
    private void setSelectedMenuColorFilter(SmartClipUtils.SelectMode selectMode) {
        setSelectedMenuImage(mSmartSelectEnv.getSelectMode(), false);
        setSelectedMenuImage(selectMode, true);
    }

    /**
     * Maps a mode to its icon and sets its selected state; the animation mode has no icon lookup,
     * so it leaves every image unchanged.
     */
    private void setSelectedMenuImage(SmartClipUtils.SelectMode selectMode, boolean state) {
        ImageView imgView = null;
        switch (selectMode) {
            case RECTANGLE_MODE:
                imgView = mRectBtnContainer.findViewById(R.id.rectangleBtn);
                break;
            case LASSO_MODE:
                imgView = mLassoBtnContainer.findViewById(R.id.lassoBtn);
                break;
            case OVAL_MODE:
                imgView = mOvalBtnContainer.findViewById(R.id.ovalBtn);
                break;
            case PIN_MODE:
                imgView = mPinBtnContainer.findViewById(R.id.pinBtn);
                break;
            case AGIF_MODE:
            default:
                break;
        }
        if (imgView != null) {
            imgView.setSelected(state);
        }
    }

    public boolean isToolbarVisible() {
        return mToolbarLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Returns the toolbar's on-screen bounds; when collapsed in animation mode the left edge is
     * pulled in to one slot plus the start margin, e.g. width 1000, start margin 20, right 1100
     * give left 1100 - 200 - 20 = 880.
     */
    public Rect getToolbarRect() {
        Rect rect = new Rect();
        mToolbarLayout.getGlobalVisibleRect(rect);
        if (mIsToolbarCollapsed && mSmartSelectEnv.getSelectMode() == SmartClipUtils.SelectMode.AGIF_MODE) {
            rect.left = rect.right - (mToolbarWidth / 5) - mStartMargin;
        }
        return rect;
    }

    /**
     * Caches the toolbar width for the current screen size and both side margins, and applies the
     * width to the toolbar's layout params without requesting layout.
     */
    private void setToolbarLayoutWidth() {
        mToolbarWidth = ToolbarHelper.getToolbarWidth(mContext, DeviceUtils.getScreenSize(mContext));
        LinearLayout.LayoutParams toolbarLayoutParam = (LinearLayout.LayoutParams) mToolbarLayout.getLayoutParams();
        toolbarLayoutParam.width = mToolbarWidth;
        mStartMargin = mContext.getResources().getDimensionPixelSize(R.dimen.toolbar_buttons_start_margin);
        mEndMargin = mContext.getResources().getDimensionPixelSize(R.dimen.smart_select_menu_toolbar_end_margin);
    }

    /**
     * Resizes the menu container and the animated background for the current width: inner width is
     * total minus both margins, cut to one fifth when collapsed. Example: 1000 - 20 - 40 = 940,
     * collapsed 188, so the background becomes 188 + 20 + 40 = 248.
     */
    private void setToolbarMenuWidth() {
        Resources resources = mContext.getResources();
        LinearLayout.LayoutParams menuLayout = (LinearLayout.LayoutParams) mToolbarLayout.getLayoutParams();
        menuLayout.width = mToolbarWidth;
        int startMargin = resources.getDimensionPixelSize(R.dimen.toolbar_buttons_start_margin);
        int endMargin = resources.getDimensionPixelSize(R.dimen.smart_select_menu_toolbar_end_margin);
        View topToolbarMenuContainer = mToolbarLayout.findViewById(R.id.topToolbarMenuContainer);
        FrameLayout.LayoutParams topToolbarParam = (FrameLayout.LayoutParams) topToolbarMenuContainer.getLayoutParams();
        int toolbarMenuWidth = mToolbarWidth - startMargin - endMargin;
        if (mIsToolbarCollapsed) {
            toolbarMenuWidth = toolbarMenuWidth / 5;
        }
        topToolbarParam.width = toolbarMenuWidth;
        topToolbarParam.leftMargin = startMargin;
        topToolbarParam.rightMargin = endMargin;
        topToolbarMenuContainer.setLayoutParams(topToolbarParam);

        View topToolbarBackground = mToolbarLayout.findViewById(R.id.toolbar_background_for_anim);
        FrameLayout.LayoutParams topToolbarParamForBackground = (FrameLayout.LayoutParams) topToolbarBackground.getLayoutParams();
        topToolbarParamForBackground.width = toolbarMenuWidth + startMargin + endMargin;
        topToolbarBackground.setLayoutParams(topToolbarParamForBackground);
    }

    /**
     * True unless the guide popup was dismissed earlier and setGuidedTourPopupPreferences stored
     * true.
     */
    private boolean shouldShowGuidedTourPopup() {
        SharedPreferences prefs = mContext.getSharedPreferences(SelectableModeController.PREFERENCE_NAME, Context.MODE_PRIVATE);
        return !prefs.getBoolean(PREFERENCE_KEY_DO_NOT_SHOW_AGAIN, false);
    }

    /**
     * Slides the rectangle, lasso, oval and animation buttons onto the pin button's x, moves the
     * toggle along, flips it with a Y rotation and shrinks the background; the rectangle move's
     * end callback finalises the collapsed layout.
     */
    private void startMenuCollapseAnimation() {
        // Restores the container to its full inner width first, so all buttons stay inside it
        // while they move.
        fixMenuLayoutWidth();
        MoveAnimationSet moveAnimationSetRect = new MoveAnimationSet(mContext);
        MoveAnimationSet moveAnimationSetLasso = new MoveAnimationSet(mContext);
        MoveAnimationSet moveAnimationSetOval = new MoveAnimationSet(mContext);
        MoveAnimationSet moveAnimationSetGif = new MoveAnimationSet(mContext);
        MoveAnimationSet moveAnimationSetClose = new MoveAnimationSet(mContext);
        moveAnimationSetRect.setX(mRectBtnContainer, mPinBtnContainer.getX());
        moveAnimationSetLasso.setX(mLassoBtnContainer, mPinBtnContainer.getX());
        moveAnimationSetOval.setX(mOvalBtnContainer, mPinBtnContainer.getX());
        moveAnimationSetGif.setX(mAGifBtnContainer, mPinBtnContainer.getX());
        // Offset between the rectangle button and the toggle, kept so the toggle keeps the same
        // distance from the stack after it moves in left-to-right layouts.
        float closeBtnX = mRectBtnContainer.getX() - mCloseBtn.getX();
        if (mIsRTLMode) {
            moveAnimationSetClose.setX(mCloseBtn, mPinBtnContainer.getMeasuredWidth());
        } else {
            moveAnimationSetClose.setX(mCloseBtn, mPinBtnContainer.getX() - closeBtnX);
        }
        // Only the rectangle move gets a listener, and it is started last, so its end callback
        // stands for the whole collapse.
        moveAnimationSetOval.setDuration(ANIMATION_DURATION);
        moveAnimationSetOval.startAnimation(null);
        moveAnimationSetLasso.setDuration(ANIMATION_DURATION);
        moveAnimationSetLasso.startAnimation(null);
        moveAnimationSetGif.setDuration(ANIMATION_DURATION);
        moveAnimationSetGif.startAnimation(null);
        moveAnimationSetClose.setDuration(ANIMATION_DURATION);
        moveAnimationSetClose.startAnimation(null);
        moveAnimationSetRect.setDuration(ANIMATION_DURATION);

        // Mirrors the toggle so its arrow points the other way; expand rotates it back to 0.
        mCloseBtn.animate().rotationY(180f).setDuration(ANIMATION_DURATION).start();
        startScaleBackgroundAnimator(false);
        moveAnimationSetRect.startAnimation(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The end callback relies on every button having the rectangle button's measured
                // width, since the container shrinks to that and slots are multiples of it.
                int rectBtnWidth = mRectBtnContainer.getMeasuredWidth();
                ViewGroup.LayoutParams topToolbarParam = mToolbarLayout.findViewById(R.id.topToolbarMenuContainer).getLayoutParams();
                topToolbarParam.width = rectBtnWidth;
                mToolbarLayout.findViewById(R.id.topToolbarMenuContainer).setLayoutParams(topToolbarParam);
                mTopMenuCloseBtnActionView.setContentDescription(mContext.getResources().getString(R.string.expand));
                mTopMenuCloseBtnActionView.setTooltipText(mContext.getResources().getString(R.string.expand));
                mCloseBtn.setContentDescription(mContext.getResources().getString(R.string.expand));
                mCloseBtn.setTooltipText(mContext.getResources().getString(R.string.expand));
                // Moves accessibility focus to the toggle so screen reader users hear its new
                // "expand" label.
                mCloseBtn.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
                // All buttons are hidden and only the current mode's button is shown again, so the
                // collapsed toolbar shows one button.
                mRectBtnContainer.setVisibility(View.GONE);
                mLassoBtnContainer.setVisibility(View.GONE);
                mOvalBtnContainer.setVisibility(View.GONE);
                mAGifBtnContainer.setVisibility(View.GONE);
                mPinBtnContainer.setVisibility(View.GONE);
                if (mSmartSelectEnv.getSelectMode().equals(SmartClipUtils.SelectMode.RECTANGLE_MODE)) {
                    mRectBtnContainer.setVisibility(View.VISIBLE);
                }
                else if (mSmartSelectEnv.getSelectMode().equals(SmartClipUtils.SelectMode.LASSO_MODE)) {
                    mLassoBtnContainer.setVisibility(View.VISIBLE);
                }
                else if (mSmartSelectEnv.getSelectMode().equals(SmartClipUtils.SelectMode.OVAL_MODE)) {
                    mOvalBtnContainer.setVisibility(View.VISIBLE);
                }
                else if (mSmartSelectEnv.getSelectMode().equals(SmartClipUtils.SelectMode.AGIF_MODE)) {
                    mAGifBtnContainer.setVisibility(View.VISIBLE);
                }
                else if (mSmartSelectEnv.getSelectMode().equals(SmartClipUtils.SelectMode.PIN_MODE)) {
                    mPinBtnContainer.setVisibility(View.VISIBLE);
                }
                // Places every button back at its expanded slot, index times button width
                // (mirrored in right-to-left, toggle in slot 5), so the next expand starts from
                // known positions.
                if (mIsRTLMode) {
                    mPinBtnContainer.setX(0);
                    mAGifBtnContainer.setX(rectBtnWidth);
                    mOvalBtnContainer.setX(2 * rectBtnWidth);
                    mLassoBtnContainer.setX(3 * rectBtnWidth);
                    mRectBtnContainer.setX(4 * rectBtnWidth);
                    mCloseBtn.setX(5 * rectBtnWidth);
                } else {
                    mCloseBtn.setX(-closeBtnX);
                    mRectBtnContainer.setX(0);
                    mLassoBtnContainer.setX(rectBtnWidth);
                    mOvalBtnContainer.setX(2 * rectBtnWidth);
                    mAGifBtnContainer.setX(3 * rectBtnWidth);
                    mPinBtnContainer.setX(4 * rectBtnWidth);
                }

                // Set only here, once the move has finished; until then getToolBarCollapsedMode
                // still reports expanded.
                setToolBarCollapsedMode(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Animates the background width over ANIMATION_DURATION: to the full toolbar width when
     * expanding, or to start margin plus one pin button plus end margin when collapsing.
     */
    private void startScaleBackgroundAnimator(boolean isExpand) {
        View topToolbarBackground = mToolbarLayout.findViewById(R.id.toolbar_background_for_anim);
        FrameLayout.LayoutParams topToolbarParam = (FrameLayout.LayoutParams) topToolbarBackground.getLayoutParams();
        Resources resources = mContext.getResources();
        int startMargin = resources.getDimensionPixelSize(R.dimen.toolbar_buttons_start_margin);
        int endMargin = resources.getDimensionPixelSize(R.dimen.smart_select_menu_toolbar_end_margin);
        int fromWidth = isExpand ? topToolbarBackground.getMeasuredWidth() : topToolbarBackground.getMeasuredWidth();
        int toWidth = isExpand ? mToolbarWidth : startMargin + mPinBtnContainer.getMeasuredWidth() + endMargin;
        ValueAnimator valueAnimator = ValueAnimator.ofInt(fromWidth, toWidth);
        // Cubic Bezier easing with control points (0.33, 0) and (0.10, 1): fast start, long soft
        // landing.
        valueAnimator.setInterpolator(new PathInterpolator(0.33f, 0.0f, 0.10f, 1f));
        valueAnimator.setDuration(ANIMATION_DURATION);
        // Each frame writes the animated width to the background and applies the same params to
        // the blur view, so both track one width.
        valueAnimator.addUpdateListener(animation -> {
            topToolbarParam.width = (Integer) animation.getAnimatedValue();
            topToolbarBackground.setLayoutParams(topToolbarParam);
            mBlurView.setLayoutParams(topToolbarParam);
        });
        valueAnimator.start();
    }

    /**
     * Clears tooltips so none pop over the hidden toolbar, then sets it invisible before the
     * slide-up; the framework still draws a child that has a running view animation, so the slide
     * plays and the toolbar stays hidden after it.
     */
    private void startToolBarHideAnimation() {
        mOvalBtnContainer.setTooltipText(null);
        mRectBtnContainer.setTooltipText(null);
        mLassoBtnContainer.setTooltipText(null);
        mAGifBtnContainer.setTooltipText(null);
        mPinBtnContainer.setTooltipText(null);
        mToolbarLayout.setVisibility(View.INVISIBLE);
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.top_toolbar_move_up);
        animation.setInterpolator(new SineInOut80());
        mToolbarLayout.startAnimation(animation);
    }

    /**
     * Toggles the toolbar: expands when collapsed and collapses when expanded, based on the flag
     * that the animation end callbacks set.
     */
    private void startTopMenuAnimation() {
        if (getToolBarCollapsedMode()) {
            startTopMenuExpandAnimation();
        } else {
            startMenuCollapseAnimation();
        }
    }

    /**
     * Reverses the collapse: shows every button, stacks them on the collapsed slot, then moves
     * each to its own slot while the background grows and the toggle rotates back.
     */
    private void startTopMenuExpandAnimation() {
        fixMenuLayoutWidth();
        // Slot width is one fifth of the inner width, e.g. (1000 - 20 - 40) / 5 = 188, giving
        // left-to-right targets 0, 188, 376, 564 and 752.
        int xStep = (mToolbarWidth - mStartMargin - mEndMargin) / 5;
        mRectBtnContainer.setVisibility(View.VISIBLE);
        mLassoBtnContainer.setVisibility(View.VISIBLE);
        mOvalBtnContainer.setVisibility(View.VISIBLE);
        mAGifBtnContainer.setVisibility(View.VISIBLE);
        mPinBtnContainer.setVisibility(View.VISIBLE);
        MoveAnimationSet moveAnimationSetClose = new MoveAnimationSet(mContext);
        MoveAnimationSet moveAnimationSetRect = new MoveAnimationSet(mContext);
        MoveAnimationSet moveAnimationSetLasso = new MoveAnimationSet(mContext);
        MoveAnimationSet moveAnimationSetOval = new MoveAnimationSet(mContext);
        MoveAnimationSet moveAnimationSetGif = new MoveAnimationSet(mContext);
        MoveAnimationSet moveAnimationSetPin = new MoveAnimationSet(mContext);
        startScaleBackgroundAnimator(true);
        // The toggle's current x is both its left-to-right target and the base for its temporary
        // shifted start position below.
        float closeBtnX = mCloseBtn.getX();
        if (mIsRTLMode) {
            moveAnimationSetClose.setX(mCloseBtn, 5 * xStep);
            moveAnimationSetRect.setX(mRectBtnContainer, 4 * xStep);
            moveAnimationSetLasso.setX(mLassoBtnContainer, 3 * xStep);
            moveAnimationSetOval.setX(mOvalBtnContainer, 2 * xStep);
            moveAnimationSetGif.setX(mAGifBtnContainer, xStep);
            moveAnimationSetPin.setX(mPinBtnContainer, 0);
        } else {
            moveAnimationSetClose.setX(mCloseBtn, closeBtnX);
            moveAnimationSetRect.setX(mRectBtnContainer, 0);
            moveAnimationSetLasso.setX(mLassoBtnContainer, xStep);
            moveAnimationSetOval.setX(mOvalBtnContainer, 2 * xStep);
            moveAnimationSetGif.setX(mAGifBtnContainer, 3 * xStep);
            moveAnimationSetPin.setX(mPinBtnContainer, 4 * xStep);
        }
        // Stacks every button on the single collapsed slot (4 * xStep in left-to-right, 0 in
        // right-to-left) before the moves start.
        if (mIsRTLMode) {
            mPinBtnContainer.setX(0);
            mAGifBtnContainer.setX(0);
            mOvalBtnContainer.setX(0);
            mLassoBtnContainer.setX(0);
            mRectBtnContainer.setX(0);
            mCloseBtn.setX(xStep);
        } else {
            mCloseBtn.setX(closeBtnX + (4 * xStep));
            mRectBtnContainer.setX(4 * xStep);
            mLassoBtnContainer.setX(4 * xStep);
            mOvalBtnContainer.setX(4 * xStep);
            mAGifBtnContainer.setX(4 * xStep);
            mPinBtnContainer.setX(4 * xStep);
        }
        // As in collapse, the rectangle move is started last and alone carries the listener that
        // finalises the expanded state.
        moveAnimationSetPin.setDuration(ANIMATION_DURATION);
        moveAnimationSetPin.startAnimation(null);
        moveAnimationSetGif.setDuration(ANIMATION_DURATION);
        moveAnimationSetGif.startAnimation(null);
        moveAnimationSetOval.setDuration(ANIMATION_DURATION);
        moveAnimationSetOval.startAnimation(null);
        moveAnimationSetLasso.setDuration(ANIMATION_DURATION);
        moveAnimationSetLasso.startAnimation(null);
        moveAnimationSetClose.setDuration(ANIMATION_DURATION);
        moveAnimationSetClose.startAnimation(null);
        moveAnimationSetRect.setDuration(ANIMATION_DURATION);
        mCloseBtn.animate().rotationY(0f).setDuration(ANIMATION_DURATION).start();
        moveAnimationSetRect.startAnimation(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mTopMenuCloseBtnActionView.setContentDescription(mContext.getResources().getString(R.string.collapse));
                mTopMenuCloseBtnActionView.setTooltipText(mContext.getResources().getString(R.string.collapse));
                mCloseBtn.setContentDescription(mContext.getResources().getString(R.string.collapse));
                mCloseBtn.setTooltipText(mContext.getResources().getString(R.string.collapse));
                mCloseBtn.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
                // Final positions use the measured button width instead of xStep, and both left
                // and x are set so layout position and translation agree.
                int rectBtnWidth = mRectBtnContainer.getMeasuredWidth();
                if (mIsRTLMode) {
                    mCloseBtn.setLeft(5 * rectBtnWidth);
                    mCloseBtn.setX(5 * rectBtnWidth);
                    mRectBtnContainer.setLeft(4 * rectBtnWidth);
                    mRectBtnContainer.setX(4 * rectBtnWidth);
                    mLassoBtnContainer.setLeft(3 * rectBtnWidth);
                    mLassoBtnContainer.setX(3 * rectBtnWidth);
                    mOvalBtnContainer.setLeft(2 * rectBtnWidth);
                    mOvalBtnContainer.setX(2 * rectBtnWidth);
                    mAGifBtnContainer.setLeft(rectBtnWidth);
                    mAGifBtnContainer.setX(rectBtnWidth);
                    mPinBtnContainer.setLeft(0);
                    mPinBtnContainer.setX(0);
                } else {
                    mCloseBtn.setLeft(0);
                    mCloseBtn.setX(0);
                    mRectBtnContainer.setLeft(0);
                    mRectBtnContainer.setX(0);
                    mLassoBtnContainer.setLeft(rectBtnWidth);
                    mLassoBtnContainer.setX(rectBtnWidth);
                    mOvalBtnContainer.setLeft(2 * rectBtnWidth);
                    mOvalBtnContainer.setX(2 * rectBtnWidth);
                    mAGifBtnContainer.setLeft(3 * rectBtnWidth);
                    mAGifBtnContainer.setX(3 * rectBtnWidth);
                    mPinBtnContainer.setLeft(4 * rectBtnWidth);
                    mPinBtnContainer.setX(4 * rectBtnWidth);
                }
                // Cleared only after the moves finish, matching how the collapse sets the flag.
                setToolBarCollapsedMode(false);

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Makes the toolbar visible and slides it down; when the slide ends the guide popup may be
     * shown, so the popup is placed against a toolbar that has finished moving.
     */
    public void startToolBarShowAnimation(View layout) {
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.top_toolbar_move_down);
        animation.setInterpolator(new SineInOut80());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                showGuidePopup(layout);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mToolbarLayout.setVisibility(View.VISIBLE);
        mToolbarLayout.startAnimation(animation);
    }

    /**
     * Sets the menu container to the full width minus both side margins; a missing container is
     * skipped.
     */
    private void fixMenuLayoutWidth() {
        Resources resources = mContext.getResources();
        int startMargin = resources.getDimensionPixelSize(R.dimen.toolbar_buttons_start_margin);
        int endMargin = resources.getDimensionPixelSize(R.dimen.smart_select_menu_toolbar_end_margin);
        int toolbarWidthWithoutSideMargin = mToolbarWidth - startMargin - endMargin;
        View topToolbarMenuContainer = mToolbarLayout.findViewById(R.id.topToolbarMenuContainer);
        if (topToolbarMenuContainer != null) {
            ViewGroup.LayoutParams topToolbarParam = topToolbarMenuContainer.getLayoutParams();
            topToolbarParam.width = toolbarWidthWithoutSideMargin;
            topToolbarMenuContainer.setLayoutParams(topToolbarParam);
        }
    }

    /**
     * Shows the one-time guide popup next to the animation button unless it was dismissed before
     * or the unpack feature is on.
     */
    public void showGuidePopup(View layout) {
        if (!shouldShowGuidedTourPopup() || FeatureUtils.isUnpackFeatureEnabled()) {
            return;
        }
        // A ViewStub can be inflated once and then leaves the hierarchy, so a later call finds
        // null and reuses the popup already in mGuidedTourPopup.
        ViewStub guidedTourPopupViewStub = layout.findViewById(R.id.smart_select_gif_guide_stub);
        if (guidedTourPopupViewStub != null) {
            mGuidedTourPopup = guidedTourPopupViewStub.inflate();
        }
        // Consume touches so they do not reach the views below the popup
        mGuidedTourPopup.setOnTouchListener((v, event) -> true);
        mGuidedTourPopupText = mGuidedTourPopup.findViewById(R.id.smart_select_guided_tour_popup_content_text);
        ViewGroup.LayoutParams layoutParams = mGuidedTourPopup.getLayoutParams();
        // measure(0, 0) passes UNSPECIFIED specs, giving the text's natural single-pass width.
        mGuidedTourPopupText.measure(0, 0);
        int widthToShow = mGuidedTourPopupText.getMeasuredWidth();
        Rect rect = DeviceUtils.getMaximumWindowBounds(mContext);
        Point size = new Point(rect.width(), rect.height());
        Resources resources = mContext.getResources();
        int minWidth = resources.getDimensionPixelSize(R.dimen.smart_select_guided_tour_popup_min_width);
        // Width is clamped to at least the minimum dimension and at most 75% of the window width,
        // e.g. window 1080 gives max 810, so a 900 px text gets 810; if the minimum exceeds the
        // maximum the minimum wins.
        int maxWidth = (int) (size.x * 0.75f);
        if (widthToShow < minWidth) {
            layoutParams.width = minWidth;
        } else {
            layoutParams.width = Math.min(widthToShow, maxWidth);
        }

        mGuidedTourPopup.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams toolbarParam = (LinearLayout.LayoutParams) mToolbarLayout.getLayoutParams();
        // Starts at the right edge of the centred toolbar, corrects for margin asymmetry, then
        // steps back half an animation button, the pin button, the popup width and the end margin.
        // Example: 1080, 1000 wide, equal margins, 188 px buttons, 400 px popup, end 40: 1040 - 94
        // - 188 - 400 - 40 = 318.
        int toolbarStartX = size.x - (size.x - mToolbarWidth) / 2 - (toolbarParam.rightMargin - toolbarParam.leftMargin) - mAGifBtnContainer.getMeasuredWidth() / 2 -
                mPinBtnContainer.getMeasuredWidth() - layoutParams.width - resources.getDimensionPixelSize(R.dimen.smart_select_menu_toolbar_end_margin);
        // Adds the side bubble width, e.g. 318 + 24 = 342, to give the popup's x.
        float xValue = toolbarStartX + + resources.getDimensionPixelSize(R.dimen.smart_select_guided_tour_popup_side_bubble_width);
        // In right-to-left layouts the same offset is applied in the negative direction.
        if (mIsRTLMode) {
            mGuidedTourPopup.setX(-xValue);
        } else {
            mGuidedTourPopup.setX(xValue);
        }
        mGuidedTourPopup.setVisibility(View.VISIBLE);
    }

    public FrameLayout getRectBtnContainer() {
        return mRectBtnContainer;
    }
    public View getToolbar() {
        return mToolbarLayout;
    }

    /**
     * Shared path for mode buttons: cancels recording unless switching to animation mode, updates
     * icon selection only when the mode really changes, notifies the listener, then toggles
     * collapse or expand.
     */
    public void setMenuColorAndStartAnimation(SmartClipUtils.SelectMode selectMode) {
        if (selectMode != SmartClipUtils.SelectMode.AGIF_MODE) {
            mSmartSelectEnv.cancelRecording();
        }
        if (mSmartSelectEnv.getSelectMode() != selectMode) {
            // Runs before the listener is told, while the environment still reports the previous
            // mode, which this call deselects.
            setSelectedMenuColorFilter(selectMode);
        }
        mSelectableModeChangeListener.onModeSelect(selectMode);
        startTopMenuAnimation();
    }

    /**
     * Handles all toolbar clicks. The time guard gates only the button actions; popup dismissal,
     * the crop-view flag, elevation and relayout below run on every click, including guarded ones.
     */
    @Override
    public void onClick(View view) {
        if (isToolbarButtonClickable()) {
            int clickedId = view.getId();
            if (clickedId == R.id.rectangleBtnContainer) {
                setMenuColorAndStartAnimation(SmartClipUtils.SelectMode.RECTANGLE_MODE);
                resetModeSelectionState();
                mRectBtnContainer.setSelected(true);
                SamsungAnalyticsUtil.sendToolbarEventLogInSpenCropScreen("Rectangle");
            } else if (clickedId == R.id.ovalBtnContainer) {
                setMenuColorAndStartAnimation(SmartClipUtils.SelectMode.OVAL_MODE);
                resetModeSelectionState();
                mOvalBtnContainer.setSelected(true);
                SamsungAnalyticsUtil.sendToolbarEventLogInSpenCropScreen("Oval");
            } else if (clickedId == R.id.lassoBtnContainer) {
                setMenuColorAndStartAnimation(SmartClipUtils.SelectMode.LASSO_MODE);
                resetModeSelectionState();
                mLassoBtnContainer.setSelected(true);
                SamsungAnalyticsUtil.sendToolbarEventLogInSpenCropScreen("Lasso");
            } else if (clickedId == R.id.gifBtnContainer) {
                mSelectableModeChangeListener.onModeSelect(SmartClipUtils.SelectMode.AGIF_MODE);
                startToolBarHideAnimation();
                SamsungAnalyticsUtil.sendToolbarEventLogInSpenCropScreen("Animation");
            } else if (clickedId == R.id.pinBtnContainer) {
                // While the pin service is alive a toast is shown and the method returns at once,
                // so the popup dismissal and the steps after the guard are skipped for this click.
                if (mSmartSelectEnv.isPinServiceAlive()) {
                    CustomToast.showCustomToast(mToastPopupContainer, mContext.getResources().getString(R.string.remove_pinned_image_and_try_again), 0, 0L);
                    return;
                }
                setMenuColorAndStartAnimation(SmartClipUtils.SelectMode.PIN_MODE);
                resetModeSelectionState();
                mPinBtnContainer.setSelected(true);
                SamsungAnalyticsUtil.sendToolbarEventLogInSpenCropScreen("Pin to screen");
            } else if (clickedId == R.id.smart_select_close_btn_action_view) {
                if (getToolBarCollapsedMode()) {
                    startTopMenuExpandAnimation();
                    SamsungAnalyticsUtil.sendToolbarEventLogInSpenCropScreen("Expand");
                } else {
                    startMenuCollapseAnimation();
                    SamsungAnalyticsUtil.sendToolbarEventLogInSpenCropScreen("Shrink");
                }
            }
        }

        // Any click closes a visible guide popup and stores the do-not-show flag, so it never
        // appears in later sessions.
        if (mGuidedTourPopup != null && mGuidedTourPopup.getVisibility() == View.VISIBLE) {
            mGuidedTourPopup.setVisibility(View.GONE);
            setGuidedTourPopupPreferences(true);
            mToolbarLayout.bringToFront();
        }
        mSmartSelectEnv.setActionInCropView(true);
        // Reapplies elevation so the button of the mode now in the environment draws on top.
        setElevation();
        mToolbarLayout.requestLayout();
        mToolbarLayout.invalidate();
    }

    /**
     * Clears the selected state of all five containers; callers then select one, so exactly one
     * container stays selected.
     */
    public void resetModeSelectionState() {
        mRectBtnContainer.setSelected(false);
        mLassoBtnContainer.setSelected(false);
        mOvalBtnContainer.setSelected(false);
        mPinBtnContainer.setSelected(false);
        mAGifBtnContainer.setSelected(false);
    }

    public void setToolBarCollapsedMode(boolean isCollapsed) {
        mIsToolbarCollapsed = isCollapsed;
    }

    /**
     * Logs the flag on every call, including each toggle click.
     */
    public boolean getToolBarCollapsedMode() {
        Log.d(TAG, "mIsToolbarCollapsed :" + mIsToolbarCollapsed);
        return mIsToolbarCollapsed;
    }

    /**
     * Persists the popup choice asynchronously with apply(); shouldShowGuidedTourPopup reads it
     * back.
     */
    public void setGuidedTourPopupPreferences(boolean doNotShowAgain) {
        SharedPreferences prefs = mContext.getSharedPreferences(SelectableModeController.PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(PREFERENCE_KEY_DO_NOT_SHOW_AGAIN, doNotShowAgain);
        editor.apply();
    }

    /**
     * Acts only on an orientation change: hides the guide popup, whose x was computed for the old
     * width, and recomputes widths.
     */
    public void onConfigChanged(Configuration configuration) {
        if (mOldOrientation != configuration.orientation) {
            mOldOrientation = configuration.orientation;
            if (mGuidedTourPopup != null) {
                mGuidedTourPopup.setVisibility(View.GONE);
            }
            // setToolbarLayoutWidth must run first because setToolbarMenuWidth reads the
            // mToolbarWidth it refreshes.
            setToolbarLayoutWidth();
            setToolbarMenuWidth();
        }
    }

    public SelectableModeChangeListener getSelectableModeChangeListener() {
        return mSelectableModeChangeListener;
    }
}
