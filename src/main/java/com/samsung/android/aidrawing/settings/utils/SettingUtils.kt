/*
 * Stateless helpers. One derives the list padding from the current configuration, and the others
 * read the global online-processing switch or open the device settings.
 */
package com.samsung.android.aidrawing.settings.utils

import android.content.Context
import android.content.Intent
import android.provider.Settings

import com.samsung.android.aidrawing.R

/**
 * Helpers of the AI drawing settings shared by the settings screen, its search entries and the
 * drawing panel's dialogs.
 */
object SettingUtils {
    /** The device setting that keeps AI features from processing data online. */
    private const val PREVENT_ONLINE_PROCESSING = "prevent_online_processing"

    /**
     * Side padding of the settings list: none on a phone; on a screen of 600dp or wider each side
     * gives up 5% of the width, so the list does not stretch across it.
     */
    fun getPaddingValue(context: Context): Int {
        val configuration = context.resources.configuration
        // A screen 1600 pixels wide at 600dp or more gets 1600 × 0.05 = 80 pixels on each side.
        if (configuration.screenWidthDp < 600) return 0
        return (context.resources.displayMetrics.widthPixels * 0.05f).toInt()
    }

    fun getAboutAiDrawingTitle(context: Context): String =
        context.getString(R.string.settings_ai_drawing_menu_about_ai_drawing)

    /**
     * A missing setting reads as 0, so prevention counts as on only when the value is exactly 1.
     */
    fun isPreventOnlineOn(context: Context): Boolean =
        Settings.Global.getInt(context.contentResolver, PREVENT_ONLINE_PROCESSING, 0) == 1

    /** Opens the device settings, where online processing is switched back on. */
    fun launchPreventOnlineSettings(context: Context) {
        // NEW_TASK lets this start from a non-activity context, such as the application context.
        context.startActivity(Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
