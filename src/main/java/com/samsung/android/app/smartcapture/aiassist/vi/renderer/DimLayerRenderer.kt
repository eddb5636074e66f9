/*
 * Draws a black dim layer through a given path, with fade-in and fade-out driven by
 * SingleStateValueAnimator. Each change to alpha updates the paint and invalidates the view, so
 * animateAlpha redraws every frame. The paint uses rounded corners and SRC_OUT compositing.
 */
package com.samsung.android.app.smartcapture.aiassist.vi.renderer

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.view.View

import com.samsung.android.app.smartcapture.aiassist.vi.OverlayConfigs
import com.samsung.android.app.smartcapture.aiassist.vi.SingleStateValueAnimator
import com.samsung.android.app.smartcapture.aiassist.vi.util.PaintUtil

import java.lang.ref.WeakReference

class DimLayerRenderer(view: View) {

    var alpha: Float = 0f
        set(value) {
            field = value
            // Setting the paint alpha replaces the alpha baked into the colour from dimBaseAlpha,
            // so once alpha has been set, the dim strength follows alpha alone.
            layerPaint.alpha = PaintUtil.convertPaintAlpha(value)
            weakView.get()?.invalidate()
        }

    private val weakView: WeakReference<View> = WeakReference(view)

    private val layerPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.argb(PaintUtil.convertPaintAlpha(OverlayConfigs.dimBaseAlpha), 0, 0, 0)
        style = Paint.Style.FILL
        pathEffect = CornerPathEffect(OverlayConfigs.blockCornerRadius)
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
    }

    // for animation
    private val alphaAnimator: SingleStateValueAnimator = SingleStateValueAnimator(alpha) { value ->
        alpha = value
    }

    fun animateAlpha(alpha: Float) {
        alphaAnimator.animateTo(alpha)
    }

    fun draw(canvas: Canvas, path: Path) {
        // At zero nothing is drawn and no new invalidate is requested, which ends the redraw cycle
        // once the layer is fully faded out.
        if (alpha == 0f) {
            return
        }

        canvas.drawPath(path, layerPaint)
        // Requests another frame on every draw, so the view keeps redrawing while the layer is
        // visible.
        weakView.get()?.invalidate()
    }
}
