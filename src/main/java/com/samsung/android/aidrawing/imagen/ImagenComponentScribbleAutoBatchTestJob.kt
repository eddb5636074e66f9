/*
 * Suspending test job that builds a ScribbleAutoBatchTestExecutor from the component's context,
 * scribble delegate and Gemini delegate. It runs the executor on the Gemini image, the ControlNet
 * image and the first folder name.
 */
package com.samsung.android.aidrawing.imagen

import com.samsung.android.aidrawing.imagen.executor.ScribbleAutoBatchTestExecutor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

internal class ImagenComponentScribbleAutoBatchTestJob(
    private val component: ImagenComponent,
    private val imageForGemini: String?,
    private val imageForControlNet: Deferred<String?>,
    private val folderName: List<String>
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Suspends until imageForControlNet completes, and a failed Deferred rethrows here. The
        // executor is built first, and an empty folderName throws only after the await returns.
        ScribbleAutoBatchTestExecutor(component.context, component.scribbleDelegate, component.geminiDelegate).execute(imageForGemini, imageForControlNet.await(), folderName[0])
    }
}
