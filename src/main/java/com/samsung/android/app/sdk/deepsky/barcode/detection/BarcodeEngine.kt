/*
 * Contract that turns one bitmap into a list of possibly-null scan results.
 */
package com.samsung.android.app.sdk.deepsky.barcode.detection

import android.graphics.Bitmap

internal interface BarcodeEngine {
    fun process(bitmap: Bitmap): List<BarcodeScanResult?>
}
