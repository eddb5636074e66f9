/*
 * On click, hands the screenshot and selection bounds to AiDrawingUtil.callAiDrawing. When
 * translation mode is on, it first paints the translated bitmap over the selection. That drawing
 * changes the builder's screenshot bitmap in place, so the change remains after the click.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.creator.builder

import android.graphics.Canvas

import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper
import com.samsung.android.app.smartcapture.aiassist.util.AiDrawingUtil

class SketchToImageClickListener(private val builder: SketchToImageCapsuleBuilder) :
    TextExtractionDrawHelper.OnCapsuleClickListener {
    override fun onClick() {
        runOnClick(builder)
    }

    companion object {
        private fun runOnClick(builder: SketchToImageCapsuleBuilder) {
            val boundaryRect = builder.boundaryRect
            val screenShot = builder.screenshot
            if (builder.extractor.isTranslationMode) {
                builder.extractor.translatedBitmap?.apply {
                    if (!this.isRecycled) {
                        builder.log.info(builder.TAG, "isTranslationMode. send translatedBitmap to AiDrawing.")
                        // The bitmap is drawn unscaled with its top-left corner at the selection's
                        // corner. For example, bounds starting at (40, 120) cover the screenshot
                        // from x 40, y 120.
                        Canvas(screenShot).drawBitmap(this, boundaryRect.left, boundaryRect.top, null)
                    } else {
                        builder.log.error(builder.TAG,"isTranslationMode. the bitmap already is recycled. send original bitmap.")
                    }
                }
            }
            AiDrawingUtil.callAiDrawing(
                builder.context,
                boundaryRect,
                screenShot,
                { builder.appClosingCallback.invoke(false) }
            )
        }
    }
}
