/*
 * Carries a pixel position to one of two targets. Code 0 moves a ToolbarController; any other code
 * refreshes a SeslEyeDropperActivity's magnifying view at that pixel and passes the pixel's color
 * on.
 */
package com.samsung.android.app.smartcapture.screenwriter;

import android.graphics.Bitmap;

import androidx.picker.eyeDropper.SeslEyeDropperActivity;
import androidx.picker.eyeDropper.SeslMagnifyingView;

public final class EyeDropperRunnable implements Runnable {
    public final int which;
    public final Object target;
    public final int pixelX;
    public final int pixelY;

    /**
     * Argument order is target, x, y, code, unlike the field order.
     */
    public EyeDropperRunnable(Object target, int pixelX, int pixelY, int which) {
        this.which = which;
        this.target = target;
        this.pixelX = pixelX;
        this.pixelY = pixelY;
    }

    @Override
    public final void run() {
        switch (which) {
            case 0:
                ToolbarController.updatePosition((ToolbarController) target, pixelX, pixelY, 400);
                break;
            default: {
                SeslEyeDropperActivity dropper = (SeslEyeDropperActivity) target;
                dropper.g.setImageBitmap(dropper.f);
                SeslMagnifyingView magnifyingView = dropper.h;
                Bitmap bitmap = dropper.f;
                dropper.i.getWidth();
                dropper.i.getHeight();
                int pixelX = this.pixelX;
                int pixelY = this.pixelY;
                int magnifyingValue = dropper.j;
                // The magnifying view receives the bitmap, coordinates and value before
                // invalidate, so its redraw uses the new position.
                magnifyingView.e = bitmap;
                magnifyingView.f = pixelX;
                magnifyingView.g = pixelY;
                magnifyingView.h = magnifyingValue;
                magnifyingView.invalidate();
                // getPixel throws IllegalArgumentException when the coordinates fall outside the
                // bitmap, so they must be given in bitmap pixels.
                int pixelColor = dropper.f.getPixel(pixelX, pixelY);
                dropper.e(pixelX, pixelY, pixelColor);
                break;
            }
        }
    }
}
