/*
 * Holds an optional ImageOverlayHelper and forwards overlay calls to it, so callers can use one
 * object whether or not a helper was supplied. A helper is stored only when
 * Rune.SUPPORT_AI_SELECT_TEXT_EXTRACTION_SUPPORTED is true. Otherwise the setter logs an error and
 * the field keeps its earlier value. Until a helper is stored, the void calls do nothing and the
 * boolean queries return false. A helper must therefore be set before init, doImageOverlay or the
 * option setters have any effect.
 */
package com.samsung.android.app.smartcapture.baseutil.textextraction

import android.graphics.Bitmap

import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult
import com.samsung.android.app.sdk.deepsky.textextraction.translate.ImageOverlayHelper
import com.samsung.android.app.sdk.deepsky.textextraction.translate.TranslationTokenInfo
import com.samsung.android.app.smartcapture.baseutil.feature.Rune
import com.samsung.android.app.smartcapture.baseutil.log.Logger

import java.util.Optional

import kotlin.jvm.optionals.getOrNull

class ImageOverlayHelperWrapper() {

    private val log = Logger.getLogger("ImageOverlayHelper")
    /**
     * Starts empty, so every forwarding method below is a no-op or returns false until
     * setImageOverlayHelper stores a helper.
     */
    private var imageOverlayHelper: Optional<ImageOverlayHelper> = Optional.empty()

    fun setImageOverlayHelper(targetImageOverlayHelper: Optional<ImageOverlayHelper>) {
        // When the flag is off, the passed helper is dropped rather than stored, even if it holds
        // a value.
        if (Rune.SUPPORT_AI_SELECT_TEXT_EXTRACTION_SUPPORTED) {
            imageOverlayHelper = targetImageOverlayHelper
        } else {
            log.error("This module is not supported Text extraction module")
        }
    }

    fun cancelCurrentTask() {
        imageOverlayHelper.ifPresent { it.cancelCurrentTask() }
    }

    fun doImageOverlay(callback: ImageOverlayHelper.ImageOverlayResultCallback) {
        imageOverlayHelper.ifPresent { helper -> helper.doImageOverlay(callback) }
    }

    fun init(tokenInfo: TranslationTokenInfo, bitmap: Bitmap, ocrResult: OcrResult) {
        imageOverlayHelper.ifPresent { helper -> helper.init(tokenInfo, bitmap, ocrResult) }
    }

    fun isAvailable(ocrResult: OcrResult): Boolean {
        // An absent helper reports the image as unavailable (false) instead of throwing.
        return imageOverlayHelper.getOrNull()?.isAvailable(ocrResult) ?: false
    }

    fun isAvailable(ocrResult: OcrResult, bitmap: Bitmap): Boolean {
        return imageOverlayHelper.getOrNull()?.isAvailable(ocrResult, bitmap) ?: false
    }

    fun isProcessing(): Boolean {
        // With no helper this reports false, so callers read it as "not processing".
        return imageOverlayHelper.getOrNull()?.isProcessing() ?: false
    }

    fun setCheckImageMinimumSizeOnTranslation(value: Boolean) {
        imageOverlayHelper.ifPresent { helper -> helper.setCheckImageMinimumSizeOnTranslation(value) }
    }

    fun setNeedToDownloadLangPack(value: Boolean) {
        imageOverlayHelper.ifPresent { helper -> helper.setNeedToDownloadLangPack(value) }
    }
}
