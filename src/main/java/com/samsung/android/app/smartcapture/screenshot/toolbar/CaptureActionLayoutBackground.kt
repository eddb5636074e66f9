/*
 * Toolbar layout that paints a shader-based colored backdrop behind its children. Light and dark
 * ColorConfig sets of circle positions and scales are built once. onDraw picks one according to
 * the night mode read at construction and has the renderer fill the canvas before the children
 * draw.
 */
package com.samsung.android.app.smartcapture.screenshot.toolbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.PointF
import android.util.AttributeSet
import android.widget.LinearLayout
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils

class CaptureActionLayoutBackground @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    companion object {
        const val DEFAULT_ALPHA = 1.0f
    }

    private val colorConfig: ColorConfig
    private val darkColorConfig: ColorConfig

    private val renderer = ColorBackgroundRenderer(
        view = this, alpha = DEFAULT_ALPHA
    )
    /**
     * This is read once, so a later mode change is not reflected until the view is recreated.
     */
    private val isDarkMode = DeviceUtils.isNightMode(context)

    init {

        colorConfig = ColorConfig(
            PointF(0.48f, 0.0f), 1.5f, // Top
            PointF(0.3f, 1.53f), 0.7f, // Left
            PointF(0.75f, 1.3f), 0.7f // Right
        )

        darkColorConfig = ColorConfig(
            PointF(0.55f, -0.7f), 1.4f,  // Top
            PointF(0.2f, 1.63f), 1.3f,  // Left
            PointF(0.85f, 1.53f), 0.3f  // Right
        )
        // ViewGroups skip onDraw by default. Clearing willNotDraw makes onDraw, and therefore the
        // renderer, run.
        setWillNotDraw(false)
    }


    public override fun onDraw(canvas: Canvas) {
        renderer.draw(canvas, if (isDarkMode) darkColorConfig else colorConfig)
        // The renderer draws before super so the background sits beneath the layout's content.
        super.onDraw(canvas)
    }
}
