/*
 * Runs once per engine error code and decides how much of the session to unwind. -400 releases the
 * engine, reports a failed finish and opens both latches. -300 only logs. -200 clears
 * translator.inPaintedBitmap and opens only the in-paint latch. Any other code opens both latches
 * without releasing the engine.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.translate

import com.samsung.android.app.sdk.deepsky.textextraction.logger.LibLogger
import com.samsung.android.imagetranslation.LttEngineClient

import java.util.concurrent.CountDownLatch

/**
 * Maps an LTT error code to cleanup; only the latches that this code counts down are released to
 * waiters.
 */
internal class ImageTranslatorSessionFailure(
    private val errorCode: Int,
    private val lttEngineClient: LttEngineClient,
    private val listener: ImageTranslateListener,
    private val inPaintCountDownLatch: CountDownLatch,
    private val renderCountDownLatch: CountDownLatch,
    private val translator: ImageTranslator,
) : (Unit) -> Any {
    override fun invoke(it: Unit): Any {
        LibLogger.e("ImageTranslator", "Render Failure from LTT : " + errorCode)
        // The when result is returned as Any because the branches give Unit or a logger result.
        return when (errorCode) {
            -400 -> {
                LibLogger.i("ImageTranslator", "Ltt - ERROR_HARD_ERROR")
                lttEngineClient.release()
                listener.onImageTranslateFinished("FAILURE :: " + errorCode)
                inPaintCountDownLatch.countDown()
                renderCountDownLatch.countDown()
            }

            -300 -> {
                LibLogger.i("ImageTranslator", "Ltt - ERROR_RENDERER_SOFT_ERROR")
            }

            -200 -> {
                LibLogger.i("ImageTranslator", "Ltt - ERROR_INPAINTER_SOFT_ERROR")
                // Cleared before the latch opens, so a waiter on inPaintCountDownLatch reads null
                // rather than an older bitmap.
                translator.inPaintedBitmap = null
                inPaintCountDownLatch.countDown()
            }

            else -> {
                LibLogger.i("ImageTranslator", "Ltt - ERROR_UNKNOWN_ERROR")
                inPaintCountDownLatch.countDown()
                renderCountDownLatch.countDown()
            }
        }
    }
}
