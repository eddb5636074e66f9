/*
 * Runtime shader for the capsule background, applied as a RenderEffect. The update methods set its
 * uniforms and its bitmap input, and createShaderEffect binds the rendered content of the view as
 * inputShader. Resolution, bitmap and alpha all have to be set for the output to follow the
 * capsule's size and fade.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.view

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Color
import android.graphics.RenderEffect
import android.graphics.RuntimeShader
import android.graphics.Shader

/**
 * AGSL runtime shader of the capsule background: the colors of a bitmap, stretched over the
 * capsule, laid over a base color and added to the node's own content with uAlpha.
 */
class CapsuleBackgroundShader : RuntimeShader(SHADER) {

    companion object {
        /**
         * uv maps the fragment into 0..1 across uResolution and is then scaled to bitmap pixels,
         * so the bitmap stretches over the whole capsule. With uResolution 200x100 and a 20x10
         * bitmap, fragment (100, 50) samples bitmap (10, 5). The bitmap is composited source-over
         * onto uBaseColor, then scaled by uAlpha and added to the input.
         */
        const val SHADER = """
            uniform shader inputShader;
            uniform shader bitmapShader;
            uniform vec2 uBitmapSize;
            uniform vec2 uResolution;
            uniform vec4 uBaseColor;
            uniform float uAlpha;

            vec4 main(vec2 fragCoord) {
                vec2 uv = fragCoord / uResolution.xy;
                vec4 bitmapColor = bitmapShader.eval(uv * uBitmapSize);
                vec4 color = bitmapColor + uBaseColor * (1 - bitmapColor.a);
                return inputShader.eval(fragCoord) + color * uAlpha;
            }
        """
    }

    /**
     * Call this again whenever the capsule's size changes, or the stretched bitmap no longer lines
     * up with the capsule's bounds.
     */
    fun updateResolution(width: Int, height: Int) {
        this.setFloatUniform("uResolution", width.toFloat(), height.toFloat())
    }

    fun updateAlpha(alpha: Float) {
        this.setFloatUniform("uAlpha", alpha)
    }

    /**
     * Color.valueOf splits the packed ARGB int into 0..1 float channels. For example, 0x80FF0000
     * gives red 1, green 0, blue 0 and alpha about 0.5.
     */
    fun updateBackgroundColor(color: Int) {
        val colorValue = Color.valueOf(color)
        this.setFloatUniform("uBaseColor", colorValue.red(), colorValue.green(), colorValue.blue(), colorValue.alpha())
    }

    /**
     * CLAMP repeats the edge pixels for out-of-range samples. uBitmapSize comes from the same
     * bitmap, so the uv scaling covers it exactly.
     */
    fun updateBitmapColor(bitmap: Bitmap) {
        this.setInputBuffer("bitmapShader", BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP))
        this.setFloatUniform("uBitmapSize", bitmap.width.toFloat(), bitmap.height.toFloat())
    }

    /**
     * inputShader is bound to the content of the node that the effect is set on, and the shader
     * adds the capsule color to that content.
     */
    fun createShaderEffect(): RenderEffect = RenderEffect.createRuntimeShaderEffect(this, "inputShader")
}
