/*
 * Asks a remote image-to-text service for a caption of a sketch and turns that caption into an
 * initial drawing prompt. getSketchDescription builds the request DTO on the caller's coroutine
 * and runs the auth and request on the IO dispatcher inside the caller's scope. It then waits for
 * the result and takes the text of the first part of the first candidate. That text is passed
 * through PrePromptProcessor.getInitPrompt. A failed request or a response of an unexpected shape
 * is logged and yields null.
 */
package com.samsung.android.aidrawing.imagen.delegate

import android.content.Context
import com.samsung.android.aidrawing.common.logging.Logger
import com.samsung.android.aidrawing.imagen.data.factory.GeminiFactory
import com.samsung.android.aidrawing.imagen.data.param.gemini.GeminiPrompt
import com.samsung.android.aidrawing.imagen.data.param.gemini.ResultText
import com.samsung.android.aidrawing.imagen.logger.ServerLogger
import com.samsung.android.aidrawing.imagen.prompt.PrePromptProcessor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class GeminiDelegate(private val context: Context) {
    private val log = Logger.getLogger(this::class.java)
    private val geminiFactory by lazy { GeminiFactory(context) }
    /**
     * This initializer reads geminiFactory while the delegate is being constructed, so the lazy
     * factory is in practice created at construction time.
     */
    private val geminiService = geminiFactory.createGeminiService()

    suspend fun getSketchDescription(
        scope: CoroutineScope,
        imageForGemini: String,
        prompt: GeminiPrompt
    ): String? {
        val imageToTextDto = geminiFactory.createImageToTextDto(prompt, imageForGemini)
        val logger = ServerLogger(context)
        // The async runs as a child of the caller's scope, so cancelling that scope also cancels
        // the request.
        val deferredResult = scope.async(Dispatchers.IO) {
            logger.printStartLog("Gemini :: request Captioning..")
            val auth = geminiFactory.createAuth()
            val geminiCaptionResult = geminiService.requestImageToText(auth, imageToTextDto)
            // A failed Result is logged and then turned into null by getOrNull, so only a
            // successful response reaches the parsing step.
            geminiCaptionResult.onFailure {
                log.error("Fail: " + it.message)
            }.getOrNull()
        }

        // Suspends until the request finishes, so the end log below always follows the start log
        // printed inside the async.
        val geminiCaptionResponse = deferredResult.await()
        log.debug("complete image to text")
        logger.printEndLog()

        var description: String? = null
        geminiCaptionResponse?.let {
            try {
                val textResponse =
                    (it.candidates.first().content.parts.first() as ResultText).text
                description = PrePromptProcessor.getInitPrompt(textResponse)
            } catch (e: Exception) {
                log.error("Exception during get Description : " + e.message)
            }
        }
        return description
    }
}
