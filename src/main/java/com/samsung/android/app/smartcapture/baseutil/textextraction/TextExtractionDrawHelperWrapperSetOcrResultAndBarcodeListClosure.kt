/*
 * Captures an OCR result together with a barcode list and delivers both in a single call to each
 * draw helper this function is applied to, rather than setting them separately; the list reference
 * is passed on as captured.
 */
package com.samsung.android.app.smartcapture.baseutil.textextraction

import com.samsung.android.app.sdk.deepsky.barcode.result.Barcode
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper

internal class TextExtractionDrawHelperWrapperSetOcrResultAndBarcodeListClosure(
    private val ocrResult: OcrResult,
    private val barcodeList: List<Barcode>
) : (TextExtractionDrawHelper) -> Unit {
    override fun invoke(drawHelper: TextExtractionDrawHelper) {
        drawHelper.setOcrResultAndBarcodeList(ocrResult, barcodeList)
    }
}
