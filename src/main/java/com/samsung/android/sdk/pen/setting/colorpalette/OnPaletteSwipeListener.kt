/*
 * A callback that reports a palette swipe with an integer direction and an integer id.
 */
package com.samsung.android.sdk.pen.setting.colorpalette

internal interface OnPaletteSwipeListener {
    fun onPaletteSwipe(direction: Int, id: Int)
}
