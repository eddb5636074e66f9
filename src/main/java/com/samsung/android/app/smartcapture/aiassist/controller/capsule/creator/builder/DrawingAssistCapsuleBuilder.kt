/*
 * Builds the drawing-assist capsule, whose click handler hands the selected region and the
 * screenshot to AiDrawingUtil.callSketchBook. In translation mode the translated overlay is first
 * painted into the screenshot, so the drawing target gets the translated text. The callback passed
 * to callSketchBook calls appClosingCallback with false.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.creator.builder

import android.graphics.Canvas
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper
import com.samsung.android.app.smartcapture.aiassist.R
import com.samsung.android.app.smartcapture.aiassist.model.capsule.AiAssistCapsule
import com.samsung.android.app.smartcapture.aiassist.model.capsule.CapsuleAction
import com.samsung.android.app.smartcapture.aiassist.util.AiDrawingUtil
import com.samsung.android.app.smartcapture.aiassist.util.CommonUtil
import com.samsung.android.app.smartcapture.baseutil.log.Logger

class DrawingAssistCapsuleBuilder : BasicCapsuleBuilder() {

    private val TAG = "DrawingAssistCapsule"
    private val log = Logger.getLogger(TAG)

    override fun build(): AiAssistCapsule {
        val name = context.resources.getString(R.string.ai_select_capsule_drawing_assist)
        val icon = CommonUtil.getResourceUri(R.drawable.ai_select_generative_draw_icon)

        // Reads boundaryRect and screenshot when the capsule is tapped, not when build runs, so
        // the click uses the values current at that moment.
        val onClickListener = TextExtractionDrawHelper.OnCapsuleClickListener {
            val rect = boundaryRect
            val bitmap = screenshot

            // Only a non-null translatedBitmap is used. A null one falls through without logging,
            // and the untranslated screenshot is sent.
            if (extractor.isTranslationMode) {
                extractor.translatedBitmap?.let { bmp ->
                    if (!bmp.isRecycled) {
                        log.info(TAG, "isTranslationMode. send translatedBitmap to AiDrawing.")

                        // Draw the translated area over the screenshot
                        val canvas = Canvas(bitmap)
                        // Draws into the screenshot itself, so the same bitmap object passed to
                        // callSketchBook carries the overlay. The rect's left and top place the
                        // overlay's top-left corner: a rect starting at (40, 120) puts it 40 px
                        // right and 120 px down. Canvas needs the screenshot to be a mutable
                        // bitmap.
                        canvas.drawBitmap(bmp, rect.left, rect.top, null)

                    } else {
                        log.error(TAG, "isTranslationMode. the bitmap already is recycled. send original bitmap.")
                    }
                }
            }

            AiDrawingUtil.callSketchBook(context, rect, bitmap) {
                appClosingCallback(false)
            }

        }
        return AiAssistCapsule(name, icon, onClickListener, CapsuleAction.DRAWING_ASSIST)
    }
}
