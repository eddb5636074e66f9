/*
 * Moves a soft band of light across a view's content, repeating every durationInMillis, in a
 * runtime shader. Property setters push uniforms, and setProgress sends progress in seconds as
 * uProgress. start resets the time base only when not already running, and onFrame keeps progress
 * up to date. onInitialize loads a gradient bitmap into a companion field shared by all instances.
 * A colour effect set through setColorSource takes priority over that texture, and its shader is
 * bound again on each getRenderEffect.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.processinglight

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.graphics.RenderEffect
import android.graphics.RuntimeShader
import android.graphics.Shader
import android.util.Size
import com.samsung.android.sesl.visualeffect.ResourceIds
import com.samsung.android.sesl.visualeffect.lighteffects.common.runtimshader.IColorizable
import com.samsung.android.sesl.visualeffect.lighteffects.common.runtimshader.IProgressive
import com.samsung.android.sesl.visualeffect.lighteffects.common.runtimshader.VibeRenderEffect
import com.samsung.android.sesl.visualeffect.lighteffects.common.runtimshader.VibeRenderEffectBase

/**
 * A band of light sweeping over the content of the view it is on, once every [durationInMillis],
 * along [angle]. The light takes its colour from a colour effect when one is set, else from the
 * tint texture. It lights only where the view has content. Progress counts seconds since start.
 */
class ProcessingLightRenderEffect : VibeRenderEffectBase(), IProgressive, IColorizable {

    override var startProgress: Long = 0

    override val shader = RuntimeShader(SHADER)

    private var colorEffect: VibeRenderEffect? = null

    /**
     * Sent as the enum ordinal; the shader treats 1 as ADD and any other value as NORMAL.
     */
    var blendMode: ProcessingLightConfig.BlendMode = ProcessingLightConfig.BlendMode.NORMAL
        set(value) { field = value; updateShader { it.setIntUniform("uBlendMode", value.ordinal) } }

    /**
     * Converted to seconds, so 2000 becomes 2.0.
     */
    var durationInMillis: Long = 2000L
        set(value) { field = value; updateShader { it.setFloatUniform("uDuration", value * 0.001f) } }

    /**
     * Degrees, sent as radians. 0 moves the band towards +x and 90 towards +y, which is down in
     * view coordinates.
     */
    var angle: Float = 0f
        set(value) { field = value; updateShader { it.setFloatUniform("uAngle", Math.toRadians(value.toDouble()).toFloat()) } }

    init {
        blendMode = blendMode
        durationInMillis = durationInMillis
        angle = angle
        // Progress 0 gives phase 0, so the band centre starts at -0.9 along the sweep, before the
        // view's leading edge.
        setProgress(0f)
        setTintShader(null, null)
        setColorSource(null, Size(0, 0))
    }

    override fun onInitialize(appContext: Context) {
        // Decoded only when no instance has loaded it yet; later instances reuse the same bitmap.
        if (tintBitmap == null) {
            tintBitmap = BitmapFactory.decodeResource(appContext.resources, ResourceIds.drawable.grad_processing_640)
        }
        tintBitmap?.let { setTintTexture(it) }
    }

    override fun start() {
        // Resetting the time base only when stopped keeps a repeated start() from sending the band
        // back to its start.
        if (!isRunning) {
            initProgressByTime()
        }
        super.start()
    }

    override fun onFrame() {
        updateProgressByTime()
    }

    override fun setProgress(progress: Float) {
        // Seconds since start. With a 2 second duration, 3.0 gives fract(1.5) = 0.5, so bandCenter
        // is 0 and the band crosses the view's middle.
        updateShader { it.setFloatUniform("uProgress", progress) }
    }

    fun setColorSource(effect: VibeRenderEffect?, size: Size) {
        // A non-null effect makes the shader sample colorShader over size pixels ahead of the
        // tint. Null zeroes uColorSize, and the tint texture is used again.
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

    override fun getRenderEffect(): RenderEffect {
        // Bound again on each call, so the light follows the colour effect's current shader.
        colorEffect?.let { shader.setInputShader("colorShader", it.shader) }
        return super.getRenderEffect()
    }

    companion object {
        /**
         * The tint texture, decoded once and shared by every instance.
         */
        private var tintBitmap: Bitmap? = null

        /**
         * For angle 0, along runs from -0.5 to 0.5. The band centre moves linearly from -0.9 to
         * 0.9 in each cycle with a Gaussian width of 0.18, so at the cycle's start its weight at
         * the near edge is about 0.007. Output alpha is the source alpha, and RGB is capped at it,
         * so transparent areas stay unlit.
         */
        private const val SHADER = """
            uniform shader inputShader;
            uniform shader colorShader;
            uniform shader tintShader;
            uniform vec2 uColorSize;
            uniform half2 uTintShaderSize;
            uniform vec2 uSize;
            uniform float uProgress;
            uniform float uDuration;
            uniform float uAngle;
            uniform int uBlendMode;

            vec3 lightColorAt(vec2 uv) {
                if (uColorSize.x * uColorSize.y > 0.0) {
                    return colorShader.eval(uv * uColorSize).rgb;
                }
                if (uTintShaderSize.x * uTintShaderSize.y > 0.01) {
                    return tintShader.eval(uv * uTintShaderSize).rgb;
                }
                return vec3(1.0);
            }

            vec4 main(vec2 p) {
                vec4 src = inputShader.eval(p);
                vec2 uv = p / uSize;
                vec2 direction = vec2(cos(uAngle), sin(uAngle));
                // Position along the sweep, about -0.7 to 0.7 across the view.
                float along = dot(uv - 0.5, direction);
                float phase = fract(uProgress / max(uDuration, 0.001));
                float bandCenter = mix(-0.9, 0.9, phase);
                float band = exp(-pow((along - bandCenter) / 0.18, 2.0));
                vec3 light = lightColorAt(uv);
                vec3 rgb;
                if (uBlendMode == 1) {
                    rgb = src.rgb + light * band * 0.6 * src.a;
                } else {
                    rgb = mix(src.rgb, light * src.a, clamp(band, 0.0, 1.0));
                }
                return vec4(min(rgb, vec3(src.a)), src.a);
            }
        """
    }
}
