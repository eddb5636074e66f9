/*
 * Keeps one dim alpha in 0..1, and every animation writes it through the alpha setter, which
 * invalidates the view so draw() repaints with it. Only one animator runs at a time: each new
 * animation cancels the last and starts from the values it is given.
 */
package com.samsung.android.app.smartcapture.aiassist.vi.renderer

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import com.samsung.android.app.smartcapture.aiassist.vi.OverlayConfigs
import com.samsung.android.app.smartcapture.aiassist.vi.util.PaintUtil
import java.lang.ref.WeakReference

/**
 * The dim laid over the screenshot. It fades in once the overlay is attached, lightens briefly
 * when the light passes over it, and holds dimBaseAlpha otherwise.
 */
class BackgroundRenderer(view: View) {
    private val weakView: WeakReference<View> = WeakReference(view)
    private val paint = Paint().apply {
        color = Color.BLACK
    }
    private var animator: ValueAnimator? = null

    var alpha: Float = 0f
        set(value) {
            field = value
            weakView.get()?.invalidate()
        }

    /** Fades the dim in from clear to dimBaseAlpha after dimDelay. */
    fun animateDimmed() {
        // Starts from the current alpha, which is 0 on a fresh renderer, so a repeat call moves
        // from wherever the dim is.
        start(OverlayConfigs.dimDuration, OverlayConfigs.dimDelay, alpha, OverlayConfigs.dimBaseAlpha)
    }

    /**
     * Lightens the dim to half of it and back while the light passes, then holds dimBaseAlpha.
     */
    fun animateLight() {
        // Keyframes are base, base/2, base: with a base of 0.6 the dim goes 0.6, 0.3, 0.6 over
        // dimLighterDuration.
        start(
            OverlayConfigs.dimLighterDuration, 0L, OverlayConfigs.dimBaseAlpha,
            OverlayConfigs.dimBaseAlpha / 2, OverlayConfigs.dimBaseAlpha
        )
    }

    /** Stops a running fade where the dim belongs: at dimBaseAlpha. */
    fun stopProgress() {
        animator?.cancel()
        alpha = OverlayConfigs.dimBaseAlpha
    }

    fun draw(canvas: Canvas) {
        // drawPaint covers the whole clip, so a zero alpha skips the call entirely.
        if (alpha == 0f) return
        paint.alpha = PaintUtil.convertPaintAlpha(alpha)
        canvas.drawPaint(paint)
    }

    private fun start(duration: Long, delay: Long, vararg values: Float) {
        animator?.cancel()
        animator = ValueAnimator.ofFloat(*values).apply {
            this.duration = duration
            startDelay = delay
            addUpdateListener { alpha = it.animatedValue as Float }
            start()
        }
    }
}
