/*
 * Sends a sketch with prompt text to a ControlNet edit service and turns the returned base64
 * predictions into bitmaps. sketchToImage gets auth and request data from the factory, calls the
 * service, and returns the parsed dto, or null on failure or on empty results. saveAndShowResult
 * decodes each prediction of such a dto, saves it in debug mode and shows the first. savePrompt
 * writes prompt text to a file, again only in debug mode.
 */
package com.samsung.android.aidrawing.imagen.delegate

import android.content.Context
import android.graphics.Bitmap
import android.widget.Toast

import com.samsung.android.aidrawing.common.flow.FlowFactory
import com.samsung.android.aidrawing.common.logging.Logger
import com.samsung.android.aidrawing.imageaction.FileSaveTask
import com.samsung.android.aidrawing.imagen.data.factory.ControlNetFactory
import com.samsung.android.aidrawing.imagen.data.resultdto.GenerationImageDto
import com.samsung.android.aidrawing.imagen.logger.ServerLogger
import com.samsung.android.aidrawing.imagen.utils.BitmapSaveUtil
import com.samsung.android.aidrawing.imagen.utils.ImageDecoder
import com.samsung.android.aidrawing.imagen.vertex.ControlNetService
import com.samsung.android.app.smartcapture.baseutil.kotlin.CoroutineSwitcher

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ControlNetDelegate(private val context: Context, private val controlNetFactory: ControlNetFactory) {

    /**
     * Built once per delegate, so every sketchToImage call reuses the same service instance.
     */
    private val controlNetService = controlNetFactory.createControlNetService()
    private val log = Logger.getLogger(ControlNetDelegate::class.java)

    fun saveAndShowResult(
        dto: GenerationImageDto,
        fileName: String,
        folderName: String? = null,
        showResultImage: (Bitmap) -> Unit = {}
    ) {
        for ((index, prediction) in dto.predictions.withIndex()) {
            // A failure on one prediction is logged with its filter reason, and the loop goes on
            // to the next.
            try {
                val bitmap =
                    ImageDecoder.base64StringToBitmap(prediction.bytesBase64Encoded)
                if (bitmap != null) {
                    log.debug("success make bitmap")
                    if (FlowFactory.stateFlow.debugMode.value) {
                        BitmapSaveUtil.saveBitmap(context, bitmap, fileName, folderName)
                    }
                    // Only index 0 is shown; if it fails to decode, nothing is shown even when
                    // later predictions decode.
                    if (index == 0) {
                        showResultImage(bitmap)
                    }
                }
            } catch (e: Exception) {
                log.error(e, "saveAndShowResult error : ${prediction.raiFilteredReason}")
            }
        }
    }

    fun savePrompt(
        folderName: String? = null,
        targetText: String,
    ) {
        if (FlowFactory.stateFlow.debugMode.value) {
            // The outer launch returns at once, so savePrompt never waits for the file to be
            // written; the join only orders work inside this coroutine.
            CoroutineScope(Dispatchers.Main).launch {
                val saveFileTask = FileSaveTask(context, null, folderName = folderName)
                val fileSaveJob = CoroutineScope(Dispatchers.Main).launch {
                    saveFileTask.executeSavePrompt(targetText)
                }
                fileSaveJob.join()
            }
        }
    }

    suspend fun sketchToImage(
        sampleCount: Int,
        sketchImage: String,
        prompt: String,
        negativePrompt: String,
        weight: Float = 0.95f
    ): GenerationImageDto? {
        val serverLogger = ServerLogger(context)
        serverLogger.printStartLog("Sketch To Image :: Generate 1 Image.")

        val modifyImageResult =
            controlNetService.editImagesByControlNet(
                auth = controlNetFactory.createAuth(),
                data = controlNetFactory.createControlNetEditEventDto(
                    sampleCount, prompt, sketchImage, negativePrompt, weight
                )
            )

        // On failure the error is logged and the end log is printed here, because the early return
        // below skips the later printEndLog. On success printEndLog runs after that return, so it
        // prints once either way.
        var response: GenerationImageDto? = modifyImageResult.onFailure {
            log.error("Fail: ${it.message}")
            serverLogger.printEndLog()
        }.getOrNull()

        response ?: return null

        serverLogger.printEndLog()

        // A null or empty predictions list is treated like a failure: a toast is posted on the
        // main thread and null is returned.
        if (response.predictions.isNullOrEmpty()) {
            CoroutineSwitcher.newChain()
                .onMain {
                    Toast.makeText(
                        context,
                        "Please try again. (No result for some reason)",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
                .start()
            response = null
        } else {
            log.debug("success: ${response.predictions.size}")
        }
        return response
    }
}
