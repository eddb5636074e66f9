/*
 * Draws a translucent color background for the toolbar by handing the canvas to a
 * ColorBackgroundRenderer along with one of two ColorConfig sets. Night mode is checked once at
 * construction, and it picks both the renderer's alpha and which config onDraw passes. A theme
 * change therefore takes effect only when the view is recreated. fadeOut simply forwards to the
 * renderer.
 */
package com.samsung.android.app.smartcapture.screenshot.toolbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import android.view.animation.BaseInterpolator
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils

class ToolbarBackgroundView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {
    /**
     * Declared before renderer because property initializers run in order and the renderer takes
     * this alpha in its constructor.
     */
    private val colorAlpha: Float =
        if (DeviceUtils.isNightMode(context)) DEFAULT_DARK_ALPHA else DEFAULT_ALPHA
    private val renderer: ColorBackgroundRenderer = ColorBackgroundRenderer(this, colorAlpha)
    private val isDarkMode: Boolean = DeviceUtils.isNightMode(context)

    private val colorConfig = ColorConfig(
        PointF(0.48f, 0f), 1.5f,
        PointF(0.3f, 1.53f), 0.7f,
        PointF(0.75f, 1.3f), 0.7f
    )

    private val darkColorConfig = ColorConfig(
        PointF(0.75f, -0.7f), 1.4f,
        PointF(0.3f, 1.63f), 1f,
        PointF(0.85f, 1.53f), 0.3f
    )

    fun fadeOut(
        time: Long,
        delay: Long,
        start: Float,
        end: Float,
        animationInterpolator: BaseInterpolator
    ) {
        renderer.fadeOut(time, delay, start, end, animationInterpolator)
    }

    override fun onDraw(canvas: Canvas) {
        // Rendered before super.onDraw so anything the base View draws lands on top of the colored
        // background.
        renderer.draw(canvas, if (isDarkMode) darkColorConfig else colorConfig)
        super.onDraw(canvas)
    }

    companion object {
        const val DEFAULT_DARK_ALPHA: Float = 0.5f
        const val DEFAULT_ALPHA: Float = 0.25f
    }
}
