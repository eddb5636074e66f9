/*
 * Drives a four-spot radial gradient effect whose colors come from a preset State. build() creates
 * a RadialGradControl from the current state's spot layout. It shares one decoded light-map bitmap
 * among all instances through a companion reference count, and destroy() releases that share.
 * startAnimationByState() reads the spot colors the control's render effect currently shows and
 * animates each one toward the target state's colors. The stored state changes only when that
 * transition finishes without being cancelled, and build() must run before
 * startAnimationByState(), which does nothing while no control exists.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.radialgrad

import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PointF
import android.util.Size
import android.view.animation.PathInterpolator
import com.samsung.android.sesl.visualeffect.ResourceIds
import com.samsung.android.sesl.visualeffect.lighteffects.radialgrad.RadialGradConfig.SpotConfig

/**
 * The initial state only picks the spot colors used by the next build(); it starts no animation.
 */
class PresetEffectColor(initialState: State = State.Common) {

    private val colorAnims = arrayListOf<ValueAnimator>()

    private var control: RadialGradControl? = null

    /**
     * Last state whose transition completed; build() takes its spot configs from it.
     */
    private var state: State = initialState

    /**
     * Makes each instance count once in radialMapUsers, however often build() or destroy() is
     * called.
     */
    private var holdsRadialMap = false

    var isRunning = false
        private set
        get() {
            if (colorAnims.size > 0) {
                return colorAnims[0].isRunning
            }
            return false;
        }

    /**
     * Makes one ARGB animator per color index 0..3, so both lists need at least four entries; each
     * update writes the blended color into the spot that colorToSpotIdx maps that index to, e.g.
     * color index 1 goes to spot 3.
     */
    private fun buildColorAnimation(
        fromColors: List<Int>,
        toColors: List<Int>,
        effect: RadialGradRenderEffect,
        animationSet: ((ValueAnimator) -> Unit)? = null,
        animatorListener: AnimatorListener? = null) : List<ValueAnimator> {

        return (0..3).map { i ->
            ValueAnimator.ofArgb(fromColors[i], toColors[i]).also { t ->
                animationSet?.let { it(t) }

                t.addUpdateListener {
                    effect.setSpotColor(colorToSpotIdx[i]!!, t.animatedValue as Int)
                }
            }
        }.also { it[0].addListener(
                animatorListener
            )
        }
    }

    fun build(appContext: Context): RadialGradControl {
        // radialMap lives in the companion object, so every instance shares the decoded bitmap
        // until the last destroy() recycles it.
        if (!holdsRadialMap) {
            holdsRadialMap = true
            radialMapUsers++
        }
        // Decoded by whichever instance builds first, or decoded again after the last destroy()
        // recycled it.
        if (radialMap == null) {
            radialMap = BitmapFactory.decodeResource(appContext.resources, ResourceIds.drawable.lightmap)
        }
        return RadialGradControl(
            appContext,
            RadialGradConfig(
                Color.parseColor("#4DFFFFFF"),
                radialMap,
                BUFFER_SIZE,
                spotConfigs = state.buildSpotConfigs()
            )
        ).also {
            control = it
            it.animators?.addAll(colorAnims)
        }
    }

    /**
     * Example: two built instances raise radialMapUsers to 2; the first destroy() drops it to 1
     * and keeps the bitmap, and the second drops it to 0, recycles it and clears the reference.
     */
    fun destroy() {
        colorAnims.forEach {
            it.cancel()
        }
        colorAnims.clear()

        if (holdsRadialMap) {
            holdsRadialMap = false
            radialMapUsers--
        }
        if (radialMapUsers <= 0) {
            radialMap?.recycle()
            radialMap = null
        }
    }

    /**
     * Reads colors in color-index order, translating through colorToSpotIdx, so the result lines
     * up with State.colors; with no control the list is empty.
     */
    private fun getCurrentColors(): List<Int> {
        return (0 .. 3).mapNotNull {
            (control?.renderEffect as RadialGradRenderEffect?)?.getSpotColor(colorToSpotIdx[it]!!)
        }
    }

    fun startAnimationByState(state: State) {
        // Without a built control and render effect there is nothing to animate, so the call
        // returns at once.
        val effect = control?.renderEffect as RadialGradRenderEffect? ?: return
        // Cancelling first lets the previous transition's listener see onAnimationCancel, so its
        // target state is not recorded when its end callback follows.
        colorAnims.forEach {
            it.cancel()
        }
        colorAnims.clear()

        // Sampled after the cancel, so an interrupted transition continues from the colors it had
        // reached rather than jumping back.
        val currentColors = getCurrentColors()

        var duration = STATE_CHANGE_DURATION
        var interpolator = STATE_CHANGE_INTERPOLATOR

        // Processing gets a shorter 800 ms transition with its own curve; every other state uses
        // 1200 ms.
        if (state == State.Processing) {
            duration = STATE_CHANGE_DURATION_PROCESSING
            interpolator = STATE_CHANGE_INTERPOLATOR_PROCESSING
        }

        val anims = buildColorAnimation(
            currentColors,
            state.colors,
            effect,
            {
                it.duration = duration
                it.interpolator = interpolator
            },
            object: AnimatorListener {
                // One flag per transition, since a new listener object is created on each call.
                private var isCancelled = false

                override fun onAnimationCancel(animation: Animator) {
                    isCancelled = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (!isCancelled) {
                        // The parameter shadows the field, hence the qualified name; because the
                        // field only follows completed transitions, a later build() uses the last
                        // fully reached colors.
                        this@PresetEffectColor.state = state
                    }
                }

                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            }
        )

        colorAnims.addAll(anims)
        colorAnims.forEach {
            it.start()
        }
    }

    /**
     * Each list holds colors by color index 0..3, not by spot order; buildSpotConfigs and
     * colorToSpotIdx place them.
     */
    enum class State(val colors: List<Int>) {
        Common(listOf(
            COLOR_BLUE,
            COLOR_LIGHT_BLUE,
            COLOR_BLUE,
            COLOR_GREEN)
        ),
        Input(listOf(
            COLOR_BLUE,
            COLOR_LIGHT_BLUE,
            COLOR_PURPLE,
            COLOR_GREEN)
        ),
        Processing(listOf(
            COLOR_BLUE,
            COLOR_LIGHT_BLUE,
            COLOR_LIGHT_BLUE,
            COLOR_YELLOW)
        ),

        Mono(listOf(
            COLOR_WHITE,
            COLOR_WHITE,
            COLOR_WHITE,
            COLOR_WHITE)
        );


        // Spots are listed in spot index order; colorToSpotIdx maps each color to its spot
        internal fun buildSpotConfigs(): ArrayList<SpotConfig> {
            // Example: Input's purple at color index 2 becomes spot 1 at SPOT_POS3, the small
            // wiggling spot, matching colorToSpotIdx mapping 2 to 1.
            return arrayListOf(
                SpotConfig(
                    color = colors[0],
                    position = SPOT_POS1,
                    scale = BASE_SCALE_SPOT_1
                ),

                SpotConfig(
                    color = colors[2],
                    position = SPOT_POS3,
                    scale = BASE_SCALE_2,
                    wiggleAnimationConfig = SpotConfig.WiggleAnimationConfig(
                        WGL_INTERVAL,
                        cubicBezier,
                        WGL_POS,
                        WGL_SCALE
                    )
                ),
                SpotConfig(
                    color = colors[3],
                    position = SPOT_POS4,
                    scale = BASE_SCALE_1
                ),

                SpotConfig(
                    color = colors[1],
                    position = SPOT_POS2,
                    scale = BASE_SCALE_1,
                    wiggleAnimationConfig = SpotConfig.WiggleAnimationConfig(
                        WGL_INTERVAL,
                        cubicBezier,
                        WGL_POS,
                        WGL_SCALE
                    )
                ),
            )
        }
    }


    companion object {

        /**
         * Read by build() for each new config; after the last destroy() it is null until the next
         * build() decodes it again.
         */
        internal var radialMap: Bitmap? = null

        /** Number of built instances still sharing radialMap. */
        private var radialMapUsers = 0

        val BUFFER_SIZE = Size(200, 200)

        private val COLOR_WHITE = Color.parseColor("#FFFFFF")
        private val COLOR_PURPLE = Color.parseColor("#8F74FF")
        private val COLOR_BLUE = Color.parseColor("#3E85FB")
        private val COLOR_LIGHT_BLUE = Color.parseColor("#88E6E3")
        private val COLOR_GREEN = Color.parseColor("#BDFAA5")
        private val COLOR_YELLOW = Color.parseColor("#FFE653")

        private val BASE_SCALE_1 = 2.2f
        private val BASE_SCALE_SPOT_1 = 2.5f
        private val BASE_SCALE_2 = 0.95f
        /**
         * Wiggle settings shared by both wiggling spots, spot indices 1 and 3.
         */
        private val WGL_INTERVAL = 1100L
        private val WGL_SCALE = 0.2f
        private val WGL_POS = 0.15f

        /**
         * Durations in milliseconds, set on each ValueAnimator of a transition.
         */
        private val STATE_CHANGE_DURATION = 1200L
        private val STATE_CHANGE_DURATION_PROCESSING = 800L

        private val STATE_CHANGE_INTERPOLATOR = PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f)
        private val STATE_CHANGE_INTERPOLATOR_PROCESSING = PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f)

        /**
         * Positions are assigned per spot in buildSpotConfigs, not per color index.
         */
        private val SPOT_POS1 = PointF(0.2f, 0.25f)
        private val SPOT_POS2 = PointF(1.32f, 0.35f)
        private val SPOT_POS3 = PointF(0.0f, 0.85f)
        private val SPOT_POS4 = PointF(0.78f, 1.32f)

        private val cubicBezier = PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f)

        // Color index -> spot index
        val colorToSpotIdx: Map<Int, Int> = mapOf(
            0 to 0,
            1 to 3,
            2 to 1,
            3 to 2
        )

    }

}
