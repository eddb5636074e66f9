package com.samsung.android.sdk.pen.setting.color;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import com.samsung.android.spen.ResourceIds;

import java.util.List;

/**
 * Reads the defined color palettes 1 to 21 (the spen_setting_swatch_N color arrays and the
 * spen_setting_swatch_name_N arrays that name their colors). After close it reads nothing.
 */
public class SpenColorPaletteUtil {
    private static final int[] COLOR_TABLES = {
            ResourceIds.array.spen_setting_swatch_1, ResourceIds.array.spen_setting_swatch_2,
            ResourceIds.array.spen_setting_swatch_3, ResourceIds.array.spen_setting_swatch_4,
            ResourceIds.array.spen_setting_swatch_5, ResourceIds.array.spen_setting_swatch_6,
            ResourceIds.array.spen_setting_swatch_7, ResourceIds.array.spen_setting_swatch_8,
            ResourceIds.array.spen_setting_swatch_9, ResourceIds.array.spen_setting_swatch_10,
            ResourceIds.array.spen_setting_swatch_11, ResourceIds.array.spen_setting_swatch_12,
            ResourceIds.array.spen_setting_swatch_13, ResourceIds.array.spen_setting_swatch_14,
            ResourceIds.array.spen_setting_swatch_15, ResourceIds.array.spen_setting_swatch_16,
            ResourceIds.array.spen_setting_swatch_17, ResourceIds.array.spen_setting_swatch_18,
            ResourceIds.array.spen_setting_swatch_19, ResourceIds.array.spen_setting_swatch_20,
            ResourceIds.array.spen_setting_swatch_21
    };
    private static final int[] NAME_TABLES = {
            ResourceIds.array.spen_setting_swatch_name_1,
            ResourceIds.array.spen_setting_swatch_name_2,
            ResourceIds.array.spen_setting_swatch_name_3,
            ResourceIds.array.spen_setting_swatch_name_4,
            ResourceIds.array.spen_setting_swatch_name_5,
            ResourceIds.array.spen_setting_swatch_name_6,
            ResourceIds.array.spen_setting_swatch_name_7,
            ResourceIds.array.spen_setting_swatch_name_8,
            ResourceIds.array.spen_setting_swatch_name_9,
            ResourceIds.array.spen_setting_swatch_name_10,
            ResourceIds.array.spen_setting_swatch_name_11,
            ResourceIds.array.spen_setting_swatch_name_12,
            ResourceIds.array.spen_setting_swatch_name_13,
            ResourceIds.array.spen_setting_swatch_name_14,
            ResourceIds.array.spen_setting_swatch_name_15,
            ResourceIds.array.spen_setting_swatch_name_16,
            ResourceIds.array.spen_setting_swatch_name_17,
            ResourceIds.array.spen_setting_swatch_name_18,
            ResourceIds.array.spen_setting_swatch_name_19,
            ResourceIds.array.spen_setting_swatch_name_20,
            ResourceIds.array.spen_setting_swatch_name_21
    };

    private Context mContext;

    public SpenColorPaletteUtil(Context context) {
        mContext = context;
    }

    /**
     * Fills in the colors and names of each entry from the palette of its index; an entry whose
     * index names no palette gets none.
     */
    public void getColorTables(List<SpenColorPaletteData> list) {
        if (mContext == null || list == null) {
            return;
        }
        Resources resources = mContext.getResources();
        for (SpenColorPaletteData data : list) {
            if (data.index < 1 || data.index > COLOR_TABLES.length) {
                data.colors = new int[0];
                data.names = new String[0];
                continue;
            }
            TypedArray colors = resources.obtainTypedArray(COLOR_TABLES[data.index - 1]);
            data.colors = new int[colors.length()];
            for (int i = 0; i < data.colors.length; i++) {
                data.colors[i] = colors.getColor(i, 0);
            }
            colors.recycle();
            String[] names = resources.getStringArray(NAME_TABLES[data.index - 1]);
            data.names = new String[data.colors.length];
            System.arraycopy(names, 0, data.names, 0, Math.min(names.length, data.names.length));
        }
    }

    public void close() {
        mContext = null;
    }
}
