package com.samsung.android.aidrawing.settings

import android.content.Context
import android.content.SharedPreferences

/**
 * The AI drawing settings, kept in the "ai_drawing" preferences that the settings dialog and the
 * account code share.
 */
class AiDrawingSettingsProvider(context: Context) {
    companion object {
        const val PREFERENCE_NAME = "ai_drawing"
        const val PREF_KEY_AI_DRAWING_ENABLED = "PREF_KEY_AI_DRAWING_ENABLED"
        const val PREF_KEY_NEED_FTU_DIALOG = "PREF_KEY_NEED_FTU_DIALOG"
    }

    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)

    var aiDrawingEnabled: Boolean
        get() = prefs.getBoolean(PREF_KEY_AI_DRAWING_ENABLED, false)
        set(value) = prefs.edit().putBoolean(PREF_KEY_AI_DRAWING_ENABLED, value).apply()

    val needFtuDialog: Boolean
        get() = prefs.getBoolean(PREF_KEY_NEED_FTU_DIALOG, true)

    fun setNeedFtuDialog(need: Boolean) {
        prefs.edit().putBoolean(PREF_KEY_NEED_FTU_DIALOG, need).apply()
    }

    fun registerSharedPreferenceListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        prefs.registerOnSharedPreferenceChangeListener(listener)
    }

    fun unregisterSharedPreferenceListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        prefs.unregisterOnSharedPreferenceChangeListener(listener)
    }
}
