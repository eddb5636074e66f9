/*
 * Callback contract for logging palette actions: tool selections, a chosen color and swipes.
 */
package com.samsung.android.sdk.pen.setting

internal interface PenPaletteLoggingListener {
    fun onColorPickerSelected()

    fun onColorSettingSelected()

    fun onEyedropperSelected()

    fun onColorSelected(color: Int)

    fun onPaletteSwiped(direction: Int)

    companion object {
        // Direction codes passed to onPaletteSwiped.
        const val DIR_LEFT = 1
        const val DIR_RIGHT = 2
    }
}
