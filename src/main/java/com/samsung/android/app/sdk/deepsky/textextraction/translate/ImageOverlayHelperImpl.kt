/*
 * Adapts the image overlay interface onto one ImageTranslator, built with a LangPackManager that
 * uses the same context. It supports two flows. In the single-image flow, init supplies the token,
 * bitmap and OCR result, doImageOverlay runs the translation, and the rendered bitmap is read
 * back. In the concurrent flow, initConcurrentImageOverlaySession opens the session,
 * updateTranslationInputData feeds it, doConcurrentImageOverlay runs it and
 * releaseConcurrentImageOverlaySession closes it. The setters only store values on the translator,
 * and the listener callbacks are mapped onto the caller's result callbacks.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.translate

import android.content.Context
import android.graphics.Bitmap
import com.samsung.android.app.sdk.deepsky.textextraction.languagepack.LangPackManager
import com.samsung.android.app.sdk.deepsky.textextraction.logger.LibLogger
import com.samsung.android.app.sdk.deepsky.textextraction.logger.LogUtil.logString
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.util.DrawUtil
import com.samsung.android.app.sdk.deepsky.textextraction.translate.ImageOverlayHelper.ConcurrentImageOverlayResultCallback
import com.samsung.android.app.sdk.deepsky.textextraction.translate.ImageOverlayHelper.ImageOverlayResultCallback
import com.samsung.android.app.sdk.deepsky.textextraction.util.Rune

internal class ImageOverlayHelperImpl(val context: Context) : ImageOverlayHelper {

    companion object {
        private const val TAG = "ImageOverlayHelper"
    }

    private val langPackManager = LangPackManager(context)
    /**
     * The translator holds all the state that these methods read or write, and the helper keeps no
     * other state of its own.
     */
    private val imageTranslator = ImageTranslator(context, langPackManager)

    override fun init(tokenInfo: TranslationTokenInfo, bitmap: Bitmap, ocrResult: OcrResult) {
        LibLogger.i(
            TAG,
            "init ImageOverlayHelper with ${bitmap.logString()}, ${ocrResult.blockInfoList.size} blocks"
        )
        // The full OCR result is logged only when Rune.isLogPrivacy() returns true; otherwise only
        // the bitmap summary and the block count are written.
        if (Rune.isLogPrivacy()) {
            LibLogger.i(TAG, "OcrResult at ImageOverlayHelper:")
            DrawUtil.logOcrResult(ocrResult, ocrResult.languageTags)
        }
        // Token info is set before init, the same order that initConcurrentImageOverlaySession
        // uses before opening its session.
        imageTranslator.setTokenInfo(tokenInfo)
        imageTranslator.init(bitmap, ocrResult)
    }

    override fun initConcurrentImageOverlaySession(tokenInfo: TranslationTokenInfo) {
        LibLogger.i(TAG, "initConcurrentImageOverlaySession called")
        imageTranslator.setTokenInfo(tokenInfo)
        imageTranslator.initConcurrentImageOverLay()
    }

    override fun updateTranslationInputData(translationInputDataList: List<TranslationInputData>) {
        val inputDataSize = translationInputDataList.size
        LibLogger.i(
            TAG,
            "updateTranslationInputData called with $inputDataSize images"
        )
        // Each entry is logged with its index, then the whole list goes to the translator, so an
        // empty list logs nothing here but is still passed on.
        translationInputDataList.forEachIndexed { idx, data ->
            LibLogger.i(
                TAG,
                "[$idx] updateTranslationInputData with ${data.image.logString()}"
            )
            if (Rune.isLogPrivacy()) {
                LibLogger.i(TAG, "[$idx] OcrResult at updateTranslationInputData:")
                DrawUtil.logOcrResult(data.orcResult, data.orcResult.languageTags)
            }
        }

        imageTranslator.updateConcurrentTranslationInputData(translationInputDataList)
    }

    override fun setSourceLanguageList(languageList: List<String>) {
        imageTranslator.supportedSourceLangList = languageList
    }

    override fun setTargetLanguage(language: String) {
        imageTranslator.setTargetLanguage(language)
    }

    override fun setNeedToDownloadLangPack(value: Boolean) {
        imageTranslator.needToDownloadLangPack = value
    }

    override fun setCheckImageMinimumSizeOnTranslation(enabled: Boolean) {
        LibLogger.i(TAG, "setCheckImageMinimumSizeOnTranslation $enabled")
        imageTranslator.isCheckImageMinimumSize = enabled
    }

    /**
     * An interrupt during the availability check is reported as unavailable instead of being
     * thrown; other exceptions are not caught and reach the caller.
     */
    override fun isAvailable(ocrResult: OcrResult): Boolean {
        return try {
            imageTranslator.isTranslationAvailable(ocrResult)
        } catch (e: InterruptedException) {
            LibLogger.w(TAG, "isAvailable causes interrupted exception : $e")
            false
        }
    }

    override fun isAvailable(ocrResult: OcrResult, bitmap: Bitmap): Boolean {
        return try {
            imageTranslator.isTranslationAvailable(ocrResult, bitmap)
        } catch (e: InterruptedException) {
            LibLogger.w(TAG, "isAvailable causes interrupted exception : $e")
            false
        }
    }

    override fun doImageOverlay(callback: ImageOverlayResultCallback) {
        LibLogger.i(TAG, "doImageOverlay called")
        imageTranslator.doImageTranslate(object : ImageTranslateListener {
            override fun onImageTranslateFinished(response: String) {
                LibLogger.i(TAG, "doImageOverlay finished : $response")
                // A finished translation without a rendered bitmap is reported as failure code -1,
                // which is the same callback a skip uses with its own result code.
                imageTranslator.renderedBitmap?.let {
                    LibLogger.d(TAG, "doImageOverlay success with ${it.logString()}")
                    callback.onSuccess(it)
                } ?: run {
                    LibLogger.w(TAG, "image translation skipped : resultCode = -1")
                    callback.onFail(-1)
                }
            }

            override fun onImageTranslateSkipped(resultCode: Int) {
                LibLogger.w(TAG, "image translation skipped : resultCode = $resultCode")
                callback.onFail(resultCode)
            }
        })
    }

    override fun doConcurrentImageOverlay(callback: ConcurrentImageOverlayResultCallback) {
        LibLogger.i(TAG, "doConcurrentImageOverlay called")
        // Each listener event is forwarded unchanged with its request id, so the caller can match
        // each result or failure to the input it sent.
        imageTranslator.doConcurrentImageTranslate(object : ConcurrentImageTranslateListener {
            override fun onImageTranslateFinished(requestId: Int ,result: Bitmap) {
                callback.onSuccess(requestId, result)
            }

            override fun onImageTranslateSkipped(requestId: Int, errorCode: Int) {
                callback.onFail(requestId, errorCode)
            }

            override fun onImageTranslateReleased() {
                callback.onRelease()
            }
        })
    }

    /**
     * Returns the translator's current rendered bitmap, which is null when none exists; in that
     * case the log line shows null.
     */
    override fun getOverlaidBitmap(): Bitmap? {
        val renderedBitmap = imageTranslator.renderedBitmap
        LibLogger.d(TAG, "getOverlaidBitmap ${renderedBitmap?.let { it.logString() }}")
        return renderedBitmap
    }

    override fun isProcessing(): Boolean {
        return imageTranslator.isProcessing()
    }

    /**
     * Delegates cancellation of the running task to the translator; isProcessing reports the
     * translator's own busy state.
     */
    override fun cancelCurrentTask() {
        imageTranslator.cancel()
    }

    override fun releaseConcurrentImageOverlaySession() {
        LibLogger.i(TAG, "releaseConcurrentImageOverlaySession called")
        imageTranslator.releaseConcurrentImageTranslator()
    }
}
