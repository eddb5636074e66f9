/*
 * Holds shared keys and codes: a System setting name, a Secure setting name, and the country and
 * document-type codes used to build the account policy URL.
 */
package com.samsung.android.app.smartcapture.aiassist.setting

object AiSelectSettingsConstants {
    const val AI_INSTRUCTION_CONFIRMED_KEY = "intelligent_features_info_confirmed"

    const val CLIENT_ID = "YOUR_CLIENT_ID"

    const val KEY_SETTINGS_SECURE_SHOP_DEMO = "shopdemo"

    const val SAMSUNG_ACCOUNT_KOREAN_COUNTRY_CODE = "KOR"
    const val SAMSUNG_ACCOUNT_PRIVACY_NOTICE_TYPE = "PN"
    const val SAMSUNG_ACCOUNT_PRIVACY_NOTICE_TYPE_KOR = "PDP"
    const val SAMSUNG_ACCOUNT_TERMS_AND_CONDITIONS_TYPE = "TC"
}
