/*
 * Captures a fixed flag at construction and, on each application, turns the copy-paste popup of
 * the given draw helper on or off accordingly.
 */
package com.samsung.android.app.smartcapture.baseutil.textextraction

import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper

internal class TextExtractionDrawHelperWrapperSetEnableCopyPastePopupClosure(private val enabled: Boolean) :
    (TextExtractionDrawHelper) -> Unit {
    override fun invoke(drawHelper: TextExtractionDrawHelper) {
        drawHelper.setEnableCopyPastePopup(enabled)
    }
}
