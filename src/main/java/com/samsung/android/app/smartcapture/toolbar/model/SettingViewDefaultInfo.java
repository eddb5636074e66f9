/*
 * Holds the built-in pen defaults as static arrays indexed by pen slot, six pens per penInfoSize,
 * plus one-entry highlighter arrays, and maps a pen name to its drawable resource ids.
 * SettingPenInfoData builds its default list and places migrated records using these tables,
 * reading slot i of penName together with slot i of each per-pen table.
 */
package com.samsung.android.app.smartcapture.toolbar.model;

import com.samsung.android.app.smartcapture.toolbar.R;
import com.samsung.android.sdk.pen.SpenSettingUIPenInfo;

public class SettingViewDefaultInfo {
    public static final int selectionType = 0;
    public static final String penAdvancedSetting = "";
    public static final int removerSelectedIndex = 1;
    public static final int colorPickerViewMode = 2;
    public static final int changeStyleColor = 0xFF8BC34A;
    public static final float removerSize = 0.0f;
    public static final int favoritePenSize = 0;

    //Pen
    public static final int penInfoSize = 6;
    public static final int penSelectedIndex = 0;
    public static final boolean penIsCurvable = true;
    public static final boolean isFixedWidth = false;
    public static final String PEN_MOSAIC = "MosaicPen";

    /**
     * Slot order here fixes the order of the default list and the slot each migrated record lands
     * in.
     */
    public static final String[] penName = {"com.samsung.android.sdk.pen.pen.preload.FountainPen",
            "com.samsung.android.sdk.pen.pen.preload.ObliquePen",
            "com.samsung.android.sdk.pen.pen.preload.InkPen2",
            "com.samsung.android.sdk.pen.pen.preload.Pencil2",
            "com.samsung.android.sdk.pen.pen.preload.BrushPen",
            "com.samsung.android.sdk.pen.pen.preload.MosaicPen"};

    public static final String[] penDrawableName = {"comp_hw_toolbar_ic_fountain_pen",
            "comp_hw_toolbar_ic_calligraphy_pen",
            "comp_hw_toolbar_ic_pen",
            "comp_hw_toolbar_ic_pencil",
            "comp_hw_toolbar_ic_calligraphy_brush"};

    public static final int[] mPenDrawableIds = {
            R.drawable.draw_fountain_pen,
            R.drawable.draw_calligraphy_pen,
            R.drawable.draw_pen,
            R.drawable.draw_pencil,
            R.drawable.draw_brush,
            R.drawable.draw_mosaic
    };
    /**
     * Indexed by the same slot as penName; the mosaic slot holds 0 instead of a drawable id.
     */
    public static final int[] mPenDrawableColorIds = {
            R.drawable.draw_fountain_pen_color,
            R.drawable.draw_calligraphy_pen_color,
            R.drawable.draw_pen_color,
            R.drawable.draw_pencil_color,
            R.drawable.draw_brush_color,
            0
    };
    //Highlighters
    public static final int[] mHighlighterDrawableIds = {
            R.drawable.draw_marker
    };
    public static final int[] mHighlighterColorIds = {
            R.drawable.draw_marker_color
    };

    //Highlighter
    public static final int highlighterSelectedIndex = 0;
    public static final int highlighterInfoSize = 1;
    public static final boolean highlighterIsCurvable = true;

    /**
     * Matched with contains, so any name that includes this string counts as the highlighter.
     */
    public static final String[] highlighterName = {"com.samsung.android.sdk.pen.pen.preload.Marker4"};

    /**
     * Highlighter names are checked before pens, and a name matching nothing gets slot 0's id.
     * E.g. a name containing '...preload.MosaicPen' matches slot 5 and returns 0.
     */
    public static int getPenColorDrawableId(String penName) {
        for (int i = 0; i < highlighterInfoSize; i++) {
            if (penName.contains(highlighterName[i])) {
                return mHighlighterColorIds[i];
            }
        }
        for (int i = 0; i < penInfoSize; i++) {
            if (penName.contains(SettingViewDefaultInfo.penName[i])) {
                return mPenDrawableColorIds[i];
            }
        }
        return mPenDrawableColorIds[0];
    }

    /**
     * Same lookup as getPenColorDrawableId but over the plain drawables, falling back to
     * mPenDrawableIds[0].
     */
    public static int getPenDrawableId(String penName) {
        for (int i = 0; i < highlighterInfoSize; i++) {
            if (penName.contains(highlighterName[i])) {
                return mHighlighterDrawableIds[i];
            }
        }
        for (int i = 0; i < penInfoSize; i++) {
            if (penName.contains(SettingViewDefaultInfo.penName[i])) {
                return mPenDrawableIds[i];
            }
        }
        return mPenDrawableIds[0];
    }

    public static boolean isHighlighterInfo(SpenSettingUIPenInfo info) {
        if (info.name.contains(highlighterName[0])) {
            return true;
        }
        return false;
    }

    /**
     * Delegates to SpenSettingUIPenInfo.equals, so what counts as the same depends on that class.
     */
    public static boolean isSamePenInfo(SpenSettingUIPenInfo infoA, SpenSettingUIPenInfo infoB) {
        return infoA.equals(infoB);
    }

    /**
     * penSize and penSizeLevel share the slot index; the legacy path in SettingPenInfoData picks
     * both with one stored size index.
     */
    public static final float[] penSize = {
            40.0f,
            16.0f,
            10.0f,
            10.0f,
            20.0f,
            20.0f
    };
    public static final int[] penSizeLevel = {
            30,
            30,
            30,
            50,
            30,
            50
    };
    /**
     * Alpha is ignored when these are checked against hsv: 0x7F252525 is compared as 0xFF252525.
     */
    public static final int[] penColor = {
            0xFF1447FF,
            0xFF1447FF,
            0xFF1447FF,
            0x991447FF,
            0xFF1447FF,
            0x7F252525
    };
    /**
     * All-zero HSV converts to 0xFF000000, which differs from every penColor once alpha is forced,
     * so loadDefaultPenInfo recomputes hsv from the color for each pen.
     */
    public static final float[][] penHSVColor = {
            {0, 0, 0},
            {0, 0, 0},
            {0, 0, 0},
            {0, 0, 0},
            {0, 0, 0},
            {0, 0, 0},
    };
    public static final int[] penColorUIInfo = {0, 0, 0, 0, 0, 0};
    /**
     * Only the mosaic slot has a non-zero particle size.
     */
    public static final float[] penParticleSize = {0, 0, 0, 0, 0, 15.0f};

    public static final int[] highlighterColor = {
            0x731447FF
    };
    public static final float[] highlighterSize = {
            40.0f
    };
    public static final int[] highlighterSizeLevel = {
            50,
    };
    public static final float[] highlighterParticleSize = {0};

    /**
     * As with the pens, the zero HSV differs from 0x731447FF compared as 0xFF1447FF, so hsv is
     * recomputed from highlighterColor.
     */
    public static final float[][] highlighterHSVColor = {
            {0, 0, 0},
    };
    public static final int[] highlighterColorUIInfo = {0};

}
