/*
 * Declares the calls made on a pen plugin across the lifecycle the plugin manager runs: construct
 * and onLoad on load, onUnload on unload. Between those, motion events go to draw or redrawPen,
 * which work on the bitmap set through setBitmap. The size, color, curve and eraser setters hold
 * the state those calls use. The min and max setting values are the range the settings show for
 * size.
 */
package com.samsung.android.sdk.pen.plugin.interfaces;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * A pen plugin: it paints strokes into the bitmap it is given, with its size, color, curve
 * smoothing and its own advanced setting, and reports the size range and attributes the setting
 * views show. The plugin manager makes it, calls construct() and onLoad(), and onUnload() at the
 * end.
 */
public interface SpenPenInterface {
    /**
     * Given to showAdvancedSetting for the plugin's own setting view.
     */
    interface ChangeListener {
    }

    void construct();

    void onLoad(Context context);

    void onUnload();

    String getPrivateKeyHint();

    boolean unlock(String key);

    void setProperty(Bundle properties);

    void getProperty(Bundle properties);

    long getNativeHandle();

    void draw(MotionEvent event, RectF dirtyRect);

    void redrawPen(MotionEvent event, RectF dirtyRect);

    void setBitmap(Bitmap bitmap);

    Bitmap getBitmap();

    void setReferenceBitmap(Bitmap bitmap);

    void setSize(float size);

    float getSize();

    float getMinSettingValue();

    float getMaxSettingValue();

    void setColor(int color);

    int getColor();

    void setCurveEnabled(boolean curve);

    boolean isCurveEnabled();

    void setEraserEnabled(boolean eraser);

    boolean isEraserEnabled();

    void setScreenResolution(int width, int height);

    void setAdvancedSetting(String advancedSetting);

    String getAdvancedSetting();

    void showAdvancedSetting(Context context, ChangeListener listener, ViewGroup layout);

    void hideAdvancedSetting();

    /**
     * Takes a stroke's points, pressures and timestamps as separate arrays, together with the
     * size, curve flag and advanced setting string, all passed in rather than taken from the pen's
     * current state.
     */
    RectF getStrokeRect(PointF[] points, float[] pressures, int[] timestamps, float size, boolean isCurvable,
            String advancedSetting);

    boolean getPenAttribute(int attribute);
}
