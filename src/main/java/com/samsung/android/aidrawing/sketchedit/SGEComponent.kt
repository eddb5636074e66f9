/*
 * Sends a sketch-guided edit of a bitmap region to a cloud LVM service and turns the returned
 * images into result pages. On the InitComponents event, client info is built and then the service
 * endpoint is set up in a background chain; startEventFlow begins collecting the filtered shared
 * event flow. requestEditImage resizes the input and mask, attaches the sketches and a connector,
 * and passes everything to handleRequestAIDrawing. That method's callback either takes the error
 * path or decodes each returned image, patches it into the original bitmap at the given position,
 * watermarks it, and publishes the list through FlowFactory emitters.
 */
package com.samsung.android.aidrawing.sketchedit

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.widget.Toast
import com.samsung.android.aidrawing.R
import com.samsung.android.aidrawing.base.Component
import com.samsung.android.aidrawing.common.AILogRequester
import com.samsung.android.aidrawing.common.flow.FlowFactory
import com.samsung.android.aidrawing.common.flow.share.FlowEvent
import com.samsung.android.aidrawing.common.flow.share.ViewEvent
import com.samsung.android.aidrawing.common.flow.share.Views
import com.samsung.android.aidrawing.common.job.ImagenJobController
import com.samsung.android.aidrawing.common.logging.Logger
import com.samsung.android.aidrawing.imagen.utils.BitmapProcessingUtil
import com.samsung.android.aidrawing.saccount.SAccountTokenManager
import com.samsung.android.aidrawing.sketchedit.connect.LVMClientInfo
import com.samsung.android.aidrawing.view.MaskView
import com.samsung.android.aidrawing.view.rootview.LoadingViewDelegate
import com.samsung.android.app.smartcapture.baseutil.kotlin.CoroutineSwitcher
import com.samsung.android.lvmmanager.LvmManager
import com.samsung.android.lvmmanager.ai.AIDelegate
import com.samsung.android.lvmmanager.ai.AIDelegate.Callback.RESULT_CODE
import com.samsung.android.lvmmanager.ai.connector.ConnectorSource
import com.samsung.android.lvmmanager.ai.direct.SCSAccessServer
import com.samsung.android.lvmmanager.ai.direct.SCSConfiguration
import com.samsung.android.lvmmanager.ai.type.ClientInfo
import com.samsung.android.lvmmanager.ai.type.EditImageRequestContent
import com.samsung.android.lvmmanager.ai.type.ImageToPromptRequestContent
import com.samsung.android.lvmmanager.ai.type.SketchGuidedEditingRequestContent
import com.samsung.android.lvmmanager.utils.LvmUtils
import kotlinx.coroutines.Job

/**
 * Holds clientInfo, lvmManager and the event collection job shared by the init, request and
 * destroy paths; initComponent must run before requestEditImage, since reading the lateinit
 * clientInfo earlier throws UninitializedPropertyAccessException.
 */
class SGEComponent(context: Context) : Component(context) {

    private val log = Logger.getLogger("SGEComponent")
    /**
     * Set by startEventFlow and cancelled and cleared by destroyComponent.
     */
    private var eventJob: Job? = null

    val lvmManager = LvmManager()
    lateinit var clientInfo: ClientInfo

    /**
     * Number of result images asked for in each EditImageRequestContent.
     */
    private val RESULT_IMAGE_NUMBER: Int = 4
    /**
     * Cap on the longer side of the request images in getResizedBitmap.
     */
    private val MIN_LENGTH = 1536
    /**
     * Used together with DILATION_RATIO_BG only by getResizedRect to derive the extend rectangle.
     */
    private val ENLARGED_RATIO = 1.3f
    private val DILATION_RATIO_BG = 0.03f
    /**
     * Evaluates to 70000 and is handed to SCSAccessServer.setTimeoutTime.
     */
    private val CONNECTION_TIME_OUT = 70 * 1000
    private val DEFAULT_SAMPLE_COUNT = 4
    private val REQUEST_TYPE_CLOUD = "CLOUD"

    private val SCS_CONFIG_URL = "endpoint-lookup.example"

    /**
     * Logs a start record with state 1 and end time 0, then issues the request; the callback logs
     * state 0 on success or -1 on failure, so every request produces a start record and one
     * outcome record.
     */
    private fun handleRequestAIDrawing(
        originBitmap: Bitmap,
        bitmap: Bitmap,
        maskBitmap: Bitmap,
        editImageRequestContent: SketchGuidedEditingRequestContent,
        requestType: String,
        connector: ConnectorSource,
        startTime: Long,
        positionRect: Rect
    ) {
        log.info("handleRequestAiDrawing()")
        sendAILog(1, startTime = startTime, endTime = 0L)

        // Everything below runs inside the response callback, once for each request.
        lvmManager.requestSketchGuidedEditing(
            context,
            editImageRequestContent,
            connector
        ) { resultCode, result ->
            // Recycle the resized copies made for the request, never the caller's own bitmaps
            if (editImageRequestContent.baseImage != null && editImageRequestContent.baseImage != bitmap
                && editImageRequestContent.baseImage.isRecycled.not()
            ) {
                editImageRequestContent.baseImage.recycle()
            }
            if (editImageRequestContent.maskImage != null && editImageRequestContent.maskImage != maskBitmap
                && editImageRequestContent.maskImage.isRecycled.not()
            ) {
                editImageRequestContent.maskImage.recycle()
            }

            // A null result, ERROR or CANCEL ends the request here: an error toast is shown on the
            // main chain, a failure log with the result code is sent, and exceptionalFinish hides
            // the loader and restores the toolbar and footer.
            if (result == null || resultCode == RESULT_CODE.ERROR || resultCode == RESULT_CODE.CANCEL) {
                log.info("result == null || resultCode == RESULT_CODE.ERROR || resultCode == RESULT_CODE.CANCEL")
                log.info("result=$result, resultCode=$resultCode")
                CoroutineSwitcher.newChain().onMain(SGEComponentShowErrorToast(result, this@SGEComponent)).start()
                sendAILog(-1, errMsg = resultCode.toString(), startTime = startTime, endTime = System.currentTimeMillis())
                exceptionalFinish()
                return@requestSketchGuidedEditing
            }

            val bitmapList: MutableList<Bitmap> = mutableListOf()

            // Only JPEG byte arrays are handled; any other response type throws
            // IllegalArgumentException from inside the callback, before any result is published.
            if (result.responseImageType == AIDelegate.RESPONSE_IMAGE_TYPE.BYTE_ARRAY_JPEG_ENCODED) {
                // Built once at full original size and reused for every returned image, since all
                // of them are patched into the same position.
                val maskImage = makeMaskImage(originBitmap, positionRect)

                // Each returned image is decoded, drawn onto the original at positionRect, blended
                // back into the original through the mask by imagePatching, then watermarked, so
                // the list order follows the response order.
                result.bytesImages?.forEach {
                    val b = BitmapFactory.decodeByteArray(it, 0, it.size)
                    val patched =
                        LvmUtils.imagePatching(
                            originBitmap,
                            BitmapProcessingUtil.getCombinedBitmap(originBitmap, b, positionRect)!!,
                            maskImage
                        )
                    val watermark = BitmapProcessingUtil.getWatermarkBitmap(context, patched)
                    bitmapList.add(BitmapProcessingUtil.combineWatermark(context, patched, watermark))
                }
            } else {
                throw IllegalArgumentException("Not supported LVM Manager response image type ${result.responseImageType}")
            }

            log.warning("onResponse : the result count is " + result.bytesImages?.size)
            log.info("Cropped Position = $positionRect")

            // A response that decodes to no images counts as a failure: it is logged as "Empty
            // response" and the toolbar and footer are restored instead of showing results.
            if (bitmapList.isNotEmpty()) {
                sendAILog(0, startTime = startTime, endTime = System.currentTimeMillis())
                updateResultImage(bitmapList.toMutableList<Bitmap?>())
            } else {
                sendAILog(-1, errMsg = "Empty response", startTime = startTime, endTime = System.currentTimeMillis())
                log.error("editImage failed, bitmapList is empty")
                Toast.makeText(context, "Failed", Toast.LENGTH_SHORT).show()
                updateResultFail()
            }


            // Runs after both the success and the empty outcome to clear the mask view, hide the
            // loader and release the current job.
            resetViewContent(Views.MaskView)
            LoadingViewDelegate.hide()
            ImagenJobController.clearJob()
            log.warning("Result count is = " + bitmapList.size)
        }
    }

    /**
     * Reads clientInfo, so it must follow makeClientInfo; initComponent keeps that order. Errors
     * are only logged, so a failed endpoint update leaves the component running.
     */
    private fun initConnection() {
        CoroutineSwitcher.newChain().onDefault {
            log.info("initConnection()++")
            SCSConfiguration.getInstance().setConfigServer(SCS_CONFIG_URL, 443)
            SCSConfiguration.getInstance().updateEndpoint(context, clientInfo, false, false)
            log.info("initConnection()--")
        }.start(onError = { it.printStackTrace(); log.error("handleEvent error : " + it) })
    }

    /**
     * Collects on the main chain until the returned job is cancelled by destroyComponent.
     */
    private fun loadEventFlow(): Job {
        return CoroutineSwitcher.newChain().onMain {
            SGEComponentFilteredEventFlow(sharedFlow.event)
                .collect(SGEComponentEventCollector(this@SGEComponent))
        }.start(onError = { it.printStackTrace(); log.error("handleEvent error : " + it) })
    }

    /**
     * Only the init, reset and destroy events are handled here; every other event is ignored.
     */
    override fun handleEvent(event: FlowEvent) {
        log.info("handleEvent() ${event.classToString(event)}")
        when (event) {
            FlowEvent.InitComponents -> {
                initComponent()
            }

            FlowEvent.ResetComponents -> {
                resetComponent()
            }

            FlowEvent.DestroyComponents -> {
                destroyComponent()
            }

            else -> {}
        }
    }

    override fun initComponent() {
        makeClientInfo()
        initConnection()
    }

    private fun makeClientInfo() {
        this.clientInfo = LVMClientInfo().createInfo()
    }

    /**
     * With hasExtendImage false the target rectangle equals the full resized image; with true it
     * is the centred rectangle from getResizedRect.
     */
    fun makeEditImageRequestContent(input: Bitmap, mask: Bitmap, hasExtendImage: Boolean): EditImageRequestContent {
        val resizedBitmap = getResizedBitmap(input, true)
        val resizedMask = getResizedBitmap(mask, false)

        val baseRect = Rect(0, 0, resizedBitmap.width, resizedBitmap.height)

        return EditImageRequestContent(
            resizedBitmap,
            resizedMask,
            baseRect,
            if (hasExtendImage) getResizedRect(resizedBitmap) else baseRect,
            false,
            false,
            false,
            false,
            false,
            false,
            RESULT_IMAGE_NUMBER,
            AIDelegate.RESPONSE_IMAGE_TYPE.BYTE_ARRAY_JPEG_ENCODED
        )
    }

    /**
     * Scales so the longer side equals MIN_LENGTH and keeps the aspect ratio with truncating
     * integer division; 3000x2000 becomes 1536x1024 and 1000x2000 becomes 768x1536, while images
     * of 1536 or less on both sides come back as the same instance. The mask is scaled without
     * filtering.
     */
    private fun getResizedBitmap(bitmap: Bitmap, filter: Boolean): Bitmap {
        var resizedBitmap = bitmap

        var width: Int = bitmap.width
        var height: Int = bitmap.height

        log.info("resizeBitmap Bitmap : $width x $height")
        if (bitmap.width > MIN_LENGTH || bitmap.height > MIN_LENGTH) {
            if (bitmap.width >= bitmap.height) {
                width = MIN_LENGTH
                height = bitmap.height * MIN_LENGTH / bitmap.width
            } else {
                width = bitmap.width * MIN_LENGTH / bitmap.height
                height = MIN_LENGTH
            }
            resizedBitmap = Bitmap.createScaledBitmap(bitmap, width, height, filter)
        }
        log.info("getResizedBitmap resized Bitmap : $width x $height")
        return resizedBitmap
    }

    /**
     * For 1536x1024: the enlarged size is 1181x787, the dilation is 35x23, and the resize size is
     * 1146x764, giving x=195 and y=130; the returned Rect(195, 130, 1376, 917) spans the enlarged
     * size, 1181x787.
     */
    private fun getResizedRect(originalBitmap: Bitmap): Rect {
        val originalWidth = originalBitmap.width
        val originalHeight = originalBitmap.height
        val enlargedWidth = (originalWidth / ENLARGED_RATIO).toInt()
        val enlargedHeight = (originalHeight / ENLARGED_RATIO).toInt()
        val dilateWidth = (enlargedWidth * DILATION_RATIO_BG).toInt()
        val dilateHeight = (enlargedHeight * DILATION_RATIO_BG).toInt()
        val resizeWidth = enlargedWidth - dilateWidth
        val resizeHeight = enlargedHeight - dilateHeight
        val x = (((originalWidth - resizeWidth) / 2f)).toInt()
        val y = (((originalHeight - resizeHeight) / 2f)).toInt()
        return Rect(x, y, x + enlargedWidth, y + enlargedHeight).apply {
            log.info("getResizeRect : ${this.width()} x ${this.height()}")
        }
    }

    override fun resetComponent() {
        TODO("Not yet implemented")
    }

    /**
     * Stops event collection before releasing the LVM manager.
     */
    override fun destroyComponent() {
        eventJob?.cancel()
        eventJob = null
        lvmManager.release()
    }

    override fun startEventFlow() {
        eventJob = loadEventFlow()
    }

    /**
     * Draws a MaskView sized to the original bitmap and built around the target rectangle onto a
     * blank ARGB_8888 bitmap of the same size; imagePatching uses it to decide which pixels come
     * from the edited image.
     */
    private fun makeMaskImage(originBitmap: Bitmap, position: Rect): Bitmap {
        val maskImage = Bitmap.createBitmap(originBitmap.width, originBitmap.height, Bitmap.Config.ARGB_8888)
        val targetView =
            MaskView(context, RectF(position), originBitmap.width.toFloat(), originBitmap.height.toFloat())

        targetView.draw(Canvas(maskImage))
        return maskImage
    }

    /**
     * Inserts null at index 0 so the results start at index 1; with four results the list is
     * [null, r1, r2, r3, r4], and r1 becomes the shown image on page 1. The events that follow
     * move the UI into result mode.
     */
    private fun updateResultImage(bitmapList: MutableList<Bitmap?>) {
        bitmapList.add(0, null)
        FlowFactory.stateEmitter.emitResultImageListState(bitmapList)
        FlowFactory.stateEmitter.emitResultImageState(bitmapList[1])
        FlowFactory.stateEmitter.emitCurrentPageIndex(1)
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.UpdateResultPage)
        FlowFactory.stateEmitter.emitCurrentModeState(2)
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.ReleasePenMode)
        updateViewContent(Views.RevealResultView)
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.UpdateFooterViewVisibility)
    }

    private fun updateResultFail() {
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.ShowToolbarAllButtons)
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.UpdateFooterViewVisibility)
    }

    /* when Imagen failed to generate image, send event */
    private fun exceptionalFinish() {
        LoadingViewDelegate.hide()
        ImagenJobController.clearJob()
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.UpdateFooterViewVisibility)
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.ShowToolbarAllButtons)
    }

    /**
     * The state is 1 at request start, 0 on success and -1 on failure, as passed by
     * handleRequestAIDrawing.
     */
    private fun sendAILog(state: Int, errMsg: String? = null, startTime: Long, endTime: Long) {
        AILogRequester.sendLog(context, context.packageName, "SketchGuidedEditing",
            "CLOUD", state, errMsg, startTime, endTime)
    }

    /**
     * Passes false for hasExtendImage, so the request targets the whole resized input; the
     * timestamp taken here is the start time for both log records.
     */
    fun requestEditImage(origin: Bitmap, input: Bitmap, mask: Bitmap, sketches: ArrayList<Bitmap>, position: Rect) {
        log.info("requestEditImage()")
        val editImageRequestContent = makeEditImageRequestContent(input, mask, false)
        val editImageSCSRequestContent = SCSAccessServer().apply {
            setTimeoutTime(CONNECTION_TIME_OUT)
            setClientInfo(this@SGEComponent.clientInfo)
            // Sets the sample count on the request content built above, not on the connector.
            editImageRequestContent?.sampleCount = DEFAULT_SAMPLE_COUNT
        }

        val sketchEditingRequestContent = SketchGuidedEditingRequestContent(editImageRequestContent)
        val imageToPromptRequestContent = ImageToPromptRequestContent(sketches)
        sketchEditingRequestContent.setImageToPromptRequestContent(imageToPromptRequestContent)

        val startTime = System.currentTimeMillis()

        handleRequestAIDrawing(
            origin, input, mask, sketchEditingRequestContent, REQUEST_TYPE_CLOUD, editImageSCSRequestContent, startTime, position
        )
    }

    private fun resetViewContent(targetView: Views) {
        FlowFactory.sharedEmitter.emitViewEventFlow(ViewEvent.ResetViewEvent(targetView))
    }

    fun updateViewContent(targetView: Views) {
        FlowFactory.sharedEmitter.emitViewEventFlow(ViewEvent.UpdateViewContent(targetView))
    }

    /**
     * Authentication failures show the generic message and also mark the account token as expired;
     * safety, logo, face and character filter errors share the content message.
     */
    internal fun showErrorToast(responseResult: AIDelegate.ResponseResult) {
        val errorToastMessage = when (responseResult.errorType) {
            AIDelegate.ERROR_TYPE.ERROR_UNKNOWN,
            AIDelegate.ERROR_TYPE.ERROR_WRONG_RESPONSE,
            AIDelegate.ERROR_TYPE.ERROR_TIMEOUT
            -> context.getString(R.string.ai_drawing_couldnt_complete_toast)

            AIDelegate.ERROR_TYPE.ERROR_AUTH_FAILED -> {
                val message = context.getString(R.string.ai_drawing_couldnt_complete_toast)
                SAccountTokenManager.updateExpireTokenWhileGenerating()
                message
            }

            AIDelegate.ERROR_TYPE.ERROR_SAFETY_FILTER,
            AIDelegate.ERROR_TYPE.ERROR_SAFETY_FILTER_UNKNOWN,
            AIDelegate.ERROR_TYPE.ERROR_SKETCH_SAFETY_FILTER,
            AIDelegate.ERROR_TYPE.ERROR_SKETCH_SAFETY_FILTER_UNKNOWN,
            AIDelegate.ERROR_TYPE.ERROR_LOGO_FILTER,
            AIDelegate.ERROR_TYPE.ERROR_FACE_DETECTION_FILTER,
            AIDelegate.ERROR_TYPE.ERROR_SKETCH_CHARACTER_FILTER,
            AIDelegate.ERROR_TYPE.ERROR_SKETCH_LOGO_FILTER
            -> context.getString(R.string.ai_drawing_cant_generate_with_this_content_toast)

            else -> ""
        }
        Toast.makeText(context, errorToastMessage, Toast.LENGTH_SHORT).show()
    }
}
