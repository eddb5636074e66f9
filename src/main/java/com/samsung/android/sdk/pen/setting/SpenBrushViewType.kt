/*
 * Kinds of brush setting view: pen, color or unknown.
 */
package com.samsung.android.sdk.pen.setting

internal enum class SpenBrushViewType {
    PEN,
    COLOR,
    UNKNOWN
}
