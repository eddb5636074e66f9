package com.samsung.android.sesl.visualeffect.surfaceeffects.circularreveal

import android.graphics.RuntimeShader

/**
 * Shows the child shader "in_src" inside a circle around the centre and hides it outside; the
 * edge is softened by the blur.
 */
class CircularRevealShader : RuntimeShader(SHADER) {

    init {
        setCenter(0f, 0f)
        setRadius(0f)
        setBlur(0f)
    }

    fun setCenter(x: Float, y: Float) = setFloatUniform("in_center", x, y)

    fun setRadius(radius: Float) = setFloatUniform("in_radius", radius)

    /** Edge softness from 0 (hard) to 1 (a fifth of the radius). */
    fun setBlur(blur: Float) = setFloatUniform("in_blur", blur)

    companion object {
        private const val SHADER = """
            uniform shader in_src;
            uniform vec2 in_center;
            uniform float in_radius;
            uniform float in_blur;

            vec4 main(vec2 p) {
                float feather = max(in_blur * 0.2 * in_radius, 1.0);
                float mask = 1.0 - smoothstep(in_radius - feather, in_radius, distance(p, in_center));
                return in_src.eval(p) * mask;
            }
        """
    }
}
