/*
 * Render-success callback that calls release4x on the engine client, stores the bitmap on the
 * translator, reports success to the listener, then counts down the latch.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.translate

import android.graphics.Bitmap

import com.samsung.android.app.sdk.deepsky.textextraction.logger.LibLogger
import com.samsung.android.imagetranslation.LttEngineClient

import java.util.concurrent.CountDownLatch

internal class ImageTranslatorRenderSuccess(
    private val lttEngineClient: LttEngineClient,
    private val translator: ImageTranslator,
    private val bitmap: Bitmap,
    private val listener: ImageTranslateListener,
    private val renderCountDownLatch: CountDownLatch,
) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        lttEngineClient.release4x()
        LibLogger.i("ImageTranslator", "Render Success from LTT")
        // The bitmap is set before the listener and latch fire, so code woken by either sees it.
        translator.renderedBitmap = bitmap
        listener.onImageTranslateFinished("SUCCESS")
        renderCountDownLatch.countDown()
    }
}
