/*
 * Wraps a single sketchToImage call as a suspend function of CoroutineScope, so it can be passed
 * where that function type is expected, for example as an async block.
 */
package com.samsung.android.aidrawing.imagen.batchtest

import com.samsung.android.aidrawing.imagen.data.resultdto.GenerationImageDto

import kotlinx.coroutines.CoroutineScope

internal class ControlNetTestManagerSketchToImageRequest(
    private val manager: ControlNetTestManager,
    private val sampleCount: Int,
    private val sketchImage: String,
    private val prompt: String,
    private val negativePrompt: String,
    private val weight: Float
) : suspend (CoroutineScope) -> GenerationImageDto? {
    /**
     * The scope is not used; the delegate's result, including null, is returned unchanged.
     */
    override suspend fun invoke(scope: CoroutineScope): GenerationImageDto? =
        manager.controlNetDelegate.sketchToImage(
            sampleCount,
            sketchImage,
            prompt,
            negativePrompt,
            weight
        )
}
