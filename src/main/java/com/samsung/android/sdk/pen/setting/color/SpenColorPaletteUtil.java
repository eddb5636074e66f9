/*
 * Fills palette entries with colors and names read from the app's array resources, finding each
 * array by building its name from the palette number. The context is held until close; once it is
 * cleared, reads do nothing.
 */
package com.samsung.android.sdk.pen.setting.color;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import java.util.List;

/**
 * Reads the defined color palettes 1 to 21 (the spen_setting_swatch_N color arrays and the
 * spen_setting_swatch_name_N arrays that name their colors), looked up by name: array ids are not
 * kept at ResourceIds' numbers. After close it reads nothing.
 */
public class SpenColorPaletteUtil {
    /**
     * Valid palette numbers are 1 to this value, inclusive.
     */
    private static final int PALETTE_COUNT = 21;

    private Context mContext;

    public SpenColorPaletteUtil(Context context) {
        mContext = context;
    }

    /**
     * Fills in the colors and names of each entry from the palette of its index; an entry whose
     * index names no palette gets none.
     */
    public void getColorTables(List<SpenColorPaletteData> list) {
        // With no context, after close for example, or no list, the entries are left as they are.
        if (mContext == null || list == null) {
            return;
        }
        Resources resources = mContext.getResources();
        for (SpenColorPaletteData data : list) {
            // Out-of-range numbers, such as 0 or 22, get empty arrays, not the previous contents.
            if (data.index < 1 || data.index > PALETTE_COUNT) {
                data.colors = new int[0];
                data.names = new String[0];
                continue;
            }
            String packageName = mContext.getPackageName();
            // Each palette number from 1 to 21 needs both its color array and its name array in
            // the package.
            TypedArray colors = resources.obtainTypedArray(
                    resources.getIdentifier("spen_setting_swatch_" + data.index, "array", packageName));
            data.colors = new int[colors.length()];
            for (int i = 0; i < data.colors.length; i++) {
                data.colors[i] = colors.getColor(i, 0);
            }
            // Recycled only after all colors are copied out; reading the typed array after recycle
            // is not allowed.
            colors.recycle();
            String[] names = resources.getStringArray(
                    resources.getIdentifier("spen_setting_swatch_name_" + data.index, "array", packageName));
            // Names are fitted to the color count: with 12 colors and 10 names the last two are
            // null, and extra names are dropped.
            data.names = new String[data.colors.length];
            System.arraycopy(names, 0, data.names, 0, Math.min(names.length, data.names.length));
        }
    }

    /**
     * Clears the context, so any later getColorTables call returns at once.
     */
    public void close() {
        mContext = null;
    }
}
