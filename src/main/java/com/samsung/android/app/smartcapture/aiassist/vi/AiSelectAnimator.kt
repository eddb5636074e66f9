/*
 * Every show and hide helper of the named views goes through fadeIn or fadeOut, so they all share
 * one interpolator and the two durations. The crop handle animator and the window fade are built
 * separately. Show helpers make the view visible before fading it in, and hide helpers remove it
 * from layout only when the fade ends.
 */
package com.samsung.android.app.smartcapture.aiassist.vi

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.PathInterpolator

/**
 * The fades and scales of AI select's own views: the guide, the close button, the More menu, the
 * crop handles and the overlay leaving.
 */
object AiSelectAnimator {
    /**
     * Durations are in milliseconds; hiding, including the window fade, is the faster of the two.
     */
    private const val SHOW_DURATION = 300L
    private const val HIDE_DURATION = 200L

    val CROP_ANIMATION_INTERPOLATOR: Interpolator = PathInterpolator(0.22f, 0.25f, 0f, 1f)
    private val FADE_INTERPOLATOR: Interpolator = PathInterpolator(0.33f, 0f, 0.3f, 1f)

    fun showGuideIconAnimation(view: View) = fadeIn(view)

    fun hideGuideIconAnimation(view: View) = fadeOut(view)

    fun showTextViewAnimation(view: View) = fadeIn(view)

    fun showFloatingBtnAnimation(view: View) = fadeIn(view)

    fun hideFloatingBtnAnimation(view: View) = fadeOut(view)

    fun showMoreLayoutAnimation(view: View) = fadeIn(view)

    fun hideMoreLayoutAnimation(view: View) = fadeOut(view)

    /** Grows a crop handle from nothing to its size; the caller plays and times it. */
    fun showCropHandlerWithScaleAnimation(view: View): Animator {
        // The view is made visible at once, but the scales and alpha take over only when the
        // caller starts the set. Scaling happens about the view's pivot, which is its centre
        // unless changed.
        view.visibility = View.VISIBLE
        return AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(view, View.SCALE_X, 0f, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 0f, 1f),
                ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f)
            )
        }
    }

    /** Fades the whole window out, then hands on to the callback, which closes without a toast. */
    fun finishActivityWithDisappearAnimation(view: View, callback: (Boolean) -> Unit) {
        view.animate().alpha(0f).setDuration(HIDE_DURATION).setInterpolator(FADE_INTERPOLATOR)
            .withEndAction { callback(false) }
            .start()
    }

    private fun fadeIn(view: View) {
        view.visibility = View.VISIBLE
        // Animates from the current alpha, so a view already at 1 shows at once rather than
        // fading.
        view.animate().alpha(1f).setDuration(SHOW_DURATION).setInterpolator(FADE_INTERPOLATOR)
            .start()
    }

    private fun fadeOut(view: View) {
        view.animate().alpha(0f).setDuration(HIDE_DURATION).setInterpolator(FADE_INTERPOLATOR)
            .withEndAction { view.visibility = View.GONE }
            .start()
    }
}
