/*
 * Works out width fractions for the content column and side margins of settings screens from the
 * configuration's dp sizes. Each public method reads a float resource as its default and returns
 * it unless large-screen mode applies. In large-screen mode, a 589 to 959 dp width band uses a
 * fixed 86% content and 7% side share, and widths of 960 dp or more center an 840 dp column. Both
 * adjust for a 10 dp padding, so content plus two sides always sums to 1.
 */
package com.samsung.android.app.smartcapture.baseutil.setting;

import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;

public class SettingsLargeScreenModeHelper {

    public static final String TAG = "SettingsLargeScreenModeHelper";

    private static final float CONTENT_WIDTH_SHARE_FOLD = 0.86f;
    private static final float CONTENT_LEFT_SIDE_MARGIN_SHARE_FOLD = 0.07f;

    private static final int CONTENT_WIDTH_FOR_TABLET_LANDSCAPE_OR_DEX = 840;

    private static final float DEFAULT_PREFERENCE_PADDING_LEFT = 10.0f;
    /**
     * Shared static scratch value, overwritten by each call and read only within the same call.
     */
    private static float preferenceMarginOffset;

    public static float getContentRatio(Context context, int id) {
        float defaultRatio = getDefaultRatio(context, id);
        Configuration configuration = context.getResources().getConfiguration();
        int safeScreenWidth = configuration.screenWidthDp;
        int safeScreenHeight = configuration.screenHeightDp;

        if (!isSupportLargeScreenMode(context)) {
            return defaultRatio;
        }

        // Example at 800 dp wide: 0.86 + 20/800 = 0.885. The two band checks cannot overlap
        // because one ends at 959 and the other starts at 960.
        if (isFlexibleSpacingList86Percent(safeScreenWidth, safeScreenHeight)) {
            preferenceMarginOffset = DEFAULT_PREFERENCE_PADDING_LEFT * 2 / safeScreenWidth;
            return  CONTENT_WIDTH_SHARE_FOLD + preferenceMarginOffset;
        }

        if (isTabletLandscapeOrDex(safeScreenWidth)) {
            preferenceMarginOffset = DEFAULT_PREFERENCE_PADDING_LEFT * 2 / safeScreenWidth;
            // Example at 1200 dp wide: 840/1200 + 20/1200 ≈ 0.7167.
            return  (float) CONTENT_WIDTH_FOR_TABLET_LANDSCAPE_OR_DEX / safeScreenWidth + preferenceMarginOffset;
        }

        return  defaultRatio;
    }

    /**
     * Expects id to name a float resource; references are resolved before the float is read.
     */
    private static float getDefaultRatio(Context context, int id) {
        TypedValue value = new TypedValue();
        context.getResources().getValue(id, value, true);
        return value.getFloat();
    }

    public static float getSideRatio(Context context, int id) {
        float defaultRatio = getDefaultRatio(context, id);
        Configuration configuration = context.getResources().getConfiguration();
        int safeScreenWidth = configuration.screenWidthDp;
        int safeScreenHeight = configuration.screenHeightDp;

        if (!isSupportLargeScreenMode(context)) {
            return defaultRatio;
        }

        if (isFlexibleSpacingList86Percent(safeScreenWidth, safeScreenHeight)) {
            preferenceMarginOffset = DEFAULT_PREFERENCE_PADDING_LEFT / safeScreenWidth;
            // Example at 800 dp wide: 0.07 - 10/800 = 0.0575, and 2 × 0.0575 + 0.885 = 1.
            return CONTENT_LEFT_SIDE_MARGIN_SHARE_FOLD - preferenceMarginOffset;

        }

        if (isTabletLandscapeOrDex(safeScreenWidth)) {
            preferenceMarginOffset = DEFAULT_PREFERENCE_PADDING_LEFT / safeScreenWidth;
            //center gravity
            return (1 - (float) CONTENT_WIDTH_FOR_TABLET_LANDSCAPE_OR_DEX / safeScreenWidth) / 2 - preferenceMarginOffset;
        }

        return defaultRatio;
    }

    private static boolean isFlexibleSpacingList86Percent(int safeScreenWidth, int safeScreenHeight) {
        return safeScreenWidth >= 589 && safeScreenWidth <= 959 && safeScreenHeight > 411;
    }

    private static boolean isTabletLandscapeOrDex(int safeScreenWidth) {
        return safeScreenWidth >= 960;
    }

    private static boolean isSupportLargeScreenMode(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        int smallestScreenWidthDp = configuration.smallestScreenWidthDp;
        int screenWidthDp = configuration.screenWidthDp;
        int screenHeightDp = configuration.screenHeightDp;

        // A width of 960 dp or more qualifies on its own; otherwise both the smallest width and
        // the height must meet the 411 dp limits.
        return (smallestScreenWidthDp > 411 && screenHeightDp >= 411) || screenWidthDp >= 960;
    }

}
