/*
 * Renders a colour buffer for light effects by blending spot colours over a background in a
 * runtime shader. The constructor sets every uniform from the config: buffer size, background,
 * dither, the optional radial map and four spot slots. After that, only a spot's colour, position
 * and scale change, through the setters RadialGradControl's wiggle rounds call. Colours are also
 * kept in spotColors so getSpotColor can return them.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.radialgrad

import android.graphics.BitmapShader
import android.graphics.Color
import android.graphics.PointF
import android.graphics.RuntimeShader
import android.graphics.Shader
import android.util.Size
import com.samsung.android.sesl.visualeffect.lighteffects.common.runtimshader.VibeRenderEffectBase

/**
 * Paints up to four soft colour spots over a background colour in a buffer of the config's
 * drawing size. Other effects sample it as their colour source; it is drawn on no view itself.
 * Spot positions are fractions of the buffer (they may lie outside it), a spot's scale is its
 * radius as a fraction of the buffer, and its falloff is read from the radial map.
 */
class RadialGradRenderEffect(config: RadialGradConfig) : VibeRenderEffectBase() {

    override val shader = RuntimeShader(SHADER)

    /**
     * 200 by 200 when the config gives no size.
     */
    val bufferSize: Size = config.drawingBufferSize ?: Size(DEFAULT_BUFFER_SIZE, DEFAULT_BUFFER_SIZE)

    /**
     * Spots beyond MAX_SPOTS are dropped.
     */
    val spotConfigs: List<RadialGradConfig.SpotConfig> = config.spotConfigs.take(MAX_SPOTS)

    /**
     * Holds the last colour sent to each slot. Indices must be 0 until MAX_SPOTS, or the array
     * throws.
     */
    private val spotColors = IntArray(MAX_SPOTS)

    init {
        shader.setFloatUniform("uSize", bufferSize.width.toFloat(), bufferSize.height.toFloat())
        setColorUniform("uBackgroundColor", config.backgroundColor)
        shader.setFloatUniform("uDitherVariation", config.ditherVariation)
        val radialMap = config.radialMap
        if (radialMap == null) {
            // A zero size makes the shader use the plain distance falloff and never sample
            // radialMap.
            shader.setFloatUniform("uRadialMapSize", 0f, 0f)
        } else {
            shader.setInputShader("radialMap", BitmapShader(radialMap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP))
            shader.setFloatUniform("uRadialMapSize", radialMap.width.toFloat(), radialMap.height.toFloat())
        }
        for (index in 0 until MAX_SPOTS) {
            val spot = spotConfigs.getOrNull(index)
            // Set only here, with no setter, so a slot stays on or off for the effect's whole
            // life.
            shader.setFloatUniform("uSpotEnabled$index", if (spot?.enabled == true) 1f else 0f)
            // Slots without a config get a transparent colour and zero scale, so they add nothing;
            // their blend weight is multiplied by alpha 0.
            setSpotColor(index, spot?.color ?: Color.TRANSPARENT)
            setSpotPosition(index, spot?.position ?: PointF())
            setSpotScale(index, spot?.scale ?: 0f)
        }
    }

    fun setSpotColor(index: Int, color: Int) {
        spotColors[index] = color
        updateShader { setColorUniform("uSpotColor$index", color) }
    }

    fun getSpotColor(index: Int): Int = spotColors[index]

    fun setSpotPosition(index: Int, position: PointF) {
        updateShader { it.setFloatUniform("uSpotPos$index", position.x, position.y) }
    }

    fun setSpotScale(index: Int, scale: Float) {
        updateShader { it.setFloatUniform("uSpotScale$index", scale) }
    }

    private fun setColorUniform(name: String, color: Int) {
        // Sends straight, not premultiplied, RGBA in 0..1; the shader multiplies RGB by alpha only
        // at the end.
        shader.setFloatUniform(name, Color.red(color) / 255f, Color.green(color) / 255f,
            Color.blue(color) / 255f, Color.alpha(color) / 255f)
    }

    companion object {
        const val MAX_SPOTS = 4
        private const val DEFAULT_BUFFER_SIZE = 200

        /**
         * Spots are blended in index order, so spot 3 lies on top, each weighted by falloff times
         * its alpha. Take a spot at (0.5, 0.5) with scale 0.25 in a 200 by 200 buffer: at pixel
         * (150, 100), uv is (0.75, 0.5), the scaled distance is 1 and the weight is 0. The radial
         * map is read at the scaled offset mapped from -1..1 onto the map's size, and it scales
         * the falloff by 0.5 to about 1.
         */
        private const val SHADER = """
            uniform shader radialMap;
            uniform vec2 uRadialMapSize;
            uniform vec2 uSize;
            uniform vec4 uBackgroundColor;
            uniform float uDitherVariation;
            uniform vec4 uSpotColor0;
            uniform vec4 uSpotColor1;
            uniform vec4 uSpotColor2;
            uniform vec4 uSpotColor3;
            uniform vec2 uSpotPos0;
            uniform vec2 uSpotPos1;
            uniform vec2 uSpotPos2;
            uniform vec2 uSpotPos3;
            uniform float uSpotScale0;
            uniform float uSpotScale1;
            uniform float uSpotScale2;
            uniform float uSpotScale3;
            uniform float uSpotEnabled0;
            uniform float uSpotEnabled1;
            uniform float uSpotEnabled2;
            uniform float uSpotEnabled3;

            // Weight of a spot at uv: the radial map's brightness around the spot, smoothed by the
            // distance; without a map the distance alone.
            float spotWeight(vec2 uv, vec2 pos, float scale, float enabled) {
                vec2 d = (uv - pos) / max(scale, 0.001);
                float falloff = 1.0 - smoothstep(0.0, 1.0, length(d));
                if (uRadialMapSize.x * uRadialMapSize.y > 0.0) {
                    vec4 m = radialMap.eval(clamp(d * 0.5 + 0.5, 0.0, 1.0) * uRadialMapSize);
                    falloff *= dot(m.rgb, vec3(0.333)) * 0.5 + 0.5;
                }
                return falloff * enabled;
            }

            vec4 blend(vec4 base, vec4 spot, float w) {
                return mix(base, spot, clamp(w * spot.a, 0.0, 1.0));
            }

            vec4 main(vec2 p) {
                vec2 uv = p / uSize;
                vec4 c = uBackgroundColor;
                c = blend(c, uSpotColor0, spotWeight(uv, uSpotPos0, uSpotScale0, uSpotEnabled0));
                c = blend(c, uSpotColor1, spotWeight(uv, uSpotPos1, uSpotScale1, uSpotEnabled1));
                c = blend(c, uSpotColor2, spotWeight(uv, uSpotPos2, uSpotScale2, uSpotEnabled2));
                c = blend(c, uSpotColor3, spotWeight(uv, uSpotPos3, uSpotScale3, uSpotEnabled3));
                float noise = fract(sin(dot(p, vec2(12.9898, 78.233))) * 43758.5453) - 0.5;
                c.rgb = clamp(c.rgb + noise * uDitherVariation * 0.1, 0.0, 1.0);
                return vec4(c.rgb * c.a, c.a);
            }
        """
    }
}
