/*
 * Captures an Int color at construction and applies it as the selection handle color of each draw
 * helper this function is applied to.
 */
package com.samsung.android.app.smartcapture.baseutil.textextraction

import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper

internal class TextExtractionDrawHelperWrapperSetSelectionHandleColorClosure(private val color: Int) :
    (TextExtractionDrawHelper) -> Unit {
    override fun invoke(drawHelper: TextExtractionDrawHelper) {
        drawHelper.setSelectionHandleColor(color)
    }
}
