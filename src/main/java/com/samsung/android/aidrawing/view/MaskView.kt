/*
 * Paints a two-tone mask: the whole viewWidth by viewHeight area in black, then rect in white on
 * top, so white marks the region and black covers the rest.
 */
package com.samsung.android.aidrawing.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.View

class MaskView(
    context: Context,
    private val rect: RectF,
    private val viewWidth: Float,
    private val viewHeight: Float
) : View(context) {

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val blackPaint = Paint().apply {
            style = Paint.Style.FILL
            color = Color.BLACK
        }
        val whitePaint = Paint().apply {
            style = Paint.Style.FILL
            color = Color.WHITE
        }
        canvas.drawRect(0f, 0f, viewWidth, viewHeight, blackPaint)
        // Drawn second so it covers the black; any part of rect outside the view bounds is
        // clipped.
        canvas.drawRect(rect.left, rect.top, rect.right, rect.bottom, whitePaint)
    }
}
