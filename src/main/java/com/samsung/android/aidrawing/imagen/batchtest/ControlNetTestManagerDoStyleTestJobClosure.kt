/*
 * Runs one sketch-to-image request for a preset style, picked by index. It builds the positive and
 * negative prompts from that style, then runs the request on Dispatchers.Default and waits for it.
 * On success it saves and shows the image under a name made of elapsed time, style and weight. On
 * failure it logs an error and shows a short toast.
 */
package com.samsung.android.aidrawing.imagen.batchtest

import android.widget.Toast

import com.samsung.android.aidrawing.imagen.prompt.PromptGenerator
import com.samsung.android.aidrawing.imagen.utils.BitmapSaveUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * idx selects an entry from both defaultStyleArray and defaultWeightList, so it must be in range
 * for each; the style and weight used are the ones at the same position.
 */
internal class ControlNetTestManagerDoStyleTestJobClosure(
    private val manager: ControlNetTestManager,
    private val idx: Int,
    private val targetText: String,
    private val sampleCount: Int,
    private val sketchImage: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val style = manager.defaultStyleArray[idx]
        val weight = manager.defaultWeightList[idx].toFloat()

        val prompt = PromptGenerator.getInstance(manager.context).getSketchToImagePrompt(targetText, style)
        val negativePrompt = PromptGenerator.getInstance(manager.context).getNegativeStylePrompt(style)

        // startTime is taken after the prompts are built, so progressTime covers only the request
        // and the await.
        val startTime = System.currentTimeMillis()

        // The request runs on Dispatchers.Default and is awaited at once, so this call suspends
        // until the image result or null comes back.
        val deferred = scope.async(Dispatchers.Default) {
            manager.controlNetDelegate.sketchToImage(
                sampleCount,
                sketchImage,
                prompt,
                negativePrompt,
                weight
            )
        }

        val result = deferred.await()
        val progressTime = System.currentTimeMillis() - startTime

        if (result != null) {
            val filename = BitmapSaveUtil.getBitmapFileName(
                arrayOf(
                    progressTime.toString(),
                    style,
                    weight.toString()
                ),
                true
            )
            // No folder name is passed here, unlike the per-folder save in
            // ControlNetTestManagerAwaitAndSaveResult.
            manager.controlNetDelegate.saveAndShowResult(result, filename)
        } else {
            manager.log.error("doStyleTest failed")
            Toast.makeText(manager.context, "Failed", Toast.LENGTH_SHORT).show()
        }
    }
}
