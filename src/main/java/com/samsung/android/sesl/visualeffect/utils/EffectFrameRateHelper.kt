/*
 * Throttles ValueAnimator update callbacks so the supplied callback runs at most about once per
 * interval derived from a requested frame rate. It also reports whether the display config enables
 * a dynamic frame rate. Registered as an update listener, it attaches a state listener on its
 * first update so that start, end and repeat force a callback. Each delivered callback records the
 * time that later throttling measures from.
 */
package com.samsung.android.sesl.visualeffect.utils

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.SystemClock
import android.util.Log
import com.samsung.android.feature.SemFloatingFeature
import java.lang.ref.WeakReference

class EffectFrameRateHelper {
    open class FrameRateAnimatorUpdateListener(frameRate: Float = 60f, private val updateListener: (animator: ValueAnimator) -> Unit) :
        ValueAnimator.AnimatorUpdateListener {
        private var lastUpdateTime: Long? = null
        private var refAnimator: WeakReference<ValueAnimator?> = WeakReference(null)
        /**
         * Interval in whole ms: 1000 / 60f = 16.67, truncated to 16. A rate of 0 gives Infinity,
         * which toLong turns into Long.MAX_VALUE, so only forced frames pass.
         */
        private var durationMsByFps = (1000L / frameRate).toLong()

        var requestedFrameRate: Float = frameRate
            set(value) {
                field = value
                // The new interval is measured from the last delivered frame, since lastUpdateTime
                // is not reset.
                durationMsByFps = (1000L / value).toLong()
            }

        // Start, end and repeat always deliver a frame, regardless of the frame rate limit.
        private fun addAnimationStateChangeListener(animator: ValueAnimator) {
            animator.apply {
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        update(this@apply, true)
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        update(this@apply, true)
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                        update(this@apply, true)
                    }
                })
            }
        }

        fun update(animation: ValueAnimator, force: Boolean = false) {
            // The first call only starts the clock, so an unforced first update is dropped unless
            // the interval is zero or less.
            if (lastUpdateTime == null) {
                lastUpdateTime = SystemClock.elapsedRealtime()
            }
            lastUpdateTime?.let { updateTime ->
                val curTime = SystemClock.elapsedRealtime()
                if (force || (curTime - updateTime) >= durationMsByFps) {
                    updateListener(animation)
                    lastUpdateTime = curTime
                }
            }
        }

        override fun onAnimationUpdate(animation: ValueAnimator) {
            // The weak reference keeps this listener from holding the animator alive.
            if (refAnimator.get() == null) {
                refAnimator = WeakReference(animation)
                addAnimationStateChangeListener(animation)
            }
            update(animation)
        }
    }

    companion object {
        const val TAG = "EffectFrameRateHelper"
        private var sHasDynamicFrameRate: Boolean? = null
        fun isViewFrameRateUpdateAvailable(): Boolean {
            // The feature string is read once and then cached.
            if (sHasDynamicFrameRate != null) {
                return sHasDynamicFrameRate!!
            }
            sHasDynamicFrameRate =
                SemFloatingFeature.getInstance().getString("SEC_FLOATING_FEATURE_LCD_CONFIG_HFR_MODE") == "4"
            Log.i(TAG, "hasDynamicFrameRate : $sHasDynamicFrameRate")
            return sHasDynamicFrameRate!!
        }
    }
}
