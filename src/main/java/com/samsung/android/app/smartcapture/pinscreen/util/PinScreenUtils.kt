/*
 * Helpers for pin windows: a per-user window title and a scaled image size.
 */
package com.samsung.android.app.smartcapture.pinscreen.util

import android.graphics.Point
import android.graphics.Rect

import com.samsung.android.app.smartcapture.baseutil.sep.SepWrapper

object PinScreenUtils {
    @JvmStatic
    fun getPinWindowTitle(): String {
            // The user id is appended so that each user gets a different title string.
            val userId = SepWrapper.UserHandle.semGetMyUserId()
            return "SmartSelect/FloatingWindow/$userId"
    }

    @JvmStatic
    fun getResizedPinImageSize(
        originalBitmapRect: Rect,
        resizeScaleRate: Float
    ): Point {
        // Each side is scaled and then truncated toward zero, so 1080x2400 at 0.3 gives 324x720,
        // and a width of 101 at 0.25 gives 25.
        val scaledWidth = (originalBitmapRect.width() * resizeScaleRate).toInt()
        val scaledHeight = (originalBitmapRect.height() * resizeScaleRate).toInt()
        return Point(scaledWidth, scaledHeight)
    }
}
