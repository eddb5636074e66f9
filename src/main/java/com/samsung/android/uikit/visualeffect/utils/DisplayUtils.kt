/*
 * Scales dp by the display density of the given context and rounds half up, so 5 dp at density 1.5
 * is 7.5 and becomes 8.
 */
package com.samsung.android.uikit.visualeffect.utils

import android.content.Context
import android.util.TypedValue

/**
 * Converts density-independent sizes to whole pixels.
 */
object DisplayUtils {

    /**
     * Rounds to the nearest pixel, so 11 dp on a 3.0 density screen gives 33.
     */
    fun dpToPx(context: Context, dp: Float): Int {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics))
    }
}
