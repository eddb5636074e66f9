package com.samsung.android.sesl.visualeffect.utils

import android.content.Context
import android.util.TypedValue

/**
 * Converts density-independent sizes to whole pixels for the effect views.
 */
object DisplayUtils {

    /**
     * Rounds to the nearest pixel, so 250 dp on a 2.625 density screen gives 656.
     */
    fun dpToPx(context: Context, dp: Float): Int {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics))
    }
}
