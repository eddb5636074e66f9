/*
 * Defines one call that scans a bitmap and returns its barcodes.
 */
package com.samsung.android.app.sdk.deepsky.barcode

import android.graphics.Bitmap
import com.samsung.android.app.sdk.deepsky.barcode.result.Barcode

interface BarcodeScanner {

    fun process(bitmap: Bitmap): List<Barcode>
}
