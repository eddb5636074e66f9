package com.samsung.android.sesl.visualeffect.surfaceeffects.ripple

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import java.util.function.Consumer

/**
 * Draws every ripple that its [MultiRippleController] plays, clipped to [maskPath] when set.
 */
class MultiRippleView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {

    internal val ripples = ArrayList<RippleAnimation>()

    private val ripplePaint = Paint()

    private var animationCountChangeListener: Consumer<Int>? = null

    var maskPath: Path? = null
        set(value) {
            field = value
            invalidate()
        }

    /**
     * The listener hears the number of playing ripples each time one starts or ends.
     */
    fun setAnimationCountChangeListener(listener: Consumer<Int>?) {
        animationCountChangeListener = listener
    }

    internal fun onAnimationCountChanged() {
        animationCountChangeListener?.accept(ripples.size)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // RuntimeShader paints draw only on a hardware canvas; a software draw leaves the view
        // empty.
        if (!canvas.isHardwareAccelerated) {
            return
        }
        canvas.save()
        maskPath?.let { canvas.clipPath(it) }
        for (ripple in ripples) {
            ripplePaint.shader = ripple.shader
            canvas.drawPaint(ripplePaint)
        }
        canvas.restore()
    }
}
