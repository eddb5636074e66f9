/*
 * Ends a failed translation task. The Throwable is logged with its stack trace, and its toString,
 * the class name plus the message when one is present, goes into the status string.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.translate

import com.samsung.android.app.sdk.deepsky.textextraction.logger.LibLogger

internal class ImageTranslatorTranslateFailure(
    private val listener: ImageTranslateListener,
) : (Throwable) -> Unit {
    /**
     * Reports any failure as a finished translation whose status string starts with "FAILURE :: ",
     * not as a skip.
     */
    override fun invoke(it: Throwable) {
        LibLogger.e("ImageTranslator", "image translation failed", it)
        listener.onImageTranslateFinished("FAILURE :: $it")
    }
}
