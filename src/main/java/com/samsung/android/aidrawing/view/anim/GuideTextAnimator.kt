/*
 * Show and hide share one stored hide animator. Showing cancels any ViewPropertyAnimator on the
 * view and the stored hide before restarting from alpha 0.
 */
package com.samsung.android.aidrawing.view.anim

import android.animation.Animator
import android.view.View

/**
 * Fades the drawing guide text in and out.
 */
class GuideTextAnimator : AiDrawingAnimator() {

    private var hideAnimator: Animator? = null

    fun showGuideText(view: View) {
        // A fully shown text is left alone, so repeated show calls do not restart its fade.
        if (view.visibility == View.VISIBLE && view.alpha == 1f) return
        view.animate().cancel()
        hideAnimator?.cancel()
        hideAnimator = null
        view.alpha = 0f
        view.visibility = View.VISIBLE
        getAlphaAnimator(view, 0f, 1f, 0, defaultPathInterpolator, DURATION_300).start()
    }

    fun hideGuideText(view: View) {
        if (view.visibility != View.VISIBLE) return
        hideAnimator = getAlphaAnimator(view, view.alpha, 0f, 0, defaultPathInterpolator, DURATION_150) {
            view.visibility = View.GONE
        }.apply { start() }
    }
}
