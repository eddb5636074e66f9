/*
 * Holds only the listener, and every invoke reports the same code, whatever ran before it.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.translate

/**
 * Reports a skipped translation with code -100; the code is passed to the listener unchanged.
 */
internal class ImageTranslatorLangPackSkip(
    private val listener: ImageTranslateListener,
) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        listener.onImageTranslateSkipped(-100)
    }

}
