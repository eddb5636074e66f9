/*
 * Sends a sketch bitmap to a cloud image-editor service and turns the returned images into app
 * state. sketchToImage launches a coroutine that waits for the sketch and picks a style name from
 * the stored style index. It then builds a four-sample request and submits it with the credentials
 * from makeAppInfo. The completion listener watermarks the results and emits them through the
 * FlowFactory emitters; failures go through handleErrorIfNeeded. Each branch of the listener ends
 * in finishSketchToImage, and requestedJob keeps the latest task so that cancelRequest can cancel
 * it by taskId.
 */
package com.samsung.android.aidrawing.scs

import android.content.Context
import android.graphics.Bitmap
import android.widget.Toast
import com.samsung.android.aidrawing.R
import com.samsung.android.aidrawing.application.AiDrawingAppInfo
import com.samsung.android.aidrawing.base.sa.AiDrawingSamsungAnalyticsUtils
import com.samsung.android.aidrawing.common.flow.FlowFactory
import com.samsung.android.aidrawing.common.flow.share.FlowEvent
import com.samsung.android.aidrawing.common.flow.share.ViewEvent
import com.samsung.android.aidrawing.common.flow.share.Views
import com.samsung.android.aidrawing.common.job.ImagenJobController
import com.samsung.android.aidrawing.common.logging.Logger
import com.samsung.android.aidrawing.common.rune.AiDrawingRune
import com.samsung.android.aidrawing.imagen.logger.ServerLogger
import com.samsung.android.aidrawing.imagen.prompt.StyleRepository
import com.samsung.android.aidrawing.imagen.utils.BitmapProcessingUtil
import com.samsung.android.aidrawing.saccount.SAccountTokenManager
import com.samsung.android.aidrawing.settings.AiDrawingSettingsProvider
import com.samsung.android.aidrawing.view.rootview.LoadingViewDelegate
import com.samsung.android.sdk.scs.ai.AiServices
import com.samsung.android.sdk.scs.ai.visual.ImageEditorGenerator
import com.samsung.android.sdk.scs.ai.visual.ImageEditorParam
import com.samsung.android.sdk.scs.ai.visual.ImageEditorResult
import com.samsung.android.sdk.scs.ai.visual.VisualAppInfo
import com.samsung.android.sdk.scs.ai.visual.VisualErrorCode
import com.samsung.android.sdk.scs.ai.visual.VisualResultErrorException
import com.samsung.android.sdk.scs.base.tasks.Task
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch

class ScsService(val context: Context) {

    val log = Logger.getLogger(ScsService::class.java)

    private val settingsProvider = AiDrawingSettingsProvider(context)
    internal val styleRepository = StyleRepository(context)
    private val imageGenerator: ImageEditorGenerator = AiServices.getImageEditorGenerator(
        context, 1
    )
    /**
     * Set only inside the coroutine after generate returns, so it stays null until the first
     * request is submitted. After that it always points at the most recent task.
     */
    private var requestedJob: Task<ImageEditorResult>? = null

    /**
     * Cancels by the taskId of the last submitted task and does nothing while requestedJob is
     * null. The field is not cleared afterwards, so a second call sends the same id again.
     */
    fun cancelRequest() {
        log.info("Cancel Image Generation Request! taskId=${requestedJob?.taskId}")
        requestedJob?.let {
            imageGenerator.cancel(it.taskId)
        }
    }

    /**
     * The deferred bitmap is awaited inside the launched coroutine, so the caller returns at once.
     * The whole request, including the style lookup, runs in that scope.
     */
    fun sketchToImage(scope: CoroutineScope, sourceBitmap: Deferred<Bitmap?>) {
        scope.launch {
            val serverLogger = ServerLogger(context)
            serverLogger.printStartLog("SCS :: Request Sketch To Image")

            // The same index selects from the China list or the default list, depending on the
            // rune flag. For example, index 2 yields the third entry of whichever list applies,
            // and an index past the end of that list throws inside the coroutine.
            val styleIndex = settingsProvider.imageStyle
            val style = if (AiDrawingRune.SUPPORT_AI_DRAWING_CHINA) {
                styleRepository.scsChnStyleNameList[styleIndex]
            } else {
                styleRepository.scsStyleNameList[styleIndex]
            }
            log.info("styleIndex=$styleIndex, style=$style")

            val param = ImageEditorParam.ParamBuilder().asBitmap()
                .input(sourceBitmap.await())
                .sampleCount(4)
                .build()
            // The style name travels as a string extra on the built param rather than through the
            // builder.
            param.putString("style", style)

            val imageGeneratorTask = imageGenerator.generate(makeAppInfo(), param)
            imageGeneratorTask.addOnCompleteListener { imageResultBundle ->
                serverLogger.printEndLog()
                if (imageResultBundle.isSuccessful) {
                    // The safe calls turn a missing result or a missing bundle into null, which is
                    // handled the same way as a missing "outputBitmapList".
                    val resultBitmaps = imageResultBundle.result
                        ?.bundle?.getParcelableArrayList("outputBitmapList", Bitmap::class.java)
                    // A missing result bundle or list calls finishSketchToImage and returns, so the
                    // loading view is hidden and the job in ImagenJobController is cleared.
                    if (resultBitmaps == null) {
                        finishSketchToImage()
                        log.error("failed!!! : resultBitmaps is null")
                        return@addOnCompleteListener
                    }
                    serverLogger.printEndLog()
                    // An empty list on a successful task is reported as a safety-filter event to
                    // analytics. It shows no toast, unlike the failure branch.
                    if (resultBitmaps.isEmpty()) {
                        finishSketchToImage()
                        AiDrawingSamsungAnalyticsUtils.sendSafetyFilterLog()
                        log.error("failed!!! : resultBitmaps is empty")
                        return@addOnCompleteListener
                    }
                    val bitmaps = arrayListOf<Bitmap?>()

                    // One watermark bitmap is built from the first result and reused for every
                    // result in the loop.
                    val watermarkBitmap = BitmapProcessingUtil.getWatermarkBitmap(context, resultBitmaps[0])
                    resultBitmaps.forEach { bitmap ->
                        bitmaps.add(
                            BitmapProcessingUtil.combineWatermark(
                                context,
                                bitmap,
                                watermarkBitmap
                            )
                        )
                    }
                    // Inserts null at index 0, which shifts the generated images to indices 1..n.
                    // With four results the list has five entries, so bitmaps[1] and page index 1
                    // both refer to the first generated image.
                    bitmaps.add(0, null)

                    FlowFactory.stateEmitter.emitResultImageListState(bitmaps)
                    FlowFactory.stateEmitter.emitResultImageState(bitmaps[1])
                    FlowFactory.stateEmitter.emitCurrentPageIndex(1)
                    FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.UpdateResultPage)

                    FlowFactory.stateEmitter.emitCurrentModeState(1)
                    FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.ReleasePenMode)

                    FlowFactory.sharedEmitter.emitViewEventFlow(
                        ViewEvent.UpdateViewContent(Views.RevealResultView)
                    )

                    // Called after the result views are requested, so the loading view is hidden
                    // only once the result page has been set up.
                    finishSketchToImage()
                } else {
                    finishSketchToImage()
                    handleErrorIfNeeded(imageResultBundle.exception)
                }
            }
            // Assigned after the listener is attached, so a cancelRequest that arrives before this
            // line cannot reach this task.
            requestedJob = imageGeneratorTask
            log.info("ScsService Request Job id=${requestedJob?.taskId}")
        }
    }

    /**
     * Collects the client id, API key and signing key from AiDrawingAppInfo, and the token and
     * server URL from SAccountTokenManager. It builds a cloud request descriptor from them.
     */
    internal fun makeAppInfo(): VisualAppInfo {
        val clientId = AiDrawingAppInfo.CLIENT_ID

        val accessToken = SAccountTokenManager.accessToken
        val serverUrl = SAccountTokenManager.accessUrl
        val apiKey = AiDrawingAppInfo.getHashedApiKey()
        val signingKey = AiDrawingAppInfo.SIGNING_KEY
        // Only the lengths of the token, URL and signing key are logged, never their values.
        log.info("buildAppInfo token:${accessToken.length} url:${serverUrl.length} skey:${signingKey.length}")
        val visualAppInfo = VisualAppInfo.Builder()
            .setAppId(clientId)
            .setPackageName("com.samsung.android.app.smartcapture")
            .setAccessToken(accessToken)
            .setSigningKey(signingKey)
            .setApiKey(apiKey)
            .setServerUrl(serverUrl)
            .setRequestType(VisualAppInfo.RequestType.CLOUD)
            .build()
        return visualAppInfo
    }

    /**
     * Non-SDK exceptions map to the generic message. SAFETY_FILTER_ERROR maps to the content
     * message. AUTH_SA_ERROR also marks the account token as expired before returning the generic
     * message, so calling this method has that side effect.
     */
    private fun getToastMessageFromException(exception: java.lang.Exception): String {
        if (exception !is VisualResultErrorException) {
            return context.getString(R.string.ai_drawing_couldnt_complete_toast)
        }
        val errorCode = exception.errorCode
        log.info("ErrorCode=$errorCode")

        return when (errorCode) {
            VisualErrorCode.SAFETY_FILTER_ERROR -> {
                context.getString(R.string.ai_drawing_cant_generate_with_this_content_toast)
            }
            VisualErrorCode.AUTH_SA_ERROR -> {
                SAccountTokenManager.updateExpireTokenWhileGenerating()
                context.getString(R.string.ai_drawing_couldnt_complete_toast)
            }
            else -> {
                context.getString(R.string.ai_drawing_couldnt_complete_toast)
            }
        }
    }

    /**
     * Only VisualResultErrorException reaches analytics; a safety-filter code counts as a filter
     * event and any other code counts as a server error.
     */
    private fun sendSALogIfNeeded(exception: java.lang.Exception?) {
        if (exception !is VisualResultErrorException) {
            return
        }
        if (exception.errorCode == VisualErrorCode.SAFETY_FILTER_ERROR) {
            AiDrawingSamsungAnalyticsUtils.sendSafetyFilterLog()
        } else {
            AiDrawingSamsungAnalyticsUtils.sendServerErrorLog()
        }
    }

    private fun showToastForError(exception: java.lang.Exception) {
        val toastMessage = getToastMessageFromException(exception)
        Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show()
    }

    /**
     * A null exception, which is possible on a failed task, is ignored. Otherwise the steps run in
     * order: analytics, then the toast, then the error log.
     */
    internal fun handleErrorIfNeeded(exception: java.lang.Exception?) {
        if (exception == null) {
            return
        }
        sendSALogIfNeeded(exception)
        showToastForError(exception)
        log.error(exception, "sketchToImage failed!!!")
    }

    /**
     * Hides the loading view, clears the job held by ImagenJobController and asks the footer to
     * update its visibility. Every listener branch calls this method, including the failure
     * branches.
     */
    internal fun finishSketchToImage() {
        LoadingViewDelegate.hide()
        ImagenJobController.clearJob()
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.UpdateFooterViewVisibility)
    }

    /**
     * Launches ScsServiceSketchToImageForTestClosure as the coroutine body, passing it this
     * service, the deferred bitmap and folderName.
     */
    fun sketchToImageForTest(scope: CoroutineScope, sourceBitmap: Deferred<Bitmap?>, folderName: String) {
        scope.launch(block = ScsServiceSketchToImageForTestClosure(this, sourceBitmap, folderName))
    }
}
