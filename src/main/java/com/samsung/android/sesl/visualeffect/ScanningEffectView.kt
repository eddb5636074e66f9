package com.samsung.android.sesl.visualeffect

import android.content.Context
import android.graphics.Color
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.animation.Interpolator
import android.view.animation.PathInterpolator
import com.samsung.android.sesl.visualeffect.surfaceeffects.ripple.MultiRippleController
import com.samsung.android.sesl.visualeffect.surfaceeffects.ripple.MultiRippleView
import com.samsung.android.sesl.visualeffect.surfaceeffects.ripple.RippleAnimation
import com.samsung.android.sesl.visualeffect.surfaceeffects.ripple.RippleAnimationConfig
import com.samsung.android.sesl.visualeffect.surfaceeffects.ripple.RippleShader
import com.samsung.android.sesl.visualeffect.surfaceeffects.ripple.RippleShader.FadeParams

/**
 * A View containing ripple effect. Users can customize its behavior by editing the various color, scale, alpha
 * parameter in its animation.
 *
 * <p>
 * <p>
 * This View can be treated like a normal View by [EffectView] interface i.e. once the duration and interpolator
 * values is set, all the user has to do is set the start point through [startPoint] and call [startAnimation].
 * <p>
 * <p>
 * [startAnimationTokenized] additionally returns an [AnimationToken] through which the parameters of a
 * single running animation can be changed.
 *
 */
class ScanningEffectView(context: Context, attrs: AttributeSet) :
    EffectView(context, attrs), MaskingSupportedEffectView {
    private lateinit var multiRippleView: MultiRippleView
    private lateinit var sparkleView: MultiRippleView
    private lateinit var multiRippleController: MultiRippleController
    private lateinit var sparkleController: MultiRippleController

    data class RippleConfig(var alpha: Int, var scale: Float = RIPPLE_SIZE_SCALE_DEFAULT)

    /**
     * Ripple scanning animation configuration requires multiple parameters, which is encapsulated
     * in this class. Calling [startAnimationTokenized] will return a [AnimationToken]
     * from which the user is able to modify the current configurations.
     *
     *
     * [updateConfigs] must be called to update the current configuration.
     *
     */
    class AnimationToken {
        private var onExpiredRunnable: Runnable? = null
        private var expireCount: Int = 0
        internal var rippleAnimations: ArrayList<RippleAnimation> = ArrayList()
        internal var rippleConfigs: ArrayList<RippleAnimationConfig> = ArrayList()
        internal var sparkleAnimation: RippleAnimation? = null
        internal var sparkleConfig: RippleAnimationConfig? = null

        /**
         * Count up expired ripple.
         */
        internal fun countExpired() {
            // Once the threshold is reached, every further call runs the runnable again. Each
            // played animation reports once, so normally it runs once.
            expireCount++

            if (isExpired) onExpiredRunnable?.run()
        }

        /**
         * To update the config if we wish to modify the animation during runtime.
         */
        fun updateConfigs() {
            // After expiry the animations are finished, so changes are only logged, not applied.
            if (!isExpired) {
                sparkleAnimation?.updateConfigs()
                rippleAnimations.forEach { it.updateConfigs() }
            } else {
                Log.w(TAG, "updateConfigs called but the token is already expired. ")
            }
        }

        /**
         * Check if all ripple are expired
         */
        val isExpired: Boolean
            get() = expireCount >= rippleConfigs.size + 1

        /**
         * Set runnable when expired
         * @param runnable the runnable to run
         *
         */
        fun setOnExpired(runnable: Runnable) { onExpiredRunnable = runnable }

        /**
         * Ripple color is read from and written to [rippleConfigs].
         * For the outer ripple.
         */
        var rippleOuterColor: Int
            get() = rippleConfigs[0].color
            set(value) { rippleConfigs[0].color = value }

        var rippleInnerColor: Int
            get() = rippleConfigs[1].color
            set(value) { rippleConfigs[1].color = value }

        var rippleCenterColor: Int
            get() = rippleConfigs[1].color
            set(value) { rippleConfigs[1].color = value }

        /**
         * Sparkle color is read from and written to [sparkleConfig]
         *
         */
        var sparkleColor: Int
            get() { return sparkleConfig?.sparkleColor ?: 0 }
            set(value) { sparkleConfig?.sparkleColor = value }

        /**
         * Sparkle strength is read from and written to [sparkleConfig]
         *
         */
        var sparkleStrength: Float
            get() { return sparkleConfig?.sparkleStrength ?: 0f }
            set(value) { sparkleConfig?.sparkleStrength = value }
    }

    var startPoint: PointF = PointF(0f, 0f)
    /**
     * Cubic Bezier control points (0.22, 0.5) and (0, 1): a fast start that eases into the end.
     */
    var interpolator: Interpolator = PathInterpolator(0.22f, 0.5f, 0f, 1f)
    var sparkleStrength: Float = SPARKLE_STRENGTH_DEFAULT
    var sparkleScale: Float = SPARKLE_SIZE_SCALE_DEFAULT
    var sparkleColor: Int = COLOR_SPARKLE
    var sparkleFadeParams: RippleShader.FadeParams = SPARKLE_FADE_PARAMS_DEFAULT
    var rippleInnerColor: Int = COLOR_RIPPLE_INNER
    var rippleCenterColor: Int = COLOR_RIPPLE_CENTER
    var rippleOuterColor: Int = COLOR_RIPPLE_OUTER

    /// Index 1 drives the outer ripple, index 3 the center ripple
    var rippleConfigs: ArrayList<RippleConfig> = arrayListOf(
        RippleConfig(0),
        RippleConfig(RIPPLE1_ALPHA_DEFAULT),
        RippleConfig(0),
        RippleConfig(RIPPLE3_ALPHA_DEFAULT)
    )

    init {
        // Inflating must come first, because initView looks up ripple_view and sparkle_view among
        // the inflated children.
        LayoutInflater.from(context)
            .inflate(R.layout.scanning_effect_view, this)

        initView()
        // This is set after initView and applies to every later start, since each config reads
        // duration when it is built.
        duration = 2000L
    }

    /**
     * Function to start scanner animation from whole screen
     *
     * You can set this function inside onTouch function in your application
     * @return AnimationToken object
     */
    fun startAnimationTokenized(): AnimationToken {

        // The base class is started before the ripples are built from the current properties.
        super.startAnimation()
        return startScanningAnimation()
    }
    /**
     * Function to start scanner animation from whole screen
     *
     * You can set this function inside onTouch function in your application
     */
    override fun startAnimation() {
        super.startAnimation()
        startScanningAnimation()
    }

    /**
     * Function to start scanner animation from whole screen
     *
     * @return AnimationToken object
     */
    private fun startScanningAnimation(): AnimationToken {
        val token: AnimationToken = AnimationToken()

        /// Reference size for ripple scaling
        val width = if (width >= height) {
            width
        } else {
            height
        }

        /// Diameter of the ripple
        val rippleSize: Float = width.toFloat()

        /// Diameter factor for outer ripple
        val rippleOuterFactor = 1.4284f

        /// OUTER RIPPLE
        val outerRippleAnimationConfig = RippleAnimationConfig(
            requestedEffectFrameRate, duration, startPoint.x, startPoint.y,
            0f, 0f,
            rippleConfigs[1].scale,
            rippleSize * rippleOuterFactor, rippleSize * rippleOuterFactor,
            context.resources.displayMetrics.density * 1f,
            rippleOuterColor, Color.parseColor("#FFFFFF"),
            rippleConfigs[1].alpha,
            0f, FadeParams(0f, 0.1f, 0.55f, 1f),
            FadeParams(0f, 0f, 0f, 0.8f),
            FadeParams(0f, 0f, 0f, 0.8f),
            false,
            false,
            interpolator
        )
        // Index 0 is the outer ripple, which rippleOuterColor relies on. The center config lands
        // at index 1.
        token.rippleConfigs.add(outerRippleAnimationConfig)
        val outerRippleAnimation = RippleAnimation(outerRippleAnimationConfig)
        token.rippleAnimations.add(outerRippleAnimation)
        // Each completion callback feeds the same token, which tracks when all three animations
        // have finished.
        multiRippleController.play(outerRippleAnimation) { token.countExpired() }

        /// Diameter factor for center ripple
        val rippleCenterFactor = 1.162f

        /// CENTER RIPPLE
        val centerRippleAnimationConfig = RippleAnimationConfig(
            requestedEffectFrameRate, duration, startPoint.x, startPoint.y,
            0f, 0f,
            rippleConfigs[3].scale,
            rippleSize * rippleCenterFactor, rippleSize * rippleCenterFactor,
            context.resources.displayMetrics.density * 1f,
            rippleCenterColor, Color.parseColor("#FFFFFF"),
            rippleConfigs[3].alpha,
            0f, FadeParams(0f, 0.1f, 0.55f, 1f),
            FadeParams(0f, 0f, 0f, 0.8f),
            FadeParams(0f, 0f, 0f, 0.8f),
            false,
            false,
            interpolator
        )
        token.rippleConfigs.add(centerRippleAnimationConfig)
        val centerRippleAnimation = RippleAnimation(centerRippleAnimationConfig)
        token.rippleAnimations.add(centerRippleAnimation)
        multiRippleController.play(centerRippleAnimation) { token.countExpired() }

        /// SPARKLE
        val sparkleAnimationConfig = RippleAnimationConfig(
            requestedEffectFrameRate, duration, startPoint.x, startPoint.y,
            0f, 0f, sparkleScale,
            rippleSize * rippleCenterFactor, rippleSize * rippleCenterFactor,
            context.resources.displayMetrics.density * 1.2f,
            Color.parseColor("#FFFFFF"), sparkleColor,
            0,
            sparkleStrength,
            null, sparkleFadeParams, null,
            false,
            false,
            interpolator
        )
        token.sparkleConfig = sparkleAnimationConfig
        val sparkleAnimation = RippleAnimation(sparkleAnimationConfig)
        token.sparkleAnimation = sparkleAnimation
        // Sparkle plays on its own view and controller, so its layer and mask are separate from
        // the ripples.
        sparkleController.play(sparkleAnimation) { token.countExpired() }

        return token
    }

    override fun initView() {
        multiRippleView = findViewById<MultiRippleView>(R.id.ripple_view)
        multiRippleController = MultiRippleController(multiRippleView)

        sparkleView = findViewById<MultiRippleView>(R.id.sparkle_view)
        sparkleController = MultiRippleController(sparkleView)
    }

    /**
     * The getter reads only sparkleView. The setter keeps both views on the same path, so either
     * one reflects the mask.
     */
    override var maskPath: Path?
        get() = sparkleView.maskPath
        set(value) {
            sparkleView.maskPath = value
            multiRippleView.maskPath = value
        }

    override fun reset() {

    }

    public companion object {
        const val TAG = "ScanningEffectView"

        /// Color of sparkle
        val COLOR_SPARKLE = Color.parseColor("#FFFFFF")

        /// Color of ripple inner
        val COLOR_RIPPLE_INNER = Color.parseColor("#2275FF")

        /// Color of ripple center
        val COLOR_RIPPLE_CENTER = Color.parseColor("#23C492")

        /// Color of ripple outer
        val COLOR_RIPPLE_OUTER = Color.parseColor("#2275FF")

        /// Strength of sparkle
        const val SPARKLE_STRENGTH_DEFAULT = 0.25f

        /// Size scale of sparkle
        const val SPARKLE_SIZE_SCALE_DEFAULT = 1.45f

        /// Size scale of ripple
        const val RIPPLE_SIZE_SCALE_DEFAULT = 1.45f

        /**
         * Alpha used by the outer ripple, via index 1 of rippleConfigs.
         */
        const val RIPPLE1_ALPHA_DEFAULT = 60
        /**
         * Alpha used by the center ripple, via index 3 of rippleConfigs.
         */
        const val RIPPLE3_ALPHA_DEFAULT = 80

        val SPARKLE_FADE_PARAMS_DEFAULT = FadeParams(0f, 0.65f, 0.15f, 1f)

        // Each end reported through ScanTokenRunnable counts once on the token.
        @JvmStatic fun expireOuterRipple(token: AnimationToken) = token.countExpired()
        @JvmStatic fun expireSparkle(token: AnimationToken) = token.countExpired()
        @JvmStatic fun expireCenterRipple(token: AnimationToken) = token.countExpired()
    }
}
