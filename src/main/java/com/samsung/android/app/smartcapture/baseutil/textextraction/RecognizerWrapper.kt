/*
 * Holds an optional Recognizer and forwards OCR calls to it. Until setRecognizer stores a present
 * value, release and initialize do nothing, detectText returns false, and extractOcrTextOnly
 * returns an empty result.
 */
package com.samsung.android.app.smartcapture.baseutil.textextraction

import android.graphics.Bitmap
import android.graphics.Rect

import com.samsung.android.app.sdk.deepsky.textextraction.Recognizer
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult

import java.util.Optional

import kotlin.jvm.optionals.getOrNull

class RecognizerWrapper() {

    /**
     * setRecognizer replaces this unconditionally, even with an empty Optional, and does not
     * release the recognizer it replaces.
     */
    private var recognizer: Optional<Recognizer> = Optional.empty()

    fun setRecognizer(targetRecognizer: Optional<Recognizer>) {
        recognizer = targetRecognizer
    }

    fun release() {
        recognizer.ifPresent { it.release() }
    }

    fun detectText(bitmap: Bitmap): Boolean {
        return recognizer.getOrNull()?.detectText(bitmap) ?: false
    }

    // Falls back to an empty result when no recognizer is set or it yields nothing.
    fun extractOcrTextOnly(bitmap: Bitmap, validRect: Rect): OcrResult {
        return recognizer.getOrNull()?.extractOcrTextOnly(bitmap, validRect) ?: OcrResult(emptyList(), arrayListOf())
    }

    fun initialize(language: Int) {
        recognizer.ifPresent { r -> r.initialize(language) }
    }
}
