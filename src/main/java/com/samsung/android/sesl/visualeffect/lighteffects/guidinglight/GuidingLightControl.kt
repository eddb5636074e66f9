/*
 * Connects a GuidingLightConfig to a GuidingLightRenderEffect and forwards colour sources to it.
 * build and applyConfig both go through apply, so the same five settings reach the effect whether
 * it is new or already built. The colour setters act only once an effect exists.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.guidinglight

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Shader
import android.util.Size
import com.samsung.android.sesl.visualeffect.lighteffects.common.control.IEffectColorConsumer
import com.samsung.android.sesl.visualeffect.lighteffects.common.control.IEffectColorProvider
import com.samsung.android.sesl.visualeffect.lighteffects.common.control.VibeEffectBase
import com.samsung.android.sesl.visualeffect.lighteffects.common.control.toPointF

/**
 * Control of a [GuidingLightRenderEffect]. Its light takes its colours from a colour effect, a
 * bitmap or a shader.
 */
class GuidingLightControl(context: Context, config: GuidingLightConfig) :
    VibeEffectBase<GuidingLightConfig, GuidingLightRenderEffect>(context, config), IEffectColorConsumer {

    /**
     * The settings are applied before the effect is returned, and the second element of the pair
     * is always null.
     */
    override fun build(appContext: Context, config: GuidingLightConfig): Pair<GuidingLightRenderEffect, *> {
        return Pair(GuidingLightRenderEffect().also { apply(it, config) }, null)
    }

    /**
     * A built effect takes the new settings in place, keeping its colours and views.
     */
    override fun applyConfig(config: GuidingLightConfig) {
        val effect = renderEffect
        // With no effect built yet, the base class handles the new config.
        if (effect == null) {
            super.applyConfig(config)
        } else {
            apply(effect, config)
        }
    }

    /**
     * Copies shape, both light radii, luminance and frame rate. Corner radius, border width, light
     * position and colours are left as they are.
     */
    private fun apply(effect: GuidingLightRenderEffect, config: GuidingLightConfig) {
        effect.shape = config.shape
        effect.lightRadius = config.lightRadius
        effect.reflLightRadius = config.reflLightRadius
        effect.globalLuminance = config.globalLuminance
        effect.requestedMaxFrameRate = config.frameRate
    }

    override fun setColorEffect(colorEffect: IEffectColorProvider) {
        // With no effect built, the safe call does nothing. Kotlin then skips the arguments as
        // well, so the provider's buffer size is never read.
        renderEffect?.setColorSource(colorEffect.colorRenderEffect, colorEffect.drawingBufferSize)
    }

    override fun setColorBitmap(colorBitmap: Bitmap) {
        renderEffect?.setTintTexture(colorBitmap)
    }

    override fun setColorShader(shader: Shader, size: Size) {
        renderEffect?.setTintShader(shader, size.toPointF())
    }
}
