/*
 * Hands out one TextExtraction per process, created lazily with double-checked locking on a
 * volatile companion field. with stores the application context when it exists, so an activity
 * passed in is not the context kept.
 */
package com.samsung.android.app.sdk.deepsky.textextraction

import android.content.Context
import com.samsung.android.app.sdk.deepsky.textextraction.ocrwrapper.OcrWrapper

/**
 * Where callers get the library: TextExtractionProvider.with(context).getTextExtraction().
 * One TextExtraction serves the application.
 */
class TextExtractionProvider private constructor(private val context: Context) {

    /**
     * Only the first caller's context builds the shared instance. Later providers get the same
     * object, whatever context they were given.
     */
    fun getTextExtraction(): TextExtraction =
        textExtraction ?: synchronized(this) {
            textExtraction ?: TextExtractionImpl(context).also { textExtraction = it }
        }

    companion object {
        @Volatile
        private var textExtraction: TextExtraction? = null

        @JvmStatic
        fun with(context: Context): TextExtractionProvider = TextExtractionProvider(context.applicationContext ?: context)

        /**
         * Checks support without building the shared instance.
         */
        @JvmStatic
        fun isTextExtractionSupported(context: Context): Boolean = OcrWrapper.isSupported(context)
    }
}
