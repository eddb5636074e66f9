/*
 * Wraps an AGSL shader read from a raw resource and exposes setters for pointer position, elapsed
 * time and resolution, plus a RenderEffect binding. iTime only advances when updateTime is called.
 */
package com.samsung.android.app.smartcapture.aiassist.vi.shader

import android.content.Context
import android.graphics.RenderEffect
import android.graphics.RuntimeShader
import com.samsung.android.app.smartcapture.aiassist.AiAssistResources
import com.samsung.android.app.smartcapture.aiassist.vi.util.PaintUtil
import java.io.IOException

class ProgressShader @Throws(IOException::class) constructor(val context: Context) : RuntimeShader(
    PaintUtil.readRawString(
        context,
        AiAssistResources.raw.agsl_shader_progress
    )
) {
    private val startTime = System.currentTimeMillis()

    fun createShaderEffect(): RenderEffect {
        // The content the effect is applied to reaches the shader as its child named image.
        return RenderEffect.createRuntimeShaderEffect(this, "image")
    }

    fun updateMousePoint(x: Float, y: Float) {
        setFloatUniform("iMouse", x, y)
    }

    fun updateTime() {
        // Converts milliseconds since construction to seconds, so 2500 ms elapsed gives 2.5f.
        val time = (System.currentTimeMillis() - startTime).toFloat() * 0.001f
        setFloatUniform("iTime", time)
    }

    fun updateResolution(width: Int, height: Int) {
        setFloatUniform(
            "iResolution",
            width.toFloat(),
            height.toFloat()
        )
    }
}
