/*
 * Runs the floating toolbar overlay of the screen recorder. The toolbar is its own window, added
 * through WindowManager, and it carries a countdown, pause and stop, a drawing mode (pen, undo,
 * redo, colour and size), profile and pointer buttons, and a side handle it can shrink into. The
 * constructor only reads screen data. initRecordingView inflates and adds the window,
 * setCountDownImage drives each countdown digit, and showToolBar reveals the buttons and replays
 * the saved pen settings to the listener. onTouch drags the window by rewriting mButtonParams and
 * feeds a GestureDetector whose fling hides or restores the toolbar, while onClick forwards
 * actions to FloatingButtonViewListener. setClickListener, setManualStart and setTopOnlyRecording
 * must run before initRecordingView and showToolBar, because both read those values directly.
 */
package com.samsung.android.app.smartcapture.screenrecorder.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.reflections.AbstractProxyReflection;
import com.samsung.android.app.smartcapture.baseutil.reflections.DisplayInfoReflection;
import com.samsung.android.app.smartcapture.baseutil.reflections.DisplayReflection;
import com.samsung.android.app.smartcapture.baseutil.reflections.MultiWindowManagerReflection;
import com.samsung.android.app.smartcapture.baseutil.reflections.ReflectionContainer;
import com.samsung.android.app.smartcapture.baseutil.reflections.ViewTreeObserverOnComputeInternalInsetsListenerReflection;
import com.samsung.android.app.smartcapture.baseutil.sep.SepWrapper;
import com.samsung.android.app.smartcapture.baseutil.view.EdgePanelUtils;
import com.samsung.android.app.smartcapture.baseutil.view.StatusBarUtils;
import com.samsung.android.app.smartcapture.baseutil.view.ViewHelper;
import com.samsung.android.app.smartcapture.screenrecorder.R;
import com.samsung.android.app.smartcapture.screenrecorder.ScreenRecorderService;
import com.samsung.android.app.smartcapture.screenrecorder.util.ContextUtil;
import com.samsung.android.app.smartcapture.screenrecorder.util.Log;
import com.samsung.android.app.smartcapture.screenrecorder.util.SamsungAnalyticsUtil;
import com.samsung.android.app.smartcapture.screenrecorder.util.ScreenRecorderSharePreference;
import com.samsung.android.app.smartcapture.screenrecorder.util.ScreenRecorderUtils;
import com.samsung.android.app.smartcapture.toolbar.view.screenrecorder.OutLineTextView;
import com.samsung.android.view.animation.SineInOut60;
import com.samsung.android.view.animation.SineInOut80;
import com.samsung.android.view.animation.SineOut70;

import java.util.ArrayList;

/**
 * One instance is the touch, click and long-click listener for every toolbar control registered in
 * initView, so it tells the controls apart by view id. All state lives in the fields below and is
 * changed only from UI callbacks, animators and handlers.
 */
public class FloatingButtonView implements View.OnClickListener, View.OnTouchListener, View.OnLongClickListener {
    private static final String TAG = FloatingButtonView.class.getSimpleName();

    private final Context mContext;
    /**
     * Built once in the constructor. A tap on the stop button sends it to ScreenRecorderService
     * with an extra that records the stop button as the way recording ended.
     */
    private Intent stopService;
    /**
     * Bound to the main looper. It posts mFadeOutRunnable and, after a redraw, the delayed
     * re-entry into drawing mode.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The visible toolbar strip inside the window. Its x, y, width and height are the reference
     * points for placing the handle, the timer, the pen panel and the touchable region.
     */
    private View mButtonLayout;
    private View mCountDownLayout;
    private View mPenSettingLayout;
    private View mDrawLayout;
    private View mNormalLayout;
    /**
     * Holds the handle button that shrinks the toolbar. It is swapped out for undo, redo and the
     * colour button while drawing mode is on.
     */
    private View mHandleButtonLayout;
    private View mPauseStopLayout;
    private View mRecordTimerLayout;
    private View mPenColorLayout;
    private View mToolbarLayout;
    /**
     * The small tab left on screen once the toolbar is hidden at an edge. A fling on it brings the
     * toolbar back.
     */
    private View mHandlerLayout;

    private ImageView mCountDownImage;
    private ProgressBar mCountDownProgressBar;
    private ImageView mPenButton;
    private ImageView mUndoButton;
    private ImageView mRedoButton;
    private ImageView mPauseButton;
    private ImageView mStopButton;
    private ImageView mProfileButton;
    private ImageView mPointerButton;
    private ImageView mPenColorButton;
    private ImageView mHandleButton;
    /**
     * The eight colour swatches in a fixed order. A swatch's index in this list is the value saved
     * as "pen_color_index" and mapped to a colour by getPenColor.
     */
    private ArrayList<ImageView> mPenColor;
    private Button mSkipCountDownButton;
    private SeekBar mPenSizeSeekBar;

    /**
     * The dimming animator started last. Interaction handlers cancel it and set alpha back to 1
     * whenever mIsFadeOut shows a dim has begun.
     */
    private ObjectAnimator mFadeOutAnimation;

    private OutLineTextView mRecordTimeText;
    /**
     * The last seconds value shown. setPreviousButtonState writes it back after the views are
     * rebuilt while recording is paused.
     */
    private int mRecordingTime;

    private WindowManager mWindowManager;
    /**
     * Layout params of the toolbar window. x and y are the window offset that dragging and the
     * move animations change, and each change only takes effect on the next updateViewLayout call.
     */
    private WindowManager.LayoutParams mButtonParams;

    private GestureDetector mGestureDetector;

    /**
     * True from the first countdown digit until showToolBar runs. removeRecordingView uses it so
     * the window is also removed during the countdown.
     */
    private boolean mIsCountDownShowing = false;
    private boolean mIsShowing = false;
    /**
     * Becomes true only when the hide animation's timer fade ends. While true, the toolbar strip
     * is off screen and only the handle and timer show.
     */
    private boolean mIsHiddenState;
    /**
     * The layout direction captured when hiding starts. mToolbarLayoutChangeListener forces the
     * root back to it while hidden.
     */
    private int mHiddenStateLayoutDirection;
    private boolean mIsPausing = false;
    private boolean mIsDrawingMode = false;
    private boolean mIsUndoable = false;
    private boolean mIsRedoable = false;
    /**
     * Set by the gesture detector's long press. It keeps the undo and redo repeat loop running
     * until ACTION_UP clears it or the button becomes disabled.
     */
    private boolean mIsLongClick;
    /**
     * Records that a drag closed the pen panel, so ACTION_UP reopens it where the toolbar came to
     * rest.
     */
    private boolean mNeedToShowPenSetting = false;
    /**
     * Set when the dim animation starts and cleared during a drag move. The cancel-and-restore
     * steps run only while it is true.
     */
    private boolean mIsFadeOut = false;
    /**
     * While true, the next opening of the pen panel waits for a global layout pass before it is
     * placed. Direction and orientation changes set it again.
     */
    private boolean mIsFirstAttached = true;
    /**
     * The side the toolbar was last hidden to. Used to place the handle and timer and to re-anchor
     * the timer when its width changes.
     */
    private boolean mIsLeftHidden;
    private boolean mIsProfileOn = false;
    private boolean mIsPointerOn = false;
    /**
     * Debounce flag for the profile button. It is set by isCanGoingProfileOnOff and cleared 1500
     * ms later by the handler below.
     */
    private boolean mIsOnGoingProfileOnOff = false;
    private boolean mIsPipSupported;
    /**
     * Whether the pointer button is shown in the toolbar. showToolBar clears it when the pointer
     * cannot be used, and startManualAnimation reads it to decide whether to reveal the button.
     */
    private boolean mIsPointerIconShowing = true;
    private boolean mIsPointerSupported;
    /**
     * Manual start shows the toolbar paused with only pause and stop until startManualAnimation
     * runs.
     */
    private boolean mIsManualStart = false;
    private boolean mIsTopOnlyRec = false;
    /**
     * Set by startManualAnimation. Once true, initView no longer re-enters manual mode and
     * showToolBar starts the dim timer as usual.
     */
    private boolean mIsResumeClickedAtLeastOnce = false;

    /**
     * Index into mPenColor of the selected swatch. It becomes -1 if getPenColor is handed a view
     * that is not in the list.
     */
    private int mCurrentPenColor;

    /**
     * The handle width dimension plus the maximum timer width. It is used as the end margin of the
     * toolbar strip, which reserves room in the window for the handle and timer to slide into when
     * hidden, and the hidden-edge x positions are derived from it.
     */
    private int mSideMargin;
    /**
     * Minimum gap kept between the visible toolbar and the screen edges while dragging, clamping
     * or restoring.
     */
    private int mMovableAreaMargin;

    private int mScreenWidth;
    private int mScreenHeight;
    private int mHalfScreenHeight;
    /**
     * Density in dpi when screen info was last read. updatePosition redraws the whole toolbar when
     * a new configuration reports a different value.
     */
    private int mScreenDpi;
    private int mStatusBarHeight;
    private int mOrientation;

    /**
     * True while the handle bounce runs. Flings on the handle are ignored meanwhile, so a restore
     * cannot start halfway through the hide.
     */
    private boolean mIsRecordTimerAnimating;

    /**
     * Idle time in ms before the toolbar dims to 70 % alpha. It is not used while drawing mode is
     * on.
     */
    private final static long FADE_OUT_DURATION = 2000;
    private final static int SECONDS_IN_A_MINUTE = 60;
    /**
     * A fling counts only if it travels more than this many pixels horizontally and is faster than
     * SWIPE_VELOCITY_THRESHOLD pixels per second.
     */
    private final static int SWIPE_THRESHOLD = 100;
    /**
     * Interval in ms between repeated undo or redo clicks while the button is held.
     */
    private final static int UNDO_REDO_DELAY = 120;
    /**
     * Passed to showRecordingTimerText: TOP puts the timer just above the toolbar, any other value
     * puts it just below.
     */
    private final static int TEXT_LOCATION_TOP = 1;
    private final static int TEXT_LOCATION_BOTTOM = 2;

    /**
     * Clears the profile debounce flag. It is created without a looper argument, so it binds to
     * the looper of the thread that builds this object, which must have one.
     */
    private Handler mIsOnGoingProfileOnOffHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops any other pending reset so only one message is in flight per debounce window.
            this.removeMessages(0);
            mIsOnGoingProfileOnOff = false;
        }
    };

    /**
     * The window is as wide as the screen, so without this listener it would catch touches meant
     * for the apps below. On each insets computation it empties the content and visible insets,
     * adds the bounds of each visible part (toolbar strip, skip button, pen panel, handle, timer)
     * to the touchable region, and switches the window to region mode, so touches elsewhere pass
     * through.
     */
    private final ViewTreeObserverOnComputeInternalInsetsListenerReflection mComputeListenerReflection =
            new ViewTreeObserverOnComputeInternalInsetsListenerReflection() {
        @Override
        public void onComputeInternalInsets(Object insets) {
            ReflectionContainer.getViewTreeObserverInternalInsetsInfo()
                    .contentInsetsSetEmpty(insets);
            ReflectionContainer.getViewTreeObserverInternalInsetsInfo()
                    .visibleInsetsSetEmpty(insets);

            final Region touchableRegion = ReflectionContainer
                    .getViewTreeObserverInternalInsetsInfo().getTouchableRegion(insets);
            // A part that is not visible leaves its Rect empty, and a union with an empty Rect
            // adds nothing to the region.
            if (touchableRegion != null) {
                Rect buttonRect = new Rect();
                Rect penSettingRect = new Rect();
                Rect skipCountDownRect = new Rect();
                Rect handlerRect = new Rect();
                Rect recordTimerRect = new Rect();
                // getX and getY are positions relative to the window root, which is the coordinate
                // space the touchable region uses.
                if (mButtonLayout.getVisibility() == View.VISIBLE) {
                    int left = (int) mButtonLayout.getX();
                    int top = (int) mButtonLayout.getY();
                    int right = (int) (mButtonLayout.getX() + mButtonLayout.getWidth());
                    int bottom = (int) (mButtonLayout.getY() + mButtonLayout
                            .getHeight());
                    buttonRect.set(left, top, right, bottom);
                }
                // Only the skip button is made touchable, not the whole countdown overlay, so the
                // screen stays usable during the countdown.
                if (mCountDownLayout.getVisibility() == View.VISIBLE) {
                    int left = (int) mSkipCountDownButton.getX();
                    int top = (int) mSkipCountDownButton.getY();
                    int right = (int) mSkipCountDownButton.getX() + mSkipCountDownButton
                            .getWidth();
                    int bottom = (int) mSkipCountDownButton.getY() + mSkipCountDownButton
                            .getHeight();
                    skipCountDownRect.set(left, top, right, bottom);
                }
                if (mPenSettingLayout.getVisibility() == View.VISIBLE) {
                    int left = (int) mPenSettingLayout.getX();
                    int top = (int) mPenSettingLayout.getY();
                    int right = (int) (mPenSettingLayout.getX() + mPenSettingLayout
                            .getWidth());
                    int bottom = (int) (mPenSettingLayout.getY() + mPenSettingLayout
                            .getHeight());
                    penSettingRect.set(left, top, right, bottom);
                }
                if (mHandlerLayout.getVisibility() == View.VISIBLE) {
                    int left = (int) mHandlerLayout.getX();
                    int top = (int) mHandlerLayout.getY();
                    int right = (int) (mHandlerLayout.getX() + mHandlerLayout.getWidth());
                    int bottom = (int) (mHandlerLayout.getY() + mHandlerLayout.getHeight());
                    handlerRect.set(left, top, right, bottom);
                }
                if (mRecordTimerLayout.getVisibility() == View.VISIBLE) {
                    int left = (int) mRecordTimerLayout.getX();
                    int top = (int) mRecordTimerLayout.getY();
                    int right = (int) (mRecordTimerLayout.getX() + mRecordTimerLayout.getWidth());
                    int bottom = (int) (mRecordTimerLayout.getY() + mRecordTimerLayout.getHeight());
                    recordTimerRect.set(left, top, right, bottom);
                }
                // The region starts from whatever the framework put in it; these unions only add
                // to it.
                touchableRegion.union(buttonRect);
                touchableRegion.union(penSettingRect);
                touchableRegion.union(skipCountDownRect);
                touchableRegion.union(handlerRect);
                touchableRegion.union(recordTimerRect);
            }
            // Region mode is set even when the region came back null, so the window never falls
            // back to whole-frame touch handling.
            ReflectionContainer.getViewTreeObserverInternalInsetsInfo().setTouchableInsets(
                    insets,
                    ReflectionContainer.getViewTreeObserverInternalInsetsInfo()
                            .TOUCHABLE_INSETS_REGION);
        }
    };

    /**
     * While hidden, any layout pass that finds the root in another layout direction forces it back
     * to the direction saved at hide time. A locale change therefore does not mirror the hidden
     * layout; startShowToolBarAnimation puts the configured direction back on restore.
     */
    View.OnLayoutChangeListener mToolbarLayoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom,
                int oldLeft, int oldTop, int oldRight,
                int oldBottom) {
            if (mIsHiddenState) {
                if (view.getLayoutDirection() != mHiddenStateLayoutDirection) {
                    view.setLayoutDirection(mHiddenStateLayoutDirection);
                }
            }
        }
        
    };

    /**
     * Drag bookkeeping for onTouch. isDragging becomes true once movement passes the touch slop
     * and is cleared on ACTION_UP.
     */
    private boolean isDragging = false;
    private long mTouchStartTime;
    /**
     * Window position captured at ACTION_DOWN. Each move sets the new position to this origin plus
     * the raw finger delta.
     */
    private int startX;
    private int startY;
    /**
     * Raw screen coordinates of the finger at ACTION_DOWN.
     */
    private float touchX;
    private float touchY;
    /**
     * Right and bottom edges of the toolbar strip inside the window at ACTION_DOWN. thisHeight
     * feeds the bottom limit.
     */
    private int thisWidth;
    private int thisHeight;

    /**
     * True while the timer sits above the toolbar because the toolbar is near the bottom. The
     * timer is moved only when this state flips, not on every move.
     */
    private boolean mIsNeedToUpdateTimerPosition = false;
    /**
     * Largest allowed window y, equal to screen height minus the strip's bottom inside the window
     * minus the edge margin. It is recomputed on drags, layout passes and position updates.
     */
    private int mButtonBottomRestriction;
    private boolean mIsSpenTouch = false;
    /**
     * Set by onFling so that ACTION_UP does not also treat the gesture as a tap.
     */
    private boolean mIsSwipeEvent = false;
    /**
     * After a horizontal fling, move events within SWIPE_TIME_THRESHOLD ms of ACTION_DOWN are not
     * turned into a drag.
     */
    private boolean mIsFlingHorizontally = false;
    /**
     * A visible toolbar hides on a fling only if the gesture ends within this many ms of
     * ACTION_DOWN.
     */
    private static final int SWIPE_TIME_THRESHOLD = 200;
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;
    /**
     * Minimum gap in pixels between the pointer guide popup and the screen edge when it is
     * clamped.
     */
    private static int THRESHOLD = 20;
    /**
     * Cached layout direction. isDirectionChanged refreshes it, and isLayoutRtl reads it.
     */
    private int mLayoutDirection;

    /**
     * Set to EXPANDED in the constructor when MultiWindowManagerReflection reports the flex panel
     * running. showToolBar then hides the pointer button.
     */
    public FlexPanelState mFlexPanelState = FlexPanelState.COLLAPSED;

    public enum FlexPanelState {
        EXPANDED,
        COLLAPSED
    }

    /**
     * Only reads the environment; views and the window are created later by initRecordingView.
     */
    public FloatingButtonView(Context context) {
        // On the sub display, a window context of the screenshot window type, themed with
        // AppTheme, is used so inflation and WindowManager calls target that display.
        if (DeviceUtils.isSubDisplayOn(context)) {
            mContext = new ContextThemeWrapper(ContextUtil.getWindowContext(context,
                    DeviceUtils.getWindowType("TYPE_SCREENSHOT")), R.style.AppTheme);
        } else {
            mContext = context;
        }
        // The stop intent is prepared here so the click path only has to start the service.
        stopService = new Intent(mContext, ScreenRecorderService.class);
        stopService.setAction("com.samsung.android.app.screenrecorder.ACTION_STOP");
        stopService.putExtra("Way to stop", "Stop button");
        getScreenInfo();
        // Both direction caches start from the current configuration, so the first real change is
        // the first one seen.
        mLastPenSettingDirection = mLayoutDirection = mContext.getResources().getConfiguration().getLayoutDirection();
        mIsPipSupported = ScreenRecorderUtils.isPipSupported();
        mIsPointerSupported = ScreenRecorderUtils.isPointerSupported();

        // The flex panel state is sampled once at construction and is not updated afterwards.
        MultiWindowManagerReflection multiWindowManagerReflection = new MultiWindowManagerReflection();
        if (multiWindowManagerReflection.isFlexPanelRunning()) {
            mFlexPanelState = FlexPanelState.EXPANDED;
        }
    }

    /**
     * Returns the y the toolbar should use when it hides to one side, moved off the edge panel
     * handle if that handle is on the same side. Both spans are compared in window coordinates:
     * the toolbar spans y + marginTop to that plus its height, and the handle rect is shifted up
     * by the status bar height and widened by a margin. Example with marginTop 10, height 60,
     * handle band 500..700: y 520 spans 530..590 and overlaps, so y becomes 700 - 10 = 690. If 690
     * is past mButtonBottomRestriction, y becomes 500 - 60 - 10 = 430, so the toolbar ends right
     * at the band's top.
     */
    private int calculateYForEdgeHandleOverlap(Boolean isLeft) {
        int yPos = mButtonParams.y;
        if (DeviceUtils.isEdgeDevice() && DeviceUtils.isEdgePanelActivated(mContext)) {
            // The edge panel handle is on the opposite side from where the toolbar is going, so
            // the current y is kept.
            if ((isLeft && DeviceUtils.isEdgeActiveRight(mContext)) || (!isLeft
                    && !DeviceUtils.isEdgeActiveRight(mContext))) {
                return yPos;
            }
            Resources ignored = mContext.getResources();
            yPos = mButtonParams.y;
            int mToolbarTop = yPos + ignored.getDimensionPixelSize(
                    R.dimen.screen_recorder_floating_toolbar_normal_layout_marginTop);
            int mToolbarBottom = mToolbarTop + ignored.getDimensionPixelSize(
                    R.dimen.screen_recorder_floating_toolbar_normal_layout_height);

            Rect edgeHandlePositionInfo = EdgePanelUtils.getEdgeHandlePosition(mContext);
            int edgeHandleRegionTop = edgeHandlePositionInfo.top - mStatusBarHeight - ignored
                    .getDimensionPixelSize(R.dimen.screen_recorder_floating_button_edge_panel_margin);
            int edgeHandleRegionBottom = edgeHandlePositionInfo.bottom - mStatusBarHeight
                    + ignored
                    .getDimensionPixelSize(R.dimen.screen_recorder_floating_button_edge_panel_margin);

            Log.i(TAG, "Toolbar top: " + mToolbarTop + " bottom: " + mToolbarBottom + ", "
                    + "Restrction top: " + edgeHandleRegionTop + " bottom: "
                    + edgeHandleRegionBottom);

            // Two ranges overlap when each one starts before the other ends; touching edges also
            // count.
            if (mToolbarBottom >= edgeHandleRegionTop && mToolbarTop <= edgeHandleRegionBottom) {
                yPos = edgeHandleRegionBottom - ignored
                        .getDimensionPixelSize(R.dimen.screen_recorder_floating_toolbar_normal_layout_marginTop);

                // Moving below the handle would pass the lowest allowed position, so the toolbar
                // is placed above the handle instead.
                if (yPos > mButtonBottomRestriction) {
                    yPos = edgeHandleRegionTop - ignored
                            .getDimensionPixelSize(R.dimen.screen_recorder_floating_toolbar_normal_layout_height)
                            - ignored
                            .getDimensionPixelSize(R.dimen.screen_recorder_floating_toolbar_normal_layout_marginTop);
                }
            }
        }
        return yPos;
    }

    /**
     * Clamps mButtonParams so the toolbar stays on screen and does not push the change to the
     * window; callers follow up with updateViewLayout. In hidden state, x instead snaps to the
     * hidden-edge position for the current side, and the handle and timer are placed next to the
     * toolbar strip. Vertically, y is kept between minus the toolbar_position_y dimension
     * (adjusted for sub display or top-only recording) and mButtonBottomRestriction.
     */
    private void checkButtonLayoutOutOfScreen() {
        Resources resources = mContext.getResources();
        int totalToolbarWidth = resources
                .getDimensionPixelSize(R.dimen.screen_recorder_floating_toolbar_total_width);
        int recordTimerMaxWidth = resources
                .getDimensionPixelSize(R.dimen.screen_recorder_floating_handler_layout_width);
        int movableMarginTemp = mMovableAreaMargin;
        // If the strip plus the margin is wider than the screen, the margin is dropped so the
        // lower clamp bound cannot exceed the upper one.
        if (mButtonLayout.getWidth() + movableMarginTemp > mScreenWidth) {
            movableMarginTemp = 0;
        }

        if (DeviceUtils.isLayoutRtl(mContext)) {
            // rtl view
            if (mIsHiddenState) {
                // In RTL, hiding left moves the window left by the strip width plus mSideMargin.
                // These x values match the hide targets in startMoveToolbarAnimation.
                if (mIsLeftHidden) {
                    mButtonParams.x = -(mButtonLayout.getWidth() + mSideMargin);
                    mHandlerLayout.setX(mButtonLayout.getX() + mButtonLayout.getWidth());
                    mRecordTimerLayout.setX(mHandlerLayout.getX() + recordTimerMaxWidth);
                } else {
                    mButtonParams.x = mScreenWidth - mSideMargin;
                    mHandlerLayout.setX(mButtonLayout.getX() - recordTimerMaxWidth);
                    mRecordTimerLayout.setX(
                            mHandlerLayout.getX() - mRecordTimerLayout.getWidth());
                }
            } else {
                // Visible RTL case: x is bounded at the left by -(mSideMargin - margin) and at the
                // right so the strip's end stays one margin inside the screen.
                if (mButtonParams.x < -(mSideMargin - movableMarginTemp)) {
                    mButtonParams.x = -(mSideMargin - movableMarginTemp);
                }

                if (mButtonParams.x > mScreenWidth - (mButtonLayout.getWidth() + mSideMargin
                        + movableMarginTemp)) {
                    mButtonParams.x = mScreenWidth - (mButtonLayout.getWidth() + mSideMargin
                            + movableMarginTemp);
                }
            }
        } else {
            if (mIsHiddenState) {
                // Visible-left and visible-right hidden positions for LTR use the total toolbar
                // width, again mirroring startMoveToolbarAnimation.
                if (mIsLeftHidden) {
                    mButtonParams.x = -(totalToolbarWidth - mSideMargin);
                    mHandlerLayout.setX(mButtonLayout.getX() + mButtonLayout.getWidth());
                    mRecordTimerLayout.setX(mHandlerLayout.getX() + recordTimerMaxWidth);
                } else {
                    mButtonParams.x = mScreenWidth - (totalToolbarWidth - mSideMargin
                            - mButtonLayout.getWidth());
                    mHandlerLayout.setX(mButtonLayout.getX() - recordTimerMaxWidth);
                    mRecordTimerLayout.setX(
                            mHandlerLayout.getX() - mRecordTimerLayout.getWidth());
                }
            } else {
                // Lower bound where the strip's left edge lands one margin from the screen edge.
                // Example: strip at x 40 inside the window with margin 16 gives a minimum x of
                // -24.
                if (mButtonParams.x < -(int) mButtonLayout.getX() + movableMarginTemp) {
                    mButtonParams.x = -(int) mButtonLayout.getX() + movableMarginTemp;
                }

                // Upper bound that leaves the toolbar's right side one margin inside the screen,
                // measured from the total toolbar width.
                if (mButtonParams.x > mScreenWidth - (totalToolbarWidth - (mSideMargin
                        - movableMarginTemp))) {
                    mButtonParams.x = mScreenWidth - (totalToolbarWidth - (mSideMargin
                            - movableMarginTemp));
                }
            }
        }

        // This dimension is the top offset of the strip inside the window, so the window may move
        // up by this much before the strip reaches the top.
        int buttonVerticalMargin = resources
                .getDimensionPixelSize(R.dimen.screen_recorder_floating_toolbar_position_y);
        // On the sub display, 10 % of the screen height is taken off the upward allowance. For
        // top-only recording, the distance from the status bar to the half-screen line is taken
        // off.
        if (DeviceUtils.isSubDisplayOn(mContext)) {
            int navigationBarHeight = (int) (mScreenHeight * 0.1f);
            buttonVerticalMargin -= navigationBarHeight;
        } else if (mIsTopOnlyRec) {
            buttonVerticalMargin -= (mHalfScreenHeight - mStatusBarHeight);
        }

        // The bottom clamp comes after the top clamp, so if the two bounds cross,
        // mButtonBottomRestriction wins.
        if (mButtonParams.y < -buttonVerticalMargin) {
            mButtonParams.y = -buttonVerticalMargin;
        }
        if (mButtonParams.y > mButtonBottomRestriction) {
            mButtonParams.y = mButtonBottomRestriction;
        }
    }

    /**
     * Restarts the idle dim timer after a tap and undoes a dim in progress. It does nothing while
     * the toolbar is not showing or while drawing mode is on, so a dim is never scheduled from
     * here in those states.
     */
    private void clearFadeOutAnimation() {
        if (mIsShowing && !mIsDrawingMode) {
            mHandler.removeCallbacks(mFadeOutRunnable);
            if (mIsFadeOut) {
                if (mFadeOutAnimation != null) {
                    mFadeOutAnimation.cancel();
                    mToolbarLayout.setAlpha(1.0f);
                }
            }
            mHandler.postDelayed(mFadeOutRunnable, FADE_OUT_DURATION);
        }
    }

    /**
     * Dims the whole toolbar from full alpha to 0.7 over 150 ms. mIsFadeOut is set at animation
     * start, which tells later touches to cancel the animation and reset alpha.
     */
    Runnable mFadeOutRunnable = new Runnable() {
        @Override
        public void run() {
            Log.i(TAG, "floating button fade out...");
            mToolbarLayout.setAlpha(1.0f);
            // Only the end value is given, so the animation runs from the alpha set on the line
            // above.
            PropertyValuesHolder pvh = PropertyValuesHolder.ofFloat(View.ALPHA, 0.7f);
            mFadeOutAnimation = ObjectAnimator.ofPropertyValuesHolder(mToolbarLayout, pvh);
            mFadeOutAnimation.setDuration(150);
            mFadeOutAnimation.setInterpolator(new LinearInterpolator());
            mFadeOutAnimation.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mIsFadeOut = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            mFadeOutAnimation.start();
        }
    };

    /**
     * A swatch tap highlights the swatch, sends its colour to the listener, stops any pending or
     * running dim without scheduling a new one, closes the pen panel with its animation, and saves
     * the new index.
     */
    private View.OnClickListener PenSettingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // setPenColorSelect also updates mCurrentPenColor through getPenColor, so the index
            // saved below is the one just chosen.
            mClickListener.onPenColorChanged(setPenColorSelect(v));
            if (mIsShowing) {
                mHandler.removeCallbacks(mFadeOutRunnable);
                if (mIsFadeOut) {
                    if (mFadeOutAnimation != null) {
                        mFadeOutAnimation.cancel();
                        mToolbarLayout.setAlpha(1);
                    }
                }
            }
            startHidePenSettingAnimation();
            ScreenRecorderSharePreference.getInstance().saveIntState(mContext, "pen_color_index",
                    mCurrentPenColor);
        }
    };

    /**
     * Sets mCurrentPenColor to the view's index in mPenColor and returns the matching colour
     * resource. Indexes 0 to 7 map to colours 1 to 8 in order; any other index, including -1 for a
     * view not in the list, also returns colour 8.
     */
    private int getPenColor(View view) {
        Resources res = mContext.getResources();

        mCurrentPenColor = mPenColor.indexOf(view);
        int penColor;
        switch (mCurrentPenColor) {
            case 0:
                penColor = res.getColor(R.color.screen_recorder_annotation_pen_color_1);
                break;
            case 1:
                penColor = res.getColor(R.color.screen_recorder_annotation_pen_color_2);
                break;
            case 2:
                penColor = res.getColor(R.color.screen_recorder_annotation_pen_color_3);
                break;
            case 3:
                penColor = res.getColor(R.color.screen_recorder_annotation_pen_color_4);
                break;
            case 4:
                penColor = res.getColor(R.color.screen_recorder_annotation_pen_color_5);
                break;
            case 5:
                penColor = res.getColor(R.color.screen_recorder_annotation_pen_color_6);
                break;
            case 6:
                penColor = res.getColor(R.color.screen_recorder_annotation_pen_color_7);
                break;
            case 7:
                penColor = res.getColor(R.color.screen_recorder_annotation_pen_color_8);
                break;
            default:
                penColor = res.getColor(R.color.screen_recorder_annotation_pen_color_8);
                break;
        }
        return penColor;
    }

    /**
     * Refreshes the cached screen figures. The WindowManager comes from the themed sub-display
     * context or from the application context, density comes from the default display's metrics,
     * and width and height come from DeviceUtils window bounds, keeping the previous values if the
     * bounds are null. It runs on every global layout and configuration change, so sizes follow
     * rotation.
     */
    private void getScreenInfo() {
        if (DeviceUtils.isSubDisplayOn(mContext)) {
            mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        } else {
            mWindowManager = (WindowManager) mContext.getApplicationContext()
                    .getSystemService(Context.WINDOW_SERVICE);
        }
        android.util.DisplayMetrics dm = new DisplayMetrics();
        // The metrics are used only for the density and for the navigation bar estimate in the log
        // below, which is the bounds height minus the metrics height.
        mWindowManager.getDefaultDisplay().getMetrics(dm);
        mScreenDpi = dm.densityDpi;
        // The `true` argument is passed to DeviceUtils as given; width and height are taken from
        // the Rect it returns.
        Rect bounds = DeviceUtils.getWindowBounds(mContext, true);
        if (bounds != null) {
            mScreenWidth = bounds.width();
            mScreenHeight = bounds.height();
        }
        mHalfScreenHeight = DeviceUtils.getHalfScreenHeight(mContext);
        mStatusBarHeight = StatusBarUtils.getStatusBarHeight(mContext);
        mOrientation = mContext.getResources().getConfiguration().orientation;

        Log.i(TAG, "getScreenInfo: " + mScreenWidth + "w * " + mScreenHeight + "h, @"
                + mScreenDpi + "dpi , navigator bar: " + (mScreenHeight - dm.heightPixels)
                + ", orientation : " + mOrientation);
    }

    /**
     * Asks the default display for its supported modes by filling a display-info object through
     * the reflection helpers.
     */
    private Display.Mode[] getSupportedModes() {
        Display display = mWindowManager.getDefaultDisplay();
        DisplayInfoReflection displayInfoReflection = DisplayInfoReflection.getInstance();
        Object displayInfo = displayInfoReflection.createInstance();

        // If the display-info instance could not be created, nothing is filled and null is passed
        // on to getSupportedModes.
        if (displayInfo != null) {
            DisplayReflection displayReflection = DisplayReflection.getInstance();
            displayReflection.getDisplayInfo(display, displayInfo);
        }

        return displayInfoReflection.getSupportedModes(displayInfo);
    }

    /**
     * Stops the current digit's animation on the skip path. It does nothing if the views were
     * never inflated.
     */
    private void hideCountDownTimer() {
        if (mCountDownImage != null) {
            Log.d(TAG, "hideCountDownTimer");
            mCountDownImage.clearAnimation();
        }
    }

    /**
     * Registers mComputeListenerReflection as a compute-internal-insets listener on the root's
     * ViewTreeObserver, through a proxy instance, so the touchable region above is used.
     */
    private void initComputeInternalInsetsListener() {
        AbstractProxyReflection listener = mComputeListenerReflection;

        if (listener != null) {
            mInsetCompute = listener.getProxyInstance();
            ViewTreeObserver viewTreeObserver = mToolbarLayout.getViewTreeObserver();
            ReflectionContainer.getViewTreeObserver().addOnComputeInternalInsetsListener(
                    viewTreeObserver, mInsetCompute);
        }
    }

    private Object mInsetCompute;

    /**
     * Shows the countdown overlay and grows the progress ring from 90 % to full size in 150 ms
     * around its centre. It runs only for the digit 3.
     */
    private void initCountDown() {
        mCountDownLayout.setVisibility(View.VISIBLE);
        Animation scaleAnim = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(150);
        mCountDownProgressBar.startAnimation(scaleAnim);
    }

    /**
     * Builds the toolbar: it inflates the layout, caches child views, sets sizes and margins,
     * builds the window params, wires the listeners and adds the window. The order matters:
     * mSideMargin is computed before setLayoutMargin uses it, the window is added before the
     * insets listener is registered, and manual mode is applied last, once every view it hides
     * exists.
     */
    private void initView() {
        Log.i(TAG, "init floating button view");
        Resources resources = mContext.getResources();
        if (DeviceUtils.isSubDisplayOn(mContext)) {
            mToolbarLayout = LayoutInflater.from(mContext)
                    .inflate(R.layout.screen_recorder_floating_button, null);
        } else {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mToolbarLayout = inflater.inflate(R.layout.screen_recorder_floating_button, null);
        }
        mToolbarLayout.addOnLayoutChangeListener(mToolbarLayoutChangeListener);

        mButtonLayout = mToolbarLayout.findViewById(R.id.button_layout);
        mCountDownLayout = mToolbarLayout.findViewById(R.id.countdown_layout);
        mPenSettingLayout = mToolbarLayout.findViewById(R.id.pen_setting_layout);
        mDrawLayout = mToolbarLayout.findViewById(R.id.draw_layout);
        mNormalLayout = mToolbarLayout.findViewById(R.id.normal_layout);
        mPauseStopLayout = mToolbarLayout.findViewById(R.id.pause_stop_layout);
        mRecordTimerLayout = mToolbarLayout.findViewById(R.id.record_timer_text_layout);
        mRecordTimerLayout.addOnLayoutChangeListener(mOnLayoutChangeListener);
        mHandleButtonLayout = mToolbarLayout.findViewById(R.id.handle_button_layout);
        mHandlerLayout = mToolbarLayout.findViewById(R.id.handler_layout);
        mPenColorLayout = mToolbarLayout.findViewById(R.id.pen_color_layout);
        mCountDownImage = mToolbarLayout.findViewById(R.id.countdown_image);
        mCountDownProgressBar = mToolbarLayout.findViewById(R.id.countdown_progress);
        // The progress ring is fixed to RTL whatever the locale, so its progress direction does
        // not change with the language.
        mCountDownProgressBar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        mPenButton = mToolbarLayout.findViewById(R.id.pen_button);
        mUndoButton = mToolbarLayout.findViewById(R.id.undo_button);
        mRedoButton = mToolbarLayout.findViewById(R.id.redo_button);
        mPauseButton = mToolbarLayout.findViewById(R.id.pause_button);
        mStopButton = mToolbarLayout.findViewById(R.id.stop_button);
        mProfileButton = mToolbarLayout.findViewById(R.id.profile_button);
        mPointerButton = mToolbarLayout.findViewById(R.id.pointer_button);
        mPenColorButton = mToolbarLayout.findViewById(R.id.pen_color_button);
        mHandleButton = mToolbarLayout.findViewById(R.id.handle_button);
        mRecordTimeText = mToolbarLayout.findViewById(R.id.record_time_text);
        setButtonColor();

        mSkipCountDownButton = (Button) mToolbarLayout.findViewById(R.id.skip_countdown_button);
        mPenSizeSeekBar = (SeekBar) mToolbarLayout.findViewById(R.id.pen_size_seek_bar);

        // need to set secondary text's font size if font scale is over 1.3
        if (DeviceUtils.isSubDisplayOn(mContext)) {
            // getDimensionPixelSize already includes fontScale, so dividing by fontScale recovers
            // the unscaled size, which is then multiplied by 1.3 and rounded down, capping the
            // effective scale near 1.3.
            float fontScale = mContext.getResources().getConfiguration().fontScale;
            int textSize = mContext.getResources().getDimensionPixelSize(
                    R.dimen.screen_recorder_skip_countdown_button_text_size);
            if (fontScale > 1.3f) {
                mSkipCountDownButton
                        .setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) Math.floor(
                                ((double) Math.ceil(textSize / fontScale)) * (double) 1.3f));
            }
        }

        // The profile button is removed from the layout when isPipSupported reports false.
        if (!mIsPipSupported) {
            mProfileButton.setVisibility(View.GONE);
        }
        int recordTimerMaxWidth = resources
                .getDimensionPixelSize(R.dimen.screen_recorder_floating_record_time_max_width);
        // mSideMargin is the room needed beside the strip for the handle plus the widest timer.
        mSideMargin = resources
                .getDimensionPixelSize(R.dimen.screen_recorder_floating_handler_layout_width)
                + recordTimerMaxWidth;
        mMovableAreaMargin = resources
                .getDimensionPixelSize(R.dimen.screen_recorder_movable_area_margin);
        setLayoutMargin();
        setDrawLayoutDirection();

        mPenColor = new ArrayList<>();
        mPenColor.add((ImageView) mToolbarLayout.findViewById(R.id.pen_color_1));
        mPenColor.add((ImageView) mToolbarLayout.findViewById(R.id.pen_color_2));
        mPenColor.add((ImageView) mToolbarLayout.findViewById(R.id.pen_color_3));
        mPenColor.add((ImageView) mToolbarLayout.findViewById(R.id.pen_color_4));
        mPenColor.add((ImageView) mToolbarLayout.findViewById(R.id.pen_color_5));
        mPenColor.add((ImageView) mToolbarLayout.findViewById(R.id.pen_color_6));
        mPenColor.add((ImageView) mToolbarLayout.findViewById(R.id.pen_color_7));
        mPenColor.add((ImageView) mToolbarLayout.findViewById(R.id.pen_color_8));

        // Full width and wrap-content height, of the screenshot window type. FLAG_NOT_FOCUSABLE
        // leaves input focus with the app below, FLAG_LAYOUT_NO_LIMITS lets x go negative or past
        // the screen so the toolbar can slide off an edge, and FLAG_KEEP_SCREEN_ON keeps the
        // display on while the toolbar exists.
        mButtonParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                DeviceUtils.getWindowType("TYPE_SCREENSHOT"),
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        // The window keeps its inset fitting even when system bars are hidden.
        mButtonParams.setFitInsetsIgnoringVisibility(true);
        SepWrapper.WindowManager.LayoutParams.semSetReceiveInsetsIgnoringZOrder(mButtonParams,
                true);
        // One of two vendor extension flag sets is chosen according to top-only recording; the
        // values are passed on as they are.
        int extensionFlags = mIsTopOnlyRec ? 0x00020000 : 0x80020000;
        SepWrapper.WindowManager.LayoutParams.semAddExtensionFlags(mButtonParams, extensionFlags);
        SepWrapper.WindowManager.LayoutParams
                .semAddPrivateFlags(mButtonParams, 64);

        // x and y are offsets from the top-start corner, which is the frame all the clamping and
        // animation maths works in.
        mButtonParams.gravity = Gravity.TOP | Gravity.START;
        // The countdown overlay covers the full screen height, or half of it for top-only
        // recording.
        mCountDownLayout.setMinimumHeight(mIsTopOnlyRec ? mScreenHeight / 2 : mScreenHeight);
        // Measures the root once before it is attached, so child sizes exist before the first real
        // layout.
        mToolbarLayout.measure(mScreenWidth, mScreenHeight);

        // The detector receives every event that onTouch accepts and reports long presses and
        // flings.
        mGestureDetector = new GestureDetector(mContext, gestureListener);
        // Every draggable part goes through onTouch. Because onTouch returns true, a click reaches
        // onClick only through the performClick call on ACTION_UP, and only when the gesture was
        // not a drag or a swipe.
        mToolbarLayout.setOnTouchListener(this);

        mPenButton.setOnTouchListener(this);
        mStopButton.setOnTouchListener(this);
        mPauseButton.setOnTouchListener(this);
        mUndoButton.setOnTouchListener(this);
        mRedoButton.setOnTouchListener(this);
        mProfileButton.setOnTouchListener(this);
        mPointerButton.setOnTouchListener(this);
        mPenColorLayout.setOnTouchListener(this);
        mHandleButtonLayout.setOnTouchListener(this);
        mHandleButton.setOnTouchListener(this);
        mHandlerLayout.setOnTouchListener(this);
        mRecordTimerLayout.setOnTouchListener(this);

        mPenButton.setOnClickListener(this);
        mPauseButton.setOnClickListener(this);
        mStopButton.setOnClickListener(this);
        mUndoButton.setOnClickListener(this);
        mUndoButton.setOnLongClickListener(this);
        mRedoButton.setOnClickListener(this);
        mRedoButton.setOnLongClickListener(this);
        mProfileButton.setOnClickListener(this);
        mPointerButton.setOnClickListener(this);
        mPenColorLayout.setOnClickListener(this);
        mHandleButton.setOnClickListener(this);
        // The skip button and the colour swatches have no touch listener, so they click normally
        // and never start a drag.
        mSkipCountDownButton.setOnClickListener(this);
        // While the thumb moves, only the preview dot is resized. The size is saved and sent to
        // the listener when the thumb is released.
        mPenSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setPenColorPadding(progress);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                int penSize = seekBar.getProgress();
                ScreenRecorderSharePreference.getInstance()
                        .saveIntState(mContext, "pen_size", penSize);
                mClickListener.onPenSizeChanged(penSize);
            }
        });

        // Buttons start from the cached undo and redo flags, so a rebuild keeps the previous
        // enabled state.
        setUndoButtonEnabled(mIsUndoable);
        setRedoButtonEnabled(mIsRedoable);
        for (ImageView colorButton : mPenColor) {
            colorButton.setOnClickListener(PenSettingClickListener);
        }

        // The sub display gets no pen or profile button and a start margin before pause and stop.
        if (DeviceUtils.isSubDisplayOn(mContext)) {
            setStartMarginToPauseStopLayout();
            mPenButton.setVisibility(View.GONE);
            mProfileButton.setVisibility(View.GONE);
        }
        // Adding the window must come before the insets listener, which is registered on the
        // attached root's ViewTreeObserver.
        mWindowManager.addView(mToolbarLayout, mButtonParams);
        initComputeInternalInsetsListener();

        // Until the user resumes once, manual start shows only pause and stop, with pause in its
        // paused state.
        if (mIsManualStart && !mIsResumeClickedAtLeastOnce) {
            setManualMode();
        }
    }

    /**
     * Debounce for the profile button: the first call returns true and schedules the flag to clear
     * 1500 ms later, and later calls return false until then.
     */
    private boolean isCanGoingProfileOnOff() {
        if (!mIsOnGoingProfileOnOff) {
            mIsOnGoingProfileOnOff = true;
            mIsOnGoingProfileOnOffHandler.sendEmptyMessageDelayed(0, 1500);
            return true;
        }
        return false;
    }

    /**
     * Compares the configuration's direction with the cache and updates the cache, so each change
     * is reported exactly once.
     */
    private boolean isDirectionChanged() {
        int direction = mContext.getResources().getConfiguration().getLayoutDirection();
        if (mLayoutDirection != direction) {
            Log.d(TAG, "Direction is changed. before : " + mLayoutDirection + ", after : "
                    + direction);
            mLayoutDirection = direction;
            return true;
        }
        return false;
    }

    /**
     * Reads the cached direction, so it only changes after isDirectionChanged has run.
     */
    private boolean isLayoutRtl() {
        return mLayoutDirection == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * The pointer is offered only when the stylus is activated, the "pen_hovering_pointer" system
     * setting is not 0 (a missing setting counts as 1), and the last pen-insert broadcast does not
     * report the pen as inserted.
     */
    private boolean isPointerShowConditionsSatisfied() {
        if (!DeviceUtils.isSPenActivated(mContext)) {
            Log.i(TAG, "S Pen is not activated.");
            return false;
        }
        // Pointer icon shows depending on this setting value of Settings
        int showPointer = Settings.System.getInt(
                mContext.getContentResolver(), "pen_hovering_pointer", 1);
        Log.d(TAG, "isPointerShowConditionsSatisfied, showPointer is " + showPointer);
        if (showPointer == 0) {
            return false;
        }

        //Pointer icon is not shown while S Pen is inserted.
        IntentFilter filter = new IntentFilter();
        // Registering with a null receiver only returns the last sticky intent for this action. If
        // there is none, the pen is treated as not inserted.
        filter.addAction("com.samsung.pen.INSERT");
        Intent intent = mContext.registerReceiver(null, filter, Context.RECEIVER_EXPORTED);
        if (intent != null) {
            boolean isSPenInserted = intent.getBooleanExtra("penInsert", false);
            Log.d(TAG, "isPointerShowConditionsSatisfied, isSPenInserted is " + isSPenInserted);
            if (isSPenInserted) {
                return false;
            }
        }

        return true;
    }

    /**
     * Clicks the held undo or redo button again every UNDO_REDO_DELAY ms for as long as the long
     * click lasts and no drag has started. The loop stops when ACTION_UP clears mIsLongClick or
     * when disabling the button clears it.
     */
    private void onUndoRedoLongClick() {
        mToolbarLayout.post(new Runnable() {
            @Override
            public void run() {
                // touchView is read on every tick, so the loop clicks whichever view was touched
                // last.
                if (mIsLongClick && !isDragging) {
                    if (touchView != null) {
                        touchView.callOnClick();
                        mToolbarLayout.postDelayed(this, UNDO_REDO_DELAY);
                    }
                }
            }
        });
    }

    /**
     * Tears down the window and the transient UI. The window is removed only while the root is
     * shown, and the guide popup goes with it. If the toolbar was showing, mIsShowing is cleared,
     * the dim is stopped, and a running move animation is cancelled.
     */
    private void removeView() {
        Log.i(TAG, "remove floating button view");
        if (mWindowManager != null) {
            // Both layout listeners are detached before removal, so a later initView can add them
            // again without duplicates.
            if (mToolbarLayout != null && mToolbarLayout.isShown()) {
                mToolbarLayout.removeOnLayoutChangeListener(mToolbarLayoutChangeListener);
                mRecordTimerLayout.removeOnLayoutChangeListener(mOnLayoutChangeListener);
                mWindowManager.removeView(mToolbarLayout);
            }
        }
        hidePointerGuidePopup();
        if (mIsShowing) {
            mIsShowing = false;
            mHandler.removeCallbacks(mFadeOutRunnable);
            if (mToolbarLayout != null) {
                if (mIsFadeOut) {
                    if (mFadeOutAnimation != null) {
                        mFadeOutAnimation.cancel();
                        mToolbarLayout.setAlpha(1.0f);
                    }
                }
            }
            // Listeners are removed before cancelling, because cancel also fires onAnimationEnd,
            // which would otherwise start the settle-back move on a removed window.
            if (mMoveAnimation != null && mMoveAnimation.isRunning()) {
                mMoveAnimation.removeAllListeners();
                mMoveAnimation.cancel();
            }
        }
    }

    /**
     * Applies the shared tint to every icon button. Undo, redo and pause replace it later with
     * their own state tints.
     */
    private void setButtonColor() {
        int tintColor = mContext.getColor(R.color.screen_recorder_floating_button_tint_color);
        mPenButton.setColorFilter(tintColor);
        mUndoButton.setColorFilter(tintColor);
        mRedoButton.setColorFilter(tintColor);
        mPauseButton.setColorFilter(tintColor);
        mStopButton.setColorFilter(tintColor);
        mProfileButton.setColorFilter(tintColor);
        mPointerButton.setColorFilter(tintColor);
        mHandleButton.setColorFilter(tintColor);
    }

    /**
     * Computes the draw layout's resting offset, which is the handle padding, negated in RTL, and
     * applies it. translateDrawLayout animates between this offset and 0.
     */
    private void setDrawLayoutDirection() {
        mDrawLayoutTranslationX = mContext.getResources().getDimensionPixelSize(
                R.dimen.screen_recorder_floating_button_handle_padding_start);
        if (isLayoutRtl()) {
            mDrawLayoutTranslationX = -mDrawLayoutTranslationX;
        }
        mDrawLayout.setTranslationX(mDrawLayoutTranslationX);
    }

    /**
     * Enters drawing mode. The window is first nudged inward by the width the toolbar will gain,
     * so the wider toolbar stays on screen; then the dim is stopped and the widen and fade
     * animations start.
     */
    private void setDrawMode() {
        int toolbarMoveWidth = mContext.getResources().getDimensionPixelSize(
                R.dimen.screen_recorder_floating_toolbar_drawing_normal_diff);
        // The nudge is animated only if the toolbar would cross its start-side limit.
        updateButtonLayoutPosition(toolbarMoveWidth);

        if (mIsShowing) {
            mHandler.removeCallbacks(mFadeOutRunnable);
            if (mIsFadeOut) {
                if (mFadeOutAnimation != null) {
                    mFadeOutAnimation.cancel();
                    mToolbarLayout.setAlpha(1);
                }
            }
        }
        startDrawAnimation();
        SamsungAnalyticsUtil.sendDrawModeEventLog();
    }

    /**
     * Marks the handle's bounds as a system gesture exclusion area, so edge swipes on the handle
     * reach onFling instead of the system gesture.
     */
    private void setGestureExclusionRects() {
        int leftTopX = (int) mHandlerLayout.getX();
        int rightBottomX = leftTopX + mHandlerLayout.getWidth();
        int leftTopY = (int) mHandlerLayout.getY();
        int rightBottomY = (int) mHandlerLayout.getY() + mHandlerLayout.getHeight();
        Rect rectGestureExclusion = new Rect(leftTopX, leftTopY,
                rightBottomX, rightBottomY);
        ViewHelper.setSystemGestureExclusionRect(mToolbarLayout, rectGestureExclusion);
    }

    /**
     * Both end margins reserve mSideMargin of window space beyond the strip. The timer's margin
     * adds the text margin so it lines up inside that space.
     */
    private void setLayoutMargin() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mButtonLayout.getLayoutParams();
        if (lp != null) {
            lp.setMarginEnd(mSideMargin);
            mButtonLayout.setLayoutParams(lp);
        }
        lp = (FrameLayout.LayoutParams) mRecordTimerLayout.getLayoutParams();
        if (lp != null) {
            // The timer's end margin is the side margin plus its own text margin.
            int recordTimerMarginEnd = mSideMargin +
                    mContext.getResources().getDimensionPixelSize(
                            R.dimen.screen_recorder_floating_record_time_text_margin_end);
            lp.setMarginEnd(recordTimerMarginEnd);
            mRecordTimerLayout.setLayoutParams(lp);
        }
    }

    /**
     * Manual start state: paused, with only pause and stop showing. startManualAnimation later
     * reveals the rest.
     */
    private void setManualMode() {
        mIsPausing = true;
        setPauseButtonState(mIsPausing);
        setStartMarginToPauseStopLayout();
        mHandleButtonLayout.setVisibility(View.GONE);
        mPointerButton.setVisibility(View.GONE);
        mPenButton.setVisibility(View.GONE);
        if (mIsPipSupported) {
            mProfileButton.setVisibility(View.GONE);
        }
    }

    /**
     * Closes an open pen panel first, so it does not outlive drawing mode.
     */
    private void setNormalMode() {
        if (mPenSettingLayout.getVisibility() == View.VISIBLE) {
            hidePenSettingLayout();
        }
        startNormalAnimation();
    }

    /**
     * Paused shows the resume icon untinted, labelled with the record string; running shows the
     * tinted pause icon, labelled with the pause string.
     */
    private void setPauseButtonState(boolean pause) {
        if (pause) {
            mPauseButton.setImageResource(R.drawable.resume);
            mPauseButton.setContentDescription(
                    mContext.getResources().getString(R.string.floating_menu_record));
            mPauseButton.setColorFilter(null);
        } else {
            mPauseButton.setImageResource(R.drawable.pause);
            mPauseButton.setContentDescription(
                    mContext.getResources().getString(R.string.floating_menu_pause));
            mPauseButton.setColorFilter(mContext.getColor(
                    R.color.screen_recorder_floating_button_tint_color));
        }
    }

    /**
     * Maps a pen size to padding on the colour preview, so a bigger pen shows a bigger dot: size 0
     * gives max padding, 50 gives mid, 100 gives min. Example with min 2, mid 6, max 10: size 25
     * gives 10 - 4*25/50 = 8, and size 75 gives 6 - 25*4/50 = 4. Integer division rounds toward
     * zero.
     */
    private void setPenColorPadding(int penSize) {
        Resources res = mContext.getResources();
        int minPadding = (int) res
                .getDimension(R.dimen.screen_recorder_floating_button_pen_color_padding_min);
        int midPadding = (int) res
                .getDimension(R.dimen.screen_recorder_floating_button_pen_color_padding_mid);
        int maxPadding = (int) res
                .getDimension(R.dimen.screen_recorder_floating_button_pen_color_padding_max);
        int calcPadding;
        if (penSize >= 50) {
            calcPadding = midPadding - ((penSize - 50) * (midPadding - minPadding) / 50);
        } else {
            calcPadding = maxPadding - ((maxPadding - midPadding) * penSize / 50);
        }
        mPenColorButton.setPadding(calcPadding, calcPadding, calcPadding, calcPadding);
    }

    /**
     * Highlights the swatch whose id matches and clears the background of all others, then returns
     * that swatch's colour. getPenColor updates mCurrentPenColor as a side effect.
     */
    private int setPenColorSelect(View colorButton) {
        for (ImageView imageButton : mPenColor) {
            if (imageButton.getId() == colorButton.getId()) {
                imageButton.setBackgroundResource(R.drawable.screen_recorder_pen_color_selected);
            } else {
                imageButton.setBackground(null);
            }
        }
        return getPenColor(colorButton);
    }

    /**
     * Replays the saved state on the rebuilt views after reDrawToolBar. Drawing mode sets the
     * icon, undo and redo state and preview size; the draw animation is posted 1000 ms later.
     * Profile, pointer and pause states and the last time text are then restored.
     */
    private void setPreviousButtonState() {
        if (mIsDrawingMode) {
            setUndoButtonEnabled(mIsUndoable);
            setRedoButtonEnabled(mIsRedoable);
            mPenButton.setImageResource(R.drawable.draw_selected);
            setPenColorPadding(ScreenRecorderSharePreference.getInstance()
                    .loadIntState(mContext, "pen_size", 50));
            // Drawing mode is entered a second later through the main handler; the mode flag is
            // already set.
            mHandler.postDelayed(this::setDrawMode, 1000);
        }
        if (mIsProfileOn) {
            setProfileButtonEnabled(true);
        }
        if (mIsPointerOn) {
            setPointerButtonEnabled(true);
        }
        if (mIsPausing) {
            setPauseButtonState(true);
            updateRecordTimeText(mRecordingTime);
        }
    }

    /**
     * Gives pause and stop a start margin. It is used in manual mode and on the sub display, and
     * startManualAnimation animates the margin back to 0.
     */
    private void setStartMarginToPauseStopLayout() {
        LinearLayout.LayoutParams lp =
                (LinearLayout.LayoutParams) mPauseStopLayout.getLayoutParams();
        lp.setMarginStart(mContext.getResources()
                .getDimensionPixelSize(R.dimen.screen_recorder_floating_recorder_button_container_margin_end));
        mPauseStopLayout.setLayoutParams(lp);
    }

    /**
     * Places the pen panel beside the toolbar. Horizontally it aligns with the strip's start when
     * the strip's centre is on the start half of the screen, otherwise with its end. Example in
     * LTR: screen 1080, window x 600, strip centre 200 gives 800 > 540, so the panel is shifted
     * left by its extra width. Vertically it goes below the toolbar, or above it when too near the
     * bottom, and the timer moves past the panel.
     */
    private void showPenSettingLayout() {
        Resources resources = mContext.getResources();
        // The strip's centre in window coordinates; adding mButtonParams.x gives its screen
        // position.
        int buttonLayoutCenterX = mButtonLayout.getWidth() / 2 + (int) mButtonLayout.getX();
        int penSettingWidthDifference =
                resources.getDimensionPixelSize(R.dimen.screen_recorder_floating_pen_setting_layout_width)
                        - mButtonLayout.getWidth();
        // The halves are judged from opposite sides in RTL, and an exact centre tie goes to the
        // start side.
        if (isLayoutRtl()) {
            if (mButtonParams.x + buttonLayoutCenterX >= mScreenWidth / 2) {
                mPenSettingLayout.setX(mButtonLayout.getX() - penSettingWidthDifference);
            } else {
                mPenSettingLayout.setX(mButtonLayout.getX());
            }
        } else {
            if (mButtonParams.x + buttonLayoutCenterX <= mScreenWidth / 2) {
                mPenSettingLayout.setX(mButtonLayout.getX());
            } else {
                mPenSettingLayout.setX(mButtonLayout.getX() - penSettingWidthDifference);
            }
        }

        // If the panel would not fit below, it is stacked above the strip and the timer goes above
        // the panel.
        if (mButtonParams.y > mButtonBottomRestriction - resources
                .getDimensionPixelSize(R.dimen.screen_recorder_floating_pen_setting_layout_height)) {
            mPenSettingLayout.setY(mButtonLayout.getY()
                    - resources.getDimensionPixelSize(R.dimen.screen_recorder_floating_pen_setting_position_y)
                    - resources
                    .getDimensionPixelSize(R.dimen.screen_recorder_floating_pen_setting_layout_height));
            mRecordTimerLayout
                    .setY(mPenSettingLayout.getY() - resources.getDimensionPixelSize(
                            R.dimen.screen_recorder_floating_record_time_height));
        } else {
            mPenSettingLayout.setY(mButtonLayout.getHeight()
                    + resources.getDimensionPixelSize(R.dimen.screen_recorder_floating_pen_setting_position_y)
                    + resources
                    .getDimensionPixelSize(R.dimen.screen_recorder_floating_toolbar_normal_layout_marginTop));
            mRecordTimerLayout.setY(mPenSettingLayout.getY() + resources.getDimensionPixelSize(
                    R.dimen.screen_recorder_floating_pen_setting_layout_height));
        }
    }

    /**
     * The layout direction in force at the last pen panel opening, compared by
     * needToAddGlobalLayoutListener.
     */
    private int mLastPenSettingDirection;

    /**
     * Puts the timer just above or just below the strip, using the strip's current y inside the
     * window.
     */
    private void showRecordingTimerText(int location) {
        Resources resources = mContext.getResources();
        if (location == TEXT_LOCATION_TOP) {
            mRecordTimerLayout.setY(mButtonLayout.getY()
                    - resources.getDimensionPixelSize(R.dimen.screen_recorder_floating_record_time_height));
        } else {
            mRecordTimerLayout.setY(mButtonLayout.getY() + mButtonLayout.getHeight());
        }
    }

    /**
     * Restores a hidden toolbar with no motion, for when animations are reduced. toLeft true puts
     * the toolbar at the left limit, false at the right limit, and the window jump is posted 50 ms
     * later on the current thread's looper.
     */
    private void showToolBarWithoutAnimation(boolean toLeft) {
        Resources resources = mContext.getResources();
        mIsHiddenState = false;
        mButtonLayout.setVisibility(View.VISIBLE);
        mHandlerLayout.setVisibility(View.GONE);
        if (isLayoutRtl()) {
            mRecordTimerLayout.setX(mButtonLayout.getX() + resources
                    .getDimensionPixelSize(R.dimen.screen_recorder_floating_record_time_text_margin_end));
        } else {
            mRecordTimerLayout.setX(mButtonLayout.getX() + mButtonLayout.getWidth()
                    - mRecordTimerLayout.getWidth() - resources
                    .getDimensionPixelSize(R.dimen.screen_recorder_floating_record_time_text_margin_end));
        }
        if (mButtonParams.y > mButtonBottomRestriction - resources.getDimensionPixelSize(
                R.dimen.screen_recorder_floating_record_time_height)) {
            mRecordTimerLayout.setY(mButtonLayout.getY()
                    - resources.getDimensionPixelSize(R.dimen.screen_recorder_floating_record_time_height));
        } else {
            mRecordTimerLayout.setY(mButtonLayout.getY() + mButtonLayout.getHeight());
        }

        int totalWidth = resources
                .getDimensionPixelSize(R.dimen.screen_recorder_floating_toolbar_total_width);
        // The LTR right-side limit, which is also the default; it is replaced for RTL and for
        // toLeft.
        int endX = mScreenWidth - (totalWidth - (mSideMargin - mMovableAreaMargin));
        if (isLayoutRtl()) {
            if (toLeft) {
                endX = -(mSideMargin - mMovableAreaMargin);
            } else {
                endX = mScreenWidth - (mButtonLayout.getWidth() + mSideMargin
                        + mMovableAreaMargin);
            }
        } else {
            if (toLeft) {
                endX = -(int) mButtonLayout.getX() + mMovableAreaMargin;
            }
        }
        final int toolbarX = endX;
        // The window update is skipped if the root has been detached by then.
        new Handler().postDelayed(() -> {
            mButtonParams.x = toolbarX;
            if (mToolbarLayout.isAttachedToWindow()) {
                mWindowManager.updateViewLayout(mToolbarLayout, mButtonParams);
            }
        }, 50);
    }

    /**
     * The window move started last. onClick ignores taps while it runs, and removeView cancels it.
     */
    private ValueAnimator mMoveAnimation;
    /**
     * Resting horizontal offset of the draw layout in normal mode, set by setDrawLayoutDirection.
     */
    private int mDrawLayoutTranslationX;

    /**
     * Fades the digit out over 660 ms as the last step of each digit's animation chain. The digit
     * 1 skips it and stays fully visible.
     */
    private void startAlphaAnimation(int second) {
        if (second != 1) {
            Animation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
            alphaAnim.setDuration(660);
            mCountDownImage.startAnimation(alphaAnim);
        }
    }

    /**
     * First step of a digit's chain: scale from 0 to 1.15 in 150 ms, then
     * startSecondCountDownAnimation settles it to 1 in 350 ms, then the fade runs. Digits 3 and 2
     * take 1160 ms in total.
     */
    private void startCountDownAnimation(int second) {
        Animation scaleAnim = new ScaleAnimation(0.0f, 1.15f, 0.0f, 1.15f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(150);
        scaleAnim.setInterpolator(new SineOut70());
        scaleAnim.setFillAfter(false);
        scaleAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startSecondCountDownAnimation(second);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mCountDownImage.startAnimation(scaleAnim);
    }

    /**
     * Switches the toolbar to its drawing layout. The draw layout widens over 300 ms while sliding
     * to offset 0. The handle fades out in 150 ms; undo, redo and the colour button fade in over
     * the next 150 ms, and their visibility is swapped when the handle fade ends.
     */
    private void startDrawAnimation() {
        Resources resources = mContext.getResources();
        startLayoutScaleAnimation(mDrawLayout,
                resources.getDimensionPixelSize(R.dimen.screen_recorder_floating_toolbar_normal_layout_width),
                resources.getDimensionPixelSize(R.dimen.screen_recorder_floating_toolbar_draw_layout_width));
        translateDrawLayout(true);

        // The handle layout is disabled during its fade, so it cannot be tapped mid-switch, and
        // enabled again at the end.
        Animator handleButtonVisibilityAnim = ObjectAnimator.ofFloat(
                mHandleButton, View.ALPHA, 1.0f, 0.0f);
        handleButtonVisibilityAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mHandleButtonLayout.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mHandleButtonLayout.setEnabled(true);
                mHandleButtonLayout.setVisibility(View.GONE);
                mUndoButton.setVisibility(View.VISIBLE);
                mRedoButton.setVisibility(View.VISIBLE);
                mPenColorLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        Animator undoButtonVisibilityAnim = ObjectAnimator
                .ofFloat(mUndoButton, View.ALPHA, 0.0f, 1.0f);
        Animator redoButtonVisibilityAnim = ObjectAnimator
                .ofFloat(mRedoButton, View.ALPHA, 0.0f, 1.0f);
        Animator colorLayoutVisibilityAnim = ObjectAnimator
                .ofFloat(mPenColorLayout, View.ALPHA, 0.0f, 1.0f);
        // The start delays match the handle fade, so the new controls fade in right as they become
        // visible.
        undoButtonVisibilityAnim.setStartDelay(150);
        redoButtonVisibilityAnim.setStartDelay(150);
        colorLayoutVisibilityAnim.setStartDelay(150);

        AnimatorSet btnVisibilityAnimSet = new AnimatorSet();
        btnVisibilityAnimSet.playTogether(handleButtonVisibilityAnim,
                undoButtonVisibilityAnim, redoButtonVisibilityAnim, colorLayoutVisibilityAnim);
        btnVisibilityAnimSet.setDuration(150);
        btnVisibilityAnimSet.start();
    }

    /**
     * Hides the toolbar at one edge. It records the side and the current direction, moves the
     * window to its hidden x over 400 ms, and fades the timer out over the same 400 ms. When the
     * fade ends, the hidden flag is set and the handle bounce runs.
     */
    private void startHideToolbarAnimation(boolean toLeft, boolean isFling) {
        mIsLeftHidden = toLeft;
        mHiddenStateLayoutDirection = mLayoutDirection;
        // A fling uses a fast-start curve to continue the finger's motion; the handle button uses
        // a slow-start curve.
        startMoveToolbarAnimation(true, toLeft,
                isFling ? new PathInterpolator(0.15f, 0.78f, 0.84f, 0.94f)
                        : new PathInterpolator(0.85f, 0.00f, 0.63f, 0.48f), 0);

        ObjectAnimator recordTimerAlphaOffAnim = ObjectAnimator.ofFloat(mRecordTimerLayout,
                View.ALPHA, 1.0f, 0.0f);
        recordTimerAlphaOffAnim.setInterpolator(new LinearInterpolator());
        recordTimerAlphaOffAnim.setDuration(400);
        recordTimerAlphaOffAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The handle's padding is mirrored to suit the side it will sit on, and it stays
                // invisible until the bounce shows it.
                Resources res = mContext.getResources();
                int startPadding = toLeft ? res.getDimensionPixelSize(R.dimen.screen_recorder_floating_handler_layout_padding_end)
                        : res.getDimensionPixelSize(R.dimen.screen_recorder_floating_handler_layout_padding_start);
                int endPadding = toLeft ? res.getDimensionPixelSize(R.dimen.screen_recorder_floating_handler_layout_padding_start)
                        : res.getDimensionPixelSize(R.dimen.screen_recorder_floating_handler_layout_padding_end);
                mHandlerLayout.setPadding(startPadding, 0, endPadding, 0);
                mHandlerLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hidden state becomes true only now, after the move and fade, so onFling and the
                // layout listeners treat the toolbar as visible until then.
                mIsHiddenState = true;
                startShowHandlerAnimation(toLeft);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        recordTimerAlphaOffAnim.start();
    }

    /**
     * Animates a view's layout width from `from` to `to` over 300 ms, asking for a new layout on
     * every frame. The view must already have layout params.
     */
    private void startLayoutScaleAnimation(final View target, int from, int to) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(from, to);
        valueAnimator.setInterpolator(new SineInOut80());
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
                int animatedValue = (Integer) valueAnimator.getAnimatedValue();
                layoutParams.width = animatedValue;
                target.requestLayout();
            }
        });
        valueAnimator.start();
    }

    /**
     * Moves the window from its current x and y to a target by interpolating a 0-to-1 fraction.
     * For hiding, x is the off-screen edge position and y comes from
     * calculateYForEdgeHandleOverlap, over 400 ms. For showing, x is the visible limit on the
     * chosen side and y is unchanged, over 300 ms. A positive additionMoveX overshoots further
     * into the screen and then chains a settle-back. Example LTR toLeft with limit -24 and
     * overshoot 9: first to -15, then back to -24.
     */
    private void startMoveToolbarAnimation(boolean toHide, final boolean toLeft,
            PathInterpolator pathInterpolator, final int additionMoveX) {
        int duration;
        int totalToolbarWidth = mContext.getResources()
                .getDimensionPixelSize(R.dimen.screen_recorder_floating_toolbar_total_width);
        // The LTR visible right limit, matching checkButtonLayoutOutOfScreen.
        int endX = mScreenWidth - (totalToolbarWidth - (mSideMargin - mMovableAreaMargin));
        final int fromX = mButtonParams.x;
        final int fromY = mButtonParams.y;
        final int toX;
        final int toY;

        // The hidden x positions equal those in checkButtonLayoutOutOfScreen's hidden branch, so
        // later clamping keeps the toolbar where the animation left it.
        if (toHide) {
            if (isLayoutRtl()) {
                // when the entire layout is rtl
                if (toLeft) {
                    toX = -(mButtonLayout.getWidth() + mSideMargin);
                } else {
                    toX = mScreenWidth - mSideMargin;
                }
            } else {
                if (toLeft) {
                    toX = -(totalToolbarWidth - mSideMargin);
                } else {
                    toX = mScreenWidth - (totalToolbarWidth - mSideMargin - mButtonLayout.getWidth());
                }
            }
            // Hiding may also shift y so the toolbar does not rest over the edge panel handle on
            // that side.
            int calculatedY = calculateYForEdgeHandleOverlap(toLeft);
            toY = calculatedY;
            duration = 400;
        } else {
            // The overshoot is added toward the screen centre: subtracted at the right limit,
            // added at the left one.
            if (isLayoutRtl()) {
                if (!toLeft) {
                    int mainScreenWidthAdjusted = mScreenWidth - (mButtonLayout.getWidth()
                            + mSideMargin + mMovableAreaMargin);
                    toX = mainScreenWidthAdjusted - additionMoveX;
                } else {
                    int subScreenWidthAdjusted = -(mSideMargin - mMovableAreaMargin);
                    toX = subScreenWidthAdjusted + additionMoveX;
                }
            } else {
                if (!toLeft) {
                    toX = endX - additionMoveX;
                } else {
                    int startX = -(int) mButtonLayout.getX() + mMovableAreaMargin;
                    toX = startX + additionMoveX;
                }
            }
            toY = mButtonParams.y;
            duration = 300;
        }
        // A 0-to-1 fraction is animated rather than positions, so one animator can drive both
        // axes.
        mMoveAnimation = ValueAnimator.ofFloat(0, 1);
        mMoveAnimation.setInterpolator(pathInterpolator);
        mMoveAnimation.setDuration(duration);
        mMoveAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                // Frames after the window is removed are skipped, because updating a detached view
                // would fail.
                if (mToolbarLayout.isAttachedToWindow()) {
                    mButtonParams.x = Math.round(fromX + (toX - fromX) * value);
                    mButtonParams.y = Math.round(fromY + (toY - fromY) * value);
                    mWindowManager.updateViewLayout(mToolbarLayout, mButtonParams);
                }
            }
        });
        mMoveAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the overshoot pass chains a follow-up, and the follow-up passes 0, so the
                // chain stops after one settle.
                if (additionMoveX > 0) {
                    startMoveToolbarAnimation(false, toLeft, new PathInterpolator(
                                    0.49f, 0.00f, 0.38f, 0.76f), 0);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mMoveAnimation.start();
    }

    /**
     * Leaves drawing mode. The draw layout narrows over 300 ms while sliding back to its resting
     * offset; the colour button fades in 80 ms and undo and redo in 150 ms. When the redo fade
     * ends, drawing controls are removed, the handle returns with its shrink label, and the handle
     * fades in after a 150 ms delay.
     */
    private void startNormalAnimation() {
        Resources res = mContext.getResources();
        startLayoutScaleAnimation(mDrawLayout,
                res.getDimensionPixelSize(R.dimen.screen_recorder_floating_toolbar_draw_layout_width),
                res.getDimensionPixelSize(R.dimen.screen_recorder_floating_toolbar_normal_layout_width));
        translateDrawLayout(false);

        Animator undoButtonVisibilityAnim = ObjectAnimator
                .ofFloat(mUndoButton, View.ALPHA, 1.0f, 0.0f);
        Animator redoButtonVisibilityAnim = ObjectAnimator
                .ofFloat(mRedoButton, View.ALPHA, 1.0f, 0.0f);
        ObjectAnimator colorButtonVisibilityAnim = ObjectAnimator
                .ofFloat(mPenColorLayout, View.ALPHA, 1.0f, 0.0f);
        // The colour fade runs on its own, shorter than the set, so it is gone before the others.
        colorButtonVisibilityAnim.setDuration(80);
        colorButtonVisibilityAnim.start();
        redoButtonVisibilityAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            // Visibility is swapped only at the end, so the fades stay visible while they run.
            @Override
            public void onAnimationEnd(Animator animation) {
                mUndoButton.setVisibility(View.GONE);
                mRedoButton.setVisibility(View.GONE);
                mPenColorLayout.setVisibility(View.GONE);
                mHandleButtonLayout.setVisibility(View.VISIBLE);
                mHandleButton.setContentDescription(
                        res.getString(R.string.floating_menu_shrink));
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        Animator handleButtonVisibilityAnim = ObjectAnimator.
                ofFloat(mHandleButton, View.ALPHA, 0.0f, 1.0f);
        // The delay lets the handle appear once the drawing controls have faded.
        handleButtonVisibilityAnim.setStartDelay(150);

        AnimatorSet btnVisibilityAnimSet = new AnimatorSet();
        btnVisibilityAnimSet.playTogether(undoButtonVisibilityAnim, redoButtonVisibilityAnim,
                handleButtonVisibilityAnim);
        btnVisibilityAnimSet.setDuration(150);
        btnVisibilityAnimSet.start();
    }

    /**
     * Second step of a digit: scale from 1.15 back to 1 in 350 ms, then the fade step.
     */
    private void startSecondCountDownAnimation(int second) {
        Animation scaleAnim = new ScaleAnimation(1.15f, 1.0f, 1.15f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(350);
        scaleAnim.setInterpolator(new SineOut70());
        scaleAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startAlphaAnimation(second);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mCountDownImage.startAnimation(scaleAnim);
    }

    /**
     * Shows the handle after the toolbar has hidden. The handle and timer start at the strip's
     * edge and slide 266 ms outward to their end offsets while the timer fades in, then the handle
     * settles in a 133 ms follow-up. The timer is centred vertically on the strip, the strip
     * becomes invisible, and the handle's bounds are excluded from system gestures at the end.
     */
    private void startShowHandlerAnimation(boolean toLeft) {
        Resources res = mContext.getResources();
        AnimatorSet bounceAnimSet = new AnimatorSet();
        float handlerEndPosition;
        float timerEndPosition;
        int recordTimerMargin = res
                .getDimensionPixelSize(R.dimen.screen_recorder_floating_record_time_text_margin_end);
        int handlerWidth = res.getDimensionPixelSize(R.dimen.screen_recorder_floating_handler_layout_width);
        // One density-independent pixel, truncated to whole pixels; a density of 2.625 gives 2.
        int oneDp = (int) (Resources.getSystem().getDisplayMetrics().density * 1.0f);
        // The handle goes first to its end offset plus this value and then to the offset minus it,
        // so the sign depends on the side.
        int density = toLeft ? oneDp : -oneDp;
        // When DeviceUtils reports animations removed, the handle and timer stay invisible while
        // moving and appear at the end position.
        boolean isModeVersionH = DeviceUtils.isRemoveAnimationEnabled(mContext);

        // RTL and LTR place both views at the same starting edges but compute different end
        // translations, because the strip sits elsewhere inside the window.
        if (isLayoutRtl()) {
            mHandlerLayout.setX(toLeft ? mButtonLayout.getX() + mButtonLayout.getWidth() - handlerWidth : mButtonLayout.getX());
            mRecordTimerLayout.setX(toLeft ? mButtonLayout.getX() + mButtonLayout.getWidth() - mRecordTimerLayout.getWidth() : mButtonLayout.getX());
            handlerEndPosition = toLeft ? mHandlerLayout.getX() + handlerWidth : mHandlerLayout.getX() - handlerWidth;
            timerEndPosition = toLeft ? -recordTimerMargin + mButtonLayout.getWidth() + handlerWidth :
                    -(recordTimerMargin + mRecordTimerLayout.getWidth() + handlerWidth);
        } else {
            mHandlerLayout.setX(toLeft ? mButtonLayout.getX() + mButtonLayout.getWidth() - handlerWidth : mButtonLayout.getX());
            mRecordTimerLayout.setX(toLeft ? mHandlerLayout.getX() - mRecordTimerLayout.getWidth() : mHandlerLayout.getX());
            handlerEndPosition = toLeft ? -(mSideMargin - handlerWidth) : -(mButtonLayout.getWidth() + mSideMargin);
            timerEndPosition = toLeft ? mRecordTimerLayout.getWidth() + recordTimerMargin + handlerWidth :
                    mRecordTimerLayout.getWidth() + recordTimerMargin - mButtonLayout.getWidth()
                            - handlerWidth - mRecordTimerLayout.getWidth();
        }

        // These animate translationX, which adds to the x set above, so the end values are offsets
        // from those starting points.
        Animator handlerTranslateAnim = ObjectAnimator.ofFloat(
                mHandlerLayout, "translationX", handlerEndPosition + density);
        handlerTranslateAnim.setInterpolator(new SineInOut60());

        Animator recordTimerTranslateAnim = ObjectAnimator.ofFloat(
                mRecordTimerLayout, "translationX", timerEndPosition);
        recordTimerTranslateAnim.setInterpolator(new SineInOut60());
        Animator recordTimerAlphaOnAnim = ObjectAnimator.ofFloat(
                mRecordTimerLayout, View.ALPHA, 0.0f, 1.0f);
        recordTimerAlphaOnAnim.setInterpolator(new LinearInterpolator());
        bounceAnimSet.playTogether(handlerTranslateAnim, recordTimerTranslateAnim, recordTimerAlphaOnAnim);
        bounceAnimSet.setDuration(266);

        bounceAnimSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Visibility is set in onAnimationStart so the views do not show at their old
                // place before the set begins.
                if (isModeVersionH) {
                    mHandlerLayout.setVisibility(View.INVISIBLE);
                    mRecordTimerLayout.setVisibility(View.INVISIBLE);
                } else {
                    mHandlerLayout.setVisibility(View.VISIBLE);
                }
                mHandlerLayout.setY(mButtonLayout.getY());
                mRecordTimerLayout.setY(mButtonLayout.getY() + (mButtonLayout.getHeight() -
                        mRecordTimerLayout.getHeight()) / 2.0f);
                mButtonLayout.setVisibility(View.INVISIBLE);
                mIsRecordTimerAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The settle pass starts only after the main bounce, and mIsRecordTimerAnimating
                // is cleared then, which allows flings to restore the toolbar.
                ObjectAnimator handlerTranslateAnim2 = ObjectAnimator.ofFloat(
                        mHandlerLayout, "translationX", handlerEndPosition - density);
                handlerTranslateAnim2.setInterpolator(new SineInOut60());
                handlerTranslateAnim2.setDuration(133);
                handlerTranslateAnim2.start();
                mIsRecordTimerAnimating = false;
                if (isModeVersionH) {
                    mHandlerLayout.setVisibility(View.VISIBLE);
                    mRecordTimerLayout.setVisibility(View.VISIBLE);
                }
                // The exclusion rect is taken from the handle's final position.
                setGestureExclusionRects();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        bounceAnimSet.start();
    }

    /**
     * Scales the pen panel up from 0.9 while fading it in, over 250 ms. The panel must already be
     * placed and visible.
     */
    private void startShowPenSettingAnimation() {
        makePenSettingAnimation(true).start();
    }

    /**
     * Brings a hidden toolbar back with motion. The strip returns, the handle goes, the timer is
     * placed by the strip and fades in over 100 ms, and the window moves to the chosen side's
     * limit with a 3 dp overshoot and settle. isSwipeLeft true selects the left limit.
     */
    private void startShowToolBarAnimation(boolean isSwipeLeft) {
        Resources resources = mContext.getResources();
        mIsHiddenState = false;
        mButtonLayout.setVisibility(View.VISIBLE);
        mHandlerLayout.setVisibility(View.GONE);
        // The timer's own direction, not the cached one, decides which edge of the strip it aligns
        // with.
        if (mRecordTimerLayout.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            mRecordTimerLayout.setX(mButtonLayout.getX() + resources
                    .getDimensionPixelSize(R.dimen.screen_recorder_floating_record_time_text_margin_end));
        } else {
            mRecordTimerLayout.setX(mButtonLayout.getX() + mButtonLayout.getWidth()
                    - mRecordTimerLayout.getWidth() - resources
                    .getDimensionPixelSize(R.dimen.screen_recorder_floating_record_time_text_margin_end));
        }
        if (mButtonParams.y > mButtonBottomRestriction - resources.getDimensionPixelSize(
                R.dimen.screen_recorder_floating_record_time_height)) {
            mRecordTimerLayout.setY(mButtonLayout.getY()
                    - resources.getDimensionPixelSize(R.dimen.screen_recorder_floating_record_time_height));
        } else {
            mRecordTimerLayout.setY(mButtonLayout.getY() + mButtonLayout.getHeight());
        }

        // 3 dp in whole pixels, used as the overshoot passed to startMoveToolbarAnimation.
        int buttonResumeOffset = (int) (Resources.getSystem().getDisplayMetrics().density * 3.0f);
        startMoveToolbarAnimation(false, isSwipeLeft, new PathInterpolator(0.52f, 0.25f, 0.21f, 1.00f), buttonResumeOffset);
        // Undoes the direction lock applied while hidden, so the visible toolbar follows the
        // current configuration again.
        if (mToolbarLayout.getLayoutDirection() !=
                resources.getConfiguration().getLayoutDirection()) {
            mToolbarLayout.setLayoutDirection(resources.getConfiguration().getLayoutDirection());
        }
        ObjectAnimator recordTimerAlphaOffAnim = ObjectAnimator.
                ofFloat(mRecordTimerLayout, View.ALPHA, 0.0f, 1.0f);
        recordTimerAlphaOffAnim.setInterpolator(new LinearInterpolator());
        recordTimerAlphaOffAnim.setDuration(100);
        recordTimerAlphaOffAnim.start();
    }

    /**
     * Fades the strip in over 150 ms and makes it visible at the start, so it does not flash at
     * full alpha first.
     */
    private void startToolbarAnimation() {
        Animation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setDuration(150);
        fadeInAnimation.setInterpolator(new LinearInterpolator());
        fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mButtonLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mButtonLayout.startAnimation(fadeInAnimation);
    }

    /**
     * Slides the draw layout over 300 ms: from its resting offset to 0 when drawing starts, and
     * back when it ends.
     */
    private void translateDrawLayout(boolean isStartingToDraw) {
        ValueAnimator translationAnim;
        if (isStartingToDraw) {
            translationAnim = ValueAnimator.ofInt(mDrawLayoutTranslationX, 0);
        } else {
            translationAnim = ValueAnimator.ofInt(0, mDrawLayoutTranslationX);
        }
        translationAnim.setInterpolator(new SineInOut80());
        translationAnim.setDuration(300);
        translationAnim.addUpdateListener(animation -> mDrawLayout.setTranslationX((Integer) animation.getAnimatedValue()));
        translationAnim.start();
    }

    /**
     * Before the toolbar grows by extraWidth on its start side, the window is animated over 150 ms
     * just far enough that the grown toolbar still keeps its margin from the screen edge. Example
     * LTR: strip x 40, margin 16, extra 50 gives a limit of -24 + 50 = 26, so a window at x 0
     * moves to 26. If no move is needed, nothing animates.
     */
    private void updateButtonLayoutPosition(int extraWidth) {
        // MIN_VALUE marks "no move needed", since no real target is that small.
        int movePosition = Integer.MIN_VALUE;
        int basicWidth = mSideMargin;
        basicWidth += mButtonLayout.getWidth();
        int movableMarginTemp = mMovableAreaMargin;
        // As in checkButtonLayoutOutOfScreen, the margin is dropped when the grown toolbar would
        // be wider than the screen.
        if (mButtonLayout.getWidth() + extraWidth + movableMarginTemp > mScreenWidth) {
            movableMarginTemp = 0;
        }

        // Only the start-side bound is checked: the right edge in RTL, the left edge in LTR.
        if (DeviceUtils.isLayoutRtl(mContext)) {
            if (mButtonParams.x > mScreenWidth - basicWidth - movableMarginTemp - extraWidth) {
                movePosition = mScreenWidth - basicWidth - movableMarginTemp - extraWidth;
            }
        } else {
            if (mButtonParams.x < -(int) mButtonLayout.getX() + movableMarginTemp + extraWidth) {
                movePosition = -(int) mButtonLayout.getX() + movableMarginTemp + extraWidth;
            }
        }

        // The animation reads and writes mButtonParams.x directly, so it competes with any other
        // move animation running at the same time.
        if (movePosition != Integer.MIN_VALUE) {
            ValueAnimator startWidthAnim = ValueAnimator.ofInt(mButtonParams.x, movePosition);
            startWidthAnim.setInterpolator(new SineInOut80());
            startWidthAnim.setDuration(150);
            startWidthAnim.addUpdateListener(animation -> {
                mButtonParams.x = (Integer) animation.getAnimatedValue();
                if (mToolbarLayout.isAttachedToWindow()) {
                    mWindowManager.updateViewLayout(mToolbarLayout, mButtonParams);
                }
            });
            startWidthAnim.start();
        }
    }

    /**
     * Recomputes the bottom limit from the current layout and pulls the window up if the toolbar,
     * top margin included, now reaches below the screen minus the margin. It is called from the
     * global layout listener while showing.
     */
    private void updateHeightPosition() {
        int marginTop = mContext.getResources()
                .getDimensionPixelSize(R.dimen.screen_recorder_floating_toolbar_normal_layout_marginTop);
        int totalToolbarHeight = marginTop + mButtonLayout.getHeight();

        thisHeight = (int) (mButtonLayout.getY() + mButtonLayout.getHeight());
        // Same formula as in onTouch and updatePosition, kept current here so clamps after a
        // layout use fresh values.
        mButtonBottomRestriction = mScreenHeight - thisHeight - mMovableAreaMargin;

        if (mButtonParams.y > mScreenHeight - mMovableAreaMargin - totalToolbarHeight) {
            mButtonParams.y = mScreenHeight - mMovableAreaMargin - totalToolbarHeight;
            mWindowManager.updateViewLayout(mToolbarLayout, mButtonParams);
        }
    }

    /**
     * Decides whether the pen panel's first opening must wait for a layout pass. After a direction
     * change it returns true and records the new direction. With no change it returns true in RTL,
     * and in LTR it returns false and clears mIsFirstAttached, so later LTR openings place the
     * panel at once.
     */
    private boolean needToAddGlobalLayoutListener() {
        int direction = mContext.getResources().getConfiguration().getLayoutDirection();
        if (mLastPenSettingDirection != direction) {
            mLastPenSettingDirection = direction;
        } else {
            if (isLayoutRtl()) {
                return true;
            } else {
                mIsFirstAttached = false;
                return false;
            }
        }
        return true;
    }

    /**
     * Builds the pen panel's show or hide animation: scale between 0.9 and 1 with a matching
     * alpha, 250 ms. The pivot is on the toolbar's side of the panel, so the panel grows out of
     * the toolbar or shrinks back into it.
     */
    private AnimatorSet makePenSettingAnimation(boolean show) {
        AnimatorSet scaleAnimSet = new AnimatorSet();
        // The pivot x is the colour button's x, which places the growth origin under that button.
        mPenSettingLayout.setPivotX(mPenColorLayout.getX());
        // A panel below the strip (positive y) pivots at the window's top edge; a panel above it
        // pivots below its own bottom by the strip height.
        if (mPenSettingLayout.getY() > 0) {
            mPenSettingLayout.setPivotY(-mPenSettingLayout.getY());
        } else {
            mPenSettingLayout
                    .setPivotY(mPenSettingLayout.getHeight() + mButtonLayout.getHeight());
        }

        // The callers start the returned set; startHidePenSettingAnimation also hides the panel
        // when it ends.
        float startScale = show ? 0.9f : 1.0f;
        float endScale = show ? 1.0f : 0.9f;
        Animator scaleXAnim = ObjectAnimator
                .ofFloat(mPenSettingLayout, View.SCALE_X, startScale, endScale);

        Animator scaleYAnim = ObjectAnimator
                .ofFloat(mPenSettingLayout, View.SCALE_Y, startScale, endScale);

        float startAlpha = show ? 0.0f : 1.0f;
        float endAlpha = show ? 1.0f : 0.0f;

        Animator alphaAnim = ObjectAnimator.ofFloat(
                mPenSettingLayout, View.ALPHA, startAlpha, endAlpha);

        scaleAnimSet.playTogether(scaleXAnim, scaleYAnim, alphaAnim);
        scaleAnimSet.setDuration(250);
        scaleAnimSet.setInterpolator(new SineInOut80());
        return scaleAnimSet;
    }

    /**
     * Reacts to a change of layout direction: the handle icon is flipped 180° for RTL, the visible
     * toolbar is re-clamped without rescaling its position, the draw offset is recomputed, and the
     * next pen panel opening waits for layout.
     */
    public void checkLayoutDirection() {
        if (isDirectionChanged()) {
            mIsFirstAttached = true;
            // The handle arrow points the other way in RTL.
            float degree = isLayoutRtl() ? 180 : 0;
            mHandleButton.setRotation(degree);
            if (!mIsHiddenState) {
                updatePosition(true, null);
            }
            setDrawLayoutDirection();
        }
    }

    /**
     * Returns the colour of the selected swatch. mCurrentPenColor must be 0 to 7, which holds once
     * showToolBar or a swatch tap has run.
     */
    public int getCurrentPenColor() {
        return getPenColor(mPenColor.get(mCurrentPenColor));
    }

    /**
     * Hides the pen panel at once and returns the timer to the strip: above it if the toolbar is
     * near the bottom, which also records that state, otherwise below it.
     */
    public void hidePenSettingLayout() {
        Resources resources = mContext.getResources();
        if (mButtonParams.y > mButtonBottomRestriction - resources.getDimensionPixelSize(
                R.dimen.screen_recorder_floating_record_time_height)) {
            mIsNeedToUpdateTimerPosition = true;
            showRecordingTimerText(TEXT_LOCATION_TOP);
        } else {
            showRecordingTimerText(TEXT_LOCATION_BOTTOM);
        }
        mPenSettingLayout.setVisibility(View.GONE);
        mNeedToShowPenSetting = false;
    }

    private View mPointerGuidedTourLayout;
    private View mPointerGuidedTourPopup;

    /**
     * Removes the guide popup's separate window and drops both references, so the next show builds
     * a new one. It does nothing when no popup is visible.
     */
    public void hidePointerGuidePopup() {
        if (isPointerGuidePopupVisible()) {
            mPointerGuidedTourPopup.setVisibility(View.GONE);
            mPointerGuidedTourPopup = null;
            if (mWindowManager != null && mPointerGuidedTourLayout != null) {
                mWindowManager.removeView(mPointerGuidedTourLayout);
                mPointerGuidedTourLayout = null;
            }
        }
    }

    /**
     * Removes the pointer button when the toolbar is showing and the button is shown. The normal
     * layout narrows by one button slot; example with button 48 and margin 8: 3*48 + 4*8 = 176
     * down to 120, or 120 down to 64 when isPipSupported is false. The pointer and profile buttons
     * fade out over 150 ms, the pointer is removed at the end, and the profile button fades back
     * in, so it appears in its new place.
     */
    public void hidePointerIcon() {
        if (!mIsShowing) {
            return;
        }
        if (!mIsPointerIconShowing) {
            return;
        }
        Resources res = mContext.getResources();
        int buttonWidth = res.getDimensionPixelSize(R.dimen.screen_recorder_floating_button_big_icon);
        int buttonMargin = res.getDimensionPixelSize(R.dimen.screen_recorder_floating_button_big_icon_margin);

        // Three buttons with four gaps is the width of the normal layout with the pointer
        // included.
        int scaleFrom = buttonWidth * 3 + buttonMargin * 4;
        if (!mIsPipSupported) {
            scaleFrom -= buttonWidth + buttonMargin;
        }
        int scaleTo = scaleFrom - (buttonWidth + buttonMargin);

        final int normalFrom = scaleFrom;
        mNormalLayout.post(() -> startLayoutScaleAnimation(mNormalLayout, normalFrom, scaleTo));
        Animator pointerButtonVisibilityAnim = ObjectAnimator
                .ofFloat(mPointerButton, View.ALPHA, 1.0f, 0.0f);
        ObjectAnimator profileButtonVisibilityAnim = ObjectAnimator
                .ofFloat(mProfileButton, View.ALPHA, 1.0f, 0.0f);
        pointerButtonVisibilityAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mPointerButton.setVisibility(View.GONE);
                mIsPointerIconShowing = false;
                hidePointerGuidePopup();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        AnimatorSet btnVisibilityAnimSet = new AnimatorSet();
        btnVisibilityAnimSet.playTogether(pointerButtonVisibilityAnim, profileButtonVisibilityAnim);
        btnVisibilityAnimSet.setDuration(150);
        // Each animation is posted to its view's message queue, so it starts after the current
        // frame rather than within this call.
        mPointerButton.post(btnVisibilityAnimSet::start);

        // The fade back in starts after the 150 ms fade-out set has finished.
        ObjectAnimator profileButtonVisibilityAnimAfter = ObjectAnimator
                .ofFloat(mProfileButton, View.ALPHA, 0.0f, 1.0f);
        profileButtonVisibilityAnimAfter.setStartDelay(150);
        profileButtonVisibilityAnimAfter.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        AnimatorSet btnVisibilityAnimSet2 = new AnimatorSet();
        btnVisibilityAnimSet2.playTogether(profileButtonVisibilityAnimAfter);
        btnVisibilityAnimSet2.setDuration(150);
        mProfileButton.post(btnVisibilityAnimSet2::start);
    }

    /**
     * Builds the window only when the toolbar is not already showing, so a showing toolbar is not
     * duplicated.
     */
    public void initRecordingView() {
        if (mIsShowing) {
            return;
        }
        initView();
    }

    public boolean isPenSettingShowing() {
        return (mPenSettingLayout.getVisibility() == View.VISIBLE);
    }

    /**
     * A null popup counts as not visible.
     */
    public boolean isPointerGuidePopupVisible() {
        return mPointerGuidedTourPopup != null && (mPointerGuidedTourPopup.getVisibility() == View.VISIBLE);
    }

    public boolean isSpenTouch() {
        return mIsSpenTouch;
    }

    /**
     * Handles taps that onTouch passes on through performClick. Without a listener, only the stop
     * button works; other taps just restart the dim timer. Taps are ignored while the window is
     * moving. Each branch updates local state first, then tells the listener, and the dim timer is
     * restarted at the end.
     */
    @Override
    public void onClick(View v) {
        Log.i(TAG, "onClick()" + v.getId());
        // The stop button is allowed through without a listener because it only needs the service
        // intent.
        if (v.getId() != R.id.stop_button && mClickListener == null) {
            Log.d(TAG, "onClick(), mClickListener is null");
            clearFadeOutAnimation();
            return;
        }

        // Ignoring taps mid-move keeps a hide or restore from being interrupted by a state change.
        if (mMoveAnimation != null && mMoveAnimation.isRunning()) {
            Log.d(TAG, "onClick(), Toolbar move animation is running.");
            return;
        }

        int buttonId = v.getId();
        // The window is removed before the stop request is sent.
        if (buttonId == R.id.stop_button) {
            removeRecordingView();
            mContext.startService(stopService);
        } else if (buttonId == R.id.pause_button) {
            if (!mIsPausing) {
                mIsPausing = true;
                setPauseButtonState(mIsPausing);
            } else {
                mIsPausing = false;
                setPauseButtonState(mIsPausing);
            }
            mClickListener.onPauseButtonClick(mIsPausing);
        } else if (buttonId == R.id.pen_button) {
            if (!mIsDrawingMode) {
                mIsDrawingMode = true;
                mPenButton.setImageResource(R.drawable.draw_selected);
                setPenColorPadding(ScreenRecorderSharePreference.getInstance()
                        .loadIntState(mContext, "pen_size", 50));
                setDrawMode();
            } else {
                mIsDrawingMode = false;
                mPenButton.setImageResource(R.drawable.draw);
                setNormalMode();
            }
            mClickListener.onPenButtonClick(mIsDrawingMode);
        } else if (buttonId == R.id.undo_button) {
            hidePenSettingLayout();
            mClickListener.onUndoButtonClick();
        } else if (buttonId == R.id.redo_button) {
            hidePenSettingLayout();
            mClickListener.onRedoButtonClick();
        } else if (buttonId == R.id.profile_button) {
            if (isCanGoingProfileOnOff()) {
                mClickListener.onProfileButtonClick();
            }
        } else if (buttonId == R.id.pointer_button) {
            mClickListener.onPointerButtonClick();
        } else if (buttonId == R.id.pen_color_layout) {
            mClickListener.onPenColorButtonClick();
            if (mPenSettingLayout.getVisibility() == View.VISIBLE) {
                startHidePenSettingAnimation();
            } else {
                if (mIsFirstAttached && needToAddGlobalLayoutListener()) {
                    mPenSettingLayout.setVisibility(View.VISIBLE);
                    mPenSettingLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                            mGlobalLayoutListener);
                } else {
                    mPenSizeSeekBar.setProgress(
                            ScreenRecorderSharePreference.getInstance()
                                    .loadIntState(mContext, "pen_size", 50));
                    showPenSettingLayout();
                    mPenSettingLayout.setVisibility(View.VISIBLE);
                    startShowPenSettingAnimation();
                }
            }
        } else if (buttonId == R.id.handle_button) {
            if (!mIsDrawingMode) {
                startHideToolbarAnimation(isLayoutRtl(), false);
            }
            SamsungAnalyticsUtil.sendShrinkModeEventLog("Hide by button");
        } else if (buttonId == R.id.skip_countdown_button) {
            hideCountDownTimer();
            mClickListener.onSkipCountDownButtonClick();
        }
        // Every accepted tap ends by restarting the idle dim timer, which clearFadeOutAnimation
        // skips while drawing.
        clearFadeOutAnimation();
    }

    /**
     * Runs on each layout pass of the pen panel's tree. On a deferred first opening it places and
     * animates the panel, then unregisters itself and clears mIsFirstAttached. Until it has done
     * that it stays registered, and on every pass it refreshes screen info and, while showing,
     * re-clamps the height.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    if (mIsFirstAttached
                            && mPenSettingLayout.getVisibility() == View.VISIBLE) {
                        showPenSettingLayout();
                        startShowPenSettingAnimation();
                        mPenSettingLayout.getViewTreeObserver().removeOnGlobalLayoutListener(
                                mGlobalLayoutListener);
                        mIsFirstAttached = false;
                    }
                    // Screen size is refreshed on every layout pass, which keeps the cached size
                    // current after rotation.
                    getScreenInfo();
                    Log.d(TAG, "mScreenWidth : " + mScreenWidth
                            + ", mScreenHeight : " + mScreenHeight);

                    if (mIsShowing) {
                        updateHeightPosition();
                    }
                }
            };

    /**
     * Long press on undo or redo starts the repeat loop and consumes the event; other views fall
     * back to default handling.
     */
    @Override
    public boolean onLongClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.undo_button || viewId == R.id.redo_button) {
            onUndoRedoLongClick();
            return true;
        }
        return false;
    }

    /**
     * Gesture callbacks fed from onTouch. A long press performs a long click on the touched view
     * unless a drag is in progress. onDown returns true so the detector keeps tracking the gesture
     * to a fling.
     */
    private GestureDetector.SimpleOnGestureListener gestureListener =
            new GestureDetector.SimpleOnGestureListener() {
                @Override
                public void onLongPress(MotionEvent e) {
                    super.onLongPress(e);
                    if (!isDragging) {
                        mIsLongClick = true;
                        if (touchView != null) {
                            touchView.performLongClick();
                        }
                    }
                }

                // Without this, the detector would stop tracking at ACTION_DOWN and never report a
                // fling.
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                // Handles a fling. A horizontal fling farther than 100 px and faster than 100 px/s
                // either restores a hidden toolbar, when the handle or timer was flung after its
                // bounce, or hides a visible one, when the gesture took under 200 ms. Example: dx
                // -150, dy 30, velocity -800, 150 ms on a visible toolbar hides it to the left.
                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                        float velocityY) {
                    // Marked before any check, so even a rejected fling suppresses the tap on
                    // ACTION_UP.
                    mIsSwipeEvent = true;
                    if (mIsDrawingMode) {
                        return false;
                    }
                    try {
                        float diffY = e2.getY() - e1.getY();
                        float diffX = e2.getX() - e1.getX();
                        // Stored for onTouch, which stops dragging while a horizontal fling is in
                        // progress.
                        mIsFlingHorizontally = Math.abs(diffX) > Math.abs(diffY);
                        long timeDiff = System.currentTimeMillis() - mTouchStartTime;
                        if (mIsFlingHorizontally && Math.abs(diffX) > SWIPE_THRESHOLD
                                && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                            boolean isSwipeLeft = (diffX < 0);
                            Log.i(TAG, "onFling() isSwipeLeft:" + isSwipeLeft);
                            // A hidden toolbar responds only to flings that start on its handle or
                            // timer and only after the bounce. A swipe right from a left-hidden
                            // handle passes true and restores the toolbar at the left limit.
                            if ((mIsHiddenState && touchView != null
                                    && (touchView.getId() == mHandlerLayout.getId()
                                    || touchView.getId() == mRecordTimerLayout.getId()))
                                    && !mIsRecordTimerAnimating) {
                                boolean toRight = !isSwipeLeft;
                                if (DeviceUtils.isRemoveAnimationEnabled(mContext)) {
                                    showToolBarWithoutAnimation(toRight);
                                } else {
                                    startShowToolBarAnimation(toRight);
                                }
                                SamsungAnalyticsUtil.sendShowToolsEventLog();
                            } else if (!mIsHiddenState && timeDiff < SWIPE_TIME_THRESHOLD) {
                                startHideToolbarAnimation(isSwipeLeft, true);
                                SamsungAnalyticsUtil.sendShrinkModeEventLog("Hide by fling");
                            }
                            return true;
                        }
                    } catch (Exception e) {
                        Log.e(TAG, e.toString());
                    }
                    return false;
                }
            };

    /**
     * Keeps the timer attached to the handle when the timer's width changes while hidden. In RTL
     * hidden right, the timer's end is kept at the handle's x; in LTR hidden left, it is placed
     * one handle width past the handle's x. The other two combinations are not adjusted.
     */
    private final View.OnLayoutChangeListener mOnLayoutChangeListener =
            new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                        int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Only width changes matter; moves that keep the same width are ignored.
                    if ((right - left) != (oldRight - oldLeft)) {
                        if (mIsHiddenState) {
                            int recordTimerMaxWidth = mContext.getResources()
                                    .getDimensionPixelSize(R.dimen.screen_recorder_floating_handler_layout_width);
                            boolean isLayoutRtl = isLayoutRtl();

                            if (isLayoutRtl && !mIsLeftHidden) {
                                mRecordTimerLayout.setX(mHandlerLayout.getX()
                                        - mRecordTimerLayout.getWidth());
                            } else if (!isLayoutRtl && mIsLeftHidden) {
                                mRecordTimerLayout.setX(mHandlerLayout.getX() + recordTimerMaxWidth);
                            }
                        }
                    }
                }
            };

    /**
     * The view currently being touched. The long-press, undo/redo repeat and fling handle checks
     * read it.
     */
    private View touchView;

    /**
     * Central touch handler. Nothing happens while the toolbar is not showing. A hidden toolbar's
     * handle and timer pass events only to the gesture detector; other views feed the detector and
     * are dragged. DOWN records origins and stops the dim, MOVE drags with clamping, UP clicks
     * when the gesture was neither drag nor swipe, and OUTSIDE is not consumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!mIsShowing) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mTouchStartTime = System.currentTimeMillis();
            mIsSwipeEvent = false;
            mIsFlingHorizontally = false;
        }
        touchView = v;
        // The tool type of the acting pointer is checked on every event, so the flag reflects the
        // latest touch.
        mIsSpenTouch =
                (event.getToolType(event.getActionIndex()) == MotionEvent.TOOL_TYPE_STYLUS);
        // Any touch on the toolbar dismisses the pointer guide popup.
        hidePointerGuidePopup();
        if (mGestureDetector != null) {
            // While hidden, the handle and timer do not drag; only flings to restore the toolbar
            // reach them.
            if (mIsHiddenState && (v.equals(mHandlerLayout) || v.equals(mRecordTimerLayout))) {
                return mGestureDetector.onTouchEvent(event);
            } else {
                mGestureDetector.onTouchEvent(event);
            }
        }
        switch (event.getAction()) {
            // Drag origins are the window position and the raw finger position. The strip's edges
            // inside the window are also recorded for the bottom limit.
            case MotionEvent.ACTION_DOWN:
                v.setPressed(true);
                thisWidth = (int) (mButtonLayout.getX() + mButtonLayout.getWidth());
                thisHeight = (int) (mButtonLayout.getY() + mButtonLayout.getHeight());
                startX = mButtonParams.x;
                startY = mButtonParams.y;
                touchX = event.getRawX();
                touchY = event.getRawY();
                if (mIsShowing) {
                    mHandler.removeCallbacks(mFadeOutRunnable);
                    if (mIsFadeOut) {
                        if (mFadeOutAnimation != null) {
                            mFadeOutAnimation.cancel();
                            mToolbarLayout.setAlpha(1.0f);
                        }
                    }
                }
                break;

            // During the first 200 ms of a horizontal fling, moves are ignored so the toolbar does
            // not drift while being flicked away.
            case MotionEvent.ACTION_MOVE:
                if (System.currentTimeMillis() - mTouchStartTime < SWIPE_TIME_THRESHOLD
                        && mIsFlingHorizontally) {
                    break;
                }
                Resources resources = mContext.getResources();
                // The bottom limit uses the strip edge recorded at ACTION_DOWN.
                mButtonBottomRestriction = mScreenHeight - thisHeight - mMovableAreaMargin;
                mButtonParams.x = startX + (int) (event.getRawX() - touchX);
                mButtonParams.y = startY + (int) (event.getRawY() - touchY);
                // The new position is clamped before the slop test, so the slop is measured on the
                // clamped movement.
                checkButtonLayoutOutOfScreen();
                // The timer jumps above the strip when it crosses into the bottom band of one
                // timer height and returns below it when it leaves, changing only on a crossing.
                if (!mIsNeedToUpdateTimerPosition && mButtonParams.y
                        > (mButtonBottomRestriction - resources.getDimensionPixelSize(
                        R.dimen.screen_recorder_floating_record_time_height))) {
                    mIsNeedToUpdateTimerPosition = true;
                    showRecordingTimerText(TEXT_LOCATION_TOP);
                } else if (mIsNeedToUpdateTimerPosition && mButtonParams.y
                        <= (mButtonBottomRestriction - resources.getDimensionPixelSize(
                        R.dimen.screen_recorder_floating_record_time_height))) {
                    mIsNeedToUpdateTimerPosition = false;
                    showRecordingTimerText(TEXT_LOCATION_BOTTOM);
                }
                // The drag starts only after the window would move beyond the touch slop. Example
                // with slop 24: a move of (15, 20) is 25 px, so dragging starts. Before that,
                // mButtonParams changes but the window is not updated.
                if (!isDragging) {
                    double touchMovement = Math.sqrt(
                            ((mButtonParams.x - startX) * (mButtonParams.x - startX)
                                    + (mButtonParams.y - startY) * (mButtonParams.y - startY)));

                    // Starting a drag cancels the pressed state, closes an open pen panel and
                    // marks it to reopen on release.
                    if (touchMovement > ViewConfiguration.get(mContext).getScaledTouchSlop()) {
                        v.setPressed(false);
                        isDragging = true;
                        if (mPenSettingLayout.getVisibility() == View.VISIBLE) {
                            hidePenSettingLayout();
                            mNeedToShowPenSetting = true;
                        }
                        mWindowManager.updateViewLayout(mToolbarLayout, mButtonParams);
                    }
                } else {
                    mWindowManager.updateViewLayout(mToolbarLayout, mButtonParams);
                    if (mIsShowing) {
                        mIsFadeOut = false;
                    }
                }
                break;

            // Releases the drag: a tap is performed only if there was neither a drag nor a swipe,
            // the dim timer restarts unless drawing, and a pen panel closed by the drag is shown
            // again at the new position.
            case MotionEvent.ACTION_UP:
                v.setPressed(false);
                // performClick is the only route from these touch listeners to onClick, because
                // onTouch consumes the events.
                if (!isDragging && !mIsSwipeEvent) {
                    v.performClick();
                }
                if (mIsShowing) {
                    if (!mIsDrawingMode) {
                        mHandler.postDelayed(mFadeOutRunnable, FADE_OUT_DURATION);
                    }
                }
                // The panel is shown without its animation and the flag is left set.
                if (mNeedToShowPenSetting) {
                    showPenSettingLayout();
                    mPenSettingLayout.setVisibility(View.VISIBLE);
                }
                isDragging = false;
                mIsLongClick = false;
                break;

            // Touches outside the window are not consumed.
            case MotionEvent.ACTION_OUTSIDE:
                return false;

            default:
                break;
        }
        return true;
    }

    /**
     * Rebuilds the whole toolbar, used when the screen density changes while it is showing.
     * removeView clears mIsShowing, initView builds new views, and showToolBar sets mIsShowing
     * again. The hidden flag is reset because the new window starts in its visible layout, and
     * then setPreviousButtonState replays the saved modes.
     */
    public void reDrawToolBar() {
        if (!mIsShowing) {
            return;
        } else {
            removeView();
            initView();
            showToolBar();
            // The rebuilt layout is always visible, so a toolbar that was hidden comes back
            // visible.
            mIsHiddenState = false;
            setPreviousButtonState();
        }
    }

    /**
     * Removes the window while the toolbar or the countdown is showing; otherwise it does nothing.
     */
    public void removeRecordingView() {
        Log.d(TAG, "mIsShowing : " + mIsShowing + ", mIsCountDownShowing : " + mIsCountDownShowing);
        if (mIsShowing
                || mIsCountDownShowing) {
            removeView();
        }
    }

    /**
     * Receives every button action. showToolBar and most onClick branches call it without a null
     * check, so it must be set before them.
     */
    private FloatingButtonViewListener mClickListener;

    public void setClickListener(FloatingButtonViewListener listener) {
        mClickListener = listener;
    }

    /**
     * Shows one countdown digit and starts its scale and fade chain. The digit 3 also opens the
     * countdown overlay; values other than 1 to 3 keep the current image but still animate.
     */
    public void setCountDownImage(int second) {
        switch (second) {
            case 1:
                mCountDownImage.setImageResource(R.drawable.countdown_01);
                break;
            case 2:
                mCountDownImage.setImageResource(R.drawable.countdown_02);
                break;
            case 3:
                initCountDown();
                mCountDownImage.setImageResource(R.drawable.countdown_03);
                break;
            default:
                break;
        }
        // From here until showToolBar, removeRecordingView also tears the window down.
        mIsCountDownShowing = true;
        mCountDownImage.setVisibility(View.VISIBLE);
        startCountDownAnimation(second);
    }

    /**
     * Tints the colour preview dot directly. The button's drawable must be a GradientDrawable.
     */
    public void setCurrentColorToPenColorButton(int color) {
        ((GradientDrawable) (mPenColorButton.getDrawable())).setColor(color);
    }

    /**
     * Read by initView and showToolBar, so it must be set before initRecordingView.
     */
    public void setManualStart(boolean manualMode) {
        mIsManualStart = manualMode;
    }

    /**
     * Also records the flag that setPreviousButtonState replays after a redraw.
     */
    public void setPointerButtonEnabled(boolean isEnabled) {
        if (isEnabled) {
            mPointerButton.setImageResource(R.drawable.pointer_selected);
            mIsPointerOn = true;
        } else {
            mPointerButton.setImageResource(R.drawable.pointer);
            mIsPointerOn = false;
        }
    }

    public void setProfileButtonEnabled(boolean isEnabled) {
        if (isEnabled) {
            mProfileButton.setImageResource(R.drawable.selfie_selected);
            mIsProfileOn = true;
        } else {
            mProfileButton.setImageResource(R.drawable.selfie);
            mIsProfileOn = false;
        }
    }

    /**
     * Enables or disables redo with the matching tint and remembers the state for rebuilds.
     * Disabling also clears mIsLongClick, which ends a held-button repeat once nothing is left to
     * redo.
     */
    public void setRedoButtonEnabled(boolean isRedoable) {
        mRedoButton.setEnabled(isRedoable);
        mIsRedoable = isRedoable;
        if (mIsRedoable) {
            mRedoButton.setColorFilter(mContext.getResources()
                    .getColor(R.color.screen_recorder_floating_undo_button_tint));
        } else {
            mRedoButton.setColorFilter(
                    mContext.getResources().getColor(
                            R.color.screen_recorder_floating_undo_button_disabled_tint));
            // Clearing here makes the repeat loop stop on its next tick.
            mIsLongClick = false;
        }
    }

    public void setTopOnlyRecording(boolean isTopOnly) {
        mIsTopOnlyRec = isTopOnly;
    }

    /**
     * Undo counterpart of setRedoButtonEnabled, with the same effect of ending the repeat loop on
     * disable.
     */
    public void setUndoButtonEnabled(boolean isUndoable) {
        mUndoButton.setEnabled(isUndoable);
        mIsUndoable = isUndoable;
        if (mIsUndoable) {
            mUndoButton.setColorFilter(mContext.getResources()
                    .getColor(R.color.screen_recorder_floating_undo_button_tint));
        } else {
            mUndoButton.setColorFilter(
                    mContext.getResources().getColor(
                            R.color.screen_recorder_floating_undo_button_disabled_tint));
            mIsLongClick = false;
        }
    }

    /**
     * Shows a guide bubble pointing at the pointer button in its own window, which passes touches
     * through. The width is the text's natural width, kept between a minimum and 83 % of the
     * screen width. The bubble tip is aligned under the button's centre and the popup is clamped
     * 20 px from the edge, shrinking the side bubble to keep the tip aligned. If the popup does
     * not fit below the button, it goes above with flipped backgrounds and swapped paddings.
     */
    public void showPointerGuidePopup() {
        if (isPointerGuidePopupVisible()) {
            return;
        }

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mPointerGuidedTourLayout = inflater.inflate(
                R.layout.screen_recorder_pointer_guide_pop_up_layout, null);
        // FLAG_NOT_TOUCHABLE keeps the popup from blocking touches, and any toolbar touch
        // dismisses it in onTouch.
        WindowManager.LayoutParams mPointerGuideParams = new WindowManager.LayoutParams(
                DeviceUtils.getWindowType("TYPE_SCREENSHOT"),
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        SepWrapper.WindowManager.LayoutParams.semAddExtensionFlags(mPointerGuideParams,
                0x80020000);
        mWindowManager.addView(mPointerGuidedTourLayout, mPointerGuideParams);
        mPointerGuidedTourPopup = mPointerGuidedTourLayout.findViewById(
                R.id.screen_recorder_pointer_guided_tour_popup);
        View contentTextView = mPointerGuidedTourPopup
                .findViewById(R.id.screen_recorder_pointer_guided_tour_popup_content_text);
        View pointerBubbleView = mPointerGuidedTourPopup
                .findViewById(R.id.screen_recorder_pointer_guided_tour_popup_pointer_bubble);
        View sideBubbleView = mPointerGuidedTourPopup
                .findViewById(R.id.screen_recorder_pointer_guided_tour_popup_side_bubble);
        Resources resources = mContext.getResources();
        ViewGroup.LayoutParams popupLayoutParams = mPointerGuidedTourPopup.getLayoutParams();
        // The maximum window bounds are used as the screen size for width, clamping and the
        // fit-below test.
        Rect bounds = DeviceUtils.getMaximumWindowBounds(mContext);
        Point screenSize = new Point(bounds.width(), bounds.height());
        int maxWidth = (int) (screenSize.x * 0.83f);
        int minWidth = resources
                .getDimensionPixelSize(R.dimen.screen_recorder_pointer_guided_tour_popup_min_width);
        int contentTextViewWidth;

        // Zero specs mean UNSPECIFIED, so this measures the text's natural one-line width.
        contentTextView.measure(0, 0);
        contentTextViewWidth = contentTextView.getMeasuredWidth();
        // Example: natural width 500 with a minimum of 300 and a limit of 0.83 × 1080 ≈ 896 gives
        // a width of 500.
        if (contentTextViewWidth < minWidth) {
            popupLayoutParams.width = minWidth;
        } else {
            popupLayoutParams.width = Math.min(contentTextViewWidth, maxWidth);
        }

        mPointerGuidedTourPopup.setLayoutParams(popupLayoutParams);
        int[] pointerButtonLoc = new int[2];
        mPointerButton.getLocationOnScreen(pointerButtonLoc);
        int pointerButtonX = pointerButtonLoc[0];
        int pointerButtonY = pointerButtonLoc[1];
        int leftInset = ScreenRecorderUtils.getLeftInset(mContext);
        int rightInset = ScreenRecorderUtils.getRightInset(mContext);
        int topInset = ScreenRecorderUtils.getTopInset(mContext);
        int bottomInset = ScreenRecorderUtils.getBottomInset(mContext);
        int buttonWidth = resources
                .getDimensionPixelSize(R.dimen.screen_recorder_floating_button_big_icon);
        int sideBubbleWidth = resources
                .getDimensionPixelSize(R.dimen.screen_recorder_pointer_guided_tour_popup_side_bubble_width);
        // The part of the popup before the tip; the side bubble takes the rest.
        int pointerBubbleWidth = popupLayoutParams.width - sideBubbleWidth;
        int popupX;

        if (!DeviceUtils.isLayoutRtl(mContext)) {
            Log.i(TAG, "pointerX: " + pointerButtonX +
                    " pointerWidth: " + buttonWidth +
                    " leftBubbleWidth: " + pointerBubbleWidth +
                    " leftInset: " + leftInset);
            // Example LTR: button at x 120, width 48, pointer bubble 400, inset 0 gives centre 144
            // and popupX -256, which is clamped to 20, so the side bubble becomes 500 - (144 - 20)
            // = 376 wide.
            int pointerCenterX = buttonWidth / 2 + pointerButtonX;
            popupX = pointerCenterX - pointerBubbleWidth - leftInset;
            if (popupX < THRESHOLD) {
                popupX = THRESHOLD;
                sideBubbleView.getLayoutParams().width =
                        popupLayoutParams.width - (pointerCenterX - THRESHOLD - leftInset);
            }
        } else {
            // In RTL the x offset is negative, measured from the right edge using the right inset,
            // and the clamp keeps it at most -20.
            popupX = -(screenSize.x - pointerButtonX - buttonWidth / 2 -
                    pointerBubbleWidth) + rightInset;
            if (popupX > -THRESHOLD) {
                popupX = -THRESHOLD;
                sideBubbleView.getLayoutParams().width =
                        popupLayoutParams.width - (screenSize.x - pointerButtonX -
                        buttonWidth / 2 - THRESHOLD - rightInset);
            }
        }
        int popupTopMargin = resources
                .getDimensionPixelSize(R.dimen.screen_recorder_pointer_guided_tour_popup_top_margin);
        int popupTopPadding = resources
                .getDimensionPixelSize(R.dimen.screen_recorder_floating_button_big_icon_margin);
        // By default the popup sits below the button, past the icon margin and a top margin.
        int popupY = pointerButtonY + popupTopPadding + buttonWidth + popupTopMargin;
        int widthMeasureSpec =
                View.MeasureSpec.makeMeasureSpec(popupLayoutParams.width,
                        View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        mPointerGuidedTourPopup.measure(widthMeasureSpec, heightMeasureSpec);
        int popupHeight = mPointerGuidedTourPopup.getMeasuredHeight();

        // Flipped above the button when its bottom plus the bottom inset would pass the screen
        // height; the top and bottom content paddings are swapped to match the flipped
        // backgrounds.
        if (popupY + popupHeight + bottomInset > screenSize.y) {
            popupY = pointerButtonY - popupTopPadding - popupTopMargin - popupHeight;
            pointerBubbleView.setBackgroundResource(
                    R.drawable.pointer_tip_bubble_left_02);
            sideBubbleView.setBackgroundResource(
                    R.drawable.pointer_tip_bubble_right_02);
            int contentBottomPadding = resources
                    .getDimensionPixelSize(R.dimen.screen_recorder_pointer_guided_tour_popup_content_bottom_padding);
            int contentTopPadding = resources
                    .getDimensionPixelSize(R.dimen.screen_recorder_pointer_guided_tour_popup_content_top_padding);
            contentTextView.setPadding(resources
                            .getDimensionPixelSize(R.dimen.screen_recorder_pointer_guided_tour_popup_content_left_right_padding),
                    contentBottomPadding,
                    resources
                            .getDimensionPixelSize(R.dimen.screen_recorder_pointer_guided_tour_popup_content_left_right_padding),
                    contentTopPadding);
        }
        // The top inset is subtracted last, after the fit test, so it applies to both placements.
        popupY = popupY - topInset;

        mPointerGuidedTourPopup.setX(popupX);
        mPointerGuidedTourPopup.setY(popupY);
        mPointerGuidedTourPopup.setVisibility(View.VISIBLE);
    }

    /**
     * Adds the pointer button back while the toolbar is showing. The visible toolbar is first
     * nudged inward for the extra button slot, then the normal layout widens by one slot (example:
     * 120 to 176 with button 48, margin 8), and the pointer and profile buttons fade in over 300
     * ms. The pointer becomes visible only if it is supported.
     */
    public void showPointerIcon() {
        if (!mIsShowing) {
            return;
        }
        Resources res = mContext.getResources();
        int buttonWidth = res.getDimensionPixelSize(R.dimen.screen_recorder_floating_button_big_icon);
        int buttonMargin = res.getDimensionPixelSize(R.dimen.screen_recorder_floating_button_big_icon_margin);
        int scaleFrom = buttonWidth * 3 + buttonMargin * 4;

        if (!mIsPipSupported) {
            scaleFrom -= buttonWidth + buttonMargin;
        } else {
            // The profile button is hidden first and shown again at animation start, so it fades
            // in together with the pointer.
            mProfileButton.setVisibility(View.INVISIBLE);
        }

        int scaleTo = scaleFrom - (buttonWidth + buttonMargin);

        // A hidden toolbar is not moved; its position is restored later when it is shown.
        if (!mIsHiddenState) {
            updateButtonLayoutPosition(buttonWidth + buttonMargin);
        }

        // The reverse of hidePointerIcon's widths, so the two calls undo each other.
        final int normalFrom = scaleTo;
        final int normalTo = scaleFrom;
        mNormalLayout.post(() -> startLayoutScaleAnimation(mNormalLayout, normalFrom, normalTo));
        Animator pointerButtonVisibilityAnim = ObjectAnimator
                .ofFloat(mPointerButton, View.ALPHA, 0.0f, 1.0f);
        ObjectAnimator profileButtonVisibilityAnim = ObjectAnimator
                .ofFloat(mProfileButton, View.ALPHA, 0.0f, 1.0f);
        pointerButtonVisibilityAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (mIsPointerSupported) {
                    mPointerButton.setVisibility(View.VISIBLE);
                    mIsPointerIconShowing = true;
                }
                if (mIsPipSupported) {
                    mProfileButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        AnimatorSet btnVisibilityAnimSet = new AnimatorSet();
        btnVisibilityAnimSet.playTogether(pointerButtonVisibilityAnim, profileButtonVisibilityAnim);
        btnVisibilityAnimSet.setDuration(300);
        mPointerButton.post(btnVisibilityAnimSet::start);
    }

    /**
     * Ends the countdown and shows the buttons. The pointer is hidden unless it is supported,
     * usable and the flex panel is collapsed. The saved pen colour index (default 5) and size
     * (default 50) are replayed to the listener, so mClickListener must already be set. The dim
     * timer starts, except in manual start before the first resume, where full alpha is kept.
     */
    public void showToolBar() {
        Log.i(TAG, "showToolBar");
        mIsCountDownShowing = false;
        mIsShowing = true;
        // In manual start the countdown overlay is left as it is.
        if (!mIsManualStart) {
            mCountDownLayout.setVisibility(View.INVISIBLE);
        }
        // Any failed condition hides the pointer for this session until showPointerIcon adds it
        // back.
        if (!mIsPointerSupported || !isPointerShowConditionsSatisfied() || !DeviceUtils.isSpenSupportedDisplay(mContext) || mFlexPanelState == FlexPanelState.EXPANDED) {
            mPointerButton.setVisibility(View.GONE);
            mIsPointerIconShowing = false;
        }
        startToolbarAnimation();
        ScreenRecorderSharePreference sharePreference = ScreenRecorderSharePreference.getInstance();
        // The saved index must be 0 to 7, since it is used directly with mPenColor.get.
        int penColorIndex = sharePreference.loadIntState(mContext, "pen_color_index", 5);
        int penSize = sharePreference.loadIntState(mContext, "pen_size", 50);
        mClickListener.onPenColorChanged(setPenColorSelect(mPenColor.get(penColorIndex)));
        mClickListener.onPenSizeChanged(penSize);
        mPenSizeSeekBar.setProgress(penSize);
        // Before the first resume, manual start keeps the toolbar fully opaque and schedules no
        // dim.
        if (mIsManualStart && !mIsResumeClickedAtLeastOnce) {
            mToolbarLayout.setAlpha(1.0f);
        } else {
            mHandler.postDelayed(mFadeOutRunnable, FADE_OUT_DURATION);
        }
    }

    /**
     * Animates the pen panel out and then hides it, which also moves the timer back beside the
     * strip. The end listener is attached right after start, while the animation is still running.
     */
    public void startHidePenSettingAnimation() {
        Animator scaleAnimSet = makePenSettingAnimation(false);
        scaleAnimSet.start();
        scaleAnimSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                FloatingButtonView.this.hidePenSettingLayout();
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
     * Reveals the full toolbar on the first resume after a manual start. The window is nudged for
     * the extra width, the handle layout and normal layout widen from 0, the start margin of pause
     * and stop shrinks to 0 over 300 ms, and the buttons fade in over 150 ms, becoming visible
     * when the fade ends. Example: buttons 48, margin 8, handle 40, container margin 12 gives a
     * nudge of 40 + 176 - 12 = 204.
     */
    public void startManualAnimation() {
        Resources res = mContext.getResources();
        mIsResumeClickedAtLeastOnce = true;
        int handleButtonLayoutWidth = res.
                getDimensionPixelSize(R.dimen.screen_recorder_floating_button_handle_icon_layout_width);
        int pauseStopLayoutMarginEnd = res
                .getDimensionPixelSize(R.dimen.screen_recorder_floating_recorder_button_container_margin_end);
        int originalMarginEnd = handleButtonLayoutWidth;
        int buttonWidth = res.getDimensionPixelSize(R.dimen.screen_recorder_floating_button_big_icon);
        int buttonMargin = res.getDimensionPixelSize(R.dimen.screen_recorder_floating_button_big_icon_margin);
        int scaleTo = buttonWidth * 3 + buttonMargin * 4;

        if (!mIsPipSupported) {
            scaleTo -= buttonWidth + buttonMargin;
        }

        // The width gained is the handle layout plus the normal layout minus the start margin
        // being removed.
        updateButtonLayoutPosition(originalMarginEnd + scaleTo - pauseStopLayoutMarginEnd);
        startLayoutScaleAnimation(mHandleButtonLayout, 0, handleButtonLayoutWidth);
        startLayoutScaleAnimation(mNormalLayout, 0, scaleTo);
        // The margin set by setStartMarginToPauseStopLayout is animated away as the other controls
        // grow.
        ValueAnimator marginAnim = ValueAnimator.ofInt(pauseStopLayoutMarginEnd, 0);
        marginAnim.setInterpolator(new SineInOut80());
        marginAnim.setDuration(300);
        marginAnim.addUpdateListener(animation -> {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mPauseStopLayout.getLayoutParams();
            lp.setMarginStart((Integer) animation.getAnimatedValue());
            mPauseStopLayout.setLayoutParams(lp);
        });
        marginAnim.start();
        AnimatorSet btnVisibilityAnimSet = new AnimatorSet();
        btnVisibilityAnimSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            // The pen button stays hidden on the sub display, the pointer only comes back if it is
            // still showing, and the profile button only when isPipSupported is true.
            @Override
            public void onAnimationEnd(Animator animation) {
                mHandleButtonLayout.setVisibility(View.VISIBLE);
                if (!DeviceUtils.isSubDisplayOn(mContext)) {
                    mPenButton.setVisibility(View.VISIBLE);
                }
                if (mIsPointerIconShowing) {
                    mPointerButton.setVisibility(View.VISIBLE);
                }
                if (mIsPipSupported) {
                    mProfileButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        Animator handleButtonVisibilityAnim = ObjectAnimator
                .ofFloat(mHandleButtonLayout, View.ALPHA, 0.0f, 1.0f);
        Animator pointerButtonVisibilityAnim = ObjectAnimator
                .ofFloat(mPointerButton, View.ALPHA, 0.0f, 1.0f);
        Animator penButtonVisibilityAnim = ObjectAnimator
                .ofFloat(mPenButton, View.ALPHA, 0.0f, 1.0f);
        if (mIsPipSupported) {
            ObjectAnimator profileButtonVisibilityAnim = ObjectAnimator
                    .ofFloat(mProfileButton, View.ALPHA, 0.0f, 1.0f);
            btnVisibilityAnimSet.playTogether(handleButtonVisibilityAnim,
                    pointerButtonVisibilityAnim, penButtonVisibilityAnim, profileButtonVisibilityAnim);
        } else {
            btnVisibilityAnimSet.playTogether(handleButtonVisibilityAnim,
                    pointerButtonVisibilityAnim, penButtonVisibilityAnim);
        }
        btnVisibilityAnimSet.setDuration(150);
        btnVisibilityAnimSet.start();
    }

    /**
     * Sets the countdown ring's progress to the given value.
     */
    public void updateCountDownProgress(int countDownSecond) {
        mCountDownProgressBar.setProgress(countDownSecond);
    }

    /**
     * Re-fits the toolbar after a configuration or direction change. If the toolbar is not
     * showing, only screen info and the countdown height are refreshed. Otherwise a density change
     * rebuilds the toolbar, an orientation change makes the next pen panel wait for layout, and
     * the toolbar centre keeps its fraction of the screen: at width 1080 with toolbar width 400
     * and x 340, the centre is at 0.5, so at width 2400 x becomes 1000. The result is then clamped
     * and applied.
     */
    public void updatePosition(boolean directionChanged, Configuration newConfig) {
        // newConfig is read only when directionChanged is false, so callers passing null must pass
        // true.
        if (!mIsShowing) {
            getScreenInfo();
            if (mCountDownLayout != null && mCountDownLayout.getVisibility() == View.VISIBLE) {
                mCountDownLayout.setMinimumHeight(mIsTopOnlyRec ? mScreenHeight / 2 : mScreenHeight);
            }
            return;
        }
        Resources res = mContext.getResources();
        // reDrawToolBar here goes through removeView and initView before the rescale below, which
        // then works on the rebuilt views.
        if (!directionChanged) {
            if (mScreenDpi != newConfig.densityDpi) {
                reDrawToolBar();
            }
            if (mOrientation != newConfig.orientation) {
                mIsFirstAttached = true;
            }
        }
        if (mButtonLayout == null) {
            return;
        }

        final int previousToolbarWidth = res
                .getDimensionPixelSize(R.dimen.screen_recorder_floating_toolbar_total_width);
        final int previousToolbarHeight = res
                .getDimensionPixelSize(R.dimen.screen_recorder_floating_toolbar_total_height);
        int marginX;
        int marginY;
        // The ratios are taken against the old size before getScreenInfo reads the new one; a
        // direction change keeps x and y as they are.
        if (!directionChanged) {
            marginX = mButtonParams.x + previousToolbarWidth / 2;
            marginY = mButtonParams.y + previousToolbarHeight / 2;
            float ratioX = (float) marginX / mScreenWidth;
            float ratioY = (float) marginY / mScreenHeight;

            getScreenInfo();
            mButtonParams.x = (int) (mScreenWidth * ratioX) - previousToolbarWidth / 2;
            mButtonParams.y = (int) (mScreenHeight * ratioY) - previousToolbarHeight / 2;
        }
        // The bottom limit is recomputed from the current layout before clamping.
        thisHeight = (int) (mButtonLayout.getY() + mButtonLayout.getHeight());
        mButtonBottomRestriction = mScreenHeight - thisHeight - mMovableAreaMargin;

        checkButtonLayoutOutOfScreen();

        if (mCountDownLayout != null && mCountDownLayout.getVisibility() == View.VISIBLE) {
            mCountDownLayout.setMinimumHeight(mIsTopOnlyRec ? mScreenHeight / 2 : mScreenHeight);
        }
        // The timer side is re-evaluated 200 ms after the window update, once the strip's position
        // inside the window has settled, and only while the toolbar is visible.
        if (mToolbarLayout.isAttachedToWindow()) {
            mWindowManager.updateViewLayout(mToolbarLayout, mButtonParams);
            if (!mIsHiddenState) {
                // Posted on a new Handler bound to the current thread's looper; the runnable
                // reuses the resources captured above.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        thisHeight = (int) (mButtonLayout.getY() + mButtonLayout.getHeight());
                        mButtonBottomRestriction = mScreenHeight - thisHeight - mMovableAreaMargin;
                        if (mButtonParams.y > mButtonBottomRestriction - res
                                .getDimensionPixelSize(R.dimen
                                        .screen_recorder_floating_record_time_height)) {
                            showRecordingTimerText(TEXT_LOCATION_TOP);
                        } else {
                            showRecordingTimerText(TEXT_LOCATION_BOTTOM);
                        }
                    }
                }, 200);
            }
        }
    }

    /**
     * Shows the formatted time and remembers the value for rebuilds. The log line is built
     * separately as hh:mm:ss: 3725 seconds gives 62 minutes, hence hour 1, minute 2 and second 5,
     * logged as 01:02:05.
     */
    public void updateRecordTimeText(int seconds) {
        String strTime = ScreenRecorderUtils.convertTimeToStringFormat(seconds);
        // Minutes are divided by 60 again to get hours, and the remainders give minutes and
        // seconds.
        int minute = seconds / SECONDS_IN_A_MINUTE;
        int hour = minute / SECONDS_IN_A_MINUTE;
        minute = minute % SECONDS_IN_A_MINUTE;
        int second = seconds % SECONDS_IN_A_MINUTE;
        Log.i(TAG, "" + (hour < 10 ? "0" + hour : hour) + ":"
                + (minute < 10 ? "0" + minute : minute) + ":"
                + (second < 10 ? "0" + second : second));
        mRecordTimeText.setText(strTime);
        mRecordingTime = seconds;
    }

    /**
     * Reapplies the timer text colour from resources. It is skipped before initView has created
     * the text view.
     */
    public void updateRecordTimeTextView() {
        if (mRecordTimeText != null) {
            mRecordTimeText.setTextColor(
                    mContext.getResources().getColor(R.color.screen_recorder_floating_record_time_text_color, null));
        }
    }
}
