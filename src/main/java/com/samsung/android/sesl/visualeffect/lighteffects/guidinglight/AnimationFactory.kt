/*
 * Holds the fixed animation presets and builds animators from them. Each AnimationType names a
 * from and to value, a duration and a cubic PathInterpolator. createAnimation() turns one into a
 * ValueAnimator whose end callback is skipped after a cancel, and createSpringAnimation() makes a
 * spring on a bare float holder for values that follow touch.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.guidinglight

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.animation.Interpolator
import android.view.animation.PathInterpolator
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.FloatValueHolder
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce

/**
 * Makes the show, hide and touch animations of [GuidingLightEffect]. A value animation yields a
 * factor that the effect multiplies into a size or luminance.
 */
class AnimationFactory {
    companion object {

        enum class AnimationType(val from: Float, val to: Float, val duration: Long, val interpolator: Interpolator) {
            /**
             * Show grows in two steps: 0 to 1.15 over 400 ms, then back to 1 over 500 ms, so the
             * full rise takes 900 ms and overshoots by 15%.
             */
            SHOW_SIZE_PHASE_1(0f, 1.15f, 400L, PathInterpolator(0.33f, 0f, 0.2f, 1f)),
            SHOW_SIZE_PHASE_2(1.15f, 1f, 500L, PathInterpolator(0.33f, 0f, 0.67f, 1f)),
            SHOW_LUMINANCE(0f, 1f, 600L, PathInterpolator(0.33f, 0f, 0.67f, 1f)),
            /**
             * The NOW_BAR variant overshoots further: to 1.3 over 500 ms, then back to 1 over 600
             * ms, 1100 ms in all.
             */
            SHOW_SIZE_NOW_BAR_PHASE_1(0f, 1.3f, 500L, PathInterpolator(0.22f, 0.25f, 0f, 1f)),
            SHOW_SIZE_NOW_BAR_PHASE_2(1.3f, 1f, 600L, PathInterpolator(0.33f, 0f, 0.67f, 1f)),
            HIDE_SIZE_NOW_BAR(1f, 0f, 400L, PathInterpolator(0.33f, 0f, 0.67f, 1f)),
            /**
             * There are two hide speeds for luminance, 300 ms and 800 ms, both running from 1 to
             * 0.
             */
            HIDE_LUMINANCE(1f, 0f, 300L, PathInterpolator(0.33f, 0f, 0.67f, 1f)),
            HIDE_LUMINANCE_LONG(1f, 0f, 800L, PathInterpolator(0.33f, 0f, 0.67f, 1f))
        }

        /**
         * Spring that the touch moves ride on: its value runs from 0 to 100.
         */
        private const val SPRING_END_VALUE = 100f

        /**
         * A value animator of [type], not yet started; [duration] replaces the type's own. A
         * cancelled animator runs [onAnimationCancel] and not [onAnimationEnd].
         */
        fun createAnimation(
            type: AnimationType,
            onUpdate: (ValueAnimator) -> Unit,
            onAnimationEnd: (() -> Unit)? = null,
            onAnimationCancel: (() -> Unit)? = null,
            duration: Long? = null
        ): ValueAnimator {
            return ValueAnimator.ofFloat(type.from, type.to).apply {
                this.duration = duration ?: type.duration
                interpolator = type.interpolator
                addUpdateListener { onUpdate(it) }
                addListener(object : AnimatorListenerAdapter() {
                    // Android calls onAnimationEnd() after onAnimationCancel(), so this flag keeps
                    // a cancel from also reporting an end.
                    private var isCancelled = false

                    override fun onAnimationStart(animation: Animator) {
                        // Reset on each start, so a cancelled animator that is started again
                        // reports its next normal end.
                        isCancelled = false
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        isCancelled = true
                        onAnimationCancel?.invoke()
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        if (!isCancelled) {
                            onAnimationEnd?.invoke()
                        }
                    }
                })
            }
        }

        /**
         * A spring from 0 to 100 with low bounce, not yet started.
         */
        fun createSpringAnimation(onUpdate: DynamicAnimation.OnAnimationUpdateListener): SpringAnimation {
            // The holder starts at 0 and the spring's final position is 100, so updates report
            // values moving from 0 toward 100 with a slight overshoot.
            return SpringAnimation(FloatValueHolder(0f)).apply {
                spring = SpringForce(SPRING_END_VALUE).apply {
                    stiffness = SpringForce.STIFFNESS_LOW
                    dampingRatio = SpringForce.DAMPING_RATIO_LOW_BOUNCY
                }
                addUpdateListener(onUpdate)
            }
        }
    }
}
