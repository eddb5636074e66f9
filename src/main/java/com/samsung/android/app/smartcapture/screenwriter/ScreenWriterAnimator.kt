/*
 * Plays a shrink-and-fade exit on a view and reports its start and end through two callbacks.
 * finish builds one AnimatorSet that runs alpha, scaleX and scaleY together under a shared
 * duration and curve, then starts it at once.
 */
package com.samsung.android.app.smartcapture.screenwriter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.PathInterpolator

object ScreenWriterAnimator {

    private val FINISH_ANIMATION_DURATION = 300L
    private val FINISH_ANIMATION_SCALE = 0.55f
    private val FINISH_ANIMATION_START_ALPHA = 1.0f
    private val FINISH_ANIMATION_END_ALPHA = 0.0f

    private val FINISH_ANIMATION_INTERPOLATOR = PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f)

    @JvmStatic
    fun finish(view: View, animationStart: () -> Unit, animationEnd: () -> Unit) {
        val animatorSet = AnimatorSet()
        val finishAlpha = ObjectAnimator.ofFloat(
            view,
            View.ALPHA,
            FINISH_ANIMATION_START_ALPHA,
            FINISH_ANIMATION_END_ALPHA
        )
        // With a single value, each scale animator starts from the view's current scale, so the
        // view shrinks to 55% from wherever its scale is now.
        val finishScaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, FINISH_ANIMATION_SCALE)
        val finishScaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, FINISH_ANIMATION_SCALE)
        animatorSet.duration = FINISH_ANIMATION_DURATION
        animatorSet.interpolator = FINISH_ANIMATION_INTERPOLATOR
        animatorSet.playTogether(finishAlpha, finishScaleX, finishScaleY)
        // animationEnd runs only after all three child animators finish, so callers can remove or
        // hide the view there without cutting the fade short.
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                animationStart()
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                animationEnd()
            }
        })
        animatorSet.start()
    }
}
