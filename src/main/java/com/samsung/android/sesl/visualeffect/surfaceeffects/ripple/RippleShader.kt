package com.samsung.android.sesl.visualeffect.surfaceeffects.ripple

import android.graphics.Color
import android.graphics.RuntimeShader

/**
 * Draws one elliptic ripple: a soft ring at the current size, a fill inside it and sparkles on
 * the ring (or, with sparkle fill, over the whole inside). Sizes and centre are in pixels of the
 * view that draws it.
 */
class RippleShader : RuntimeShader(SHADER) {

    /**
     * Fade of one layer over the animation: it fades in between [inMin] and [inMax] and out
     * between [outMin] and [outMax], all as fractions of the animation.
     */
    class FadeParams(
        var inMin: Float,
        var inMax: Float,
        var outMin: Float,
        var outMax: Float = 1f
    ) {
        /**
         * Product of the fade in and the fade out at [progress]; with inMax at or before inMin
         * the layer is fully in from the start.
         */
        fun alphaAt(progress: Float): Float {
            val fadeIn = if (inMax <= inMin) 1f else ((progress - inMin) / (inMax - inMin)).coerceIn(0f, 1f)
            val fadeOut = if (outMax <= outMin) 1f else 1f - ((progress - outMin) / (outMax - outMin)).coerceIn(0f, 1f)
            return fadeIn * fadeOut
        }
    }

    var baseRingFadeParams: FadeParams? = null
    var sparkleRingFadeParams: FadeParams? = null
    var centerFillFadeParams: FadeParams? = null

    init {
        setCenter(0f, 0f)
        setSize(0f, 0f)
        setPixelDensity(1f)
        setTime(0f)
        setColor(Color.TRANSPARENT, 0)
        setSparkleColor(Color.WHITE)
        setSparkleStrength(0f)
        setSparkleFill(false)
        setProgress(0f)
    }

    fun setCenter(x: Float, y: Float) = setFloatUniform("in_center", x, y)

    /** Current ripple width and height in pixels. */
    fun setSize(width: Float, height: Float) = setFloatUniform("in_size", width, height)

    /** Grain of the sparkles in pixels. */
    fun setPixelDensity(density: Float) = setFloatUniform("in_pixelDensity", density)

    /** Seconds since the ripple started; the sparkles twinkle with it. */
    fun setTime(seconds: Float) = setFloatUniform("in_time", seconds)

    /** The ring and fill take the colour's RGB and [opacity] (0 to 255) as their alpha. */
    fun setColor(color: Int, opacity: Int) {
        setFloatUniform("in_color", Color.red(color) / 255f, Color.green(color) / 255f,
            Color.blue(color) / 255f, opacity / 255f)
    }

    fun setSparkleColor(color: Int) {
        setFloatUniform("in_sparkleColor", Color.red(color) / 255f, Color.green(color) / 255f,
            Color.blue(color) / 255f, Color.alpha(color) / 255f)
    }

    fun setSparkleStrength(strength: Float) = setFloatUniform("in_sparkleStrength", strength)

    fun setSparkleFill(fill: Boolean) = setFloatUniform("in_sparkleFill", if (fill) 1f else 0f)

    /**
     * Applies the three fades at [progress]; a layer without fade parameters is not drawn.
     */
    fun setProgress(progress: Float) {
        setFloatUniform("in_baseRingFade", baseRingFadeParams?.alphaAt(progress) ?: 0f)
        setFloatUniform("in_sparkleRingFade", sparkleRingFadeParams?.alphaAt(progress) ?: 0f)
        setFloatUniform("in_centerFillFade", centerFillFadeParams?.alphaAt(progress) ?: 0f)
    }

    companion object {
        private const val SHADER = """
            uniform vec2 in_center;
            uniform vec2 in_size;
            uniform float in_pixelDensity;
            uniform float in_time;
            uniform vec4 in_color;
            uniform vec4 in_sparkleColor;
            uniform float in_sparkleStrength;
            uniform float in_sparkleFill;
            uniform float in_baseRingFade;
            uniform float in_sparkleRingFade;
            uniform float in_centerFillFade;

            float hash(vec2 p) {
                return fract(sin(dot(p, vec2(12.9898, 78.233))) * 43758.5453);
            }

            // A sparkle lights a grain cell now and then; the cell pattern changes eight times a second.
            float sparkle(vec2 p) {
                vec2 cell = floor(p / max(in_pixelDensity * 2.0, 1.0));
                float n = hash(cell + floor(in_time * 8.0) * 17.0);
                return step(1.0 - 0.25 * in_sparkleStrength, n);
            }

            vec4 main(vec2 p) {
                vec2 radii = max(in_size * 0.5, vec2(0.5));
                float r = length((p - in_center) / radii);
                float ring = 1.0 - smoothstep(0.0, 0.15, abs(1.0 - r));
                float inside = 1.0 - smoothstep(0.95, 1.0, r);
                float base = max(ring * in_baseRingFade, inside * r * in_centerFillFade) * in_color.a;
                float area = mix(ring, inside, in_sparkleFill) * in_sparkleRingFade;
                float s = sparkle(p) * area * in_sparkleColor.a;
                vec3 rgb = in_color.rgb * base * (1.0 - s) + in_sparkleColor.rgb * s;
                return vec4(rgb, base + s * (1.0 - base));
            }
        """
    }
}
