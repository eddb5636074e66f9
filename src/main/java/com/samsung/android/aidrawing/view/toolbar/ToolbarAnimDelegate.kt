/*
 * Fades the drawing task bar out and hides it, and restores it at full opacity on request.
 * startToolbarHideAnimation keeps its AnimatorSet in a field so stopToolbarHideAnimation can
 * cancel it. The set's end listener writes GONE, so the restore must come after the cancel.
 */
package com.samsung.android.aidrawing.view.toolbar

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.view.animation.LinearInterpolator

import com.samsung.android.aidrawing.databinding.AiDrawingToolbarLayoutBinding
import com.samsung.android.aidrawing.view.anim.AiDrawingAnimator

class ToolbarAnimDelegate(
    private val context: Context,
    private val binding: AiDrawingToolbarLayoutBinding
) : AiDrawingAnimator() {

    private val alphaInterpolator: LinearInterpolator = LinearInterpolator()
    /**
     * Null until the first hide animation starts; each start overwrites it with the newest set.
     */
    private var toolbarAnimatorSet: AnimatorSet? = null

    fun startToolbarHideAnimation() {
        // Arguments are the target, start alpha 1, end alpha 0, 0, the linear interpolator and
        // 200; ending at alpha 0 leaves the bar invisible even before GONE is applied.
        val toolbarAlphaAnimator: ObjectAnimator = getAlphaAnimator(
            binding.drawingTaskBar,
            1f,
            0f,
            0,
            alphaInterpolator,
            200
        )

        val toolbarAnimatorSet = AnimatorSet().also { this.toolbarAnimatorSet = it }
        toolbarAnimatorSet.playTogether(toolbarAlphaAnimator)
        toolbarAnimatorSet.addListener(
            object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                // Runs after a cancel too; stopToolbarHideAnimation shows the bar again after
                // cancelling.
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
     * Cancels a running fade first (its end listener sets GONE), so a result that comes back
     * within the fade leaves the bar shown.
     */
    fun stopToolbarHideAnimation() {
        toolbarAnimatorSet?.cancel()
        binding.drawingTaskBar.visibility = View.VISIBLE
        binding.drawingTaskBar.alpha = 1f
    }
}
