/*
 * A View that draws the toolbar's rounded, shader-filled background through
 * ToolbarBackgroundRenderer, using the fixed circle positions and scales in colorConfig. Night
 * mode is read once at construction and passed to the renderer's colour change and reset calls.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.toolbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils

class ToolbarBackground constructor(
    context: Context,
    attrs: AttributeSet? = null,
) :
    View(context, attrs) {

    private val renderer: ToolbarBackgroundRenderer
    private val isNightMode: Boolean

    private val colorConfig = ColorConfig(
        topPosition = PointF(0.48f, 0f),
        topScale = 1.5f,
        leftPosition = PointF(0.2f, 1.53f),
        leftScale = 1.4f,
        rightPosition = PointF(0.8f, 1.53f),
        rightScale = 1.0f
    )

    init {
        renderer = ToolbarBackgroundRenderer(this)
        isNightMode = DeviceUtils.isNightMode(context)
    }

    fun changeColor() {
        renderer.changeColor(isNightMode)
    }

    override fun onDraw(canvas: Canvas) {
        // The renderer paints before super.onDraw, so any base drawing lands on top of the
        // background.
        renderer.draw(canvas, colorConfig)
        super.onDraw(canvas)
    }

    fun resetColor() {
        renderer.resetColor(isNightMode)
    }
}
