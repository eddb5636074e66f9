/*
 * Shows a processing effect by layering a Lottie view with a ripple-based sparkle layer, and fades
 * both in and out through their alpha. startAnimation sets the base state to RUNNING. It then
 * starts a main-thread coroutine that plays a freshly randomized ripple through the
 * MultiRippleController every sparkleInterval milliseconds, and fades both layers to full opacity
 * over 100 ms. cancelAnimation stops that coroutine and fades both layers out, then lets the base
 * class call reset and return to READY. The child views are looked up once after inflation, so the
 * other members rely on initView having run in the constructor.
 */
package com.samsung.android.uikit.visualeffect

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Path
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import androidx.annotation.ColorInt
import com.airbnb.lottie.LottieAnimationView
import com.samsung.android.uikit.visualeffect.surfaceeffects.ripple.MultiRippleController
import com.samsung.android.uikit.visualeffect.surfaceeffects.ripple.MultiRippleView
import com.samsung.android.uikit.visualeffect.surfaceeffects.ripple.RippleAnimation
import com.samsung.android.uikit.visualeffect.surfaceeffects.ripple.RippleAnimationConfig
import com.samsung.android.uikit.visualeffect.surfaceeffects.ripple.RippleShader
import com.samsung.android.uikit.visualeffect.utils.DisplayUtils
import java.util.Random
import kotlin.math.hypot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 처리 중 비주얼 이펙트를 적용하는 view 입니다.
 */

@SuppressLint("ViewConstructor")
internal class ProcessingEffectView(context: Context, attrs: AttributeSet?) :
    EffectView(context, attrs),
    MaskingSupportedEffectView {
    /**
     * Job of the running sparkle loop, kept so that a restart or a cancel can stop the previous
     * loop.
     */
    private var sparkleAnimationCoroutine: Job? = null
    private lateinit var sparkleView: MultiRippleView
    lateinit var processingLottieView: LottieAnimationView

    /**
     * Colour given to each ripple built by createSparkleAnimation; it is read when a ripple is
     * created, so a change affects only ripples created afterwards.
     */
    @ColorInt
    var sparkleColor = Color.parseColor("#FF0000")

    /**
     * visual-effect 표시된 후 reset 되기 전까지 sparkle 효과가 나타나는 기본 간격을 millisecond 단위로 정의합니다.
     *
     * 유효한 값의 최소 인덱스는 100 입니다.
     */
    var sparkleInterval = 400L
        set(interval) {
            if (interval <= SPARKLE_INTERVAL_MINIMUM) {
                Log.e(TAG, "interval is too low. minimum supported interval is $SPARKLE_INTERVAL_MINIMUM")
            }
            // Values below SPARKLE_INTERVAL_MINIMUM are raised to it: 50 becomes 100, while 400 is
            // kept as is.
            field = if (interval < SPARKLE_INTERVAL_MINIMUM) SPARKLE_INTERVAL_MINIMUM else interval
        }

    /**
     * visual effect 의 display 속성으로 색상의 강도를 나타냅니다.
     *
     * 기본값은 0.45f 입니다.
     */
    var sparkleStrength = 0.45f

    /**
     * Plays the ripples on sparkleView; initView creates it from that same view.
     */
    private lateinit var sparkleController: MultiRippleController

    init {
        // Inflation must come first because initView finds its children by id inside the inflated
        // layout.
        LayoutInflater.from(context).inflate(R.layout.processing_effect_view, this)
        initView()
    }

    private fun createSparkleAnimation(): RippleAnimation {
        var randomXPosition: Float
        var randomYPosition: Float

        // Before layout the size is zero, and Random.nextInt(0) would throw
        // IllegalArgumentException, so the ripple is centred at the top-left corner instead.
        if (sparkleView.width > 0 && sparkleView.height > 0) {
            randomXPosition = Random().nextInt(sparkleView.width).toFloat()
            randomYPosition = Random().nextInt(sparkleView.height).toFloat()
        } else {
            Log.w(
                TAG,
                "wrong sparkle view size is detected. (w=${sparkleView.width}, h=${sparkleView.height})"
            )

            randomXPosition = 0f
            randomYPosition = 0f
        }

        val radiusMin = DisplayUtils.dpToPx(context, 250f)
        val radiusMax = DisplayUtils.dpToPx(context, 500f)
        // Picks a random whole-pixel radius between the 250 dp and 500 dp sizes. hypot(r, r) is r
        // times √2, so r = 700 gives a start and end radius of about 990.
        val randomRadius = (radiusMin..radiusMax).random().toFloat()
        val originStartRadius = hypot(randomRadius.toDouble(), randomRadius.toDouble()).toFloat()
        val originEndRadius = originStartRadius

        val randomStartXOffsetMin = -200f
        val randomStartXOffsetMax = 200f
        // nextInt(400) yields 0..399, so adding -200 gives an offset in -200..199. The Y offset
        // below uses the same range.
        val randomStartXOffset =
            (Random().nextInt((randomStartXOffsetMax - randomStartXOffsetMin).toInt()) + randomStartXOffsetMin).toFloat()
        val randomStartYOffsetMin = -200f
        val randomStartYOffsetMax = 200f
        val randomStartYOffset =
            (Random().nextInt((randomStartYOffsetMax - randomStartYOffsetMin).toInt()) + randomStartYOffsetMin).toFloat()

        // 1.3 dp converted to pixels: at a density of 3 this is 3.9.
        val thickness = 1.3f * context.resources.displayMetrics.density

        val fadeParams = RippleShader.FadeParams(0f, 0.5f, 0.15f)
        // Each ripple lasts 4 s, much longer than the default 400 ms interval, so several ripples
        // are on screen at once.
        val animationDuration = 4000L
        val interpolator = PathInterpolator(0.22f, 0.5f, 0.2f, 1.0f)
        val rippleAnimationConfig = RippleAnimationConfig(
            animationDuration,
            randomXPosition,
            randomYPosition,
            randomStartXOffset,
            randomStartYOffset,
            1f,
            originStartRadius,
            originEndRadius,
            thickness,
            0,
            sparkleColor,
            0,
            sparkleStrength,
            null,
            fadeParams,
            null,
            true,
            false,
            interpolator,
        )

        return RippleAnimation(rippleAnimationConfig)
    }

    private fun startSparkleAnimation() {
        // Runs on the main thread so play and delay stay in step with view updates; the job is
        // kept so it can be cancelled, and any earlier loop is cancelled first.
        sparkleAnimationCoroutine?.cancel()
        sparkleAnimationCoroutine = CoroutineScope(Dispatchers.Main).launch {
            // A positive duration plays duration / sparkleInterval ripples, and always at least
            // one: 2000 ms at 400 ms plays 5, and 300 ms plays 1. Otherwise the loop runs until
            // the job is cancelled.
            if (duration > 0) {

                // with duration
                val loop = (duration / sparkleInterval).toInt()
                val loopCountAtLeastOnce = if (loop < 1) 1 else loop
                var i = 0
                var animationCount = loopCountAtLeastOnce

                while (i < animationCount) {
                    sparkleController.play(createSparkleAnimation())
                    delay(sparkleInterval)

                    i++
                    animationCount = loopCountAtLeastOnce
                }
            } else {
                // endless loop
                while (true) {
                    // delay is a suspension point, so cancelling the job ends this endless loop
                    // here.
                    sparkleController.play(createSparkleAnimation())
                    delay(sparkleInterval)
                }
            }
        }

        // sparkle view set alpha 1f
        ObjectAnimator.ofFloat(sparkleView, "alpha", 1f).apply {
            // The sparkle layer fades in over 100 ms while the ripple loop runs in parallel.
            duration = 100
            interpolator = LinearInterpolator()
            start()
        }
    }

    override fun cancelAnimation() {
        if (sparkleAnimationCoroutine?.isActive == true) {
            sparkleAnimationCoroutine?.cancel()
        }

        // Both layers fade to transparent over 100 ms. super.cancelAnimation then calls reset,
        // which sets both alphas to 0 directly.
        ObjectAnimator.ofFloat(processingLottieView, "alpha", 0f).apply {
            duration = 100
            interpolator = LinearInterpolator()
            start()
        }

        ObjectAnimator.ofFloat(sparkleView, "alpha", 0f).apply {
            duration = 100
            interpolator = LinearInterpolator()
            start()
        }

        super.cancelAnimation()
    }

    /**
     * This class keeps no field of its own for the path; reads and writes go straight to
     * sparkleView.
     */
    override var maskPath: Path?
        get() = sparkleView.maskPath
        set(path) {
            sparkleView.maskPath = path
        }

    override fun initView() {
        sparkleView = findViewById(R.id.sparkle_view)
        sparkleController = MultiRippleController(sparkleView)

        processingLottieView = findViewById(R.id.lottie_view)
    }

    override fun reset() {
        // Hides both layers at once without animation; cancelAnimation reaches this through the
        // base class.
        sparkleView.alpha = 0f
        processingLottieView.alpha = 0f
    }

    override fun startAnimation() {
        // Sets the base state to RUNNING before the sparkle loop and the Lottie fade-in start.
        super.startAnimation()

        startSparkleAnimation()
        ObjectAnimator.ofFloat(processingLottieView, "alpha", 1f).apply {
            duration = 100
            interpolator = LinearInterpolator()
            start()
        }
    }

    companion object {
        /**
         * visual effect 가 나타나는 최소 간격을 millisecond 단위로 정의합니다.
         */
        const val SPARKLE_INTERVAL_MINIMUM = 100L
    }
}
