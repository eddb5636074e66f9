/*
 * Draws a glow along a view's outline, brightened where a movable light and its wider reflection
 * reach it, as a runtime shader over the view's content. Each property setter stores its value and
 * pushes the matching uniform through updateShader. Colour sources are checked in a fixed order in
 * the shader, and a colour effect's shader is bound again on every getRenderEffect call.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.guidinglight

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.graphics.PointF
import android.graphics.RenderEffect
import android.graphics.RuntimeShader
import android.graphics.Shader
import android.util.Size
import com.samsung.android.sesl.visualeffect.lighteffects.common.runtimshader.IColorizable
import com.samsung.android.sesl.visualeffect.lighteffects.common.runtimshader.VibeRenderEffect
import com.samsung.android.sesl.visualeffect.lighteffects.common.runtimshader.VibeRenderEffectBase

/**
 * Lights the outline of the view it is on: a glow follows the rounded rectangle (inset by
 * [borderWidth]) or the circle of [circleRadius], and is bright where a moving light at
 * [lightPos] (0..1 of the view) and its wider reflection fall on it. The light's colour comes,
 * in this order, from the tint bitmap or shader, from a colour effect, or from [lightColor].
 * Pixel sizes are in view pixels; light radii are fractions of the view's longer side.
 */
class GuidingLightRenderEffect : VibeRenderEffectBase(), IColorizable {

    /**
     * Compiled from SHADER once per instance; every setter below writes its uniforms into this
     * object.
     */
    override val shader = RuntimeShader(SHADER)

    /**
     * Set by setColorSource and bound as the shader's colorShader input in getRenderEffect. While
     * it is null, uColorSize is zero and the shader never samples it.
     */
    private var colorEffect: VibeRenderEffect? = null

    /**
     * Sent as 1 for Circle and 0 for RoundRect; the shader uses the circle distance when uShape is
     * above 0.5.
     */
    var shape: GuidingLightConfig.Shape = GuidingLightConfig.Shape.RoundRect
        set(value) { field = value; updateShader { it.setFloatUniform("uShape", if (value == GuidingLightConfig.Shape.Circle) 1f else 0f) } }

    /**
     * In pixels, and capped by the shader at the smaller half side of the inset rectangle. On a
     * 200 by 100 view with borderWidth (10, 10), the half size is 90 by 40, so a radius of 60
     * becomes 40.
     */
    var viewCornerRadius: Float = 0f
        set(value) { field = value; updateShader { it.setFloatUniform("uCornerRadius", value) } }

    /**
     * Four factors for top left, top right, bottom right and bottom left, each multiplied by the
     * capped corner radius. A 0 gives that corner a sharp edge. The array needs at least four
     * values, or the setter throws.
     */
    var roundRectDirection: FloatArray = GuidingLightConfig.RoundRectDirection.ALL.vector
        set(value) { field = value; updateShader { it.setFloatUniform("uCornerFactors", value[0], value[1], value[2], value[3]) } }

    /**
     * Inset of the rounded rectangle from the view edges on x and y, in pixels. The half size
     * never drops below 1 pixel, so a border wider than half the view leaves a 2 pixel rectangle
     * at the centre.
     */
    var borderWidth: Point = Point(0, 0)
        set(value) { field = value; updateShader { it.setFloatUniform("uBorderWidth", value.x.toFloat(), value.y.toFloat()) } }

    /**
     * Radius in pixels from the view centre; the shader reads it only when shape is Circle.
     */
    var circleRadius: Float = 0f
        set(value) { field = value; updateShader { it.setFloatUniform("uCircleRadius", value) } }

    /**
     * The shader multiplies this by the view size, so (0.5, 0.5) is the centre and values outside
     * 0..1 place the light beyond the edges.
     */
    var lightPos: PointF = PointF(0.5f, 0.5f)
        set(value) { field = value; updateShader { it.setFloatUniform("uLightPos", value.x, value.y) } }

    var lightColor: Int = Color.WHITE
        set(value) {
            field = value
            // Only RGB is sent, each channel divided by 255, and alpha is dropped: 0xFFFF8000
            // becomes (1, 0.502, 0).
            updateShader { it.setFloatUniform("uLightColor", Color.red(value) / 255f, Color.green(value) / 255f, Color.blue(value) / 255f) }
        }

    /**
     * Distance at which the direct light fades to zero, as a fraction of the longer view side: 0.5
     * on a 1000 by 400 view gives 500 pixels. The shader never lets this distance fall below 1
     * pixel.
     */
    var lightRadius: Float = 0.5f
        set(value) { field = value; updateShader { it.setFloatUniform("uLightRadius", value) } }

    var lightIntensity: Float = 1f
        set(value) { field = value; updateShader { it.setFloatUniform("uLightIntensity", value) } }

    var reflLightRadius: Float = 1f
        set(value) { field = value; updateShader { it.setFloatUniform("uReflLightRadius", value) } }

    /**
     * The reflection has the same falloff shape as the light but is scaled by reflLightIntensity
     * times reflAlbedo. With the defaults its peak is 0.6 × 0.8 = 0.48.
     */
    var reflLightIntensity: Float = 0.6f
        set(value) { field = value; updateShader { it.setFloatUniform("uReflLightIntensity", value) } }

    var reflAlbedo: Float = 0.8f
        set(value) { field = value; updateShader { it.setFloatUniform("uReflAlbedo", value) } }

    /**
     * Multiplies glow times light before the result is clamped to 0..1, so values above 1 saturate
     * the outline sooner.
     */
    var globalLuminance: Float = 1f
        set(value) { field = value; updateShader { it.setFloatUniform("uGlobalLuminance", value) } }

    var glowIntensity: Float = 1f
        set(value) { field = value; updateShader { it.setFloatUniform("uGlowIntensity", value) } }

    /**
     * The glow falls off as exp(-(|d| / glowRadius)^glowSharpness), where d is the pixel distance
     * to the outline. With the defaults, at 24 pixels this is exp(-1), about 0.37. The shader
     * keeps the radius at 1 or more and the sharpness at 0.1 or more.
     */
    var glowRadius: Float = 24f
        set(value) { field = value; updateShader { it.setFloatUniform("uGlowRadius", value) } }

    var glowSharpness: Float = 1.5f
        set(value) { field = value; updateShader { it.setFloatUniform("uGlowSharpness", value) } }

    var saturation: Float = 1f
        set(value) { field = value; updateShader { it.setFloatUniform("uSaturation", value) } }

    /**
     * Applies to pixels outside the outline (positive distance); saturation applies on and inside
     * it. 1 keeps the colour, 0 greys it, and the result is clamped to 0..1.
     */
    var outerSaturation: Float = 1.2f
        set(value) { field = value; updateShader { it.setFloatUniform("uOuterSaturation", value) } }

    /** Stretch of the light along x. */
    var stretch: Float = 1f
        set(value) { field = value; updateShader { it.setFloatUniform("uStretch", value) } }

    /** Stretch of the reflection along x. */
    var stretchDirLit: Float = 1f
        set(value) { field = value; updateShader { it.setFloatUniform("uStretchDirLit", value) } }

    /**
     * Scales a per-pixel offset in -0.5..0.5 applied to the light amount, so 0.07 changes it by at
     * most 3.5 percent.
     */
    var ditherVariation: Float = 0.07f
        set(value) { field = value; updateShader { it.setFloatUniform("uDitherVariation", value) } }

    /**
     * Assigning a bitmap passes it straight to setTintTexture.
     */
    var tintShader: Bitmap? = null
        set(value) { field = value; setTintTexture(value) }

    /**
     * When true, the shader mirrors the horizontal tint coordinate (u becomes 1 - u) before
     * sampling. The colour effect and lightColor are unaffected.
     */
    var tintFlipX: Boolean = false
        set(value) { field = value; updateShader { it.setFloatUniform("uTintFlipDirection", if (value) 1f else 0f, 0f) } }

    init {
        // Every uniform gets its starting value through its setter.
        shape = shape
        viewCornerRadius = viewCornerRadius
        roundRectDirection = roundRectDirection
        borderWidth = borderWidth
        circleRadius = circleRadius
        lightPos = lightPos
        lightColor = lightColor
        lightRadius = lightRadius
        lightIntensity = lightIntensity
        reflLightRadius = reflLightRadius
        reflLightIntensity = reflLightIntensity
        reflAlbedo = reflAlbedo
        globalLuminance = globalLuminance
        glowIntensity = glowIntensity
        glowRadius = glowRadius
        glowSharpness = glowSharpness
        saturation = saturation
        outerSaturation = outerSaturation
        stretch = stretch
        stretchDirLit = stretchDirLit
        ditherVariation = ditherVariation
        tintFlipX = tintFlipX
        setTintShader(null, null)
        // Zeroes uColorSize, so colorShader is not sampled until an effect is given.
        setColorSource(null, Size(0, 0))
    }

    /**
     * Takes the light's colours from [effect], read over a buffer of [size] pixels; null drops
     * the colour effect.
     */
    fun setColorSource(effect: VibeRenderEffect?, size: Size) {
        // The shader multiplies its 0..1 coordinates by size when sampling colorShader, so size
        // must match the effect's buffer. A null effect sends (0, 0), and the shader then falls
        // back to lightColor.
        colorEffect = effect
        updateShader {
            it.setFloatUniform("uColorSize", if (effect == null) 0f else size.width.toFloat(), if (effect == null) 0f else size.height.toFloat())
        }
    }

    override fun setTintShader(tintShader: Shader?, tintFragSize: PointF?) {
        updateShader { setTintShaderUniforms(it, tintShader, tintFragSize) }
    }

    override fun setTintTexture(bitmap: Bitmap?) {
        updateShader { setTintTexture(it, bitmap) }
    }

    /**
     * The colour effect changes on its own, so its current colours are read in each time.
     */
    override fun getRenderEffect(): RenderEffect {
        // Nothing is bound while no colour effect is set; uColorSize is zero then, so colorShader
        // is never sampled.
        colorEffect?.let { shader.setInputShader("colorShader", it.shader) }
        return super.getRenderEffect()
    }

    companion object {
        /**
         * For each pixel, the shader finds the signed distance d to the circle or inset rectangle,
         * which gives the glow. The distance to lightPos, divided along x by the stretch, gives
         * the light and its reflection. Glow times light, with dither, is the amount of colour
         * added. Alpha is composited as amount over the source, and RGB is capped at alpha, so the
         * output stays premultiplied.
         */
        private const val SHADER = """
            uniform shader inputShader;
            uniform shader colorShader;
            uniform shader tintShader;
            uniform vec2 uColorSize;
            uniform half2 uTintShaderSize;
            uniform half2 uTintFlipDirection;
            uniform vec2 uSize;
            uniform float uShape;
            uniform float uCornerRadius;
            uniform vec4 uCornerFactors;
            uniform vec2 uBorderWidth;
            uniform float uCircleRadius;
            uniform vec2 uLightPos;
            uniform vec3 uLightColor;
            uniform float uLightRadius;
            uniform float uLightIntensity;
            uniform float uReflLightRadius;
            uniform float uReflLightIntensity;
            uniform float uReflAlbedo;
            uniform float uGlobalLuminance;
            uniform float uGlowIntensity;
            uniform float uGlowRadius;
            uniform float uGlowSharpness;
            uniform float uSaturation;
            uniform float uOuterSaturation;
            uniform float uStretch;
            uniform float uStretchDirLit;
            uniform float uDitherVariation;

            // Signed distance to a rounded rectangle; r holds the corner radii top left, top right,
            // bottom right, bottom left.
            float roundRectDistance(vec2 p, vec2 halfSize, vec4 r) {
                float radius = p.x < 0.0 ? (p.y < 0.0 ? r.x : r.w) : (p.y < 0.0 ? r.y : r.z);
                vec2 q = abs(p) - halfSize + radius;
                return length(max(q, 0.0)) + min(max(q.x, q.y), 0.0) - radius;
            }

            vec3 saturateColor(vec3 c, float s) {
                float l = dot(c, vec3(0.299, 0.587, 0.114));
                return clamp(mix(vec3(l), c, s), 0.0, 1.0);
            }

            vec3 lightColorAt(vec2 uv) {
                if (uTintShaderSize.x * uTintShaderSize.y > 0.01) {
                    uv.x = mix(uv.x, 1.0 - uv.x, step(0.5, uTintFlipDirection.x));
                    return tintShader.eval(uv * uTintShaderSize).rgb;
                }
                if (uColorSize.x * uColorSize.y > 0.0) {
                    return colorShader.eval(uv * uColorSize).rgb;
                }
                return uLightColor;
            }

            vec4 main(vec2 p) {
                vec4 src = inputShader.eval(p);
                vec2 uv = p / uSize;
                vec2 center = uSize * 0.5;
                float d;
                if (uShape > 0.5) {
                    d = length(p - center) - uCircleRadius;
                } else {
                    vec2 halfSize = max(center - uBorderWidth, vec2(1.0));
                    float corner = min(uCornerRadius, min(halfSize.x, halfSize.y));
                    d = roundRectDistance(p - center, halfSize, uCornerFactors * corner);
                }
                float glow = exp(-pow(abs(d) / max(uGlowRadius, 1.0), max(uGlowSharpness, 0.1))) * uGlowIntensity;

                float longer = max(uSize.x, uSize.y);
                vec2 toLight = p - uLightPos * uSize;
                float lit = (1.0 - smoothstep(0.0, max(uLightRadius * longer, 1.0), length(toLight / vec2(max(uStretch, 0.01), 1.0)))) * uLightIntensity;
                float refl = (1.0 - smoothstep(0.0, max(uReflLightRadius * longer, 1.0), length(toLight / vec2(max(uStretchDirLit, 0.01), 1.0)))) * uReflLightIntensity * uReflAlbedo;

                vec3 color = saturateColor(lightColorAt(uv), d > 0.0 ? uOuterSaturation : uSaturation);
                float noise = fract(sin(dot(p, vec2(12.9898, 78.233))) * 43758.5453) - 0.5;
                float amount = clamp(glow * (lit + refl) * uGlobalLuminance * (1.0 + noise * uDitherVariation), 0.0, 1.0);

                float alpha = src.a + amount * (1.0 - src.a);
                vec3 rgb = src.rgb + color * amount * (1.0 - src.a * 0.4);
                return vec4(min(rgb, vec3(alpha)), alpha);
            }
        """
    }
}
