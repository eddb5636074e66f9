/*
 * Holds one underline segment taken from an OCR underline, with both endpoints moved by the same
 * offset into drawing coordinates, and draws it as a straight line with whatever paint the caller
 * passes.
 */
package com.samsung.android.app.smartcapture.aiassist.vi.renderer

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF

import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult

class UnderLineDrawInfo(
    val entityType: String,
    underlineInfo: OcrResult.UnderlineInfo,
    val offset: PointF
) {
    val start: PointF
    val stop: PointF

    init {
        // The !! throws if an endpoint is missing; copying into a new PointF before offsetting
        // leaves the OCR point unchanged.
        start = PointF(underlineInfo.start!!).also { point ->
            point.offset(offset.x, offset.y)
        }
        stop = PointF(underlineInfo.stop!!).also { point ->
            point.offset(offset.x, offset.y)
        }
    }

    fun draw(canvas: Canvas, paint: Paint) {
        canvas.drawLine(start.x, start.y, stop.x, stop.y, paint)
    }
}
