/*
 * Animates a capsule view, and optionally a glow frame laid out with it, from hidden to shown.
 * Each entry method builds an AnimatorSet that runs a 200 ms linear alpha fade and a 400 ms width
 * tween together, writing each new width into the views' layout params. The set ends, and the
 * caller's callback runs, when the longer width tween finishes. startShowingAnimation then fades
 * the title in with a separate animator that sits outside the set, so that fade is still running
 * when the callback fires. showMoreButton is an independent property fade with an optional start
 * delay.
 */
package com.samsung.android.app.smartcapture.aiassist.util

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import com.samsung.android.app.smartcapture.aiassist.R
import com.samsung.android.app.smartcapture.baseutil.log.Logger

object CapsuleAnimator {
    val log = Logger.getLogger("CapsuleAnimator")
    private const val VIEW_WIDTH_ANIMATION_DURATION = 400L
    private const val FADE_IN_ANIMATION_DURATION = 200L
    private const val FADE_IN = 1f
    /**
     * Added to each target width; in startShowingAnimation it makes up for the fraction lost when
     * the float width is truncated to Int.
     */
    private const val PIXEL_CORRECTION = 1
    /**
     * Shared by both width tweens, so both entry paths grow with the same easing curve.
     */
    private val VIEW_WIDTH_ANIMATION_INTERPOLATOR =
        PathInterpolator(0.22f, 0.25f, 0.00f, 1.00f)

    /**
     * Fades the capsule in and widens it to the capsule size plus the glow effect margins
     */
    fun startDelayedTextButton(
        context: Context,
        capsuleView: View,
        outGlowView: FrameLayout? = null,
        onAnimationFinished: (() -> Unit)? = null,
        customEndMargin: Int = -1
    ) {
        // Hidden first so the capsule does not show at its old alpha before the first fade frame;
        // the glow frame is not reset and gets its alpha only from fade updates.
        capsuleView.alpha = 0f
        // The glow-margin dimension serves both as the starting width, held in height, and as the
        // default end margin.
        val height = context.resources.getDimensionPixelSize(
            R.dimen.ai_select_capsule_margin_for_glow_effect
        )

        // -1 means use the dimension; any other value, including 0, is used as given.
        val endMargin = if (customEndMargin == -1) {
            context.resources.getDimensionPixelSize(R.dimen.ai_select_capsule_margin_for_glow_effect)
        } else {
            customEndMargin
        }
        // Example with glow margin 10 px, capsule size 48 px and no custom margin: endMargin 10
        // and finalEndMargin 48 + 10 + 10 = 68, so the width runs from 10 to 69 px.
        val finalEndMargin =
            context.resources.getDimensionPixelSize(R.dimen.ai_select_capsule_height_width) +
                    endMargin + height

        val finalAnimatorSet = AnimatorSet()
        val fadeInAnimation = ValueAnimator.ofFloat(0f, FADE_IN)
        fadeInAnimation.interpolator = LinearInterpolator()
        fadeInAnimation.duration = FADE_IN_ANIMATION_DURATION
        fadeInAnimation.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            capsuleView.alpha = value
            outGlowView?.alpha = value
        }
        // play() is called with no before or after link, so the fade and the width tween start at
        // the same moment.
        finalAnimatorSet.play(fadeInAnimation)

        val delayedTextAnimatorSet = ValueAnimator.ofInt(height, finalEndMargin + PIXEL_CORRECTION)
        var previousViewWidth = 0
        delayedTextAnimatorSet.duration = VIEW_WIDTH_ANIMATION_DURATION
        delayedTextAnimatorSet.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            previousViewWidth = value
            val capsuleLayoutParams = capsuleView.layoutParams
            capsuleLayoutParams.width = value
            // Reassigning layoutParams requests a relayout at the new width; only changing the
            // field would not.
            capsuleView.layoutParams = capsuleLayoutParams
            if (outGlowView != null) {
                // The cast throws ClassCastException unless the glow view's params are
                // FrameLayout.LayoutParams, which means its parent must be a FrameLayout.
                val glowLayoutParams = outGlowView.layoutParams as FrameLayout.LayoutParams
                glowLayoutParams.width = value
                outGlowView.layoutParams = glowLayoutParams
            }
        }
        delayedTextAnimatorSet.interpolator = VIEW_WIDTH_ANIMATION_INTERPOLATOR
        delayedTextAnimatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) = Unit

            override fun onAnimationEnd(animation: Animator) {
                ValueAnimator.ofFloat(0f, FADE_IN).apply {
                    duration = FADE_IN_ANIMATION_DURATION
                    addUpdateListener {
                    }
                }.start()
            }

            override fun onAnimationCancel(animation: Animator) = Unit

            override fun onAnimationRepeat(animation: Animator) = Unit
        })
        finalAnimatorSet.play(delayedTextAnimatorSet)

        finalAnimatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) = Unit

            // Animator.cancel also delivers onAnimationEnd, so the callback runs after a cancel as
            // well.
            override fun onAnimationEnd(animation: Animator) {
                onAnimationFinished?.invoke()
            }

            override fun onAnimationCancel(animation: Animator) = Unit

            override fun onAnimationRepeat(animation: Animator) = Unit
        })
        finalAnimatorSet.start()
    }

    /**
     * Widens the capsule to fit the title, then fades the title in
     */
    fun startShowingAnimation(
        context: Context,
        capsuleView: View,
        titleView: TextView,
        outGlowView: FrameLayout? = null,
        onAnimationFinished: (() -> Unit)? = null,
        customEndMargin: Int = -1
    ) {
        log.debug("start show animation, title = ${titleView.text}")
        capsuleView.alpha = 0f
        titleView.alpha = 0f

        // Fixes the title at the truncated one-line width of its current text; the target width
        // below uses the same measure without truncation.
        titleView.width = titleView.paint.measureText(titleView.text.toString()).toInt()

        // The capsule's current layout width is the start value, so it must already hold a pixel
        // size, such as the one startDelayedTextButton leaves, and not a match or wrap constant.
        val showingTextStartPoint = capsuleView.layoutParams.width
        val margin = context.resources.getDimensionPixelSize(
            R.dimen.ai_select_capsule_margin_between_image_text
        )
        // Same -1 convention, but the default here is the capsule end-margin dimension.
        val endMargin = if (customEndMargin == -1) {
            context.resources.getDimensionPixelSize(R.dimen.ai_select_capsule_margin_end)
        } else {
            customEndMargin
        }
        // Example: start 69, margin 8, text width 100.6 and end margin 16 give 193.6. This becomes
        // 193 as an Int, and the tween runs from 69 to 194.
        val showingTextWidth =
            showingTextStartPoint + margin + titleView.paint.measureText(titleView.text.toString()) +
                    endMargin

        val finalAnimatorSet = AnimatorSet()
        // animator to change alpha of the capsule view from 0f to 1f
        val fadeInAnimator = ValueAnimator.ofFloat(0f, FADE_IN)
        fadeInAnimator.interpolator = LinearInterpolator()
        fadeInAnimator.duration = FADE_IN_ANIMATION_DURATION
        fadeInAnimator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            capsuleView.alpha = value
            outGlowView?.alpha = value
        }
        finalAnimatorSet.play(fadeInAnimator)

        val showingTextAnimatorSet = ValueAnimator.ofInt(
            showingTextStartPoint,
            showingTextWidth.toInt() + PIXEL_CORRECTION
        )
        showingTextAnimatorSet.duration = VIEW_WIDTH_ANIMATION_DURATION
        showingTextAnimatorSet.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            val layoutParam = capsuleView.layoutParams.apply {
                width = value
            }
            capsuleView.layoutParams = layoutParam
            // The glow view receives the same LayoutParams instance as the capsule, so both get
            // the width written in the line above.
            outGlowView?.layoutParams = layoutParam
        }
        showingTextAnimatorSet.interpolator = VIEW_WIDTH_ANIMATION_INTERPOLATOR
        showingTextAnimatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) = Unit

            // The title fade starts only when the width tween ends, including after a cancel. It
            // runs outside finalAnimatorSet, so onAnimationFinished does not wait for it.
            override fun onAnimationEnd(animation: Animator) {
                ValueAnimator.ofFloat(0f, FADE_IN)
                    .apply {
                        duration = FADE_IN_ANIMATION_DURATION
                        addUpdateListener {
                            titleView.alpha = it.animatedValue as Float
                        }
                    }
                    .start()
            }

            override fun onAnimationCancel(animation: Animator) = Unit

            override fun onAnimationRepeat(animation: Animator) = Unit
        })
        finalAnimatorSet.play(showingTextAnimatorSet)

        finalAnimatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) = Unit

            override fun onAnimationEnd(animation: Animator) {
                onAnimationFinished?.invoke()
                log.debug("finish show animation, title = ${titleView.text}")
            }

            override fun onAnimationCancel(animation: Animator) = Unit

            override fun onAnimationRepeat(animation: Animator) = Unit
        })
        finalAnimatorSet.start()
    }

    fun showMoreButton(moreButtonLayout: View, delay: Long = 0) {
        // The view is made visible at alpha 0, so it takes up layout space at once but appears
        // only as alpha rises after delay milliseconds.
        moreButtonLayout.visibility = View.VISIBLE
        moreButtonLayout.alpha = 0f
        moreButtonLayout.animate()
            .alpha(FADE_IN)
            .setInterpolator(LinearInterpolator())
            .setDuration(FADE_IN_ANIMATION_DURATION)
            .setStartDelay(delay)
            .start()
    }

}
