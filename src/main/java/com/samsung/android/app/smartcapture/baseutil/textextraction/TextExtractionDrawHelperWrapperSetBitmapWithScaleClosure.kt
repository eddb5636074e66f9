/*
 * A function object that, given a TextExtractionDrawHelper, hands it the bitmap and isScale
 * captured at construction, so every invocation passes the same pair.
 */
package com.samsung.android.app.smartcapture.baseutil.textextraction

import android.graphics.Bitmap
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper

/**
 * Variant of the bitmap closure that also forwards isScale, choosing the two-argument setBitmap
 * overload.
 */
internal class TextExtractionDrawHelperWrapperSetBitmapWithScaleClosure(
    private val bitmap: Bitmap,
    private val isScale: Boolean
) : (TextExtractionDrawHelper) -> Unit {
    override fun invoke(drawHelper: TextExtractionDrawHelper) {
        drawHelper.setBitmap(bitmap, isScale)
    }
}
