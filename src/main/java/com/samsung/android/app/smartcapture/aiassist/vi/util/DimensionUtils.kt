/*
 * Reads the density from the system Resources, so an app's own configuration does not affect it;
 * the Int forms truncate, so 3 dp at density 1.5 gives 4 px.
 */
package com.samsung.android.app.smartcapture.aiassist.vi.util

import android.content.res.Resources

/**
 * Converts between dp and pixels with the system display density.
 */
object DimensionUtils {
    fun pxToDp(px: Float): Float = px / Resources.getSystem().displayMetrics.density
}

fun dpToPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

fun dpToPx(dp: Int): Int = dpToPx(dp.toFloat()).toInt()

@JvmName("floatDpToPx")
fun Float.dpToPx(): Float = dpToPx(this)

@JvmName("intDpToPx")
fun Int.dpToPx(): Int = dpToPx(this)
