/*
 * Translates the library's numeric language ids into the OCR SDK's OCRLanguage values. getByValue
 * resolves an id, and getConvertedId exposes the matching SDK value.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.ocrwrapper

import com.samsung.android.sdk.ocr.OCRLanguage

/**
 * Recognition languages as callers of the library name them (by id), each mapped to the OCR SDK's
 * language. All lets the recognizer pick the language itself.
 */
enum class TextExtractionOCRLanguage(val id: Int, private val ocrLanguage: OCRLanguage) {
    All(0, OCRLanguage.AUTO),
    English(1, OCRLanguage.ENGLISH),
    Korean(2, OCRLanguage.KOREAN),
    Chinese(3, OCRLanguage.CHINESE),
    Japanese(4, OCRLanguage.JAPANESE);

    /**
     * For example, getByValue(2).getConvertedId() gives OCRLanguage.KOREAN, and any unknown id
     * ends at OCRLanguage.AUTO.
     */
    fun getConvertedId(): OCRLanguage = ocrLanguage

    companion object {
        /**
         * An unknown id (such as the -1 callers pass when they name no language) gives All.
         */
        @JvmStatic
        fun getByValue(id: Int): TextExtractionOCRLanguage = entries.firstOrNull { it.id == id } ?: All
    }
}
