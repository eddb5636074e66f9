/*
 * Ends a render session on success. It takes a bitmap that may be null, stores it on the
 * ImageTranslator as renderedBitmap, and reports the status SUCCESS before opening the render
 * latch. A null bitmap is stored and reported the same way.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.translate

import android.graphics.Bitmap

import com.samsung.android.app.sdk.deepsky.textextraction.logger.LibLogger
import com.samsung.android.imagetranslation.LttEngineClient

import java.util.concurrent.CountDownLatch

internal class ImageTranslatorSessionRenderSuccess(
    private val lttEngineClient: LttEngineClient,
    private val translator: ImageTranslator,
    private val result: Bitmap?,
    private val listener: ImageTranslateListener,
    private val renderCountDownLatch: CountDownLatch,
) : (Unit) -> Unit {
    /**
     * The engine is released before the bitmap is stored, and the latch opens last so that a
     * waiter sees renderedBitmap set.
     */
    override fun invoke(it: Unit) {
        lttEngineClient.release()
        translator.renderedBitmap = result
        LibLogger.i("ImageTranslator", "Render Success from LTT")
        listener.onImageTranslateFinished("SUCCESS")
        renderCountDownLatch.countDown()
    }
}
