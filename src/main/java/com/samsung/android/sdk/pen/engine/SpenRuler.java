/*
 * Draws a ruler image that the user can drag and rotate. The image fills the rectangle mRect and
 * is turned by mRotate degrees about that rectangle's center. onTouchEvent accepts only tool type
 * 1 touches that land inside the rotated rectangle. A first touch within 200 px of either end
 * rotates the ruler about its center, a touch elsewhere drags it, and a second finger inside the
 * ruler switches to two-finger rotation. setScreenSize must place the rectangle before touches or
 * drawing mean anything. getProjectionInfo projects a touch onto the ruler's top edge, and
 * UpdateHandler keeps the view redrawing while the image is shown.
 */
package com.samsung.android.sdk.pen.engine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EdgeEffect;

import com.samsung.android.sdk.pen.util.SPenUtilImage;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * mRect always holds the unrotated bounds in view coordinates, and mRotate is applied only when
 * drawing and hit testing, so every touch is first turned back by -mRotate before it is compared
 * with mRect.
 */
class SpenRuler extends View {
    private static final String TAG = "SpenRuler";
    private static final int RULER_WIDTH = 1600;
    private static final int RULER_HEIGHT = 300;
    /**
     * Measured along the unrotated rectangle, after the touch has been turned back into the
     * ruler's own frame.
     */
    private static final int EDGE_ROTATE_REGION_WIDTH = 200;
    /**
     * Set on ACTION_DOWN, ACTION_POINTER_DOWN and ACTION_POINTER_UP, and reset to normal on
     * ACTION_UP or ACTION_CANCEL, so ACTION_MOVE knows which gesture is running.
     */
    private static final int TOUCH_ACTION_TYPE_NORMAL = 0;
    private static final int TOUCH_ACTION_TYPE_MOVE = 1;
    private static final int TOUCH_ACTION_TYPE_TWO_FINGER_ROTATE = 2;
    private static final int TOUCH_ACTION_TYPE_LEFT_EDGE_ROTATE = 3;
    private static final int TOUCH_ACTION_TYPE_RIGHT_EDGE_ROTATE = 4;

    private UpdateHandler mHandler;
    private Drawable mBgImage;
    private Paint mPaint;
    private boolean mEnable;
    /**
     * init sets this to true, and only the end of the DISMISS fade clears it again.
     */
    private boolean mShow = false;

    /**
     * All zero until setScreenSize centers it, and setScreenSize only centers it while it is still
     * all zero.
     */
    private Rect mRect;
    private float mMaxDeltaX;
    private float mMaxDeltaY;

    /**
     * Corner A is the rotated top-left and corner B the rotated top-right, with C the center;
     * getProjectionInfo recomputes all of them on each call.
     */
    private double mAX;
    private double mAY;
    private double mBX;
    private double mBY;
    private double mCX;
    private double mCY;

    private double mLength;
    /**
     * The touch paths store whole degrees from 0 to 359, because negative atan2 results have 360
     * added.
     */
    private float mRotate;

    private int mScreenW;
    private int mScreenH;
    private int mRatioBitmapW;
    private int mRatioBitmapH;
    private int mRtoCvsItstFrmWidth;
    private int mRtoCvsItstFrmHeight;

    /**
     * Two ends of the line whose angle becomes mRotate: point 1 is the left end and point 2 the
     * right end, as seen in the ruler's frame.
     */
    private int prevX1 = 0;
    private int prevY1 = 0;
    private int prevX2 = 0;
    private int prevY2 = 0;

    private float mDeltaX;
    private float mDeltaY;
    private float mLastTouchX;
    private float mLastTouchY;
    private static final int INVALID_POINTER_ID = -1;
    private int mActivePointerId = INVALID_POINTER_ID;

    private int mTouchActionType = TOUCH_ACTION_TYPE_NORMAL;
    /**
     * Maps a tool type to an action value. init stores 1 under key 5, and onTouch reads this map.
     */
    private SparseIntArray mToolAndActionMap;

    private int mFrameStartX;
    private int mFrameStartY;

    private SPenUtilImage mDrawableImg;

    /**
     * distance is the perpendicular distance from the touch to the line AB, and x, y is the foot
     * of that perpendicular.
     */
    public static class ProjectionInfo {
        float distance;
        float x;
        float y;
    }

    public SpenRuler(Context context) {
        super(context);

        init(context);
    }

    public SpenRuler(Context context, AttributeSet attr) {
        super(context, attr);

        init(context);
    }

    public SpenRuler(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);

        init(context);
    }

    /**
     * Loads the background drawable named tool_ruler through SPenUtilImage with an empty path and
     * a scale of 1. It also sets mShow, so the image draws as soon as setScreenSize gives the
     * rectangle a size.
     */
    private void init(Context context) {
        Log.d(TAG, " !!! !!! init() Called");

        mEnable = false;
        mShow = true;
        mRect = new Rect();
        mRotate = 0;

        mPaint = new Paint();
        mPaint.setColor(0x80A1A3A5);
        mPaint.setStrokeCap(Paint.Cap.ROUND);

        String path = "";
        mDrawableImg = new SPenUtilImage(context, path, 1f);

        mBgImage = mDrawableImg.setDrawableImg("tool_ruler");

        mHandler = new UpdateHandler(this);

        mToolAndActionMap = new SparseIntArray(10);
        mToolAndActionMap.put(5, 1);
    }

    /**
     * Pending handler messages are removed so that no queued UPDATE or DISMISS reaches the view
     * later. After this call the view must not be drawn or touched again, because onDraw and
     * onTouchEvent use mRect.
     */
    public void close() {
        mHandler.removeCallbacksAndMessages(null);
        mRect = null;
        mPaint = null;

        if (mToolAndActionMap != null) {
            mToolAndActionMap.clear();
            mToolAndActionMap = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Events from any other tool return false, so they pass on to whatever lies beneath the
        // ruler.
        final int toolType = e.getToolType(0);
        if (toolType != 1) {
            return false;
        }

        final int action = e.getAction();
        final int interactionX = (int) e.getX();
        final int interactionY = (int) e.getY();

        // The hit test uses the first pointer's coordinates for every action. A touch outside the
        // rotated ruler is not consumed.
        if(!isPointinRuler(interactionX, interactionY)) {
            return false;
        }

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                final float x = e.getX();
                final float y = e.getY();

                // The touch is turned back by -mRotate about the center so that it can be tested
                // against the unrotated edge zones.
                PointF pointF = null;
                if(mRotate != 0) {
                    pointF = getRotatePoint(x,y,mRotate,mRect.centerX(), mRect.centerY());
                }else {
                    pointF = new PointF(x,y);
                }

                // Example: with mRect (480,650,2080,950) and no rotation, x=600 lies inside
                // 480..680 and starts an edge rotation, while x=1200 starts a move.
                if(mRect.left <= pointF.x && pointF.x <= mRect.left + EDGE_ROTATE_REGION_WIDTH) {
                    mTouchActionType = TOUCH_ACTION_TYPE_LEFT_EDGE_ROTATE;
                }else if(mRect.right - EDGE_ROTATE_REGION_WIDTH <= pointF.x &&
                        pointF.x <= mRect.right) {
                    mTouchActionType = TOUCH_ACTION_TYPE_RIGHT_EDGE_ROTATE;
                }else {
                    mTouchActionType = TOUCH_ACTION_TYPE_MOVE;
                }

                // Remember where we started (for dragging)
                mLastTouchX = x;
                mLastTouchY = y;

                // Save the ID of this pointer (for dragging)
                mActivePointerId = e.getPointerId(0);
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                mActivePointerId = INVALID_POINTER_ID;
                mTouchActionType = TOUCH_ACTION_TYPE_NORMAL;
                break;
            }

            case MotionEvent.ACTION_MOVE: {

                // Each axis delta is truncated to int before it is added, while the last touch
                // keeps the exact float, so fractions of a pixel smaller than one are dropped on
                // each event.
                if(mTouchActionType == TOUCH_ACTION_TYPE_MOVE) {
                    // Find the index of the active pointer and fetch its position
                    final int pointerIndex = e.findPointerIndex(mActivePointerId);

                    final float x = e.getX(pointerIndex);
                    final float y = e.getY(pointerIndex);

                    final float dx = x - mLastTouchX;
                    final float dy = y - mLastTouchY;

                    mRect.left += (int) dx;
                    mRect.top += (int) dy;

                    mRect.right += (int) dx;
                    mRect.bottom += (int) dy;
                    mLastTouchX = x;
                    mLastTouchY = y;
                }else if(mTouchActionType == TOUCH_ACTION_TYPE_TWO_FINGER_ROTATE) {
                    // The angle runs from the left finger to the right finger. For example,
                    // (100,200) to (200,100) gives atan2(-100,100) = -45, which is stored as 315.
                    if (findRotatePoint(e)) {
                        float dist = (int) Math.toDegrees(Math.atan2(prevY2 -prevY1, prevX2 - prevX1));
                        Log.e(TAG, " !!! !!! onTouchEvent() - KEYACTION - ROTATE - " + dist);

                        if (dist < 0) {
                            dist = 360 + dist;
                            Log.e(TAG, " !!! !!! onTouchEvent() - KEYACTION - ROTATE EEEE - " + dist);
                        }
                        Log.e(TAG, " !!! !!! onTouchEvent() - KEYACTION - ROTATE - " + dist);

                        mRotate = dist;
                    } else {
                        // When there are no longer exactly two pointers, the mode drops to normal,
                        // and later moves change nothing until a new ACTION_DOWN.
                        mTouchActionType = TOUCH_ACTION_TYPE_NORMAL;
                    }
                }else if(mTouchActionType == TOUCH_ACTION_TYPE_LEFT_EDGE_ROTATE) {
                    // The angle runs from the touch toward the center. Example: a touch at
                    // (600,900) with the center at (1280,800) gives atan2(-100,680) ≈ -8.4, which
                    // truncates to -8 and is stored as 352.
                    final int pointerIndex = e.findPointerIndex(mActivePointerId);

                    prevX1 = (int) e.getX(pointerIndex);
                    prevY1 = (int) e.getY(pointerIndex);

                    Log.e(TAG, " !!! !!! edge 111111111  00 r1 "+ mRotate);
                    PointF rightTopPoint = getRotatePoint(mRect.right, (mRect.top + mRect.bottom) / 2, mRotate,mRect.centerX(), mRect.centerY());
                    Log.e(TAG, " !!! !!! edge 111111111  00 "+ rightTopPoint);

                    prevX2 = mRect.centerX();
                    prevY2 = mRect.centerY();

                    int dist = (int) Math.toDegrees(Math.atan2(prevY2 -prevY1, prevX2 - prevX1));
                    if (dist < 0) {
                        dist = 360 + dist;
                    }

                    mRotate = dist;
                }else if(mTouchActionType == TOUCH_ACTION_TYPE_RIGHT_EDGE_ROTATE) {
                    final int pointerIndex = e.findPointerIndex(mActivePointerId);

                    // Here the direction is reversed and runs from the center to the touch, so
                    // dragging the right end to the right of the center gives 0 degrees.
                    prevX1 = mRect.centerX();
                    prevY1 = mRect.centerY();

                    Log.e(TAG, " !!! !!! edge 111111111  00 r1 "+ mRotate);
                    PointF leftTopPoint = getRotatePoint(mRect.right, (mRect.top + mRect.bottom) / 2, mRotate,mRect.centerX(), mRect.centerY());
                    Log.e(TAG, " !!! !!! edge 111111111  00 "+ leftTopPoint);

                    prevX2 = (int) e.getX(pointerIndex);
                    prevY2 = (int) e.getY(pointerIndex);

                    int dist = (int) Math.toDegrees(Math.atan2(prevY2 -prevY1, prevX2 - prevX1));
                    if (dist < 0) {
                        dist = 360 + dist;
                    }

                    mRotate = dist;
                }

                break;
            }

            // If the lifted pointer was the active one, the other of the first two pointers takes
            // over, and its position becomes the drag origin so the ruler does not jump. The mode
            // then always becomes a move, so the remaining finger drags.
            case MotionEvent.ACTION_POINTER_UP: {
                final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = e.getPointerId(pointerIndex);

                if (pointerId == mActivePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    mLastTouchX = e.getX(newPointerIndex);
                    mLastTouchY = e.getY(newPointerIndex);
                    mActivePointerId = e.getPointerId(newPointerIndex);
                }
                mTouchActionType = TOUCH_ACTION_TYPE_MOVE;
                break;
            }

            // A second pointer that lands inside the ruler switches the gesture to two-finger
            // rotation.
            case MotionEvent.ACTION_POINTER_DOWN: {
                int pointerId = 0;
                int pointerIndex = 0;
                int fixedPointerId = 0;
                int fixedInteractionX = 0;
                int fixedInteractionY = 0;
                pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                pointerId = e.getPointerId(pointerIndex);

                if (pointerId != mActivePointerId) {
                    fixedPointerId = pointerId;
                    fixedInteractionX = (int) e.getX(fixedPointerId);
                    fixedInteractionY = (int) e.getY(fixedPointerId);
                }

                if(isPointinRuler(fixedInteractionX, fixedInteractionY)) {
                    mTouchActionType = TOUCH_ACTION_TYPE_TWO_FINGER_ROTATE;
                }
                break;
            }
        }

        // Returning true claims the gesture, so the rest of its events come to this view.
        return true;
    }

    @SuppressLint("NewApi")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        boolean update = false;
        if(mRotate != 0.0f) {
            canvas.save();
            canvas.rotate(mRotate, (mRect.left + mRect.right)/2f, (mRect.top + mRect.bottom) /2f);
        }

        if (null != mBgImage && mShow) {
            mBgImage.setBounds(mRect.left, mRect.top, mRect.right, mRect.bottom);
            mBgImage.draw(canvas);
            update  = true;
        }

        if(mRotate != 0.0f) {
            canvas.restore();
        }

        if (update) {
            // Posts UPDATE, and the handler then invalidates the view. So while the image is
            // shown, each draw schedules the next one. Clearing mShow stops this.
            mHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Rebuilds corners A and B with the same rotation the canvas uses. It then expresses the touch
     * in a frame with its origin at A and its x axis along AB. Example: with no rotation and mRect
     * (480,650,2080,950), A is (480,650), B is (2080,650) and the length is 1600; a touch at
     * (1000,700) gives x=520 and y=50, so the distance is 50 and the foot is (1000,650).
     */
    public ProjectionInfo getProjectionInfo(MotionEvent ev) {
        final float touchX = ev.getX();
        final float touchY = ev.getY();
        final double radian = Math.toRadians(mRotate);

        final double sin = Math.sin(radian);
        final double cos = Math.cos(radian);

        // These results are written into the shared fields, so they stay set after the method
        // returns.
        mCX = (mRect.right + mRect.left) / 2f;
        mCY = (mRect.bottom + mRect.top) / 2f;
        mAX = (mRect.left - mCX) * cos - (mRect.top - mCY) * sin + mCX;
        mAY = (mRect.left - mCX) * sin + (mRect.top - mCY) * cos + mCY;
        mBX = (mRect.right - mCX) * cos - (mRect.top - mCY) * sin + mCX;
        mBY = (mRect.right - mCX) * sin + (mRect.top - mCY) * cos + mCY;
        mLength = Math.sqrt((mAX - mBX) * (mAX - mBX) + (mAY - mBY) * (mAY - mBY));

        double distLen = mBX - mAX;
        double distHeight = mBY - mAY;

        double cosT = distLen / mLength;
        double sinT = distHeight / mLength;

        double x = (touchX - mAX) * cosT + (touchY - mAY) * sinT;
        double y = (-sinT) * (touchX - mAX) + (touchY - mAY) * cosT;

        ProjectionInfo info = new ProjectionInfo();
        info.distance = (float) Math.abs(y);
        info.x = (float) (mAX + (x * cosT));
        info.y = (float) (mAY + (x * sinT));

        return info;
    }

    /**
     * Turns the point by -mRotate about the center and tests it with Rect.contains, where the
     * right and bottom edges are excluded. The rotated offsets are truncated to int first.
     */
    private boolean isPointinRuler(int x, int y) {
        final double rotateRadians = Math.toRadians(-mRotate);
        final double cos = Math.cos(rotateRadians);
        final double sin = Math.sin(rotateRadians);

        int centerX = mRect.centerX();
        int centerY = mRect.centerY();

        double rotatedX = (cos*(x - centerX) - sin*(y - centerY));
        double rotatedY = (sin*(x - centerX) + cos*(y - centerY));

        return mRect.contains((int) rotatedX + centerX, (int) rotatedY + centerY);
    }

    /**
     * Uses the same inverse rotation as isPointinRuler. The offsets are truncated to whole pixels
     * before the center is added back.
     */
    private PointF getRotatePoint(float x, float y, float rotate, float centerX, float centerY) {
        final double rotateRadians = Math.toRadians(-rotate);

        final double cos = Math.cos(rotateRadians);
        final double sin = Math.sin(rotateRadians);

        double rotatedX = (cos*(x - centerX) - sin*(y - centerY));
        double rotatedY = (sin*(x - centerX) + cos*(y - centerY));

        return new PointF((int) rotatedX + centerX, (int) rotatedY + centerY);
    }

    /**
     * Returns false unless exactly two pointers are down. It orders the fingers by their x in the
     * ruler's unrotated frame rather than by screen x, so the measured angle does not jump by 180
     * degrees when the ruler stands past vertical.
     */
    private boolean findRotatePoint(MotionEvent ev) {
        if(ev.getPointerCount() != 2) {
            return false;
        }

        float x1 = ev.getX(0);
        float y1 = ev.getY(0);
        float x2 = ev.getX(1);
        float y2 = ev.getY(1);

        final double rotateRadians = Math.toRadians(-mRotate);

        final double cos = Math.cos(rotateRadians);
        final double sin = Math.sin(rotateRadians);

        int centerX = mRect.centerX();
        int centerY = mRect.centerY();

        double rotatedX1 = (cos*(x1 - centerX) - sin*(y1 - centerY) + centerX);
        double rotatedX2 = (cos*(x2 - centerX) - sin*(y2 - centerY) + centerX);

        if (rotatedX1 < rotatedX2) {
            prevX1 = (int) x1;
            prevY1 = (int) y1;
            prevX2 = (int) x2;
            prevY2 = (int) y2;
        } else {
            prevX1 = (int) x2;
            prevY1 = (int) y2;
            prevX2 = (int) x1;
            prevY2 = (int) y1;
        }

        return true;
    }

    public void setScreenSize(int screenW, int screenH) {
        mScreenW = screenW;
        mScreenH = screenH;

        if (mRect.left == 0 && mRect.top == 0 && mRect.right == 0 && mRect.bottom == 0) {
            // Centers a 1600 by 300 rectangle. Example: a 2560 by 1600 screen gives
            // (480,650,2080,950). A and B are seeded on the top edge with a length of 1600.
            mRect.set(mScreenW / 2 - 800, mScreenH / 2 - 150, mScreenW / 2 + 800, mScreenH / 2 + 150);
            mAX = mRect.left;
            mAY = mRect.top;
            mBX = mRect.right;
            mBY = mRect.top;
            mLength = mBX - mAX;
        }
    }

    public void setRatioBitmapSize (int width, int height) {
        mRatioBitmapW = width;
        mRatioBitmapH = height;
    }

    public void setScreenInfo(int canvasWidth, int canvasHeight, int startX, int startY) {
        Log.d(TAG, "setScreenInfo mRtoCvsItstFrmWidth=" + canvasWidth
                                   + ", mRtoCvsItstFrmHeight=" + canvasHeight
                                   + ", startX=" + startX
                                   + ", startY=" + startY);
        mRtoCvsItstFrmWidth = canvasWidth;
        mRtoCvsItstFrmHeight = canvasHeight;
        mFrameStartX = startX;
        mFrameStartY = startY;
    }

    public void enableRuler(boolean enable) {
        mEnable = enable;
    }

    public boolean isEnable() {
        return mEnable;
    }

    /**
     * mShow becomes false only after the DISMISS fade-out finishes.
     */
    public boolean isWorking() {
        return mShow;
    }

    public void onTouch(MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        int tool = event.getToolType(0);
        int touchx = (int) event.getX();
        int touchy = (int) event.getY();

        if (tool == 1
                && (mToolAndActionMap.get(tool) == 1
                 || mToolAndActionMap.get(5) == 1)) {
            if (action != MotionEvent.ACTION_DOWN
             && action != MotionEvent.ACTION_POINTER_DOWN) {

                if (action == MotionEvent.ACTION_MOVE) {
                }
            }
        }

        // Every event passed in requests a redraw, whatever its tool or action.
        invalidate();
    }

    public void setToolTypeAction(int toolType, int action) {
        // Replaces any action already stored for that tool type.
        mToolAndActionMap.put(toolType, action);
    }


    /**
     * Holds the view through a WeakReference, so queued messages do not keep it alive. UPDATE
     * invalidates the view. DISMISS fades it from full to zero alpha over 200 ms and then clears
     * mShow.
     */
    @SuppressLint("HandlerLeak")
    private class UpdateHandler extends Handler {
        public static final int DISMISS = 0;
        public static final int UPDATE = 1;
        private WeakReference<View> mView;

        public UpdateHandler(SpenRuler view) {
            mView = new WeakReference<View>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (null != mView) {
                View view = mView.get();
               
                switch (msg.what) {
                case DISMISS:
                    AlphaAnimation ani = new AlphaAnimation(1f, 0f);
                    ani.setDuration(200);
                    ani.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            Log.d(TAG, "onAnimationEnd");
                            // With mShow false, onDraw skips the image and stops posting UPDATE,
                            // which ends the redraw loop.
                            mShow = false;
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationStart(Animation animation) {

                        }
                    });
                    view.startAnimation(ani);
                    break;
                case UPDATE:
                    view.invalidate();
                    break;
                }
            }
        }
    }

    /**
     * Wraps a platform EdgeEffect together with an enable flag. Reflection reaches EdgeEffect's
     * private mPaint and sets SRC_OVER as its transfer mode. If a listed reflection exception
     * occurs, its stack trace is printed, and the effect keeps its default paint.
     */
    private class EdgeEffect2 {
        public EdgeEffect effect;
        public boolean enable;
        public EdgeEffect2(Context context) {
            effect = new EdgeEffect(context);
            enable = false;

            Class<?> edgeEffectClass;
            try {
                edgeEffectClass = Class.forName("android.widget.EdgeEffect");
                Field edgeEffectPaint = edgeEffectClass.getDeclaredField("mPaint");
                edgeEffectPaint.setAccessible(true);
                Object paint = edgeEffectPaint.get(effect);
                ((Paint)paint).setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        public void close() {
            effect = null;
        }
    }

    private enum DirectionTB {NONE, TOP, BOTTOM}
    /**
     * Adds a vertical direction, starting at NONE, and a start y to the wrapped edge effect.
     */
    private class EdgeEffectTB extends EdgeEffect2 {
        public DirectionTB direction;
        public float startY;
        public EdgeEffectTB(Context context) {
            super(context);
            direction = DirectionTB.NONE;
            startY = 0;
        }

        public void close() {
            super.close();
        }
    }

    private enum DirectionLR {NONE, LEFT, RIGHT}
    /**
     * Adds a horizontal direction, starting at NONE, and a start x to the wrapped edge effect.
     */
    private class EdgeEffectLR extends EdgeEffect2 {
        public DirectionLR direction;
        public float startX;
        public EdgeEffectLR(Context context) {
            super(context);
            direction = DirectionLR.NONE;
            startX = 0;
        }

        public void close() {
            super.close();
        }
    }
}
