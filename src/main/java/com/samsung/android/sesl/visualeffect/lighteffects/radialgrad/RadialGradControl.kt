/*
 * Runs a RadialGradRenderEffect whose buffer light effects sample as a colour source, and animates
 * its spots. start() launches, only once, a chain of wiggle rounds for each spot with a wiggle
 * config. Each round's animators are built by that config and held in animators while they run.
 * When a round ends, the next one is built from the values the last one left. destroy() clears the
 * flag that keeps the chains going.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.radialgrad

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PointF
import android.util.Size
import com.samsung.android.sesl.visualeffect.lighteffects.common.control.IEffectColorProvider
import com.samsung.android.sesl.visualeffect.lighteffects.common.control.VibeEffectBase
import com.samsung.android.sesl.visualeffect.lighteffects.common.runtimshader.VibeRenderEffect

/**
 * Control of a [RadialGradRenderEffect], handed to light effects as their colour source. While it
 * runs, each spot with a wiggle config drifts around its starting place: every wiggle moves from
 * where the last one stopped to a new random target.
 */
class RadialGradControl(context: Context, config: RadialGradConfig) :
    VibeEffectBase<RadialGradConfig, RadialGradRenderEffect>(context, config), IEffectColorProvider {

    /**
     * Stops a repeated start() from launching a second set of chains. Once destroy() clears it,
     * finished rounds no longer start new ones.
     */
    private var wiggling = false

    override val colorRenderEffect: VibeRenderEffect?
        get() = renderEffect

    /**
     * Valid only after the effect is built; before that, the !! throws.
     */
    override val drawingBufferSize: Size
        get() = renderEffect!!.bufferSize

    override fun build(appContext: Context, config: RadialGradConfig): Pair<RadialGradRenderEffect, *> {
        return Pair(RadialGradRenderEffect(config), null)
    }

    override fun start() {
        super.start()
        if (!wiggling) {
            wiggling = true
            // Each chain starts from both the configured and the current values equal to the
            // spot's configured position, scale and colour.
            renderEffect?.spotConfigs?.forEachIndexed { index, spot ->
                spot.wiggleAnimationConfig?.let { startWiggle(index, spot, it, spot.position, spot.scale, spot.color) }
            }
        }
    }

    override fun destroy() {
        wiggling = false
        super.destroy()
    }

    private fun startWiggle(
        index: Int,
        spot: RadialGradConfig.SpotConfig,
        wiggle: RadialGradConfig.SpotConfig.WiggleAnimationConfig,
        currentPosition: PointF,
        currentScale: Float,
        currentColor: Int
    ) {
        val effect = renderEffect ?: return
        // Updated by the position and scale callbacks so the next round starts where this one
        // stopped. The colour is read back from the effect instead, because setSpotColor records
        // it there.
        var position = currentPosition
        var scale = currentScale
        // Declared before the build call so the fourth callback, which captures this variable,
        // sees the finished list once build has returned.
        var built: List<ValueAnimator> = emptyList()
        built = wiggle.build(
            spot.position, spot.scale, spot.color,
            currentPosition, currentScale, currentColor,
            { value -> position = value as PointF; effect.setSpotPosition(index, position) },
            { value -> scale = value as Float; effect.setSpotScale(index, scale) },
            { value -> effect.setSpotColor(index, value as Int) },
            {
                // The fourth callback drops this round's animators from the tracked list and
                // cancels every one but the first. Then, unless destroy() has run, it starts the
                // next round.
                animators?.removeAll(built)
                built.drop(1).forEach { it.cancel() }
                if (wiggling) {
                    startWiggle(index, spot, wiggle, position, scale, effect.getSpotColor(index))
                }
            }
        )
        // Added to the tracked list before starting, so they are there while they run.
        animators?.addAll(built)
        built.forEach { it.start() }
    }
}
