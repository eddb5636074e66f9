/*
 * Switches an activity window's display mode between the rate held in systemRefreshRate and a 60
 * Hz mode. Each public method takes the first supported mode of the context's display within 0.01
 * Hz of its target. Only when the context is an Activity and the rate differs does it write that
 * mode into the window's preferred mode id and equal min and max preferred rates.
 */
package com.samsung.android.aidrawing.common.utils

import android.app.Activity
import android.content.Context
import android.view.Display
import android.view.Window
import android.view.WindowManager
import kotlin.math.abs

object DisplayRefreshRateUtils {
    private const val REFRESH_RATE_60HZ = 60f
    /**
     * Stays 0 until assigned; with 0 no display mode matches, so setDefaultRefreshRate changes
     * nothing.
     */
    var systemRefreshRate: Float = 0f

    private fun setWindowAttributeForChangeRefreshRate(
        window: Window,
        changingOption: Display.Mode
    ) {
        window.attributes.preferredDisplayModeId = changingOption.modeId

        // Looked up by reflection, so a missing field throws NoSuchFieldException to the caller.
        val preferredMinDisplayRefreshRate =
            WindowManager.LayoutParams::class.java.getField("preferredMinDisplayRefreshRate")
        val preferredMaxDisplayRefreshRate =
            WindowManager.LayoutParams::class.java.getField("preferredMaxDisplayRefreshRate")

        val attributes = window.attributes
        preferredMinDisplayRefreshRate.setFloat(attributes, changingOption.refreshRate)
        preferredMaxDisplayRefreshRate.setFloat(attributes, changingOption.refreshRate)
        // Reassigning the attributes pushes the mode id and both rate limits to the window
        // together.
        window.attributes = attributes
    }

    fun setDefaultRefreshRate(context: Context) {
        var desiredDefaultMode: Display.Mode? = null
        // A null display or mode list leaves desiredDefaultMode null.
        context.display?.supportedModes?.let { modes ->
            for (mode in modes) {
                if (abs(mode.getRefreshRate() - systemRefreshRate) < 0.01f) {
                    desiredDefaultMode = mode
                    break
                }
            }
        }
        val currentRefreshRate = context.display?.refreshRate
        // Skips when the display already runs at the chosen rate; if no mode matched, the elvis
        // return leaves the window unchanged.
        if (currentRefreshRate != desiredDefaultMode?.refreshRate &&
            context is Activity
        ) {
            desiredDefaultMode?.let {
                setWindowAttributeForChangeRefreshRate(context.window, it)
            } ?: return
        }
    }

    fun setLowRefreshRate(context: Context) {
        var desiredLowMode: Display.Mode? = null
        context.display?.supportedModes?.let { modes ->
            for (mode in modes) {
                if (abs(mode.refreshRate - REFRESH_RATE_60HZ) < 0.01f) {
                    desiredLowMode = mode
                    break
                }
            }
        }
        // Compares systemRefreshRate, not the display's current rate, with the 60 Hz mode. E.g.
        // 120 switches the window to 60 Hz, while 60 does nothing.
        if (systemRefreshRate != desiredLowMode?.refreshRate &&
            context is Activity
        ) {
            desiredLowMode?.let {
                setWindowAttributeForChangeRefreshRate(context.window, it)
            } ?: return
        }
    }
}
