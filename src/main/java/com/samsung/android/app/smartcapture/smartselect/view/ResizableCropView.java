/*
 * Shows a resizable square crop selection over the screen, with four corner handles, a dimmed area
 * outside the selection, a thirds grid and a confirm button that hands the chosen rectangle to a
 * CropViewSelectListener. A touch on the resizable-area container goes to
 * onResizableAreaViewTouch. On the down event, getResizeModeFromTouchLocation picks a resize mode
 * and getTouchOffsetPoint records the finger-to-corner offset. On move events, moveEvent changes
 * mCropRect through moveLeft, moveRight, moveTop and moveBottom, which keep the rectangle inside
 * mCropBoundaryRect and at least the minimum size. setCropHandlePosition then re-sorts and clamps
 * the rectangle and places the handles, the confirm button and the aspect-ratio text. The
 * constructor must run initView before setDefaultCropArea, because moving and positioning depend
 * on the boundary, the handles and the ratio controller that initView creates.
 */
package com.samsung.android.app.smartcapture.smartselect.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.setting.ScreenshotCaptureSound;
import com.samsung.android.app.smartcapture.baseutil.view.NavigationBarUtils;
import com.samsung.android.app.smartcapture.baseutil.view.TaskBarUtils;
import com.samsung.android.app.smartcapture.baseutil.view.ViewHelper;
import com.samsung.android.app.smartcapture.smartselect.R;
import com.samsung.android.app.smartcapture.smartselect.env.SmartSelectEnv;
import com.samsung.android.app.smartcapture.smartselect.magnifier.MagnifierViewController;
import com.samsung.android.app.smartcapture.smartselect.util.SmartClipUtils;
import com.samsung.android.app.smartcapture.smartselect.view.aspectratio.AspectRatioTextController;
import com.samsung.android.app.smartcapture.smartselect.view.aspectratio.ResizableAspectRatioTextController;

/**
 * Keeps its own state in mCropRect, mCropBoundaryRect and mCropRectResizeMode, which the touch
 * path reads and rewrites in place on every gesture.
 */
public class ResizableCropView extends CropView {

    /**
     * Resize modes stored in mCropRectResizeMode. NONE is chosen when a touch hits no zone, so
     * moveEvent matches no case and writes the rectangle back unchanged, apart from the clamping
     * done by setCropHandlePosition.
     */
    public static final int CROP_RECT_RESIZE_MODE_NONE = 0;
    public static final int CROP_RECT_RESIZE_MODE_MOVE = 21;
    public static final int CROP_RECT_RESIZE_MODE_LEFT = 22;
    public static final int CROP_RECT_RESIZE_MODE_TOP = 23;
    public static final int CROP_RECT_RESIZE_MODE_RIGHT = 24;
    public static final int CROP_RECT_RESIZE_MODE_BOTTOM = 25;
    public static final int CROP_RECT_RESIZE_LEFT_TOP = 26;
    public static final int CROP_RECT_RESIZE_RIGHT_TOP = 27;
    public static final int CROP_RECT_RESIZE_RIGHT_BOTTOM = 28;
    public static final int CROP_RECT_RESIZE_LEFT_BOTTOM = 29;
    private static final String TAG = ResizableCropView.class.getSimpleName();
    // Minimum time after a move gesture starts before drag updates are applied
    private static final long MOVE_TIME_THRESHOLD = 80;

    /**
     * Half-width in pixels of the band that straddles each edge for edge resizing, and the inset
     * used by the inner-move test; corner zones use a resource-based size instead.
     */
    private final float TOUCH_MARGIN = 30.0f;
    private final float DEFAULT_CROP_RATIO = 0.75f; // default crop size ratio
    /**
     * Used only to widen the gesture exclusion rectangle. It is assigned after setDefaultCropArea
     * runs in the constructor, so the exclusion set during construction reads it as 0 and uses an
     * offset of 30 alone.
     */
    private final int mCropHandlerWidth;
    /**
     * The area the selection is clamped to. It starts as the full screen size in initView and is
     * replaced with an inset-adjusted rectangle by updateCropRectBoundary whenever insets are
     * applied and on every touch down.
     */
    protected Rect mCropBoundaryRect;
    /**
     * The live selection. moveEvent, setCropHandlePosition, setDefaultCropArea and
     * setDragPositionCorrection all edit this object in place, and setHeroRect swaps in the
     * caller's own Rect instance.
     */
    protected Rect mCropRect;
    protected FrameLayout mResizableAreaContainer;
    protected ImageView mResizableAreaRightBottom;
    protected ImageView mResizableAreaRightTop;
    protected ImageView mResizableAreaLeftTop;
    /**
     * Corner handle views, positioned by setCropHandlePosition and shown pressed by
     * setHandlePressed while their corner is dragged.
     */
    protected ImageView mResizableAreaLeftBottom;
    // check terminate SmartSelect Task
    protected boolean mIsDone;
    protected Paint mLineWhitePaint;
    protected Paint mLineBlackPaint;
    protected ScreenshotCaptureSound mCaptureSound;
    /**
     * Only the alpha byte is ever filled, by onDimAnimationUpdate shifting the animated value left
     * by 24 bits, so the RGB part stays zero and the dim is black at that alpha.
     */
    protected int dimBackgroundColor;
    protected AspectRatioTextController mAspectRatioTextController;
    protected int mDeviceRotation;
    protected final static int CROP_BUTTON_TOP_POSITION = 1;
    protected final static int CROP_BUTTON_BOTTOM_POSITION = 2;
    /**
     * Remembers which side of the selection setCropButtonPosition last used, so the button keeps
     * that side when neither above nor below has room.
     */
    protected int mCropButtonPositon = CROP_BUTTON_BOTTOM_POSITION;
    protected boolean mIsDisplayCutoutEnabled = false;
    private static final int LID_OPEN = 0;
    private static final int LID_ABSENT = -1;
    /**
     * Static, so every instance shares it. It stays LID_ABSENT until setFoldChangeListener reads
     * the real lid state, and while it is absent onDisplayChanged never resets the crop.
     */
    private static int mCurrentLidState = LID_ABSENT;
    private int mMinimumCropWidth;
    private int mMinimumCropHeight;
    private int mCropRectResizeMode;
    /**
     * Distance from the touch-down point to the dragged corner, or to the left/top corner in move
     * mode. It is added to each raw move position so that corner follows the finger without
     * jumping under it.
     */
    private float mTouchOffsetX;
    private float mTouchOffsetY;
    /**
     * Inset applied to all four handles, plus the handle size used to pull the right and bottom
     * handles back inside the selection.
     */
    private int mHandlerInsidePositionOffset;
    private int mHandleWidth;
    private int mHandleHeight;
    private View mCropButton;
    /**
     * Start time of the last move-mode touch down, compared against MOVE_TIME_THRESHOLD in
     * ACTION_MOVE.
     */
    private long mEventStartTime;
    private static final int MSG_STOP_DURING_ANIMATION = 4;
    /**
     * Main-looper handler. Its Messenger is passed to the env in the constructor so other
     * components can send MSG_STOP_DURING_ANIMATION and unlock touch, and requestInvalidate also
     * posts redraws through it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_STOP_DURING_ANIMATION:
                    mIsDone = false;
                    break;
            }
        }
    };
    /**
     * A single instance is kept so requestInvalidate can remove an already-pending post before
     * adding a new one.
     */
    private Runnable mUpdateViewRunnable = this::invalidateView;
    private View mRootView;
    private CropViewSelectListener mCropViewSelectListener;

    private final static int SMARTSELECT_VISIBLE_ANIMATION_DURATION = 120;

    private DisplayManager.DisplayListener mDisplayListener;
    private DisplayManager mDisplayManager;

    /**
     * Debounce flag for confirm clicks, set by isCanGoingClip and cleared by mOnGoingClipHandler.
     */
    private boolean mIsOnGoingClip = false;
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the view. Any message removes the pending messages with what 0 and clears the
     * debounce flag.
     */
    private Handler mOnGoingClipHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            removeMessages(0);
            mIsOnGoingClip = false;
        }
    };

    /**
     * The order of steps matters. initView sets the minimum size, boundary, handles, button and
     * ratio controller before setDefaultCropArea places the first rectangle, and the messenger is
     * registered last, so unlock messages can only arrive once the view is fully built.
     */
    public ResizableCropView(Context context, SmartSelectEnv smartSelectEnv,
            CropViewSelectListener cropViewSelectListener) {
        super(context, smartSelectEnv);
        mCropViewSelectListener = cropViewSelectListener;
        initView();
        initCaptureSound(context );
        setDefaultCropArea();
        invalidate();
        // Recorded so onConfigurationChanged can tell whether the rotation really changed before
        // it resets the selection.
        mDeviceRotation = DeviceUtils.getCurrentRotation(context);
        mIsDisplayCutoutEnabled = DeviceUtils.isDisplayCutOutFeatureEnabled(getContext());
        if (DeviceUtils.isSupportFoldableDualDisplay()) {
            setFoldChangeListener();
        }
        mCropHandlerWidth = context.getResources().getDimensionPixelSize(
                R.dimen.screen_write_handler_width);
        smartSelectEnv.addMessenger(new Messenger(mHandler));
    }

    public static String getLogTag() {
        return TAG;
    }

    public static int getCurrentLidState() {
        return mCurrentLidState;
    }

    /**
     * Returns the task bar height only on a large screen that uses gesture navigation and has its
     * task bar hidden; every other case gives 0. The value feeds the boundary computation in
     * updateCropRectBoundary.
     */
    private int getInvisibleTaskBarHeight(Context context) {
        if (DeviceUtils.isLargeScreen(context)) {
            if (NavigationBarUtils.isGestureNavBarEnabled(context)) {
                if (!TaskBarUtils.isTaskBarVisible(context)) {
                    return TaskBarUtils.getTaskBarHeight(context);
                }
            }
        }
        return 0;
    }

    /**
     * Offsets are corner minus touch. For example, a right-bottom corner at (800, 1200) touched at
     * raw (790, 1190) gives (10, 10), so a later raw move to (700, 1000) asks for the corner at
     * (710, 1010). Edge modes and NONE get (0, 0), because moveEvent puts a dragged edge directly
     * at the raw finger position.
     */
    private Point getTouchOffsetPoint(int cropRectResizeMode, float touchX, float touchY) {
        Point point = new Point();
        switch (cropRectResizeMode) {
            case CROP_RECT_RESIZE_LEFT_BOTTOM:
                point.x = (int) (mCropRect.left - touchX);
                point.y = (int) (mCropRect.bottom - touchY);
                break;
            case CROP_RECT_RESIZE_RIGHT_BOTTOM:
                point.x = (int) (mCropRect.right - touchX);
                point.y = (int) (mCropRect.bottom - touchY);
                break;
            case CROP_RECT_RESIZE_LEFT_TOP:
            case CROP_RECT_RESIZE_MODE_MOVE:
                point.x = (int) (mCropRect.left - touchX);
                point.y = (int) (mCropRect.top - touchY);
                break;
            case CROP_RECT_RESIZE_RIGHT_TOP:
                point.x = (int) (mCropRect.right - touchX);
                point.y = (int) (mCropRect.top - touchY);
                break;
            default:
                point.x = 0;
                point.y = 0;
                break;
        }
        return point;
    }

    /**
     * Static setter for the lid state shared by all instances, used by the display listener after
     * it detects an open.
     */
    public static void setCurrentLidState(int lidState) {
        mCurrentLidState = lidState;
    }

    /**
     * True only when the point lies strictly inside the selection, with every edge moved inward by
     * offset. The test uses view-relative getX/getY.
     */
    private boolean isRectInnerTouch(MotionEvent event, float offset) {
        return mCropRect.left + offset < event.getX() &&
                mCropRect.top + offset < event.getY() &&
                mCropRect.right - offset > event.getX() &&
                mCropRect.bottom - offset > event.getY();
    }

    /**
     * Each edge band is 2 × offset wide, straddles its edge, and leaves offset free at both ends
     * of the edge; all comparisons are strict, so a point exactly on a band limit does not match.
     */
    private boolean isRectResizeBottom(MotionEvent event, float offset) {
        return event.getY() > mCropRect.bottom - offset &&
                event.getY() < mCropRect.bottom + offset &&
                event.getX() > mCropRect.left + offset &&
                event.getX() < mCropRect.right - offset;
    }

    private boolean isRectResizeLeft(MotionEvent event, float offset) {
        return event.getX() > mCropRect.left - offset &&
                event.getX() < mCropRect.left + offset &&
                event.getY() > mCropRect.top + offset &&
                event.getY() < mCropRect.bottom - offset;
    }

    /**
     * Each corner test is an open square of side 2 × offset centred on its corner.
     */
    private boolean isRectResizeLeftBottom(MotionEvent event, float offset) {
        return event.getX() > mCropRect.left - offset &&
                event.getX() < mCropRect.left + offset &&
                event.getY() > mCropRect.bottom - offset &&
                event.getY() < mCropRect.bottom + offset;
    }

    private boolean isRectResizeLeftTop(MotionEvent event, float offset) {
        return event.getX() > mCropRect.left - offset &&
                event.getX() < mCropRect.left + offset &&
                event.getY() > mCropRect.top - offset &&
                event.getY() < mCropRect.top + offset;
    }

    private boolean isRectResizeRight(MotionEvent event, float offset) {
        return event.getX() > mCropRect.right - offset &&
                event.getX() < mCropRect.right + offset &&
                event.getY() > mCropRect.top + offset &&
                event.getY() < mCropRect.bottom - offset;
    }

    private boolean isRectResizeRightBottom(MotionEvent event, float offset) {
        return event.getX() > mCropRect.right - offset &&
                event.getX() < mCropRect.right + offset &&
                event.getY() > mCropRect.bottom - offset &&
                event.getY() < mCropRect.bottom + offset;
    }

    private boolean isRectResizeRightTop(MotionEvent event, float offset) {
        return event.getX() > mCropRect.right - offset &&
                event.getX() < mCropRect.right + offset &&
                event.getY() > mCropRect.top - offset &&
                event.getY() < mCropRect.top + offset;
    }

    private boolean isRectResizeTop(MotionEvent event, float offset) {
        return event.getX() > mCropRect.left + offset &&
                event.getX() < mCropRect.right - offset &&
                event.getY() > mCropRect.top - offset &&
                event.getY() < mCropRect.top + offset;
    }

    /**
     * Acts only when isCanGoingClip allows it, so a second click within 1000 ms is ignored.
     * Setting mIsDone locks touch before the listener receives the rectangle, its point list and
     * the scale integer resource, and the completion sound and analytics run afterwards.
     */
    void onConfirmButtonClick(View view) {
        if (isCanGoingClip()) {
            mIsDone = true;
            mAspectRatioTextController.stopAspectRatioView();
            mCropViewSelectListener.onSelectComplete(mCropRect,
                convertCropAreaToPointList(mCropRect),
                getResources().getInteger(R.integer.gif_down_scale_high_rate));
            mCaptureSound.playSelectCompleteSound();
            sendAnalytics();
        }
    }

    /**
     * Returns true while the view is done, so the gesture is still consumed and no resize or move
     * happens.
     */
    private boolean onResizableAreaTouch(View v, MotionEvent e) {
        if (mIsDone) {
            return true;
        }
        return onResizableAreaViewTouch(e);
    }

    private void invalidateView() {
        invalidate();
    }

    /**
     * Shifts the animated value into the alpha byte; for example, 0x10 becomes 0x10000000. It then
     * redraws so drawBackgroundDim uses the new alpha.
     */
    private void onDimAnimationUpdate(ValueAnimator animator) {
        dimBackgroundColor = (Integer) animator.getAnimatedValue() << 24;
        invalidate();
    }

    /**
     * Caps the new bottom at the boundary first, then enforces the minimum height from top, so the
     * minimum size wins over the boundary. With top 1000, a minimum of 200 and a finger at 1100,
     * 1100 − 1000 = 100 is less than 200, so the result is 1200. setCropHandlePosition later clips
     * any overshoot past the boundary.
     */
    private float moveBottom(float top, float bottomEvent) {
        float y = mCropBoundaryRect.bottom < bottomEvent ? mCropBoundaryRect.bottom : bottomEvent;

        if (y - top < mMinimumCropHeight) {
            y = top + mMinimumCropHeight;
        }

        return y;
    }

    /**
     * Works on float copies of the base rectangle and writes them back truncated to int. Corner
     * modes add the touch offsets and move the magnifier to the dragged corner. Edge modes use the
     * raw position with no offset. Move mode translates the rectangle while keeping its width and
     * height.
     */
    private void moveEvent(MotionEvent event, Rect mBaseRect) {
        float left = mBaseRect.left;
        float top = mBaseRect.top;
        float right = mBaseRect.right;
        float bottom = mBaseRect.bottom;
        switch (mCropRectResizeMode) {
            case CROP_RECT_RESIZE_LEFT_TOP:
                left = moveLeft(event.getRawX() + mTouchOffsetX, right);
                top = moveTop(event.getRawY() + mTouchOffsetY, bottom);
                magnifierViewController.updateMagnifierPosition(left, top);
                break;
            case CROP_RECT_RESIZE_RIGHT_TOP:
                right = moveRight(left, event.getRawX() + mTouchOffsetX);
                top = moveTop(event.getRawY() + mTouchOffsetY, bottom);
                magnifierViewController.updateMagnifierPosition(right, top);
                break;
            case CROP_RECT_RESIZE_RIGHT_BOTTOM:
                right = moveRight(left, event.getRawX() + mTouchOffsetX);
                bottom = moveBottom(top, event.getRawY() + mTouchOffsetY);
                magnifierViewController.updateMagnifierPosition(right, bottom);
                break;
            case CROP_RECT_RESIZE_LEFT_BOTTOM:
                left = moveLeft(event.getRawX() + mTouchOffsetX, right);
                bottom = moveBottom(top, event.getRawY() + mTouchOffsetY);
                magnifierViewController.updateMagnifierPosition(left, bottom);
                break;
            case CROP_RECT_RESIZE_MODE_LEFT:
                left = moveLeft(event.getRawX(), right);
                break;
            case CROP_RECT_RESIZE_MODE_RIGHT:
                right = moveRight(left, event.getRawX());
                break;
            case CROP_RECT_RESIZE_MODE_TOP:
                top = moveTop(event.getRawY(), bottom);
                break;
            case CROP_RECT_RESIZE_MODE_BOTTOM:
                bottom = moveBottom(top, event.getRawY());
                break;
            // Move mode shifts the rectangle back inside the boundary along each axis. For
            // example, with width 600, boundary left 0 and a finger that would put left at −50,
            // left becomes 0 and right becomes 600.
            case CROP_RECT_RESIZE_MODE_MOVE:
                left = event.getRawX() + mTouchOffsetX;
                top = event.getRawY() + mTouchOffsetY;
                right = left + mCropRect.width();
                bottom = top + mCropRect.height();

                if (left < mCropBoundaryRect.left) {
                    left = mCropBoundaryRect.left;
                    right = left + mCropRect.width();

                    if (left + mMinimumCropWidth > right) {
                        left = left - (mMinimumCropWidth - mCropBoundaryRect.right) / 2.0f;
                        right = left + mCropRect.width();
                    }
                } else if (right > mCropBoundaryRect.right) {
                    right = mCropBoundaryRect.right;
                    left = right - mCropRect.width();

                    if (right - mMinimumCropWidth < left) {
                        right = right + (mMinimumCropWidth - mCropBoundaryRect.right) / 2.0f;
                        left = right - mCropRect.width();
                    }
                }

                if (top < mCropBoundaryRect.top) {
                    top = mCropBoundaryRect.top;
                    bottom = top + mCropRect.height();

                    if (top + mMinimumCropHeight > bottom) {
                        top = top - (mMinimumCropHeight - mCropBoundaryRect.bottom) / 2.0f;
                        bottom = top + mCropRect.height();
                    }
                } else if (bottom > mCropBoundaryRect.bottom) {
                    bottom = mCropBoundaryRect.bottom;
                    top = bottom - mCropRect.height();

                    if (bottom - mMinimumCropHeight < top) {
                        bottom = bottom + (mMinimumCropHeight - mCropBoundaryRect.bottom) / 2.0f;
                        top = bottom - mCropRect.height();
                    }
                }

                break;
        }
        // Truncates to int. setCropHandlePosition then re-sorts and clamps the rectangle and moves
        // the handles, and requestInvalidate merges the redraws from quick moves into one post.
        mCropRect.set((int) left, (int) top, (int) right, (int) bottom);
        setCropHandlePosition();
        requestInvalidate();
    }

    /**
     * Clamps to the boundary left, then keeps at least the minimum width from right, which can
     * push left back past the boundary. With right 900, a minimum of 200 and a finger at 800, the
     * width is 100, so the result is 700.
     */
    private float moveLeft(float rawX, float right) {
        float x = rawX;
        if (mCropBoundaryRect.left > x) {
            x = mCropBoundaryRect.left;
        }

        if (right - x < mMinimumCropWidth) {
            x = right - mMinimumCropWidth;
        }

        return x;
    }

    /**
     * Mirror of moveLeft: caps at the boundary right, then keeps right at least the minimum width
     * past left.
     */
    private float moveRight(float left, float rightEvent) {
        float x = mCropBoundaryRect.right < rightEvent ? mCropBoundaryRect.right : rightEvent;

        if (x - left < mMinimumCropWidth) {
            x = left + mMinimumCropWidth;
        }

        return x;
    }

    /**
     * Mirror of moveBottom for the top edge: raised to the boundary top, then kept at least the
     * minimum height above bottom.
     */
    private float moveTop(float rawY, float bottom) {
        float y = rawY;
        if (mCropBoundaryRect.top > y) {
            y = mCropBoundaryRect.top;
        }

        if (bottom - y < mMinimumCropHeight) {
            y = bottom - mMinimumCropHeight;
        }

        return y;
    }

    /**
     * Reads the lid state once, then listens for display changes. A null handler means callbacks
     * arrive on the calling thread's looper. The listener is removed in onDetachedFromWindow.
     */
    private void setFoldChangeListener() {
        mCurrentLidState = DeviceUtils.getLidState(getContext());

        mDisplayManager = (DisplayManager) (getContext()).getSystemService(
                Context.DISPLAY_SERVICE);
        mDisplayListener = new DisplayManager.DisplayListener() {
            @Override
            public void onDisplayAdded(int displayId) {
                // unused : do nothing
            }

            @Override
            public void onDisplayChanged(int displayId) {
                int lidState = DeviceUtils.getLidState(getContext());
                Log.i(getLogTag(),
                        "onDisplayChanged: displayId = " + displayId + ", lidState = " + lidState
                                + " (1:Close, 0:Open)");
                // Resets only on a change from a known, different state to open; an unknown
                // starting state or a repeated report of the same state does nothing.
                if (getCurrentLidState() != LID_ABSENT
                        && getCurrentLidState() != lidState
                        && lidState == LID_OPEN) {
                    setCurrentLidState(lidState);
                    resetCropView();
                    invalidate();
                }
            }

            @Override
            public void onDisplayRemoved(int displayId) {
                // unused : do nothing
            }
        };
        mDisplayManager.registerDisplayListener(mDisplayListener, null);
    }

    /**
     * Only the four corner modes map to a handle view; edge, move and NONE modes change nothing.
     */
    private void setHandlePressed(int curMode, boolean isPressed) {
        switch (curMode) {
            case CROP_RECT_RESIZE_RIGHT_TOP:
                mResizableAreaRightTop.setPressed(isPressed);
                break;
            case CROP_RECT_RESIZE_LEFT_TOP:
                mResizableAreaLeftTop.setPressed(isPressed);
                break;
            case CROP_RECT_RESIZE_RIGHT_BOTTOM:
                mResizableAreaRightBottom.setPressed(isPressed);
                break;
            case CROP_RECT_RESIZE_LEFT_BOTTOM:
                mResizableAreaLeftBottom.setPressed(isPressed);
                break;
            default:
                break;
        }
    }

    /**
     * Builds two stroke paints. The draw methods stroke white first and then black, offset by one
     * stroke dimension, so lines stay visible on both light and dark content.
     */
    public void createPaint() {
        mLineWhitePaint = new Paint();
        mLineWhitePaint.setColor(getResources().getColor(
                R.color.resizable_crop_view_line_white_color, null));
        mLineWhitePaint.setAntiAlias(true);
        mLineWhitePaint.setStyle(Paint.Style.STROKE);
        mLineWhitePaint.setStrokeWidth(getResources().getDimensionPixelSize(
                R.dimen.resizable_crop_view_line_white_stroke_size));

        mLineBlackPaint = new Paint();
        mLineBlackPaint.setColor(getResources().getColor(
                R.color.resizable_crop_view_line_black_color, null));
        mLineBlackPaint.setAntiAlias(true);
        mLineBlackPaint.setStyle(Paint.Style.STROKE);
        mLineBlackPaint.setStrokeWidth(getResources().getDimensionPixelSize(
                R.dimen.resizable_crop_view_line_black_stroke_size));
    }

    /**
     * clipOutRect removes the selection from the drawable area, so drawColor dims only the area
     * around it. restore then discards the clip.
     */
    public void drawBackgroundDim(Canvas canvas) {
        canvas.save();
        canvas.clipOutRect(mCropRect);
        canvas.drawColor(dimBackgroundColor);
        canvas.clipRect(new Rect(0, 0, canvas.getWidth(), canvas.getHeight()));
        canvas.restore();
    }

    /**
     * Each grid rectangle's two inner strokes form a pair of thirds lines, and its outer strokes
     * fall on the outline. Integer division runs before the multiply: a height of 100 gives 100 /
     * 3 = 33, so the lines sit at top + 33 and top + 66. The black copies are shifted down or
     * right by the white stroke size.
     */
    public void drawInnerLine(Canvas canvas) {
        RectF horizontalLineRect = new RectF(mCropRect.left,
                (mCropRect.top + mCropRect.height() / 3),
                mCropRect.right,
                (mCropRect.top + mCropRect.height() / 3 * 2));
        canvas.drawRect(horizontalLineRect, mLineWhitePaint);

        RectF verticalLineRect = new RectF((mCropRect.left + mCropRect.width() / 3),
                mCropRect.top,
                (mCropRect.left + mCropRect.width() / 3 * 2),
                mCropRect.bottom);
        canvas.drawRect(verticalLineRect, mLineWhitePaint);

        float lineBlackOffset = getResources().getDimensionPixelSize(
                R.dimen.resizable_crop_view_line_white_stroke_size);
        horizontalLineRect.offset(0, lineBlackOffset);
        canvas.drawRect(horizontalLineRect, mLineBlackPaint);
        verticalLineRect.offset(lineBlackOffset, 0);
        canvas.drawRect(verticalLineRect, mLineBlackPaint);
    }

    /**
     * Strokes the outline in white, then again in black shifted down by the black stroke
     * dimension.
     */
    public void drawOutLine(Canvas canvas) {
        RectF cropOutlineRect = new RectF(mCropRect.left, mCropRect.top,
                mCropRect.right, mCropRect.bottom);
        canvas.drawRect(cropOutlineRect, mLineWhitePaint);
        float lineWhiteOffset = getResources().getDimensionPixelSize(
                R.dimen.resizable_crop_view_line_black_stroke_size);
        cropOutlineRect.offset(0, lineWhiteOffset);
        canvas.drawRect(cropOutlineRect, mLineBlackPaint);
    }

    /**
     * End value of the fade animation in onVisibilityChanged; it becomes the alpha byte of the dim
     * colour.
     */
    public int getAnimatedDimEndValue() {
        return 0x66;
    }

    public int getHandlerInsidePositionOffset() {
        return (int) getResources().getDimensionPixelSize(
                R.dimen.smart_select_crop_handle_inside_position_offset);
    }

    /**
     * Sets the corner hit size from resources: half the GIF minimum height in AGIF mode, and
     * otherwise half the minimum crop size. At exactly the minimum size, half-size corner squares
     * would meet in the middle and cover the whole selection, so a third is used to leave room for
     * edge and move hits. Corners are tested first, so they win over edges, then edges with
     * TOUCH_MARGIN, then the interior.
     */
    public int getResizeModeFromTouchLocation(MotionEvent event) {
        float offset;
        if (getSmartSelectEnv().getSelectMode() == SmartClipUtils.SelectMode.AGIF_MODE) {
            offset = getResources().getDimensionPixelSize(
                    R.dimen.gif_min_crop_size_height) / 2.0f;
        } else {
            if (mCropRect.height() == mMinimumCropHeight
                    && mCropRect.width() == mMinimumCropWidth) {
                offset = getResources().getDimensionPixelSize(
                        R.dimen.min_crop_size) / 3.0f;
            } else {
                offset = getResources().getDimensionPixelSize(
                        R.dimen.min_crop_size) / 2.0f;
            }
        }

        if (isRectResizeLeftTop(event, offset)) {
            return CROP_RECT_RESIZE_LEFT_TOP;
        } else if (isRectResizeRightTop(event, offset)) {
            return CROP_RECT_RESIZE_RIGHT_TOP;
        } else if (isRectResizeRightBottom(event, offset)) {
            return CROP_RECT_RESIZE_RIGHT_BOTTOM;
        } else if (isRectResizeLeftBottom(event, offset)) {
            return CROP_RECT_RESIZE_LEFT_BOTTOM;
        } else if (isRectResizeLeft(event, TOUCH_MARGIN)) {
            return CROP_RECT_RESIZE_MODE_LEFT;
        } else if (isRectResizeTop(event, TOUCH_MARGIN)) {
            return CROP_RECT_RESIZE_MODE_TOP;
        } else if (isRectResizeRight(event, TOUCH_MARGIN)) {
            return CROP_RECT_RESIZE_MODE_RIGHT;
        } else if (isRectResizeBottom(event, TOUCH_MARGIN)) {
            return CROP_RECT_RESIZE_MODE_BOTTOM;
        } else if (isRectInnerTouch(event, TOUCH_MARGIN)) {
            return CROP_RECT_RESIZE_MODE_MOVE;
        } else {
            return CROP_RECT_RESIZE_MODE_NONE;
        }
    }

    /**
     * Both axes use the same dimension, so the minimum selection is square.
     */
    public Point getSelectionMinSize() {
        Point point = new Point();
        point.x = getResources().getDimensionPixelSize(
                R.dimen.min_crop_size);
        point.y = getResources().getDimensionPixelSize(
                R.dimen.min_crop_size);
        return point;
    }

    public void initCaptureSound(Context context) {
        mCaptureSound = new ScreenshotCaptureSound(context);
    }

    /**
     * Re-run from onConfigurationChanged after the old root is removed, so it rebuilds the paints,
     * the inflated layout and the button each time. System click sounds are turned off because
     * onConfirmButtonClick plays mCaptureSound.
     */
    public void initCropButtonView() {
        createPaint();
        LayoutInflater inflate = LayoutInflater.from(getContext());
        mRootView = inflate.inflate(R.layout.rectangle_resizable_crop_view, null, false);
        addView(mRootView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mCropButton = mRootView.findViewById(R.id.crop_confirm_button);
        ViewHelper.setPartialBlurForWindow(mCropButton,
            getResources().getDimensionPixelSize(
                R.dimen.crop_done_button_background_radius),
            getResources().getColor(
                R.color.crop_done_background_color, null));
        mCropButton.setSoundEffectsEnabled(false);
        mCropButton.setOnClickListener(this::onConfirmButtonClick);
    }

    /**
     * The magnifier root is added hidden; corner drags start and move it, and ACTION_UP or
     * ACTION_CANCEL stops it.
     */
    public void initMagnifyWindow() {
        magnifierViewController = new MagnifierViewController(getContext());
        magnifierViewController.init();

        addView(magnifierViewController.getCroppedImageRootView(),
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        magnifierViewController.setRootViewVisibility(View.INVISIBLE);
    }

    /**
     * Creates the controller that setCropHandlePosition and the touch path use. It must exist
     * before the first call to either.
     */
    public void initRatioTextController() {
        mAspectRatioTextController = new ResizableAspectRatioTextController(this.getContext());
        mAspectRatioTextController.initAspectRatioTextView(this);
        mAspectRatioTextController.setPartialBlurForWindow();
    }

    /**
     * The minimum size is read first and the handle views are found before setCropHandlerDrawable
     * uses them. The boundary starts as the full screen and is refined later from the insets.
     */
    public void initView() {
        Log.d(TAG, "initView()");
        Point point = getSelectionMinSize();
        mMinimumCropWidth = point.x;
        mMinimumCropHeight = point.y;
        setWillNotDraw(false);
        View cropView = LayoutInflater.from(getContext()).inflate(
                R.layout.resizable_crop_view, null, true);
        addView(cropView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        mResizableAreaLeftTop = cropView.findViewById(
                R.id.resizable_area_left_top);
        mResizableAreaRightTop = cropView.findViewById(
                R.id.resizable_area_right_top);
        mResizableAreaLeftBottom = cropView.findViewById(
                R.id.resizable_area_left_bottom);
        mResizableAreaRightBottom = cropView.findViewById(
                R.id.resizable_area_right_bottom);

        Point cropHandlerSize = setCropHandlerDrawable();
        mHandlerInsidePositionOffset = getHandlerInsidePositionOffset();
        mHandleWidth = cropHandlerSize.x;
        mHandleHeight = cropHandlerSize.y;

        mResizableAreaContainer = cropView.findViewById(
                R.id.resizable_area_container);
        mResizableAreaContainer.setOnTouchListener(this::onResizableAreaTouch);

        cropView.setSystemUiVisibility(cropView.getSystemUiVisibility() | 8);
        initCropButtonView();

        Point fullScreenSize = DeviceUtils.getFullScreenSize(getContext());
        mCropBoundaryRect = new Rect(0, 0, fullScreenSize.x, fullScreenSize.y);
        initMagnifyWindow();
        initRatioTextController();
    }

    /**
     * Allows one pass per 1000 ms window. It sets the flag and posts message 0 to clear it: a
     * click at 0 ms passes, one at 500 ms is refused, and one at 1100 ms passes.
     */
    public boolean isCanGoingClip() {
        if (mIsOnGoingClip) {
            return false;
        }
        mIsOnGoingClip = true;
        mOnGoingClipHandler.sendEmptyMessageDelayed(0, 1000);
        return true;
    }

    /**
     * Recomputes the boundary each time new insets arrive, before passing them on to the
     * superclass.
     */
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        updateCropRectBoundary(insets);
        return super.onApplyWindowInsets(insets);
    }

    /**
     * Rebuilds the confirm button whenever the night-mode bits are set to either value, so its
     * colours and blur are reloaded from resources. A real rotation change resets the selection to
     * the default square.
     */
    @Override
    public void onConfigurationChanged(Configuration config) {
        if ((config.uiMode & Configuration.UI_MODE_NIGHT_MASK)
            == Configuration.UI_MODE_NIGHT_NO
            || (config.uiMode & Configuration.UI_MODE_NIGHT_MASK)
            == Configuration.UI_MODE_NIGHT_YES) {
            removeView(mRootView);
            initCropButtonView();
        }
        int currentRotation = DeviceUtils.getCurrentRotation(getContext());
        if (mDeviceRotation != currentRotation) {
            resetCropView();
            mDeviceRotation = currentRotation;
        }
        super.onConfigurationChanged(config);
    }

    /**
     * Removes the fold display listener. IllegalArgumentException from the removal is caught and
     * only logged, so detaching still completes.
     */
    @Override
    public void onDetachedFromWindow() {
        if (DeviceUtils.isSupportFoldableDualDisplay()) {
            if (mDisplayManager != null) {
                try {
                    mDisplayManager.unregisterDisplayListener(mDisplayListener);
                } catch (IllegalArgumentException e) {
                    Log.e(TAG, e.toString());
                }
            }
        }
        super.onDetachedFromWindow();
    }

    /**
     * Repositions the handles, button and ratio text on every draw. It also clears mIsDone, so the
     * touch lock set on confirm lasts only until the next frame is drawn.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCropRect != null) {
            setCropHandlePosition();
        }
        mIsDone = false;
    }

    /**
     * On the down event, the boundary is refreshed from the current window insets before hit
     * testing, so the drag is clamped to the current screen layout. The method returns true for
     * every action, so the container keeps receiving the rest of the gesture.
     */
    public boolean onResizableAreaViewTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.d(TAG, "ResizableAreaView receives ACTION_DOWN");
                updateCropRectBoundary(DeviceUtils.getWindowInsets(getContext()));
                mCropRectResizeMode = getResizeModeFromTouchLocation(event);
                Point touchOffsetPoint = getTouchOffsetPoint(mCropRectResizeMode,
                        event.getRawX(), event.getRawY());
                mTouchOffsetX = touchOffsetPoint.x;
                mTouchOffsetY = touchOffsetPoint.y;
                if (mCropRectResizeMode == CROP_RECT_RESIZE_MODE_MOVE) {
                    mEventStartTime = System.currentTimeMillis();
                } else {
                    switch (mCropRectResizeMode) {
                        case CROP_RECT_RESIZE_LEFT_TOP:
                        case CROP_RECT_RESIZE_RIGHT_TOP:
                        case CROP_RECT_RESIZE_RIGHT_BOTTOM:
                        case CROP_RECT_RESIZE_LEFT_BOTTOM:
                            magnifierViewController.setMagnifierState(View.INVISIBLE);
                            magnifierViewController
                                    .startMagnifierPosition(event.getX(), event.getY());
                            break;
                        case CROP_RECT_RESIZE_MODE_NONE:
                        case CROP_RECT_RESIZE_MODE_LEFT:
                        case CROP_RECT_RESIZE_MODE_TOP:
                        case CROP_RECT_RESIZE_MODE_RIGHT:
                        case CROP_RECT_RESIZE_MODE_BOTTOM:
                        default:
                            break;
                    }
                    setHandlePressed(mCropRectResizeMode, true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Only move-mode down events refresh mEventStartTime, so for other modes this
                // check measures from the most recent move-mode down.
                if (System.currentTimeMillis() - mEventStartTime < MOVE_TIME_THRESHOLD) {
                    break;
                }
                // In AGIF mode, edge drags and moves are ignored, and only corner resizing changes
                // the selection.
                if (getSmartSelectEnv().getSelectMode() == SmartClipUtils.SelectMode.AGIF_MODE) {
                    if (mCropRectResizeMode == CROP_RECT_RESIZE_MODE_LEFT ||
                            mCropRectResizeMode == CROP_RECT_RESIZE_MODE_TOP ||
                            mCropRectResizeMode == CROP_RECT_RESIZE_MODE_RIGHT ||
                            mCropRectResizeMode == CROP_RECT_RESIZE_MODE_BOTTOM ||
                            mCropRectResizeMode == CROP_RECT_RESIZE_MODE_MOVE) {
                        break;
                    }
                }
                moveEvent(event, mCropRect);
                // The ratio text receives the size after moveEvent and setCropHandlePosition have
                // clamped the rectangle.
                int cropRectWidth = mCropRect.right - mCropRect.left;
                int cropRectHeight = mCropRect.bottom - mCropRect.top;
                mAspectRatioTextController.showTextView(cropRectWidth, cropRectHeight);
                break;
            // Releases the pressed handle, clears the mode so later moves do nothing until the
            // next down, moves the gesture exclusion to the new rectangle and stops the magnifier.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Log.d(TAG, "ResizableAreaView receives ACTION_UP or ACTION_CANCEL");
                switch (mCropRectResizeMode) {
                    case CROP_RECT_RESIZE_LEFT_BOTTOM:
                    case CROP_RECT_RESIZE_LEFT_TOP:
                    case CROP_RECT_RESIZE_RIGHT_BOTTOM:
                    case CROP_RECT_RESIZE_RIGHT_TOP:
                        setHandlePressed(mCropRectResizeMode, false);
                        break;
                }
                mCropRectResizeMode = CROP_RECT_RESIZE_MODE_NONE;
                setGestureExclusionRects(mCropRect);
                magnifierViewController.stopMagnifier();
                break;
        }
        return true;
    }

    /**
     * When the view becomes visible, the dim alpha animates from 0x10 up to getAnimatedDimEndValue
     * over 120 ms with an accelerating curve. The colour is zeroed first so no stale dim shows
     * before the first update. Any other visibility clears the dim at once.
     */
    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        final int dimEnd = getAnimatedDimEndValue();
        if (visibility == VISIBLE) {
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0x10, dimEnd);
            valueAnimator.setInterpolator(new AccelerateInterpolator());
            valueAnimator.setDuration(SMARTSELECT_VISIBLE_ANIMATION_DURATION);
            dimBackgroundColor = 0;
            valueAnimator.addUpdateListener(this::onDimAnimationUpdate);
            valueAnimator.start();
        } else {
            dimBackgroundColor = 0;
        }
    }

    /**
     * Removes any pending redraw before posting, so several moves within one frame lead to a
     * single invalidate.
     */
    public void requestInvalidate() {
        mHandler.removeCallbacks(mUpdateViewRunnable);
        mHandler.post(mUpdateViewRunnable);
    }

    /**
     * Recomputes the default centred square; callers invalidate or redraw afterwards.
     */
    public void resetCropView() {
        setDefaultCropArea();
    }

    public void sendAnalytics() {
    }

    /**
     * Centres the button under the selection horizontally and clamps it to the boundary; for
     * example, a centre of 100 with a button width of 300 gives a start of −50, so x becomes the
     * boundary left. The button goes below when the selection bottom leaves room above the bottom
     * margin. It goes above when the selection top clears the button height and margin, plus a top
     * margin when a cutout is enabled at rotation 0. Otherwise it stays on its last side: pinned
     * near the view top, or inside the selection above its bottom edge.
     */
    public void setCropButtonPosition() {
        if (mCropButton == null) {
            return;
        }
        Resources resources = getResources();
        int cropButtonWidth = mCropButton.getWidth();
        int startCropButtonX = mCropRect.centerX() - cropButtonWidth / 2;
        int endCropButtonX = mCropRect.centerX() + cropButtonWidth / 2;
        if (startCropButtonX <= mCropBoundaryRect.left) {
            mCropButton.setX(mCropBoundaryRect.left);
        } else if (endCropButtonX >= mCropBoundaryRect.right) {
            mCropButton.setX(mCropBoundaryRect.right - cropButtonWidth);
        } else {
            mCropButton.setX(startCropButtonX);
        }
        int cropButtonTopY = mCropBoundaryRect.bottom - (
                resources.getDimensionPixelSize(
                    R.dimen.crop_done_button_margin) +
                resources.getDimensionPixelSize(
                    R.dimen.crop_done_button_height));
        int cropButtonBottomY = resources.getDimensionPixelSize(
                    R.dimen.crop_done_button_height) +
            resources.getDimensionPixelSize(R.dimen.crop_done_button_margin)
                + ((mIsDisplayCutoutEnabled && mDeviceRotation == 0) ?
            resources.getDimensionPixelSize(R.dimen.crop_done_button_top_margin) : 0);
        int cropButtonSpace =
            resources.getDimensionPixelSize(R.dimen.crop_done_button_margin);
        if (mCropRect.bottom <= cropButtonTopY) {
            mCropButton.setY(mCropRect.bottom + cropButtonSpace);
            mCropButtonPositon = CROP_BUTTON_BOTTOM_POSITION;
        } else if (mCropRect.top >= cropButtonBottomY) {
            mCropButton.setY(mCropRect.top -
                (resources.getDimensionPixelSize(R.dimen.crop_done_button_height) +
                    cropButtonSpace));
            mCropButtonPositon = CROP_BUTTON_TOP_POSITION;
        } else {
            if (mCropButtonPositon == CROP_BUTTON_TOP_POSITION) {
                mCropButton.setY(cropButtonBottomY -
                    resources.getDimensionPixelSize(R.dimen.crop_done_button_height));
            } else {
                mCropButton.setY(mCropRect.bottom -
                    (cropButtonSpace + resources.getDimensionPixelSize(
                        R.dimen.crop_done_button_height)));
            }
        }
    }

    /**
     * sort swaps coordinates so that left ≤ right and top ≤ bottom, then each side is clamped to
     * the boundary. This clamping does not restore the minimum size. The right and bottom handles
     * subtract the handle size so all four drawables sit inside the selection. Requires the
     * aspect-ratio controller from initView.
     */
    public void setCropHandlePosition() {
        mCropRect.sort();
        if (mCropRect.left <= mCropBoundaryRect.left) {
            mCropRect.left = mCropBoundaryRect.left;
        }
        if (mCropRect.right > mCropBoundaryRect.right) {
            mCropRect.right = mCropBoundaryRect.right;
        }
        if (mCropRect.top <= mCropBoundaryRect.top) {
            mCropRect.top = mCropBoundaryRect.top;
        }
        if (mCropRect.bottom > mCropBoundaryRect.bottom) {
            mCropRect.bottom = mCropBoundaryRect.bottom;
        }
        mResizableAreaLeftTop.setX(mCropRect.left + mHandlerInsidePositionOffset);
        mResizableAreaLeftTop.setY(mCropRect.top + mHandlerInsidePositionOffset);

        mResizableAreaRightTop.setX(mCropRect.right - mHandleWidth - mHandlerInsidePositionOffset);
        mResizableAreaRightTop.setY(mCropRect.top + mHandlerInsidePositionOffset);

        mResizableAreaLeftBottom.setX(mCropRect.left + mHandlerInsidePositionOffset);
        mResizableAreaLeftBottom.setY(
            mCropRect.bottom - mHandleHeight - mHandlerInsidePositionOffset);

        mResizableAreaRightBottom.setX(
            mCropRect.right - mHandleWidth - mHandlerInsidePositionOffset);
        mResizableAreaRightBottom.setY(
            mCropRect.bottom - mHandleHeight - mHandlerInsidePositionOffset);

        setCropButtonPosition();
        mAspectRatioTextController.setAspectRatioViewPosition(mCropRect, mCropBoundaryRect);
    }

    /**
     * Sets a drawable on each corner, but returns only the first drawable's intrinsic size, and
     * setCropHandlePosition uses that size for all four handles.
     */
    public Point setCropHandlerDrawable() {
        mResizableAreaLeftTop.setImageResource(
                R.drawable.smart_select_crop_handler_01);
        mResizableAreaRightTop.setImageResource(
                R.drawable.smart_select_crop_handler_02);
        mResizableAreaLeftBottom.setImageResource(
                R.drawable.smart_select_crop_handler_03);
        mResizableAreaRightBottom.setImageResource(
                R.drawable.smart_select_crop_handler_04);
        Drawable cropRectHandleDrawable = getResources().getDrawable(
                R.drawable.smart_select_crop_handler_01, null);
        return new Point(cropRectHandleDrawable.getIntrinsicWidth(),
                cropRectHandleDrawable.getIntrinsicHeight());
    }

    /**
     * Builds a centred square whose side is 0.75 of the real screen width in portrait, or of the
     * height in landscape. On a 1080 × 2340 portrait screen, the side is 810 and the rectangle is
     * (135, 765, 945, 1575). It is not clamped here; the next setCropHandlePosition clamps it to
     * the boundary.
     */
    public void setDefaultCropArea(){
        Log.d(TAG, "setDefaultCropArea()");
        if (mCropRect == null) {
            mCropRect = new Rect(0, 0, 0, 0);
        }
        Point carInfoScreenSize = DeviceUtils.getRealScreenSize(getContext());
        float ratio = DEFAULT_CROP_RATIO;
        int carScreenCrop = (int) (carInfoScreenSize.x * ratio);
        int currentOrientation = DeviceUtils.getCurrentOrientation(getContext());
        if(currentOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || currentOrientation ==
            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            carScreenCrop = (int) (carInfoScreenSize.y * ratio);
        }
        int cropRectLeft = (carInfoScreenSize.x / 2) - carScreenCrop / 2;
        int cropRectTop = (carInfoScreenSize.y / 2) - carScreenCrop / 2;
        mCropRect.set(cropRectLeft, cropRectTop, cropRectLeft + carScreenCrop, cropRectTop +
            carScreenCrop);
        setGestureExclusionRects(mCropRect);
    }

    /**
     * Shifts the selection by minus the gesture position and keeps its size, pinning it to the
     * boundary along each axis. With boundary (0, 0, 1080, 2340), selection (100, 200, 500, 600)
     * and gesture (50, −30), the result is (50, 230, 450, 630). A shifted left at or below the
     * boundary left snaps to the boundary instead.
     */
    public void setDragPositionCorrection(int gesturePositionX, int gesturePositionY) {
        int resetLeft;
        int resetTop;
        if (mCropRect.left - gesturePositionX > mCropBoundaryRect.left) {
            if (mCropRect.right - gesturePositionX >= mCropBoundaryRect.right) {
                resetLeft = mCropBoundaryRect.right - mCropRect.width();
            } else {
                resetLeft = mCropRect.left - gesturePositionX;
            }
        } else {
            resetLeft = mCropBoundaryRect.left;
        }
        if (mCropRect.top - gesturePositionY > mCropBoundaryRect.top) {
            if (mCropRect.bottom - gesturePositionY >= mCropBoundaryRect.bottom) {
                resetTop = mCropBoundaryRect.bottom - mCropRect.height();
            } else {
                resetTop = mCropRect.top - gesturePositionY;
            }
        } else {
            resetTop = mCropBoundaryRect.top;
        }
        mCropRect.set(resetLeft, resetTop, resetLeft + mCropRect.width(), resetTop +
            mCropRect.height());
    }

    /**
     * Excludes the selection, grown by 30 plus the handle width on every side, from system
     * gestures, so drags near the handles reach this view. A null rectangle is ignored.
     */
    public void setGestureExclusionRects(Rect cropRect) {
        int offset = 30 + mCropHandlerWidth;
        if (cropRect != null) {
            ViewHelper.setSystemGestureExclusionRect(this,
                new Rect(cropRect.left - offset,
                    cropRect.top - offset,
                    cropRect.right  + offset,
                    cropRect.bottom  + offset));
        }
    }

    /**
     * Adopts the caller's Rect object itself, so later drags and clamping change that object
     * directly.
     */
    public void setHeroRect(Rect rect) {
        this.mCropRect = rect;
        setGestureExclusionRects(mCropRect);
    }

    /**
     * Derives the boundary from the full screen size, the given insets and any hidden task bar
     * height. It runs on every insets change and every touch down.
     */
    public void updateCropRectBoundary(WindowInsets insets) {
        Context context = getContext();
        mCropBoundaryRect = SmartClipUtils.getAdjustedScreenRect(
                DeviceUtils.getFullScreenSize(context),
                insets,
                getInvisibleTaskBarHeight(context));
    }
}
