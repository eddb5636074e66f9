/*
 * Holds an optional text extraction engine and exposes its image overlay helper, recognizer, draw
 * helper and OCR-type support check, each falling back to an empty Optional or false while no
 * engine is held. The engine enters only through setTextExtraction, and only when the feature flag
 * allows it, so callers must set it before any getter returns a value.
 */
package com.samsung.android.app.smartcapture.baseutil.textextraction

import android.content.Context
import com.samsung.android.app.sdk.deepsky.textextraction.Recognizer
import com.samsung.android.app.sdk.deepsky.textextraction.TextExtraction
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper
import com.samsung.android.app.sdk.deepsky.textextraction.translate.ImageOverlayHelper
import com.samsung.android.app.smartcapture.baseutil.feature.Rune
import com.samsung.android.app.smartcapture.baseutil.log.Logger
import com.samsung.android.sdk.ocr.OCRType
import java.util.Optional
import kotlin.jvm.optionals.getOrNull

class TextExtractionWrapper {
    /**
     * Starts empty and stays empty when the flag is off, since nothing else in this class assigns
     * it.
     */
    private var textExtraction : Optional<TextExtraction> = Optional.empty()
    private val log = Logger.getLogger("TextExtraction")

    fun getImageOverlayHelper(context: Context): Optional<ImageOverlayHelper> {
        return textExtraction.getOrNull()?.let { Optional.of(it.getImageOverlayHelper(context)) } ?: Optional.empty()
    }

    fun getRecognizer(): Optional<Recognizer> {
        return textExtraction.getOrNull()?.let { Optional.of(it.getRecognizer()) } ?: Optional.empty()
    }

    fun getTextExtractionDrawHelper(context: Context): Optional<TextExtractionDrawHelper> {
        return textExtraction.getOrNull()?.let { Optional.of(it.getTextExtractionDrawHelper(context)) } ?: Optional.empty()
    }

    fun isSupported(ocrType: OCRType): Boolean {
        // Yields false rather than failing when no engine is held.
        return textExtraction.getOrNull()?.isSupported(ocrType) ?: false
    }

    fun setTextExtraction(textExtraction : TextExtraction?) {
        // A null argument is ignored, so an engine already held is kept rather than cleared.
        if (textExtraction != null) {
            if(Rune.SUPPORT_AI_SELECT_TEXT_EXTRACTION_SUPPORTED) {
                this.textExtraction = Optional.of(textExtraction)
            } else {
                log.error("This module is not supported Text extraction module")
            }
        }
    }

}
