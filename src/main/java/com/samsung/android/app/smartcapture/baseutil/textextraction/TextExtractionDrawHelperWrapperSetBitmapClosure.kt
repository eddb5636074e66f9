/*
 * Captures a Bitmap at construction and sets that same bitmap on each draw helper this function is
 * applied to, however many times it is invoked.
 */
package com.samsung.android.app.smartcapture.baseutil.textextraction

import android.graphics.Bitmap
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper

internal class TextExtractionDrawHelperWrapperSetBitmapClosure(private val bitmap: Bitmap) :
    (TextExtractionDrawHelper) -> Unit {
    override fun invoke(drawHelper: TextExtractionDrawHelper) {
        drawHelper.setBitmap(bitmap)
    }
}
