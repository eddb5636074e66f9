/*
 * Describes a radial-gradient light effect: a background color, an optional radial map bitmap,
 * buffer size, blur, dither amount and a list of colored spots. A spot may carry a wiggle config
 * that turns its settings into ValueAnimators. One animator plays once and moves the spot's
 * position and scale from their current values to a random target near the initial values. A
 * second animator, built only when a target color and a color listener both exist, blends the
 * spot's color. Callbacks reach the animators through a string-keyed map, and the finish callback
 * receives the transform animator when it ends.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.radialgrad

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.Keyframe
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PointF
import android.util.Size
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator

import com.samsung.android.sesl.visualeffect.lighteffects.common.config.AnimatableAttribute
import com.samsung.android.sesl.visualeffect.lighteffects.common.config.BaseVibeEffectConfig

import kotlin.random.Random

/**
 * Every property has a default, so an empty constructor gives a white background with no spots and
 * no blur.
 */
data class RadialGradConfig(
    val backgroundColor: Int = Color.WHITE,
    val radialMap: Bitmap? = null,
    val drawingBufferSize: Size? = null,
    val blurRadius: Int = 0,
    val ditherVariation: Float = 0.07f,
    val spotConfigs: ArrayList<SpotConfig> = arrayListOf()
) : BaseVibeEffectConfig() {
    /**
     * color, position and scale have no defaults and must always be supplied; enabled and the
     * wiggle config are optional.
     */
    data class SpotConfig(
        val enabled: Boolean = true,
        val color: Int,
        val position: PointF,
        val scale: Float,
        val wiggleAnimationConfig: WiggleAnimationConfig? = null,
    ) {
        /**
         * interval is the duration given to both animators; leaving deltaPosition, deltaScale or
         * changeColor null drops that channel from the built animation.
         */
        data class WiggleAnimationConfig(
            val interval: Long,
            val interpolation: Interpolator = LinearInterpolator(),
            val deltaPosition: Float? = null,
            val deltaScale: Float? = null,
            val changeColor: Int? = null,
        ) {
            internal fun build(
                initialPosition: PointF,
                initialScale: Float,
                initialColor: Int,
                currentPosition: PointF,
                currentScale: Float,
                currentColor: Int,
                positionListener: (Any?) -> Unit,
                scaleListener: (Any?) -> Unit,
                colorListener: ((Any?) -> Unit)?,
                onTransformAnimationFinish: (Any?) -> Unit
            ): List<ValueAnimator> {
                // buildListener adds a color entry only for a non-null colorListener, and that
                // entry later decides whether a color animator is built at all.
                val onUpdateListeners = buildListener(positionListener, scaleListener, colorListener)
                return build(initialPosition, initialScale, initialColor, currentPosition, currentScale, currentColor, onUpdateListeners, onTransformAnimationFinish)
            }

            internal fun build(
                initialPosition: PointF,
                initialScale: Float,
                initialColor: Int,
                currentPosition: PointF,
                currentScale: Float,
                currentColor: Int,
                onUpdateListeners: HashMap<String, (Any?) -> Unit>,
                onAnimationFinish: (Any?) -> Unit
            ): List<ValueAnimator> {
                // Each target is the initial value plus delta times its own random draw in [-1,
                // 1), so x and y move independently within plus or minus delta of the start. For
                // example, initial x 100, delta 20 and a draw of -0.5 give a target of 90.
                // Starting from the current value lets a new run continue from where the last one
                // stopped.
                val keyframes = listOfNotNull(
                    deltaPosition?.let { makeKeyframe(KEY_POSITION_X, currentPosition.x, initialPosition.x + it * randf) },
                    deltaPosition?.let { makeKeyframe(KEY_POSITION_Y, currentPosition.y, initialPosition.y + it * randf) },
                    deltaScale?.let { makeKeyframe(KEY_SCALE, currentScale, initialScale + it * randf) }
                ).toTypedArray()
                val transformAnimator = ValueAnimator.ofPropertyValuesHolder(*keyframes).apply {
                    // Plays once with no repeat, unlike the color animator.
                    repeatCount = 0
                    repeatMode = ValueAnimator.RESTART
                    interpolator = interpolation
                    duration = interval
                    addUpdateListener {
                        // The same null check used when building keyframes guards the lookup, so x
                        // and y are read only when their keyframes exist, and both are packed into
                        // one fresh PointF.
                        deltaPosition?.let {
                            onUpdateListeners[KEY_POSITION]
                                ?.invoke(
                                    PointF(
                                        getAnimatedValue(KEY_POSITION_X) as Float,
                                        getAnimatedValue(KEY_POSITION_Y) as Float
                                    )
                                )
                        }

                        deltaScale?.let {
                            onUpdateListeners[KEY_SCALE]?.invoke(getAnimatedValue(KEY_SCALE) as Float)
                        }
                    }
                    // Android also calls onAnimationEnd after cancel, so the finish callback runs
                    // in that case too.
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            onAnimationFinish(animation)
                        }
                    })
                }
                // Color channels are converted with Color.valueOf, and each animated Color goes
                // back to an ARGB int before reaching the listener. REVERSE and INFINITE repeat
                // settings are passed, unlike the one-shot transform.
                val colorAnimator = changeColor?.takeIf { onUpdateListeners[KEY_COLORINT] != null }?.let {
                    AnimatableAttribute<Color>(interval, 0, Color.valueOf(initialColor), Color.valueOf(it), interpolation,
                        ValueAnimator.REVERSE, ValueAnimator.INFINITE,
                        onUpdateListener = { _, _, animatedValue ->
                            onUpdateListeners[KEY_COLORINT]?.invoke(animatedValue.toArgb())
                        }).build(null)
                }
                // The transform animator always comes first, followed by the color animator when
                // one was built.
                return arrayListOf(transformAnimator).apply {
                    if (colorAnimator != null) {
                        add(colorAnimator)
                    }
                }
            }

            // Uniform random value in [-1, 1)
            private val randf get() = (Random.nextFloat() - 0.5f) * 2f

            /**
             * Two keyframes at fractions 0 and 1 give a plain from-to tween under the given key
             * name, which the update listener uses to read the value back.
             */
            private fun makeKeyframe(
                keyString: String, fromValue: Float, toValue: Float,
                fromFraction: Float = 0f, toFraction: Float = 1f
            ): PropertyValuesHolder = PropertyValuesHolder.ofKeyframe(
                keyString,
                Keyframe.ofFloat(fromFraction, fromValue), Keyframe.ofFloat(toFraction, toValue)
            )

            internal fun buildListener(
                positionListener: (Any?) -> Unit,
                scaleListener: (Any?) -> Unit,
                colorListener: ((Any?) -> Unit)?
            ) = HashMap<String, (Any?) -> Unit>().apply {
                put(KEY_POSITION) { value: Any? -> positionListener(value) }
                put(KEY_SCALE) { value: Any? -> scaleListener(value) }
                colorListener?.let { listener ->
                    put(KEY_COLORINT) { value: Any? -> listener(value) }
                }
            }

            companion object {
                /**
                 * The position and scale keys are public for the listener map, while the per-axis
                 * keys are used only inside the animator.
                 */
                val KEY_POSITION = "position"
                private val KEY_POSITION_X = "x"
                private val KEY_POSITION_Y = "y"

                val KEY_SCALE = "scale"

                val KEY_COLORINT = "color"
            }
        }
    }
}
