/*
 * Runs batch tests of sketch-to-image generation: a sketch is first described in text through the
 * Gemini delegate, and that text drives image requests through ControlNet delegate closures. The
 * scribble test fires one request per default style at once and then awaits and saves every
 * result. The style test and the weight test instead launch one job at a time and join it before
 * the next. Default styles and weights come from parallel string resource arrays that are matched
 * by index.
 */
package com.samsung.android.aidrawing.imagen.batchtest

import android.content.Context
import android.widget.Toast
import com.samsung.android.aidrawing.R
import com.samsung.android.aidrawing.common.logging.Logger
import com.samsung.android.aidrawing.imagen.delegate.ControlNetDelegate
import com.samsung.android.aidrawing.imagen.delegate.GeminiDelegate
import com.samsung.android.aidrawing.imagen.prompt.PromptGenerator
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import com.samsung.android.aidrawing.imagen.data.resultdto.GenerationImageDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

class ControlNetTestManager(val context: Context, internal val controlNetDelegate: ControlNetDelegate, private val geminiDelegate: GeminiDelegate) {
    private val styleArray = context.resources.getStringArray(R.array.image_style_array)
    internal val defaultStyleArray = context.resources.getStringArray(R.array.default_style_array)

    private val fullWeightList = listOf(0.0f, 0.2f, 0.4f, 0.6f, 0.8f, 0.95f, 1.0f)

    /**
     * Parallel to defaultStyleArray by index. Each entry is a string that doScribbleAutoTest
     * parses as a Float.
     */
    internal val defaultWeightList = context.resources.getStringArray(R.array.default_style_control_scale_array)

    internal val log = Logger.getLogger(ControlNetTestManager::class.java)

    private suspend fun doScribbleAutoTest(sampleCount: Int = 4, sketchImage: String, targetText: String, folderName: String) {
        val styleList = CopyOnWriteArrayList<String>()
        val weightList = CopyOnWriteArrayList<Float>()
        val deferredList = CopyOnWriteArrayList<Deferred<*>>()
        val jobs = CopyOnWriteArrayList<Job>()

        var startTime = 0L
        // The outer jobs only start the requests. joinAll below returns once every deferred has
        // been registered, not once the images have been generated.
        defaultStyleArray.forEachIndexed { index, imageStyle ->
            val job = CoroutineScope(Dispatchers.IO).launch {

                // Needs an entry at every style index. toFloat throws NumberFormatException on
                // text that is not a number.
                val weight = defaultWeightList[index].toFloat()
                log.debug("image style = $imageStyle, weight = ${weight}")

                val finalPromptForImageGeneration =
                    PromptGenerator.getInstance(context).getSketchToImagePrompt(
                        targetText,
                        imageStyle
                    )
                val finalNegativePrompt =
                    PromptGenerator.getInstance(context).getNegativeStylePrompt(imageStyle)

                startTime = System.currentTimeMillis()
                // async runs as a child of this launch job, so the outer job does not complete
                // until the request finishes.
                val subJob = async(
                    Dispatchers.IO,
                    block = ControlNetTestManagerSketchToImageRequest(
                        this@ControlNetTestManager,
                        sampleCount,
                        sketchImage,
                        finalPromptForImageGeneration,
                        finalNegativePrompt,
                        weight
                    )
                )
                // Weight, style and deferred are appended from different jobs, so their order
                // follows completion of these lines rather than index; the three lists stay
                // index-aligned because each job appends all three together under one lock.
                synchronized(deferredList) {
                    weightList.add(weight)
                    styleList.add(imageStyle)
                    deferredList.add(subJob)
                }
            }
            jobs.add(job)
        }
        jobs.joinAll()

        // Only here are the requests awaited and their results saved, with the style and weight
        // lists passed along for each index.
        setAwaitForAllRequest(deferredList, startTime, folderName, styleList, weightList)
    }

    private suspend fun doStyleTest(
        sampleCount: Int = 4,
        startStyleIdx: Int = 0,
        endStyleIdx: Int = defaultStyleArray.size - 1,
        sketchImage: String,
        targetText: String
    ) {
        // An empty range does nothing. With the defaults, the range 0..size-1 covers every default
        // style, and the bounds are inclusive.
        if (startStyleIdx > endStyleIdx) {
            return
        }
        for (styleIdx in startStyleIdx..endStyleIdx) {
            // join makes the styles run strictly one after another. The next style starts only
            // after the previous closure finishes.
            CoroutineScope(Dispatchers.IO).launch(
                block = ControlNetTestManagerDoStyleTestJobClosure(this, styleIdx, targetText, sampleCount, sketchImage)
            ).join()
        }
    }

    private suspend fun doWeightTest(sampleCount: Int = 4, sketchImage: String, targetText: String, styleIdx: Int) {
        val imageStyle = defaultStyleArray[styleIdx]
        // The weight stays the raw resource string here, unlike in doScribbleAutoTest, where it is
        // converted to a Float.
        val weight = defaultWeightList[styleIdx]

        // Runs the same style and weight ten times in sequence
        for (index in 1 until 11) {
            CoroutineScope(Dispatchers.IO).launch(
                block = ControlNetTestManagerDoWeightTestJobClosure(this, targetText, imageStyle, weight, sampleCount, sketchImage)
            ).join()
        }
    }

    /**
     * Awaits each deferred in its own IO job and returns only when every save job has finished.
     */
    internal suspend fun setAwaitForAllRequest(
        deferredList: CopyOnWriteArrayList<Deferred<*>>,
        startTime: Long,
        folderName: String,
        styleList: CopyOnWriteArrayList<String>,
        weightList: CopyOnWriteArrayList<Float>
    ) {
        val jobs = CopyOnWriteArrayList<Job>()
        deferredList.forEachIndexed { index, item ->
            val job = CoroutineScope(Dispatchers.IO).launch(
                block = ControlNetTestManagerAwaitAndSaveResult(item as Deferred<GenerationImageDto?>, startTime, this, folderName, styleList, index, weightList)
            )
            jobs.add(job)
        }
        jobs.joinAll()
    }

    /**
     * Order matters here. The description must exist before any request is built, and the prompt
     * is saved only after the whole scribble test has completed.
     */
    suspend fun doSketchToImageScribbleAutoTest(scope: CoroutineScope, imageForGemini: String, imageForControlNet: String, folderName: String) {
        val getImageToTextPrompt = PromptGenerator.getInstance(context).getImageToTextPrompt(false)
        val result = geminiDelegate.getSketchDescription(
            scope,
            imageForGemini,
            getImageToTextPrompt
        )
        // A null description ends the test with only a log entry: nothing is generated and nothing
        // is saved.
        if (result == null) {
            log.error("Test Failed")
            return
        } else {
            log.debug("Success : $result")
            doScribbleAutoTest(
                sketchImage = imageForControlNet,
                targetText = result,
                folderName = folderName
            )
            // The saved text is the folder name joined to the description, for example folder "a1"
            // and text "cat" give "a1_cat".
            controlNetDelegate.savePrompt(folderName, "${folderName}_${result}")
        }
    }

    /**
     * Unlike the scribble test, this path reports through Toasts. Toast.makeText needs a thread
     * with a Looper, so the caller must be on one.
     */
    suspend fun doSketchToImageStyleTest(scope: CoroutineScope, imageForGemini: String, imageForControlNet: String) {
        val getImageToTextPrompt = PromptGenerator.getInstance(context).getImageToTextPrompt(false)
        val result =
            geminiDelegate.getSketchDescription(
                scope,
                imageForGemini,
                getImageToTextPrompt
            )
        if (result == null) {
            Toast.makeText(context, "Test Failed", Toast.LENGTH_SHORT).show()
            return
        } else {
            Toast.makeText(context, "Success : $result", Toast.LENGTH_SHORT).show()
            doStyleTest(
                sketchImage = imageForControlNet,
                targetText = result
            )
        }
    }

    /**
     * styleIdx must be a valid index into both defaultStyleArray and defaultWeightList, or
     * doWeightTest throws.
     */
    suspend fun doSketchToImageWeightTest(scope: CoroutineScope, imageForGemini: String, imageForControlNet: String, styleIdx: Int) {
        val getImageToTextPrompt = PromptGenerator.getInstance(context).getImageToTextPrompt(false)
        val result =
            geminiDelegate.getSketchDescription(
                scope,
                imageForGemini,
                getImageToTextPrompt
            )
        if (result == null) {
            Toast.makeText(context, "Test Failed", Toast.LENGTH_SHORT).show()
            return
        } else {
            Toast.makeText(context, "Success : $result", Toast.LENGTH_SHORT).show()
            doWeightTest(
                sketchImage = imageForControlNet,
                targetText = result,
                styleIdx = styleIdx
            )
        }
    }
}
