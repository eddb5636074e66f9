/*
 * Draws a rounded-rectangle glow frame behind the view's children and animates it in and out. The
 * view starts hidden at scale 0 and alpha 0. fadeIn starts six parallel ValueAnimators that grow
 * the view's scale and alpha, raise three paint alphas and widen a shadow blur, with invalidate
 * calls driving onDraw. fadeOut lowers only the border and gradient alphas and the white shadow,
 * so the gray stroke, view scale and view alpha stay where fadeIn left them. onDraw rebuilds the
 * gradient from the current size on every pass and stacks four round rects with the same bounds,
 * with the mask drawn last.
 */
package com.samsung.android.app.smartcapture.screenshot.toolbar

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import com.samsung.android.app.smartcapture.screenshot.R
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

class VisionTextBackgroundView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null): FrameLayout(context, attrs) {

    /**
     * Shared by grayStrokePaint's color and the gray shadow color that fadeIn applies to it.
     */
    private val defaultBackgroundColor = context.resources.getColor(R.color.outline_default_color, null)

    private val grayStrokePaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL_AND_STROKE
        strokeWidth = 1.5f
        strokeCap = Paint.Cap.ROUND
        color = defaultBackgroundColor
    }

    private val backgroundAnimationPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL_AND_STROKE
    }

    private val backgroundAnimationBorderPaint = Paint().apply {
        isAntiAlias = true
        strokeWidth = 1.5f
        style = Paint.Style.FILL_AND_STROKE
        strokeCap = Paint.Cap.ROUND
    }

    /**
     * Drawn last over the same rect with FILL, so it hides the interior of the three paints
     * beneath it and leaves only the outer half of the strokes and their shadows visible.
     */
    private val maskPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = context.resources.getColor(R.color.capture_standalone_background, null)
    }

    init {
        // FrameLayout skips onDraw by default, so without this line none of the round rects would
        // be painted.
        setWillNotDraw(false)
        // convertPaintAlpha(0f) is 0, so the stroke and gradient paints start transparent and stay
        // hidden until fadeIn raises them; the mask stays opaque.
        grayStrokePaint.alpha = convertPaintAlpha(0f)
        backgroundAnimationPaint.alpha = convertPaintAlpha(0f)
        backgroundAnimationBorderPaint.alpha = convertPaintAlpha(0f)
        // Alpha 255 makes the mask opaque whatever alpha the color resource carries.
        maskPaint.alpha = convertPaintAlpha(1f)
        // Together with scale 0, this keeps the whole view invisible until fadeIn animates scale
        // and alpha up to 1.
        alpha = 0f
        scaleX = 0f
        scaleY = 0f
    }

    /**
     * Despite the field names, the first gradient stop comes from the end-color resource and the
     * second from the start-color resource.
     */
    private val gradientStartColor = context.resources.getColor(R.color.thumbnail_end_gradient_color, null)

    private val gradientEndColor = context.resources.getColor(R.color.thumbnail_start_gradient_color, null)

    /**
     * The gradient runs from the centre to (h·cos45°, h·sin45°), so its direction depends on the
     * aspect ratio. For w=400 and h=100 it runs from (200,50) to about (70.7,70.7), and CLAMP
     * extends the end colors past both points.
     */
    private fun getBackgroundGradient(w: Int, h: Int, startColor: Int, endColor: Int): LinearGradient {
        val degrees = Math.toRadians(45.0)
        val x1 = (w/2).toFloat()
        val y1 = (h/2).toFloat()
        val x2 = cos(degrees).toFloat() * h.toFloat()
        val y2 = sin(degrees).toFloat() * h.toFloat()
        return LinearGradient(x1, y1, x2, y2, intArrayOf(startColor, endColor), null, Shader.TileMode.CLAMP)
    }

    /**
     * Multiplies by the system display density and rounds; at density 2.75, 5 becomes 13.75 and
     * then 14.
     */
    fun Int.dpToPx(): Int {
        val density = Resources.getSystem().displayMetrics.density
        return (this * density).roundToInt()
    }

    /**
     * Truncates rather than rounds: 0.5 gives 127 and 0.3 gives 76. Values outside 0..1 are not
     * clamped here.
     */
    fun convertPaintAlpha(alpha: Float): Int {
        return (alpha * 255).toInt()
    }

    /**
     * Unrounded counterpart used for the shadow radii and the rect geometry, so sub-pixel sizes
     * are kept.
     */
    fun Float.dpToPx(): Float {
        val density = Resources.getSystem().displayMetrics.density
        return (this * density)
    }

    /**
     * All six animators share the same delay, duration and interpolator, so they move in lockstep.
     * Their end states are scale and view alpha 1, stroke alpha 255, gradient alpha 127, border
     * alpha 76 and a 4 dp blur.
     */
    fun fadeIn(delay: Long, time: Long, pathInterpolator: PathInterpolator) {
        val scaleAnimator = ValueAnimator.ofFloat(0f, 1f)
        scaleAnimator.startDelay = delay
        scaleAnimator.duration = time
        scaleAnimator.interpolator = pathInterpolator
        scaleAnimator.addUpdateListener { v ->
            val scaleVal = v.animatedValue as Float
            scaleX = scaleVal
            scaleY = scaleVal
            invalidate()
        }
        scaleAnimator.start()

        val viewAlphaAnimator = ValueAnimator.ofFloat(0f, 1f)
        viewAlphaAnimator.startDelay = delay
        viewAlphaAnimator.duration = time
        viewAlphaAnimator.interpolator = pathInterpolator
        viewAlphaAnimator.addUpdateListener { v ->
            alpha = v.animatedValue as Float
            invalidate()
        }
        viewAlphaAnimator.start()

        val alphaStrokeAnimator = ValueAnimator.ofFloat(0f, 1f)
        alphaStrokeAnimator.startDelay = delay
        alphaStrokeAnimator.duration = time
        alphaStrokeAnimator.interpolator = pathInterpolator
        // This listener never invalidates; the new stroke alpha shows up on the redraw that the
        // sibling animators request in the same frame.
        alphaStrokeAnimator.addUpdateListener { v ->
            val strokeAlphaVal = v.animatedValue as Float
            grayStrokePaint.alpha = convertPaintAlpha(strokeAlphaVal)
        }
        alphaStrokeAnimator.start()

        val alphaAnimationAnimator = ValueAnimator.ofFloat(0f, 0.5f)
        alphaAnimationAnimator.startDelay = delay
        alphaAnimationAnimator.duration = time
        alphaAnimationAnimator.interpolator = pathInterpolator
        alphaAnimationAnimator.addUpdateListener { v ->
            val shadowAnimationAlphaVal = v.animatedValue as Float
            backgroundAnimationPaint.alpha = convertPaintAlpha(shadowAnimationAlphaVal)
            invalidate()
        }
        alphaAnimationAnimator.start()

        val alphaBorderAnimator = ValueAnimator.ofFloat(0f, 0.3f)
        alphaBorderAnimator.startDelay = delay
        alphaBorderAnimator.duration = time
        alphaBorderAnimator.interpolator = pathInterpolator
        alphaBorderAnimator.addUpdateListener { v ->
            val borderAlphaVal = v.animatedValue as Float
            backgroundAnimationBorderPaint.alpha = convertPaintAlpha(borderAlphaVal)
            invalidate()
        }
        alphaBorderAnimator.start()

        val shadowAnimator = ValueAnimator.ofFloat(0f, 4f)
        shadowAnimator.startDelay = delay
        shadowAnimator.duration = time
        shadowAnimator.interpolator = pathInterpolator
        // The blur grows from 0 to 4 dp, which is 12 px at density 3. The gradient fill glows
        // white and the stroke glows in the outline color. A radius of 0 removes the shadow layer,
        // so the first frames show no glow.
        shadowAnimator.addUpdateListener { v ->
            val borderShadowVal = v.animatedValue as Float
            backgroundAnimationPaint.setShadowLayer(
                borderShadowVal.dpToPx(),
                0f,
                0f,
                Color.WHITE
            )
            grayStrokePaint.setShadowLayer(
                borderShadowVal.dpToPx(),
                0f,
                0f,
                defaultBackgroundColor
            )
            invalidate()
        }
        shadowAnimator.start()
    }

    /**
     * Runs from the values fadeIn ends at back to 0. Only the shadow animator invalidates, and it
     * also carries the two alpha changes. At the end, the white glow and gradient are gone, but
     * the gray stroke and its shadow stay visible around the mask.
     */
    fun fadeOut(delay: Long, time: Long, pathInterpolator: PathInterpolator) {
        val alphaBorderAnimator = ValueAnimator.ofFloat(0.3f, 0f)
        alphaBorderAnimator.startDelay = delay
        alphaBorderAnimator.duration = time
        alphaBorderAnimator.interpolator = pathInterpolator
        alphaBorderAnimator.addUpdateListener { v ->
            val shadowAlphaVal = v.animatedValue as Float
            backgroundAnimationBorderPaint.alpha = convertPaintAlpha(shadowAlphaVal)
        }
        alphaBorderAnimator.start()

        val alphaAnimationAnimator = ValueAnimator.ofFloat(0.5f, 0f)
        alphaAnimationAnimator.startDelay = delay
        alphaAnimationAnimator.duration = time
        alphaAnimationAnimator.interpolator = pathInterpolator
        alphaAnimationAnimator.addUpdateListener { v ->
            val shadowAnimationAlphaVal = v.animatedValue as Float
            backgroundAnimationPaint.alpha = convertPaintAlpha(shadowAnimationAlphaVal)
        }
        alphaAnimationAnimator.start()

        val shadowAnimator = ValueAnimator.ofFloat(4f, 0f)
        shadowAnimator.startDelay = delay
        shadowAnimator.duration = time
        shadowAnimator.interpolator = pathInterpolator
        shadowAnimator.addUpdateListener { v ->
            val borderShadowVal = v.animatedValue as Float
            backgroundAnimationPaint.setShadowLayer(
                borderShadowVal.dpToPx(),
                0f,
                0f,
                Color.WHITE
            )
            invalidate()
        }
        shadowAnimator.start()
    }

    override fun onDraw(canvas: Canvas) {

        // A new shader is built on every draw, so size changes are picked up with no cached state.
        // Both gradient paints share it.
        val gradient = getBackgroundGradient(width, height, gradientStartColor, gradientEndColor)
        backgroundAnimationPaint.shader = gradient
        backgroundAnimationBorderPaint.shader = gradient

        // left, top and the radii are dp values converted at the draw calls, while right and
        // bottom are already pixels. With width 300 px at density 2, the rect spans 10 to 290 px.
        val left = 5f
        val top = 5f
        val right = width - 5f.dpToPx()
        val bottom = height - 5f.dpToPx()
        val radiusX = 18f
        val radiusY = 18f

        // Drawn bottom to top: gray stroke, gradient fill, gradient border, then the opaque mask
        // that leaves only the outline ring showing.
        canvas.drawRoundRect(left.dpToPx(), top.dpToPx(), right, bottom, radiusX.dpToPx(), radiusY.dpToPx(), grayStrokePaint)
        canvas.drawRoundRect(left.dpToPx(), top.dpToPx(), right, bottom, radiusX.dpToPx(), radiusY.dpToPx(), backgroundAnimationPaint)
        canvas.drawRoundRect(left.dpToPx(), top.dpToPx(), right, bottom, radiusX.dpToPx(), radiusY.dpToPx(), backgroundAnimationBorderPaint)
        canvas.drawRoundRect(left.dpToPx(), top.dpToPx(), right, bottom, radiusX.dpToPx(), radiusY.dpToPx(), maskPaint)
    }
}
