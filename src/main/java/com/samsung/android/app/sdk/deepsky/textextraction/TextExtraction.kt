/*
 * Declares the entry point of the text-extraction SDK: it hands out a Recognizer and the drawing,
 * overlay and capsule helpers, and offers one-call OCR, detection and entity extraction on
 * bitmaps. Each OCR overload adds an optional language id, an optional valid rectangle, or both.
 * Entity extraction takes an OcrResult, so output from extractVisionText can be passed straight
 * into it.
 */
package com.samsung.android.app.sdk.deepsky.textextraction

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect

import com.samsung.android.app.sdk.deepsky.textextraction.capsule.CapsuleHelper
import com.samsung.android.app.sdk.deepsky.textextraction.entity.EntityExtractionResult
import com.samsung.android.app.sdk.deepsky.textextraction.entity.EntityType
import com.samsung.android.app.sdk.deepsky.textextraction.ocrwrapper.TextExtractionOCRLanguage
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper
import com.samsung.android.app.sdk.deepsky.textextraction.translate.ImageOverlayHelper
import com.samsung.android.sdk.ocr.OCRType

interface TextExtraction {
    /**
     * Gives direct access to the lower-level Recognizer and its initialize and release calls,
     * which this interface does not expose itself.
     */
    fun getRecognizer(): Recognizer

    /**
     * Callers that omit the type get OCRType.OCR_ALL; implementations cannot change that default.
     */
    fun isSupported(ocrType: OCRType = OCRType.OCR_ALL) : Boolean

    /**
     * Every helper getter here takes a Context, while the OCR and entity methods work only from
     * the bitmap or result they are given.
     */
    fun getTextExtractionDrawHelper(context: Context): TextExtractionDrawHelper

    /** OCR */
    fun extractVisionText(bitmap: Bitmap): OcrResult?

    /** OCR */
    fun extractVisionText(bitmap: Bitmap, language: Int): OcrResult?

    /** OCR */
    fun extractVisionText(bitmap: Bitmap, validRect: Rect): OcrResult?

    /** OCR */
    fun extractVisionText(bitmap: Bitmap, language: Int, validRect: Rect): OcrResult?

    /** OCR */
    fun detectVisionText(bitmap: Bitmap): Boolean

    /** OCR */
    fun detectVisionText(bitmap: Bitmap, validRect: Rect): Boolean

    /** OCR */
    fun detectVisionText(bitmap: Bitmap, language: Int): Boolean

    /** OCR */
    fun detectVisionText(bitmap: Bitmap, language: Int, validRect: Rect): Boolean

    /** ENTITY EXTRACTION */
    fun detectBlock(
        bitmap: Bitmap,
        points: Array<Point>,
        language: Int = TextExtractionOCRLanguage.All.id,
        ocrType: OCRType = OCRType.OCR_ALL
    ): Boolean

    /** TRANSLATION */
    fun getImageOverlayHelper(context: Context): ImageOverlayHelper

    /** CAPSULE */
    fun getCapsuleHelper(context: Context): CapsuleHelper

    /** ENTITY EXTRACTION */
    fun extractEntity(ocrResult: OcrResult?, entityType: EntityType): EntityExtractionResult?

    /** ENTITY EXTRACTION */
    fun extractEntity(ocrResult: OcrResult?, entityTypes: List<EntityType>): OcrResult?
}
