package com.samsung.android.aidrawing.view.toolbar

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.view.animation.LinearInterpolator

import com.samsung.android.aidrawing.databinding.AiDrawingToolbarLayoutBinding
import com.samsung.android.aidrawing.view.anim.AiDrawingAnimator

/**
 * Fades the toolbar task bar out while loading and restores it afterwards.
 */
class ToolbarAnimDelegate(
    private val context: Context,
    private val binding: AiDrawingToolbarLayoutBinding
) : AiDrawingAnimator() {

    private val alphaInterpolator: LinearInterpolator = LinearInterpolator()

    fun startToolbarHideAnimation() {
        val toolbarAlphaAnimator: ObjectAnimator = getAlphaAnimator(
            binding.drawingTaskBar,
            1f,
            0f,
            0,
            alphaInterpolator,
            200
        )

        val toolbarAnimatorSet = AnimatorSet()
        toolbarAnimatorSet.playTogether(toolbarAlphaAnimator)
        toolbarAnimatorSet.addListener(
            object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                // GONE is set only on a normal end, so a cancelled fade leaves the bar in place at
                // partial alpha.
                override fun onAnimationEnd(animation: Animator) {
                    binding.drawingTaskBar.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            }
        )
        toolbarAnimatorSet.start()
    }

    /**
     * Does not cancel a running fade; if that fade later ends, its listener still sets the bar to
     * GONE.
     */
    fun stopToolbarHideAnimation() {
        binding.drawingTaskBar.visibility = View.VISIBLE
        // Alpha is reset because a finished fade leaves it at 0.
        binding.drawingTaskBar.alpha = 1f
    }
}
