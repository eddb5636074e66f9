/*
 * Draws an adjustable crop rectangle over a dimmed backdrop and lets finger, pen or mouse drag its
 * edges and corners. A touch down picks an edge or corner with getTouchLocation. Each move runs
 * the move helpers on mTempCropRect and hands the result to the adjust-crop listener. Touch up
 * pushes an undo snapshot and animates the rect to fill the usable area, centred, with zoom
 * reported through CropUpdateInterface. Undo and redo are two stacks of snapshots (rect, image
 * zoom, delta) that are applied back through that interface. init must run before touch handling
 * or setRect, which read the rects, paints, padding and interfaces it sets up.
 */
package com.samsung.android.app.smartcapture.screenwriter.imagecropper;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.PointerIcon;
import android.view.Surface;
import android.widget.ImageView;

import com.samsung.android.app.smartcapture.baseutil.aliveshot.helper.AdjustCropHandlerInterface;
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.view.ViewHelper;
import com.samsung.android.app.smartcapture.screenwriter.R;
import com.samsung.android.app.smartcapture.screenwriter.utils.SamsungAnalyticsUtils;

import java.util.ArrayDeque;

public class CropLayerView extends ImageView {
    private static final String TAG = "CropLayerView";
    private final boolean DEBUG_DISABLE_ANIMATION = false;
    private static final int NAVIGATIONBAR_BOTTOM = 0;
    private static final int NAVIGATIONBAR_LEFT = 1;
    private static final int NAVIGATIONBAR_RIGHT = 2;
    /**
     * Hit-test margins in pixels. The IN values reach inside the rect and the OUT value reaches
     * outside it. Pen and finger differ only in inner reach. A mouse uses the single small MOUSE
     * margin for every test.
     */
    private final float PEN_TOUCH_MARGIN_IN = 10f;
    private final float PEN_TOUCH_MARGIN_OUT = 40f;
    private final float FINGER_TOUCH_MARGIN_IN = 40f;
    private final float MOUSE_TOUCH_MARGIN = 5f;
    public static final int INVALID = -1;

    public static final int CROP_RECT_NONE = 0;
    /**
     * Mode values returned by getTouchLocation and kept in mCropRectMode for the drag. The resize
     * values are also passed to zoomOutImage to name the edge that was pushed past the usable
     * area.
     */
    public static final int CROP_RECT_MOVE = 21;
    public static final int CROP_RECT_RESIZE_LEFT = 22;
    public static final int CROP_RECT_RESIZE_TOP = 23;
    public static final int CROP_RECT_RESIZE_RIGHT = 24;
    public static final int CROP_RECT_RESIZE_BOTTOM = 25;
    public static final int CROP_RECT_RESIZE_LEFT_TOP = 26;
    public static final int CROP_RECT_RESIZE_RIGHT_TOP = 27;
    public static final int CROP_RECT_RESIZE_RIGHT_BOTTOM = 28;
    public static final int CROP_RECT_RESIZE_LEFT_BOTTOM = 29;

    /**
     * Current crop rect in view coordinates; it is drawn and hit-tested. setRect clamps it to the
     * padded view and, unless flagged, intersects it with mImageBoundary.
     */
    private RectF mRect;
    /**
     * Area the image occupies, set by setCropBoundary. It limits edge drags and is the source of
     * the long-shot start rect.
     */
    private RectF mImageBoundary;
    /**
     * Rect captured at touch down or by setInitialDataForUndo; processTouchUp pushes it as the
     * undo entry.
     */
    private RectF mPreviousRect;
    private Point mPadding;
    /**
     * Rect reused by every animation frame to hold the interpolated edges.
     */
    private RectF mAnimationRect;
    private float mCropMinimumSize;
    /**
     * Used as LIFO stacks through push and pop. A redo pushes onto the undo stack and an undo
     * pushes onto the redo stack, so the two alternate.
     */
    private ArrayDeque<UndoRedoStateClass> mCropUndoRect;
    private ArrayDeque<UndoRedoStateClass> mCropRedoRect;
    /**
     * Last pointer position. Each move helper overwrites it, so deltaX and deltaY are measured
     * from the previous event rather than from the touch down.
     */
    private float mPreviousX, mPreviousY;
    private int mOuterStrokeWidth;
    private int mCropBoundarySelectedColor, mCropBoundaryColor;
    private int mCropRectMode;
    private Paint mCornerPaint;
    private Paint mCornerInnerPaint;
    /**
     * Rect of the previous animation frame, so each animate callback receives the step from the
     * last frame to the current one.
     */
    private RectF mUpdatedOldRect;
    private ValueAnimator mAnimator;
    private CropUpdateInterface mCropUpdateInterface;
    private AdjustCropHandlerInterface mAdjustCropListener;
    private UndoRedoHelper mUndoRedoHelper;

    private int mScreenshotRotation;

    private int mNavigationBarHeight;
    private int mLetterBoxWidth;
    private float mMaxZoom;
    private float mPreviousImageZoom;
    /**
     * The zoom-baseline fields keep the scale and delta that zoom() maps the rect back through on
     * its next call.
     */
    private PointF mPreviousSpenDelta;
    private float mZoomPreviousScale;
    private PointF mZoomPreviousDelta;
    private int mNavigationBarLocation = 0;
    /**
     * Passed to setRect to skip intersecting with mImageBoundary; undo and redo use it.
     */
    public static final int FLAG_SKIP_INTERSECT = 0x01;

    /**
     * Indices into both handler drawable arrays.
     */
    public static final int TOP_LEFT = 0;
    public static final int TOP_RIGHT = 1;
    public static final int BOTTOM_LEFT = 2;
    public static final int BOTTOM_RIGHT = 3;

    /**
     * Default sizes come from the top-left drawable; updateHandlerSize shrinks the working sizes
     * for narrow rects.
     */
    private int mHandlerDefaultWidth;
    private int mHandlerDefaultHeight;
    private int mHandlerWidth;
    private int mHandlerHeight;
    /**
     * True while a drag is active. It selects the pressed drawables, outline colour and backdrop
     * colour, and lets onTouchEvent keep forwarding non-down events.
     */
    private boolean mIsStateSelected = false;

    /**
     * Working copy edited during a drag. It is reset from mRect at each touch down.
     */
    private RectF mTempCropRect;
    private int mStatusBarHeight;
    /**
     * Guards the start-crop analytics event so it is sent at most once for this view.
     */
    private boolean isSALoggingSent = false;

    private Drawable[] mSelectedCropHandler;
    private Drawable[] mDefaultCropHandler;

    /**
     * Tells which dimension fills the usable area after recentring; the animator derives zoom from
     * the same dimension.
     */
    public static final int FIT_HORIZONTAL = 0;
    public static final int FIT_VERTICAL = 1;
    /**
     * Insets subtracted from the view on each side when computing the usable area; replaced in
     * initStartCropRect.
     */
    private Rect mScreenInsetRect = new Rect();

    public void getRedoState() {
        getRedoState(true);
    }

    public void getUndoState() {
        getUndoState(true);
    }

    /**
     * Saves the current state onto the undo stack before restoring, so an undo can return here.
     * Type 6 makes saveUndoState capture the live state, not the touch-down snapshot. An empty
     * redo stack makes this a no-op and records nothing.
     */
    private void getRedoState(boolean shouldRecord) {
        if (mCropRedoRect.isEmpty()) {
            return;
        }
        saveUndoState(6, shouldRecord);
        UndoRedoStateClass virtualData = mCropRedoRect.pop();
        applyUndoRedoOnView(virtualData);
    }

    /**
     * Mirror of the redo path: the current state goes to the redo stack, then the top undo
     * snapshot is applied. An empty undo stack does nothing.
     */
    private void getUndoState(boolean shouldRecord) {
        if (mCropUndoRect.isEmpty()) {
            return;
        }
        saveRedoState(shouldRecord);
        UndoRedoStateClass virtualData = mCropUndoRect.pop();
        applyUndoRedoOnView(virtualData);
    }

    public CropLayerView(Context context) {
        super(context);
    }

    public CropLayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Interpolates all four edges from oldRect to newRect over 300 ms. Each frame reports the
     * frame rect and a zoom scaled by how far the fitted dimension has grown. The listener and
     * exclusion area receive the final rect before the animator starts, so they see the target at
     * once while frames follow.
     */
    private void animateRectUpdate(final RectF oldRect, final RectF newRect, final int fitType, final float previousZoom) {
        PropertyValuesHolder leftVal = PropertyValuesHolder.ofFloat("leftVal", oldRect.left, newRect.left);
        PropertyValuesHolder topVal = PropertyValuesHolder.ofFloat("topVal", oldRect.top, newRect.top);
        PropertyValuesHolder rightVal = PropertyValuesHolder.ofFloat("rightVal", oldRect.right, newRect.right);
        PropertyValuesHolder bottomVal = PropertyValuesHolder.ofFloat("bottomVal", oldRect.bottom, newRect.bottom);

        mAnimator = new ValueAnimator();
        mAnimator.setValues(leftVal, topVal, rightVal, bottomVal);
        // DEBUG_DISABLE_ANIMATION is a constant false, so the duration is always 300 ms here.
        mAnimator.setDuration(DEBUG_DISABLE_ANIMATION ? 0 : 300);
        mAnimationRect = new RectF();
        mUpdatedOldRect = new RectF(oldRect);
        mAnimator.addUpdateListener(
                animation -> {
                    float left = (float) animation.getAnimatedValue("leftVal");
                    float top = (float) animation.getAnimatedValue("topVal");
                    float right = (float) animation.getAnimatedValue("rightVal");
                    float bottom = (float) animation.getAnimatedValue("bottomVal");

                    mAnimationRect.set(left, top, right, bottom);

                    float animationSize;
                    float sourceSize;
                    if (fitType == FIT_HORIZONTAL) {
                        animationSize = mAnimationRect.width();
                        sourceSize = oldRect.width();
                    } else {
                        animationSize = mAnimationRect.height();
                        sourceSize = oldRect.height();
                    }
                    // Example: FIT_HORIZONTAL, old width 200, frame width 300, previousZoom 1.5
                    // gives 300 / 200 * 1.5 = 2.25. On the last frame the value equals the zoom
                    // that fits newRect.
                    float currentZoom = animationSize / sourceSize * previousZoom;

                    // The callback gets the previous frame rect and this frame rect.
                    // mUpdatedOldRect then advances, so the next pair starts from here.
                    mCropUpdateInterface.onCropRectAnimateUpdate(mUpdatedOldRect, mAnimationRect, currentZoom);
                    // Flag INVALID means each frame is clamped to the padded view and intersected
                    // with mImageBoundary.
                    setRect(true, left, top, right, bottom, INVALID);
                    mUpdatedOldRect.set(mAnimationRect);
        });
        mCropUpdateInterface.onCropRectUpdate(newRect);
        updateExcludeRect(newRect);
        mAnimator.start();
    }

    /**
     * Image zoom and margin are applied before the rect, and the delta after it.
     * FLAG_SKIP_INTERSECT keeps the saved rect from being intersected with the current
     * mImageBoundary.
     */
    private void applyUndoRedoOnView(UndoRedoStateClass virtualData) {
        RectF updateCropRect = virtualData.cropViewRect;
        mCropUpdateInterface.setSpenMargin(updateCropRect);
        mCropUpdateInterface.setImageZoom(virtualData.zoomRatio);
        setRect(true, updateCropRect.left, updateCropRect.top, updateCropRect.right, updateCropRect.bottom, FLAG_SKIP_INTERSECT);
        mCropUpdateInterface.setSpenDelta(virtualData.deltaValue);
    }

    /**
     * Returns whether the gesture is still selected for down, move and cancel, and true for up. A
     * down that hits no edge or corner sets mode NONE and leaves nothing selected, so it returns
     * false. onTouchEvent then stops forwarding the rest of that gesture.
     */
    private boolean cropTouchEvent(MotionEvent event) {
        boolean returnVal = false;
        if (mRect == null) {
            Log.d(TAG, "CropView is not initialised in cropTouchEvent");
            return false;
        }
        int maskedAction = event.getAction() & MotionEvent.ACTION_MASK;
        float deltaX;
        float deltaY;

        switch (maskedAction) {
            case MotionEvent.ACTION_DOWN:
                mPreviousX = event.getX();
                mPreviousY = event.getY();

                // Hit-test once per gesture; the mode holds until the next down.
                mCropRectMode = getTouchLocation(event);
                setCropBoundaryStateSelected(mCropRectMode != CROP_RECT_NONE);
                // These snapshots become the undo entry pushed on touch up through processTouchUp.
                mPreviousRect = new RectF(mRect);
                mPreviousImageZoom = mCropUpdateInterface.getImageZoom();
                mPreviousSpenDelta = mCropUpdateInterface.getSpenDelta();
                // Fresh working copy for this drag; the move helpers edit it in place.
                mTempCropRect = new RectF(mRect);
                mAdjustCropListener.hideSmartCropIcon();
                break;
            case MotionEvent.ACTION_MOVE:
                deltaX = event.getX() - mPreviousX;
                deltaY = event.getY() - mPreviousY;
                // updateRect is the same object as mTempCropRect. In the corner cases the second
                // helper sees the edge the first one just set.
                RectF updateRect = mTempCropRect;
                switch (mCropRectMode) {
                    case CROP_RECT_MOVE:
                        break;
                    case CROP_RECT_RESIZE_LEFT:
                        moveLeft(event.getX(), event.getY(), deltaX, deltaY, updateRect);
                        break;
                    case CROP_RECT_RESIZE_TOP:
                        moveTop(event.getX(), event.getY(), deltaX, deltaY, updateRect);
                        break;
                    case CROP_RECT_RESIZE_RIGHT:
                        moveRight(event.getX(), event.getY(), deltaX, deltaY, updateRect);
                        break;
                    case CROP_RECT_RESIZE_BOTTOM:
                        moveBottom(event.getX(), event.getY(), deltaX, deltaY, updateRect);
                        break;
                    // Corners apply two edge helpers in turn. deltaX and deltaY were computed
                    // before either call, so both use the same step even though each resets
                    // mPreviousX and mPreviousY.
                    case CROP_RECT_RESIZE_LEFT_TOP:
                        moveLeft(event.getX(), event.getY(), deltaX, deltaY, updateRect);
                        moveTop(event.getX(), event.getY(), deltaX, deltaY, updateRect);
                        break;
                    case CROP_RECT_RESIZE_RIGHT_TOP:
                        moveTop(event.getX(), event.getY(), deltaX, deltaY, updateRect);
                        moveRight(event.getX(), event.getY(), deltaX, deltaY, updateRect);
                        break;
                    case CROP_RECT_RESIZE_RIGHT_BOTTOM:
                        moveRight(event.getX(), event.getY(), deltaX, deltaY, updateRect);
                        moveBottom(event.getX(), event.getY(), deltaX, deltaY, updateRect);
                        break;
                    case CROP_RECT_RESIZE_LEFT_BOTTOM:
                        moveLeft(event.getX(), event.getY(), deltaX, deltaY, updateRect);
                        moveBottom(event.getX(), event.getY(), deltaX, deltaY, updateRect);
                        break;
                }
                break;
            // onTouchEvent forwards an up only while selected. Reaching here always deselects,
            // records the undo entry, then recentres with an animation.
            case MotionEvent.ACTION_UP:
                // returnVal is still false here, so this clears the selection.
                setCropBoundaryStateSelected(returnVal);
                processTouchUp();
                translateAndScaleToCentre(mCropUpdateInterface.getImageZoom());
                return true;
            // A cancel deselects without an undo entry or recentring, and returns the now-false
            // selection flag.
            case MotionEvent.ACTION_CANCEL:
                setCropBoundaryStateSelected(returnVal);
        }
        return mIsStateSelected;
    }

    /**
     * Places each corner drawable so its outer corner overhangs the rect by the outer stroke plus
     * the handler line width. With an inner width of 2, a line width of 3 and a handler line of 4,
     * outerStrokeWidth is 5. The top-left drawable then starts at (left - 9, top - 9).
     */
    private void drawHandlers(Canvas canvas) {
        int innerStrokeWidth = getResources().getDimensionPixelSize(R.dimen.crop_paint_line_inner_width);
        int outerStrokeWidth = innerStrokeWidth + getResources().getDimensionPixelSize(R.dimen.crop_paint_line_width);
        int cropHandlerWidth = getResources().getDimensionPixelSize(R.dimen.crop_handler_line_width);
        // Pressed drawables while a drag is active, default ones otherwise.
        Drawable[] drawableList = (mIsStateSelected) ? mSelectedCropHandler : mDefaultCropHandler;

        int left = (int) (mRect.left - outerStrokeWidth - cropHandlerWidth);
        int top = (int) (mRect.top - cropHandlerWidth - outerStrokeWidth);

        drawableList[TOP_LEFT].setBounds(left, top, left + mHandlerWidth, top + mHandlerHeight);
        drawableList[TOP_LEFT].draw(canvas);

        left = (int) (mRect.left - outerStrokeWidth - cropHandlerWidth);
        // Bottom corners align the drawable's bottom edge with mRect.bottom plus the same
        // overhang, by subtracting the handler height.
        top = (int) (mRect.bottom + cropHandlerWidth - mHandlerHeight + outerStrokeWidth);

        drawableList[BOTTOM_LEFT].setBounds(left, top, left + mHandlerWidth, top + mHandlerHeight);
        drawableList[BOTTOM_LEFT].draw(canvas);

        // Top Right
        left = (int) (mRect.right + cropHandlerWidth - mHandlerWidth + outerStrokeWidth);
        top = (int) (mRect.top - cropHandlerWidth - outerStrokeWidth);

        drawableList[TOP_RIGHT].setBounds(left, top, left + mHandlerWidth, top + mHandlerHeight);
        drawableList[TOP_RIGHT].draw(canvas);

        left = (int) (mRect.right + cropHandlerWidth - mHandlerWidth + outerStrokeWidth);
        top = (int) (mRect.bottom + cropHandlerWidth - mHandlerHeight + outerStrokeWidth);
        // Bottom Right

        drawableList[BOTTOM_RIGHT].setBounds(left, top, left + mHandlerWidth, top + mHandlerWidth);
        drawableList[BOTTOM_RIGHT].draw(canvas);
    }

    /**
     * The outer stroke follows a rect grown by mOuterStrokeWidth, and the inner stroke follows
     * mRect itself. Only the outer paint changes colour with selection.
     */
    private void drawOutLine(Canvas canvas) {
        canvas.drawRect(mRect.left - mOuterStrokeWidth,
                mRect.top - mOuterStrokeWidth,
                mRect.right + mOuterStrokeWidth,
                mRect.bottom + mOuterStrokeWidth,
                mCornerPaint);

        canvas.drawRect(mRect, mCornerInnerPaint);
    }

    /**
     * Rebuilds rect from mImageBoundary. The status bar height is removed from the top, the
     * navigation bar from its side, and the letterbox from the opposite side. With a bottom
     * navigation bar, the letterbox comes off the left at ROTATION_90 and the right at
     * ROTATION_270. Example: boundary (0,0,1080,2000), status 60, bottom bar 120, rotation 0 gives
     * (0,60,1080,1880). Any other location value changes only top.
     */
    private void excludeStatusAndNavigation(RectF rect, int statusBarHeight, final int navigationBarHeight, final int letterBoxWidth) {
        rect.top = mImageBoundary.top + statusBarHeight;
        if (mNavigationBarLocation == NAVIGATIONBAR_LEFT) {
            rect.left = mImageBoundary.left + navigationBarHeight;
            rect.right = mImageBoundary.right - letterBoxWidth;
            rect.bottom = mImageBoundary.bottom;
        } else if (mNavigationBarLocation == NAVIGATIONBAR_RIGHT) {
            rect.left = mImageBoundary.left + letterBoxWidth;
            rect.right = mImageBoundary.right - navigationBarHeight;
            rect.bottom = mImageBoundary.bottom;

        } else if (mNavigationBarLocation == NAVIGATIONBAR_BOTTOM) {
            rect.left = mImageBoundary.left + ((mScreenshotRotation == Surface.ROTATION_90) ? letterBoxWidth : 0);
            rect.right = mImageBoundary.right - ((mScreenshotRotation == Surface.ROTATION_270) ? letterBoxWidth : 0);
            rect.bottom = mImageBoundary.bottom - navigationBarHeight;
        }
    }

    /**
     * Both arrays are indexed by the corner constants. Handler size is read from the top-left
     * drawable alone, and drawHandlers sizes all four from it.
     */
    private void initCropHandlerDrawable() {
        Resources resources = this.getContext().getResources();

        mDefaultCropHandler = new Drawable[4];
        mDefaultCropHandler[TOP_LEFT] = resources.getDrawable(R.drawable.top_left, null);
        mDefaultCropHandler[TOP_RIGHT] = resources.getDrawable(R.drawable.top_right, null);
        mDefaultCropHandler[BOTTOM_LEFT] = resources.getDrawable(R.drawable.bottom_left, null);
        mDefaultCropHandler[BOTTOM_RIGHT] = resources.getDrawable(R.drawable.bottom_right, null);

        mHandlerDefaultWidth = mDefaultCropHandler[TOP_LEFT].getIntrinsicWidth();
        mHandlerDefaultHeight = mDefaultCropHandler[TOP_LEFT].getIntrinsicHeight();
        mHandlerWidth = mHandlerDefaultWidth;
        mHandlerHeight = mHandlerDefaultHeight;

        mSelectedCropHandler = new Drawable[4];
        mSelectedCropHandler[TOP_LEFT] = resources.getDrawable(R.drawable.top_left_pressed, null);
        mSelectedCropHandler[TOP_RIGHT] = resources.getDrawable(R.drawable.top_right_pressed, null);
        mSelectedCropHandler[BOTTOM_LEFT] = resources.getDrawable(R.drawable.bottom_left_pressed, null);
        mSelectedCropHandler[BOTTOM_RIGHT] = resources.getDrawable(R.drawable.bottom_right_pressed, null);
    }

    /**
     * Bottom band: y runs from marginIn above the bottom edge to marginOut below it. x runs from
     * marginOut right of the left edge to marginOut past the right edge.
     */
    private boolean isRectResizeBottom(MotionEvent event, float marginIn, float marginOut) {
        if (event.getX() > mRect.left + marginOut && event.getX() < mRect.right + marginOut &&
                event.getY() > mRect.bottom - marginIn && event.getY() < mRect.bottom + marginOut) {
            return true;
        }
        return false;
    }

    /**
     * Left band: x runs from marginOut outside to marginIn inside the left edge. y starts
     * marginOut below the top and runs to marginOut past the bottom.
     */
    private boolean isRectResizeLeft(MotionEvent event, float marginIn, float marginOut) {
        if (event.getX() > mRect.left - marginOut && event.getX() < mRect.left + marginIn &&
                event.getY() > mRect.top + marginOut && event.getY() < mRect.bottom + marginOut) {
            return true;
        }
        return false;
    }

    /**
     * Corner tests use a square of half-side margin centred on the corner point. The comparisons
     * are strict, so a point exactly on the square's border misses.
     */
    private boolean isRectResizeLeftBottom(MotionEvent event, float margin) {
        if (event.getX() > mRect.left - margin && event.getX() < mRect.left + margin &&
                event.getY() > mRect.bottom - margin && event.getY() < mRect.bottom + margin) {
            return true;
        }
        return false;
    }

    private boolean isRectResizeLeftTop(MotionEvent event, float margin) {
        if (event.getX() > mRect.left - margin && event.getX() < mRect.left + margin &&
                event.getY() > mRect.top - margin && event.getY() < mRect.top + margin) {
            return true;
        }
        return false;
    }

    /**
     * Right band: x runs from marginIn inside to marginOut outside the right edge, with the same
     * vertical span as the left band.
     */
    private boolean isRectResizeRight(MotionEvent event, float marginIn, float marginOut) {
        if (event.getX() > mRect.right - marginIn && event.getX() < mRect.right + marginOut &&
                event.getY() > mRect.top + marginOut && event.getY() < mRect.bottom + marginOut) {
            return true;
        }
        return false;
    }

    private boolean isRectResizeRightBottom(MotionEvent event, float margin) {
        if (event.getX() > mRect.right - margin && event.getX() < mRect.right + margin &&
                event.getY() > mRect.bottom - margin && event.getY() < mRect.bottom + margin) {
            return true;
        }
        return false;
    }

    private boolean isRectResizeRightTop(MotionEvent event, float margin) {
        if (event.getX() > mRect.right - margin && event.getX() < mRect.right + margin &&
                event.getY() > mRect.top - margin && event.getY() < mRect.top + margin) {
            return true;
        }
        return false;
    }

    /**
     * Top band: y runs from marginOut above to marginIn below the top edge, with the same
     * horizontal span as the bottom band.
     */
    private boolean isRectResizeTop(MotionEvent event, float marginIn, float marginOut) {
        if (event.getX() > mRect.left + marginOut && event.getX() < mRect.right + marginOut &&
                event.getY() > mRect.top - marginOut && event.getY() < mRect.top + marginIn) {
            return true;
        }
        return false;
    }

    /**
     * Moves the bottom edge by deltaY. If the pointer goes below the usable bottom (view height
     * minus padding and inset), mRect.bottom is pinned there and zoomOutImage gets a negative
     * offset, bottom - y. A true result returns without touching mTempCropRect. Otherwise the edge
     * is clamped to the image, then held at least mCropMinimumSize below top. Example: top 100,
     * minimum 80, new bottom 150 becomes 180.
     */
    private void moveBottom(float x, float y, float deltaX, float deltaY, RectF updateRect) {
        float newBottom = updateRect.bottom + deltaY;
        mPreviousX = x;
        mPreviousY = y;

        float bottom = getHeight() - mPadding.y - mScreenInsetRect.bottom;

        if (y > bottom) {
            newBottom = mRect.bottom = bottom;
            float offset = bottom - y;
            boolean adjustZoom = mCropUpdateInterface.zoomOutImage(CROP_RECT_RESIZE_BOTTOM, offset);
            if (adjustZoom) {
                return;
            }
        }
        if (newBottom > mImageBoundary.bottom) {
            newBottom = mImageBoundary.bottom;
        }

        if (newBottom - updateRect.top < mCropMinimumSize) {
            newBottom = updateRect.top + mCropMinimumSize;
        }
        mTempCropRect.set(updateRect.left, updateRect.top, updateRect.right, newBottom);
        // The listener receives the shared mTempCropRect object, not a copy.
        mAdjustCropListener.updateCropLayerViewRect(mTempCropRect);
    }

    /**
     * Same steps for the left edge. The zoom offset here is left - x, which is positive when the
     * pointer passes the usable left. Example: right 500, minimum 80, new left 450 becomes 420.
     */
    private void moveLeft(float x, float y, float deltaX, float deltaY, RectF updateRect) {
        float newLeft = updateRect.left + deltaX;
        mPreviousX = x;
        mPreviousY = y;

        float left = mPadding.x + mScreenInsetRect.left;
        if (x < left) {
            newLeft = mRect.left = left;
            float offset = left - x;
            boolean adjustZoom = mCropUpdateInterface.zoomOutImage(CROP_RECT_RESIZE_LEFT, offset);
            if (adjustZoom) {
                return;
            }
        }

        if (newLeft < mImageBoundary.left) {
            newLeft = mImageBoundary.left;
        }

        if (updateRect.right - newLeft < mCropMinimumSize) {
            newLeft = updateRect.right - mCropMinimumSize;
        }
        mTempCropRect.set(newLeft, updateRect.top, updateRect.right, updateRect.bottom);
        mAdjustCropListener.updateCropLayerViewRect(mTempCropRect);
    }

    /**
     * Right-edge counterpart. The offset right - x is negative when the pointer passes the usable
     * right.
     */
    private void moveRight(float x, float y, float deltaX, float deltaY, RectF updateRect) {
        float newRight = updateRect.right + deltaX;
        mPreviousX = x;
        mPreviousY = y;

        float right = getWidth() - mPadding.x - mScreenInsetRect.right;
        if (x > right) {
            newRight = mRect.right = right;
            float offset = right - x;
            boolean adjustZoom = mCropUpdateInterface.zoomOutImage(CROP_RECT_RESIZE_RIGHT, offset);
            if (adjustZoom) {
                return;
            }
        }

        if (newRight > mImageBoundary.right) {
            newRight = mImageBoundary.right;
        }

        if (newRight - updateRect.left < mCropMinimumSize) {
            newRight = updateRect.left + mCropMinimumSize;
        }
        mTempCropRect.set(updateRect.left, updateRect.top, newRight, updateRect.bottom);
        mAdjustCropListener.updateCropLayerViewRect(mTempCropRect);
    }

    /**
     * Top-edge counterpart. The offset top - y is positive when the pointer goes above the usable
     * top.
     */
    private void moveTop(float x, float y, float deltaX, float deltaY, RectF updateRect) {
        float newTop = updateRect.top + deltaY;
        mPreviousX = x;
        mPreviousY = y;

        float top = mPadding.y + mScreenInsetRect.top;
        if (y < top) {
            newTop = mRect.top = top;
            float offset = top - y;
            boolean adjustZoom = mCropUpdateInterface.zoomOutImage(CROP_RECT_RESIZE_TOP, offset);
            if (adjustZoom) {
                return;
            }
        }

        if (newTop < mImageBoundary.top) {
            newTop = mImageBoundary.top;
        }

        if (updateRect.bottom - newTop < mCropMinimumSize) {
            newTop = updateRect.bottom - mCropMinimumSize;
        }
        mTempCropRect.set(updateRect.left, newTop, updateRect.right, updateRect.bottom);
        mAdjustCropListener.updateCropLayerViewRect(mTempCropRect);
    }

    /**
     * The stack is always pushed. The helper is told of the operation only when shouldRecord is
     * set.
     */
    private void pushRedoState(UndoRedoStateClass undoRedoRect, boolean shouldRecord) {
        mCropRedoRect.push(undoRedoRect);
        if (shouldRecord) {
            mUndoRedoHelper.addOperation(2, 6);
        }
    }

    private void pushUndoState(UndoRedoStateClass undoRedoRect, int type, boolean shouldRecord) {
        mCropUndoRect.push(undoRedoRect);
        if (shouldRecord) {
            mUndoRedoHelper.addOperation(1, type);
        }
    }

    /**
     * Captures the live state: a copy of mRect plus the current image zoom and delta.
     */
    private void saveRedoState(boolean shouldRecord) {
        UndoRedoStateClass undoRedoRect = new UndoRedoStateClass();
        undoRedoRect.cropViewRect = new RectF(mRect);
        undoRedoRect.zoomRatio = mCropUpdateInterface.getImageZoom();
        undoRedoRect.deltaValue = mCropUpdateInterface.getSpenDelta();
        pushRedoState(undoRedoRect, shouldRecord);
    }

    /**
     * Type 5, the value processTouchUp passes, stores the touch-down snapshot. Any other type
     * stores the live state. mPreviousRect is stored by reference; touch down and
     * setInitialDataForUndo each replace it with a new object rather than changing it.
     */
    private void saveUndoState(int type, boolean shouldRecord) {
        UndoRedoStateClass undoRedoRect = new UndoRedoStateClass();
        boolean isUndo = (type == 5);
        undoRedoRect.cropViewRect = isUndo ? mPreviousRect : new RectF(mRect);
        undoRedoRect.zoomRatio = isUndo ? mPreviousImageZoom : mCropUpdateInterface.getImageZoom();
        undoRedoRect.deltaValue = isUndo ? mPreviousSpenDelta : mCropUpdateInterface.getSpenDelta();
        pushUndoState(undoRedoRect, type, shouldRecord);
    }

    /**
     * Updates the flag, the outline colour and the host together, so they cannot disagree.
     */
    private void setCropBoundaryStateSelected(boolean mIsTouchDown) {
        mIsStateSelected = mIsTouchDown;
        updateSelectedColor(mIsTouchDown);
        mCropUpdateInterface.onCropSelected(mIsTouchDown);
    }

    /**
     * Passes the target rect grown by the handler width on every side to ViewHelper. Unlike
     * updateExcludeRect, it does not reset earlier rects first.
     */
    private void setExcludeRect(RectF newRect) {
        int margin = mHandlerWidth;
        Rect systemGestureRect = new Rect((int) newRect.left - margin,
                (int) newRect.top - margin,
                (int) newRect.right + margin,
                (int) newRect.bottom + margin);
        ViewHelper.setSystemGestureExclusionRect(this, systemGestureRect);
    }

    /**
     * Finds the usable area as the view minus padding on both sides and minus the insets. The side
     * whose ratio (rect size / usable size) is larger fills. If filling would push zoom above
     * mMaxZoom, that side is shrunk so the final zoom equals mMaxZoom. It returns after
     * resetNewConfig when the view has no width yet.
     */
    private void translateAndScaleToCentre(float zoomValue) {
        mCropUpdateInterface.resetNewConfig();
        if (getWidth() <= 0) {
            return;
        }
        float width = getWidth() - 2 * mPadding.x - mScreenInsetRect.left - mScreenInsetRect.right;
        float height = getHeight() - 2 * mPadding.y - mScreenInsetRect.top - mScreenInsetRect.bottom;

        RectF originalCropRect = new RectF(mRect);

        // Example: usable 1000x1800, rect 400x300, zoom 1, max 2. Ratios are 0.17 and 0.4, so
        // width limits; 1000 / 400 = 2.5 exceeds 2, so width becomes 400 * 2 / 1 = 800.
        if ((originalCropRect.height() / height) > (originalCropRect.width() / width)) {
            float zoomPostIncrease = (height / originalCropRect.height()) * zoomValue;
            if (zoomPostIncrease > mMaxZoom) {
                height = (originalCropRect.height() * mMaxZoom) / zoomValue;
            }
        } else {
            float zoomPostIncrease = (width / originalCropRect.width()) * zoomValue;
            if (zoomPostIncrease > mMaxZoom) {
                width = (originalCropRect.width() * mMaxZoom) / zoomValue;
            }
        }

        RectF newRect;
        int fitType;
        // Clamping raises the limiting side's ratio, so this picks the same branch as above. In
        // the example, 300 / (400 / 800) gives a new height of 600, centred in the usable height.
        if ((originalCropRect.height() / height) > (originalCropRect.width() / width)) {
            // The other side keeps the rect's aspect ratio but never drops below mCropMinimumSize.
            float newWidth = Math.max((originalCropRect.width() / (originalCropRect.height() / height)), mCropMinimumSize);
            float left = ((width - newWidth) / 2) + mPadding.x + mScreenInsetRect.left;
            float top = (getHeight() - height + mScreenInsetRect.top - mScreenInsetRect.bottom) / 2;
            newRect = new RectF(left, top, left + newWidth, top + height);

            fitType = FIT_VERTICAL;
        } else {
            float newHeight = Math.max((originalCropRect.height() / (originalCropRect.width() / width)), mCropMinimumSize);
            float left = (getWidth() - width + mScreenInsetRect.left - mScreenInsetRect.right) / 2;
            float top = ((height - newHeight) / 2) + mPadding.y + mScreenInsetRect.top;
            newRect = new RectF(left, top, left + width, top + newHeight);
            fitType = FIT_HORIZONTAL;
        }

        // Space left between the target rect and the view edges. The host margin becomes the
        // larger of this and its saved margin on each axis.
        float screenToImageRightMarginOffset = (getWidth() - newRect.width()) / 2;
        float screenToImageBottomMarginOffset = (getHeight() - newRect.height()) / 2;

        PointF savedSpenMargin = mCropUpdateInterface.getSpenMargin();
        float spenMarginOffsetX = savedSpenMargin.x > screenToImageRightMarginOffset ?
                savedSpenMargin.x : screenToImageRightMarginOffset;
        float spenMarginOffsetY = savedSpenMargin.y > screenToImageBottomMarginOffset ?
                savedSpenMargin.y : screenToImageBottomMarginOffset;

        mCropUpdateInterface.setSpenMargin(spenMarginOffsetX, spenMarginOffsetY);
        // The exclusion area is set for the target, while the animation starts from the current
        // rect.
        setExcludeRect(newRect);
        animateRectUpdate(originalCropRect, newRect, fitType, zoomValue);
    }

    /**
     * Moves rect inside mImageBoundary without changing its size. A rect larger than the boundary
     * on an axis is clipped to it on that axis instead. Example: boundary 0..1000, rect 950..1150
     * becomes 800..1000.
     */
    private void updateBoundary(RectF rect) {
        float rectWidth = rect.width();
        float rectHeight = rect.height();
        // update rect to be within image boundaries
        if (rectWidth > mImageBoundary.width()) {
            rect.left = mImageBoundary.left;
            rect.right = mImageBoundary.right;
        } else if (rect.left < mImageBoundary.left) {
            rect.left = mImageBoundary.left;
            rect.right = mImageBoundary.left + rectWidth;
        } else if (rect.right > mImageBoundary.right) {
            rect.right = mImageBoundary.right;
            rect.left = mImageBoundary.right - rectWidth;
        }

        if (rectHeight > mImageBoundary.height()) {
            rect.top = mImageBoundary.top;
            rect.bottom = mImageBoundary.bottom;
        } else if (rect.top < mImageBoundary.top) {
            rect.top = mImageBoundary.top;
            rect.bottom = mImageBoundary.top + rectHeight;
        } else if (rect.bottom > mImageBoundary.bottom) {
            rect.bottom = mImageBoundary.bottom;
            rect.top = mImageBoundary.bottom - rectHeight;
        }
    }

    /**
     * Below twice the default width, handlers take half the rect width, but no less than 40% of
     * the default. Example: default 60, width 80 gives 40; width 30 gives max(24, 15) = 24. Height
     * also follows the width. Defaults return once the width reaches twice the default.
     */
    private void updateHandlerSize(float rectWidth) {
        if (rectWidth < mHandlerDefaultWidth * 2) {
            float expectedWidth = (float) rectWidth / 2;
            mHandlerWidth = (int) (Math.max((mHandlerDefaultWidth * 0.4f), expectedWidth));
            mHandlerHeight = (int) (Math.max((mHandlerDefaultHeight * 0.4f), expectedWidth));
        } else {
            if (mHandlerWidth < mHandlerDefaultWidth) {
                mHandlerWidth = mHandlerDefaultWidth;
                mHandlerHeight = mHandlerDefaultHeight;
            }
        }
    }

    /**
     * Grows a too-small side equally both ways to mCropMinimumSize. Only when both sides would
     * cross the boundary is it centred on the boundary instead. Example: minimum 100, rect
     * 200..240 becomes 170..270. The result is not clamped to the boundary.
     */
    private void updateMinimumRect(RectF rect) {

        // if updated width is less than minimum
        if (rect.width() < mCropMinimumSize) {
            float newLeft = rect.left - ((mCropMinimumSize - rect.width()) / 2);
            float newRight = rect.right + ((mCropMinimumSize - rect.width()) / 2);
            if (newLeft < mImageBoundary.left && newRight > mImageBoundary.right) {
                rect.left = mImageBoundary.centerX() - (mCropMinimumSize / 2);
                rect.right = rect.left + mCropMinimumSize;
            } else {
                rect.left = newLeft;
                rect.right = newRight;
            }
        }

        // if updated height is less than minimum

        if (rect.height() < mCropMinimumSize) {
            float newTop = rect.top - ((mCropMinimumSize - rect.height()) / 2);
            float newBottom = rect.bottom + ((mCropMinimumSize - rect.height()) / 2);

            if (newTop < mImageBoundary.top && newBottom > mImageBoundary.bottom) {
                rect.top = mImageBoundary.centerY() - (mCropMinimumSize / 2);
                rect.bottom = rect.top + mCropMinimumSize;
            } else {
                rect.top = newTop;
                rect.bottom = newBottom;
            }
        }
    }

    private void updateSelectedColor(boolean mIsSelected) {
        mCornerPaint.setColor(mIsSelected ? mCropBoundarySelectedColor : mCropBoundaryColor);
    }

    public void clearRedoStack() {
        if (mCropRedoRect != null) {
            mCropRedoRect.clear();
        }
    }

    /**
     * The stacks exist only after init, hence the null checks.
     */
    public void clearUndoRedoStack() {
        if (mCropUndoRect != null) {
            mCropUndoRect.clear();
        }
        if (mCropRedoRect != null) {
            mCropRedoRect.clear();
        }
    }

    public void clearUndoStack() {
        if (mCropUndoRect != null) {
            mCropUndoRect.clear();
        }
    }

    /**
     * Stops a running recentre animation, so no further frames call the host.
     */
    public void destroy() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    /**
     * Twice the overhang each corner drawable extends beyond one side of the rect, using the same
     * sum as drawHandlers.
     */
    public int geHandlerWidth() {
        int innerStrokeWidth = getResources().getDimensionPixelSize(R.dimen.crop_paint_line_inner_width);
        int outerStrokeWidth = innerStrokeWidth + getResources().getDimensionPixelSize(R.dimen.crop_paint_line_width);
        int cropHandlerWidth = getResources().getDimensionPixelSize(R.dimen.crop_handler_line_width);
        return (outerStrokeWidth + cropHandlerWidth) * 2;
    }

    /**
     * Returns the live boundary object; changes to it affect this view.
     */
    public RectF getCropBoundary() {
        return mImageBoundary;
    }

    /**
     * Creates an empty rect on demand. After this, isReady reports true even if init has not run.
     */
    public RectF getRect() {
        if (mRect == null) {
            mRect = new RectF();
        }
        return mRect;
    }

    public RectF getTempCropRect() {
        return mTempCropRect;
    }

    /**
     * Tests corners before edges, so a point in both resolves to the corner. Finger input uses the
     * handler width for corners and a resource margin outside edges. Stylus input uses 40 outside
     * edges and corners with the pen inner margin. Mouse input uses 5 for everything. A point that
     * hits nothing yields CROP_RECT_NONE.
     */
    public int getTouchLocation(MotionEvent ev) {
        float marginIn = FINGER_TOUCH_MARGIN_IN;
        float penMarginIn = PEN_TOUCH_MARGIN_IN;

        // smaller inner margins for a small crop rect
        if (mRect.width() <= (mCropMinimumSize + PEN_TOUCH_MARGIN_OUT) || mRect.height() <= (mCropMinimumSize + PEN_TOUCH_MARGIN_OUT)) {
            marginIn = FINGER_TOUCH_MARGIN_IN / 3;
            penMarginIn = PEN_TOUCH_MARGIN_IN / 3;
        }

        // Finger outer edge margin; it is replaced below for pen and mouse.
        float margin = getResources().getDimension(R.dimen.crop_finger_touch_margin);

        float LEFTTOPRESIZEMARGIN = PEN_TOUCH_MARGIN_OUT;
        float RIGHTTOPRESIZEMARGIN = PEN_TOUCH_MARGIN_OUT;
        float RIGHTBOTTOMRESIZEMARGIN = PEN_TOUCH_MARGIN_OUT;
        float LEFTBOTTOMRESIZEMARGIN = PEN_TOUCH_MARGIN_OUT;

        if (ev.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS) {
            marginIn = penMarginIn;
            margin = PEN_TOUCH_MARGIN_OUT;
        } else if (ev.getToolType(0) == MotionEvent.TOOL_TYPE_MOUSE) {
            LEFTTOPRESIZEMARGIN = MOUSE_TOUCH_MARGIN;
            RIGHTTOPRESIZEMARGIN = MOUSE_TOUCH_MARGIN;
            RIGHTBOTTOMRESIZEMARGIN = MOUSE_TOUCH_MARGIN;
            LEFTBOTTOMRESIZEMARGIN = MOUSE_TOUCH_MARGIN;
            margin = MOUSE_TOUCH_MARGIN;
            marginIn = MOUSE_TOUCH_MARGIN;
        } else {
            LEFTTOPRESIZEMARGIN = mHandlerWidth;
            RIGHTTOPRESIZEMARGIN = mHandlerWidth;
            RIGHTBOTTOMRESIZEMARGIN = mHandlerWidth;
            LEFTBOTTOMRESIZEMARGIN = mHandlerWidth;
        }

        if (isRectResizeLeftTop(ev, LEFTTOPRESIZEMARGIN)) {
            return CROP_RECT_RESIZE_LEFT_TOP;
        } else if (isRectResizeRightTop(ev, RIGHTTOPRESIZEMARGIN)) {
            return CROP_RECT_RESIZE_RIGHT_TOP;
        } else if (isRectResizeRightBottom(ev, RIGHTBOTTOMRESIZEMARGIN)) {
            return CROP_RECT_RESIZE_RIGHT_BOTTOM;
        } else if (isRectResizeLeftBottom(ev, LEFTBOTTOMRESIZEMARGIN)) {
            return CROP_RECT_RESIZE_LEFT_BOTTOM;
        } else if (isRectResizeLeft(ev, marginIn, margin)) {
            return CROP_RECT_RESIZE_LEFT;
        } else if (isRectResizeTop(ev, marginIn, margin)) {
            return CROP_RECT_RESIZE_TOP;
        } else if (isRectResizeRight(ev, marginIn, margin)) {
            return CROP_RECT_RESIZE_RIGHT;
        } else if (isRectResizeBottom(ev, marginIn, margin)) {
            return CROP_RECT_RESIZE_BOTTOM;
        }
        return CROP_RECT_NONE;
    }

    /**
     * Sets up everything later calls depend on: interfaces, paints, colours, drawables, empty
     * rects and both stacks.
     */
    public void init(CropUpdateInterface cropUpdateInterface, UndoRedoHelper undoRedoHelper, AdjustCropHandlerInterface listener, float maxZoom) {
        mCropUpdateInterface = cropUpdateInterface;
        mMaxZoom = maxZoom;
        this.mUndoRedoHelper = undoRedoHelper;
        mAdjustCropListener = listener;

        initCropHandlerDrawable();
        mOuterStrokeWidth = getResources().getDimensionPixelSize(R.dimen.crop_paint_line_width);

        mCropBoundaryColor = getResources().getColor(R.color.crop_corner_line_color, null);
        mCropBoundarySelectedColor = getResources().getColor(R.color.crop_corner_line_color_selected, null);
        // Setting up paint for crop view
        mCornerPaint = new Paint();
        mCornerPaint.setColor(mCropBoundaryColor);
        mCornerPaint.setStrokeWidth(mOuterStrokeWidth);
        mCornerPaint.setAntiAlias(true);
        mCornerPaint.setStyle(Paint.Style.STROKE);

        mCornerInnerPaint = new Paint();
        mCornerInnerPaint.setColor(getResources().getColor(R.color.crop_corner_inner_stroke_color, null));
        mCornerInnerPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.crop_paint_line_inner_width));
        mCornerInnerPaint.setAntiAlias(true);
        mCornerInnerPaint.setStyle(Paint.Style.STROKE);

        mRect = new RectF();
        // initRect may lower this later.
        mCropMinimumSize = getResources().getDimension(R.dimen.crop_minimum_size);
        mImageBoundary = new RectF();
        mPreviousRect = new RectF();
        mCropUndoRect = new ArrayDeque<>();
        mCropRedoRect = new ArrayDeque<>();
        mCropUndoRect.clear();
        mCropRedoRect.clear();
        // Padding is read here and again only in onConfigChanged.
        mPadding = mCropUpdateInterface.getViewPadding();
        mTempCropRect = new RectF();
    }

    /**
     * After setting the rect, lowers mCropMinimumSize to its width when the width is smaller.
     * Example: minimum 100 and width 60 give 60. Height is not considered.
     */
    public void initRect(float left, float top, float right, float bottom) {
        setRect(true, left, top, right, bottom, INVALID);

        if (mCropMinimumSize > (right - left))
            mCropMinimumSize = (right - left);
    }

    /**
     * For a long shot, the start rect is the image boundary minus the system bars, and the
     * listener is told. Otherwise the current rect is pushed inside the boundary and grown to the
     * minimum. Either way setRect then clamps it and the exclusion area follows.
     */
    public void initStartCropRect(boolean smartCrop, boolean isLongShot) {
        RectF rect = new RectF(mRect);
        Context context = getContext();

        mScreenInsetRect = mCropUpdateInterface.getViewInset();

        if (isLongShot) {
            float zoom = mCropUpdateInterface.getImageZoom();
            // Bar heights are set to zero in the fields themselves, so later calls also see zero
            // until the setters run again.
            if (DeviceUtils.isOneHandOperationMode(context) || smartCrop || DeviceUtils.isHideStatusNavigationBarEnabled(context)) {
                mStatusBarHeight = 0;
                mNavigationBarHeight = 0;
            }
            // Bar sizes are multiplied by the image zoom to get view pixels, then truncated to
            // int.
            excludeStatusAndNavigation(rect, (int) (mStatusBarHeight * zoom), (int) (mNavigationBarHeight * zoom), (int) (mLetterBoxWidth * zoom));
            mCropUpdateInterface.onCropRectUpdate(rect);

            // The event label depends on which bar heights remain non-zero after the zeroing
            // above.
            if (!isSALoggingSent) {
                if (mStatusBarHeight > 0 && mNavigationBarHeight > 0) {
                    SamsungAnalyticsUtils.sendAutoCropEventLog("Indicator and Navigation");
                } else if (mStatusBarHeight > 0) {
                    SamsungAnalyticsUtils.sendAutoCropEventLog("Indicator");
                } else if (mNavigationBarHeight > 0) {
                    SamsungAnalyticsUtils.sendAutoCropEventLog("Navigation");
                } else {
                    SamsungAnalyticsUtils.sendAutoCropEventLog("None");
                }
                isSALoggingSent = true;
            }
        } else {
            updateBoundary(rect);
            updateMinimumRect(rect);
            if (!isSALoggingSent) {
                SamsungAnalyticsUtils.sendAutoCropEventLog("None");
                isSALoggingSent = true;
            }
        }

        setRect(true, rect.left, rect.top, rect.right, rect.bottom, INVALID);
        setExcludeRect(mRect);
    }

    public boolean isReady() {
        return (mRect != null);
    }

    public boolean isRedoable() {
        return (mCropRedoRect != null && !mCropRedoRect.isEmpty());
    }

    /**
     * Tests the undo stack for emptiness after a null check on the redo stack.
     */
    public boolean isUndoable() {
        return (mCropRedoRect != null && !mCropUndoRect.isEmpty());
    }

    /**
     * Refreshes padding only; insets are refreshed in initStartCropRect.
     */
    public void onConfigChanged() {
        mPadding = mCropUpdateInterface.getViewPadding();
    }

    /**
     * clipOutRect limits the fill to the area outside mRect, and save/restore lifts that clip
     * before the outline and handlers are drawn. super.onDraw runs last, so any drawable set on
     * this view paints over the overlay.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (mRect != null) {
            canvas.save();
            canvas.clipOutRect(mRect);
            int colorID = mIsStateSelected ? R.color.crop_view_handler_press_background_color : R.color.crop_view_handler_release_background_color;
            canvas.drawColor(getResources().getColor(colorID, null));
            canvas.restore();
            drawOutLine(canvas);
            drawHandlers(canvas);
        }
        super.onDraw(canvas);
    }

    /**
     * Only a mouse over a ready rect gets a custom icon. The same hit tests with the mouse margin
     * are checked, corners first. Opposite corners share a diagonal arrow.
     */
    @Override
    public PointerIcon onResolvePointerIcon(MotionEvent event, int pointerIndex) {
        int pointerType;

        if (mRect != null && event.getToolType(pointerIndex) == MotionEvent.TOOL_TYPE_MOUSE) {
            if (isRectResizeLeftTop(event, MOUSE_TOUCH_MARGIN) || isRectResizeRightBottom(event, MOUSE_TOUCH_MARGIN)) {
                pointerType = PointerIcon.TYPE_TOP_LEFT_DIAGONAL_DOUBLE_ARROW;
            } else if (isRectResizeRightTop(event, MOUSE_TOUCH_MARGIN) || isRectResizeLeftBottom(event, MOUSE_TOUCH_MARGIN)) {
                pointerType = PointerIcon.TYPE_TOP_RIGHT_DIAGONAL_DOUBLE_ARROW;
            } else if (isRectResizeLeft(event, MOUSE_TOUCH_MARGIN, MOUSE_TOUCH_MARGIN) || isRectResizeRight(event, MOUSE_TOUCH_MARGIN, MOUSE_TOUCH_MARGIN)) {
                pointerType = PointerIcon.TYPE_HORIZONTAL_DOUBLE_ARROW;
            } else if (isRectResizeTop(event, MOUSE_TOUCH_MARGIN, MOUSE_TOUCH_MARGIN) || isRectResizeBottom(event, MOUSE_TOUCH_MARGIN, MOUSE_TOUCH_MARGIN)) {
                pointerType = PointerIcon.TYPE_VERTICAL_DOUBLE_ARROW;
            } else {
                pointerType = PointerIcon.TYPE_DEFAULT;
            }
            return PointerIcon.getSystemIcon(getContext(), pointerType);
        }
        return super.onResolvePointerIcon(event, pointerIndex);
    }

    /**
     * A down is always forwarded. Later events are forwarded only while a drag is selected;
     * otherwise && short-circuits and false is returned without calling cropTouchEvent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int maskedAction = event.getAction() & MotionEvent.ACTION_MASK;
        return ((maskedAction == MotionEvent.ACTION_DOWN) || mIsStateSelected) && cropTouchEvent(event);
    }

    /**
     * Drops a crop drag in progress, so the next touch must start a new one.
     */
    public void clearState() {
        mCropRectMode = CROP_RECT_NONE;
        setCropBoundaryStateSelected(false);
    }

    /**
     * This view drags its rect only from touch events; it has no mode in which a long hover drags
     * it on its own.
     */
    public boolean longHoverDragAutoMode() {
        return false;
    }

    /**
     * Keeps the rect on the same part of the image while the image zooms: each step maps it back
     * through the last zoom and delta seen (kept from the previous zoom's end) and out through the
     * new ones.
     */
    public void zoom(float zoom) {
        PointF delta = mCropUpdateInterface.getSpenDelta();
        if (mZoomPreviousDelta != null && mZoomPreviousScale > 0) {
            // Example: previous scale 2, new scale 3, previous delta x 10, new delta x 5, left 110
            // gives (110 - 10) * 1.5 + 5 = 155. The first call after a reset only stores the
            // baseline.
            float ratio = zoom / mZoomPreviousScale;
            mRect.set((mRect.left - mZoomPreviousDelta.x) * ratio + delta.x,
                    (mRect.top - mZoomPreviousDelta.y) * ratio + delta.y,
                    (mRect.right - mZoomPreviousDelta.x) * ratio + delta.x,
                    (mRect.bottom - mZoomPreviousDelta.y) * ratio + delta.y);
            invalidate();
        }
        mZoomPreviousScale = zoom;
        mZoomPreviousDelta = new PointF(delta.x, delta.y);
    }

    /**
     * Resets the zoom baseline to the host's final zoom and delta, so the next zoom() maps from
     * here. It then refreshes the exclusion area and tells the listener.
     */
    public void zoomEnd() {
        PointF delta = mCropUpdateInterface.getSpenDelta();
        mZoomPreviousScale = mCropUpdateInterface.getImageZoom();
        mZoomPreviousDelta = new PointF(delta.x, delta.y);
        updateExcludeRect(mRect);
        mCropUpdateInterface.onCropRectUpdate(mRect);
    }

    /**
     * Pushes the touch-down snapshot as an undo entry and records it.
     */
    public void processTouchUp() {
        saveUndoState(5, true);
    }

    /**
     * Stores a copy of the boundary and then shrinks mRect to its overlap with it.
     */
    public void setCropBoundary(RectF rect) {
        mImageBoundary.set(rect);
        updateRectBounds(rect);
    }

    /**
     * Seeds the snapshot that the next processTouchUp pushes, for changes not begun by a touch
     * down.
     */
    public void setInitialDataForUndo() {
        mPreviousRect = new RectF(mRect);
        mPreviousImageZoom = mCropUpdateInterface.getImageZoom();
        mPreviousSpenDelta = mCropUpdateInterface.getSpenDelta();
    }

    public void setLetterBoxWidth(int letterBoxWidth) {
        mLetterBoxWidth = letterBoxWidth;
    }

    public void setNavigationBarHeight(int navbarHeight) {
        mNavigationBarHeight = navbarHeight;
    }

    public void setNavigationBarLocation(int location) {
        mNavigationBarLocation = location;
    }

    /**
     * With isNoAnimation false, this only schedules a redraw. Otherwise edges are clamped to the
     * padded view; example: padding 20, width 1080, right 1100 becomes 1060. An empty or inverted
     * result leaves mRect unchanged, but the intersect and handler sizing still run.
     */
    public void setRect(boolean isNoAnimation, float left, float top, float right, float bottom, int flag) {
        if (isNoAnimation) {
            if (left < mPadding.x) left = mPadding.x;
            if (right > getWidth() - mPadding.x) right = getWidth() - mPadding.x;

            if (top < mPadding.y) top = mPadding.y;
            if (bottom > getHeight() - mPadding.y) bottom = getHeight() - mPadding.y;

            if (right > left && bottom > top) {
                mRect.set(left, top, right, bottom);
            }
            if (flag != FLAG_SKIP_INTERSECT) {
                // RectF.intersect leaves mRect unchanged when the two rects do not overlap.
                mRect.intersect(mImageBoundary);
            }
            updateHandlerSize(mRect.width());
        }
        // postInvalidate may be called off the UI thread, which the animator callbacks and
        // external callers rely on.
        postInvalidate();
    }

    public void setScreenshotRotation(int rotation) {
        mScreenshotRotation = rotation;
    }

    public void setStatusBarHeight(int statusBarHeight) {
        mStatusBarHeight = statusBarHeight;
    }

    /**
     * Copies the values into the existing working rect rather than replacing it.
     */
    public void setTempCropRect(RectF updateRect) {
        mTempCropRect.set(updateRect);
    }

    public void translateAndZoomAfterHeroSelect() {
        translateAndScaleToCentre(mCropUpdateInterface.getImageZoom());
    }

    /**
     * Clears earlier exclusion rects before adding the rect grown by the handler width, so only
     * this one remains.
     */
    public void updateExcludeRect(RectF newRect) {
        int margin = mHandlerWidth;
        Rect systemGestureRect = new Rect((int) newRect.left - margin,
                (int) newRect.top - margin,
                (int) newRect.right + margin,
                (int) newRect.bottom + margin);
        ViewHelper.resetSystemGestureExclusionRects(this);
        ViewHelper.setSystemGestureExclusionRect(this, systemGestureRect);
    }

    /**
     * Shrinks mRect to its overlap with rectF; no overlap leaves it as it is.
     */
    public void updateRectBounds(RectF rectF) {
        mRect.intersect(rectF);
        postInvalidate();
    }

    /**
     * One undo or redo entry: crop rect, image zoom and delta, restored together by
     * applyUndoRedoOnView.
     */
    public static class UndoRedoStateClass {
        RectF cropViewRect;
        float zoomRatio;
        PointF deltaValue;
    }

    /**
     * Host side of the crop view. It supplies zoom, delta, margin, inset and padding, and receives
     * rect changes, selection and zoom requests.
     */
    public interface CropUpdateInterface {
        float getImageZoom();

        PointF getSpenDelta();

        PointF getSpenMargin();

        Rect getViewInset();

        Point getViewPadding();

        void onCropRectAnimateUpdate(RectF rectOld, RectF rectNew, float zoomRatio);

        void onCropRectUpdate(RectF cropViewRect);

        void onCropSelected(boolean val);

        void resetNewConfig();

        void setImageZoom(float zoomValue);

        void setSpenDelta(PointF deltaValue);

        void setSpenMargin(float offsetX, float offsetY);

        void setSpenMargin(RectF updateRect);

        /**
         * A true result makes the calling move helper return before updating mTempCropRect. The
         * offset is positive for left and top, negative for right and bottom.
         */
        boolean zoomOutImage(int rectMode, float offset);
    }
}
