/*
 * A LinearLayout that paints the capsule background with CapsuleBackgroundRenderer beneath its own
 * drawing, only when the device was in night mode at construction. Bitmap updates and color
 * changes are forwarded to the renderer.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.LinearLayout
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils

class CapsuleBackgroundView(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private val renderer: CapsuleBackgroundRenderer = CapsuleBackgroundRenderer(this)
    /**
     * Read once at construction, so a later theme switch is not reflected in this view.
     */
    private val isNightMode: Boolean = DeviceUtils.isNightMode(context)

    init {
        // Without this a LinearLayout can skip onDraw, and the renderer would never paint.
        setWillNotDraw(false)
    }

    fun updateBackgroundBitmap(bitmap: Bitmap?) {
        // A null bitmap is ignored and the current shader state is kept.
        bitmap?.let { renderer.updateBackgroundBitmap(it) }
    }

    override fun onDraw(canvas: Canvas) {
        if (isNightMode) {
            // Drawn before super.onDraw so the layout's own drawing appears on top of the
            // background.
            renderer.draw(canvas)
        }
        super.onDraw(canvas)
    }

    fun changeColor() {
        renderer.changeColor(isNightMode)
    }
}
