/*
 * Lets an effect take a tint from a texture. The implementing effect supplies setTintShader() and
 * setTintTexture(bitmap), and the default helpers write the tint into a given RuntimeShader.
 * setTintTexture(shader, bitmap) wraps the bitmap and passes its pixel size to
 * setTintShaderUniforms().
 */
package com.samsung.android.sesl.visualeffect.lighteffects.common.runtimshader

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.PointF
import android.graphics.RuntimeShader
import android.graphics.Shader

/**
 * An effect whose light can be tinted from a texture. Its shader declares the child
 * "tintShader" and the uniform "uTintShaderSize"; a size of zero turns the tint off.
 */
interface IColorizable {
    fun setTintShader(tintShader: Shader?, tintFragSize: PointF?)

    fun setTintTexture(bitmap: Bitmap?)

    /**
     * Binds [tintShader], sampled over [tintFragSize] pixels; a missing shader or size switches
     * the tint off.
     */
    fun setTintShaderUniforms(shader: RuntimeShader, tintShader: Shader?, tintFragSize: PointF?) {
        if (tintShader == null || tintFragSize == null) {
            // Only the size is zeroed; a child shader bound earlier stays set on the shader.
            shader.setFloatUniform("uTintShaderSize", 0f, 0f)
        } else {
            shader.setInputShader("tintShader", tintShader)
            shader.setFloatUniform("uTintShaderSize", tintFragSize.x, tintFragSize.y)
        }
    }

    /**
     * Binds the whole [bitmap] as the tint, clamped at its edges.
     */
    fun setTintTexture(shader: RuntimeShader, bitmap: Bitmap?) {
        if (bitmap == null) {
            setTintShaderUniforms(shader, null, null)
        } else {
            // Clamp repeats the edge pixels beyond the bitmap, so a 200 by 100 bitmap is sampled
            // over (200, 100) and anything outside takes its border colour.
            setTintShaderUniforms(
                shader,
                BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP),
                PointF(bitmap.width.toFloat(), bitmap.height.toFloat())
            )
        }
    }
}
