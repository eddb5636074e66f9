/*
 * Animates how capsule views appear on screen. startFadeInAnimation is a plain alpha fade.
 * startShowingAnimation first fades the capsule in. When that fade starts, it grows the capsule's
 * layout width from its current value to fit the title text and margins, and fades the title in
 * after a further delay. Width changes are applied on each frame by writing the layout params and
 * requesting layout.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import android.widget.TextView
import com.samsung.android.app.sdk.deepsky.textextraction.ResourceIds

object CapsuleAnimator {
    private const val FADE_IN = 1.0f

    private const val FADE_IN_ANIMATION_DURATION = 200L     // ms
    private const val FADE_IN_ANIMATION_DELAY = 350L        // ms
    private const val VIEW_WIDTH_ANIMATION_DURATION = 400L  // ms
    private const val PIXEL_CORRECTION = 1                  // Extra pixel added to the computed capsule width

    /**
     * An ease-out cubic Bezier curve, applied to the width animation through its AnimatorSet.
     */
    private val VIEW_WIDTH_ANIMATION_INTERPOLATOR = PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f)

    fun startFadeInAnimation(view: View, delay: Long) {
        // Alpha is reset to 0 at once, so the view stays hidden during the start delay instead of
        // showing at its old alpha.
        view.alpha = 0.0f
        view.animate()
            .alpha(FADE_IN)
            .setInterpolator(LinearInterpolator())
            .setDuration(FADE_IN_ANIMATION_DURATION)
            .setStartDelay(delay)
            .start()
    }

    fun startShowingAnimation(context: Context, capsuleView: View, titleView: TextView, delay: Long = 0) {
        capsuleView.alpha = 0.0f
        titleView.alpha = 0.0f

        // Pins the title to exactly its measured text width, truncated to whole pixels.
        titleView.setWidth(titleView.paint.measureText(titleView.text.toString()).toInt())

        // With no layout params, nothing is animated and both views stay at alpha 0.
        capsuleView.layoutParams?.let {
            val startWidth = it.width
            val marginBetweenImageAndtext =
                context.resources.getDimensionPixelSize(ResourceIds.dimen.capsule_extract_text_action_margin_between_image_text)
            val marginEnd =
                context.resources.getDimensionPixelSize(ResourceIds.dimen.capsule_extract_text_action_margin_end)

            // Example: a start width of 100, text of 80.6 px and margins of 8 and 12 give 201.6,
            // which ofInt receives as 201.
            val endWidth = titleView.paint.measureText(titleView.text.toString()) + startWidth +
                marginBetweenImageAndtext + marginEnd + PIXEL_CORRECTION

            capsuleView.animate()
                .alpha(FADE_IN)
                .setInterpolator(LinearInterpolator())
                .setDuration(FADE_IN_ANIMATION_DURATION)
                .setStartDelay(delay)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        // The width only grows once the fade actually starts, so it also waits out
                        // the start delay.
                        val widthAnimator =
                            ValueAnimator.ofInt(startWidth, endWidth.toInt()).setDuration(VIEW_WIDTH_ANIMATION_DURATION).apply {
                                addUpdateListener { valueAnimator -> updateCapsuleWidth(capsuleView, valueAnimator) }
                            }
                        AnimatorSet().apply {
                            interpolator = VIEW_WIDTH_ANIMATION_INTERPOLATOR
                            play(widthAnimator)
                            start()
                        }

                        titleView.animate()
                            .alpha(FADE_IN)
                            .setInterpolator(LinearInterpolator())
                            .setDuration(FADE_IN_ANIMATION_DURATION)
                            .setStartDelay(FADE_IN_ANIMATION_DELAY)
                            .start()
                    }
                }).start()
        }
    }

    /**
     * Runs on each frame and changes the capsule's own layout params object in place, so
     * requestLayout is needed for the new width to take effect.
     */
    private fun updateCapsuleWidth(capsuleView: View, animation: ValueAnimator) {
        val newWidth = animation.animatedValue as Int
        val initParams = capsuleView.layoutParams
        initParams.width = newWidth
        capsuleView.requestLayout()
    }
}
