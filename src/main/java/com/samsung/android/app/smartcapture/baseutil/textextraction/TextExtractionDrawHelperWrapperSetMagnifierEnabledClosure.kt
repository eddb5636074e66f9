/*
 * Captures a fixed flag at construction and, on each application, enables or disables the
 * magnifier of the given draw helper to match it.
 */
package com.samsung.android.app.smartcapture.baseutil.textextraction

import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper

internal class TextExtractionDrawHelperWrapperSetMagnifierEnabledClosure(private val enabled: Boolean) :
    (TextExtractionDrawHelper) -> Unit {
    override fun invoke(drawHelper: TextExtractionDrawHelper) {
        drawHelper.setMagnifierEnabled(enabled)
    }
}
