package com.samsung.android.app.smartcapture.toolbar.model

import android.net.Uri
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult

/**
 * Toolbar configuration for Text Extraction.
 *
 * @param capsuleLayoutId the layout that replaces the capsule
 * @param helpPopupLayoutId the layout that replaces the original popup
 * @param helpTextContainerId the container identifier where help text must be added
 * @param imageUri the uri of the image that will be extracted.
 * @param ocrResult the result of the text extraction process
 * @param source optional source of the text extraction request
 * @param path optional deepSky path
 */
data class TextExtractionConfiguration(
    val capsuleLayoutId: Int,
    val helpPopupLayoutId: Int,
    val helpTextContainerId: Int,
    val imageUri: Uri,
    val ocrResult: OcrResult?,
    val source: String?,
    val path: String?
)
