/*
 * Renders tool images as fresh bitmaps. Every getter calls oval with a width, height, color and
 * fill choice, and oval draws one anti-aliased ellipse inside a one-pixel margin. Pens get a
 * filled dot, the eraser a one-pixel dark outline, and the hover mark a fixed gray dot.
 */
package com.samsung.android.sdk.pen.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Draws the images shown under a hovering pen: the pen's tip (a dot of its color and size), the
 * eraser's outline at its size, and a small hover mark. Sizes are canvas pixels.
 */
public class SpenToolTip {
    private static final float MIN_SIZE = 4f;
    private static final float HOVER_SIZE = 8f;

    private Context mContext;

    public SpenToolTip(Context context) {
        mContext = context;
    }

    private Drawable oval(float width, float height, int color, boolean filled) {
        // Each side is floored at MIN_SIZE, rounded up and padded by one pixel per edge; size 2.5
        // gives 6, and size 10.3 gives 13.
        int w = (int) Math.ceil(Math.max(width, MIN_SIZE)) + 2;
        int h = (int) Math.ceil(Math.max(height, MIN_SIZE)) + 2;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setStrokeWidth(1f);
        // Insetting by one pixel keeps the stroke, which is centred on the oval's edge, inside the
        // bitmap.
        canvas.drawOval(new RectF(1, 1, w - 1, h - 1), paint);
        return new BitmapDrawable(mContext.getResources(), bitmap);
    }

    /**
     * A dot of the pen's color as wide as the pen. The pen name is kept for pens whose tip is not
     * round; all the bundled pens have a round one.
     */
    public Drawable getDrawablePenImage(String penName, int color, float size) {
        // The pen name does not affect the result.
        return oval(size, size, color, true);
    }

    public Drawable getDrawableEraserImage(float size) {
        return oval(size, size, Color.DKGRAY, false);
    }

    /**
     * The eraser outline stretched as the view stretches the canvas.
     */
    public Drawable getDrawableEraserImage(float size, float ratioX, float ratioY) {
        // For example, size 20 with ratios 1.5 and 1 gives a 30 by 20 outline before padding.
        return oval(size * ratioX, size * ratioY, Color.DKGRAY, false);
    }

    public Drawable getDrawableHoverImage() {
        return oval(HOVER_SIZE, HOVER_SIZE, Color.GRAY, true);
    }

    public void close() {
        // After this every getter fails, since oval reads resources through the context.
        mContext = null;
    }
}
