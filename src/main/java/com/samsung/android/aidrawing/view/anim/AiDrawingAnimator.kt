/*
 * Builds the animators the drawing screens share, each returned configured but not started so
 * callers can group them in AnimatorSets or start them directly. Subclasses inherit two
 * interpolators and a set of millisecond durations to pass in. The blur animator feeds each
 * frame's integer into BlurViewUtil, the color animator repaints a GradientDrawable background,
 * and the alpha, scale and move animators drive View properties through ObjectAnimator.
 */
package com.samsung.android.aidrawing.view.anim

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.Property
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator

import com.samsung.android.aidrawing.common.utils.DisplayUtils
import com.samsung.android.aidrawing.view.util.BlurViewUtil

abstract class AiDrawingAnimator {
    val linearInterpolator = LinearInterpolator()
    /**
     * Cubic Bezier easing with control points (0.22, 0.25) and (0, 1); the second point makes the
     * value rise quickly and then settle slowly into the end value.
     */
    val defaultPathInterpolator = PathInterpolator(0.22f, 0.25f, 0f, 1f)

    companion object {
        // Animation lengths in milliseconds, passed as the duration arguments below.
        const val DURATION_100 = 100L
        const val DURATION_150 = 150L
        const val DURATION_200 = 200L
        const val DURATION_300 = 300L
        const val DURATION_400 = 400L
        const val DURATION_500 = 500L
    }

    fun getBlurAnimator(
        context: Context,
        targetView: View,
        start: Int,
        end: Int,
        duration: Long
    ): ValueAnimator {
        val animator = ValueAnimator.ofInt(start, end).apply {
            // No blur animation in split screen mode
            if (DisplayUtils.isSplitScreenMode()) return this
            this.duration = duration
            // Each frame applies the current integer between start and end as the blur level, then
            // invalidates so the view redraws with it.
            addUpdateListener {
                BlurViewUtil().setBlurView(context, targetView, it.animatedValue as Int)
                targetView.invalidate()
            }
        }
        return animator
    }

    fun getColorAnimator(
        targetView: View,
        fromColor: Int,
        toColor: Int,
        duration: Long = 0,
        interpolator: Interpolator,
    ): ValueAnimator {
        // ArgbEvaluator blends each channel separately, so fading 0xFF000000 to 0xFFFFFFFF passes
        // through mid grey near the halfway fraction.
        val animator = ValueAnimator.ofObject(ArgbEvaluator(), fromColor, toColor).apply {
            this.duration = duration
            this.interpolator = interpolator
            // The view's background must be a GradientDrawable; any other drawable makes the cast
            // in this listener throw on the first frame.
            addUpdateListener { animation ->
                val background: GradientDrawable = targetView.background as GradientDrawable
                background.setColor(animatedValue as Int)
            }
        }
        return animator
    }

    fun getAlphaAnimator(
        target: View,
        startValue: Float,
        endValue: Float,
        delay: Int,
        interpolator: Interpolator?,
        duration: Long = 0L,
        onEnd: () -> Unit = {}
    ): ObjectAnimator {
        val animator = ObjectAnimator.ofFloat(target, View.ALPHA, startValue, endValue).apply {
            this.duration = duration
            this.startDelay = delay.toLong()
            this.interpolator = interpolator
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {
                }

                // Android also calls onAnimationEnd after a cancel, so onEnd runs whether the fade
                // finishes or is cut short.
                override fun onAnimationEnd(p0: Animator) {
                    onEnd()
                }

                override fun onAnimationCancel(p0: Animator) {
                }

                override fun onAnimationRepeat(p0: Animator) {
                }
            })
        }
        return animator
    }

    fun getScaleAnimator(
        target: View,
        scaleDirection: Property<View, Float>, // direction = horizontal or vertical
        startValue: Float,
        endValue: Float,
        delay: Int,
        interpolator: Interpolator?,
        duration: Long = 0L
    ): ObjectAnimator {
        val animator = ObjectAnimator.ofFloat(target, scaleDirection, startValue, endValue).apply {
            this.duration = duration
            this.startDelay = delay.toLong()
            this.interpolator = interpolator
        }
        return animator
    }

    fun getMoveAnimator(
        targetView: View,
        start: Float,
        end: Float,
        direction: String,
        interpolator: Interpolator?,
        duration: Long = 0L,
        onStart: () -> Unit = {},
        onEnd: () -> Unit = {}
    ): ObjectAnimator {
        // direction is a property name such as "translationX", resolved to its setter at run time;
        // an unknown name makes the animator change nothing.
        val animator = ObjectAnimator.ofFloat(targetView, direction, start, end).apply {
            this.duration = duration
            this.interpolator = interpolator
        }
        return animator
    }
}
