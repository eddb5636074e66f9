/*
 * A step that only reports. It logs and calls onImageTranslateSkipped once per invoke, without
 * touching latches, bitmaps or the engine.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.translate

import com.samsung.android.app.sdk.deepsky.textextraction.logger.LibLogger

internal class ImageTranslatorNoTargetSkip(
    private val listener: ImageTranslateListener,
) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        // Runs when trimming left no target blocks, so there is nothing to translate or render.
        LibLogger.w("ImageTranslator", "targetBlockInfoList empty after trimming")
        // Uses -200 for this case, which keeps it distinct from the -100 skip.
        listener.onImageTranslateSkipped(-200)
    }
}
