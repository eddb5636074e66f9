/*
 * Captures a RectF at construction and passes that same instance to the text selection update of
 * each draw helper this function is applied to.
 */
package com.samsung.android.app.smartcapture.baseutil.textextraction

import android.graphics.RectF
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper

internal class TextExtractionDrawHelperWrapperUpdateTextSelectionClosure(private val rect: RectF) :
    (TextExtractionDrawHelper) -> Unit {
    override fun invoke(drawHelper: TextExtractionDrawHelper) {
        drawHelper.updateTextSelection(rect)
    }
}
