/*
 * Drives a processing effect made of a Lottie view and a layer of sparkles, both inflated from a
 * layout into this view. Construction inflates the layout and then binds the children, so the
 * sparkle view, its controller and the Lottie view exist before any other member is used.
 * startAnimation marks the base state RUNNING, starts a coroutine that plays one random sparkle
 * per interval through the controller, and fades both layers in; cancelAnimation stops that
 * coroutine, fades both layers out and then lets the base class reset and return to READY.
 */
package com.samsung.android.sesl.visualeffect

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Path
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import com.airbnb.lottie.LottieAnimationView
import com.samsung.android.sesl.visualeffect.surfaceeffects.ripple.MultiRippleController
import com.samsung.android.sesl.visualeffect.surfaceeffects.ripple.MultiRippleView
import com.samsung.android.sesl.visualeffect.surfaceeffects.ripple.RippleAnimation
import com.samsung.android.sesl.visualeffect.surfaceeffects.ripple.RippleAnimationConfig
import com.samsung.android.sesl.visualeffect.surfaceeffects.ripple.RippleShader
import com.samsung.android.sesl.visualeffect.utils.DisplayUtils
import java.util.Random
import java.util.function.Consumer
import kotlin.math.hypot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ProcessingEffectView : EffectView, MaskingSupportedEffectView {

    /**
     * Represents the color of sparkle animation. default value is red.
     */
    var sparkleColor = Color.parseColor("#FF0000")

    /**
     * Represents the interval between each sparkle animations started by startAnimation().
     * Lower interval means too many sparkles, higher interval means sparse sparkles.
     * initial value is [SPARKLE_DEFAULT_INTERVAL]
     * Values below [SPARKLE_INTERVAL_MINIMUM] are raised to it.
     */
    var sparkleInterval = 470L
        set(value) {
            // Values below the minimum are logged and then raised, so a caller asking for 50 ms
            // stores 100 ms.
            if (value < SPARKLE_INTERVAL_MINIMUM) {
                Log.e(TAG, "interval is too low. minimum supported interval is $SPARKLE_INTERVAL_MINIMUM")
            }

            field = if (value <  SPARKLE_INTERVAL_MINIMUM) {
                SPARKLE_INTERVAL_MINIMUM
            } else {
                value
            }
        }

    /**
     * Represents the strength of sparkle animation.
     */
    var sparkleStrength = SPARKLE_DEFAULT_STRENGTH

    /**
     * Effect size adjustment. > 1.0f is bigger, < 1.0 is smaller.
     */
    var sparkleSizeScale = SPARKLE_DEFAULT_SCALE

    /**
     * Effect running duration of [sparkleView].
     */
    var sparkleDuration = SPARKLE_DEFAULT_DURATION

    /**
     * Set alpha value for fade out effect. (start, end) param.
     */
    var sparkleFadeParams = RippleShader.FadeParams(0f, 0.5f, 0.15f)

    /**
     * You can observe when animation count has changed by this callback.
     */
    var onSparkleCountUpdatedListener: Consumer<Int>? = null
        set(value) {
            // sparkleView is bound in the init block, so by the time a caller can reach this
            // setter it is ready to take the listener.
            sparkleView.setAnimationCountChangeListener(value)
            field = value
        }

    private lateinit var sparkleView: MultiRippleView
    private lateinit var sparkleController: MultiRippleController

    private var sparkleAnimationCoroutine: Job? = null

    lateinit var processingLottieView: LottieAnimationView

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    init {
        val inflater = LayoutInflater.from(context)
        // Inflating with this as the root attaches the layout's children here, which initView
        // needs before it can find them by id.
        inflater.inflate(R.layout.processing_effect_view, this)

        initView()
    }

    /**
     * Internal function.
     * Coroutine that creates actual sparkle animation part.
     * Without a positive duration, sparkles repeat until the animation is cancelled.
     */
    private fun startSparkleAnimation() {
        // Runs on the main thread because sparkleController.play touches views. Each call makes a
        // new scope; any earlier loop is cancelled first, so only one loop runs at a time.
        sparkleAnimationCoroutine?.cancel()
        // Inside launch, duration is the view's own duration from EffectView, not an animator's.
        sparkleAnimationCoroutine = CoroutineScope(Dispatchers.Main).launch {
            if (duration > 0) {
                // Integer division gives the tick count, for example 3100 ms at 470 ms gives 6
                // sparkles; a duration shorter than one interval still gives 1.
                val iteration = (duration / sparkleInterval).toInt().let { if (it < 1) 1 else it }
                for (i in 0 until iteration) {
                    sparkleController.play(createSparkleAnimation())
                    delay(sparkleInterval)
                }
            } else {
                // With the default duration of 0 this loop ends only when the job is cancelled.
                while (true) {
                    sparkleController.play(createSparkleAnimation())
                    delay(sparkleInterval)
                }
            }
        }

        ObjectAnimator.ofFloat(sparkleView, "alpha", 1F).apply {
            // Inside apply this duration is the animator's, so the fade lasts 100 ms and the
            // view's duration is left unchanged.
            duration = 100
            interpolator = LinearInterpolator()
            start()
        }
    }

    override fun startAnimation() {
        super.startAnimation()
        startSparkleAnimation()

        ObjectAnimator.ofFloat(processingLottieView, "alpha", 1F).apply {
            duration = 100
            interpolator = LinearInterpolator()
            start()
        }
    }

    override fun cancelAnimation() {
        // The fades and the base reset below still run when no sparkle job is active.
        if (sparkleAnimationCoroutine != null && sparkleAnimationCoroutine!!.isActive) {
            sparkleAnimationCoroutine?.cancel()
        }

        ObjectAnimator.ofFloat(processingLottieView, "alpha", 0F).apply {
            duration = 100
            interpolator = LinearInterpolator()
            start()
        }
        ObjectAnimator.ofFloat(sparkleView, "alpha", 0F).apply {
            duration = 100
            interpolator = LinearInterpolator()
            start()
        }
        // The base call runs reset, which sets both alphas to 0 right away, then sets READY; on
        // API 35 and above that also restores the view's initial frame rate.
        super.cancelAnimation()
    }

    private fun createSparkleAnimation(): RippleAnimation {
        val x: Float
        val y: Float

        // Random.nextInt throws unless its bound is positive, so an unmeasured view falls back to
        // the top-left corner.
        if (sparkleView.width > 0 && sparkleView.height > 0) {
            val width = sparkleView.width
            val height = sparkleView.height

            x = Random().nextInt(width).toFloat()
            y = Random().nextInt(height).toFloat()
        } else {
            Log.w(TAG, "wrong sparkle view size is detected. (w=${sparkleView.width}, h=${sparkleView.height})")
            x = 0f
            y = 0f
        }

        val minEnterValue = DisplayUtils.dpToPx(context, 250f)
        val maxEnterValue = DisplayUtils.dpToPx(context, 500f)

        // The range is built from integer pixel values, so the choice is a whole pixel count
        // between 250 and 500 dp.
        val enterValue = (minEnterValue..maxEnterValue).random().toFloat()
        // The hypotenuse of equal sides is the value times the square root of 2, for example 300
        // px gives about 424.3 px.
        val enterDistance = hypot(enterValue, enterValue)

        // Each offset is a whole number from -200 to 199.
        val randomXPoint = Random().nextInt(400) - 200f
        val randomYPoint = Random().nextInt(400) - 200f

        // requestedEffectFrameRate is null when the policy is HIGH and 30 or 60 otherwise.
        val config = RippleAnimationConfig(
            requestedEffectFrameRate,
            sparkleDuration,
            x,
            y,
            randomXPoint,
            randomYPoint,
            sparkleSizeScale,
            enterDistance,
            enterDistance,
            context.resources.displayMetrics.density * 1.3f,
            0,
            sparkleColor,
            0,
            sparkleStrength,
            null,
            sparkleFadeParams,
            null,
            false,
            false,
            PathInterpolator(.22f, .5f, .2f, 1f),
            true
        )
        return RippleAnimation(config)
    }

    override fun initView() {
        sparkleView = findViewById(R.id.sparkle_view)
        sparkleController = MultiRippleController(sparkleView)
        processingLottieView = findViewById(R.id.lottie_view)
    }

    override fun reset() {
        // Both layers start hidden again, so the next startAnimation fades them in from 0.
        sparkleView.alpha = 0f
        processingLottieView.setAlpha(0f)
    }

    /**
     * The mask lives on the sparkle view only, so only the sparkles are clipped and the Lottie
     * view is not.
     */
    override var maskPath: Path?
        get() = sparkleView.maskPath
        set(value) {
            sparkleView.maskPath = value
        }

    companion object {
        const val SPARKLE_DEFAULT_DURATION = 3100L
        /**
         * Same value as the initial sparkleInterval.
         */
        const val SPARKLE_DEFAULT_INTERVAL = 470L
        const val SPARKLE_DEFAULT_STRENGTH = 0.45F
        const val SPARKLE_DEFAULT_SCALE = 1f

        const val SPARKLE_INTERVAL_MINIMUM = 100L
    }
}
