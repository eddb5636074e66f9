/*
 * drawHandler() stores which corner to draw and how much to shorten it, then invalidates. onDraw()
 * strokes two round-capped lines from that corner, one along the top or bottom edge and one along
 * the left or right edge.
 */
package com.samsung.android.app.smartcapture.aiassist.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.samsung.android.app.smartcapture.aiassist.vi.util.dpToPx

/**
 * One corner handle of the selection: an L-shaped bracket in the corner it stands for, drawn
 * shorter by the offset when the handles of a small selection overlap.
 */
class CropHandlerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = dpToPx(4f)
        setShadowLayer(4f, 0f, 0f, Color.argb(0x66, 0, 0, 0))
    }
    private var position = LEFT_TOP
    private var offset = 0

    fun drawHandler(position: Int, offset: Int) {
        this.position = position
        this.offset = offset
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Lines start one stroke width in from the corner, keeping the round caps and shadow
        // inside the view.
        val inset = paint.strokeWidth
        // For a 40 by 40 px view and an 8 px stroke (4 dp at density 2), offset 0 gives arms of 32
        // px and offset 10 gives 22. An offset larger than the size gives no arms rather than
        // reversed ones.
        val arm = (minOf(width, height) - inset - offset).coerceAtLeast(0f)
        val left = position == LEFT_TOP || position == LEFT_BOTTOM
        // A position outside the four constants is drawn as the right-bottom corner.
        val top = position == LEFT_TOP || position == RIGHT_TOP
        val x = if (left) inset else width - inset
        val y = if (top) inset else height - inset
        val armX = if (left) arm else -arm
        val armY = if (top) arm else -arm
        canvas.drawLine(x, y, x + armX, y, paint)
        canvas.drawLine(x, y, x, y + armY, paint)
    }

    companion object {
        const val LEFT_TOP = 0
        const val RIGHT_TOP = 1
        const val LEFT_BOTTOM = 2
        const val RIGHT_BOTTOM = 3
    }
}
