/*
 * Plays a pen-color hint on the toolbar: a Lottie animation replaces the pen icon while the pen
 * button's background flips to the other pen color and then back. startAnimation must run first,
 * because it assigns the Lottie view and sets isRunningAnimation before changeBackgroundPenColor
 * builds a phase. Each phase's end listener either chains the revert phase or calls endAnimation.
 * cancelAnimation stops whichever phase is current.
 */
package com.samsung.android.aidrawing.view.anim

import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.animation.AnimatorSet
import android.content.Context
import android.view.View
import android.view.animation.PathInterpolator
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.samsung.android.aidrawing.R
import com.samsung.android.aidrawing.common.logging.Logger
import com.samsung.android.aidrawing.common.utils.DeviceUtils
import com.samsung.android.aidrawing.databinding.RootLayoutBinding

class PenColorHelpAnimator : AiDrawingAnimator() {
    private val log = Logger.getLogger("PenColorHelpAnimator")

    /**
     * Holds only the phase that is playing now; each call to changeBackgroundPenColor replaces it,
     * so cancelAnimation always targets the latest phase.
     */
    private lateinit var penColorHelpAnimatorSet: AnimatorSet
    private lateinit var penColorHelpAnimation: LottieAnimationView

    private val pathInterpolator =
        PathInterpolator(0.22f, 0.25f, 0f, 1f)

    /**
     * True from startAnimation until endAnimation or a cancel; it gates both the revert phase and
     * cancelAnimation.
     */
    internal var isRunningAnimation = false

    /**
     * Runs one phase: after the start delay, penBtn fades from 0 to 1 over 400 ms showing
     * penColor's background. With needRevert true the delay is 500 ms and a reverting phase
     * follows with a 750 ms delay. For a black pen, the button shows white from 500 to 900 ms and
     * black again from 1650 to 2050 ms, and then endAnimation runs.
     */
    internal fun changeBackgroundPenColor(
        penColor: Int,
        penBtn: View,
        penIcon: ImageView,
        needRevert: Boolean,
    ) {
        log.info("changeBackgroundPenColor penColor=$penColor, needRevert=$needRevert")

        // Stays -1 until the fade starts; the end listener passes it as the color for the revert
        // phase.
        var nextPenColor = -1

        val changeBackgroundPenColorAnim =
            getAlphaAnimator(penBtn, 0f, 1f, 0, pathInterpolator, CHANGE_PEN_COLOR_ANIM_DURATION)
        changeBackgroundPenColorAnim.addListener(object : AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                penBtn.alpha = 0f
                nextPenColor = if (penColor == PEN_BLACK_COLOR) {
                    penBtn.setBackgroundResource(R.drawable.ai_drawing_toolbar_black_pen_button_bg)
                    PEN_WHITE_COLOR
                } else {
                    penBtn.setBackgroundResource(R.drawable.ai_drawing_toolbar_white_pen_button_bg)
                    PEN_BLACK_COLOR
                }
            }

            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        penColorHelpAnimatorSet = AnimatorSet()
        penColorHelpAnimatorSet.playTogether(changeBackgroundPenColorAnim)
        penColorHelpAnimatorSet.addListener(object : AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {}
            // A cancelled set reports onAnimationCancel before onAnimationEnd, so clearing the
            // flag here makes the end listener skip the revert and go to endAnimation.
            override fun onAnimationCancel(animation: Animator) {
                isRunningAnimation = false
            }

            override fun onAnimationRepeat(animation: Animator) {}
        })
        penColorHelpAnimatorSet.addListener(object : AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // Restores full opacity whether the phase finished or was cancelled mid-fade.
                penBtn.alpha = 1f
                if (isRunningAnimation && needRevert) {
                    changeBackgroundPenColor(
                        nextPenColor,
                        penBtn,
                        penIcon,
                        false
                    )
                } else {
                    endAnimation(penIcon)
                }
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        penColorHelpAnimatorSet.startDelay = if (needRevert) {
            CHANGE_PEN_COLOR_ANIM_START_DELAY
        } else {
            CHANGE_BACK_PEN_COLOR_ANIM_START_DELAY
        }

        penColorHelpAnimatorSet.start()
    }

    /**
     * Hides and stops the Lottie hint, shows the pen icon again and clears the flag. It needs
     * penColorHelpAnimation to have been assigned by startAnimation.
     */
    internal fun endAnimation(penIcon: ImageView) {
        penColorHelpAnimation.visibility = View.INVISIBLE
        penColorHelpAnimation.cancelAnimation()
        penColorHelpAnimation.clearAnimation()
        penIcon.visibility = View.VISIBLE

        isRunningAnimation = false
    }

    fun cancelAnimation() {
        log.info("cancelAnimation")
        // The set is lateinit, and this check skips the cancel when no hint is playing.
        if (isRunningAnimation) {
            penColorHelpAnimatorSet.cancel()
        }
    }

    fun startAnimation(
        context: Context,
        binding: RootLayoutBinding
    ) {
        val penBtnLayout = binding.toolBar.penBtnLayout
        val penBtn = binding.toolBar.penBtn
        val penIcon = binding.toolBar.penIcon
        penColorHelpAnimation = binding.toolBar.penColorHelpAnimation

        isRunningAnimation = true

        penIcon.visibility = View.INVISIBLE
        penColorHelpAnimation.visibility = View.VISIBLE

        if (DeviceUtils.isNightMode(context)) {
            penColorHelpAnimation.setAnimation(R.raw.ic_pen_color_help_dark)
        } else {
            penColorHelpAnimation.setAnimation(R.raw.ic_pen_color_help_light)
        }

        penColorHelpAnimation.playAnimation()

        penBtnLayout.visibility = View.VISIBLE
        // The background first matches the current pen color, and then the first phase shows the
        // other color.
        if (binding.bodyLayout.spenDrawingView.isPenBlackColor()) {
            penBtn.setBackgroundResource(R.drawable.ai_drawing_toolbar_black_pen_button_bg)
            changeBackgroundPenColor(
                PEN_WHITE_COLOR,
                penBtn,
                penIcon,
                true
            )
        } else {
            penBtn.setBackgroundResource(R.drawable.ai_drawing_toolbar_white_pen_button_bg)
            changeBackgroundPenColor(
                PEN_BLACK_COLOR,
                penBtn,
                penIcon,
                true
            )
        }
    }

    companion object {
        const val CHANGE_PEN_COLOR_ANIM_DURATION: Long = 400
        const val CHANGE_PEN_COLOR_ANIM_START_DELAY: Long = 500

        const val CHANGE_BACK_PEN_COLOR_ANIM_START_DELAY: Long = 750

        const val PEN_BLACK_COLOR = 1
        const val PEN_WHITE_COLOR = 2
    }
}
