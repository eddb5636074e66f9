package com.samsung.android.sesl.visualeffect.surfaceeffects.ripple

/**
 * Plays ripples on one [MultiRippleView]: each is drawn while it runs and dropped when it ends.
 */
class MultiRippleController(private val multiRippleView: MultiRippleView) {

    /**
     * [onAnimationEnd] runs once the ripple has ended or been cancelled.
     */
    fun play(rippleAnimation: RippleAnimation, onAnimationEnd: (() -> Unit)? = null) {
        multiRippleView.ripples.add(rippleAnimation)
        multiRippleView.onAnimationCountChanged()
        rippleAnimation.play(
            { multiRippleView.invalidate() },
            {
                multiRippleView.ripples.remove(rippleAnimation)
                multiRippleView.onAnimationCountChanged()
                onAnimationEnd?.invoke()
            }
        )
    }

    /**
     * Cancels every playing ripple; each one's end callback still runs.
     */
    fun cancelAll() {
        ArrayList(multiRippleView.ripples).forEach { it.cancel() }
    }
}
