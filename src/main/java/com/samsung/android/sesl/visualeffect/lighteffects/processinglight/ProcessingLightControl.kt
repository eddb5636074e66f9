/*
 * Builds a ProcessingLightRenderEffect from a ProcessingLightConfig and passes colour sources on
 * to it. The config is read in build, and the three colour setters forward to the built effect and
 * do nothing while none exists.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.processinglight

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Shader
import android.util.Size
import com.samsung.android.sesl.visualeffect.lighteffects.common.control.IEffectColorConsumer
import com.samsung.android.sesl.visualeffect.lighteffects.common.control.IEffectColorProvider
import com.samsung.android.sesl.visualeffect.lighteffects.common.control.VibeEffectBase
import com.samsung.android.sesl.visualeffect.lighteffects.common.control.toPointF

/**
 * Control of a [ProcessingLightRenderEffect]; its light takes its colours from a colour effect,
 * a bitmap or a shader.
 */
class ProcessingLightControl(context: Context, config: ProcessingLightConfig) :
    VibeEffectBase<ProcessingLightConfig, ProcessingLightRenderEffect>(context, config), IEffectColorConsumer {

    /**
     * Each assignment pushes its uniform at once. No colour source is set here, so until a setter
     * below runs, the effect shows the tint texture it loads in onInitialize.
     */
    override fun build(appContext: Context, config: ProcessingLightConfig): Pair<ProcessingLightRenderEffect, *> {
        val effect = ProcessingLightRenderEffect()
        effect.blendMode = config.blendMode
        effect.durationInMillis = config.durationInMillis
        effect.angle = config.angle
        effect.requestedMaxFrameRate = config.frameRate
        return Pair(effect, null)
    }

    override fun setColorEffect(colorEffect: IEffectColorProvider) {
        // With no effect built, Kotlin evaluates neither argument, so the provider's buffer size
        // is not read.
        renderEffect?.setColorSource(colorEffect.colorRenderEffect, colorEffect.drawingBufferSize)
    }

    override fun setColorBitmap(colorBitmap: Bitmap) {
        renderEffect?.setTintTexture(colorBitmap)
    }

    override fun setColorShader(shader: Shader, size: Size) {
        renderEffect?.setTintShader(shader, size.toPointF())
    }
}
