/*
 * Keeps the full rounded outline in outlinePath, which onLayout() rebuilds whenever the size,
 * corner radius or starting side changes and then measures once with pathMeasure. Three values
 * drive drawing: fillFraction and blurWidth, each set by its own 0..1 animator kept in animators,
 * and the alpha held by alphaAnimator. draw() cuts the first fillFraction of the outline's length
 * and strokes it, with an optional blurred glow underneath.
 */
package com.samsung.android.app.smartcapture.aiassist.vi.renderer

import android.animation.ValueAnimator
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.view.View
import com.samsung.android.app.smartcapture.aiassist.model.StartingPoint
import com.samsung.android.app.smartcapture.aiassist.vi.OverlayConfigs
import com.samsung.android.app.smartcapture.aiassist.vi.SingleStateValueAnimator
import com.samsung.android.app.smartcapture.aiassist.vi.util.PaintUtil
import java.lang.ref.WeakReference

/**
 * The glowing line around the screen's edge of the older layout. The line is drawn in from the
 * side the session started on (its fill), its glow widens (blur width), and it fades out once a
 * selection is made.
 */
class OutlineRenderer(view: View) {
    /**
     * Weak, so the renderer does not keep its view alive; a cleared view skips layout and
     * invalidation.
     */
    private val weakView: WeakReference<View> = WeakReference(view)
    private val outlinePath = Path()
    /**
     * Reused by every draw to hold the visible part of the outline.
     */
    private val drawnPath = Path()
    private val pathMeasure = PathMeasure()
    private var fillFraction = 0f
    private var blurWidth = 0f
    private var fromRightSide = true
    private val animators = mutableListOf<ValueAnimator>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = OverlayConfigs.boundaryOutlineWidth
    }
    private val glowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
    }
    /**
     * Starts fully opaque and invalidates the view on every change.
     */
    private val alphaAnimator = SingleStateValueAnimator(1f) {
        weakView.get()?.invalidate()
    }

    var cornerRadius: Float = 0f
        set(value) {
            field = value
            onLayout()
        }

    fun setAnimationFromRightSide(startingPoint: StartingPoint) {
        fromRightSide = startingPoint == StartingPoint.RIGHT_SIDE
        onLayout()
    }

    /** Rebuilds the outline for the view's size, starting at the middle of the starting side. */
    fun onLayout() {
        val view = weakView.get() ?: return
        // Inset by half the stroke so the line stays inside the view: with a 1080 by 2340 view and
        // a 4 px line, the bounds are 2, 2, 1078, 2338.
        val inset = OverlayConfigs.boundaryOutlineWidth / 2
        val bounds = RectF(inset, inset, view.width - inset, view.height - inset)
        outlinePath.reset()
        if (bounds.isEmpty) return
        // The path direction sets which way around the screen the fill travels.
        val start = if (fromRightSide) Path.Direction.CW else Path.Direction.CCW
        outlinePath.addRoundRect(bounds, cornerRadius, cornerRadius, start)
        pathMeasure.setPath(outlinePath, true)
    }

    fun animateLineFill() {
        animate(OverlayConfigs.outlineFillDuration) { fillFraction = it }
    }

    fun animateBlurWidth() {
        animate(OverlayConfigs.outlineBlurDuration) { blurWidth = it * OverlayConfigs.boundaryBlurWidth }
    }

    fun animateAlpha(alpha: Float) {
        alphaAnimator.animateTo(alpha)
    }

    fun draw(canvas: Canvas) {
        val alpha = alphaAnimator.value
        if (alpha == 0f || fillFraction == 0f || pathMeasure.length == 0f) return
        drawnPath.reset()
        // Fills from the start of the measured outline: at fillFraction 0.25 on a 4000 px outline,
        // the first 1000 px are drawn.
        pathMeasure.getSegment(0f, pathMeasure.length * fillFraction, drawnPath, true)
        // The glow goes first, at half the line's alpha, so the sharp line paints over it.
        if (blurWidth > 0f) {
            glowPaint.strokeWidth = blurWidth
            glowPaint.maskFilter = BlurMaskFilter(OverlayConfigs.boundaryBlurRadius, BlurMaskFilter.Blur.NORMAL)
            glowPaint.alpha = PaintUtil.convertPaintAlpha(alpha / 2)
            canvas.drawPath(drawnPath, glowPaint)
        }
        paint.alpha = PaintUtil.convertPaintAlpha(alpha)
        canvas.drawPath(drawnPath, paint)
    }

    /** Stops every animation; the outline stays as last drawn. */
    fun close() {
        animators.forEach { it.cancel() }
        animators.clear()
        alphaAnimator.cancel()
    }

    private fun animate(duration: Long, update: (Float) -> Unit) {
        animators += ValueAnimator.ofFloat(0f, 1f).apply {
            this.duration = duration
            addUpdateListener {
                update(it.animatedValue as Float)
                weakView.get()?.invalidate()
            }
            start()
        }
    }
}
