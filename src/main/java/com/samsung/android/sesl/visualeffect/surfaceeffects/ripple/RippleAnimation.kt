package com.samsung.android.sesl.visualeffect.surfaceeffects.ripple

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import com.samsung.android.sesl.visualeffect.utils.EffectFrameRateHelper

/**
 * Plays one ripple described by [config] on its own [RippleShader].
 */
class RippleAnimation(val config: RippleAnimationConfig) {

    val shader = RippleShader()

    private val animator = ValueAnimator.ofFloat(0f, 1f)

    val isPlaying: Boolean
        get() = animator.isRunning

    init {
        shader.baseRingFadeParams = config.baseRingFadeParams
        shader.sparkleRingFadeParams = config.sparkleRingFadeParams
        shader.centerFillFadeParams = config.centerFillFadeParams
        shader.setPixelDensity(config.pixelDensity)
        shader.setSparkleFill(config.sparkleFill)
        updateConfigs()
        applyProgress(0f, 0L)
    }

    /**
     * Pushes the colours and sparkle strength of [config] into the shader.
     */
    fun updateConfigs() {
        shader.setColor(config.color, config.opacity)
        shader.setSparkleColor(config.sparkleColor)
        shader.setSparkleStrength(config.sparkleStrength)
    }

    /**
     * Starts the ripple; [onUpdate] runs on each applied frame and [onEnd] once when it ends or is
     * cancelled.
     */
    fun play(onUpdate: () -> Unit, onEnd: () -> Unit) {
        animator.duration = config.duration
        animator.interpolator = null
        if (config.baseAnimation) {
            animator.repeatCount = ValueAnimator.INFINITE
        }
        val update = { animation: ValueAnimator ->
            applyProgress(animation.animatedFraction, animation.currentPlayTime)
            onUpdate()
        }
        // Without view-level frame-rate control the updates are thinned to the asked rate.
        if (config.frameRate != null && !EffectFrameRateHelper.isViewFrameRateUpdateAvailable()) {
            animator.addUpdateListener(EffectFrameRateHelper.FrameRateAnimatorUpdateListener(config.frameRate, update))
        } else {
            animator.addUpdateListener(update)
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                onEnd()
            }
        })
        animator.start()
    }

    fun cancel() {
        animator.cancel()
    }

    /**
     * The fades follow the plain fraction; size and centre follow it through the interpolator.
     */
    private fun applyProgress(fraction: Float, playTime: Long) {
        val eased = config.interpolator.getInterpolation(fraction)
        val growth = if (config.skipInitialPulse) 1f else eased
        shader.setSize(config.maxWidth * config.sizeScale * growth, config.maxHeight * config.sizeScale * growth)
        shader.setCenter(
            config.centerX + config.startOffsetX * (1f - eased),
            config.centerY + config.startOffsetY * (1f - eased)
        )
        shader.setTime(playTime * 0.001f)
        shader.setProgress(fraction)
    }
}
