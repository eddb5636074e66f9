/*
 * Captures one Rect at construction and passes that same instance to the rect-based word selection
 * of each draw helper this function is applied to.
 */
package com.samsung.android.app.smartcapture.baseutil.textextraction

import android.graphics.Rect
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper

internal class TextExtractionDrawHelperWrapperSelectWordByRectClosure(private val rect: Rect) :
    (TextExtractionDrawHelper) -> Unit {
    override fun invoke(drawHelper: TextExtractionDrawHelper) {
        drawHelper.selectWordsByRect(rect)
    }
}
