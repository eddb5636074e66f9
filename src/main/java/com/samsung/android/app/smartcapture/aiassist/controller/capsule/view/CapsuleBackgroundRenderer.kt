/*
 * Paints a rounded-rectangle background for a capsule through CapsuleBackgroundShader and animates
 * its color and alpha. The shader is created once and set on the paint in init;
 * updateBackgroundBitmap resets its color and alpha and feeds it a bitmap, draw sizes it to the
 * canvas, and changeColor fades it from the start to the end color. Every change calls invalidate
 * on the owning view so the next draw picks up the new values.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.view

import android.animation.ValueAnimator
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import android.view.animation.PathInterpolator
import com.samsung.android.app.smartcapture.aiassist.R

class CapsuleBackgroundRenderer(private val view: View) {
    private val backgroundStartColor: Int =
        view.context.getColor(R.color.smart_select_toolbar_background_start)
    private val backgroundEndColor: Int =
        view.context.getColor(R.color.smart_select_toolbar_background_end)
    /**
     * Corner radius is computed once; 24 dp at density 3 gives 72 px.
     */
    private val radius = dpToPx(RADIUS)
    private val runtimeShaderPaint: Paint
    private val backgroundShader: CapsuleBackgroundShader = CapsuleBackgroundShader()

    init {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // The shader effect is built before the shader is placed on the paint, and the initial
        // alpha and start color are applied so the first draw already has values.
        backgroundShader.createShaderEffect()
        paint.shader = backgroundShader
        runtimeShaderPaint = paint
        backgroundShader.updateAlpha(DEFAULT_ALPHA)
        backgroundShader.updateBackgroundColor(backgroundStartColor)
    }

    private fun dpToPx(dp: Float): Float {
        // Uses the system display density rather than the view's own context resources.
        val displayMetrics = Resources.getSystem().displayMetrics
        return dp * displayMetrics.density
    }

    fun updateBackgroundBitmap(bitmap: Bitmap) {
        // Alpha and color go back to their start values each time, so a new bitmap always begins
        // from the initial look, even after changeColor has run.
        backgroundShader.updateAlpha(DEFAULT_ALPHA)
        backgroundShader.updateBackgroundColor(backgroundStartColor)
        backgroundShader.updateBitmapColor(bitmap)
        view.invalidate()
    }

    fun draw(canvas: Canvas) {
        // Resolution is refreshed on every draw, so the shader follows size changes without any
        // separate resize hook.
        backgroundShader.updateResolution(canvas.width, canvas.height)
        // Only hardware-accelerated canvases are painted; on a software canvas this method draws
        // nothing.
        if (canvas.isHardwareAccelerated) {
            canvas.drawRoundRect(
                0.0f, 0.0f, canvas.width.toFloat(),
                canvas.height.toFloat(), radius, radius, runtimeShaderPaint
            )
        }
    }

    fun changeColor(isNightMode: Boolean) {
        val pathInterpolator = PathInterpolator(0.17f, 0.17f, 0.67f, 1f)
        // Interpolates in ARGB space from start to end color with the same 600 ms delay and 350 ms
        // duration as the glow fades.
        val colorAnimator = ValueAnimator.ofArgb(backgroundStartColor, backgroundEndColor)
        colorAnimator.startDelay = ANIMATION_DELAY
        colorAnimator.duration = ANIMATION_DURATION
        colorAnimator.interpolator = pathInterpolator
        colorAnimator.addUpdateListener { animation: ValueAnimator ->
            backgroundShader.updateBackgroundColor(animation.animatedValue as Int)
            // Invalidating each frame redraws with the new color; the alpha animator below does
            // not invalidate itself and relies on these redraws, since both share the same timing.
            view.invalidate()
        }
        colorAnimator.start()
        // Night mode also lowers alpha from 0.35 to 0.25; by day alpha stays at its default.
        if (isNightMode) {
            val alphaAnimator = ValueAnimator.ofFloat(DEFAULT_ALPHA, END_ALPHA)
            alphaAnimator.startDelay = ANIMATION_DELAY
            alphaAnimator.duration = ANIMATION_DURATION
            alphaAnimator.interpolator = pathInterpolator
            alphaAnimator.addUpdateListener { animation: ValueAnimator ->
                backgroundShader.updateAlpha(animation.animatedValue as Float)
            }
            alphaAnimator.start()
        }
    }

    companion object {
        const val RADIUS = 24f
        const val DEFAULT_ALPHA = 0.35f
        const val END_ALPHA = 0.25f
        const val ANIMATION_DELAY = 600L
        const val ANIMATION_DURATION = 350L
    }
}
