/*
 * Scales and fades seekbarWrapper in from nothing or out to nothing, keeping the last started set
 * in runningAnimatorSet. The appear animation cancels that set first. A cancelled disappear set
 * still reports onAnimationEnd, so its wrapper is set GONE and its onEnd callback runs before the
 * new appear set makes the wrapper visible again.
 */
package com.samsung.android.aidrawing.view.anim

import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.animation.AnimatorSet
import android.view.View
import android.view.animation.PathInterpolator

class SeekBarAnimator(private val seekbarWrapper: View) : AiDrawingAnimator() {
    private val APPEAR_DURATION = 250L
    private val DISAPPEAR_SCALE_DURATION = 350L
    private val DISAPPEAR_ALPHA_DURATION = 100L

    private val appearInterpolator = PathInterpolator(0.22f, 0.25f, 0f, 1f)
    private val disappearInterpolator = PathInterpolator(0.17f, 0.17f, 0.40f, 0.10f)

    /**
     * Only startSeekBarAppearAnimation cancels this set; the disappear path overwrites it without
     * cancelling.
     */
    private var runningAnimatorSet: AnimatorSet? = null

    fun startSeekBarAppearAnimation() {
        runningAnimatorSet?.cancel()
        // Both axes scale from 0 to 1 together with alpha over 250 ms, so the bar grows as it
        // fades in.
        val seekBarScaleXAnimator = getScaleAnimator(seekbarWrapper, View.SCALE_X, 0f, 1f, 0, appearInterpolator, APPEAR_DURATION)
        val seekBarScaleYAnimator = getScaleAnimator(seekbarWrapper, View.SCALE_Y, 0f, 1f, 0, appearInterpolator, APPEAR_DURATION)
        val seekBarAlphaAnimator = getAlphaAnimator(seekbarWrapper, 0f, 1f, 0, appearInterpolator, APPEAR_DURATION)

        val seekBarAnimatorSet = AnimatorSet()
        seekBarAnimatorSet.playTogether(seekBarScaleXAnimator, seekBarScaleYAnimator, seekBarAlphaAnimator)
        seekBarAnimatorSet.addListener(object : AnimatorListener {
            // Makes the wrapper visible at zero alpha as the set starts, so it does not flash at
            // full opacity before the fade.
            override fun onAnimationStart(animation: Animator) {
                seekbarWrapper.alpha = 0f
                seekbarWrapper.visibility = View.VISIBLE
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        seekBarAnimatorSet.addListener(object : AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                // This also runs after a cancel, leaving the wrapper fully opaque even if the
                // scale stopped partway.
                seekbarWrapper.alpha = 1f
            }
        })
        runningAnimatorSet = seekBarAnimatorSet
        seekBarAnimatorSet.start()
    }

    fun startSeekBarDisappearAnimation(onEnd: () -> Unit) {
        // Scale runs for 350 ms but alpha runs for only 100 ms, so the wrapper is invisible after
        // the first 100 ms. The set keeps running until 350 ms, when the wrapper is removed from
        // layout and onEnd is called.
        val seekBarScaleXAnimator = getScaleAnimator(seekbarWrapper, View.SCALE_X, 1f, 0f, 0, disappearInterpolator, DISAPPEAR_SCALE_DURATION)
        val seekBarScaleYAnimator = getScaleAnimator(seekbarWrapper, View.SCALE_Y, 1f, 0f, 0, disappearInterpolator, DISAPPEAR_SCALE_DURATION)
        val seekBarAlphaAnimator = getAlphaAnimator(seekbarWrapper, 1f, 0f, 0, disappearInterpolator, DISAPPEAR_ALPHA_DURATION)

        val seekBarAnimatorSet = AnimatorSet()
        seekBarAnimatorSet.playTogether(seekBarScaleXAnimator, seekBarScaleYAnimator, seekBarAlphaAnimator)
        seekBarAnimatorSet.addListener(object : AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                seekbarWrapper.visibility = View.GONE
                onEnd()
            }
        })
        runningAnimatorSet = seekBarAnimatorSet
        seekBarAnimatorSet.start()
    }
}
