/*
 * Shows and hides a view with short fade and scale animations built from the base class helpers. A
 * full show grows the view from 90% to full size over 400 ms while fading it in over 200 ms, and
 * the simple mode only fades it in after a 100 ms delay. The needSaveRect flag persists across
 * calls and lets postAction run at the end of one show only, until something sets it back to true.
 * Hiding fades the view out over 100 ms and only then marks it GONE.
 */
package com.samsung.android.aidrawing.view.anim

import android.animation.Animator
import android.animation.AnimatorSet
import android.view.View

import com.samsung.android.aidrawing.common.flow.FlowFactory
import com.samsung.android.aidrawing.common.logging.Logger

class ButtonAnimator : AiDrawingAnimator() {

    val log = Logger.getLogger(ButtonAnimator::class.java)
    var needSaveRect = true

    fun showButton(
        targetView: View,
        needSimpleAnim: Boolean = false,
        postAction: (() -> Unit)? = null
    ) {
        // A full show is skipped when the view is already visible, while the simple mode always
        // replays the fade.
        if (!needSimpleAnim && targetView.visibility == View.VISIBLE) return
        val startDelay = 0
        val scaleXAnimator = getScaleAnimator(
            targetView,
            View.SCALE_X,
            0.9f,
            1.0f,
            startDelay,
            defaultPathInterpolator,
            AiDrawingAnimator.DURATION_400
        )

        val scaleYAnimator = getScaleAnimator(
            targetView,
            View.SCALE_Y,
            0.9f,
            1.0f,
            startDelay,
            defaultPathInterpolator,
            AiDrawingAnimator.DURATION_400
        )

        val alphaAnimator = getAlphaAnimator(
            targetView,
            0f,
            1f,
            startDelay,
            linearInterpolator,
            AiDrawingAnimator.DURATION_200
        )

        // The view is made visible before the set starts, since an invisible view would animate
        // unseen.
        targetView.visibility = View.VISIBLE

        val animatorSet = AnimatorSet()
        if (needSimpleAnim) {
            // Simple mode also reports false for the footer-hidden-by-drawing state before fading
            // in.
            FlowFactory.stateEmitter.emitHideFooterByDrawing(false)
            animatorSet.playTogether(alphaAnimator)
            animatorSet.startDelay = 100
        } else {
            animatorSet.playTogether(scaleXAnimator, scaleYAnimator, alphaAnimator)
        }
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                targetView.visibility = View.VISIBLE
                // Clearing the flag here means postAction from later shows is dropped; Android
                // also reaches this callback after a cancel.
                if (needSaveRect) {
                    postAction?.invoke()
                    needSaveRect = false
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animatorSet.start()
    }

    fun hideButton(
        targetView: View,
    ) {
        // Only GONE short-circuits, so an INVISIBLE view still runs the fade before being set to
        // GONE.
        if (targetView.visibility == View.GONE) return
        val alphaHideAnimator = getAlphaAnimator(
            targetView,
            1f,
            0f,
            0,
            linearInterpolator,
            AiDrawingAnimator.DURATION_100
        )

        alphaHideAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                targetView.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })

        alphaHideAnimator.start()
    }
}
