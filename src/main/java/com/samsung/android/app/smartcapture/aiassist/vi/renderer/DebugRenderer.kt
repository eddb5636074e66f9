/*
 * Draws debug overlays for five region lists that callers fill directly: boundary regions in red,
 * object-capture regions in blue, text regions in magenta, instance regions in green with their
 * label in red, and hero regions in green with their score. draw paints them in a fixed order, so
 * later groups overlap earlier ones, and hero regions appear only when Rune.SUPPORT_AUTO_HIGHLIGHT
 * is set. Each rectangle builds fresh Paint objects, so no paint state is shared between groups or
 * calls. Nothing here clears the lists; their contents remain until a caller changes them.
 */
package com.samsung.android.app.smartcapture.aiassist.vi.renderer

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.BaseClippedData
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.HeroTypeData
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.InstanceTypeClippedData
import com.samsung.android.app.smartcapture.baseutil.feature.Rune

import kotlin.math.abs
import kotlin.math.roundToInt

class DebugRenderer {
    val boundaryRectList = mutableListOf<BaseClippedData>()
    val objectCaptureRectList = mutableListOf<BaseClippedData>()
    val textRectList = mutableListOf<BaseClippedData>()
    val instanceRectList = mutableListOf<BaseClippedData>()
    val heroRectList = mutableListOf<HeroTypeData>()

    private fun drawBoundaryRects(canvas: Canvas) {
        if (boundaryRectList.isEmpty()) return
        // Iterates over a snapshot copy, so changes made to the list while the loop runs do not
        // affect it.
        boundaryRectList.toMutableList().forEach {
            val paint = Paint().apply {
                color = Color.RED
                style = Paint.Style.STROKE
                strokeWidth = 3.0f
            }
            canvas.drawRect(it.getRect(), paint)
        }
    }

    private fun drawHeroRects(canvas: Canvas) {
        if (heroRectList.isEmpty()) return
        for (heroRect in heroRectList) {
            val paint = Paint().apply {
                color = Color.GREEN
                style = Paint.Style.STROKE
                strokeWidth = 5.0f
            }
            val textPaint = Paint().apply {
                color = Color.BLACK
                textSize = 40f
            }
            // Rounds to three decimals for display; for example, 0.87654 becomes 876.54, then 877,
            // then 0.877.
            var score = (heroRect.score * 1000.0).roundToInt() / 1000.0
            // drawText uses y as the baseline, so the score sits just above the rectangle's
            // top-left corner.
            canvas.drawText(score.toString(), heroRect.getRect().left.toFloat(), heroRect.getRect().top.toFloat(), textPaint)
            canvas.drawRect(heroRect.getRect(), paint)
        }
    }

    private fun drawInstanceRects(canvas: Canvas) {
        // Entries of other types in this list are skipped, and only labels greater than zero are
        // drawn.
        instanceRectList.filterIsInstance<InstanceTypeClippedData>().forEach{ data ->
            if (data.label > 0) {
                val paint = Paint().apply {
                    color = Color.GREEN
                    style = Paint.Style.STROKE
                    strokeWidth = 3.0f
                }

                canvas.drawRect(
                    data.getRect().left.toFloat(),
                    data.getRect().top.toFloat(),
                    data.getRect().right.toFloat(),
                    data.getRect().bottom.toFloat(),
                    paint
                )

                val textPaint = Paint().apply {
                    color = Color.RED
                    style = Paint.Style.FILL_AND_STROKE
                    strokeWidth = 1.0f
                    textSize = 50f
                }

                // The text starts at the rectangle's centre rather than being centred on it; for
                // example, left 100 and right 300 give x 200.
                canvas.drawText(
                    data.label.toString(),
                    (data.getRect().left + abs(data.getRect().left - data.getRect().right) / 2).toFloat(),
                    (data.getRect().top + abs(data.getRect().top - data.getRect().bottom) / 2).toFloat(),
                    textPaint
                )
            }
        }
    }

    private fun drawObjectCaptureRects(canvas: Canvas) {
        if (objectCaptureRectList.isEmpty()) return
        objectCaptureRectList.toMutableList().forEach() {
            val paint = Paint().apply {
                color = Color.BLUE
                style = Paint.Style.STROKE
                strokeWidth = 3.0f
            }
            canvas.drawRect(it.getRect(), paint)
        }
    }

    private fun drawTextExtractionRects(canvas: Canvas) {
        if (textRectList.isEmpty()) return
        textRectList.toMutableList().forEach() {
            val paint = Paint().apply {
                color = Color.MAGENTA
                style = Paint.Style.STROKE
                strokeWidth = 3.0f
            }
            canvas.drawRect(it.getRect(), paint)
        }
    }

    fun draw(canvas: Canvas) {
        drawBoundaryRects(canvas)
        drawObjectCaptureRects(canvas)
        drawTextExtractionRects(canvas)
        drawInstanceRects(canvas)
        // Hero regions are drawn last, so they overlap every other group.
        if (Rune.SUPPORT_AUTO_HIGHLIGHT) {
            drawHeroRects(canvas)
        }
    }
}
