/*
 * Answers device and user questions for the AI features from system services and from the shared
 * "ai_drawing" preferences. The AI information flag lives in the same file as
 * AiDrawingSettingsProvider's keys, so only its key keeps it apart. This object only ever sets the
 * flag to true. The country helper feeds the notice link, so both use the same fallback to the
 * locale.
 */
package com.samsung.android.aidrawing.saccount

import android.content.Context
import android.os.UserManager
import android.telephony.TelephonyManager

import com.samsung.android.aidrawing.settings.AiDrawingSettingsProvider

import java.util.Locale

/**
 * What the AI features may do on this device and for this user: the retail demo unit, the AI
 * information notice, the account's notice pages and the country.
 */
object AiFeatureController {
    private const val PREF_KEY_AI_INFO_CONFIRMED = "PREF_KEY_AI_INFO_CONFIRMED"

    /** A retail demo unit runs the features without an account or first-use dialogs. */
    fun isRduModel(context: Context): Boolean =
        context.getSystemService(UserManager::class.java)?.isDemoUser ?: false

    /** Whether the user confirmed the AI information notice of the account screens. */
    fun isAiInfoConfirmed(context: Context): Boolean =
        context.getSharedPreferences(AiDrawingSettingsProvider.PREFERENCE_NAME, Context.MODE_PRIVATE)
            .getBoolean(PREF_KEY_AI_INFO_CONFIRMED, false)

    /** Records that the user confirmed the AI information notice. */
    fun setAiInfoConfirmed(context: Context) {
        // apply writes to disk in the background, but the in-memory preferences change at once, so
        // an immediate isAiInfoConfirmed already reads true.
        context.getSharedPreferences(AiDrawingSettingsProvider.PREFERENCE_NAME, Context.MODE_PRIVATE)
            .edit().putBoolean(PREF_KEY_AI_INFO_CONFIRMED, true).apply()
    }

    /** The country of the network, or of the locale when there is none. */
    fun getIsoCountryCode(context: Context?): String {
        // A null context, a missing TelephonyManager or an empty network country falls back to the
        // default locale's country, which may itself be empty. The result is upper-cased with
        // Locale.ROOT, so "kr" becomes "KR" whatever the device language is.
        val networkCountry = context?.getSystemService(TelephonyManager::class.java)?.networkCountryIso
        return (if (networkCountry.isNullOrEmpty()) Locale.getDefault().country else networkCountry)
            .uppercase(Locale.ROOT)
    }

    /**
     * The account's notice page of [type]: "PN" the privacy notice, "TC" the terms and conditions,
     * for the user's country and language.
     */
    fun getSamsungAccountURI(type: String, context: Context): String =
        "https://account.samsung.com/notice?type=$type" +
            "&country=${getIsoCountryCode(context)}&language=${Locale.getDefault().language}"
}
