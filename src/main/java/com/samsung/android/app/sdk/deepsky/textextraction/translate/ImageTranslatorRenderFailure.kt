/*
 * Render-failure callback that calls release4x on the engine client, logs the engine's message and
 * sends it to the listener with a failure prefix, then counts down the latch.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.translate

import com.samsung.android.app.sdk.deepsky.textextraction.logger.LibLogger
import com.samsung.android.imagetranslation.LttEngineClient

import java.util.concurrent.CountDownLatch

internal class ImageTranslatorRenderFailure(
    private val lttEngineClient: LttEngineClient,
    private val message: String,
    private val listener: ImageTranslateListener,
    private val renderCountDownLatch: CountDownLatch,
) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        lttEngineClient.release4x()
        LibLogger.e("ImageTranslator", "Render Failure from LTT : " + message)
        listener.onImageTranslateFinished("FAILURE :: " + message)
        // The latch is counted down last, so a waiting thread resumes only after the listener has
        // been told.
        renderCountDownLatch.countDown()
    }
}
