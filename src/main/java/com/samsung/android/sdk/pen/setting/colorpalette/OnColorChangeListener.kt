/*
 * A callback that passes an integer info value and a color as an HSV float array.
 */
package com.samsung.android.sdk.pen.setting.colorpalette

internal interface OnColorChangeListener {
    fun onColorChanged(info: Int, hsvColor: FloatArray)
}
