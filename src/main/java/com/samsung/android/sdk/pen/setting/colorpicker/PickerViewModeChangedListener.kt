/*
 * Logs picker view mode changes and passes the mode unchanged to the popup's changed listener, if
 * one is set.
 */
package com.samsung.android.sdk.pen.setting.colorpicker

import android.util.Log

internal class PickerViewModeChangedListener(private val popup: SpenColorPickerPopup) : SpenColorPickerViewModeChangedListener{
    override fun onViewModeChanged(viewMode: Int) {
        Log.d("SpenColorPickerPopup", "onModeChanged() mode=$viewMode")
        popup.mColorPickerChangedListener?.onViewModeChanged(viewMode)
    }
}
