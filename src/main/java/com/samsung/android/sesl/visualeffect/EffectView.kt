package com.samsung.android.sesl.visualeffect

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.widget.LinearLayout
import com.samsung.android.sesl.visualeffect.utils.EffectFrameRateHelper

abstract class EffectView constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        const val TAG = "EffectView"
    }

    enum class AnimationState {
        /**
         * EffectView has been constructed or it is finished animation.
         */
        READY,
        /**
         * EffectView is running the animation.
         */
        RUNNING
    }

    enum class FrameRateCategory {
        /**
         * Effect view will be shown in 30fps.
         */
        LOW,
        /**
         * Effect view will be shown in 60fps.
         */
        NORMAL,
        /**
         * Effect view will be shown at the display's native maximum frame rate.
         */
        HIGH
    }

    /**
     * Controls the frame rate of the effect animation.
     *
     * This sets the desired frame rate policy for the effect.
     *
     * ## Available Options
     *
     * - [FrameRateCategory.LOW] - Enforcing 30fps display
     * - [FrameRateCategory.NORMAL] - Standard 60fps display
     * - [FrameRateCategory.HIGH] - Display can operate at its native maximum frame rate
     *
     * ## Default Value
     *
     * [FrameRateCategory.NORMAL] - 60 FPS
     *
     * ## Requirements
     *
     * This feature requires API level 35 or higher.
     *
     * ## Behavior
     *
     * - If the device doesn't support `View.setRequestedFrameRate()`, the configured category is ignored and the
     * display uses its currently-preferred rate.
     */
    var frameRatePolicy: FrameRateCategory = FrameRateCategory.NORMAL
        set(value) {
            field = value
            // HIGH maps to null, which makes the state setter skip frame-rate requests, so the
            // view keeps whatever rate it already had.
            requestedEffectFrameRate = when (value) {
                FrameRateCategory.LOW -> 30.0f
                FrameRateCategory.NORMAL -> 60.0f
                FrameRateCategory.HIGH -> null
            }
        }

    /**
     * Starts at 60 to match the NORMAL default without running the property setter.
     */
    internal var requestedEffectFrameRate: Float? = 60.0f

    var animationState: AnimationState = AnimationState.READY
        private set(value) {
            field = value
            // setRequestedFrameRate exists only from API 35, so older releases only record the
            // state.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                updateEffectFrameRateByState(value)
            }
        }

    /**
     * Captured once during construction, before any request, so READY can restore the view's own
     * starting rate.
     */
    private val initialFrameRate =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) getRequestedFrameRate() else 60.0f

    var duration = 0L

    /**
     * Starts the effect animation and marks the view as running.
     */
    open fun startAnimation() {
        Log.d(TAG, "startAnimation")
        animationState = AnimationState.RUNNING
    }

    /**
     * Resets the view and marks it as ready.
     */
    open fun cancelAnimation() {
        Log.d(TAG, "cancelAnimation")
        reset()
        animationState = AnimationState.READY
    }

    /**
     * Called when the view is inflated.
     * Call initView from your constructor.
     */
    abstract fun initView()

    /**
     * Called when effect view needs reset necessarily.
     * For example view properties and variables.
     */
    abstract fun reset()

    /**
     * Switches between the captured initial rate (READY) and the policy rate (RUNNING). With a
     * null policy rate it does nothing, so after a switch to HIGH mid-run the last requested rate
     * stays in place.
     */
    private fun updateEffectFrameRateByState(animationState: AnimationState) {
        if (requestedEffectFrameRate == null) {
            return
        }

        if (EffectFrameRateHelper.isViewFrameRateUpdateAvailable()
            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            val frameRate = when(animationState) {
                AnimationState.READY -> initialFrameRate
                AnimationState.RUNNING -> requestedEffectFrameRate
            }
            // Safe to force: RUNNING was checked non-null above, and on this API level
            // initialFrameRate comes from getRequestedFrameRate.
            setRequestedFrameRate(frameRate!!)
        }
    }
}
