/*
 * When the popup gains focus, clears the window's hide-navigation flag so the navigation bar shows
 * again.
 */
package com.samsung.android.sdk.pen.setting.colorpicker

import android.view.View

internal class FocusListener(private val popup: SpenColorPickerPopup) : SpenColorPickerFocusListener {

    override fun onFocused() {
        val decorView = popup.window?.decorView
        if(decorView != null && View.SYSTEM_UI_FLAG_HIDE_NAVIGATION == (decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)){
            // Masking with the inverted flag leaves every other visibility flag as it was.
            decorView.systemUiVisibility = decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION.inv()
        }
    }
}
