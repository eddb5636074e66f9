package com.samsung.android.sesl.visualeffect.lighteffects.transitionlight

import android.content.Context
import android.graphics.PointF
import com.samsung.android.sesl.visualeffect.lighteffects.common.control.VibeEffectBase

/**
 * Controller for [TransitionLightRenderEffect].
 *
 * The render effect is created from [TransitionLightConfig]; the mutable properties
 * below forward each new value to the current render effect, if any.
 */
class TransitionLightControl(context: Context, config: TransitionLightConfig) :
    VibeEffectBase<TransitionLightConfig, TransitionLightRenderEffect>(context, config) {

    /** Animation progress. */
    var progress: Float = 0.0f
        set(value) {
            field = value
            // Null-safe forward: with no render effect yet, the value is only stored in the field.
            renderEffect?.setProgress(field)
        }

    /** Current open/close animation direction. */
    var revealMode: TransitionLightConfig.RevealMode = TransitionLightRenderEffect.Companion.Default.revealMode
        set(value) {
            field = value
            renderEffect?.setRevealMode(field)
        }

    /** Tint saturation. Default: 1.2. */
    var tintSaturation: Float = 1.2f
        set(value) {
            field = value
            renderEffect?.setTintSaturation(field)
        }

    /** Position of the effect. Default: (0.5, 0.5). */
    var transPosition: PointF = PointF(0.5f, 0.5f)
        set(value) {
            field = value
            // The same PointF instance is handed on, so a later change to its x or y also shows in
            // the render effect.
            renderEffect?.setTransPosition(field)
        }

    /** Alpha of the effect. Default: 1.0. */
    var transAlpha: Float = 1.0f
        set(value) {
            field = value
            renderEffect?.setTransAlpha(field)
        }

    /** Scale of the effect. Default: 1.0. */
    var transScale: Float = 1.0f
        set(value) {
            field = value
            renderEffect?.setTransScale(field)
        }

    /**
     * Builds the render effect only from config; values assigned to the properties of this control
     * before a build are not copied here, so config and properties can differ until each property
     * is set again.
     */
    override fun build(appContext: Context, config: TransitionLightConfig): Pair<TransitionLightRenderEffect, *> {
        val effect = TransitionLightRenderEffect()
        effect.setBitmap(config.imageBitmap)
        effect.setTransMap(config.transMap)
        // Starts from config.transPos, not from the transPosition property, whose default is (0.5,
        // 0.5).
        effect.setTransPosition(config.transPos)
        effect.setTransScale(config.transScale)
        effect.setTransAlpha(config.transAlpha)
        effect.setTintIntensity(config.tintIntensity)
        effect.setTintSaturation(config.tintSaturation)
        effect.setRevealMode(config.revealMode)
        effect.requestedMaxFrameRate = config.frameRate
        // No second object is created, so the second element is always null.
        return Pair(effect, null)
    }
}
