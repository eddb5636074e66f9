/*
 * Captures a selected-text change listener at construction and registers that same listener on
 * each draw helper this function is applied to, one registration per invocation.
 */
package com.samsung.android.app.smartcapture.baseutil.textextraction

import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper

internal class TextExtractionDrawHelperWrapperSetOnSelectedTextChangeListenerClosure(
    private val listener: TextExtractionDrawHelper.OnSelectedTextChangeListener
) : (TextExtractionDrawHelper) -> Unit {
    override fun invoke(drawHelper: TextExtractionDrawHelper) {
        drawHelper.setOnSelectedTextChangeListener(listener)
    }
}
