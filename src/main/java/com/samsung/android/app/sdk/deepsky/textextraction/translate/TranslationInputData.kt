package com.samsung.android.app.sdk.deepsky.textextraction.translate

import android.graphics.Bitmap
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult

/**
 * One image of a batched translation, with its recognized text, under the id its result comes
 * back with.
 */
data class TranslationInputData(val requestID: Int, val image: Bitmap, val orcResult: OcrResult)
