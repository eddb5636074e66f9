/*
 * Animates the style spinner to a new width while fading its text in, with both animations lasting
 * 400 ms in one AnimatorSet.
 */
package com.samsung.android.aidrawing.view.anim

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import android.widget.LinearLayout
import android.widget.TextView

class StyleSpinnerAnimator : AiDrawingAnimator() {
    private val MOVE_DURATION = 400L
    private val ALPHA_DURATION = 400L

    private val moveInterpolator = PathInterpolator(0.22f, 0.25f, 0f, 1f)

    /**
     * Each frame writes the interpolated width into the view's layout params and assigns them
     * back, which makes the view lay out again at that width.
     */
    private fun getSpinnerWidthChangeAnimator(targetView: View, oldWidth: Int, newWidth: Int): Animator {
        // Update view of spinner width
        val moveAnimatorTargetViewSpinnerWidth = ValueAnimator.ofInt(oldWidth, newWidth)
        moveAnimatorTargetViewSpinnerWidth.interpolator = moveInterpolator
        moveAnimatorTargetViewSpinnerWidth.duration = MOVE_DURATION
        moveAnimatorTargetViewSpinnerWidth.addUpdateListener { animation ->
            val width = animation.animatedValue as Int
            val layoutParams = targetView.layoutParams as ViewGroup.LayoutParams
            layoutParams.width = width

            targetView.layoutParams = layoutParams
        }

        return moveAnimatorTargetViewSpinnerWidth
    }

    fun startStyleSpinnerAnimation(spinnerTextView: TextView, spinnerLayout: LinearLayout, diff: Int) {
        val styleSpinnerAnimatorSet = AnimatorSet()
        // The target is the current width plus diff, so a 300 px layout with diff -40 narrows to
        // 260 px. diff may be negative or zero.
        val styleSpinnerMoveAnimator = getSpinnerWidthChangeAnimator(spinnerLayout, spinnerLayout.width, spinnerLayout.width + diff)
        // The text fades from 0 to 1 with the linear interpolator, while the width change uses
        // moveInterpolator.
        val styleSpinnerAlphaAnimator = getAlphaAnimator(spinnerTextView, 0f, 1f, 0, linearInterpolator, ALPHA_DURATION)
        styleSpinnerAnimatorSet.playTogether(styleSpinnerMoveAnimator, styleSpinnerAlphaAnimator)

        styleSpinnerAnimatorSet.start()
    }
}
