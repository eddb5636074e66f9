/*
 * Advances an animation clock from SystemClock.uptimeMillis and caps each frame's delta at 0.021
 * s, so a stall adds at most 21 ms. Both methods share lastTime, so the first call returns a zero
 * delta.
 */
package com.samsung.android.app.smartcapture.aiassist.vi

import android.os.SystemClock

class FrameRateStepper(
    baseStartTime: Float = 0f
) {

    var elapsedTime: Float = baseStartTime
        private set

    private var lastTime: Long = 0

    fun step(): Float {
        val currentTime = SystemClock.uptimeMillis()
        val dt = if (lastTime > 0) (currentTime - lastTime) / 1000f else 0f

        lastTime = currentTime
        elapsedTime += dt.coerceAtMost(0.021f)

        return elapsedTime
    }

    fun stepDeltaTime(): Float {
        val currentTime = SystemClock.uptimeMillis()
        val dt = if (lastTime > 0) (currentTime - lastTime) / 1000f else 0f

        lastTime = currentTime

        return dt.coerceAtMost(0.021f)
    }
}
