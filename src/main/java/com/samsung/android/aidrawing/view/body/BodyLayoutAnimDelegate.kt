/*
 * Runs the body layout's visual effects around generation: a guiding light on the generate button,
 * a cross-fade from the result drawing view to the loading view followed by loading text and a
 * processing light, and a transition light that reveals a result view. Each effect is stored in a
 * nullable field so its stop method can reach it, and a stop called before its start does nothing.
 * The guiding and processing lights are built inside View.post, so their fields stay null until
 * that queued block runs. stopLoadingAnimation undoes startLoadingAnimation and restores the
 * result views.
 */
package com.samsung.android.aidrawing.view.body

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.animation.doOnStart
import com.samsung.android.aidrawing.R
import com.samsung.android.aidrawing.databinding.AiDrawingBodyLayoutBinding
import com.samsung.android.aidrawing.view.anim.AiDrawingAnimator
import com.samsung.android.aidrawing.view.anim.LoadingTextAnimator
import com.samsung.android.sesl.visualeffect.lighteffects.guidinglight.GuidingLightConfig
import com.samsung.android.sesl.visualeffect.lighteffects.guidinglight.GuidingLightEffect
import com.samsung.android.sesl.visualeffect.lighteffects.processinglight.ProcessingLightConfig
import com.samsung.android.sesl.visualeffect.lighteffects.processinglight.ProcessingLightEffect
import com.samsung.android.sesl.visualeffect.lighteffects.radialgrad.PresetEffectColor
import com.samsung.android.sesl.visualeffect.lighteffects.transitionlight.TransitionLightConfig
import com.samsung.android.sesl.visualeffect.lighteffects.transitionlight.TransitionLightEffect

/**
 * Used as the length of both fades and as the delay of the show fade.
 */
private const val ALPHA_ANIMATION_DURATION = 200L

class BodyLayoutAnimDelegate(
    private val context: Context,
    private val binding: AiDrawingBodyLayoutBinding
) : AiDrawingAnimator() {
    /**
     * Drives binding.loadingHelpText; it starts when the fades end and stops in
     * stopLoadingAnimation.
     */
    private val loadingTextAnimator: LoadingTextAnimator = LoadingTextAnimator(
        context,
        binding.loadingHelpText
    )
    private val alphaInterpolator = LinearInterpolator()
    private var loadingBGEffect: ProcessingLightEffect? = null
    private var generateButtonEffect: GuidingLightEffect? = null
    private var resultRevealEffect: TransitionLightEffect? = null
    /**
     * Kept so stopLoadingAnimation can detach the end listener and cancel a fade still running.
     */
    private var loadingAnimatorSet: AnimatorSet? = null

    private fun startGuidingLineEffect() {
        val view = binding.generateView
        // The block runs later on the view's UI thread, so the effect is created against the
        // button after pending layout work.
        view.post {
            generateButtonEffect = GuidingLightEffect(
                context = view.context,
                view = view,
                config = GuidingLightConfig.VI_CONFIG_DEFAULT_LIGHT
            ).apply {
                // Takes the corner radius from the button radius dimension so the light keeps to
                // the button's rounded outline.
                setCornerRadiusPixel(view.context.resources.getDimension(R.dimen.ai_drawing_footer_button_radius_2))
                setColorState(PresetEffectColor.State.Processing)
                setDefaultTouchInteraction(true)
                show(GuidingLightEffect.ShowAnimationType.SIZE)
            }
        }
    }

    private fun startTextAnimation() {
        loadingTextAnimator.startLoadingTextAnimation()
    }

    private fun startTextLightingEffect() {
        binding.spenDrawingViewForLoading.post {
            // Additive blend with a 2500 ms cycle; the 84° angle is the same one the reveal effect
            // uses.
            val config = ProcessingLightConfig.VI_CONFIG_DEFAULT.apply {
                setBlendMode(ProcessingLightConfig.BlendMode.ADD)
                setDurationInMillis(2500)
                setAngle(84f)
            }

            ProcessingLightEffect(
                context = context,
                source = binding.spenDrawingViewForLoading,
                config = config
            ).apply {
                start()
                // Stored only after start() so stopLoadingAnimation has an effect to stop.
                loadingBGEffect = this
            }
        }
    }

    fun startGenerateButtonAnimation() {
        startGuidingLineEffect()
    }

    fun startLoadingAnimation() {
        val resultSpenView = binding.spenDrawingView
        val hide: ObjectAnimator = getAlphaAnimator(
            target = resultSpenView,
            startValue = 1f,
            endValue = 0f,
            delay = 0,
            interpolator = alphaInterpolator,
            duration = ALPHA_ANIMATION_DURATION
        )

        val loadingView = binding.spenDrawingViewForLoading
        // The show fade gets a 200 ms delay plus a 200 ms duration, so it fills the second half of
        // a set that runs about 400 ms.
        val show: ObjectAnimator = getAlphaAnimator(
            target = loadingView,
            startValue = 0f,
            endValue = 1f,
            delay = ALPHA_ANIMATION_DURATION.toInt(),
            interpolator = alphaInterpolator,
            duration = ALPHA_ANIMATION_DURATION
        )
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(hide, show)
        // The loading view must be VISIBLE before its alpha rises; the pager indicator stays
        // hidden for the whole loading state.
        animatorSet.doOnStart {
            resultSpenView.visibility = View.INVISIBLE
            binding.resultViewPagerIndicator.visibility = View.INVISIBLE
            binding.spenDrawingViewForLoading.visibility = View.VISIBLE
        }

        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {
            }

            // Text and lighting start only after both fades end; stopLoadingAnimation() removes
            // this listener before it cancels the set, so they do not start once loading is over.
            override fun onAnimationEnd(animation: Animator) {
                startTextAnimation()
                startTextLightingEffect()
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        animatorSet.start()
        loadingAnimatorSet = animatorSet
    }

    fun startRevealResultViewAnimation(view: View?) {
        // A null view does nothing; otherwise a 3000 ms reveal at the same 84° angle is started on
        // it.
        view?.let {
            val config = TransitionLightConfig.VI_CONFIG_DEFAULT.apply {
                setRevealMode(TransitionLightConfig.RevealMode.VIEW)
                setDurationInMillis(3000)
                setAngle(84f)
            }

            TransitionLightEffect(
                context = it.context,
                source = it,
                config = config
            ).apply {
                start()
                // Replaces any earlier reveal effect in the field, so
                // stopRevealResultViewAnimation stops only the latest one.
                resultRevealEffect = this
            }
        }
    }

    fun stopGuidingLineEffect() {
        // The effect stays in the field; the next startGenerateButtonAnimation builds a new one
        // and overwrites it.
        generateButtonEffect?.hide(GuidingLightEffect.HideAnimationType.NONE)
    }

    fun stopLoadingAnimation() {
        // A fade still running (an answer within its 200 ms) would take the drawing view back to
        // alpha 0 after it is restored below.
        loadingAnimatorSet?.apply { removeAllListeners(); cancel() }
        loadingBGEffect?.stop()
        // Alpha is set explicitly because a cancelled fade stays where it stopped: 100 ms into the
        // linear 200 ms hide, the drawing view sits at alpha 0.5.
        binding.resultViewPager.visibility = View.VISIBLE
        binding.resultViewPager.alpha = 1f
        binding.spenDrawingView.visibility = View.VISIBLE
        binding.spenDrawingView.alpha = 1f
        binding.spenDrawingViewForLoading.visibility = View.INVISIBLE
        // Called even when the fades never finished and the text animation never began.
        loadingTextAnimator.stopLoadingTextAnimation()
    }

    fun stopRevealResultViewAnimation() {
        resultRevealEffect?.stop()
    }
}
