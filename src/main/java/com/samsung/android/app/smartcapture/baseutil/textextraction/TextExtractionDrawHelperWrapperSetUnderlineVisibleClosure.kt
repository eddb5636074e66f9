/*
 * Captures a fixed visibility flag at construction and shows or hides the underline of each draw
 * helper this function is applied to.
 */
package com.samsung.android.app.smartcapture.baseutil.textextraction

import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper

internal class TextExtractionDrawHelperWrapperSetUnderlineVisibleClosure(private val visible: Boolean) :
    (TextExtractionDrawHelper) -> Unit {
    override fun invoke(drawHelper: TextExtractionDrawHelper) {
        drawHelper.setUnderlineVisible(visible)
    }
}
