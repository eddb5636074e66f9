/*
 * Holds the screenshot, a second bitmap and the text line rectangles, plus three animated values
 * that draw() reads. sweep is the band's progress and is negative when no sweep runs, textAlpha
 * drives the line glow, and alpha scales everything. Each animation runs a 0..1 ValueAnimator,
 * kept in animators so close() can cancel it, whose updates write one of these values and
 * invalidate the view. onLayout() must run once the view has a height, since the sweep band's
 * gradient is sized from it.
 */
package com.samsung.android.app.smartcapture.aiassist.vi.renderer

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.view.View
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.BaseClippedData
import com.samsung.android.app.smartcapture.aiassist.vi.OverlayConfigs
import com.samsung.android.app.smartcapture.aiassist.vi.util.PaintUtil
import java.lang.ref.WeakReference

/**
 * The newer layout's screenshot, drawn over the opaque base, and its processing effect: a band of
 * light sweeps down over the screenshot while it is analysed, the found text lines glow once, and
 * the whole effect fades, the screenshot down to the darker dim, when a selection starts.
 */
class ProcessingRenderer(view: View) {
    private val weakView: WeakReference<View> = WeakReference(view)
    private var background: Bitmap? = null
    private var textBitmap: Bitmap? = null
    private val textRects = mutableListOf<Rect>()
    private var sweep = -1f
    private var textAlpha = 0f
    private var alpha = 1f
    private val animators = mutableListOf<ValueAnimator>()
    private val bitmapPaint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val sweepPaint = Paint()
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
    }

    fun updateBackground(bitmap: Bitmap) {
        background = bitmap
    }

    fun updateTextBoundary(bitmap: Bitmap, list: List<BaseClippedData?>) {
        textBitmap = bitmap
        textRects.clear()
        // Null entries are dropped and each rect is copied, so later changes to the clipped data
        // do not move the glow.
        list.filterNotNull().forEach { textRects.add(Rect(it.getRect())) }
    }

    /**
     * Sweeps the light down the screen once; the background dim lightens as it passes and the
     * callback runs when the sweep ends.
     */
    fun startBackgroundAnimation(backgroundRenderer: BackgroundRenderer, onEnd: () -> Unit) {
        backgroundRenderer.animateLight()
        // Runs for twice the dim's lightening time, so the dim is back at its base halfway through
        // the sweep.
        animate(OverlayConfigs.dimLighterDuration * 2, { sweep = it }) {
            sweep = -1f
            onEnd()
        }
    }

    /** The found text lines glow in and out once. */
    fun startTextAnimation() {
        // A triangle over the run: textAlpha rises to 1 at the midpoint and falls back to 0, and
        // is 0.5 at both a quarter and three quarters.
        animate(OverlayConfigs.fadeDuration * 2, { textAlpha = if (it < 0.5f) it * 2 else (1 - it) * 2 })
    }

    /**
     * Fades the effect out and the screenshot, from where it is, down to the darker dim over the
     * opaque base, and brings the base back to its resting alpha.
     */
    fun startFadeOutAnimation(backgroundRenderer: BackgroundRenderer) {
        val from = alpha
        // Interpolates linearly from the starting alpha to 1 - dimDarkerAlpha: with a start of 1
        // and a dimDarkerAlpha of, say, 0.4, it reaches 0.8 halfway and ends at 0.6.
        animate(OverlayConfigs.fadeDuration, { alpha = from + (1 - OverlayConfigs.dimDarkerAlpha - from) * it }) {
            backgroundRenderer.stopProgress()
        }
    }

    fun onLayout() {
        val view = weakView.get() ?: return
        if (view.height > 0) {
            // The band is a quarter of the view high, clear at both edges and partly opaque white
            // in the middle.
            sweepPaint.shader = LinearGradient(
                0f, 0f, 0f, view.height / 4f,
                intArrayOf(Color.TRANSPARENT, Color.argb(0x99, 0xFF, 0xFF, 0xFF), Color.TRANSPARENT),
                floatArrayOf(0f, 0.5f, 1f), Shader.TileMode.CLAMP
            )
        }
    }

    fun draw(canvas: Canvas) {
        if (alpha == 0f) return
        val view = weakView.get() ?: return
        val paintAlpha = PaintUtil.convertPaintAlpha(alpha)
        background?.let {
            bitmapPaint.alpha = paintAlpha
            // The screenshot is scaled to fill the view.
            canvas.drawBitmap(it, null, Rect(0, 0, view.width, view.height), bitmapPaint)
        }
        if (sweep >= 0f) {
            // The band runs from just above the view to just below it: for a height of 2000 its
            // top is -500 at sweep 0, 750 at 0.5 and 2000 at 1.
            val bandTop = (view.height * 1.25f) * sweep - view.height / 4f
            canvas.save()
            canvas.translate(0f, bandTop)
            sweepPaint.alpha = paintAlpha
            canvas.drawRect(0f, 0f, view.width.toFloat(), view.height / 4f, sweepPaint)
            canvas.restore()
        }
        if (textAlpha > 0f) {
            // Each line shows the screenshot's own pixels under a white glow.
            bitmapPaint.alpha = PaintUtil.convertPaintAlpha(textAlpha * alpha)
            textPaint.alpha = PaintUtil.convertPaintAlpha(textAlpha * alpha / 2)
            // Each rect is both source and destination, so textBitmap must share the view's pixel
            // coordinates.
            textRects.forEach { rect ->
                textBitmap?.let { canvas.drawBitmap(it, rect, rect, bitmapPaint) }
                canvas.drawRect(rect, textPaint)
            }
        }
    }

    /** Stops every animation and drops the bitmaps. */
    fun close() {
        animators.forEach { it.cancel() }
        animators.clear()
        background = null
        textBitmap = null
    }

    private fun animate(duration: Long, update: (Float) -> Unit, onEnd: (() -> Unit)? = null) {
        animators += ValueAnimator.ofFloat(0f, 1f).apply {
            this.duration = duration
            addUpdateListener {
                update(it.animatedValue as Float)
                weakView.get()?.invalidate()
            }
            onEnd?.let { end ->
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) = end()
                })
            }
            start()
        }
    }
}
