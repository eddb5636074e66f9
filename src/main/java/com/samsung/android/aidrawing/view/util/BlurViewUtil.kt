/*
 * Applies background blur to views and captures screen regions as bitmaps on the default display.
 * setBlurView checks a floating-feature flag through getBoolean. If the flag is set, it attaches
 * blur info built from a radius, a colour and an optional corner radius; if not, it falls back to
 * a flat background colour. removeBlurView clears any blur info again. setCapturedBlurView instead
 * builds blur info from a supplied bitmap at the fixed BLUR_RADIUS, so a screenshot can be taken
 * first and passed in.
 */
package com.samsung.android.aidrawing.view.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import android.view.SemBlurInfo
import android.view.semSetBlurInfo
import android.view.View
import android.view.WindowManager

import androidx.annotation.ColorInt

import com.samsung.android.aidrawing.R
import com.samsung.android.aidrawing.common.logging.Logger
import com.samsung.android.feature.SemFloatingFeature
import com.samsung.android.view.SemWindowManager

class BlurViewUtil {
    private val log = Logger.getLogger("BlurViewUtil")

    /**
     * The capture region is the rectangle starting at (left, top) with the given size, and the
     * output bitmap has that same size; for example, 10, 20, 100, 50 gives Rect(10, 20, 110, 70).
     */
    fun getScreenShot(context: Context, left: Int, top: Int, width: Int, height: Int): Bitmap? {
        log.info("getScreenShot $left, $top, $width, $height")
        val displayId = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.displayId
        val rect = Rect(left, top, left + width, top + height)
        return SemWindowManager.getInstance().screenshot(displayId, 2, true, rect, width, height, false)
    }

    /**
     * Captures the whole window area, from the origin to the size reported by getScreenViewSize.
     */
    private fun getScreenShot(context: Context): Bitmap? {
        val screenViewSize = getScreenViewSize(context)
        val displayId = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.displayId
        val width = screenViewSize.x
        val height = screenViewSize.y
        val rect = Rect(0, 0, width, height)
        return SemWindowManager.getInstance().screenshot(displayId, 2, true, rect, width, height, false)
    }

    /**
     * Reads the current window metrics, so the size follows the window bounds rather than any
     * fixed display size.
     */
    private fun getScreenViewSize(context: Context): Point {
        val windowMetrics = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).currentWindowMetrics
        val bounds = windowMetrics.bounds
        return Point(bounds.width(), bounds.height())
    }

    /**
     * Any exception from the capture is printed and swallowed, and null is returned, so callers
     * only need a null check.
     */
    private fun takeScreenShot(context: Context): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            bitmap = getScreenShot(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bitmap
    }

    /**
     * Returns false when no floating-feature instance is available, so a missing instance reads as
     * an unsupported feature.
     */
    fun getBoolean(tag: String): Boolean {
        var result = false
        val mFloatingFeature = SemFloatingFeature.getInstance()
        if (mFloatingFeature != null) {
            result = mFloatingFeature.getBoolean(tag)
        }
        return result
    }

    fun removeBlurView(targetView: View) {
        targetView.semSetBlurInfo(null)
    }

    /**
     * bgColor defaults to the window background colour resource and serves both as the blur
     * background and as the fallback plain background.
     */
    fun setBlurView(context: Context, targetView: View, blurRadius: Int, cornerRadius: Int = 0,
                    @ColorInt bgColor: Int = context.resources.getColor(R.color.ai_drawing_window_background_color, null), needLog: Boolean = false) {
        if (getBoolean("SEC_FLOATING_FEATURE_GRAPHICS_SUPPORT_3D_SURFACE_TRANSITION_FLAG")) {
            val semBlurInfoBuilder = SemBlurInfo.Builder(0)
                .setBackgroundColor(bgColor)
                .setRadius(blurRadius)
            // A corner radius of zero or less leaves the background corners unset.
            val info = if (cornerRadius > 0) {
                semBlurInfoBuilder.setBackgroundCornerRadius(cornerRadius).build()
            } else {
                semBlurInfoBuilder.build()
            }
            if (needLog) log.info("blurRadius:$blurRadius, needCorner:$cornerRadius, bgColor:$bgColor")
            targetView.semSetBlurInfo(info)
        } else {
            if (needLog) log.warning("setBlurView: not support - SEC_FLOATING_FEATURE_GRAPHICS_SUPPORT_3D_SURFACE_TRANSITION_FLAG")
            // Without the feature flag the view only gets bgColor as a flat background, so the
            // colour still appears but nothing is blurred.
            targetView.setBackgroundColor(bgColor)
        }
    }

    fun setCapturedBlurView(context: Context, targetView: View, bitmap: Bitmap?) {
        val semBlurInfo = SemBlurInfo.Builder(1).apply {
            setRadius(BLUR_RADIUS)
        }
        // A null bitmap clears any existing blur info instead of building one without an image.
        targetView.semSetBlurInfo(if (bitmap != null) semBlurInfo.setBitmap(bitmap).build() else null)
    }

    companion object {
        /**
         * Fixed radius for captured-bitmap blur, whereas setBlurView takes its radius from the
         * caller.
         */
        const val BLUR_RADIUS = 250
    }
}
