// Stands in for the vendor appcompat fork's SeslRoundedCorner (not served): paints the chosen
// corners of the clip rect in the corner colour outside a quarter circle. The short member names
// are the ones the callers use.
package androidx.appcompat.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

public class SeslRoundedCorner {
    public static final int ROUNDED_CORNER_TOP_LEFT = 1;
    public static final int ROUNDED_CORNER_TOP_RIGHT = 2;
    public static final int ROUNDED_CORNER_BOTTOM_LEFT = 4;
    public static final int ROUNDED_CORNER_BOTTOM_RIGHT = 8;
    public static final int ROUNDED_CORNER_ALL = 15;

    /** Corner radius in pixels. */
    public int a;
    /** The corners drawn, a mask of ROUNDED_CORNER_*. */
    public int j = ROUNDED_CORNER_ALL;
    /** The area whose corners are drawn. */
    public final Rect k = new Rect();

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SeslRoundedCorner(Context context) {
        a = (int) (16 * context.getResources().getDisplayMetrics().density);
        mPaint.setColor(0xFFF2F2F2);
    }

    /** Draws the corners over the canvas. */
    public void b(Canvas canvas) {
        // Uses k as last set, not the canvas's clip bounds as the vendor's drawRoundedCorner does,
        // so set k before drawing.
        if ((j & ROUNDED_CORNER_TOP_LEFT) != 0) {
            drawCorner(canvas, k.left, k.top, 1, 1);
        }
        if ((j & ROUNDED_CORNER_TOP_RIGHT) != 0) {
            drawCorner(canvas, k.right, k.top, -1, 1);
        }
        if ((j & ROUNDED_CORNER_BOTTOM_LEFT) != 0) {
            drawCorner(canvas, k.left, k.bottom, 1, -1);
        }
        if ((j & ROUNDED_CORNER_BOTTOM_RIGHT) != 0) {
            drawCorner(canvas, k.right, k.bottom, -1, -1);
        }
    }

    // The square of side a at the corner, less the circle of radius a inside it.
    private void drawCorner(Canvas canvas, float x, float y, int towardX, int towardY) {
        Path square = new Path();
        square.addRect(Math.min(x, x + towardX * a), Math.min(y, y + towardY * a),
                Math.max(x, x + towardX * a), Math.max(y, y + towardY * a), Path.Direction.CW);
        Path circle = new Path();
        circle.addCircle(x + towardX * a, y + towardY * a, a, Path.Direction.CW);
        square.op(circle, Path.Op.DIFFERENCE);
        canvas.drawPath(square, mPaint);
    }

    /** Sets the corner colour (one colour for all corners). */
    public void c(int corners, int color) {
        // corners is ignored: the colour goes to all four corners, where the vendor's setter
        // colours only the named ones.
        mPaint.setColor(color);
    }

    /** Sets which corners are drawn. */
    public void d(int corners) {
        j = corners;
    }
}
