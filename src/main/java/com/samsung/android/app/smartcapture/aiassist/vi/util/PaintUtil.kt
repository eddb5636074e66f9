/*
 * Small stateless helpers used while drawing. Alpha conversion clamps before scaling and
 * truncates, so 1.2 gives 255 and 0.5 gives 127. readRawString closes the resource stream even
 * when the read fails.
 */
package com.samsung.android.app.smartcapture.aiassist.vi.util

import android.content.Context
import android.graphics.Color
import android.graphics.RectF
import java.io.IOException

/**
 * Paint helpers of the overlay's renderers and shaders.
 */
object PaintUtil {
    /**
     * Turns an alpha of 0..1 into a paint alpha of 0..255.
     */
    fun convertPaintAlpha(alpha: Float): Int = (alpha.coerceIn(0f, 1f) * 255).toInt()

    /**
     * Returns color with its alpha replaced by paintAlpha (0..255).
     */
    fun applyAlpha(color: Int, paintAlpha: Int): Int =
        Color.argb(paintAlpha, Color.red(color), Color.green(color), Color.blue(color))

    /**
     * Reads a raw resource, such as an AGSL source, as UTF-8 text.
     */
    @Throws(IOException::class)
    fun readRawString(context: Context, rawId: Int): String =
        context.resources.openRawResource(rawId).bufferedReader(Charsets.UTF_8).use { it.readText() }

    /**
     * Scales rect in place about its centre.
     */
    fun scaleCenter(rect: RectF, scale: Float) {
        // Width and height are scaled before the centre is read, and the centre stays put: a 0, 0,
        // 100, 50 rect at scale 2 becomes -50, -25, 150, 75, and a scale below 1 shrinks it.
        val halfWidth = rect.width() * scale / 2
        val halfHeight = rect.height() * scale / 2
        val centerX = rect.centerX()
        val centerY = rect.centerY()
        rect.set(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight)
    }
}
