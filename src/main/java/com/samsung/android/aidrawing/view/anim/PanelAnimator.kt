/*
 * Each entry point builds one AnimatorSet of parallel alpha, scale or move animations, and hands
 * the caller's onEnd to the private extension. The image transition maps screen rectangles onto
 * the window's overlay. It shifts both y values by the status bar height and scales from the
 * top-left corner, so the image lands on the result's rectangle.
 */
package com.samsung.android.aidrawing.view.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.content.Context
import android.graphics.RectF
import android.view.View
import com.samsung.android.aidrawing.databinding.ActivityDrawingBinding
import com.samsung.android.aidrawing.databinding.EmptyWindowViewBinding
import com.samsung.android.aidrawing.view.ImageLocationInfo

/**
 * The drawing panel's window animations: it appears by fading and growing in, or, when it starts
 * from an image on the screen, that image moves from where it stood to the result image's place
 * while the panel fades in behind it; it disappears by fading out.
 */
class PanelAnimator(private val context: Context) : AiDrawingAnimator() {

    /**
     * Returns the same set so calls can chain into start(). Animator calls onAnimationEnd after a
     * cancel as well, so onEnd also runs then.
     */
    private fun AnimatorSet.onEnd(onEnd: () -> Unit): AnimatorSet {
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                onEnd()
            }
        })
        return this
    }

    /**
     * Scales from 0.9 to 1 around the view's pivot while it fades in from 0, all over
     * DURATION_300.
     */
    fun startMaximizeAnimator(root: View, onEnd: () -> Unit) {
        root.visibility = View.VISIBLE
        AnimatorSet().apply {
            playTogether(
                getScaleAnimator(root, View.SCALE_X, 0.9f, 1f, 0, defaultPathInterpolator, DURATION_300),
                getScaleAnimator(root, View.SCALE_Y, 0.9f, 1f, 0, defaultPathInterpolator, DURATION_300),
                getAlphaAnimator(root, 0f, 1f, 0, defaultPathInterpolator, DURATION_300),
            )
        }.onEnd(onEnd).start()
    }

    /**
     * The background starts lower by 10% of its own height. A 1000-pixel background begins 100
     * pixels down and rises to 0 while the root fades in.
     */
    fun startRootAppearAnimation(root: View, mainLayoutBg: View, onEnd: () -> Unit) {
        root.visibility = View.VISIBLE
        AnimatorSet().apply {
            playTogether(
                getAlphaAnimator(root, 0f, 1f, 0, defaultPathInterpolator, DURATION_400),
                getMoveAnimator(mainLayoutBg, mainLayoutBg.height * 0.1f, 0f, "translationY", defaultPathInterpolator, DURATION_400),
            )
        }.onEnd(onEnd).start()
    }

    fun startRootAppearWithEmptyViewAnimation(
        binding: ActivityDrawingBinding,
        emptyWindowView: EmptyWindowViewBinding,
        imageRect: RectF,
        resultLocationOnScreen: ImageLocationInfo,
        statusBarHeight: Int,
        onEnd: () -> Unit,
    ) {
        val sourceImage = emptyWindowView.sourceImageView
        emptyWindowView.root.visibility = View.VISIBLE
        // With the pivot at the top-left corner, scaling keeps the left and top edges where the
        // translation puts them.
        sourceImage.pivotX = 0f
        sourceImage.pivotY = 0f
        // The image view lies at the window's top, below the status bar, while the rects are on
        // the screen.
        val startY = imageRect.top - statusBarHeight
        // With a 60-pixel status bar, a source whose top is at 500 starts at 440 in the window.
        val endY = resultLocationOnScreen.y - statusBarHeight
        // Each scale is the result size over the source size: a 200×100 source moving to a 400×300
        // result gives 2 and 3. A side of zero keeps scale 1 instead of dividing by zero.
        val scaleX = if (imageRect.width() > 0f) resultLocationOnScreen.width / imageRect.width() else 1f
        val scaleY = if (imageRect.height() > 0f) resultLocationOnScreen.height / imageRect.height() else 1f
        binding.root.visibility = View.VISIBLE
        AnimatorSet().apply {
            playTogether(
                getMoveAnimator(sourceImage, imageRect.left, resultLocationOnScreen.x, "translationX", defaultPathInterpolator, DURATION_500),
                getMoveAnimator(sourceImage, startY, endY, "translationY", defaultPathInterpolator, DURATION_500),
                getScaleAnimator(sourceImage, View.SCALE_X, 1f, scaleX, 0, defaultPathInterpolator, DURATION_500),
                getScaleAnimator(sourceImage, View.SCALE_Y, 1f, scaleY, 0, defaultPathInterpolator, DURATION_500),
                getAlphaAnimator(binding.mainLayout, 0f, 1f, 0, defaultPathInterpolator, DURATION_500),
            )
        }.onEnd {
            // The overlay is hidden before the caller's onEnd runs.
            emptyWindowView.root.visibility = View.GONE
            onEnd()
        }.start()
    }

    /**
     * Fades from the root's current alpha, so a panel that is already partly faded does not jump
     * back to opaque.
     */
    fun startRootDisappearAnimation(binding: ActivityDrawingBinding, onEnd: () -> Unit) {
        AnimatorSet().apply {
            playTogether(
                getAlphaAnimator(binding.root, binding.root.alpha, 0f, 0, defaultPathInterpolator, DURATION_200),
            )
        }.onEnd(onEnd).start()
    }
}
