/*
 * Draws the bounding box as a rounded rectangle filled with a light or dark color and outlined by
 * a horizontal gradient stroke. Paint styles are set once at construction. On each draw, the fill
 * color is read again from the shared state flow and the gradient is rebuilt for the current
 * width. The shape is inset by half the stroke so the outline stays inside the view.
 */
package com.samsung.android.aidrawing.view.boundingbox

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.samsung.android.aidrawing.R
import com.samsung.android.aidrawing.common.flow.FlowFactory

class BoundingBoxView : View {
    private val outerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val innerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    private val radius =
        resources.getDimensionPixelSize(R.dimen.ai_drawing_bounding_box_radius).toFloat()
    private val strokeSize = resources.getDimensionPixelSize(
        R.dimen.ai_drawing_bounding_box_stroke_size
    ).toFloat()
    /**
     * A stroke is centred on its path, so insetting by half keeps it inside the view, e.g. a 4 px
     * stroke on a 200 px wide view gives a rect from 2 to 198 and a stroke from 0 to 200.
     */
    private val startPoint = strokeSize / 2

    private val startGradientColor = context.getColor(
        R.color.ai_drawing_bounding_box_stroke_start_gradient_color
    )

    private val endGradientColor = context.getColor(
        R.color.ai_drawing_bounding_box_stroke_end_gradient_color
    )

    private val fillColorLight = context.getColor(
        R.color.ai_drawing_bounding_box_fill_color_light
    )

    private val fillColorDark = context.getColor(
        R.color.ai_drawing_bounding_box_fill_color_dark
    )

    /**
     * Property initializers run before each constructor body, so strokeSize is already set when
     * init applies it.
     */
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        init()
    }

    private fun drawInner(canvas: Canvas) {
        canvas.drawRoundRect(rect, radius, radius, innerPaint)
    }

    private fun drawOuter(canvas: Canvas) {
        canvas.drawRoundRect(rect, radius, radius, outerPaint)
    }

    /**
     * Read on every draw, so a change of needLightColor shows only when the view is next redrawn.
     */
    private fun getFillColor(): Int {
        return if (FlowFactory.stateFlow.needLightColor.value) fillColorLight else fillColorDark
    }

    private fun init() {
        outerPaint.style = Paint.Style.STROKE
        outerPaint.strokeWidth = strokeSize

        innerPaint.style = Paint.Style.FILL
    }

    private fun setInnerPaint() {
        innerPaint.color = getFillColor()
    }

    private fun setInnerRect(width: Float, height: Float) {
        rect.set(startPoint, startPoint, width - startPoint, height - startPoint)
    }

    private fun setOuterPaint(width: Float) {
        val shader = LinearGradient(
            0f, 0f, width, 0f, startGradientColor, endGradientColor, Shader.TileMode.CLAMP
        )
        outerPaint.shader = shader
    }

    private fun setOuterRect(width: Float, height: Float) {
        rect.set(startPoint, startPoint, width - startPoint, height - startPoint)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val width = width.toFloat()
        val height = height.toFloat()

        setInnerPaint()
        setOuterPaint(width)

        setInnerRect(width, height)
        setOuterRect(width, height)

        // The fill is drawn first so the stroke paints over its edge.
        drawInner(canvas)
        drawOuter(canvas)
    }
}
