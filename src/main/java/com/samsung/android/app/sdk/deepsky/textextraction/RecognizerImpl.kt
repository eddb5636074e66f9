/*
 * Implements Recognizer by passing each call to the static OcrWrapper along with the stored
 * context and language. initialize has to run before the other calls if they should use a language
 * other than All. Overloads without a region pass an empty Rect. extractTextAt filters the blocks
 * of a whole-bitmap pass by a point. extractOcrTextOnly skips OcrWrapper and runs the OCR SDK
 * recognizer directly on a crop.
 */
package com.samsung.android.app.sdk.deepsky.textextraction

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import com.samsung.android.app.sdk.deepsky.textextraction.entity.EntityType
import com.samsung.android.app.sdk.deepsky.textextraction.ocrwrapper.OcrResultConverter.toOcrResult
import com.samsung.android.app.sdk.deepsky.textextraction.ocrwrapper.OcrResultConverter.withEntityInfo
import com.samsung.android.app.sdk.deepsky.textextraction.ocrwrapper.OcrWrapper
import com.samsung.android.app.sdk.deepsky.textextraction.ocrwrapper.TextExtractionOCRLanguage
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult
import com.samsung.android.sdk.ocr.OCRResult
import com.samsung.android.sdk.ocr.OCRType

/**
 * Recognizer over OcrWrapper, in the language set by initialize.
 */
internal class RecognizerImpl(private val context: Context) : Recognizer {
    /**
     * Stays TextExtractionOCRLanguage.All until initialize is called, and every later call reads
     * it.
     */
    private var language = TextExtractionOCRLanguage.All.id

    /**
     * Not checked here. The value goes unchanged to OcrWrapper and to getByValue in
     * extractOcrTextOnly.
     */
    override fun initialize(language: Int) {
        this.language = language
    }

    override fun detectText(bitmap: Bitmap): Boolean = OcrWrapper.isTextDetected(context, bitmap, language, Rect())

    override fun detectText(bitmap: Bitmap, validRect: Rect): Boolean =
        OcrWrapper.isTextDetected(context, bitmap, language, validRect)

    override fun detectBlock(bitmap: Bitmap, points: Array<Point>): Boolean =
        OcrWrapper.detectBlock(context, bitmap, points, language)

    /**
     * hasText is the same as detectText; both overloads forward.
     */
    override fun hasText(bitmap: Bitmap): Boolean = detectText(bitmap)

    override fun hasText(bitmap: Bitmap, validRect: Rect): Boolean = detectText(bitmap, validRect)

    override fun extractText(bitmap: Bitmap): OcrResult? = OcrWrapper.extractText(context, bitmap, language, Rect())

    override fun extractText(bitmap: Bitmap, validRect: Rect): OcrResult? =
        OcrWrapper.extractText(context, bitmap, language, validRect)

    /**
     * The block under the point, with every other block too when isSurroundingBlockAllowed.
     */
    override fun extractTextAt(bitmap: Bitmap, point: Point, isSurroundingBlockAllowed: Boolean): OcrResult {
        // Extracts from the whole bitmap. The point only filters the result afterwards.
        val result = OcrWrapper.extractText(context, bitmap, language, Rect())
        if (isSurroundingBlockAllowed) return result
        // Keeps only blocks whose rect contains the point. Rect.contains excludes the right and
        // bottom edges, so a point at x == right matches no block and gives an empty list. Entity
        // info and language tags are copied whole, including those of blocks that were dropped.
        return OcrResult(
            result.blockInfoList.filter { it.rect.contains(point.x, point.y) },
            result.entityInfoList,
            result.languageTags,
        )
    }

    /**
     * The types come from EntityType.listOfEntityType(), and validRect bounds the search.
     */
    override fun extractEntityInfoFromOcrResult(validRect: Rect, ocrResult: OcrResult): OcrResult =
        ocrResult.withEntityInfo(context, EntityType.listOfEntityType(), validRect)

    /**
     * Like extractText, without entity extraction (a zero-size validRect means the whole bitmap).
     */
    override fun extractOcrTextOnly(bitmap: Bitmap, validRect: Rect): OcrResult {
        // A zero width or height uses the full bitmap. Otherwise the rect must lie inside the
        // bitmap, because Bitmap.createBitmap throws IllegalArgumentException when x + width or y
        // + height goes past the edge.
        val crop = if (validRect.width() == 0 || validRect.height() == 0) {
            bitmap
        } else {
            Bitmap.createBitmap(bitmap, validRect.left, validRect.top, validRect.width(), validRect.height())
        }
        // A new SDK recognizer is made on every call, with OCR_ALL and the stored language
        // converted to the SDK's id.
        val recognizer = com.samsung.android.sdk.ocr.Recognizer(
            context,
            OCRType.OCR_ALL,
            TextExtractionOCRLanguage.getByValue(language).getConvertedId(),
        )
        val ocrResult = OCRResult()
        val isSuccess = recognizer.recognize(crop, ocrResult)
        // Closed right after recognize, so it is not held during conversion.
        recognizer.close()
        // The caller's validRect, not the crop, goes to the converter with extractTextOnly = true.
        // A failed recognition gives an empty OcrResult, never null.
        return if (isSuccess) ocrResult.toOcrResult(context, validRect, extractTextOnly = true) else OcrResult(emptyList())
    }

    /**
     * Empty; this class keeps no recognizer between calls.
     */
    override fun release() {
    }
}
