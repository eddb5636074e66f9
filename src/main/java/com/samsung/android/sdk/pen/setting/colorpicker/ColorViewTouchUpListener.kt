/*
 * Reports a color-view touch-up to the popup, saving the current color before reloading recent
 * colors so it appears in the list.
 */
package com.samsung.android.sdk.pen.setting.colorpicker

internal class ColorViewTouchUpListener(private val popup: SpenColorPickerPopup) : SpenColorViewTouchUpListener{
    override fun onTouchUp() {
        popup.notifyDataChanged()
        popup.notifyPickerUsage()
        popup.saveCurrentColorToRecent()
        popup.mColorPicker.loadRecentColors()
    }
}
