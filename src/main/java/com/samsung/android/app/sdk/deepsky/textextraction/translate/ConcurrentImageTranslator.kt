/*
 * Runs image translation for several images at once through an LttEngineClient. Input data becomes
 * one model per request, each model is inpainted, and the engine's callbacks then translate the
 * OCR text and ask the engine to render it over the image. Callers run initSession first, which
 * clears the models and creates the client, then updateTranslationInputData, then
 * doConcurrentImageTranslation; release tears everything down. The model list is shared by the
 * caller's thread, engine callbacks and coroutines, and is searched by request ID. Inpainting,
 * rendering and failure outcomes go out as ImageTranslatorResult events on
 * imageTranslatorResultFlow.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.translate

import android.content.Context
import android.graphics.Bitmap
import java.util.concurrent.CopyOnWriteArrayList

import com.samsung.android.app.sdk.deepsky.textextraction.logger.LibLogger
import com.samsung.android.imagetranslation.LttEngineClient
import com.samsung.android.imagetranslation.LttEngineListener
import com.samsung.android.imagetranslation.data.RenderParam
import com.samsung.android.imagetranslation.data.Session
import com.samsung.android.imagetranslation.inpainting.InpainterParam
import com.samsung.android.imagetranslation.inpainting.InpainterResult

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class ConcurrentImageTranslator(
    private val textTranslator: TextTranslator,
    private val context: Context,
) {
    private var lttEngineClient: LttEngineClient? = null
    /**
     * Copy-on-write list, so callbacks and coroutines can search and remove entries while another
     * thread adds; iterators work on a snapshot. A model stays in the list until its render
     * succeeds or the session is reset.
     */
    private val imageTranslatorModelList: MutableList<ImageTranslatorModel> = CopyOnWriteArrayList()
    /**
     * A default MutableSharedFlow has no replay and no buffer, so events emitted while nobody
     * collects are lost, and emit suspends until collectors take the value.
     */
    private val _imageTranslatorResultFlow = MutableSharedFlow<ImageTranslatorResult>()
    val imageTranslatorResultFlow = _imageTranslatorResultFlow.asSharedFlow()

    /**
     * Appends one model per input and copies the block info list from its OCR result. Duplicate
     * request IDs are not checked; later lookups take the first match.
     */
    fun updateTranslationInputData(translationInputDataList: List<TranslationInputData>) {
        for (translationInputData in translationInputDataList) {
            with(translationInputData.orcResult) {
                imageTranslatorModelList.add(
                    ImageTranslatorModel(
                        requestId = translationInputData.requestID,
                        inputImage = translationInputData.image,
                        targetBlockInfoList = blockInfoList.toMutableList(),
                        languageTags = languageTags,
                    ),
                )
            }
        }
    }

    /**
     * Starts inpainting; the outcome arrives later in onInPaintingSuccess or onFailure of the
     * listener set in initSession. Nothing happens if no session was started.
     */
    private fun doInPainting(model: ImageTranslatorModel) {
        LibLogger.i(TAG, "doInPainting. requestId : ${model.requestId}")
        lttEngineClient?.inPaintImage(
            model.requestId,
            InpainterParam(
                model.requestId,
                model.inputImage,
                model.lttOcrResult,
            ),
        )
    }

    /**
     * With no client this yields an empty list, and translateAll then builds no results.
     */
    private fun getLineBreakResult(model: ImageTranslatorModel): List<String> =
        lttEngineClient?.getResultsWithLineBreak(context, model.lttOcrResult)
            ?: emptyList()

    /**
     * Translate all texts in the image.
     * @param requestId The request ID of the image to translate.
     * @return The translated texts. If the translation fails, it returns an empty list.
     */
    internal fun translateAll(requestId: Int): List<ImageTranslateResult> {
        val imageTranslateResultList = mutableListOf<ImageTranslateResult>()
        // An unknown request ID skips all work and returns an empty list.
        val currentImageTranslatorModel = imageTranslatorModelList.firstOrNull { it.requestId == requestId }
        if (currentImageTranslatorModel != null) {
            val lineBreakResultList = getLineBreakResult(currentImageTranslatorModel)
            // set the LineBreakResult to imageTranslateResult
            val lineBreakResultIterator = lineBreakResultList.iterator()
            val blockInfoIterator = currentImageTranslatorModel.targetBlockInfoList.iterator()
            // Pairs blocks and line-break strings in order and stops at the shorter list. For
            // example, 3 blocks and 2 strings give 2 results, each holding the block polygon, the
            // string and three empty strings.
            buildList {
                while (blockInfoIterator.hasNext() && lineBreakResultIterator.hasNext()) {
                    val blockInfo = blockInfoIterator.next()
                    val lineBreakResult = lineBreakResultIterator.next()
                    val imageTranslateResult =
                        ImageTranslateResult(
                            blockInfo.poly,
                            lineBreakResult,
                            "",
                            "",
                            "",
                        )
                    add(imageTranslateResult)
                }
            }.also { imageTranslateResultList.addAll(it) }

            with(textTranslator) {
                // set source language info.
                initSourceLangInfo(imageTranslateResultList)
                // check lang.pack existence. If not, skip the image translate.
                if (isLangPackDownloadNeeded()) {
                    LibLogger.i(TAG, "translateAll, langPackDownloadNeeded, so return")
                    // An empty list from this method is what the callbacks report as
                    // ERROR_CODE_NEED_TO_DOWNLOAD_LANGUAGE.
                    return emptyList()
                }
                ImageTranslatorUtil.trimSkippingCases(this, imageTranslateResultList, currentImageTranslatorModel)
                // The return value of this call is not used; the caller gets
                // imageTranslateResultList as passed in here.
                translateAll(
                    requestId = requestId,
                    textList = imageTranslateResultList,
                    updateSourceLangInfo = true,
                )
            }
        }
        LibLogger.e(TAG, "translateAll is fail, requestID is wrong.")
        return imageTranslateResultList
    }

    internal fun renderImage(
        requestId: Int,
        inPaintedBitmap: Bitmap?,
        resultList: List<ImageTranslateResult>,
    ) {
        LibLogger.i(TAG, "renderImage. requestId : $requestId")
        // Rendering is skipped when the ID has no model, for example after its render already
        // succeeded. The outcome arrives in onRenderSuccess or onFailure. inPaintedBitmap is null
        // on the renderer soft-error path.
        imageTranslatorModelList.find { it.requestId == requestId }?.let { imageTranslatorModel ->
            val trlResult = resultList.map { it.targetText }.toList()
            lttEngineClient?.renderImage(
                requestId,
                RenderParam().apply {
                    inputBitmap = imageTranslatorModel.inputImage
                    this.inPaintedBitmap = inPaintedBitmap
                    lttOcrResult = imageTranslatorModel.lttOcrResult
                    this.trlResult = trlResult
                },
            )
        }
        LibLogger.i(TAG, "renderImage is failed. requestId is wrong. : $requestId")
    }

    fun doConcurrentImageTranslation() {
        // Only starts inpainting for each queued model; translation and rendering follow from the
        // callbacks, one request at a time per callback.
        imageTranslatorModelList.forEach { doInPainting(it) }
    }

    fun initSession() {
        // Clearing first drops any input added before this call, so updateTranslationInputData
        // must come after it.
        imageTranslatorModelList.clear()
        LibLogger.i(TAG, "initSession")
        val lttEngineClient = LttEngineClient.createInstance()
        // The listener captures this local client, not the field assigned at the end.
        lttEngineClient.initialize(
            Session(
                context,
                object : LttEngineListener {
                    override fun onFailure(
                        id: Int,
                        errorCode: Int,
                    ) {
                        LibLogger.i(TAG, "onFailure from LTT. requestId = $id")
                        when (errorCode) {
                            -400 -> {
                                LibLogger.i(TAG, "LttMultiThread - ERROR_HARD_ERROR")
                                // Hard error: the captured client is released and the engine's
                                // error code is sent as a failure.
                                lttEngineClient.release()
                                sendResult(ImageTranslatorResult.Failure(id, errorCode))
                            }

                            -200 -> {
                                LibLogger.i(TAG, "LttMultiThread - ERROR_RENDERER_SOFT_ERROR")
                                // Renderer soft error: translates again and renders without an
                                // inpainted bitmap, on a background coroutine rather than the
                                // callback thread.
                                CoroutineScope(Dispatchers.Default).launch {
                                    val imageTranslateResultList = translateAll(id)
                                    if (imageTranslateResultList.isEmpty()) {
                                        // Any empty list, including one caused by an unknown
                                        // request ID, is reported with this code.
                                        sendResult(ImageTranslatorResult.Failure(id, ERROR_CODE_NEED_TO_DOWNLOAD_LANGUAGE))
                                    } else {
                                        renderImage(id, null, imageTranslateResultList)
                                    }
                                }
                            }

                            -300 -> {
                                // Only logged; no event is sent for this request.
                                LibLogger.i(TAG, "LttMultiThread - ERROR_RENDERER_SOFT_ERROR")
                            }

                            else -> LibLogger.i(TAG, "LttMultiThread - ERROR_UNKNOWN_ERROR")
                        }
                    }

                    override fun onRenderSuccess(
                        requestID: Int,
                        bmpResult: Bitmap?,
                    ) {
                        LibLogger.i(TAG, "renderSuccess from LTT. requestId = $requestID")
                        // A null bitmap sends nothing and leaves the model in the list.
                        bmpResult?.let { bitmap ->
                            // remove model data from list
                            imageTranslatorModelList.find { it.requestId == requestID }?.let {
                                // Once the model is removed, later lookups for this ID find
                                // nothing, so a repeated callback cannot render this request
                                // again.
                                imageTranslatorModelList.remove(it)
                            }
                            sendResult(ImageTranslatorResult.RenderSuccess(requestID, bitmap))
                        }
                    }

                    override fun onInPaintingSuccess(
                        requestID: Int,
                        inpainterResult: InpainterResult?,
                    ) {
                        LibLogger.i(TAG, "InPainting Success from LTT. requestId = $requestID")
                        val inPaintedBitmap = inpainterResult?.inpaintedBitmap
                        CoroutineScope(Dispatchers.Default).launch {
                            // Without an inpainted bitmap, this request gets no event and no
                            // translation.
                            inPaintedBitmap?.let { inPaintingSuccessBmp ->
                                sendResult(
                                    ImageTranslatorResult.InPaintingSuccess(
                                        requestID,
                                        inPaintingSuccessBmp,
                                    ),
                                )
                                // The inpainting event is queued before translation starts; the
                                // final image arrives later through onRenderSuccess.
                                val imageTranslateResultList = translateAll(requestID)
                                if (imageTranslateResultList.isEmpty()) {
                                    sendResult(ImageTranslatorResult.Failure(requestID, ERROR_CODE_NEED_TO_DOWNLOAD_LANGUAGE))
                                } else {
                                    renderImage(requestID, inPaintedBitmap, imageTranslateResultList)
                                }
                            }
                        }
                    }
                },
            ),
        )
        // The client is stored only after initialize returns; until then the private helpers see
        // the previous client or null.
        this.lttEngineClient = lttEngineClient
    }

    /**
     * Closes the text translator, drops every model and destroys the engine client. Coroutines
     * already launched are not cancelled here.
     */
    fun release() {
        LibLogger.i(TAG, "release")
        textTranslator.close()
        imageTranslatorModelList.clear()
        lttEngineClient?.destroyInstance()
    }

    internal fun sendResult(event: ImageTranslatorResult) {
        // Each event is emitted from its own coroutine on Dispatchers.Default, so callers never
        // suspend. This code does not keep events that are sent close together in order.
        CoroutineScope(Dispatchers.Default).launch {
            _imageTranslatorResultFlow.emit(event)
        }
    }

    companion object {
        private const val TAG = "ConcurrentImageTranslator"
        /**
         * Sent for any empty translation result, not only for a missing language pack.
         */
        private const val ERROR_CODE_NEED_TO_DOWNLOAD_LANGUAGE = 100
    }
}
