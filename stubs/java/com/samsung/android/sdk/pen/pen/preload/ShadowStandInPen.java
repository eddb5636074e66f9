package com.samsung.android.sdk.pen.pen.preload;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;

import org.robolectric.annotation.Implementation;

/**
 * Stands in for the native side of the pen plugins that the tree holds (Marker, Marker2,
 * PatternPen): their native_* methods, taken over as Robolectric shadows, run on a
 * StandInPenEngine per handle. Each plugin's shadow names the plugin and its size range.
 */
public class ShadowStandInPen {
    static long init(float minSize, float maxSize, float size) {
        return StandInPenEngine.register(new StandInPenEngine(minSize, maxSize, size));
    }

    @Implementation
    protected static boolean native_construct(long handle) {
        return true;
    }

    @Implementation
    protected static void native_finalize(long handle) {
        StandInPenEngine.remove(handle);
    }

    @Implementation
    protected static boolean native_setBitmap(long handle, Bitmap bitmap) {
        StandInPenEngine.get(handle).bitmap = bitmap;
        return true;
    }

    @Implementation
    protected static boolean native_setReferenceBitmap(long handle, Bitmap bitmap) {
        return true;
    }

    @Implementation
    protected static boolean native_setSize(long handle, float size) {
        return StandInPenEngine.get(handle).setSize(size);
    }

    @Implementation
    protected static float native_getSize(long handle) {
        return StandInPenEngine.get(handle).size;
    }

    @Implementation
    protected static float native_getMinSettingValue(long handle) {
        return StandInPenEngine.get(handle).minSize;
    }

    @Implementation
    protected static float native_getMaxSettingValue(long handle) {
        return StandInPenEngine.get(handle).maxSize;
    }

    @Implementation
    protected static boolean native_setColor(long handle, int color) {
        StandInPenEngine.get(handle).color = color;
        return true;
    }

    @Implementation
    protected static int native_getColor(long handle) {
        return StandInPenEngine.get(handle).color;
    }

    @Implementation
    protected static boolean native_setCurveEnabled(long handle, boolean curve) {
        StandInPenEngine.get(handle).curve = curve;
        return true;
    }

    @Implementation
    protected static boolean native_isCurveEnabled(long handle) {
        return StandInPenEngine.get(handle).curve;
    }

    @Implementation
    protected static boolean native_setEraserEnabled(long handle, boolean eraser) {
        StandInPenEngine.get(handle).eraser = eraser;
        return true;
    }

    @Implementation
    protected static boolean native_isEraserEnabled(long handle) {
        return StandInPenEngine.get(handle).eraser;
    }

    @Implementation
    protected static boolean native_setScreenResolution(long handle, int width, int height) {
        return true;
    }

    @Implementation
    protected static boolean native_setAdvancedSetting(long handle, String advancedSetting) {
        StandInPenEngine.get(handle).advancedSetting = advancedSetting;
        return true;
    }

    @Implementation
    protected static String native_getAdvancedSetting(long handle) {
        return StandInPenEngine.get(handle).advancedSetting;
    }

    @Implementation
    protected static boolean native_setProperty(long handle, Bundle properties) {
        return true;
    }

    @Implementation
    protected static boolean native_getProperty(long handle, Bundle properties) {
        return true;
    }

    @Implementation
    protected static boolean native_draw(long handle, MotionEvent event, RectF rect, int toolType) {
        return StandInPenEngine.get(handle).draw(event, rect);
    }

    @Implementation
    protected static boolean native_redraw(long handle, MotionEvent event, RectF rect, int toolType) {
        return StandInPenEngine.get(handle).draw(event, rect);
    }

    @Implementation
    protected static RectF native_getStrokeRect(long handle, PointF[] points, float[] pressures, int[] timestamps,
            float size, boolean isCurvable, String advanced) {
        return StandInPenEngine.strokeRect(points, size);
    }

    /**
     * The plain painter offers no attribute (curve control, advanced setting view, ...).
     */
    @Implementation
    protected static boolean native_getPenAttribute(long handle, int attribute) {
        return false;
    }
}
