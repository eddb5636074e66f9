/*
 * Forwards eyedropper button clicks to the popup's eyedropper listener and does nothing when no
 * listener is set.
 */
package com.samsung.android.sdk.pen.setting.colorpicker

internal class EyedropperButtonClickListener(private val popup: SpenColorPickerPopup) : SpenColorPickerEyedropperListener{
    override fun onEyedropperButtonClicked() {
        popup.mEyedropperButtonListener?.onEyedropperButtonClicked()
    }
}
