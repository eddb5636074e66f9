/*
 * Holds one HSV color in its own three-float array, so later changes to the caller's array never
 * reach it and reads fill the caller's array.
 */
package com.samsung.android.sdk.pen.setting.colorpalette;

/**
 * A color kept as hue (0 to 360), saturation and value (0 to 1), as the color panels remember
 * recent colors. The values are copied in and out.
 */
public class SpenHSVColor {
    private final float[] mHsv = new float[3];

    public SpenHSVColor(float[] hsv) {
        // hsv must have at least three elements.
        System.arraycopy(hsv, 0, mHsv, 0, 3);
    }

    /**
     * Writes hue, saturation and value into the first three places of hsv.
     */
    public void getColor(float[] hsv) {
        System.arraycopy(mHsv, 0, hsv, 0, 3);
    }
}
