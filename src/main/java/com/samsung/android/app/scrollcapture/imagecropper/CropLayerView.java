/*
 * Draws a crop overlay over an image view: the area outside a crop rectangle is dimmed, a
 * three-by-three grid with a drop shadow is drawn inside it, and a corner handle is drawn at each
 * corner. The rectangle lives in the shared mRect, which onDraw, the hit tests and the setters all
 * read or write. The same instance is handed out by getRect. getTouchLocation sorts a touch into
 * the interior, one of four edge bands, one of four corner squares or none, widening each band
 * more for a finger than for a stylus. Callers move or resize the rectangle through setRect, which
 * also picks which corner handle shows its pressed image and schedules a redraw.
 */
package com.samsung.android.app.scrollcapture.imagecropper;

import android.content.Context;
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

public class CropLayerView extends ImageView {

    /**
     * Corner indices passed to setRect as handler_pressed; any other value, such as INVALID,
     * leaves every handle in its normal image.
     */
    public static final int LEFT_TOP = 0;
    public static final int RIGHT_TOP = 1;
    public static final int RIGHT_BOTTOM = 2;
    public static final int LEFT_BOTTOM = 3;
    public static final int INVALID = -1;

    /**
     * Codes returned by getTouchLocation for the part of the crop rectangle a touch falls in.
     */
    public static final int CROP_RECT_NONE = 0;
    public static final int CROP_RECT_MOVE = 21;
    public static final int CROP_RECT_RESIZE_LEFT = 22;
    public static final int CROP_RECT_RESIZE_TOP = 23;
    public static final int CROP_RECT_RESIZE_RIGHT = 24;
    public static final int CROP_RECT_RESIZE_BOTTOM = 25;
    public static final int CROP_RECT_RESIZE_LEFT_TOP = 26;
    public static final int CROP_RECT_RESIZE_RIGHT_TOP = 27;
    public static final int CROP_RECT_RESIZE_RIGHT_BOTTOM = 28;
    public static final int CROP_RECT_RESIZE_LEFT_BOTTOM = 29;

    private static final String TAG = CropLayerView.class.getSimpleName();
    private Context mContext;
    private Drawable mCropHandlerLeftTop;
    private Drawable mCropHandlerRightTop;
    private Drawable mCropHandlerRightBottom;
    private Drawable mCropHandlerLeftBottom;
    /**
     * Size of the first corner handle's bitmap. The bounds math in onDraw uses it for all four
     * handles, so they are assumed to share one size.
     */
    private float mHandlerWidth;
    private float mHandlerHeight;
    /**
     * Half-widths, in the event's coordinate units, of the hit bands around each edge and corner:
     * 30 for a stylus and 80 for anything else.
     */
    private final float PEN_TOUCH_MARGIN = 30f;
    private final float FINGER_TOUCH_MARGIN = 80f;
    private RectF mRect;


    public CropLayerView(Context context) {
        super(context);
        init(context);
    }

    public CropLayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Loads the four normal handle images and measures the handle size. The cast to BitmapDrawable
     * throws if the first handle resource is not a bitmap.
     */
    private void init(Context context) {
        mCropHandlerLeftTop = context.getResources().getDrawable(R.drawable.crop_handler_black_01);
        mCropHandlerRightTop = context.getResources().getDrawable(R.drawable.crop_handler_black_02);
        mCropHandlerRightBottom = context.getResources().getDrawable(R.drawable.crop_handler_black_03);
        mCropHandlerLeftBottom = context.getResources().getDrawable(R.drawable.crop_handler_black_04);
        mHandlerWidth = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.crop_handler_black_01)).getBitmap()
                .getWidth();
        mHandlerHeight = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.crop_handler_black_01)).getBitmap()
                .getHeight();
        mRect = new RectF();
        mContext = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // mRect is set in init, so this check only guards against it being cleared later; getRect
        // also recreates it if it is null.
        if (mRect != null) {
            // Clipping with DIFFERENCE limits the dim color to everything outside the crop
            // rectangle. Save and restore drop that clip again, so the grid and handles are not
            // cut off.
            canvas.save();
            canvas.clipRect(mRect, Region.Op.DIFFERENCE);
            canvas.drawColor(getResources().getColor(R.color.crop_dim_color));
            canvas.restore();

            drawLine(canvas);

            // Each handle's outer corner is pushed out from the rectangle's corner by the line
            // width plus the handle gap. For example, with a line width of 2, a gap of 4 and a 40
            // px handle, a left edge at 100 gives left-top bounds from 94 to 134 horizontally.
            float lineWidth = getResources().getDimensionPixelSize(R.dimen.crop_line_width);
            float handlerGap = getResources().getDimensionPixelSize(R.dimen.crop_handler_line_width);
            mCropHandlerLeftTop.setBounds((int) (mRect.left - lineWidth - handlerGap),
                    (int) (mRect.top - handlerGap - lineWidth),
                    (int) (mRect.left - handlerGap + mHandlerWidth - lineWidth),
                    (int) (mRect.top - handlerGap + mHandlerHeight - lineWidth));
            mCropHandlerLeftTop.draw(canvas);

            // The right-side handles are anchored on their right edge at right + gap + line width,
            // then extend one handle width back toward the inside.
            mCropHandlerRightTop.setBounds((int) (mRect.right + handlerGap - mHandlerWidth + lineWidth),
                    (int) (mRect.top - handlerGap - lineWidth),
                    (int) (mRect.right + handlerGap + lineWidth),
                    (int) (mRect.top - handlerGap + mHandlerHeight - lineWidth));
            mCropHandlerRightTop.draw(canvas);

            mCropHandlerRightBottom.setBounds((int) (mRect.right + handlerGap - mHandlerWidth + lineWidth),
                    (int) (mRect.bottom + handlerGap - mHandlerHeight + lineWidth),
                    (int) (mRect.right + handlerGap + lineWidth),
                    (int) (mRect.bottom + handlerGap + lineWidth));
            mCropHandlerRightBottom.draw(canvas);

            mCropHandlerLeftBottom.setBounds((int) (mRect.left - handlerGap - lineWidth),
                    (int) (mRect.bottom + handlerGap - mHandlerHeight + lineWidth),
                    (int) (mRect.left - handlerGap + mHandlerWidth - lineWidth),
                    (int) (mRect.bottom + handlerGap + lineWidth));
            mCropHandlerLeftBottom.draw(canvas);
        }
        // The superclass draws after the overlay, so any drawable set on this ImageView is painted
        // on top of the dim, grid and handles.
        super.onDraw(canvas);

    }

    // draw line in rect
    private void drawLine(Canvas canvas) {
        // Splits the rectangle into thirds. For a rect from 100 to 400 wide, loc1 is 100, giving
        // vertical lines at 100, 200, 300 and 400.
        float loc1 = mRect.width() / 3;
        float loc2 = mRect.height() / 3;
        // drawLines takes four floats per segment, so each 16-float array holds four lines: the
        // two borders and the two inner thirds.
        float[] lines = {mRect.left, mRect.top, mRect.left, mRect.bottom,
                mRect.left + loc1, mRect.top, mRect.left + loc1, mRect.bottom,
                mRect.left + loc1 * 2, mRect.top, mRect.left + loc1 * 2, mRect.bottom,
                mRect.right, mRect.top, mRect.right, mRect.bottom};
        float[] linesY = {mRect.left, mRect.top, mRect.right, mRect.top,
                mRect.left, mRect.top + loc2, mRect.right, mRect.top + loc2,
                mRect.left, mRect.top + loc2 * 2, mRect.right, mRect.top + loc2 * 2,
                mRect.left, mRect.bottom, mRect.right, mRect.bottom};
        float lineShadowWidth = getResources().getDimensionPixelSize(R.dimen.crop_shadow_size);
        // The shadow copy shifts every endpoint right and down by the shadow size, which offsets
        // the whole grid diagonally.
        float[] linesShadow = {lines[0] + lineShadowWidth, lines[1] + lineShadowWidth,
                lines[2] + lineShadowWidth, lines[3] + lineShadowWidth,
                lines[4] + lineShadowWidth, lines[5] + lineShadowWidth,
                lines[6] + lineShadowWidth, lines[7] + lineShadowWidth,
                lines[8] + lineShadowWidth, lines[9] + lineShadowWidth,
                lines[10] + lineShadowWidth, lines[11] + lineShadowWidth,
                lines[12] + lineShadowWidth, lines[13] + lineShadowWidth,
                lines[14] + lineShadowWidth, lines[15] + lineShadowWidth};
        float[] linesShadowY = {linesY[0] + lineShadowWidth, linesY[1] + lineShadowWidth,
                linesY[2] + lineShadowWidth, linesY[3] + lineShadowWidth,
                linesY[4] + lineShadowWidth, linesY[5] + lineShadowWidth,
                linesY[6] + lineShadowWidth, linesY[7] + lineShadowWidth,
                linesY[8] + lineShadowWidth, linesY[9] + lineShadowWidth,
                linesY[10] + lineShadowWidth, linesY[11] + lineShadowWidth,
                linesY[12] + lineShadowWidth, linesY[13] + lineShadowWidth,
                linesY[14] + lineShadowWidth, linesY[15] + lineShadowWidth};


        // The shadow is drawn first so the main lines, drawn with the same stroke width, sit over
        // it and only the offset edge shows.
        Paint shadow = new Paint();
        shadow.setColor(getResources().getColor(R.color.crop_line_shadow_color));
        shadow.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.crop_line_width));
        shadow.setAntiAlias(true);
        canvas.drawLines(linesShadow, shadow);
        canvas.drawLines(linesShadowY, shadow);

        Paint painter = new Paint();
        painter.setColor(getResources().getColor(R.color.crop_line_color));
        painter.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.crop_line_width));
        painter.setAntiAlias(true);
        canvas.drawLines(lines, painter);
        canvas.drawLines(linesY, painter);
    }

    /**
     * Classifies the touch from pointer 0's coordinates, taken as they come and compared directly
     * with mRect. For a rect of 100,100 to 400,400 with the finger margin of 80, a touch at
     * 150,250 is not inside, since x must exceed 180. It falls in the left band, where x is
     * between 20 and 180 and y between 180 and 320, so it returns CROP_RECT_RESIZE_LEFT.
     */
    public int getTouchLocation(MotionEvent event) {
        float touchMargin = FINGER_TOUCH_MARGIN;
        int region;
        // Only the tool type of the first pointer is checked; a stylus gets the narrower 30
        // margin.
        if (event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS) {
            touchMargin = PEN_TOUCH_MARGIN;
        }

        // All bounds are strict, so a point exactly on a band boundary matches nothing. For a
        // normal-size rect the bands do not overlap. When the rect is narrower than twice the
        // margin, the interior is empty and bands overlap, and this order decides, with edges
        // winning over corners.
        if (isRectInnerTouch(event, touchMargin)) {
            region = CROP_RECT_MOVE;
        } else if (isRectResizeLeft(event, touchMargin)) {
            region = CROP_RECT_RESIZE_LEFT;
        } else if (isRectResizeTop(event, touchMargin)) {
            region = CROP_RECT_RESIZE_TOP;
        } else if (isRectResizeRight(event, touchMargin)) {
            region = CROP_RECT_RESIZE_RIGHT;
        } else if (isRectResizeBottom(event, touchMargin)) {
            region = CROP_RECT_RESIZE_BOTTOM;
        } else if (isRectResizeLeftTop(event, touchMargin)) {
            region = CROP_RECT_RESIZE_LEFT_TOP;
        } else if (isRectResizeRightTop(event, touchMargin)) {
            region = CROP_RECT_RESIZE_RIGHT_TOP;
        } else if (isRectResizeRightBottom(event, touchMargin)) {
            region = CROP_RECT_RESIZE_RIGHT_BOTTOM;
        } else if (isRectResizeLeftBottom(event, touchMargin)) {
            region = CROP_RECT_RESIZE_LEFT_BOTTOM;
        } else {
            region = CROP_RECT_NONE;
        }

        return region;
    }

    /**
     * The interior is the rectangle shrunk by the margin on every side, so a touch near any edge
     * goes to the resize tests instead.
     */
    private boolean isRectInnerTouch(MotionEvent event, float margin) {
        if ((mRect.left + margin < event.getX())
                && (mRect.top + margin < event.getY())
                && (mRect.right - margin > event.getX())
                && (mRect.bottom - margin > event.getY())) {
            return true;
        }
        return false;
    }

    /**
     * Edge bands run margin on either side of the edge line and stop margin short of each corner,
     * leaving the corners to the corner tests.
     */
    private boolean isRectResizeLeft(MotionEvent event, float margin) {
        if (event.getX() > mRect.left - margin
                && event.getX() < mRect.left + margin
                && event.getY() > mRect.top + margin
                && event.getY() < mRect.bottom - margin) {
            return true;
        }
        return false;
    }

    private boolean isRectResizeTop(MotionEvent event, float margin) {
        if ((event.getX() > mRect.left + margin)
                && (event.getX() < mRect.right - margin)
                && (event.getY() > mRect.top - margin)
                && (event.getY() < mRect.top + margin)) {
            return true;
        }
        return false;
    }

    private boolean isRectResizeRight(MotionEvent event, float margin) {
        if (event.getX() > mRect.right - margin
                && event.getX() < mRect.right + margin
                && event.getY() > mRect.top + margin
                && event.getY() < mRect.bottom - margin) {
            return true;
        }
        return false;
    }

    private boolean isRectResizeBottom(MotionEvent event, float margin) {
        if ((event.getY() > mRect.bottom - margin)
                && (event.getY() < mRect.bottom + margin)
                && (event.getX() > mRect.left + margin)
                && (event.getX() < mRect.right - margin)) {
            return true;
        }
        return false;
    }

    /**
     * Corner tests use a square of side two times the margin centred on the rectangle's corner.
     */
    private boolean isRectResizeLeftTop(MotionEvent event, float margin) {
        if ((event.getX() > mRect.left - margin)
                && (event.getX() < mRect.left + margin)
                && (event.getY() > mRect.top - margin)
                && (event.getY() < mRect.top + margin)) {
            return true;
        }
        return false;
    }

    private boolean isRectResizeRightTop(MotionEvent event, float margin) {
        if ((event.getX() > mRect.right - margin)
                && (event.getX() < mRect.right + margin)
                && (event.getY() > mRect.top - margin)
                && (event.getY() < mRect.top + margin)) {
            return true;
        }
        return false;
    }

    private boolean isRectResizeRightBottom(MotionEvent event, float margin) {
        if ((event.getX() > mRect.right - margin)
                && (event.getX() < mRect.right + margin)
                && (event.getY() > mRect.bottom - margin)
                && (event.getY() < mRect.bottom + margin)) {
            return true;
        }
        return false;
    }

    private boolean isRectResizeLeftBottom(MotionEvent event, float margin) {
        if ((event.getX() > mRect.left - margin)
                && (event.getX() < mRect.left + margin)
                && (event.getY() > mRect.bottom - margin)
                && (event.getY() < mRect.bottom + margin)) {
            return true;
        }
        return false;
    }

    /**
     * Returns the same instance that onDraw and the hit tests use, so changes made through it show
     * on the next redraw.
     */
    public RectF getRect() {
        if (mRect == null) {
            mRect = new RectF();
        }
        return mRect;
    }

    /**
     * When isUpdateRect is false, only the pressed handle image changes and the rectangle keeps
     * its bounds. postInvalidate lets this be called from a thread other than the UI thread.
     */
    public void setRect(boolean isUpdateRect, float x, float y, float x2, float y2, int handler_pressed) {
        setCropHandlerDrawable(handler_pressed);
        if (isUpdateRect) {
            mRect.set(x, y, x2, y2);
        }
        postInvalidate();
    }

    /**
     * Changes the bounds without scheduling a redraw; nothing is repainted until some other
     * invalidation happens.
     */
    public void setRectWithoutInvalidate(float x, float y, float x2, float y2) {
        mRect.set(x, y, x2, y2);
    }

    /**
     * Resets all four handles to their normal images before the switch, so at most one handle
     * shows as pressed. Each call reloads the drawables from resources.
     */
    private void setCropHandlerDrawable(int handler_pressed) {
        mCropHandlerLeftTop = mContext.getResources().getDrawable(R.drawable.crop_handler_black_01);
        mCropHandlerRightTop = mContext.getResources().getDrawable(R.drawable.crop_handler_black_02);
        mCropHandlerRightBottom = mContext.getResources().getDrawable(R.drawable.crop_handler_black_03);
        mCropHandlerLeftBottom = mContext.getResources().getDrawable(R.drawable.crop_handler_black_04);

        switch (handler_pressed) {
            case LEFT_TOP:
                mCropHandlerLeftTop = mContext.getResources().getDrawable(R.drawable.crop_handler_black_01_pressed);
                break;
            case RIGHT_TOP:
                mCropHandlerRightTop = mContext.getResources().getDrawable(R.drawable.crop_handler_black_02_pressed);
                break;
            case RIGHT_BOTTOM:
                mCropHandlerRightBottom = mContext.getResources().getDrawable(R.drawable.crop_handler_black_03_pressed);
                break;
            case LEFT_BOTTOM:
                mCropHandlerLeftBottom = mContext.getResources().getDrawable(R.drawable.crop_handler_black_04_pressed);
                break;
            default:
                break;
        }
    }
}
