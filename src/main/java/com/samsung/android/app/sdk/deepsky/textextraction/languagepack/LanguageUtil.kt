package com.samsung.android.app.sdk.deepsky.textextraction.languagepack

import java.util.Locale

/**
 * Groups checks on language codes. The code must also parse to a locale that has a language part,
 * so a value such as "123" is rejected.
 */
object LanguageUtil {
    /**
     * A language a text can be translated from: a real language code, not empty, not "und"
     * (undetermined) and not "zxx" (no linguistic content).
     */
    @JvmStatic
    fun isNormalLanguage(language: String): Boolean =
        language.isNotEmpty() && language != "und" && language != "zxx" &&
            Locale.forLanguageTag(language).language.isNotEmpty()
}
