package com.samsung.android.app.sdk.deepsky.textextraction.logger

import android.graphics.Bitmap

/**
 * Helpers that turn objects into short strings for log messages.
 */
object LogUtil {
    /**
     * Describes the bitmap size for log messages.
     */
    fun Bitmap.logString(): String = "bitmap=(${width}x$height)"
}
