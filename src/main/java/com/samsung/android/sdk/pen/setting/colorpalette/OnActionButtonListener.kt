/*
 * A single callback that reports a click, with the button kind given as an integer.
 */
package com.samsung.android.sdk.pen.setting.colorpalette

internal interface OnActionButtonListener {
    fun onButtonClick(type: Int)

    /**
     * The values 1 to 3 for the type argument.
     */
    companion object {
        const val BUTTON_TYPE_PICKER = 1
        const val BUTTON_TYPE_EYEDROPPER = 2
        const val BUTTON_TYPE_SETTING = 3
    }
}
