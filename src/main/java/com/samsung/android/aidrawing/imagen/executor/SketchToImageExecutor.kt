/*
 * Turns a sketch into generated images in two stages: Gemini first returns a text description of
 * the sketch, then the ControlNet delegate renders images from the sketch and a prompt built from
 * that description and the current style. Decoded results are optionally saved to files in debug
 * mode and then pushed into the shared state and event flows that switch the UI to the result
 * view. If either stage fails, the user sees a toast, loading is finished and the toolbar buttons
 * are shown again.
 */
package com.samsung.android.aidrawing.imagen.executor

import android.content.Context
import android.graphics.Bitmap
import android.widget.Toast
import com.samsung.android.aidrawing.common.data.FileNameSet
import com.samsung.android.aidrawing.common.flow.FlowFactory
import com.samsung.android.aidrawing.common.flow.share.FlowEvent
import com.samsung.android.aidrawing.common.flow.share.Views
import com.samsung.android.aidrawing.common.flow.state.StateFlow
import com.samsung.android.aidrawing.common.logging.Logger
import com.samsung.android.aidrawing.imagen.delegate.ControlNetDelegate
import com.samsung.android.aidrawing.imagen.delegate.GeminiDelegate
import com.samsung.android.aidrawing.imagen.logger.ServerLogger
import com.samsung.android.aidrawing.imagen.prompt.PromptGenerator
import com.samsung.android.aidrawing.imagen.prompt.StyleRepository
import com.samsung.android.aidrawing.imagen.utils.BitmapSaveUtil
import com.samsung.android.aidrawing.imagen.utils.ImageDecoder
import com.samsung.android.aidrawing.settings.AiDrawingSettingsProvider
import com.samsung.android.aidrawing.view.rootview.LoadingViewDelegate
import com.samsung.android.aidrawing.widget.DebugToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class SketchToImageExecutor(
    private val context: Context,
    private val scribbleDelegate: ControlNetDelegate,
    private val geminiDelegate: GeminiDelegate,
    private val styleRepository: StyleRepository,
    private val settingsProvider: AiDrawingSettingsProvider,
    private val stateFlow: StateFlow
) : ImagenExecutor() {

    override val log = Logger.getLogger(SketchToImageExecutor::class.java)

    /**
     * Needs both encoded images; if either is null it only logs and returns, leaving loading state
     * and flows untouched.
     */
    fun execute(scope: CoroutineScope, imageForGemini: String?, imageForControlNet: String?) {
        if (imageForGemini == null || imageForControlNet == null) {
            log.error("there is no sketch Image... return.")
            return
        }

        // The style from settings decides whether Gemini is asked for the simple or the full
        // description prompt.
        val imageStyle = settingsProvider.imageStyle
        val styleSet = styleRepository.defaultStyleSetList[imageStyle]
        val prompt = PromptGenerator.getInstance(context)
            .getImageToTextPrompt(styleSet.needSimpleDescription)

        scope.launch {
            val sketchDescription = geminiDelegate.getSketchDescription(
                this,
                imageForGemini,
                prompt
            )

            // A null and an empty description both take the failure path, so no image request is
            // made.
            if (sketchDescription.isNullOrEmpty()) {
                log.error("requestSketchToImage failed, sketchDescription is null")
                Toast.makeText(context, "Failed", Toast.LENGTH_SHORT).show()
                finishLoading()
                FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.ShowToolbarAllButtons)
                return@launch
            } else {
                DebugToast.show(context, "Success : " + sketchDescription)
                FlowFactory.stateEmitter.emitDescription(sketchDescription)
                // This launches a child coroutine and returns at once, so the flag and
                // UpdateDescription below are emitted before the images arrive.
                makeImageBySketch(this, imageForControlNet, sketchDescription)
                FlowFactory.stateEmitter.emitFlagToGenerateWithGemini(false)
                FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.UpdateDescription)
            }
        }
    }

    /**
     * The default empty targetText only applies to callers that omit it; execute always passes the
     * description.
     */
    private fun makeImageBySketch(
        scope: CoroutineScope,
        sketchImage: String,
        targetText: String = ""
    ) {
        scope.launch {
            val serverLogger = ServerLogger(context)

            val startTime = System.currentTimeMillis()
            serverLogger.printStartLog("Imagen :: Request Sketch To Image")

            val promptGenerator = PromptGenerator.getInstance(context)
            // The style is read from settings again here, so a change between the two stages gives
            // a prompt style that differs from the one used for the description.
            val styleSet = styleRepository.defaultStyleSetList[settingsProvider.imageStyle]

            val prompt =
                promptGenerator.getSketchToImagePrompt(targetText, styleSet.styleName)
            val negativePrompt = promptGenerator.getNegativeStylePrompt(styleSet.styleName)

            log.debug("makeImageBySketch styleName :${styleSet.styleName}, scale :${styleSet.scale}")
            log.debug("\t prompt :$prompt")
            log.debug("\t negativePrompt :$negativePrompt")

            // The network call runs on the IO dispatcher, and await suspends this coroutine
            // without blocking its thread.
            val deferred = async(Dispatchers.IO) {
                scribbleDelegate.sketchToImage(
                    4,
                    sketchImage,
                    prompt,
                    negativePrompt,
                    styleSet.scale
                )
            }
            val bitmapListFromServer = deferred.await()

            // Loading is hidden as soon as the server answers, before decoding, and again at the
            // end on both paths.
            LoadingViewDelegate.hide()

            serverLogger.printEndLog()
            // Measures only the request round trip, not decoding; the value becomes the first part
            // of debug file names.
            val elapsedTime = System.currentTimeMillis() - startTime

            val bitmapList = mutableListOf<Bitmap?>()
            // A null response or null predictions gives an empty list, and predictions whose
            // base64 does not decode are skipped, so three predictions with one bad string yield
            // two bitmaps.
            bitmapListFromServer?.predictions?.forEach {
                val bitmap = ImageDecoder.base64StringToBitmap(it.bytesBase64Encoded)
                bitmap?.let {
                    saveFileInDebugMode(
                        elapsedTime,
                        FileNameSet(styleSet.styleName, prompt, negativePrompt),
                        it
                    )
                    bitmapList.add(it)
                }
            }

            // Any single decoded bitmap counts as success; otherwise the same failure steps as a
            // missing description run.
            if (bitmapList.isNotEmpty()) {
                updateSketchToImageResult(bitmapList)
            } else {
                log.error("makeImageBySketch failed, bitmapList is empty")
                Toast.makeText(context, "Failed", Toast.LENGTH_SHORT).show()
                finishLoading()
                FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.ShowToolbarAllButtons)
            }

            // The image style state is cleared on both the success and the failure path.
            FlowFactory.stateEmitter.emitImageStyle("")
            LoadingViewDelegate.hide()
        }
    }

    /**
     * Writes a file only while debugMode is true, naming it from elapsed time, style, prompt and
     * negative prompt in that order.
     */
    private fun saveFileInDebugMode(elapsedTime: Long, fileNameSet: FileNameSet, bitmap: Bitmap) {
        if (stateFlow.debugMode.value) {
            val fileName = BitmapSaveUtil.getBitmapFileName(
                arrayOf(elapsedTime.toString(), fileNameSet.style, fileNameSet.prompt, fileNameSet.negativePrompt))
            BitmapSaveUtil.saveBitmap(context, bitmap, fileName)
        }
    }

    /**
     * Mutates the caller's list; with two decoded bitmaps the list becomes [null, b1, b2] and page
     * index 1 points at b1.
     */
    private fun updateSketchToImageResult(bitmapList: MutableList<Bitmap?>) {
        // placeholder entry at index 0; the first result is at index 1
        bitmapList.add(0, null)

        FlowFactory.stateEmitter.emitResultImageListState(bitmapList)
        updateViewContent(Views.RevealResultView)
        // Index 1 exists because the only caller passes a non-empty list, which has at least two
        // entries after the insert.
        FlowFactory.stateEmitter.emitResultImageState(bitmapList[1])
        FlowFactory.stateEmitter.emitCurrentPageIndex(1)
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.UpdateResultPage)
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.ReleasePenMode)
        FlowFactory.stateEmitter.emitCurrentModeState(1)
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.UpdateFooterViewVisibility)
    }

}
