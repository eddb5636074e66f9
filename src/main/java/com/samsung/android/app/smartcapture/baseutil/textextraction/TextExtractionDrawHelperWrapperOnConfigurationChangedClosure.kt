/*
 * Stateless singleton function that, when applied to a draw helper, forwards a configuration
 * change notification to it and captures nothing.
 */
package com.samsung.android.app.smartcapture.baseutil.textextraction

import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper

internal object TextExtractionDrawHelperWrapperOnConfigurationChangedClosure :
    (TextExtractionDrawHelper) -> Unit {
    override fun invoke(drawHelper: TextExtractionDrawHelper) {
        drawHelper.onConfigurationChanged()
    }
}
