/*
 * Renders a glowing freehand stroke that follows touch input on a view. dispatchTouchEvent builds
 * path from DOWN and MOVE events and resets it on UP, CANCEL or HOVER_EXIT. draw then paints that
 * path in three passes: a blurred white stroke, a GalaxyShader stroke over its trailing half, and
 * a CLEAR stroke that erases the core so only the glow around it stays. The alpha property fades
 * the erasing stroke and its shadow, and draw does nothing while alpha is exactly zero. The view
 * is held only weakly, so invalidation is skipped once the view is gone.
 */
package com.samsung.android.app.smartcapture.aiassist.vi.renderer

import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.view.MotionEvent
import android.view.View

import com.samsung.android.app.smartcapture.aiassist.util.AiSelectLogger
import com.samsung.android.app.smartcapture.aiassist.vi.FrameRateStepper
import com.samsung.android.app.smartcapture.aiassist.vi.OverlayConfigs
import com.samsung.android.app.smartcapture.aiassist.vi.shader.GalaxyShader
import com.samsung.android.app.smartcapture.aiassist.vi.util.dpToPx
import com.samsung.android.app.smartcapture.aiassist.vi.util.PaintUtil

import java.io.IOException
import java.lang.ref.WeakReference

import kotlin.random.Random

class DrawingRenderer @Throws(IOException::class) constructor(view: View) {

    private val weakView: WeakReference<View> = WeakReference(view)
    private val runtimeShader: GalaxyShader

    val path = Path()
    /**
     * Holds only the trailing part of path; draw rebuilds it from path on every frame, overwriting
     * whatever it held.
     */
    val particlePath = Path()

    private val gradientColor = intArrayOf(
        Color.parseColor("#AFA5FF"),
        Color.parseColor("#8DC7FF"),
        Color.parseColor("#7ED6FF"),
        Color.parseColor("#A5FFA8"),
        Color.parseColor("#FFFFAB")
    )

    private val writingColor = Color.WHITE

    private val frameRateStepper: FrameRateStepper
    private val boundaryBlurPaint: Paint
    private val runtimeShaderPaint: Paint
    private val strokePaint: Paint

    init {
        val context = view.context
        runtimeShader = GalaxyShader(context)

        // A random ceiling in 0..50 inclusive gives each renderer its own FrameRateStepper range,
        // whose step() value draw passes to the shader as its time.
        val maxStepperCount = (STEPPER_START..STEPPER_END).random(Random)
        frameRateStepper = FrameRateStepper(maxStepperCount.toFloat())

        boundaryBlurPaint = Paint().apply {
            style = Paint.Style.STROKE
            strokeWidth = OverlayConfigs.strokeBlurWidth
            maskFilter = BlurMaskFilter(
                OverlayConfigs.boundaryBlurRadius,
                BlurMaskFilter.Blur.NORMAL
            )
            color = Color.WHITE
        }

        // Effect paint to add brightness
        runtimeShaderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeWidth = OverlayConfigs.strokeBlurWidth
            setShadowLayer(50f.dpToPx(), 0f, 0f, Color.WHITE)
            pathEffect = CornerPathEffect(OverlayConfigs.blockShadowRadius)
            shader = runtimeShader
        }

        // Transparent stroke paint for eraser effect
        strokePaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            // This is only the starting width; setStrokeWidth replaces it with the stylus or
            // finger width on every move event.
            strokeWidth = OverlayConfigs.strokeWidth
            setShadowLayer(OverlayConfigs.strokeShadowRadius, 0f, 0f, Color.WHITE)
            // CLEAR writes transparent pixels along the stroke, so this pass must run last in draw
            // to cut the centre out of the blur and shader strokes beneath it.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            color = Color.WHITE
        }
    }

    /**
     * Create linear gradient with galaxy colors. Only used to render the boundary blur.
     */
    private fun getBoundaryGradient(width: Int, height: Int): LinearGradient {
        return LinearGradient(
            0f, 0f, width.toFloat(), height.toFloat(), gradientColor, null, Shader.TileMode.MIRROR
        )
    }

    private fun setStrokeWidth(event: MotionEvent) {
        // Only the first pointer's tool type is read, so a multi-pointer gesture takes its width
        // from pointer 0.
        when (event.getToolType(0)) {
            MotionEvent.TOOL_TYPE_STYLUS -> {
                strokePaint.strokeWidth = OverlayConfigs.stylusStrokeWidth
            }

            else -> {
                strokePaint.strokeWidth = OverlayConfigs.fingerStrokeWidth
            }
        }
    }

    fun clear() {
        particlePath.reset()
        path.reset()
    }

    private fun dispatchActionMove(event: MotionEvent) {
        setStrokeWidth(event)
        // After clear on UP or CANCEL, the path can be empty when moves arrive without a fresh
        // DOWN; starting with moveTo keeps lineTo from drawing a segment from the origin (0,0).
        if (path.isEmpty) {
            path.moveTo(event.x, event.y)
        }
        path.lineTo(event.x, event.y)
    }

    fun dispatchTouchEvent(event: MotionEvent) {
        // Compares event.action rather than the masked action, so pointer-down and pointer-up
        // actions for extra fingers match no branch and only trigger the invalidate below.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                path.reset()
                path.moveTo(event.x, event.y)
            }

            MotionEvent.ACTION_MOVE -> dispatchActionMove(event)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_HOVER_EXIT -> clear()
        }
        weakView.get()?.invalidate()
    }

    fun draw(canvas: Canvas) {
        // At exactly 0f every pass is skipped, including the invalidate at the end, so the redraw
        // loop stops until alpha is set again.
        if (alpha == 0f) return

        particlePath.reset()
        // Copies the second half of the stroke into particlePath: with DRAW_LINE_OFFSET 0.5 and a
        // 400 px path, the segment runs from 200 to 400, so the shader effect follows the newest
        // points.
        PathMeasure(path, false).apply {
            getSegment(
                length * DRAW_LINE_OFFSET, length,
                particlePath,
                true
            )
        }
        canvas.drawPath(path, boundaryBlurPaint)
        // The gradient is assigned after the blur pass, so it colours the blur from the next draw
        // onward; the first frame uses the paint's plain white.
        boundaryBlurPaint.shader = getBoundaryGradient(canvas.width, canvas.height)
        // An IllegalArgumentException from shader setup or drawing is logged, and the frame still
        // continues to the erasing pass.
        try {
            runtimeShader.updateResolution(canvas.width, canvas.height)
            runtimeShader.updateTime(frameRateStepper.step())
            canvas.drawPath(particlePath, runtimeShaderPaint)
        } catch (e: IllegalArgumentException) {
            AiSelectLogger.w(TAG, "shader error : $e")
        }
        canvas.drawPath(path, strokePaint)
        // Requesting another frame from inside draw keeps the view redrawing, so the shader time
        // keeps advancing while alpha is non-zero.
        weakView.get()?.invalidate()
    }

    var alpha: Float = 1f
        set(value) {
            field = value
            // Only strokePaint follows alpha; the blur and shader paints keep their alpha, and the
            // shadow radius switches from strokeShadowRadius to boundaryBlurRadius on the first
            // assignment.
            val paintAlpha = PaintUtil.convertPaintAlpha(value)
            val outerShadowColor = PaintUtil.applyAlpha(writingColor, paintAlpha)

            strokePaint.setShadowLayer(OverlayConfigs.boundaryBlurRadius, 0f, 0f, outerShadowColor)
            strokePaint.alpha = paintAlpha

            weakView.get()?.invalidate()
        }

    companion object {
        private const val TAG = "DrawingRenderer"
        private const val STEPPER_START = 0
        private const val STEPPER_END = 50
        /**
         * Fraction of the path length at which particlePath starts.
         */
        private const val DRAW_LINE_OFFSET = 0.5f
    }
}
