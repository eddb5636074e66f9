package com.samsung.android.sesl.visualeffect.surfaceeffects.roundedrectreveal

import android.graphics.RuntimeShader

/**
 * Shows the child shader "in_src" inside a rounded rectangle around the centre that keeps the
 * screen's aspect ratio: its longer half side is the radius. The edge is softened by the blur.
 */
class RoundedRectRevealShader : RuntimeShader(SHADER) {

    init {
        setCenter(0f, 0f)
        setRadius(0f)
        setCornerRadius(0f)
        setBlur(0f)
        setScreenRadio(1f)
    }

    fun setCenter(x: Float, y: Float) = setFloatUniform("in_center", x, y)

    fun setRadius(radius: Float) = setFloatUniform("in_radius", radius)

    fun setCornerRadius(cornerRadius: Float) = setFloatUniform("in_cornerRadius", cornerRadius)

    /** Edge softness from 0 (hard) to 1 (a fifth of the radius). */
    fun setBlur(blur: Float) = setFloatUniform("in_blur", blur)

    /** Width over height of the screen the rectangle follows. */
    fun setScreenRadio(ratio: Float) = setFloatUniform("in_screenRatio", ratio)

    companion object {
        private const val SHADER = """
            uniform shader in_src;
            uniform vec2 in_center;
            uniform float in_radius;
            uniform float in_cornerRadius;
            uniform float in_blur;
            uniform float in_screenRatio;

            vec4 main(vec2 p) {
                vec2 halfSize = in_radius * vec2(min(in_screenRatio, 1.0), min(1.0 / in_screenRatio, 1.0));
                float corner = min(in_cornerRadius, min(halfSize.x, halfSize.y));
                vec2 q = abs(p - in_center) - halfSize + corner;
                float d = length(max(q, 0.0)) + min(max(q.x, q.y), 0.0) - corner;
                float feather = max(in_blur * 0.2 * in_radius, 1.0);
                float mask = 1.0 - smoothstep(-feather, 0.0, d);
                return in_src.eval(p) * mask;
            }
        """
    }
}
