/*
 * Animates one float from its current value toward a target, writing each frame into value and
 * passing it to the optional callback. Each animateTo cancels the running animation and starts a
 * new one from whatever value holds at that moment, so a new target mid-animation continues from
 * the current frame. When an animation ends, the animator field is cleared and
 * postOnFinishAnimation runs for subclasses.
 */
package com.samsung.android.app.smartcapture.aiassist.vi

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator

open class SingleStateValueAnimator(
    initValue: Float = 0f,
    private val animDuration: Long = OverlayConfigs.fadeDuration,
    private val animInterpolator: Interpolator = DecelerateInterpolator(),
    private val callback: ((Float) -> Unit)? = null
) {

    var animator: ValueAnimator? = null

    var value: Float = initValue

    open val animateDuration: Long
        get() = animDuration

    private fun createAnimator(value: Float): ValueAnimator {
        // The start is this.value, not the previous target, so a retargeted animation begins
        // exactly where the last frame stopped.
        return ValueAnimator.ofFloat(this.value, value).apply {
            duration = animateDuration
            interpolator = animInterpolator

            addUpdateListener {
                val animatedValue = it.animatedValue as Float
                this@SingleStateValueAnimator.value = animatedValue
                callback?.invoke(animatedValue)
            }

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) = Unit

                override fun onAnimationEnd(animation: Animator) {
                    // Clearing the field lets cancel and animateTo treat a finished animation as
                    // absent.
                    animator = null
                    postOnFinishAnimation()
                }

                override fun onAnimationCancel(animation: Animator) = Unit

                override fun onAnimationStart(animation: Animator) = Unit
            })
        }
    }

    open fun animateTo(value: Float) {
        // Cancelling a started ValueAnimator also reports an end, so postOnFinishAnimation runs
        // before the replacement starts.
        animator?.cancel()
        animator = createAnimator(value).apply { start() }
    }

    fun cancel() {
        animator?.cancel()
        animator = null
    }

    open fun postOnFinishAnimation() {
        // callback when finish animation
    }
}
