/*
 * Animates toolbar elements by driving view properties with Android animators. fadeInOut runs one
 * alpha ValueAnimator over a group of views and reports its start and end through callbacks.
 * showCapsule hides a capsule and its title, then fades the capsule in. When that fade starts, it
 * launches a combined slide-and-widen transition, and the title fades in afterwards on its own
 * delay. All timings come from the constants here, so changing one shifts how the phases overlap.
 */
package com.samsung.android.app.smartcapture.screenshot.toolbar

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.animation.BaseInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import android.widget.TextView
import com.samsung.android.app.smartcapture.screenshot.R

object ToolbarAnimator {

    private const val FADE_IN = 1.0f
    private const val TRANSITION_DURATION: Long = 400
    private const val FADE_IN_ANIMATION_DELAY: Long = 350L
    private const val FADE_IN_ANIMATION_DURATION: Long = 200L
    private const val PIXEL_CORRECTION = 1

    /**
     * Cubic Bézier easing shared by the capsule's slide and widen animators; it is internal so
     * other code in the module can reuse the same curve.
     */
    internal val TRANSITION_INTERPOLATOR = PathInterpolator(0.22f, 0.25f, 0f, 1.0f)

    /**
     * Every view in the array gets the same animated alpha on each frame, so they stay in step. An
     * empty array still runs the timer and fires both callbacks. animationEnd also runs if the
     * animator is cancelled, because Android reports cancellation through onAnimationEnd.
     */
    @JvmStatic
    fun fadeInOut(
        view: Array<View>,
        time: Long,
        delay: Long,
        start: Float,
        end: Float,
        animationInterpolator: BaseInterpolator,
        animationStart: () -> Unit,
        animationEnd: () -> Unit
    ) {
        val alphaAnimator = ValueAnimator.ofFloat(start, end)
        with(alphaAnimator) {
            duration = time
            this@with.startDelay = delay
            interpolator = animationInterpolator
            addUpdateListener { value ->
                view.forEach {
                    it.alpha = value.animatedValue as Float
                }
            }

            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    animationStart.invoke()
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    animationEnd.invoke()
                }
            })
            this@with.start()
        }
    }

    /**
     * Sets the title's width to its measured text so it can fade in without reflowing, and works
     * out how wide the capsule must grow to fit it. If the capsule has no layout params, nothing
     * is animated and both views stay at alpha 0.
     */
    @JvmStatic
    fun showCapsule(
        context: Context,
        capsuleView: View,
        titleView: TextView,
        toolbarContainer: View,
        containerWidth: Int
    ) {
        capsuleView.alpha = 0f
        titleView.alpha = 0f
        titleView.width =
            titleView.paint.measureText(titleView.text.toString()).toInt()

        capsuleView.layoutParams?.let { layoutParams ->
            val originalWidth = layoutParams.width
            val marginStart = context.resources.getDimensionPixelSize(
                R.dimen.capsule_extract_text_action_margin_between_image_text
            )
            val marginEnd = context.resources.getDimensionPixelSize(
                R.dimen.capsule_extract_text_action_margin_end
            )
            // The grown width is the starting width plus both margins, 1 px and the text width,
            // capped at the container width less two end margins. Example: 100 + 8 + 16 + 1 + 120
            // = 245, but a 200 px container caps it at 200 - 32 = 168.
            val targetWidth =
                originalWidth + marginStart + marginEnd + PIXEL_CORRECTION + titleView.paint.measureText(
                    titleView.text.toString()
                ) //add 1px correction
            val maxWidth: Float = containerWidth - marginEnd * 2f
            val finalTargetWidth = if (targetWidth < maxWidth) targetWidth else maxWidth

            capsuleView.animate()
                .alpha(1f)
                .setInterpolator(LinearInterpolator())
                .setDuration(FADE_IN_ANIMATION_DURATION)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        // The slide starts offset by the container's own y and settles back at the
                        // capsule's current y; for container y 40 and capsule y 10 it runs from 50
                        // to 10.
                        val y = capsuleView.y

                        val yAnimator = ValueAnimator.ofFloat(toolbarContainer.y + y, capsuleView.y)
                        yAnimator.duration = TRANSITION_DURATION
                        yAnimator.addUpdateListener { animator ->
                            capsuleView.y = animator.animatedValue as Float
                            capsuleView.invalidate()
                        }
                        val widthAnimator =
                            ValueAnimator.ofInt(
                                originalWidth,
                                finalTargetWidth.toInt()
                            )
                        widthAnimator.duration = TRANSITION_DURATION
                        // The width is truncated to an int and written into the layout params on
                        // each frame; requestLayout is needed because changing the params alone
                        // does not remeasure the view.
                        widthAnimator.addUpdateListener { widthAnimation ->
                            capsuleView.layoutParams.width = widthAnimation.animatedValue as Int
                            capsuleView.requestLayout()
                        }
                        // The set's interpolator is applied to both child animators, so position
                        // and width ease together over the same 400 ms.
                        val animatorSet = AnimatorSet().apply {
                            interpolator = TRANSITION_INTERPOLATOR
                            playTogether(yAnimator, widthAnimator)
                        }
                        animatorSet.start()
                        // The title starts 350 ms after the capsule fade begins and finishes at
                        // 550 ms, after the 400 ms transition has ended, so the text appears once
                        // the capsule has mostly widened.
                        titleView.animate()
                            .alpha(1f)
                            .setInterpolator(LinearInterpolator())
                            .setDuration(FADE_IN_ANIMATION_DURATION)
                            .setStartDelay(FADE_IN_ANIMATION_DELAY)
                            .start()
                    }
                })
                .start()
        }
    }
}
