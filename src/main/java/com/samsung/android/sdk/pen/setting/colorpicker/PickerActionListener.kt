/*
 * Relays picker actions to the popup's color picker listener and does nothing when no listener is
 * set.
 */
package com.samsung.android.sdk.pen.setting.colorpicker

internal class PickerActionListener(private val popup: SpenColorPickerPopup) : SpenColorPickerActionListener{
    /**
     * The mode is ignored, and every picker change is reported as a circle press.
     */
    override fun onColorPickerChanged(mode: Int) {
        popup.mColorPickerListener?.onColorCirclePressed()
    }

    override fun onColorSeekBarChanged() {
        popup.mColorPickerListener?.onColorSeekBarPressed()
    }

    override fun onRecentColorSelected() {
        popup.mColorPickerListener?.onRecentColorSelected()
    }
}
