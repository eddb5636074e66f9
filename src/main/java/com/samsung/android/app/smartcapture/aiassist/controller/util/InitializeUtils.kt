/*
 * One-time window setup for the smart select screen, so the overlay can cover the whole display.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.util

import android.graphics.Color
import android.view.Window
import android.view.WindowManager

object InitializeUtils {
    /**
     * Makes the activity's window a see-through full-screen overlay: it reaches under the status
     * and navigation bars and into the display cutout, so the overlay lines up with the screenshot.
     */
    fun initializeSmartSelectWindow(window: Window) {
        // FLAG_LAYOUT_NO_LIMITS lets the window extend beyond the screen's decor bounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        window.attributes = window.attributes.apply {
            // ALWAYS lets the window lay out into cutout areas on every edge, not only on the
            // short edges.
            layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
        }
        // Transparent bars and a transparent background keep everything beneath the window visible
        // through it.
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        window.setBackgroundDrawableResource(android.R.color.transparent)
    }
}
