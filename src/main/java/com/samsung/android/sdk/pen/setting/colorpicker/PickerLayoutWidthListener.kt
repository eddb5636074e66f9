/*
 * After the first global layout, sets the popup's picker view to one pixel less than the window's
 * root view width.
 */
package com.samsung.android.sdk.pen.setting.colorpicker

import android.util.Log
import android.view.ViewTreeObserver
import android.view.Window

internal class PickerLayoutWidthListener(private val window: Window, private val popup: SpenColorPickerPopup) : ViewTreeObserver.OnGlobalLayoutListener{
    override fun onGlobalLayout() {

        // The listener is removed first so it runs once and not again on the layout pass that its
        // own width change causes.
        window.decorView.rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)

        Log.i("SpenColorPickerPopup", "[onGlobarlLayout()] rootView width= ${window.decorView.rootView.width}")

        // A root width of 1080 gives the picker 1079.
        val widthToSet = (window.decorView.rootView.width - 1)

        val pickerView = popup.mPickerView
        if(pickerView != null){
            val layoutParams = pickerView.layoutParams
            layoutParams.width = widthToSet
            pickerView.layoutParams = layoutParams
        }
    }
}
