/*
 * Suspend step that hands a finished OcrResult to the given OverlayView. Its input type lets it
 * follow a chain step that produces an OcrResult.
 */
package com.samsung.android.app.smartcapture.aiassist.controller

import android.graphics.RectF
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult
import com.samsung.android.app.smartcapture.aiassist.view.OverlayView

/**
 * Passes the OCR result to the overlay with an empty RectF as the second argument.
 */
internal class OverlayOcrResultStep(
    private val overlaView: OverlayView
) : suspend (OcrResult) -> Unit {

    override suspend fun invoke(ocrResult: OcrResult) {
        // A new RectF is created on each call, so the rect is never shared between calls.
        overlaView.setOcrResult(ocrResult, RectF())
    }
}
