/*
 * Reveals an image by running a ValueAnimator from 0 to 1 over the inherited duration. On each
 * frame it grows a circular or rounded-rectangle shader mask centred on the view. The chosen
 * shader's uniforms are updated and wrapped in a new RenderEffect applied to mainImage, whose
 * container is brought in front of the sub image container. reset brings the main container back
 * to the front and removes the effect. startAnimation calls reset before choosing the shape, and
 * cancelAnimation stops the animator before the base class resets and returns to READY.
 */
package com.samsung.android.uikit.visualeffect

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.RenderEffect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.samsung.android.uikit.visualeffect.surfaceeffects.circularreveal.CircularRevealShader
import com.samsung.android.uikit.visualeffect.surfaceeffects.roundedrectreveal.RoundedRectRevealShader

/**
 * 쉐이더를 활용해 이미지들을 합성하는 view 입니다.
 */

@SuppressLint("ViewConstructor")
internal class RevealImageEffectView(context: Context, attrs: AttributeSet?) :
    EffectView(context, attrs) {

    /**
     * Current animator, kept so that cancelAnimation can stop it; each start replaces it.
     */
    private var animation: ValueAnimator? = null

    private val revealShader = CircularRevealShader()

    private val revealShaderRoundedRect = RoundedRectRevealShader()

    /**
     * Selects which start method startAnimation runs. It is read only at start, so changing it
     * mid-run does not affect the running animator.
     */
    var shape: Shape = Shape.Circular

    var interpolator: Interpolator = LinearInterpolator()

    lateinit var mainImageContainer: FrameLayout
    lateinit var mainImage: ImageView

    lateinit var subImageContainer: FrameLayout
    lateinit var subImage: ImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.reveal_effect_view, this)
        initView()
    }

    override fun initView() {
        mainImageContainer = findViewById(R.id.main_image_view_container)
        mainImage = findViewById(R.id.main_image_view)
        subImageContainer = findViewById(R.id.sub_image_view_container)
        subImage = findViewById(R.id.sub_image_view)
    }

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

    override fun cancelAnimation() {
        // Stops frame updates first. super.cancelAnimation then calls reset, which removes the
        // last applied effect.
        animation?.cancel()
        super.cancelAnimation()
    }

    private fun startCircularAnimation() {
        // set shader uniform values
        val shader = revealShader
        // The centre uniforms use the current size, so this must run after layout; a 1080x1920
        // view is centred at (540, 960).
        val centerX = width * 0.5f
        val centerY = height * 0.5f
        shader.setCenter(centerX, centerY)
        shader.setBlur(1f)

        // bring mainImage on top.
        mainImageContainer.bringToFront()

        // start animation
        animation = ValueAnimator.ofFloat(0f, 1f)
        animation?.apply {
            duration = this@RevealImageEffectView.duration
            interpolator = this@RevealImageEffectView.interpolator

            addUpdateListener {
                // The radius grows from 0 to the longer side: on a 1080x1920 view at value 0.5 it
                // is 960. A new RenderEffect is built each frame so that the updated uniforms take
                // effect, with the image bound to the shader input named in_src.
                shader.setRadius(it.animatedValue as Float * maxOf(width, height))
                mainImage.setRenderEffect(
                    RenderEffect.createRuntimeShaderEffect(revealShader, "in_src")
                )
            }
            start()
        }
    }

    private fun startRoundRectAnimation() {
        // set shader uniform values
        val shader = revealShaderRoundedRect
        val centerX = width * 0.5f
        val centerY = height * 0.5f
        shader.setCenter(centerX, centerY)
        shader.setBlur(1f)
        // Width over height as a float: 1080/1920 gives 0.5625, and a zero height gives Infinity
        // or NaN.
        shader.setScreenRadio(width / height.toFloat())

        // bring mainImage on top.
        mainImageContainer.bringToFront()

        // start animation
        animation = ValueAnimator.ofFloat(0f, 1f)
        animation?.apply {
            duration = this@RevealImageEffectView.duration
            interpolator = this@RevealImageEffectView.interpolator

            addUpdateListener {
                val value = it.animatedValue as Float
                shader.setRadius(value * maxOf(width, height))
                // The corners round in step with the radius and reach 35% of the longer side: 672
                // on a 1080x1920 view.
                shader.setCornerRadius(maxOf(width, height) * 0.35f * value)
                mainImage.setRenderEffect(
                    RenderEffect.createRuntimeShaderEffect(revealShaderRoundedRect, "in_src")
                )
            }
            start()
        }
    }

    enum class Shape {
        Circular,
        RoundRect
    }
}
