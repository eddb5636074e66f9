/*
 * The same as the color-change callback, but it also carries an integer opacity.
 */
package com.samsung.android.sdk.pen.setting.colorpalette

internal interface OnColorChangedListener {
    fun onColorChanged(info: Int, hsvColor: FloatArray, opacity: Int)
}
