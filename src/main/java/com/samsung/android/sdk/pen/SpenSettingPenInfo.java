/*
 * Plain mutable pen description; a new one is a black (0xFF000000) curve-smoothed pen of size 10
 * from the InkPen plugin class, with an empty advanced setting and erasing off.
 */
package com.samsung.android.sdk.pen;

/**
 * The pen a view draws with: the pen plugin's class name, its size, its ARGB color, whether strokes
 * are smoothed into curves, the plugin's own advanced setting string and whether the pen erases.
 * The fields are public and copied field by field by the views and setting layouts.
 */
public class SpenSettingPenInfo {
    public String name = "com.samsung.android.sdk.pen.pen.preload.InkPen";
    public float size = 10.0f;
    public int color = 0xFF000000;
    public boolean isCurvable = true;
    public String advancedSetting = "";
    public boolean isEraserEnabled = false;

    public SpenSettingPenInfo() {
    }

    /**
     * A copy that shares nothing with the source.
     */
    public SpenSettingPenInfo(SpenSettingPenInfo info) {
        // Copying the two String references is enough for independence, because Java strings
        // cannot be changed.
        name = info.name;
        size = info.size;
        color = info.color;
        isCurvable = info.isCurvable;
        advancedSetting = info.advancedSetting;
        isEraserEnabled = info.isEraserEnabled;
    }
}
