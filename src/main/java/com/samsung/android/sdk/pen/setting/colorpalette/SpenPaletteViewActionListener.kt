/*
 * Callback contract for palette button clicks and swipes, keyed by page index.
 */
package com.samsung.android.sdk.pen.setting.colorpalette

interface SpenPaletteViewActionListener {
    fun onButtonClick(pageIndex: Int, childAt: Int, isSelected: Boolean)
    fun onPaletteSwipe(pageIndex: Int, direction: Int)

}
