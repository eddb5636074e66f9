/*
 * When the RGB code input reports done, forces the soft keyboard to hide for the popup's currently
 * focused view.
 */
package com.samsung.android.sdk.pen.setting.colorpicker

import com.samsung.android.sdk.pen.setting.util.SpenSettingUtilSIP

internal class RgbCodeActionListener(private val popup: SpenColorPickerPopup) : SpenColorPickerView.OnRGBCodeActionListener {
    override fun onActionDone() {
        SpenSettingUtilSIP.forceHideSoftInput(popup.mContext, popup.currentFocus)
    }
}
