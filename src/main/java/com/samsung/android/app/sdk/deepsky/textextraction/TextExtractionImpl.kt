/*
 * Implements TextExtraction as a thin front over OcrWrapper, always using the context it was built
 * with. Overloads that leave out language or validRect rely on OcrWrapper's default parameters.
 * One RecognizerImpl is created with the instance and returned by every getRecognizer call, so a
 * language set through it applies to all holders. The draw, overlay and capsule helpers are built
 * new on each call, using the context passed in rather than the stored one. Entity extraction
 * works on an OcrResult that already exists and returns null when that result is null.
 */
package com.samsung.android.app.sdk.deepsky.textextraction

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.CapsuleHelper
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.CapsuleHelperImpl
import com.samsung.android.app.sdk.deepsky.textextraction.entity.EntityExtractionResult
import com.samsung.android.app.sdk.deepsky.textextraction.entity.EntityType
import com.samsung.android.app.sdk.deepsky.textextraction.entity.OcrEntityExtractor
import com.samsung.android.app.sdk.deepsky.textextraction.ocrwrapper.OcrResultConverter.withEntityInfo
import com.samsung.android.app.sdk.deepsky.textextraction.ocrwrapper.OcrWrapper
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelperImpl
import com.samsung.android.app.sdk.deepsky.textextraction.translate.ImageOverlayHelper
import com.samsung.android.app.sdk.deepsky.textextraction.translate.ImageOverlayHelperImpl
import com.samsung.android.sdk.ocr.OCRType

internal class TextExtractionImpl(private val context: Context) : TextExtraction {
    /**
     * One per instance. initialize on it affects everyone who got it from getRecognizer.
     */
    private val recognizer = RecognizerImpl(context)

    override fun getRecognizer(): Recognizer = recognizer

    /**
     * The OCR type is given here, unlike isTextExtractionSupported in the provider.
     */
    override fun isSupported(ocrType: OCRType): Boolean = OcrWrapper.isSupported(context, ocrType)

    /**
     * Returns a new helper each call, built with the argument context, not the stored one.
     */
    override fun getTextExtractionDrawHelper(context: Context): TextExtractionDrawHelper = TextExtractionDrawHelperImpl(context)

    /**
     * Language and validRect are left to OcrWrapper's defaults.
     */
    override fun extractVisionText(bitmap: Bitmap): OcrResult? = OcrWrapper.extractText(context, bitmap)

    override fun extractVisionText(bitmap: Bitmap, language: Int): OcrResult? = OcrWrapper.extractText(context, bitmap, language)

    /**
     * The named argument skips language, so its default still applies.
     */
    override fun extractVisionText(bitmap: Bitmap, validRect: Rect): OcrResult? =
        OcrWrapper.extractText(context, bitmap, validRect = validRect)

    override fun extractVisionText(bitmap: Bitmap, language: Int, validRect: Rect): OcrResult? =
        OcrWrapper.extractText(context, bitmap, language, validRect)

    override fun detectVisionText(bitmap: Bitmap): Boolean = OcrWrapper.isTextDetected(context, bitmap)

    /**
     * As above: a named validRect keeps the default language.
     */
    override fun detectVisionText(bitmap: Bitmap, validRect: Rect): Boolean =
        OcrWrapper.isTextDetected(context, bitmap, validRect = validRect)

    override fun detectVisionText(bitmap: Bitmap, language: Int): Boolean = OcrWrapper.isTextDetected(context, bitmap, language)

    override fun detectVisionText(bitmap: Bitmap, language: Int, validRect: Rect): Boolean =
        OcrWrapper.isTextDetected(context, bitmap, language, validRect)

    /**
     * Unlike RecognizerImpl.detectBlock, the caller picks the language and the OCR type.
     */
    override fun detectBlock(bitmap: Bitmap, points: Array<Point>, language: Int, ocrType: OCRType): Boolean =
        OcrWrapper.detectBlock(context, bitmap, points, language, ocrType)

    /**
     * A new overlay helper on every call.
     */
    override fun getImageOverlayHelper(context: Context): ImageOverlayHelper = ImageOverlayHelperImpl(context)

    /**
     * A new capsule helper on every call, so capsule state is not shared between callers.
     */
    override fun getCapsuleHelper(context: Context): CapsuleHelper = CapsuleHelperImpl(context)

    /**
     * Builds a new OcrEntityExtractor for just this one type over an empty Rect. A null ocrResult
     * returns null before any extractor is made.
     */
    override fun extractEntity(ocrResult: OcrResult?, entityType: EntityType): EntityExtractionResult? =
        ocrResult?.let { OcrEntityExtractor(context).extractEntity(it, listOf(entityType), Rect()) }

    /**
     * Unlike the single-type overload, returns the OcrResult with entity info merged in through
     * withEntityInfo, not a separate extraction result.
     */
    override fun extractEntity(ocrResult: OcrResult?, entityTypes: List<EntityType>): OcrResult? =
        ocrResult?.withEntityInfo(context, entityTypes, Rect())
}
