/*
 * Extension that formats a bitmap's size for logs, for example `bitmap=(640x480)`.
 */
package com.samsung.android.app.sdk.deepsky.barcode.logger

import android.graphics.Bitmap

internal object LogUtil {
    fun Bitmap.logString() = "bitmap=(${width}x$height)"
}
