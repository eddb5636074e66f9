/*
 * Runs a one-shot scanning visual made of two expanding colored ripples and one sparkle layer, all
 * growing from startPoint. The view inflates a layout holding two MultiRippleView instances and
 * wraps each in a MultiRippleController. On start it plays the outer and center ripples on one
 * controller and the sparkle on the other. Each animation is recorded in an AnimationToken and
 * reports its end back to it, so the token can fire a caller-supplied runnable after three ends
 * and can retune colors and sparkle strength of the running effects.
 */
package com.samsung.android.uikit.visualeffect

import android.content.Context
import android.graphics.Color
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.animation.Interpolator
import android.view.animation.PathInterpolator
import com.samsung.android.uikit.visualeffect.surfaceeffects.ripple.MultiRippleController
import com.samsung.android.uikit.visualeffect.surfaceeffects.ripple.MultiRippleView
import com.samsung.android.uikit.visualeffect.surfaceeffects.ripple.RippleAnimation
import com.samsung.android.uikit.visualeffect.surfaceeffects.ripple.RippleAnimationConfig
import com.samsung.android.uikit.visualeffect.surfaceeffects.ripple.RippleShader

class ScanningEffectView(context: Context, attrs: AttributeSet?) :
        EffectView(context, attrs), MaskingSupportedEffectView {

    /**
     * Sparkle layer and its controller, kept apart from the ripples so the sparkle draws on its
     * own view.
     */
    private lateinit var sparkleView: MultiRippleView
    private lateinit var sparkleController: MultiRippleController
    /**
     * Both ripples share this view and controller.
     */
    private lateinit var multiRippleView: MultiRippleView
    private lateinit var multiRippleController: MultiRippleController

    /**
     * Origin shared by all three animations; it is read only when an animation starts, so changing
     * it later does not move running effects.
     */
    var startPoint = PointF(0f, 0f)
    /**
     * Shared by all three configs; PathInterpolator takes these as the two control points of a
     * cubic curve from (0,0) to (1,1).
     */
    var interpolator: Interpolator = PathInterpolator(0.22f, 0.5f, 0f, 1f)
    /**
     * These values and the ripple colors are copied into new configs at each start, and
     * sparkleScale goes to the ripples as well as the sparkle; to change running effects, use the
     * token's setters instead.
     */
    var sparkleStrength: Float = 0.6f
    var sparkleScale: Float = 1.0f
    var sparkleColor: Int = COLOR_SPARKLE

    var rippleInnerColor = COLOR_RIPPLE_INNER
    var rippleCenterColor = COLOR_RIPPLE_CENTER
    var rippleOuterColor = COLOR_RIPPLE_OUTER

    /**
     * Inflation must come before initView, which looks up ripple_view and sparkle_view by id in
     * the inflated layout to fill the lateinit fields; every config built at start then reads the
     * duration set here.
     */
    init {
        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(R.layout.scanning_effect_view, this)
        initView()
        duration = 2000L
    }

    override fun initView() {
        multiRippleView = findViewById(R.id.ripple_view)
        multiRippleController = MultiRippleController(multiRippleView)

        sparkleView = findViewById(R.id.sparkle_view)
        sparkleController = MultiRippleController(sparkleView)
    }

    override fun reset() {
    }

    override fun startAnimation() {
        super.startAnimation()
        startScanningAnimation()
    }

    /**
     * Same start sequence as startAnimation, but it hands back the token so the caller can watch
     * for expiry or retune the running effects; startAnimation drops it.
     */
    fun startAnimationTokenized(): AnimationToken {
        super.startAnimation()
        return startScanningAnimation()
    }

    override fun cancelAnimation() {
        super.cancelAnimation()
    }

    /**
     * The getter reads only the sparkle layer while the setter writes both, so the layers stay in
     * step as long as the mask is set through this property.
     */
    override var maskPath: Path?
        get() = sparkleView.maskPath
        set(value) {
            sparkleView.maskPath = value
            multiRippleView.maskPath = value
        }

    /**
     * Holds the ripple and sparkle animations started together; it expires
     * once every one of them has ended.
     */
    class AnimationToken {
        /**
         * Called once per animation end, through the play callbacks or the companion helpers; the
         * runnable runs on the call that reaches the threshold and again on any later call, since
         * isExpired stays true.
         */
        internal fun countExpired() {
            expireCount++
            if (this.isExpired) {
                onExpiredRunnable?.run()
            }
        }

        private var expireCount = 0
        internal var sparkleAnimation: RippleAnimation? = null
        internal var sparkleConfig: RippleAnimationConfig? = null
        internal var rippleAnimations = ArrayList<RippleAnimation>()
        internal var rippleConfigs = ArrayList<RippleAnimationConfig>()
        private var onExpiredRunnable: Runnable? = null

        /**
         * One count per ripple plus one for the sparkle: with the two ripples started by
         * startScanningAnimation, 2 + 1 = 3 counts expire the token.
         */
        val isExpired: Boolean
            get() {
                return expireCount >= 1 + rippleConfigs.size
            }

        /**
         * Only stored here; if set after the token has already expired, it runs only when
         * countExpired is called again.
         */
        fun setOnExpired(runnable: Runnable) {
            onExpiredRunnable = runnable
        }

        var rippleInnerColor: Int
            get() = rippleConfigs[1].color
            set(value) {
                rippleConfigs[1].color = value
            }

        /**
         * Index 1 is the center ripple, the second config added in startScanningAnimation.
         */
        var rippleCenterColor: Int
            get() = rippleConfigs[1].color
            set(value) {
                rippleConfigs[1].color = value
            }
        /**
         * Index 0 is the outer ripple, added first; like the other ripple accessors, this throws
         * if the list does not reach that index.
         */
        var rippleOuterColor: Int
            get() = rippleConfigs[0].color
            set(value) {
                rippleConfigs[0].color = value
            }

        /**
         * Falls back to 0 when no sparkle config is attached, and the setter then does nothing.
         */
        var sparkleStrength: Float
            get() = sparkleConfig?.sparkleStrength ?: 0f
            set(value) {
                sparkleConfig?.sparkleStrength = value
            }

        var sparkleColor: Int
            get() = sparkleConfig?.sparkleColor ?: 0
            set(value) {
                sparkleConfig?.sparkleColor = value
            }

        /**
         * The setters above only change the stored config objects; this passes the change on by
         * calling updateConfigs on the sparkle and every ripple animation. After expiry it logs a
         * warning and does nothing.
         */
        fun updateConfigs() {
            if (isExpired) {
                Log.w(TAG, "updateConfigs called but the token is already expired. ")
                return
            }
            sparkleAnimation?.updateConfigs()
            for (ripple in rippleAnimations) {
                ripple.updateConfigs()
            }
        }
    }

    /**
     * Builds three configs from the current property values and plays each with a callback that
     * counts its end on a fresh token. The also chains record each config and animation on the
     * token before play receives them.
     */
    private fun startScanningAnimation(): AnimationToken {
        val displayMetrics = context.resources.displayMetrics
        // Sizes scale with the longer side of this view. A 1000 by 2000 view gives 2000, so the
        // outer ripple gets 1.4284 × 2000 × 1.25 ≈ 3571 by 1.7850 × 2000 = 3570. Before layout,
        // width and height are 0, so every size comes out 0.
        val displayWidth = width.coerceAtLeast(height)

        val density = displayMetrics.density

        val token = AnimationToken()

        multiRippleController.play(
                RippleAnimation(
                    RippleAnimationConfig(
                        duration,
                        startPoint.x,
                        startPoint.y,
                        0f,
                        0f,
                        sparkleScale,
                        1.4284f * displayWidth * 1.25f,
                        1.7850f * displayWidth,
                        density,
                        rippleOuterColor,
                        Color.parseColor("#FFFFFF"),
                        100,
                        0f,
                        RippleShader.FadeParams(
                            inMin = 0f,
                            inMax = 0.1f,
                            outMin = 0.55f,
                            outMax = 1f
                        ),
                        RippleShader.FadeParams(
                            inMin = 0f,
                            inMax = 0f,
                            outMin = 0f,
                            outMax = 0.8f
                        ),
                        RippleShader.FadeParams(
                            inMin = 0f,
                            inMax = 0f,
                            outMin = 0f,
                            outMax = 0.8f
                        ),
                        skipInitialPulse = false,
                        baseAnimation = false,
                        interpolator = interpolator
                    )
                         .also { token.rippleConfigs.add(it) })
                         .also { token.rippleAnimations.add(it) },
                { token.countExpired() }
        )

        // The center ripple and the sparkle share the same size.
        val centerMaxWidth = 1.162f * displayWidth * 1.25f
        // With a longer side of 2000, width 1.162 × 2000 × 1.25 and height 1.4525 × 2000 both come
        // to 2905, so this size is square, and the outer one nearly so.
        val centerMaxHeight = 1.4525f * displayWidth

        // Second ripple on the same controller, so it lands at index 1 of the token lists; the
        // token's color accessors depend on this order.
        multiRippleController.play(
                RippleAnimation(
                    RippleAnimationConfig(
                        duration,
                        startPoint.x,
                        startPoint.y,
                        0f,
                        0f,
                        sparkleScale,
                        centerMaxWidth,
                        centerMaxHeight,
                        context.resources.displayMetrics.density * 1.0f,
                        rippleCenterColor,
                        Color.parseColor("#FFFFFF"),
                        100,
                        0f,
                        RippleShader.FadeParams(
                            inMin = 0f,
                            inMax = 0.1f,
                            outMin = 0.55f,
                            outMax = 1f
                        ),
                        RippleShader.FadeParams(
                            inMin = 0f,
                            inMax = 0f,
                            outMin = 0f,
                            outMax = 0.8f
                        ),
                        RippleShader.FadeParams(
                            inMin = 0f,
                            inMax = 0f,
                            outMin = 0f,
                            outMax = 0.8f
                        ),
                        skipInitialPulse = false,
                        baseAnimation = false,
                        interpolator = interpolator
                    )
                         .also { token.rippleConfigs.add(it) })
                         .also { token.rippleAnimations.add(it) },
                { token.countExpired() }
        )

        // The sparkle runs on its own controller and passes white where the ripples pass their
        // color. It also uses sparkleColor and sparkleStrength, has no fade parameters, and scales
        // density by 1.2. Its config and animation are held singly on the token rather than in the
        // ripple lists, which is why isExpired adds 1.
        sparkleController.play(
                RippleAnimation(
                    RippleAnimationConfig(
                        duration,
                        startPoint.x,
                        startPoint.y,
                        0f,
                        0f,
                        sparkleScale,
                        centerMaxWidth,
                        centerMaxHeight,
                        context.resources.displayMetrics.density * 1.2f,
                        Color.parseColor("#FFFFFF"),
                        sparkleColor,
                        0,
                        sparkleStrength,
                        null,
                        null,
                        null,
                        skipInitialPulse = false,
                        baseAnimation = false,
                        interpolator = interpolator
                    )
                         .also { token.sparkleConfig = it })
                         .also { token.sparkleAnimation = it },
                { token.countExpired() }
        )

        // Returned as soon as the plays are issued; the count reaches 3 only as the three
        // animations end.
        return token
    }

    companion object {
        const val TAG = "ScanningEffectView"
        val COLOR_SPARKLE = Color.parseColor("#FFFFFF")
        val COLOR_RIPPLE_INNER = Color.parseColor("#2275FF")
        val COLOR_RIPPLE_CENTER = Color.parseColor("#23C492")
        val COLOR_RIPPLE_OUTER = Color.parseColor("#2275FF")

        // Each end reported through ScanningAnimationRunnable counts once on the token.
        @JvmStatic fun expireOuterRipple(token: AnimationToken) = token.countExpired()
        /**
         * Each helper adds one to the same count the play callbacks feed, so counts from either
         * source add together toward the three that expire the token.
         */
        @JvmStatic fun expireSparkle(token: AnimationToken) = token.countExpired()
        @JvmStatic fun expireCenterRipple(token: AnimationToken) = token.countExpired()
    }

}
