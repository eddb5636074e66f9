package com.samsung.android.app.sdk.deepsky.textextraction.translate

import android.graphics.Bitmap

import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult

/**
 * Covers two flows: single-image overlay through init and doImageOverlay, and batched overlay
 * keyed by request ID.
 */
interface ImageOverlayHelper {
    fun isProcessing(): Boolean

    fun isAvailable(ocrResult: OcrResult): Boolean

    fun isAvailable(
        ocrResult: OcrResult,
        bitmap: Bitmap,
    ): Boolean

    fun init(
        tokenInfo: TranslationTokenInfo,
        bitmap: Bitmap,
        ocrResult: OcrResult,
    )

    /**
     * Toggles whether the image's minimum size is checked when translating.
     */
    fun setCheckImageMinimumSizeOnTranslation(isOn: Boolean)

    /**
     * Sets whether Language Package download is needed or not.
     *
     * @param isNeedToDownload The boolean value. If TRUE, it means that the Language Package download is needed.
     * FALSE means that the Language Package download is not needed.
     */
    fun setNeedToDownloadLangPack(isNeedToDownload: Boolean)

    /**
     * Sets the language list to be translated.
     *
     * @param languageList The language list to be translated.
     */
    fun setSourceLanguageList(languageList: List<String>)

    /**
     * Sets the target language.
     *
     * @param language The target language.
     */
    fun setTargetLanguage(language: String)

    /**
     * Starts the image overlay.
     *
     * @param callback The callback to be called when the image overlay is done.
     */
    fun doImageOverlay(callback: ImageOverlayResultCallback)

    fun cancelCurrentTask()

    fun getOverlaidBitmap(): Bitmap?

    interface ImageOverlayResultCallback {
        fun onSuccess(overlaidBitmap: Bitmap)

        fun onFail(
            @TranslationResultCode resultCode: Int,
        )
    }

    /**
     * This must be called before updateTranslationInputData and doConcurrentImageOverlay in the
     * batched flow.
     */
    fun initConcurrentImageOverlaySession(tokenInfo: TranslationTokenInfo)

    fun releaseConcurrentImageOverlaySession()

    /**
     * Results for each image arrive separately through the callback, identified by request ID.
     */
    fun doConcurrentImageOverlay(concurrentImageOverlayResultCallback: ConcurrentImageOverlayResultCallback)

    fun updateTranslationInputData(translationInputDataList: List<TranslationInputData>)

    interface ConcurrentImageOverlayResultCallback {
        // The overlaid bitmap is nullable here, unlike in the single-image callback.
        fun onSuccess(
            requestID: Int,
            overlaidBitmap: Bitmap?,
        )

        fun onFail(
            requestID: Int,
            @TranslationResultCode resultCode: Int,
        )

        fun onRelease()
    }
}
