/*
 * Runs one generation request for the given text and style through the delegate's imagenService,
 * logging a start entry and then either the failure message or the prediction count. A failed
 * Result becomes null, and its exception is only logged.
 */
package com.samsung.android.aidrawing.imagen.vertex

import com.samsung.android.aidrawing.imagen.data.resultdto.GenerationImageDto
import com.samsung.android.aidrawing.imagen.logger.ServerLogger

internal suspend fun ImagenDelegate.generateImageDeferred(
    serverLogger: ServerLogger,
    targetText: String,
    imageStyle: String
): GenerationImageDto? {
    serverLogger.printStartLog("Imagen :: GenerateImage")

    val result = run {
        val imagenService: AbsImagenService = this@generateImageDeferred.imagenService
        val requestDto = this@generateImageDeferred.getGenerateEventDto(targetText, imageStyle)
        imagenService.generateImages(requestDto)
    }.also { result ->
        result.exceptionOrNull()?.let { ex ->
            log.error("Fail: ${ex.message}")
        }
        result.getOrNull()?.let {
            log.debug("success: "+it.predictions.size)
        }
    }
    // Non-null only when the call succeeded.
    return result.getOrNull()
}
