/*
 * Holds static helpers only, and the private constructor keeps the class from being instantiated.
 * getRoundCropBitmap draws into a new ARGB_8888 bitmap and only reads the source through a shader.
 */
package com.samsung.android.app.smartcapture.baseutil.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * Crops images into shapes.
 */
public final class BitmapCropper {
    private BitmapCropper() {
    }

    /**
     * The centre of the bitmap in a circle of the given diameter, scaled to fill it; outside the
     * circle is transparent. A background colour other than -1 fills the circle first.
     */
    public static Bitmap getRoundCropBitmap(Bitmap bitmap, int diameter, int backgroundColor) {
        if (bitmap == null || diameter <= 0) {
            return null;
        }
        Bitmap output = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        float radius = diameter / 2.0f;
        if (backgroundColor != -1) {
            Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
            background.setColor(backgroundColor);
            canvas.drawCircle(radius, radius, radius, background);
        }
        // The larger of the two scales makes the image cover the circle, and the translation
        // centres the overflow: a 200 by 100 bitmap at diameter 100 keeps scale 1 and shifts left
        // by 50, showing the middle 100 columns.
        float scale = Math.max(diameter / (float) bitmap.getWidth(), diameter / (float) bitmap.getHeight());
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((diameter - bitmap.getWidth() * scale) / 2.0f, (diameter - bitmap.getHeight() * scale) / 2.0f);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        // Anti-aliasing softens the circle's edge; outside it the pixels stay transparent, since a
        // new bitmap starts clear.
        canvas.drawCircle(radius, radius, radius, paint);
        return output;
    }
}
