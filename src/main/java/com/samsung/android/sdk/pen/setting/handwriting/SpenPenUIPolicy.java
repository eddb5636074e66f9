/*
 * Forces the alpha of a pen info's color from the pen's name, then refreshes the info's hsv array
 * from the new color.
 */
package com.samsung.android.sdk.pen.setting.handwriting;

import android.graphics.Color;

import com.samsung.android.sdk.pen.SpenSettingUIPenInfo;

/**
 * The color rules of the pens: a highlighter (Marker) draws at alpha 0x4C, the soft pencil
 * (Pencil2) at 0xA0, every other pen opaque.
 */
public class SpenPenUIPolicy {
    private static final int MARKER_ALPHA = 0x4C;
    private static final int PENCIL2_ALPHA = 0xA0;

    /**
     * Gives the pen's color the alpha its pen draws with, and its hsv the color's hue,
     * saturation and value.
     */
    public static void checkPenColor(SpenSettingUIPenInfo info) {
        // An info without a name is left untouched, its hsv included.
        if (info == null || info.name == null) {
            return;
        }
        int alpha = 0xFF;
        // The Marker check comes first, so a name that contains both words gets the Marker alpha.
        if (info.name.contains("Marker")) {
            alpha = MARKER_ALPHA;
        } else if (info.name.contains("Pencil2")) {
            alpha = PENCIL2_ALPHA;
        }
        // Only the top byte changes: a Marker with color 0xFF112233 becomes 0x4C112233, and any
        // other pen's 0x4C112233 becomes 0xFF112233.
        info.color = (info.color & 0x00FFFFFF) | (alpha << 24);
        Color.colorToHSV(info.color, info.hsv);
    }
}
