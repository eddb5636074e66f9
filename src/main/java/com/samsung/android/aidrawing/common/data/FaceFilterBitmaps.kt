/*
 * Pairs an original image bitmap with its matching mask bitmap.
 */
package com.samsung.android.aidrawing.common.data

import android.graphics.Bitmap

data class FaceFilterBitmaps(
    val originImage: Bitmap,
    val originMask: Bitmap,
)
