/*
 * Holds one translation request's image, chosen OCR blocks and language tags, and turns those
 * blocks into the engine's OCR result on demand.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.translate

import android.graphics.Bitmap

import com.samsung.android.app.sdk.deepsky.textextraction.ocrwrapper.OcrResultConverter.toLttOcrResult
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult
import com.samsung.android.imagetranslation.data.LttOcrResult

data class ImageTranslatorModel(
    val requestId: Int,
    val inputImage: Bitmap,
    val targetBlockInfoList: MutableList<OcrResult.BlockInfo>,
    val languageTags: String
) {
    /**
     * Rebuilt on every read, with an empty second list passed to OcrResult.
     */
    val lttOcrResult: LttOcrResult
        get() = OcrResult(targetBlockInfoList, mutableListOf(), languageTags).toLttOcrResult()
}
