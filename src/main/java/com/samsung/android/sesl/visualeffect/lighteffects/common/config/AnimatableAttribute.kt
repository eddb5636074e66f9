/*
 * Builds a 0-to-1 ValueAnimator from its properties and maps each frame's animated value to a
 * typed value between from and to. build() makes the animator and wires the update listener, and
 * valueAt() does the interpolation by type. An optional owner control ends the animation once it
 * has no views.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.common.config

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.PointF
import android.view.animation.Interpolator
import com.samsung.android.sesl.visualeffect.lighteffects.common.control.VibeEffectControl

/**
 * One animatable value of an effect, from [from] to [to]. Float, Color and PointF values are
 * interpolated; [onUpdateListener] receives the animator, its fraction and the value each frame.
 */
class AnimatableAttribute<T>(
    val duration: Long,
    val startDelay: Long,
    val from: T,
    val to: T,
    val interpolator: Interpolator,
    val repeatMode: Int,
    val repeatCount: Int,
    val onUpdateListener: (ValueAnimator, Float, T) -> Unit
) {

    /**
     * Makes the animator, not yet started. With an [owner] the animator cancels itself once the
     * owner no longer holds a view, so it does not outlive the effect it drives.
     */
    fun build(owner: VibeEffectControl?): ValueAnimator {
        return ValueAnimator.ofFloat(0f, 1f).also { animator ->
            animator.duration = duration
            animator.startDelay = startDelay
            animator.interpolator = interpolator
            animator.repeatMode = repeatMode
            animator.repeatCount = repeatCount
            animator.addUpdateListener {
                // Checked on every frame; the listener is not called on the frame that cancels.
                if (owner != null && owner.views.isEmpty()) {
                    it.cancel()
                    return@addUpdateListener
                }
                // This is the interpolated value, not the raw time fraction, so an overshooting
                // interpolator can pass values outside 0 to 1, and valueAt() then goes past to.
                val fraction = it.animatedValue as Float
                onUpdateListener(it, fraction, valueAt(fraction))
            }
        }
    }

    /**
     * Float, PointF and Color mix linearly; any other type keeps from until the value reaches
     * exactly 1, then jumps to to.
     */
    @Suppress("UNCHECKED_CAST")
    private fun valueAt(fraction: Float): T {
        val start = from
        val end = to
        return when {
            // Linear mix: from 10f to 30f at 0.25 gives 10 + 20 * 0.25 = 15f.
            start is Float && end is Float -> (start + (end - start) * fraction) as T
            start is PointF && end is PointF ->
                PointF(start.x + (end.x - start.x) * fraction, start.y + (end.y - start.y) * fraction) as T
            // Each channel, alpha included, mixes separately as a float component.
            start is Color && end is Color -> Color.valueOf(
                start.red() + (end.red() - start.red()) * fraction,
                start.green() + (end.green() - start.green()) * fraction,
                start.blue() + (end.blue() - start.blue()) * fraction,
                start.alpha() + (end.alpha() - start.alpha()) * fraction
            ) as T
            else -> if (fraction < 1f) start else end
        }
    }
}
