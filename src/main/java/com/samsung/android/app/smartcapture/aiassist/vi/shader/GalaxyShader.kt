/*
 * Compiles the AGSL text once when built and exposes its two float uniforms through typed setters:
 * the drawing size in pixels and a time value. The caller has to keep setting the time for the
 * output to change over time.
 */
package com.samsung.android.app.smartcapture.aiassist.vi.shader

import android.content.Context
import android.graphics.RuntimeShader
import com.samsung.android.app.smartcapture.aiassist.R
import com.samsung.android.app.smartcapture.aiassist.vi.util.PaintUtil
import java.io.IOException

/**
 * Glittering light used as the shader of the trail and block-outline paints. The AGSL source is
 * read from a raw resource, so a failed read throws IOException from the constructor.
 */
class GalaxyShader @Throws(IOException::class) constructor(context: Context) : RuntimeShader(
    PaintUtil.readRawString(context, R.raw.agsl_shader_galaxy)
) {
    fun updateResolution(width: Int, height: Int) {
        setFloatUniform("uResolution", width.toFloat(), height.toFloat())
    }

    fun updateTime(time: Float) {
        setFloatUniform("uTime", time)
    }
}
