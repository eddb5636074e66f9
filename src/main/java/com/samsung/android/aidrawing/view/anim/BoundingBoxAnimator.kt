/*
 * Keeps the running fade-out, so that a fade-in can cancel it before setting the view visible at
 * alpha 0.
 */
package com.samsung.android.aidrawing.view.anim

import android.animation.Animator
import android.view.View

/**
 * Fades the bounding box around the sketch in, and out again.
 */
class BoundingBoxAnimator : AiDrawingAnimator() {

    private var disappearAnimator: Animator? = null

    fun startBoundingBoxAppearAnim(view: View) {
        disappearAnimator?.cancel()
        disappearAnimator = null
        view.alpha = 0f
        view.visibility = View.VISIBLE
        getAlphaAnimator(view, 0f, 1f, 0, defaultPathInterpolator, DURATION_200).start()
    }

    fun startBoundingBoxDisappearAnim(view: View) {
        // An already hidden box is skipped, so it gets no second fade or end action.
        if (view.visibility != View.VISIBLE) return
        disappearAnimator = getAlphaAnimator(view, view.alpha, 0f, 0, defaultPathInterpolator, DURATION_200) {
            view.visibility = View.GONE
        }.apply { start() }
    }
}
