package com.samsung.android.sesl.visualeffect.lighteffects.transitionlight

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PointF
import android.view.View
import android.view.animation.PathInterpolator
import kotlin.math.cos
import kotlin.math.sin

/**
 * Reveals [source] with a spreading light: [start] puts the effect on the view and grows the
 * light from the edge the config's angle points away from until the view shows whole, then takes
 * the effect off again.
 */
class TransitionLightEffect(
    context: Context,
    private val source: View,
    private val config: TransitionLightConfig = TransitionLightConfig.VI_CONFIG_DEFAULT
) {
    private val control = TransitionLightControl(context, config)

    private var animator: ValueAnimator? = null

    fun start() {
        animator?.cancel()
        val radians = Math.toRadians(config.angle.toDouble())
        // The light starts half a view away from the centre, against the angle.
        control.transPosition = PointF(
            0.5f - 0.5f * cos(radians).toFloat(),
            0.5f - 0.5f * sin(radians).toFloat()
        )
        control.transAlpha = config.transAlpha
        control.revealMode = config.revealMode
        control.progress = 0f
        control.transScale = 0f
        control.add(source)
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = config.durationInMillis
            interpolator = REVEAL_INTERPOLATOR
            addUpdateListener {
                val value = it.animatedValue as Float
                control.progress = value
                control.transScale = value * TransitionLightRenderEffect.Companion.Default.maxTransScale
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    control.stop()
                }
            })
            start()
        }
    }

    /**
     * Ends the reveal at once; the view then draws plainly.
     */
    fun stop() {
        animator?.cancel()
        animator = null
        control.stop()
    }

    companion object {
        private val REVEAL_INTERPOLATOR = PathInterpolator(0.33f, 0f, 0.2f, 1f)
    }
}
