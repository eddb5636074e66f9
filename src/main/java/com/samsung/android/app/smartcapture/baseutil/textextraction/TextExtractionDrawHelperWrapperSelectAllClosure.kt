/*
 * Stateless singleton function that calls the select-all operation of whichever draw helper it is
 * applied to; one shared instance serves every call.
 */
package com.samsung.android.app.smartcapture.baseutil.textextraction

import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper

internal object TextExtractionDrawHelperWrapperSelectAllClosure :
    (TextExtractionDrawHelper) -> Unit {
    override fun invoke(drawHelper: TextExtractionDrawHelper) {
        drawHelper.selectAll()
    }
}
