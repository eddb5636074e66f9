/*
 * Captures an OCR result at construction and passes that same object to each draw helper this
 * function is applied to, without any barcode list alongside it.
 */
package com.samsung.android.app.smartcapture.baseutil.textextraction

import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper

internal class TextExtractionDrawHelperWrapperSetOcrResultClosure(
    private val ocrResult: OcrResult
) : (TextExtractionDrawHelper) -> Unit {
    override fun invoke(drawHelper: TextExtractionDrawHelper) {
        drawHelper.setOcrResult(ocrResult)
    }
}
