/*
 * Runs Imagen image generation and mask-based editing. It builds request DTOs from text, style and
 * base64 images, calls ImagenService006 on the IO dispatcher, decodes the returned base64
 * predictions into bitmaps and pushes them into the shared FlowFactory state and event flows.
 * editImage first records the incoming bitmap as the origin, rescales the result image held in
 * state to the note document size and encodes it together with the mask. It then runs the request
 * in a Main-scope coroutine that is handed to ImagenJobController. generateImage runs in a scope
 * the caller supplies and shows only the first prediction; both paths hide LoadingViewDelegate on
 * their success and failure branches.
 */
package com.samsung.android.aidrawing.imagen.vertex

import android.content.Context
import android.graphics.Bitmap
import android.widget.Toast
import com.samsung.android.aidrawing.common.flow.FlowFactory
import com.samsung.android.aidrawing.common.flow.share.FlowEvent
import com.samsung.android.aidrawing.common.flow.share.ViewEvent
import com.samsung.android.aidrawing.common.flow.share.Views
import com.samsung.android.aidrawing.common.job.ImagenJobController
import com.samsung.android.aidrawing.common.logging.Logger
import com.samsung.android.aidrawing.imagen.data.contentdto.GenerateEventDto
import com.samsung.android.aidrawing.imagen.data.contentdto.MaskingEditEventDto
import com.samsung.android.aidrawing.imagen.data.param.EditParams
import com.samsung.android.aidrawing.imagen.data.param.EditingInstance
import com.samsung.android.aidrawing.imagen.data.param.GenerationParams
import com.samsung.android.aidrawing.imagen.data.param.Image
import com.samsung.android.aidrawing.imagen.data.param.Mask
import com.samsung.android.aidrawing.imagen.data.param.imagen.EditConfig
import com.samsung.android.aidrawing.imagen.data.resultdto.GenerationImageDto
import com.samsung.android.aidrawing.imagen.delegate.ImageExecutor
import com.samsung.android.aidrawing.imagen.logger.ServerLogger
import com.samsung.android.aidrawing.imagen.prompt.PromptGenerator
import com.samsung.android.aidrawing.imagen.utils.BitmapSaveUtil
import com.samsung.android.aidrawing.imagen.utils.FileUtils
import com.samsung.android.aidrawing.imagen.utils.ImageDecoder
import com.samsung.android.aidrawing.settings.AiDrawingSettingsProvider
import com.samsung.android.aidrawing.view.rootview.LoadingViewDelegate
import com.samsung.android.aidrawing.widget.DebugToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class ImagenDelegate(
    private val context: Context
) : ImageExecutor() {

    internal val log = Logger.getLogger(ImagenDelegate::class.java)
    private val settingsProvider = AiDrawingSettingsProvider(context)

    /**
     * Created on first access, so the service is built only when the first edit or generate
     * request reaches the IO block.
     */
    val imagenService by lazy { ImagenService006(context) }

    /**
     * Wraps exactly one instance: prompt, base64 image and base64 mask. It uses the fixed edit
     * mode "inpainting-insert" and reads the guidance scale from settings on every call, so a
     * settings change applies to the next request.
     */
    fun getEditingDto(
        targetText: String,
        targetImage: String,
        maskImage: String
    ): MaskingEditEventDto {
        return MaskingEditEventDto(
            instances = listOf(
                EditingInstance(
                    prompt = targetText,
                    image = Image(targetImage),
                    mask = Mask(Image(maskImage))
                )
            ),
            parameters = EditParams(
                editConfig = EditConfig(
                    editMode = "inpainting-insert",
                    guidanceScale = settingsProvider.guidanceScale,
                )
            )
        )
    }

    fun getGenerateEventDto(
        recogText: String = "",
        style: String = ""
    ): GenerateEventDto {
        // Only the prompt uses the fallback debug style; GenerationParams receives the style
        // argument exactly as passed, which may be empty.
        val imageStyle = style.ifEmpty { settingsProvider.imageStyleDebug }
        return GenerateEventDto(
            instances = listOf(
                PromptGenerator.getInstance(context)
                    .getGenerateImagePrompt(recogText, imageStyle)
            ),
            parameters = GenerationParams(1, style)
        )
    }

    /**
     * The argument is used only in the log line; the bitmap that gets scaled is the resultImage
     * state, and null is returned when that state is empty. The image is aspect-fitted into
     * noteDocSize and the scaled copy is also written to the cache.
     */
    private fun getSizedBitmap(resultBitmap: Bitmap?): Bitmap? {
        log.info("***getSizedBitmap()")
        val originalBitmap = FlowFactory.stateFlow.noteDocSize.value
        val bitmap = FlowFactory.stateFlow.resultImage.value ?: return null
        log.info("from binding -> w=${originalBitmap.width} h=${originalBitmap.height}")
        log.info("from stateFlow -> w=${resultBitmap?.width} h=${resultBitmap?.height}")
        // origin(noteDoc) 와 bitmap 의 세로 비율을 비교
        val isFitDisplayHeight = (bitmap.height.toFloat() / bitmap.width.toFloat()) < (originalBitmap.height.toFloat() / originalBitmap.width.toFloat())
        val height: Int
        val width: Int
        if (isFitDisplayHeight) {
            // 이미지의 가로가 노트가 들어갈 공간의 가로 길이에 맞게 조절
            width = originalBitmap.width
            height = (width * (bitmap.height.toFloat() / bitmap.width.toFloat())).toInt()
        } else {
            // 이미지의 세로가 노트가 들어갈 공간의 세로 길이에 맞게 조절
            height = originalBitmap.height
            width = (height * (bitmap.width.toFloat() / bitmap.height.toFloat())).toInt()
        }
        // Passing false disables bilinear filtering, so scaling uses nearest-neighbour sampling.
        val targetBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false)
        log.debug("targetBitmap size : ${targetBitmap.width}/${targetBitmap.height}")
        FileUtils.saveBitmapToCache(context, targetBitmap)
        return targetBitmap
    }

    private fun resetViewContent(targetView: Views) {
        FlowFactory.sharedEmitter.emitViewEventFlow(
            ViewEvent.ResetViewEvent(targetView)
        )
    }

    /**
     * Failure path: brings the toolbar buttons back and refreshes the footer, because no result
     * page is shown.
     */
    private fun updateResultFail() {
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.ShowToolbarAllButtons)
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.UpdateFooterViewVisibility)
    }

    /**
     * The list is changed in place. When an origin bitmap exists, a null placeholder is inserted
     * at index 0 so that generated images start at page 1. For example, two predictions with an
     * origin present give [null, b1, b2]; the current page becomes 1 and b1 is shown.
     */
    private fun updateResultImage(bitmapList: MutableList<Bitmap?>) {
        val firstIndex = if (FlowFactory.stateFlow.originBitmap.value != null) 1 else 0
        if (firstIndex == 1) {
            bitmapList.add(0, null)
        }
        FlowFactory.stateEmitter.emitResultImageListState(bitmapList)
        updateViewContent(Views.RevealResultView)

        FlowFactory.stateEmitter.emitResultImageState(bitmapList[firstIndex])
        FlowFactory.stateEmitter.emitCurrentPageIndex(firstIndex)
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.UpdateResultPage)

        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.ReleasePenMode)
        FlowFactory.stateEmitter.emitCurrentModeState(2)

        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.UpdateFooterViewVisibility)
    }

    fun editImage(
        targetText: String = "",
        resultImageBitmap: Bitmap?,
        maskImageBitmap: Bitmap?
    ) {
        DebugToast.show(context, "editImage string : $targetText")
        val logger = ServerLogger(context)
        if(resultImageBitmap != null) {
            // This is set before the early returns below, so the origin state changes even if the
            // edit is abandoned.
            FlowFactory.stateEmitter.emitOriginBitmapState(resultImageBitmap)
        }
        // Returns without starting any job when no result image is held in state.
        val selectedBitmap = getSizedBitmap(resultImageBitmap) ?: kotlin.run {
            log.warning("editImage - getSizedBitmap is null")
            return
        }
        val targetImage = ImageDecoder.bitmapToBase64(selectedBitmap)
        // A null mask becomes an empty string, so the check below covers both a missing mask and
        // one that encoded to nothing.
        val maskImage = maskImageBitmap?.let {
            ImageDecoder.bitmapToBase64(it)
        }.orEmpty()
        if(maskImage.isEmpty()){
            log.warning("editImage - maskImage is empty")
            return
        }
        // Runs on Main so that the Toasts and state emissions after await happen on the main
        // thread; only the network call moves to IO.
        val editImageJob = CoroutineScope(Dispatchers.Main).launch {
            startLoading()
            val startTime = System.currentTimeMillis()
            val imagePrediction = async(Dispatchers.IO) {
                logger.printStartLog("Imagen :: Edit Image with Mask")
                val dto = getEditingDto(targetText, targetImage, maskImage)
                // A failed Result and a success with null predictions both become null, so a null
                // result below means either kind of failure.
                imagenService.editImagesByMask(dto).getOrElse {
                    log.error("Fail: ${it.message}")
                    null
                }?.let { result: GenerationImageDto ->
                    if (result.predictions == null) {
                        log.error("prediction is null.. fail.")
                        null
                    } else {
                        log.debug("success: ${result.predictions.size}")
                        result
                    }
                }
            }
            log.debug("complete make dto")
            val result = imagePrediction.await()
            // Measured after await, so it covers DTO building plus the request; it is used only in
            // debug file names.
            val runningTime = System.currentTimeMillis() - startTime
            logger.printEndLog()
            log.debug("complete imagePrediction")
            val bitmapList = ArrayList<Bitmap?>()
            if (result != null) {
                log.debug("predictions.size : ${result.predictions.size}")
                // Predictions that fail to decode are dropped without notice, so the list holds
                // only the bitmaps that decoded.
                result.predictions.forEachIndexed { _, prediction ->
                    val bitmap = ImageDecoder.base64StringToBitmap(prediction.bytesBase64Encoded)
                    if (bitmap != null) {
                        // In debug mode each decoded image is saved under a name built from the
                        // running time, the edit mode and the prompt.
                        if (FlowFactory.stateFlow.debugMode.value) {
                            // 디버깅 용; 이미지를 파일로 저장
                            val filename = BitmapSaveUtil.getBitmapFileName(
                                arrayOf(runningTime.toString(), "006_inpainting-insert", targetText)
                            )
                            BitmapSaveUtil.saveBitmap(context, bitmap, filename)
                        }
                        bitmapList.add(bitmap)
                    }
                }
            } else {
                log.error("editImage failed, result is null")
                Toast.makeText(context, "Failed: result is null", Toast.LENGTH_SHORT).show()
            }
            // The list is empty either because the request failed, in which case two toasts
            // appear, or because every prediction failed to decode.
            if (bitmapList.isNotEmpty()) {
                updateResultImage(bitmapList)
            } else {
                log.error("editImage failed, bitmapList is empty")
                Toast.makeText(context, "Failed", Toast.LENGTH_SHORT).show()
                updateResultFail()
            }

            // The mask view is reset on both success and failure.
            resetViewContent(Views.MaskView)

            LoadingViewDelegate.hide()
        }
        ImagenJobController.addJob(editImageJob)
    }


    /**
     * Toasts and state emissions after await run on the dispatcher of the supplied scope. Because
     * Toast needs a Looper thread, a main-thread scope is expected.
     */
    fun generateImage(scope: CoroutineScope, targetText: String, imageStyle: String) {
        val logger = ServerLogger(context)
        Toast.makeText(context, "generateImage string : $targetText", Toast.LENGTH_SHORT).show()
        scope.launch() {
            startLoading()
            val imagePrediction = async(Dispatchers.IO) {
                val dto = getGenerateEventDto(targetText, imageStyle)
                // getOrNull discards the failure cause, so only the null check below sees the
                // failure.
                imagenService.generateImages(dto).getOrNull()
            }
            log.debug("complete make dto")
            val imagePredictionValue = imagePrediction.await()
            log.debug("complete imagePrediction")
            logger.printEndLog()

            // Only the first prediction is decoded and any others are ignored. If decoding returns
            // null, no toast or failure update follows; the code only hides the loading view.
            if (imagePredictionValue == null || imagePredictionValue.predictions.isEmpty()) {
                log.error("generateImage failed, imagePrediction is null or empty")
                Toast.makeText(context, "Failed", Toast.LENGTH_SHORT).show()
            } else {
                log.debug("byte length : ${imagePredictionValue.predictions.first().bytesBase64Encoded.length}")
                val resultBitmap = ImageDecoder.base64StringToBitmap(
                    imagePredictionValue
                        .predictions
                        .first()
                        .bytesBase64Encoded
                )
                if (resultBitmap != null) {
                    log.debug("success make bitmap")
                    FlowFactory.stateEmitter.emitResultImageState(resultBitmap)
                    updateViewContent(Views.ResultView)
                    FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.UpdateFooterViewVisibility)
                }
            }
            LoadingViewDelegate.hide()
            // The image style state is cleared after every attempt, whether it succeeded or
            // failed.
            FlowFactory.stateEmitter.emitImageStyle("")
        }
    }
}
