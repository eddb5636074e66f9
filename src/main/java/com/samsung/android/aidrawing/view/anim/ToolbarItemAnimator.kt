/*
 * Fades groups of toolbar buttons out and in with alpha animations played together. Only the views
 * whose visibility shows they need the change are animated.
 */
package com.samsung.android.aidrawing.view.anim

import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.animation.AnimatorSet
import android.view.View

class ToolbarItemAnimator : AiDrawingAnimator() {
    fun hideButtons(vararg targetViews: View) {
        val animatorList: MutableList<Animator> = ArrayList()
        // Only visible views get a 100 ms fade from 1 to 0, but the end listener sets every passed
        // view GONE.
        val hideItems = targetViews.filter { v: View -> v.visibility == View.VISIBLE }

        for (button in hideItems) {
            button.alpha = 0f
            button.visibility = View.VISIBLE

            val hideFrameworkAnim = getAlphaAnimator(button, 1f, 0f, 0, linearInterpolator, 100)
            animatorList.add(hideFrameworkAnim)
        }
        val set = AnimatorSet()
        set.playTogether(animatorList)
        set.addListener(object : AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                for (button in targetViews) {
                    button.visibility = View.GONE
                }
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        set.start()
    }

    fun showButtons(vararg targetViews: View) {
        val animatorList: MutableList<Animator> = ArrayList()
        // Only GONE views are shown: each starts at zero alpha, becomes VISIBLE and fades to 1
        // over 200 ms. INVISIBLE views are left as they are.
        val showItems = targetViews.filter { v: View -> v.visibility == View.GONE }

        for (button in showItems) {
            button.alpha = 0f
            button.visibility = View.VISIBLE

            val hideFrameworkAnim = getAlphaAnimator(button, 0f, 1f, 0, linearInterpolator, 200)
            animatorList.add(hideFrameworkAnim)
        }
        val set = AnimatorSet()
        set.playTogether(animatorList)
        set.start()
    }
}
