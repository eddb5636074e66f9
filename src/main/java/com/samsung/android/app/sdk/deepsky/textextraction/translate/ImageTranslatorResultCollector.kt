/*
 * Forwards each emitted ImageTranslatorResult to a ConcurrentImageTranslateListener, one call per
 * item, keyed by the result's requestId so that concurrent requests stay apart.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.translate

import kotlinx.coroutines.flow.FlowCollector

internal class ImageTranslatorResultCollector(
    private val listener: ConcurrentImageTranslateListener,
) : FlowCollector<ImageTranslatorResult> {

    /**
     * InPaintingSuccess and any other result kinds are dropped without notifying the listener.
     */
    override suspend fun emit(result: ImageTranslatorResult) {
        when (result) {
            is ImageTranslatorResult.RenderSuccess -> {
                // The rendered bitmap goes straight to the listener, and nothing is kept in this
                // collector.
                listener.onImageTranslateFinished(result.requestId, result.bitmap)
            }
            is ImageTranslatorResult.InPaintingSuccess -> {
            }
            is ImageTranslatorResult.Failure -> {
                // A Failure is reported as skipped with its request id and error code, not as
                // finished.
                listener.onImageTranslateSkipped(result.requestId, result.errorCode)
            }
            is ImageTranslatorResult.Release -> {
                // Release carries no request id and is passed on as a single notice for the whole
                // listener.
                listener.onImageTranslateReleased()
            }
            else -> {

            }
        }
    }

}
