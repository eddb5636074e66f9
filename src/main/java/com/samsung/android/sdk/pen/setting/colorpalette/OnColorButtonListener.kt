/*
 * A callback that reports a color by page index and color index, with a flag for whether it is
 * selected.
 */
package com.samsung.android.sdk.pen.setting.colorpalette

internal interface OnColorButtonListener {
    fun onColorSelected(pageIndex: Int, colorIndex: Int, isSelected: Boolean)
}
