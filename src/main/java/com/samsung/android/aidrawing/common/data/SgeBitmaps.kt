/*
 * Bundles the original and sketch bitmaps with cropped sketch base, base and mask bitmaps, plus
 * the Rect where the crop sits.
 */
package com.samsung.android.aidrawing.common.data

import android.graphics.Bitmap
import android.graphics.Rect

data class SgeBitmaps(
    val originBitmap: Bitmap,
    val sketchBitmap: Bitmap,
    val croppedSketchBase: Bitmap,
    val croppedBase: Bitmap,
    val croppedMask: Bitmap,
    val cropPosition: Rect
)
