/*
 * Detects barcodes on a screenshot and exposes each one as clipped data. prepareExtractor scans
 * the bitmap with a scanner built from the application context and stores the list it gets back.
 * convertResultAsDataType wraps each Barcode in BarcodeTypeClippedData in list order, and
 * releaseData resets the list to empty. The getter and setter let callers read or replace that
 * list directly.
 */
package com.samsung.android.app.smartcapture.aiassist.model.dataextractor

import android.content.Context
import android.graphics.Bitmap

import com.samsung.android.app.sdk.deepsky.barcode.BarcodeProvider
import com.samsung.android.app.sdk.deepsky.barcode.result.Barcode
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.BarcodeTypeClippedData
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.BaseClippedData
import com.samsung.android.app.smartcapture.baseutil.feature.FeatureUtils
import com.samsung.android.app.smartcapture.baseutil.feature.Rune

import java.lang.ref.WeakReference

class BarcodeDataExtractor constructor(context: Context) : DataExtractor {
    private val weakContext: WeakReference<Context> = WeakReference(context)
    private var barcodeList: List<Barcode> = listOf()

    override fun isSupported(): Boolean {
        // Both the barcode flag and OCR support for the current context must hold.
        return Rune.SUPPORT_BARCODE_DETECTOR && FeatureUtils.isOCRSupported(weakContext.get())
    }

    override fun prepareExtractor(targetScreenshot: Bitmap) {
        // If the context has already been collected, the list becomes empty and no scan runs.
        barcodeList = weakContext.get()?.applicationContext?.let {
            BarcodeProvider.getBarcodeScanner(it).process(targetScreenshot)
        } ?: emptyList()
    }

    override fun releaseData() {
        barcodeList = listOf()
    }

    override fun convertResultAsDataType(): ArrayList<BaseClippedData> {
        val list = mutableListOf<BarcodeTypeClippedData>()
        barcodeList.forEach { result -> list.add(BarcodeTypeClippedData(result)) }
        return list.toCollection(ArrayList<BaseClippedData>())
    }

    fun getBarcodeList() = barcodeList

    fun setBarcodeList(barcodeList: List<Barcode>) {
        this.barcodeList = barcodeList
    }
}
