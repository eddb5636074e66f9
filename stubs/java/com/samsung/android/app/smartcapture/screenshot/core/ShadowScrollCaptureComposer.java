package com.samsung.android.app.smartcapture.screenshot.core;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the device's native scroll-capture library (libJniScrollCapture) behind
 * ScrollCaptureComposer's native methods, as a Robolectric shadow (registered in
 * robolectric.properties). Of the library, only what the program reaches here: the bounding box
 * of the pixels in which two captures differ, worked out on the bitmaps' pixels (the overlap
 * search is reached only once a scroll area is detected, which needs an app that reports a
 * scrollable view).
 */
@Implements(value = ScrollCaptureComposer.class, isInAndroidSdk = false)
public class ShadowScrollCaptureComposer {
    /**
     * The bounding box of the pixels (inside srcRect, the whole image when null) in which a colour
     * channel differs by more than diffThreshold; an empty rect when none does.
     */
    @Implementation
    protected static Rect nativeGetImageDiffRect(Bitmap srcBitmap, Bitmap matchBitmap,
            Rect srcRect, int diffThreshold) {
        Rect area = area(srcBitmap, matchBitmap, srcRect);
        int[] src = pixels(srcBitmap, area);
        int[] match = pixels(matchBitmap, area);
        int width = area.width();
        Rect diff = new Rect();
        for (int i = 0; i < src.length; i++) {
            int a = src[i];
            int b = match[i];
            if (Math.abs(Color.red(a) - Color.red(b)) > diffThreshold
                    || Math.abs(Color.green(a) - Color.green(b)) > diffThreshold
                    || Math.abs(Color.blue(a) - Color.blue(b)) > diffThreshold) {
                int x = i % width;
                int y = i / width;
                diff.union(x, y, x + 1, y + 1);
            }
        }
        if (!diff.isEmpty()) {
            diff.offset(area.left, area.top);
        }
        return diff;
    }

    private static Rect area(Bitmap srcBitmap, Bitmap matchBitmap, Rect rect) {
        Rect area = new Rect(0, 0, Math.min(srcBitmap.getWidth(), matchBitmap.getWidth()),
                Math.min(srcBitmap.getHeight(), matchBitmap.getHeight()));
        if (rect != null && !area.intersect(rect)) {
            area.setEmpty();
        }
        return area;
    }

    private static int[] pixels(Bitmap bitmap, Rect area) {
        int[] pixels = new int[area.width() * area.height()];
        if (pixels.length > 0) {
            bitmap.getPixels(pixels, 0, area.width(), area.left, area.top, area.width(),
                    area.height());
        }
        return pixels;
    }
}
