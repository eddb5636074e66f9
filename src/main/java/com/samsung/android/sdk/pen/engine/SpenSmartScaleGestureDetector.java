/*
 * Turns pinch, fling and hover input into scale and pan requests on one Listener; it never moves
 * anything itself. Its pan and zoom come only from onZoom and its limits only from setLimitHeight,
 * so the owner must feed both after each change, or pinch starts, fling targets and scroll steps
 * use stale values. A pinch keeps a start span and ratio between events. Smart scroll keeps
 * per-step offsets and reposts mScroll on the main looper until hover leaves or close runs. Every
 * pan it requests is clamped to 0..limit on each axis.
 */
package com.samsung.android.sdk.pen.engine;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

/**
 * The gestures a pen view reads besides drawing: a two-finger pinch changes the zoom about the
 * fingers' centre, a fling pans the canvas (or is given to the listener as a flick), and a pen
 * hovering in one of the smart scroll regions at the frame's edges scrolls the canvas that way
 * until it leaves.
 */
public class SpenSmartScaleGestureDetector {
    /**
     * Codes passed to Listener.onFlick; a negative velocity maps to left or up.
     */
    public static final int FLICK_LEFT = 0;
    public static final int FLICK_RIGHT = 1;
    public static final int FLICK_UP = 2;
    public static final int FLICK_DOWN = 3;

    /**
     * What the gestures change.
     */
    public interface Listener {
        void onUpdate();

        void onUpdateScreenFrameBuffer();

        boolean onFlick(int direction);

        void onChangeScale(float centerX, float centerY, float ratio);

        void onChangePan(float x, float y);
    }

    private final float mDpi;
    /**
     * Main-looper handler, so scroll steps run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Listener mListener = null;
    private float mPanX = 0;
    private float mPanY = 0;
    private float mRatio = 1;
    private float mLimitX = 0;
    private float mLimitY = 0;
    /**
     * Finger distance and zoom at the pinch's start; a span of 0 means no pinch is in progress.
     */
    private float mStartSpan = 0;
    private float mStartRatio = 1;

    private boolean mHorizontalEnabled = false;
    private final Rect mLeftRegion = new Rect();
    private final Rect mRightRegion = new Rect();
    private boolean mVerticalEnabled = false;
    private final Rect mTopRegion = new Rect();
    private final Rect mBottomRegion = new Rect();
    private int mHorizontalResponseTime = 0;
    private int mHorizontalVelocity = 0;
    private int mVerticalResponseTime = 0;
    private int mVerticalVelocity = 0;
    /**
     * Canvas units added to the pan per scroll step; both 0 means not scrolling.
     */
    private float mScrollX = 0;
    private float mScrollY = 0;
    /**
     * The active region's response time, reused as the interval between steps.
     */
    private int mScrollDelay = 0;
    private final Runnable mScroll = new Runnable() {
        @Override
        public void run() {
            // A step that runs after close or after hover left ends the chain without reposting.
            if (mListener == null || (mScrollX == 0 && mScrollY == 0)) {
                return;
            }
            // Each step moves from the pan last reported through onZoom. If the owner does not
            // call onZoom after applying a pan, every step requests the same position.
            mListener.onChangePan(clamp(mPanX + mScrollX, mLimitX), clamp(mPanY + mScrollY, mLimitY));
            // Repeats at the response time but no faster than every 16 ms, so a response time of 0
            // still gives at most about 60 steps a second.
            mHandler.postDelayed(this, Math.max(mScrollDelay, 16));
        }
    };

    public SpenSmartScaleGestureDetector(Context context, int densityDpi) {
        mDpi = densityDpi;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Keeps value within 0..limit; with a negative limit the result is always 0.
     */
    private static float clamp(float value, float limit) {
        return Math.max(0, Math.min(value, limit));
    }

    /**
     * The view's pan and zoom after each change.
     */
    public void onZoom(float panX, float panY, float ratio) {
        mPanX = panX;
        mPanY = panY;
        mRatio = ratio;
    }

    public void setLimitHeight(float limitX, float limitY) {
        mLimitX = limitX;
        mLimitY = limitY;
    }

    private static float span(MotionEvent event) {
        // Measures only pointers 0 and 1, whatever other fingers are down.
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    public void onTouchEvent(MotionEvent event) {
        // Fewer than two pointers ends any pinch, so the next one must begin with
        // ACTION_POINTER_DOWN.
        if (event.getPointerCount() < 2) {
            mStartSpan = 0;
            return;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // Each added pointer restarts the pinch from the current span and zoom, so the
                // ratio does not jump.
                mStartSpan = span(event);
                mStartRatio = mRatio;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mStartSpan > 0 && mListener != null) {
                    // Scales the start zoom by the span change: start ratio 1.5 with span 200
                    // growing to 300 gives 1.5*300/200 = 2.25. The ratio is not bounded here, and
                    // it centres on the midpoint of pointers 0 and 1.
                    float ratio = mStartRatio * span(event) / mStartSpan;
                    mListener.onChangeScale((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2, ratio);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any one finger stops scaling until another pointer goes down, even if
                // two remain.
                mStartSpan = 0;
                break;
            default:
                break;
        }
    }

    /**
     * The fling's main direction goes to the listener first; if it does not take it, the canvas
     * pans a tenth of a second's travel against the fling, in canvas units.
     */
    public void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (mListener == null) {
            return;
        }
        int direction;
        // Equal speeds on both axes count as vertical.
        if (Math.abs(velocityX) > Math.abs(velocityY)) {
            direction = velocityX < 0 ? FLICK_LEFT : FLICK_RIGHT;
        } else {
            direction = velocityY < 0 ? FLICK_UP : FLICK_DOWN;
        }
        // A true from onFlick consumes the fling, and no pan is requested.
        if (mListener.onFlick(direction)) {
            return;
        }
        // A ratio of 0 or below is treated as 1, which keeps the division defined.
        float ratio = mRatio > 0 ? mRatio : 1;
        // Fling velocity -2000 px/s at ratio 2 moves the pan by +2000/10/2 = 100 canvas units,
        // then clamps to the limit.
        mListener.onChangePan(clamp(mPanX - velocityX / 10 / ratio, mLimitX), clamp(mPanY - velocityY / 10 / ratio, mLimitY));
    }

    public void enableHorizontalSmartScroll(boolean enable, Rect leftRegion, Rect rightRegion, int responseTime, int velocity) {
        mHorizontalEnabled = enable;
        // The regions are copied into the detector's own Rects. A null becomes an empty Rect,
        // which contains no point.
        mLeftRegion.set(leftRegion != null ? leftRegion : new Rect());
        mRightRegion.set(rightRegion != null ? rightRegion : new Rect());
        // Used as the delay in milliseconds before the first step and between steps.
        mHorizontalResponseTime = responseTime;
        mHorizontalVelocity = velocity;
    }

    public boolean isHorizontalSmartScrollEnabled() {
        return mHorizontalEnabled;
    }

    public void enableVerticalSmartScroll(boolean enable, Rect topRegion, Rect bottomRegion, int responseTime, int velocity) {
        mVerticalEnabled = enable;
        mTopRegion.set(topRegion != null ? topRegion : new Rect());
        mBottomRegion.set(bottomRegion != null ? bottomRegion : new Rect());
        mVerticalResponseTime = responseTime;
        mVerticalVelocity = velocity;
    }

    public boolean isVerticalSmartScrollEnabled() {
        return mVerticalEnabled;
    }

    /**
     * Whether the point is in an enabled smart scroll region.
     */
    public boolean isHoverPoint(int x, int y) {
        // Left and right count only when horizontal scroll is on; top and bottom only when
        // vertical is on.
        return (mHorizontalEnabled && (mLeftRegion.contains(x, y) || mRightRegion.contains(x, y)))
                || (mVerticalEnabled && (mTopRegion.contains(x, y) || mBottomRegion.contains(x, y)));
    }

    /**
     * Hovering in a region starts the scroll toward it after the region's response time, at its
     * velocity (pixels per second at this density's inch, per step); leaving stops it.
     */
    public void onHoverEvent(MotionEvent event) {
        // Only the first pointer is tested, truncated to whole pixels.
        int x = (int) event.getX();
        int y = (int) event.getY();
        float scrollX = 0;
        float scrollY = 0;
        int delay = 0;
        // Any hover action except exit can start or change the scroll; exit leaves both offsets 0.
        if (event.getAction() != MotionEvent.ACTION_HOVER_EXIT) {
            float ratio = mRatio > 0 ? mRatio : 1;
            // Regions are tested in the order left, right, top, bottom and the first match wins,
            // so a point where left and top overlap scrolls only horizontally.
            if (mHorizontalEnabled && mLeftRegion.contains(x, y)) {
                // Velocity 40 at ratio 2 gives -20 canvas units per step, so zoomed in, each step
                // covers fewer canvas units.
                scrollX = -mHorizontalVelocity / ratio;
                delay = mHorizontalResponseTime;
            } else if (mHorizontalEnabled && mRightRegion.contains(x, y)) {
                scrollX = mHorizontalVelocity / ratio;
                delay = mHorizontalResponseTime;
            } else if (mVerticalEnabled && mTopRegion.contains(x, y)) {
                scrollY = -mVerticalVelocity / ratio;
                delay = mVerticalResponseTime;
            } else if (mVerticalEnabled && mBottomRegion.contains(x, y)) {
                scrollY = mVerticalVelocity / ratio;
                delay = mVerticalResponseTime;
            }
        }
        // Read before overwriting, so moving between regions only changes the offsets the pending
        // step uses instead of posting a second chain.
        boolean wasScrolling = mScrollX != 0 || mScrollY != 0;
        mScrollX = scrollX;
        mScrollY = scrollY;
        mScrollDelay = delay;
        // Outside every region the pending step is cancelled. Entering a region from rest waits
        // its response time before the first step. Moving between regions keeps the running chain,
        // now with the new offsets and delay.
        if (scrollX == 0 && scrollY == 0) {
            mHandler.removeCallbacks(mScroll);
        } else if (!wasScrolling) {
            mHandler.postDelayed(mScroll, delay);
        }
    }

    public void close() {
        // The listener is dropped as well, so a step already queued returns without panning.
        mHandler.removeCallbacks(mScroll);
        mListener = null;
    }
}
