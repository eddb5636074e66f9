/*
 * Reads the duration from the mutable targetAnimateDuration each time an animator is built, skips
 * animating when already at the target, and forwards the finish hook to finishCallback.
 */
package com.samsung.android.app.smartcapture.aiassist.vi

import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator

/**
 * Animator whose duration can be changed through [targetAnimateDuration]
 * and which runs [finishCallback] when an animation ends.
 */
class SingleStateValueAnimatorWithDuration(
    initValue: Float = 0f,
    animDuration: Long = OverlayConfigs.fadeDuration,
    animInterpolator: Interpolator = DecelerateInterpolator(),
    callback: ((Float) -> Unit)? = null
): SingleStateValueAnimator(initValue, animDuration, animInterpolator, callback) {
    /**
     * A change applies only to animations started afterward, because createAnimator reads the
     * duration once.
     */
    var targetAnimateDuration = animDuration

    override val animateDuration: Long
        get() = targetAnimateDuration

    override fun animateTo(value: Float) {
        // For example, value 1f and animateTo(1f) stops any running animation and starts nothing,
        // leaving value where it is.
        if (this.value == value) {
            animator?.cancel()
            return
        }
        super.animateTo(value)
    }

    var finishCallback: Runnable = Runnable {} // no-op

    override fun postOnFinishAnimation() {
        finishCallback.run()
    }
}
