/*
 * Cuts a bitmap to a free-form path. The path is drawn as an opaque mask onto a transparent bitmap
 * sized to the cropped area. The image is then drawn with SRC_IN over the mask, so only pixels
 * under the path keep their colour and alpha. Image and path share one coordinate space, and the
 * canvas shift maps both into the result.
 */
package com.samsung.samm.spenscrap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Cuts images along smart clip outlines.
 */
public class ClipImageLibrary {
    /**
     * The part of the image inside the closed path, on a transparent bitmap as large as the path's
     * bounds (or the given bounds) within the image. null when that area is empty.
     */
    public static Bitmap cropImagePath(Bitmap image, Path path, Rect bounds, boolean antiAlias) {
        if (image == null || path == null) {
            return null;
        }
        Rect area = bounds;
        if (area == null) {
            // The exact bounds are rounded outward so fractional edges stay inside. For example, x
            // from 10.2 to 50.7 becomes 10 to 51, which is 41 pixels wide.
            RectF pathBounds = new RectF();
            path.computeBounds(pathBounds, true);
            area = new Rect();
            pathBounds.roundOut(area);
        }
        Rect crop = new Rect(area);
        // intersect returns false when the area misses the image entirely. The isEmpty check also
        // rejects a zero-width or zero-height overlap.
        if (!crop.intersect(0, 0, image.getWidth(), image.getHeight()) || crop.isEmpty()) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(crop.width(), crop.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The canvas is shifted so the crop's top-left corner lands at the result's origin. The
        // path and the image can then both be drawn in image coordinates.
        canvas.translate(-crop.left, -crop.top);
        Paint mask = new Paint(antiAlias ? Paint.ANTI_ALIAS_FLAG : 0);
        mask.setColor(Color.BLACK);
        canvas.drawPath(path, mask);
        Paint paint = new Paint(antiAlias ? Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG : 0);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // SRC_IN keeps the image only where the mask has alpha, so anti-aliased mask edges give
        // partly transparent edge pixels.
        canvas.drawBitmap(image, 0, 0, paint);
        return result;
    }
}
