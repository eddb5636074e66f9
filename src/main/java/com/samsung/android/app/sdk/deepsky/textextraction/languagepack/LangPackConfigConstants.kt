/*
 * Gathers the string language codes, numeric result codes and broadcast action names used by the
 * language pack code. Regional variant codes join language and region with no separator, as in
 * esmx, frca and ptbr, while base languages use two letters.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.languagepack

object LangPackConfigConstants {
    /**
     * Capitalized and longer, unlike the lowercase codes below.
     */
    const val LANGUAGE_CODE_AUTO = "Auto"
    const val EN = "en"
    /**
     * Alias of EN, so both hold the same value.
     */
    const val LANGUAGE_CODE_EN = EN
    const val LANGUAGE_CODE_AR = "ar"
    const val LANGUAGE_CODE_ES = "es"
    const val LANGUAGE_CODE_ES_MX = "esmx"
    const val LANGUAGE_CODE_ES_US = "esus"
    const val LANGUAGE_CODE_FR = "fr"
    const val LANGUAGE_CODE_FR_CA = "frca"
    const val LANGUAGE_CODE_KO = "ko"
    const val LANGUAGE_CODE_PT = "pt"
    const val LANGUAGE_CODE_PT_BR = "ptbr"
    const val LANGUAGE_CODE_RU = "ru"
    const val LANGUAGE_CODE_DE = "de"
    const val LANGUAGE_CODE_VI = "vi"
    const val LANGUAGE_CODE_IT = "it"
    const val LANGUAGE_CODE_TC = "tc"
    const val LANGUAGE_CODE_ZH = "zh"
    const val LANGUAGE_CODE_ZH_HK = "zhhk"
    const val LANGUAGE_CODE_ZH_TW = "zhtw"
    const val LANGUAGE_CODE_ID = "id"
    const val LANGUAGE_CODE_JA = "ja"
    const val LANGUAGE_CODE_TH = "th"
    const val LANGUAGE_CODE_HI = "hi"
    const val LANGUAGE_CODE_PL = "pl"


    /**
     * Zero means success; the failure codes fall in the 2100, 2200, 2500 and 2600 ranges.
     */
    const val SCS_RESULT_SUCCESS = 0
    const val SCS_RESULT_MISSING_REQUIRED_REQUEST_HEADERS = 2100
    const val SCS_RESULT_FAILED_TO_VALIDATE_SAMSUNG_ACCOUNT = 2200
    const val SCS_RESULT_INSUFFICIENT_QUOTA = 2500
    const val SCS_RESULT_NOT_REGISTERED_ANDROID_PACKAGE_ON_ALLOWLIST = 2600
    const val SCS_RESULT_PACKAGE_SIGNING_KEY_IS_NOT_MATCHED_WITH_PACKAGE_NAME = 2601
    const val SCS_RESULT_NOT_REGISTERED_API_KEY = 2602

    /**
     * LangPackBroadcastReceiver matches this action; it does not handle the removed action below.
     */
    const val ACTION_LANGUAGE_PACK_ADDED = "com.samsung.android.settings.action.LANGUAGE_PACK_ADDED"
    const val ACTION_LANGUAGE_PACK_REMOVED = "com.samsung.android.settings.action.LANGUAGE_PACK_REMOVED"
}
