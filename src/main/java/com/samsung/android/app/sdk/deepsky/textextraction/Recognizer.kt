/*
 * Declares the text-recognition contract: set up with initialize and a language id, then asked to
 * detect, check for or extract text in a bitmap, optionally limited to a rectangle, and finally
 * released.
 */
package com.samsung.android.app.sdk.deepsky.textextraction

import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect

import com.samsung.android.app.sdk.deepsky.textextraction.ocrwrapper.TextExtractionOCRLanguage
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult

interface Recognizer {

    /**
     * Callers that omit the language get TextExtractionOCRLanguage.All.id; Kotlin does not let an
     * implementing class declare its own default here.
     */
    fun initialize(language: Int = TextExtractionOCRLanguage.All.id)

    fun detectText(bitmap: Bitmap): Boolean
    fun detectText(bitmap: Bitmap, validRect: Rect): Boolean

    fun detectBlock(bitmap: Bitmap, points: Array<Point>): Boolean

    fun hasText(bitmap: Bitmap): Boolean
    fun hasText(bitmap: Bitmap, validRect: Rect): Boolean

    fun extractText(bitmap: Bitmap): OcrResult?
    fun extractText(bitmap: Bitmap, validRect: Rect): OcrResult?

    fun extractTextAt(bitmap: Bitmap, point: Point, isSurroundingBlockAllowed: Boolean): OcrResult

    fun extractEntityInfoFromOcrResult(validRect: Rect, ocrResult: OcrResult): OcrResult
    fun extractOcrTextOnly(bitmap: Bitmap, validRect: Rect): OcrResult

    fun release()
}
