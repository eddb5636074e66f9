/*
 * Holds one palette's number, colors and color names; the arrays start empty, never null, until
 * the palette reader fills them.
 */
package com.samsung.android.sdk.pen.setting.color;

/**
 * One defined color palette (swatch): its number (1 to 21), and once filled in, its colors and
 * the names of those colors, in the same order.
 */
public class SpenColorPaletteData {
    public int index = 0;
    public int[] colors = new int[0];
    public String[] names = new String[0];
}
