/*
 * Wraps one private SharedPreferences file in typed properties. Each getter reads with a fixed
 * default, and each setter writes with apply. The debug values are stored as positions into
 * string-array resources and become a name or a number only when read. Every instance opens the
 * file by the same name, so a listener registered here also hears changes made through any other
 * instance.
 */
package com.samsung.android.aidrawing.settings

import android.content.Context
import android.content.SharedPreferences

import com.samsung.android.aidrawing.R

/**
 * The AI drawing settings, kept in the "ai_drawing" preferences that the settings dialog and the
 * account code share.
 */
class AiDrawingSettingsProvider(private val context: Context) {
    companion object {
        /**
         * AiFeatureController opens this same file, so keys added here must not clash with its own
         * key.
         */
        const val PREFERENCE_NAME = "ai_drawing"
        const val PREF_KEY_AI_DRAWING_ENABLED = "PREF_KEY_AI_DRAWING_ENABLED"
        const val PREF_KEY_NEED_FTU_DIALOG = "PREF_KEY_NEED_FTU_DIALOG"
        const val PREF_KEY_NEED_FTU = "PREF_KEY_NEED_FTU"
        const val PREF_KEY_IMAGE_STYLE = "PREF_KEY_IMAGE_STYLE"
        const val PREF_KEY_PEN_COLOR_HELP_SHOWN_COUNT = "PREF_KEY_PEN_COLOR_HELP_SHOWN_COUNT"

        // Keys of the debug settings dialog, each holding a position in its string array.
        const val IMAGE_STYLE_KEY = "IMAGE_STYLE_KEY"
        const val GUIDANCE_SCALE_ARRAY = "GUIDANCE_SCALE_ARRAY"
        /**
         * This position is used while nothing is stored. With an array such as ["5","7","9"], it
         * would give 7.
         */
        const val DEFAULT_GUIDANCE_SCALE_INDEX = 1
    }

    /**
     * The platform caches preferences by name, so every provider works on the same underlying
     * object.
     */
    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)

    /**
     * Defaults to false, so the feature reads as off until something stores true.
     */
    var aiDrawingEnabled: Boolean
        get() = prefs.getBoolean(PREF_KEY_AI_DRAWING_ENABLED, false)
        set(value) = prefs.edit().putBoolean(PREF_KEY_AI_DRAWING_ENABLED, value).apply()

    /**
     * Reads true on a fresh install, until setNeedFtuDialog(false) is stored.
     */
    val needFtuDialog: Boolean
        get() = prefs.getBoolean(PREF_KEY_NEED_FTU_DIALOG, true)

    fun setNeedFtuDialog(need: Boolean) {
        prefs.edit().putBoolean(PREF_KEY_NEED_FTU_DIALOG, need).apply()
    }

    /** The first-use help inside the drawing panel, shown until it has run once. */
    var needFtu: Boolean
        get() = prefs.getBoolean(PREF_KEY_NEED_FTU, true)
        set(value) = prefs.edit().putBoolean(PREF_KEY_NEED_FTU, value).apply()

    /** Position of the chosen style in the style popup (StyleRepository's default style list). */
    var imageStyle: Int
        get() = prefs.getInt(PREF_KEY_IMAGE_STYLE, 0)
        set(value) = prefs.edit().putInt(PREF_KEY_IMAGE_STYLE, value).apply()

    /** The style sent with the analytics events: the style's number, counted from 1. */
    val imageTag: String
        get() = (imageStyle + 1).toString()

    /**
     * Counts from 0 while nothing is stored, and changes only when a value is assigned.
     */
    var penColorHelpShownCount: Int
        get() = prefs.getInt(PREF_KEY_PEN_COLOR_HELP_SHOWN_COUNT, 0)
        set(value) = prefs.edit().putInt(PREF_KEY_PEN_COLOR_HELP_SHOWN_COUNT, value).apply()

    /**
     * Serves both as the default on read and as the value setDefaultImageStyleDebug stores, so the
     * two always point to the same position.
     */
    val defaultImageStyleIndexDebug: Int = 0

    /** The style picked in the debug settings dialog, by name. */
    val imageStyleDebug: String
        get() = context.resources.getStringArray(R.array.image_style_array)[
            prefs.getInt(IMAGE_STYLE_KEY, defaultImageStyleIndexDebug)]

    fun setDefaultImageStyleDebug() {
        prefs.edit().putInt(IMAGE_STYLE_KEY, defaultImageStyleIndexDebug).apply()
    }

    /**
     * The stored position, or DEFAULT_GUIDANCE_SCALE_INDEX, picks an array entry that is parsed
     * with toInt. A position past the array's end throws, and so does a non-numeric entry.
     */
    val guidanceScale: Int
        get() = context.resources.getStringArray(R.array.guidance_scale_array)[
            prefs.getInt(GUIDANCE_SCALE_ARRAY, DEFAULT_GUIDANCE_SCALE_INDEX)].toInt()

    /**
     * SharedPreferences holds its listeners weakly, so the caller must keep a strong reference or
     * the listener may stop being called.
     */
    fun registerSharedPreferenceListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        prefs.registerOnSharedPreferenceChangeListener(listener)
    }

    fun unregisterSharedPreferenceListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        prefs.unregisterOnSharedPreferenceChangeListener(listener)
    }
}
