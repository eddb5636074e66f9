/*
 * Wraps a detected Barcode as clipped data, taking its bounds from barcode.rect when it is
 * constructed.
 */
package com.samsung.android.app.smartcapture.aiassist.model.datacollector.data

import com.samsung.android.app.sdk.deepsky.barcode.result.Barcode

class BarcodeTypeClippedData constructor(private var barcode: Barcode) :
    BaseClippedData() {
    init {
        objectRect = barcode.rect
    }
}
