/*
 * Reveals the main image over the sub image by animating a runtime-shader RenderEffect on the main
 * image, from zero radius up to the larger view side. The constructor inflates the layout and
 * binds the four views. startAnimation clears the previous state, then drives either a circular or
 * a rounded-rect shader depending on shape. On each frame, the animator's 0 to 1 progress sets the
 * shader's size, and a fresh effect is applied. cancelAnimation stops the stored animator.
 */
package com.samsung.android.sesl.visualeffect

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.RenderEffect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Interpolator
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

import com.samsung.android.sesl.visualeffect.surfaceeffects.circularreveal.CircularRevealShader
import com.samsung.android.sesl.visualeffect.surfaceeffects.roundedrectreveal.RoundedRectRevealShader
import com.samsung.android.sesl.visualeffect.utils.EffectFrameRateHelper

class RevealImageEffectView : EffectView {

    companion object {
        /**
         * The constructor assigns this as the starting duration; later changes to duration apply
         * to the next start.
         */
        const val DEFAULT_REVEAL_DURATION_MS = 2000L
    }

    enum class Shape {
        Circular,
        RoundRect
    }

    lateinit var mainImageContainer: FrameLayout
    lateinit var mainImage: ImageView
    lateinit var subImageContainer: FrameLayout
    lateinit var subImage: ImageView

    /**
     * Each shader is created once and reused by every run; only its parameters change per start
     * and per frame.
     */
    private val revealShader = CircularRevealShader()
    private val revealShaderRoundedRect = RoundedRectRevealShader()

    var shape: Shape = Shape.Circular
    /**
     * This is read when an animator is built, so a change affects only later starts.
     */
    var interpolator: Interpolator =
        PathInterpolator(0.22f, 0.5f, 0.2f, 1f)

    /**
     * Holds the most recently started animator so cancelAnimation can reach it.
     */
    private var animation: ValueAnimator? = null

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        duration = DEFAULT_REVEAL_DURATION_MS
        // Inflating into this view attaches the children that initView then finds by id.
        LayoutInflater.from(context).inflate(R.layout.reveal_effect_view, this)
        initView()
    }

    override fun initView() {
        mainImageContainer = findViewById(R.id.main_image_view_container)
        mainImage = findViewById(R.id.main_image_view)
        subImageContainer = findViewById(R.id.sub_image_view_container)
        subImage = findViewById(R.id.sub_image_view)
    }

    /**
     * Puts the main image above the sub image and removes its shader effect, so a new run starts
     * without the previous mask.
     */
    override fun reset() {
        mainImageContainer.bringToFront()
        mainImage.setRenderEffect(null)
    }

    override fun startAnimation() {
        super.startAnimation()
        reset()
        when (shape) {
            Shape.Circular -> startCircularAnimation()
            Shape.RoundRect -> startRoundRectAnimation()
        }
    }

    private fun startCircularAnimation() {
        // The center comes from the current size, so this only gives a meaningful center once the
        // view has been laid out.
        revealShader.setCenter(width * 0.5f, height * 0.5f)
        revealShader.setBlur(1f)

        mainImageContainer.bringToFront()

        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = duration
        animator.interpolator = interpolator
        val updateListener =
            ValueAnimator.AnimatorUpdateListener { animation -> // Update the transition value.
                val progress = animation.animatedValue as Float
                // The radius scales with the larger side. For example, a 1080x2400 view at
                // progress 0.5 gives a radius of 1200.
                revealShader.setRadius(if (width > height) width * progress else height * progress)
                // The effect is rebuilt each frame after the uniforms change; "in_src" names the
                // shader input that receives the image's own content.
                mainImage.setRenderEffect(
                    RenderEffect.createRuntimeShaderEffect(
                        revealShader, "in_src"
                    )
                )
            }

        // The update is wrapped with the requested rate only when a rate was requested and the
        // view-level frame-rate update isn't available; otherwise the plain listener runs
        // directly.
        if (requestedEffectFrameRate != null && !EffectFrameRateHelper.isViewFrameRateUpdateAvailable()) {
            animator.addUpdateListener(
                EffectFrameRateHelper.FrameRateAnimatorUpdateListener(
                    requestedEffectFrameRate!!,
                    { animator -> updateListener.onAnimationUpdate(animator) }
                )
            )
        } else {
            animator.addUpdateListener(updateListener)
        }

        animator.start()
        animation = animator
    }

    private fun startRoundRectAnimation() {
        revealShaderRoundedRect.setCenter(width * 0.5f, height * 0.5f)
        revealShaderRoundedRect.setBlur(1f)
        // This is the width-to-height ratio of the laid-out view, for example 1080/2400 = 0.45.
        revealShaderRoundedRect.setScreenRadio(width.toFloat() / height.toFloat())

        mainImageContainer.bringToFront()

        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = duration
        animator.interpolator = interpolator
        val updateListener =
            ValueAnimator.AnimatorUpdateListener { animation -> // Update the transition value.
                val progress = animation.animatedValue as Float
                revealShaderRoundedRect.setRadius(if (width > height) width * progress else height * progress)
                // The corner radius tracks 35% of the larger side. For a 1080x2400 view at
                // progress 1, it reaches 840 while the radius reaches 2400.
                revealShaderRoundedRect.setCornerRadius(if (width > height) width * 0.35f * progress else height * 0.35f * progress)
                mainImage.setRenderEffect(
                    RenderEffect.createRuntimeShaderEffect(
                        revealShaderRoundedRect, "in_src"
                    )
                )
            }

        if (requestedEffectFrameRate != null && !EffectFrameRateHelper.isViewFrameRateUpdateAvailable()) {
            animator.addUpdateListener(
                EffectFrameRateHelper.FrameRateAnimatorUpdateListener(
                requestedEffectFrameRate!!,
                { animator -> updateListener.onAnimationUpdate(animator) }
            )
            )
        } else {
            animator.addUpdateListener(updateListener)
        }

        animator.start()
        animation = animator
    }

    override fun cancelAnimation() {
        // This is null if no animation has started, in which case only the base cancel runs.
        animation?.cancel()
        super.cancelAnimation()
    }
}
