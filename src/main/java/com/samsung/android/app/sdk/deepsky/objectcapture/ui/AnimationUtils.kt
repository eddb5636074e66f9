package com.samsung.android.app.sdk.deepsky.objectcapture.ui

object AnimationUtils {
    /**
     * An alpha from 0 to 1 as a Paint alpha from 0 to 255.
     */
    @JvmStatic
    fun convertPaintAlpha(alpha: Float): Int = (alpha.coerceIn(0f, 1f) * 255).toInt()
}
