/*
 * Holds the inputs every capsule builder reads (context, OCR result, selection type, bitmaps,
 * boundary rectangle, callbacks and text extractor) and leaves build() to subclasses. A caller
 * fills these through the setters and then calls build(). The open setters can be overridden by
 * subclasses.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.creator.builder

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.CapsuleVisibilityCallback
import com.samsung.android.app.smartcapture.aiassist.model.capsule.Capsule
import com.samsung.android.app.smartcapture.aiassist.model.dataextractor.TextExtractionDataExtractor
import com.samsung.android.app.smartcapture.aiassist.model.selectiontype.SelectedDataType

open abstract class BasicCapsuleBuilder {
    /**
     * Reading any lateinit field before its setter has run throws
     * UninitializedPropertyAccessException, so each property a subclass touches must be set first.
     */
    lateinit var context: Context
    /**
     * The only nullable input; it stays null until setTargetOcrResult is called, and builders
     * check it to choose text over image handling.
     */
    var ocrResult: OcrResult? = null
    lateinit var selectedDataType: SelectedDataType
    lateinit var bitmap: Bitmap
    lateinit var boundaryRect: RectF
    lateinit var appClosingCallback: (Boolean) -> Unit
    lateinit var capsuleVisibilityCallback: CapsuleVisibilityCallback
    lateinit var extractor: TextExtractionDataExtractor
    lateinit var screenshot: Bitmap

    /**
     * Each subclass returns its own capsule type, built from the fields above.
     */
    abstract fun build(): Capsule

    open fun setTargetContext(targetContext: Context) { this.context = targetContext }
    open fun setTargetOcrResult(targetOcrResult: OcrResult?) { this.ocrResult = targetOcrResult }
    fun setTargetSelectedDataType(targetSelectedDataType: SelectedDataType) { this.selectedDataType = targetSelectedDataType }
    open fun setTargetBitmap(targetBitmap: Bitmap) { this.bitmap = targetBitmap }
    fun setTargetBoundaryRect(rect: RectF) { this.boundaryRect = rect }
    open fun setClosingCallback(callback: (Boolean) -> Unit) { appClosingCallback = callback }
    fun setVisibilityCallback(callback: CapsuleVisibilityCallback) { capsuleVisibilityCallback = callback }
    open fun setTextExtractionDataExtractor(targetExtractor: TextExtractionDataExtractor) { this.extractor = targetExtractor }
    fun setTargetScreenshot(bitmap: Bitmap) { screenshot = bitmap }
}
