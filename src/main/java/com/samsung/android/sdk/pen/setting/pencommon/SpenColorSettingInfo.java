/*
 * Holds a list of swatch ids and the most swatches a user may pick, both fixed when the object is
 * built.
 */
package com.samsung.android.sdk.pen.setting.pencommon;

import java.util.ArrayList;
import java.util.List;

/**
 * Which color swatches a color setting panel offers (swatch ids) and how many of them the user may
 * pick for the palette.
 */
public class SpenColorSettingInfo {
    private final List<Integer> mSwatchList;
    private final int mMaxSelectCount;

    public SpenColorSettingInfo(List<Integer> swatchList, int maxSelectCount) {
        // The list is copied, so later changes to the caller's list don't reach it; getSwatchList
        // hands out this copy itself, and a null list throws here.
        mSwatchList = new ArrayList<Integer>(swatchList);
        mMaxSelectCount = maxSelectCount;
    }

    public List<Integer> getSwatchList() {
        return mSwatchList;
    }

    public int getMaxSelectCount() {
        return mMaxSelectCount;
    }
}
