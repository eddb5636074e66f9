/*
 * Runs one sketch-to-image request for a given style and weight, with the weight passed as text.
 * It builds the prompts from the style, then runs the request on Dispatchers.Default and waits for
 * it. On success it saves the image under a name built from elapsed time, style and the weight
 * text. On failure it logs an error and shows a toast.
 */
package com.samsung.android.aidrawing.imagen.batchtest

import android.widget.Toast

import com.samsung.android.aidrawing.imagen.prompt.PromptGenerator
import com.samsung.android.aidrawing.imagen.utils.BitmapSaveUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

internal class ControlNetTestManagerDoWeightTestJobClosure(
    private val manager: ControlNetTestManager,
    private val targetText: String,
    private val style: String,
    private val weight: String,
    private val sampleCount: Int,
    private val sketchImage: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val prompt =
            PromptGenerator.getInstance(manager.context).getSketchToImagePrompt(targetText, style)
        val negativePrompt = PromptGenerator.getInstance(manager.context).getNegativeStylePrompt(style)
        val startTime = System.currentTimeMillis()
        // weight.toFloat() runs inside the async block, so weight text that is not a number throws
        // NumberFormatException there, and await rethrows it.
        val deferred = scope.async(Dispatchers.Default) {
            manager.controlNetDelegate.sketchToImage(
                sampleCount,
                sketchImage,
                prompt,
                negativePrompt,
                weight.toFloat()
            )
        }
        val result = deferred.await()
        val progressTime = System.currentTimeMillis() - startTime
        manager.log.debug("Test style:$style/weight:$weight")
        if (result != null) {
            // The raw weight string goes into the file name, so "0.50" stays "0.50", while the
            // style test uses Float.toString and would write "0.5".
            val filename =
                BitmapSaveUtil.getBitmapFileName(
                    arrayOf(progressTime.toString(), style, weight),
                    true
                )
            manager.controlNetDelegate.saveAndShowResult(result, filename)
        } else {
            manager.log.error("weightTest failed")
            Toast.makeText(manager.context, "Failed", Toast.LENGTH_SHORT).show()
        }
    }
}
