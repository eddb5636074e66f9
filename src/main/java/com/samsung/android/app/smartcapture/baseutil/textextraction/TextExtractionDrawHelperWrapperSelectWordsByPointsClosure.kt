/*
 * Captures a list of points at construction and hands that same list reference to the point-based
 * word selection of each draw helper it is applied to.
 */
package com.samsung.android.app.smartcapture.baseutil.textextraction

import android.graphics.Point
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper

internal class TextExtractionDrawHelperWrapperSelectWordsByPointsClosure(private val points: List<Point>) :
    (TextExtractionDrawHelper) -> Unit {
    override fun invoke(drawHelper: TextExtractionDrawHelper) {
        drawHelper.selectWordsByPoints(points)
    }
}
