/*
 * Paints a rounded rectangle with a custom shader. Its background colour, three tinted light
 * circles and alpha are set at construction from colour resources and one bitmap that serves as
 * all three light maps. Each draw sends the canvas size and the circle positions and scales from
 * ColorConfig to the shader, then paints only on a hardware-accelerated canvas. changeColor
 * animates the background from the start colour to the end colour, and in night mode also animates
 * alpha from 0.35 to 0.3. resetColor sets the start values directly. Colour frames go through
 * static companion callbacks that update the shader and invalidate the view.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.toolbar

import android.animation.ValueAnimator
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.view.animation.PathInterpolator
import com.samsung.android.app.smartcapture.aiassist.R

class ToolbarBackgroundRenderer(private val view: View) {
    private val backgroundStartColor =
        view.context.getColor(R.color.smart_select_toolbar_background_start)
    private val backgroundEndColor =
        view.context.getColor(R.color.smart_select_toolbar_background_end)
    private val topCircleColor =
        view.context.getColor(R.color.smart_select_toolbar_top_circle_color)
    private val leftCircleColor =
        view.context.getColor(R.color.smart_select_toolbar_left_circle_color)
    private val rightCircleColor =
        view.context.getColor(R.color.smart_select_toolbar_right_circle_color)

    private val backgroundShader: ToolbarBackgroundShader = ToolbarBackgroundShader()
    private val runtimeShaderPaint: Paint
    /**
     * Converted once at construction; 24dp at density 3.0 gives 72px.
     */
    private val radius = dpToPx(RADIUS)

    init {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // A white shadow centred on the shape, with a 5dp blur radius.
            setShadowLayer(dpToPx(SHADOW_RADIUS), 0f, 0f, Color.WHITE)
        }
        // The shader effect is created before the shader is attached to the paint and before any
        // uniform is set.
        backgroundShader.createShaderEffect()
        paint.shader = backgroundShader

        runtimeShaderPaint = paint

        val bitmap = BitmapFactory.decodeResource(
            view.resources, R.drawable.skyblue_fill,
            BitmapFactory.Options().apply {
                // Keeps the bitmap at its stored pixel size instead of scaling it to the screen
                // density.
                inScaled = false
            }
        )

        // decodeResource returns null when decoding fails, so construction throws rather than
        // running with no light map.
        requireNotNull(bitmap)
        backgroundShader.apply {
            updateTopLightMap(bitmap)
            updateLeftLightMap(bitmap)
            updateRightLightMap(bitmap)
            updateBackgroundColor(backgroundStartColor)
            updateTopColor(topCircleColor)
            updateLeftColor(leftCircleColor)
            updateRightColor(rightCircleColor)
            updateAlpha(DEFAULT_ALPHA)
        }
    }

    private fun dpToPx(dp: Float): Float {
        // Uses the system display density, not the view's own resources.
        return dp * Resources.getSystem().displayMetrics.density
    }

    fun changeColor(isNightMode: Boolean) {
        // A cubic curve with control points (0.17, 0.17) and (0.67, 1).
        val interpolator = PathInterpolator(0.17f, 0.17f, 0.67f, 1f)

        // Starts 600 ms after the call and runs 350 ms, ending about 950 ms after changeColor.
        // Each call starts new animators.
        ValueAnimator.ofArgb(backgroundStartColor, backgroundEndColor).apply {
            startDelay = ANIMATION_DELAY
            duration = ANIMATION_DURATION
            this.interpolator = interpolator
            addUpdateListener { onBackgroundColorAnimated(this@ToolbarBackgroundRenderer, it) }
            start()
        }

        if (isNightMode) {
            ValueAnimator.ofFloat(DEFAULT_ALPHA, END_ALPHA).apply {
                startDelay = ANIMATION_DELAY
                duration = ANIMATION_DURATION
                this.interpolator = interpolator
                addUpdateListener { onAlphaAnimated(this@ToolbarBackgroundRenderer, it) }
                start()
            }
        }
    }

    /**
     * Sets the start values without animating, then invalidates once to repaint.
     */
    fun resetColor(isNightMode: Boolean) {
        backgroundShader.updateBackgroundColor(backgroundStartColor)
        if (isNightMode) {
            backgroundShader.updateAlpha(DEFAULT_ALPHA)
        }
        view.invalidate()
    }

    fun draw(canvas: Canvas, colorConfig: ColorConfig) {
        // Resolution is set on every draw so the shader follows any change in the view's size.
        backgroundShader.updateResolution(canvas.width, canvas.height)
        backgroundShader.updateTopPosition(colorConfig.topPosition.x, colorConfig.topPosition.y)
        backgroundShader.updateTopScale(colorConfig.topScale)
        backgroundShader.updateLeftPosition(colorConfig.leftPosition.x, colorConfig.leftPosition.y)
        backgroundShader.updateLeftScale(colorConfig.leftScale)
        backgroundShader.updateRightPosition(
            colorConfig.rightPosition.x,
            colorConfig.rightPosition.y
        )
        backgroundShader.updateRightScale(colorConfig.rightScale)

        // A software canvas gets no background at all.
        if (canvas.isHardwareAccelerated) {
            canvas.drawRoundRect(
                0f,
                0f,
                canvas.width.toFloat(),
                canvas.height.toFloat(),
                radius,
                radius,
                runtimeShaderPaint
            )
        }
    }

    /**
     * Sizes are in dp and times are in milliseconds. Alpha goes from DEFAULT_ALPHA to END_ALPHA.
     */
    companion object {
        const val RADIUS = 24f
        const val SHADOW_RADIUS = 5f
        const val DEFAULT_ALPHA = 0.35f
        const val END_ALPHA = 0.3f
        const val ANIMATION_DELAY = 600L
        const val ANIMATION_DURATION = 350L

        private fun onBackgroundColorAnimated(
            toolbarBackgroundRenderer: ToolbarBackgroundRenderer,
            valueAnimator: ValueAnimator
        ) {
            // ofArgb produces packed ARGB Int values.
            val animatedValue = valueAnimator.animatedValue as Int
            toolbarBackgroundRenderer.backgroundShader.apply {
                updateBackgroundColor(animatedValue)
            }
            toolbarBackgroundRenderer.view.invalidate()
        }

        private fun onAlphaAnimated(
            toolbarBackgroundRenderer: ToolbarBackgroundRenderer,
            valueAnimator: ValueAnimator
        ) {
            val animatedValue = valueAnimator.animatedValue as Float

            toolbarBackgroundRenderer.backgroundShader.apply {
                updateAlpha(animatedValue)
            }
        }
    }
}
