package com.samsung.android.app.sdk.deepsky.barcode.result

import android.graphics.Point
import android.graphics.Rect
import com.samsung.android.app.sdk.deepsky.barcode.parser.adapter.BarcodeParsedResult

/**
 * One code found in a bitmap: its raw text, its bounds and corners (top-left, top-right,
 * bottom-right, bottom-left) in the bitmap's pixels, and what the barcode dialog shows for it.
 */
class Barcode(
    val rawData: String,
    val rect: Rect,
    val poly: Array<Point>,
    val uiResource: BarcodeParsedResult,
)
