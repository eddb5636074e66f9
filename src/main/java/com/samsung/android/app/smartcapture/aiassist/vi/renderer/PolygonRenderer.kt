/*
 * Draws the highlighted outline around a selected polygon block, with a gradient glow and an
 * erased interior. draw paints the given path three times: a shadowed fill with a gradient across
 * the block, a double-width gradient stroke, then a CLEAR fill. That last fill wipes the inside,
 * so only the outer glow and the outer half of the stroke remain. The alpha and cornerRadius
 * setters push their values into the paints and invalidate the view. animateAlpha and
 * animateCornerR drive those setters through SingleStateValueAnimator callbacks, and clear cancels
 * both animators. Because alpha starts at 0f, nothing is drawn until alpha is raised.
 */
package com.samsung.android.app.smartcapture.aiassist.vi.renderer

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.view.View

import com.samsung.android.app.smartcapture.aiassist.R
import com.samsung.android.app.smartcapture.aiassist.vi.FrameRateStepper
import com.samsung.android.app.smartcapture.aiassist.vi.OverlayConfigs
import com.samsung.android.app.smartcapture.aiassist.vi.SingleStateValueAnimator
import com.samsung.android.app.smartcapture.aiassist.vi.shader.GalaxyShader
import com.samsung.android.app.smartcapture.aiassist.vi.util.PaintUtil

import java.io.IOException
import java.lang.ref.WeakReference

import kotlin.random.Random

/**
 * Responsible for initializing and drawing polygon (zoom in block).
 */
class PolygonRenderer @Throws(IOException::class) constructor(view: View) {

    /**
     * Weak, so the renderer does not keep the view alive; every invalidate is skipped once the
     * view has been collected.
     */
    private val weakView: WeakReference<View> = WeakReference(view)
    private val runtimeShader: GalaxyShader
    private val outlineColor = Color.WHITE
    private val initialCornerRadius = OverlayConfigs.blockCornerRadius
    private val outlineStrokeShadowRadius = OverlayConfigs.strokeShadowRadius
    private val outerShadowRadius = OverlayConfigs.blockShadowRadius

    private val frameRateStepper: FrameRateStepper

    // For masking Out area of polygon 
    private val maskPaint: Paint

    // For drawing Outline for the polygon with the same arc
    private val outlineStrokePaint: Paint

    // For drawing Shadow in the clean path shape
    private val outlineOuterShadowPaint: Paint

    // For drawing the gradient border
    val gradientBorderShaderPaint: Paint

    // For drawing Effect paint to add brightness
    private val runtimeShaderPaint: Paint

    private val alphaAnimator: SingleStateValueAnimator
    private val cornerRAnimator: SingleStateValueAnimator


    /**
     * The initializer does not run the setter, so the paints keep their init shadows until the
     * first assignment, and draw returns immediately while the value stays 0f.
     */
    var alpha: Float = 0f
        set(value) {
            field = value
            // The same alpha-scaled white is used as the shadow colour for all four coloured
            // paints, so their glows fade together; maskPaint is not touched.
            val paintAlpha = PaintUtil.convertPaintAlpha(value)
            val outerShadowColor = PaintUtil.applyAlpha(outlineColor, paintAlpha)

            outlineStrokePaint.setShadowLayer(
                outerShadowRadius,
                0f, 0f, outerShadowColor
            )
            outlineOuterShadowPaint.setShadowLayer(
                outerShadowRadius,
                0f, 0f, outerShadowColor
            )
            outlineStrokePaint.alpha = paintAlpha
            outlineOuterShadowPaint.alpha = paintAlpha

            runtimeShaderPaint.setShadowLayer(outerShadowRadius, 0f, 0f, outerShadowColor)
            runtimeShaderPaint.alpha = paintAlpha

            gradientBorderShaderPaint.setShadowLayer(outerShadowRadius, 0f, 0f, outerShadowColor)
            gradientBorderShaderPaint.alpha = paintAlpha

            weakView.get()?.invalidate()
        }


    init {
        val context = view.context
        runtimeShader = GalaxyShader(context)

        val maxStepperCount = (STEPPER_START..STEPPER_END).random(Random)
        frameRateStepper = FrameRateStepper(maxStepperCount.toFloat())

        // The paints are created before cornerRadius is initialized, so they start with a zero corner radius
        // For masking Out area of polygon
        maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = Color.TRANSPARENT
            // CLEAR with FILL zeroes every pixel inside the path, which is how draw empties the
            // block interior after the glow passes.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            pathEffect = CornerPathEffect(0f)
        }

        // For drawing Outline for the polygon with the same arc
        outlineStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeWidth = OverlayConfigs.blockOutlineStrokeWidth
            color = outlineColor

            setShadowLayer(outlineStrokeShadowRadius, 0f, 0f, Color.WHITE)
            pathEffect = CornerPathEffect(0f)
        }

        // For drawing Shadow in the clean path shape
        outlineOuterShadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = outlineColor

            setShadowLayer(outerShadowRadius, 0f, 0f, Color.WHITE)
            pathEffect = CornerPathEffect(0f)
        }

        // gradient border shader to add brightness
        gradientBorderShaderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            // The stroke is centred on the path and the mask later clears its inner half, so the
            // band left visible is blockEffectStrokeWidth wide.
            strokeWidth = OverlayConfigs.blockEffectStrokeWidth * 2

            setShadowLayer(
                OverlayConfigs.blockEffectRadius,
                0f, 0f, Color.WHITE
            )
            pathEffect = CornerPathEffect(0f)
            // This gradient has zero length at construction; draw replaces the shader on every
            // frame with one fitted to the current block.
            shader = LinearGradient(
                0f, 0f, 0f, 0f, intArrayOf(
                    view.context.resources.getColor(R.color.ai_select_outline_renderer_color_with_opacity_1),
                    view.context.resources.getColor(R.color.ai_select_outline_renderer_color_with_opacity_2),
                    view.context.resources.getColor(R.color.ai_select_outline_renderer_color_with_opacity_3)
                ), floatArrayOf(0f, 0.5f, 1f), Shader.TileMode.MIRROR
            )
        }

        // Effect paint to add brightness
        runtimeShaderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeWidth = OverlayConfigs.blockEffectRadius
            setShadowLayer(OverlayConfigs.blockEffectRadius, 0f, 0f, Color.WHITE)
            pathEffect = CornerPathEffect(0f)
            shader = runtimeShader
        }
    }

    /**
     * Initialized without calling the setter, so until the first assignment this property reports
     * blockCornerRadius while the paints still round corners by 0.
     */
    var cornerRadius: Float = OverlayConfigs.blockCornerRadius
        set(value) {
            // Every paint gets the same radius, so the outline, glow, shader and mask all round
            // their corners identically and stay aligned.
            maskPaint.pathEffect = CornerPathEffect(value)
            outlineStrokePaint.pathEffect = CornerPathEffect(value)
            outlineOuterShadowPaint.pathEffect = CornerPathEffect(value)
            runtimeShaderPaint.pathEffect = CornerPathEffect(value)
            gradientBorderShaderPaint.pathEffect = CornerPathEffect(value)
            // Keeps the animator's value equal to the radius for direct assignments as well as
            // animated ones; the animator's own callback also ends up in this setter.
            cornerRAnimator.value = value
            weakView.get()?.invalidate()
            field = value
        }

    init {
        // This block must follow the cornerRadius declaration because it reads cornerRadius; each
        // animator starts from the current value and writes back through the property setter,
        // which updates the paints.
        alphaAnimator = SingleStateValueAnimator(alpha) {
            alpha = it
        }
        cornerRAnimator = SingleStateValueAnimator(cornerRadius) {
            cornerRadius = it
        }
    }

    fun animateAlpha(alpha: Float) {
        alphaAnimator.animateTo(alpha)
    }

    fun animateCornerR(cornerR: Float) {
        cornerRAnimator.animateTo(cornerR)
    }

    /**
     * Stops both animations where they are; alpha and cornerRadius keep the last value they
     * reached rather than being reset.
     */
    fun clear() {
        alphaAnimator.cancel()
        cornerRAnimator.cancel()
    }

    fun draw(
        canvas: Canvas, path: Path, outsidePath: Path, currentBlock: RectF, useDimLayerRenderer: Boolean
    ) {
        // At exactly 0f both drawing and the trailing invalidate are skipped, which ends the
        // redraw loop.
        if (alpha == 0f) return

        // The gradient axis runs from the left edge a quarter of the height below the top to the
        // right edge a quarter above the bottom. For a block from top 100 to bottom 300 (height
        // 200), it spans y 150 to y 250, and MIRROR reflects the colours beyond that range.
        weakView.get()?.let {
            outlineOuterShadowPaint.shader = LinearGradient(
                currentBlock.left,
                currentBlock.top + (currentBlock.height() / 4),
                currentBlock.right,
                currentBlock.bottom - (currentBlock.height() / 4),
                intArrayOf(
                    it.context.resources.getColor(R.color.ai_select_outline_renderer_color_with_opacity_1),
                    it.context.resources.getColor(R.color.ai_select_outline_renderer_color_with_opacity_3)
                ), floatArrayOf(0f, 1f),
                Shader.TileMode.MIRROR
            )
        }

        // Uses the same axis as the shadow gradient, with the middle colour added at 0.5.
        weakView.get()?.let {
            gradientBorderShaderPaint.shader = LinearGradient(
                currentBlock.left, currentBlock.top + (currentBlock.height() / 4), currentBlock.right, currentBlock.bottom - (currentBlock.height() / 4), intArrayOf(
                    it.context.resources.getColor(R.color.ai_select_outline_renderer_color_with_opacity_1),
                    it.context.resources.getColor(R.color.ai_select_outline_renderer_color_with_opacity_2),
                    it.context.resources.getColor(R.color.ai_select_outline_renderer_color_with_opacity_3)
                ), floatArrayOf(0f, 0.5f, 1f), Shader.TileMode.MIRROR
            )
        }

        // Order matters here: the glow fill and gradient stroke are laid down first so that the
        // CLEAR fill after them removes their inner parts; drawing the mask first would leave the
        // interior filled.
        canvas.drawPath(path, outlineOuterShadowPaint)
        canvas.drawPath(path, gradientBorderShaderPaint)
        canvas.drawPath(path, maskPaint)

        // Invalidating from inside draw requests the next frame for as long as alpha stays
        // non-zero.
        weakView.get()?.invalidate()
    }

    companion object {
        private const val TAG = "PolygonRenderer"
        private const val STEPPER_START = 0
        private const val STEPPER_END = 50
    }
}
