/*
 * Provides right-to-left layout helpers: a layout-direction check, mirroring a right-edge
 * position, and negating an offset.
 */
package com.samsung.android.aidrawing.common.utils

import android.content.Context
import android.view.View

object RtlUtils {
    fun isRTL(context: Context): Boolean {
        return context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
    }

    /**
     * Parent 1080, right 1000 gives 80.
     */
    fun getPosFromRight(originalRightPos: Float, parentWidth: Float): Int {
        return (parentWidth - originalRightPos).toInt()
    }

    fun getInvertedOffset(originalOffset: Int): Int {
        return originalOffset * -1
    }
}
