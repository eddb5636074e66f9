/*
 * Drives the guide's views with one AnimatorSet per phase. The start phase staggers the texts and
 * the button by delay alone, inside a single parallel set. The finish phase fades every view from
 * its current alpha and reports back once, through the set's end listener.
 */
package com.samsung.android.aidrawing.view.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.content.Context
import android.view.View
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView

/**
 * Plays the first-use guide: the guide animation runs while its text steps fade in one after the
 * other, then the start button appears with its own animation. The finish fades everything out.
 */
class FtuAnimator(
    private val context: Context,
    private val ftuLottie: LottieAnimationView,
    private val ftuLottieForBtn: LottieAnimationView,
    private val ftuTextList: List<TextView>,
    private val ftuStartButton: View,
) : AiDrawingAnimator() {

    fun playFtuStartAnimation() {
        // Alphas are zeroed first, so no view shows before its delayed fade begins.
        ftuTextList.forEach { it.alpha = 0f }
        ftuStartButton.alpha = 0f
        ftuLottie.visibility = View.VISIBLE
        ftuLottie.playAnimation()

        // Text i waits i × DURATION_500. With three texts the waits are 0, 1 and 2 steps, and the
        // button waits 3 steps, one after the last text.
        val steps = ftuTextList.mapIndexed { index, textView ->
            getAlphaAnimator(textView, 0f, 1f, (index * DURATION_500).toInt(), defaultPathInterpolator, DURATION_300)
        }
        val button = getAlphaAnimator(
            ftuStartButton, 0f, 1f, (ftuTextList.size * DURATION_500).toInt(), defaultPathInterpolator, DURATION_300
        ) {
            ftuLottieForBtn.visibility = View.VISIBLE
            ftuLottieForBtn.playAnimation()
        }
        AnimatorSet().apply {
            playTogether(steps + button)
            start()
        }
    }

    fun playFtuFinishAnimation(onEnd: () -> Unit) {
        // Both Lottie animations are stopped before every view, the Lottie views included, fades
        // out.
        ftuLottie.cancelAnimation()
        ftuLottieForBtn.cancelAnimation()
        val fades = (ftuTextList + listOf(ftuLottie, ftuLottieForBtn, ftuStartButton)).map {
            getAlphaAnimator(it, it.alpha, 0f, 0, defaultPathInterpolator, DURATION_200)
        }
        AnimatorSet().apply {
            playTogether(fades)
            addListener(object : AnimatorListenerAdapter() {
                // Every fade lasts DURATION_200 with no delay, so onEnd runs once, when they all
                // end together.
                override fun onAnimationEnd(animation: Animator) {
                    onEnd()
                }
            })
            start()
        }
    }
}
