/*
 * Draws a crop overlay on an ImageView and classifies touches against it. One RectF holds the crop
 * bounds. Drawing dims everything outside that rectangle, draws a three-by-three grid with an
 * offset shadow, and draws four corner handles. getTouchLocation maps a touch to a move, edge or
 * corner code using a margin that depends on the tool type. Call init first to create the
 * rectangle and read the handle size. Call setRect before the first draw, because the handle
 * drawables are loaded only there.
 */
package com.samsung.android.app.flashannotate.imagecropper;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.samsung.android.app.smartcapture.R;

/**
 * The class performs Crop Layer functionalities
 */
public class CropLayerView extends ImageView {
    private static final String TAG = CropLayerView.class.getSimpleName();

    /**
     * Passed as a pressedId, this value matches no corner case in setCropHandlerDrawable, so all
     * four handles are drawn unpressed.
     */
    public static final int INVALID = -1;
    public static final int CROP_RECT_NONE = 0;
    /**
     * Codes returned by getTouchLocation; CROP_RECT_NONE (0) is what it returns when no zone is
     * hit.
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
     * Corner ids accepted as pressedId by setRect; each selects which handle gets its pressed
     * drawable.
     */
    public static final int LEFT_TOP = 0;
    public static final int RIGHT_TOP = 1;
    public static final int RIGHT_BOTTOM = 2;
    public static final int LEFT_BOTTOM = 3;

    /**
     * Half-width, in pixels, of each touch zone: a stylus gets a narrower zone than a finger.
     */
    private final float PEN_TOUCH_MARGIN = 30f;
    private final float FINGER_TOUCH_MARGIN = 80f;

    /**
     * The crop bounds in view coordinates, shared by drawing, hit testing and the setters; it
     * stays null until init or getRect creates it.
     */
    private RectF mRect;
    /**
     * Handle size, taken once in init from the unpressed left-top bitmap and used to size all four
     * handles.
     */
    private float mHandlerWidth;
    private float mHandlerHeight;
    /**
     * Handle drawables, reloaded on every setRect call; they stay null until the first call.
     */
    private Drawable mCropHandlerLeftTop;
    private Drawable mCropHandlerRightTop;
    private Drawable mCropHandlerRightBottom;
    private Drawable mCropHandlerLeftBottom;

    public CropLayerView(Context context) {
        super(context);
    }

    public CropLayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Method performs Initialization of Crop Layer View
     *
     * @param context  Application Context
     * @param activity Activity context
     */
    public void init(Context context, Activity activity) {
        Resources res = context.getResources();
        // The casts assume the resource decodes to a BitmapDrawable; any other drawable type
        // throws ClassCastException here.
        mHandlerWidth = ((BitmapDrawable) res.getDrawable(R.drawable.crop_handler_black_01)).getBitmap().getWidth();
        mHandlerHeight = ((BitmapDrawable) res.getDrawable(R.drawable.crop_handler_black_01)).getBitmap().getHeight();
        mRect = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mRect != null) {
            // The save/restore pair limits the DIFFERENCE clip to the dimming fill, so the grid
            // and handles drawn afterwards are not clipped away at the crop edge.
            canvas.save();
            canvas.clipRect(mRect, Region.Op.DIFFERENCE);
            // With the crop rectangle cut out of the clip, this fill dims only the area outside
            // the crop.
            canvas.drawColor(getResources().getColor(R.color.crop_dim_color));

            canvas.restore();
            drawLine(canvas);

            // Each handle is pushed outward by lineWidth plus cropHandlerLineWidth so it sits over
            // the corner of the line. For example, with widths 2 and 3, a 40-pixel handle and
            // mRect.left 100, the left-top handle spans x 95 to 135. The right-side handles mirror
            // this, so their outer edge is at mRect.right + 5. The int casts truncate.
            float lineWidth = getResources().getDimensionPixelSize(R.dimen.crop_line_width);
            float cropHandlerLineWidth = getResources().getDimensionPixelSize(R.dimen.crop_handler_line_width);

            mCropHandlerLeftTop.setBounds((int) (mRect.left - lineWidth - cropHandlerLineWidth),
                    (int) (mRect.top - cropHandlerLineWidth - lineWidth),
                    (int) (mRect.left - cropHandlerLineWidth + mHandlerWidth - lineWidth),
                    (int) (mRect.top - cropHandlerLineWidth + mHandlerHeight - lineWidth));
            mCropHandlerLeftTop.draw(canvas);
            mCropHandlerRightTop.setBounds((int) (mRect.right + cropHandlerLineWidth - mHandlerWidth + lineWidth),
                    (int) (mRect.top - cropHandlerLineWidth - lineWidth),
                    (int) (mRect.right + cropHandlerLineWidth + lineWidth),
                    (int) (mRect.top - cropHandlerLineWidth + mHandlerHeight - lineWidth));
            mCropHandlerRightTop.draw(canvas);

            mCropHandlerRightBottom.setBounds((int) (mRect.right + cropHandlerLineWidth - mHandlerWidth + lineWidth),
                    (int) (mRect.bottom + cropHandlerLineWidth - mHandlerHeight + lineWidth),
                    (int) (mRect.right + cropHandlerLineWidth + lineWidth),
                    (int) (mRect.bottom + cropHandlerLineWidth + lineWidth));
            mCropHandlerRightBottom.draw(canvas);

            mCropHandlerLeftBottom.setBounds((int) (mRect.left - cropHandlerLineWidth - lineWidth),
                    (int) (mRect.bottom + cropHandlerLineWidth - mHandlerHeight + lineWidth),
                    (int) (mRect.left - cropHandlerLineWidth + mHandlerWidth - lineWidth),
                    (int) (mRect.bottom + cropHandlerLineWidth + lineWidth));
            mCropHandlerLeftBottom.draw(canvas);
        }
        // The ImageView's own drawable is drawn last, on top of the overlay.
        super.onDraw(canvas);
    }

    /**
     * Draws the crop border and two interior lines in each direction, splitting the rectangle into
     * thirds. For example, left 0 and width 300 give vertical lines at x 0, 100, 200 and 300.
     */
    private void drawLine(Canvas canvas) {

        float widthDivider = mRect.width() / 3;
        float heightDivider = mRect.height() / 3;
        // drawLines reads each group of four floats as one segment (x0, y0, x1, y1); this array
        // holds the four vertical segments.
        float[] dashedLineTemp = {
                mRect.left, mRect.top, mRect.left, mRect.bottom,
                mRect.left + widthDivider, mRect.top, mRect.left + widthDivider, mRect.bottom,
                mRect.left + widthDivider * 2, mRect.top, mRect.left + widthDivider * 2, mRect.bottom,
                mRect.right, mRect.top, mRect.right, mRect.bottom,
        };
        // These are the four horizontal segments: top, one third, two thirds and bottom.
        float[] lines = {
                mRect.left, mRect.top, mRect.right, mRect.top,
                mRect.left, mRect.top + heightDivider, mRect.right, mRect.top + heightDivider,
                mRect.left, mRect.top + heightDivider * 2, mRect.right, mRect.top + heightDivider * 2,
                mRect.left, mRect.bottom, mRect.right, mRect.bottom
        };

        float cropLineShadow = getResources().getDimensionPixelSize(R.dimen.crop_shadow_size);
        // The shadow copies shift every coordinate by crop_shadow_size on both axes, giving a
        // diagonal offset down and to the right.
        float[] dashedLineShadow = {
                dashedLineTemp[0] + cropLineShadow, dashedLineTemp[1] + cropLineShadow, dashedLineTemp[2] + cropLineShadow, dashedLineTemp[3] + cropLineShadow,
                dashedLineTemp[4] + cropLineShadow, dashedLineTemp[5] + cropLineShadow, dashedLineTemp[6] + cropLineShadow, dashedLineTemp[7] + cropLineShadow,
                dashedLineTemp[8] + cropLineShadow, dashedLineTemp[9] + cropLineShadow, dashedLineTemp[10] + cropLineShadow, dashedLineTemp[11] + cropLineShadow,
                dashedLineTemp[12] + cropLineShadow, dashedLineTemp[13] + cropLineShadow, dashedLineTemp[14] + cropLineShadow, dashedLineTemp[15] + cropLineShadow
        };

        float[] linesShadow = {
                lines[0] + cropLineShadow, lines[1] + cropLineShadow, lines[2] + cropLineShadow, lines[3] + cropLineShadow,
                lines[4] + cropLineShadow, lines[5] + cropLineShadow, lines[6] + cropLineShadow, lines[7] + cropLineShadow,
                lines[8] + cropLineShadow, lines[9] + cropLineShadow, lines[10] + cropLineShadow, lines[11] + cropLineShadow,
                lines[12] + cropLineShadow, lines[13] + cropLineShadow, lines[14] + cropLineShadow, lines[15] + cropLineShadow
        };

        Paint mShadowPaint = new Paint();
        mShadowPaint.setColor(getResources().getColor(R.color.crop_line_shadow_color));
        mShadowPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.crop_line_width));
        mShadowPaint.setAntiAlias(true);
        // The shadows are drawn first so that the main lines paint over them.
        canvas.drawLines(dashedLineShadow, mShadowPaint);
        canvas.drawLines(linesShadow, mShadowPaint);

        Paint mPaint = new Paint();
        mPaint.setColor(getResources().getColor(R.color.crop_line_color));
        mPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.crop_line_width));
        mPaint.setAntiAlias(true);
        canvas.drawLines(dashedLineTemp, mPaint);
        canvas.drawLines(lines, mPaint);
    }

    /**
     * Provides the Touch location of the CropLayerView
     *
     * @param event Motion Event
     * @return one of the CROP_RECT_* values, CROP_RECT_NONE if no area is hit
     */
    public int getTouchLocation(MotionEvent event) {
        int ret = 0;
        // Only pointer 0's tool type is checked: a stylus gets the 30-pixel margin and any other
        // tool the 80-pixel one.
        float touchMargin = FINGER_TOUCH_MARGIN;

        if (event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS) {
            touchMargin = PEN_TOUCH_MARGIN;

        }

        // The zones are tested in a fixed order and the first match wins. If the rectangle is
        // narrower than twice the margin, the inner and side zones are empty. For example, a
        // finger on a 100-wide rectangle needs left+80 < x < left+20 for a move, which is
        // impossible. Then only corner zones can match, and where they overlap the earlier corner
        // in this chain wins.
        if (isRectInnerTouch(event, touchMargin)) {
            ret = CROP_RECT_MOVE;
        } else if (isRectResizeLeft(event, touchMargin)) {
            ret = CROP_RECT_RESIZE_LEFT;
        } else if (isRectResizeTop(event, touchMargin)) {
            ret = CROP_RECT_RESIZE_TOP;
        } else if (isRectResizeRight(event, touchMargin)) {
            ret = CROP_RECT_RESIZE_RIGHT;
        } else if (isRectResizeBottom(event, touchMargin)) {
            ret = CROP_RECT_RESIZE_BOTTOM;
        } else if (isRectResizeLeftTop(event, touchMargin)) {
            ret = CROP_RECT_RESIZE_LEFT_TOP;
        } else if (isRectResizeRightTop(event, touchMargin)) {
            ret = CROP_RECT_RESIZE_RIGHT_TOP;
        } else if (isRectResizeRightBottom(event, touchMargin)) {
            ret = CROP_RECT_RESIZE_RIGHT_BOTTOM;
        } else if (isRectResizeLeftBottom(event, touchMargin)) {
            ret = CROP_RECT_RESIZE_LEFT_BOTTOM;
        }

        return ret;
    }

    /**
     * A move hit needs the point at least the margin inside every edge, so the edge bands stay
     * free for resizing.
     */
    private boolean isRectInnerTouch(MotionEvent event, float touchMargin) {
        return mRect.left + touchMargin < event.getX() &&
                mRect.top + touchMargin < event.getY() &&
                mRect.right - touchMargin > event.getX() &&
                mRect.bottom - touchMargin > event.getY();
    }

    /**
     * The side zones span a band 2×margin wide, centred on the edge and running along it. Each
     * stops the margin short of both ends, so the corner squares are left to the corner checks.
     */
    private boolean isRectResizeLeft(MotionEvent event, float touchMargin) {
        return event.getX() > mRect.left - touchMargin &&
                event.getX() < mRect.left + touchMargin &&
                event.getY() > mRect.top + touchMargin &&
                event.getY() < mRect.bottom - touchMargin;

    }

    private boolean isRectResizeTop(MotionEvent event, float touchMargin) {
        return event.getX() > mRect.left + touchMargin &&
                event.getX() < mRect.right - touchMargin &&
                event.getY() > mRect.top - touchMargin &&
                event.getY() < mRect.top + touchMargin;

    }

    private boolean isRectResizeRight(MotionEvent event, float touchMargin) {
        return event.getX() > mRect.right - touchMargin &&
                event.getX() < mRect.right + touchMargin &&
                event.getY() > mRect.top + touchMargin &&
                event.getY() < mRect.bottom - touchMargin;

    }

    private boolean isRectResizeBottom(MotionEvent event, float touchMargin) {
        return event.getY() > mRect.bottom - touchMargin &&
                event.getY() < mRect.bottom + touchMargin &&
                event.getX() > mRect.left + touchMargin &&
                event.getX() < mRect.right - touchMargin;

    }

    /**
     * Each corner zone is a square of side 2×margin centred on that corner of mRect.
     */
    private boolean isRectResizeLeftTop(MotionEvent event, float touchMargin) {
        return event.getX() > mRect.left - touchMargin &&
                event.getX() < mRect.left + touchMargin &&
                event.getY() > mRect.top - touchMargin &&
                event.getY() < mRect.top + touchMargin;

    }

    private boolean isRectResizeRightTop(MotionEvent event, float touchMargin) {
        return event.getX() > mRect.right - touchMargin &&
                event.getX() < mRect.right + touchMargin &&
                event.getY() > mRect.top - touchMargin &&
                event.getY() < mRect.top + touchMargin;

    }

    private boolean isRectResizeRightBottom(MotionEvent event, float touchMargin) {
        return event.getX() > mRect.right - touchMargin &&
                event.getX() < mRect.right + touchMargin &&
                event.getY() > mRect.bottom - touchMargin &&
                event.getY() < mRect.bottom + touchMargin;

    }

    private boolean isRectResizeLeftBottom(MotionEvent event, float touchMargin) {
        return event.getX() > mRect.left - touchMargin &&
                event.getX() < mRect.left + touchMargin &&
                event.getY() > mRect.bottom - touchMargin &&
                event.getY() < mRect.bottom + touchMargin;

    }

    /**
     * Return current Crop Layer bounds
     *
     * @return RectF instance
     */
    public RectF getRect() {
        if (mRect == null) {
            mRect = new RectF();
        }
        return mRect;
    }

    /**
     * Method sets new Cropped RECT on the Crop Layer view
     *
     * @param isUpdateRect boolean
     * @param left         Float value of new Left border
     * @param top          Float value of new Top border
     * @param right        Float value of new Right border
     * @param bottom       Float value of new Bottom border
     * @param pressedId    Integer
     */
    public void setRect(boolean isUpdateRect, float left, float top, float right, float bottom, int pressedId) {

        setCropHandlerDrawable(pressedId);

        if (isUpdateRect) {
            mRect.set(left, top, right, bottom);
        }
        postInvalidate();
    }

    /**
     * * Method set Cropped RECT on the Crop Layer view without Invalidate View
     *
     * @param left   Float value of new Left border
     * @param top    Float value of new Top border
     * @param right  Float value of new Right border
     * @param bottom Float value of new Bottom border
     */
    public void setRectWithoutInvalidate(float left, float top, float right, float bottom) {
        mRect.set(left, top, right, bottom);
    }

    /*
     * Loads the crop handler drawables, using the pressed variant for the given corner
     * */
    private void setCropHandlerDrawable(int pressedId) {
        // All four handles are reset to their normal drawables before the switch, so a corner
        // pressed earlier goes back to normal unless pressedId names it again.
        Resources res = getContext().getResources();
        mCropHandlerLeftTop = res.getDrawable(R.drawable.crop_handler_black_01);
        mCropHandlerRightTop = res.getDrawable(R.drawable.crop_handler_black_02);
        mCropHandlerRightBottom = res.getDrawable(R.drawable.crop_handler_black_03);
        mCropHandlerLeftBottom = res.getDrawable(R.drawable.crop_handler_black_04);
        switch (pressedId) {
            case LEFT_TOP:
                mCropHandlerLeftTop = res.getDrawable(R.drawable.crop_handler_black_01_pressed);
                break;
            case RIGHT_TOP:
                mCropHandlerRightTop = res.getDrawable(R.drawable.crop_handler_black_02_pressed);
                break;
            case RIGHT_BOTTOM:
                mCropHandlerRightBottom = res.getDrawable(R.drawable.crop_handler_black_03_pressed);
                break;
            case LEFT_BOTTOM:
                mCropHandlerLeftBottom = res.getDrawable(R.drawable.crop_handler_black_04_pressed);
                break;
            default:
                break;
        }
    }

}
