/*
 * Two shapes, rectangle or circle, that a color chip can take.
 */
package com.samsung.android.sdk.pen.setting.colorpalette

internal enum class ColorChipShape {
    RECTANGLE, CIRCLE
}
