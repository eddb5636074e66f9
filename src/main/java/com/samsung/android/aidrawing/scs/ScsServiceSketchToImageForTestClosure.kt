/*
 * Runs one sketch-to-image request for each style name in the style repository, as a suspending
 * closure that takes a coroutine scope. For each style it builds an image-editor request from the
 * awaited source bitmap and starts generation. It attaches a completion listener carrying the
 * logger, service, start time, style and folder name, then blocks until that task finishes before
 * moving on.
 */
package com.samsung.android.aidrawing.scs

import android.graphics.Bitmap
import com.samsung.android.aidrawing.imagen.logger.ServerLogger
import com.samsung.android.sdk.scs.ai.AiServices
import com.samsung.android.sdk.scs.ai.visual.ImageEditorParam
import com.samsung.android.sdk.scs.ai.visual.ImageEditorResult
import com.samsung.android.sdk.scs.base.tasks.Tasks
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

// Requests one sketch-to-image generation per SCS style and waits for each result in turn.
internal class ScsServiceSketchToImageForTestClosure(
    private val service: ScsService,
    private val sourceBitmap: Deferred<Bitmap?>,
    private val folderName: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val serverLogger = ServerLogger(service.context)
        serverLogger.printStartLog("SCS :: Request Sketch To Image")
        service.styleRepository.scsStyleNameList.forEachIndexed { index, scsStyleName ->
            service.log.info("styleIndex=$index, style=${scsStyleName}")

            // Each request asks for four samples of the same source bitmap. The style name goes in
            // as a string extra on the built param. Awaiting the deferred on each pass returns the
            // same bitmap once it has completed.
            val imageEditorParam = ImageEditorParam.ParamBuilder().asBitmap()
                .input(sourceBitmap.await())
                .sampleCount(4)
                .build().apply {
                    putString("style", scsStyleName)
                }

            // The start time is taken just before the request is sent and handed to the listener,
            // so the time it works with covers only this style's generation.
            val startTime = System.currentTimeMillis()
            val task = AiServices.getImageEditorGenerator(
                service.context,
                1
            ).generate(service.makeAppInfo(), imageEditorParam)
                .addOnCompleteListener(
                    ScsServiceSketchToImageForTestCompleteListener(
                        serverLogger,
                        service,
                        startTime,
                        scsStyleName,
                        folderName
                    )
                )

            // The awaited result is thrown away, because the listener handles completion. Any
            // exception, including a failed cast, is logged, and the loop goes on to the next
            // style.
            runCatching {
                Tasks.await(task) as ImageEditorResult
            }.getOrElse {
                service.log.error("Fail: ${it.message}")
            }
        }
    }
}
