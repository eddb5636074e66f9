/*
 * Offers one-shot OCR operations: text extraction, a check for whether text is present, block
 * detection, handwriting detection and a support check. Every operation except isSupported creates
 * a Recognizer for the requested type and language, runs one call on it, closes it and returns the
 * result, so no recognizer outlives a call. Integer language codes are mapped to OCRLanguage
 * through TextExtractionOCRLanguage, and the overloads without a language use OCRLanguage.AUTO.
 * The overloads that take validRect crop the bitmap first and pass the rectangle on, so extracted
 * coordinates are shifted back into the full image.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.ocrwrapper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect

import com.samsung.android.app.sdk.deepsky.textextraction.logger.LibLogger
import com.samsung.android.app.sdk.deepsky.textextraction.ocrwrapper.OcrResultConverter.toOcrResult
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult
import com.samsung.android.sdk.ocr.OCRLanguage
import com.samsung.android.sdk.ocr.OCRResult
import com.samsung.android.sdk.ocr.OCRType
import com.samsung.android.sdk.ocr.Recognizer

object OcrWrapper {
    private const val TAG = "OcrWrapper"

    /**
     * Extract text from bitmap.
     */
    fun extractText(
        context: Context,
        bitmap: Bitmap,
        language: Int,
    ): OcrResult =
        extractTextFromRecognizer(
            context,
            bitmap,
            getConvertedLang(language),
            Rect(),
        )

    fun isTextDetected(
        context: Context,
        bitmap: Bitmap,
        language: Int,
    ): Boolean = isDetectedFromRecognizer(context, bitmap, getConvertedLang(language))

    /**
     * Uses AUTO language and an empty Rect, so the converter adds no coordinate offset.
     */
    fun extractText(
        context: Context,
        bitmap: Bitmap,
    ): OcrResult =
        extractTextFromRecognizer(
            context,
            bitmap,
            OCRLanguage.AUTO,
            Rect(),
        )

    /**
     * A zero-width or zero-height rect checks the whole bitmap; otherwise only the cropped region
     * is checked. The default language -1 is handed to getByValue unchanged.
     */
    fun isTextDetected(
        context: Context,
        bitmap: Bitmap,
        language: Int = -1,
        validRect: Rect,
    ): Boolean {
        LibLogger.d(TAG, "isTextDetected with rect = $validRect")
        if (validRect.width() == 0 || validRect.height() == 0) {
            LibLogger.i(
                TAG,
                "isTextDetected validRect.width() = ${validRect.width()}, " +
                    "validRect.height() = ${validRect.height()}",
            )
            return isDetectedFromRecognizer(context, bitmap, getConvertedLang(language))
        }
        // Bitmap.createBitmap throws if the rectangle reaches outside the bitmap.
        val clipBmp: Bitmap =
            Bitmap.createBitmap(
                bitmap,
                validRect.left,
                validRect.top,
                validRect.width(),
                validRect.height(),
            )
        return isDetectedFromRecognizer(context, clipBmp, getConvertedLang(language))
    }

    fun extractText(
        context: Context,
        bitmap: Bitmap,
        language: Int = -1,
        validRect: Rect,
    ): OcrResult {
        LibLogger.d(TAG, "extractText with rect = $validRect")
        // An empty rect falls back to the whole bitmap, but validRect is still passed on, so its
        // left and top are added to every coordinate; for Rect() both are zero.
        if (validRect.width() == 0 || validRect.height() == 0) {
            LibLogger.i(
                TAG,
                "isTextDetected validRect.width() = ${validRect.width()}, " +
                    "validRect.height() = ${validRect.height()}",
            )
            return extractTextFromRecognizer(
                context,
                bitmap,
                getConvertedLang(language),
                validRect,
            )
        }
        val clipBmp: Bitmap =
            Bitmap.createBitmap(
                bitmap,
                validRect.left,
                validRect.top,
                validRect.width(),
                validRect.height(),
            )
        // Coordinates come back relative to the crop, and the converter adds validRect's corner: a
        // word at (3,4) in a crop starting at (200,100) is reported at (203,104).
        return extractTextFromRecognizer(
            context,
            clipBmp,
            getConvertedLang(language),
            validRect,
        )
    }

    /**
     * Check if text is detected or not from bitmap.
     */
    fun isTextDetected(
        context: Context,
        bitmap: Bitmap,
    ): Boolean = isDetectedFromRecognizer(context, bitmap, OCRLanguage.AUTO)

    private fun extractTextFromRecognizer(
        context: Context,
        bitmap: Bitmap,
        lang: OCRLanguage,
        validRect: Rect,
        ocrType: OCRType = OCRType.OCR_ALL,
    ): OcrResult {
        val recognizer = Recognizer(context, ocrType, lang)
        val ocrResult = OCRResult()
        LibLogger.i(TAG, "extractText with Language")
        val isSuccess = recognizer.recognize(bitmap, ocrResult)
        recognizer.close()
        // A failed recognition returns an empty result instead of throwing; a successful one
        // always goes through entity extraction.
        return if (isSuccess) {
            with(OcrResultConverter) {
                ocrResult.toOcrResult(
                    context,
                    validRect = validRect,
                    extractTextOnly = false,
                )
            }
        } else {
            OcrResult(emptyList())
        }
    }

    private fun getConvertedLang(language: Int): OCRLanguage =
        TextExtractionOCRLanguage.getByValue(language).getConvertedId()

    private fun isDetectedFromRecognizer(
        context: Context,
        bitmap: Bitmap,
        lang: OCRLanguage,
        ocrType: OCRType = OCRType.OCR_ALL,
    ): Boolean {
        val recognizer = Recognizer(context, ocrType, lang)
        val isDetected = recognizer.detectText(bitmap)
        LibLogger.i(TAG, "isTextDetected isDetected:$isDetected")
        recognizer.close()
        return isDetected
    }

    /**
     * Runs the recognizer's detectBlock with the given points on the bitmap as given, with no
     * cropping or offset, and returns its answer.
     */
    fun detectBlock(
        context: Context,
        bitmap: Bitmap,
        points: Array<Point>,
        language: Int,
        ocrType: OCRType = OCRType.OCR_ALL,
    ): Boolean {
        val recognizer = Recognizer(context, ocrType, getConvertedLang(language))
        val isBlockDetected = recognizer.detectBlock(bitmap, points)
        LibLogger.i(TAG, "blockDetected:$isBlockDetected")
        recognizer.close()
        return isBlockDetected
    }

    fun isHandwritten(
        context: Context,
        bitmap: Bitmap?,
        language: Int,
    ): Boolean {
        // Always uses OCR_HANDWRITTEN, whatever the caller's other settings; the nullable bitmap
        // is passed to isHandwritten as it is.
        val recognizer =
            Recognizer(
                context,
                OCRType.OCR_HANDWRITTEN,
                getConvertedLang(language),
            )
        val isHandwritten = recognizer.isHandwritten(bitmap)
        LibLogger.i(TAG, "isHandwritten:$isHandwritten")
        recognizer.close()
        return isHandwritten
    }

    /**
     * A static check that creates no recognizer.
     */
    fun isSupported(
        context: Context,
        ocrType: OCRType = OCRType.OCR_ALL,
    ): Boolean = Recognizer.isSupported(context, ocrType)
}
