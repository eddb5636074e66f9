/*
 * Runs the turn of a part's content between two degrees. setMovement keeps the part's rotations,
 * reads the present degree from the view and asks the subclass for the next one. start then
 * animates between them through applyDegree. setMovement must come first; otherwise both degrees
 * are 0 and start does nothing.
 */
package com.samsung.android.sdk.pen.setting

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import kotlin.math.abs

/**
 * How the content of a part of a brush setting turns when the part moves to another place: from
 * the degree it has now to the degree the next place gives it. The part itself turns as a whole
 * from viewRotation to aniRotation. A content that needs a top-down flip is folded to a line and
 * opened again at its new degree; otherwise it turns smoothly.
 */
abstract class SpenBrushNextMovement(protected val target: View) {
    var deviceAngle: Int = 0
    var currentDegree: Float = 0f
        protected set
    var nextDegree: Float = 0f
        protected set
    var aniRotation: Float = 0f
        protected set
    var viewRotation: Float = 0f
        protected set

    abstract fun decideNextDegree(strategy: SpenBrushMoveStrategy, toAlignment: Int, layoutDirection: Int): Float

    abstract fun needTopDownFlip(): Boolean

    abstract fun decideCurrentDegree(target: View): Float

    /** Gives the content that degree. */
    abstract fun applyDegree(target: View, degree: Float)

    fun hasSameDegree(): Boolean = currentDegree == nextDegree

    fun setMovement(strategy: SpenBrushMoveStrategy, toAlignment: Int, layoutDirection: Int, viewRotation: Float,
            aniRotation: Float) {
        this.viewRotation = viewRotation
        this.aniRotation = aniRotation
        currentDegree = decideCurrentDegree(target)
        nextDegree = decideNextDegree(strategy, toAlignment, layoutDirection)
    }

    /** Starts the turn, or returns null when the degree stays. */
    fun start(duration: Long): Animator? {
        if (hasSameDegree()) {
            return null
        }
        val flip = needTopDownFlip()
        // A flip runs a value from 1 to -1 and sets scaleY to its absolute value, so the content
        // folds flat at the middle and opens again. The degree jumps from current to next as the
        // value crosses 0, while the content is flat. At 0.5 the old degree shows at half height;
        // at -0.5 the new one does.
        val animator = if (flip) ValueAnimator.ofFloat(1f, -1f) else ValueAnimator.ofFloat(currentDegree, nextDegree)
        animator.addUpdateListener {
            val value = it.animatedValue as Float
            if (flip) {
                target.scaleY = abs(value)
                applyDegree(target, if (value > 0f) currentDegree else nextDegree)
            } else {
                applyDegree(target, value)
            }
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            // onAnimationEnd also runs when the animator is cancelled, so the content always ends
            // unfolded at nextDegree.
            override fun onAnimationEnd(animation: Animator) {
                target.scaleY = 1f
                applyDegree(target, nextDegree)
            }
        })
        animator.duration = duration
        animator.start()
        return animator
    }
}
