/*
 * Names SharedPreferences keys for account token data; UpdateChildAccountInfoAction reads the
 * child country-code and legal-age entries.
 */
package com.samsung.android.app.smartcapture.aiassist.setting

object AiSelectSettingsPreferenceKey {
    const val PREF_SA_ACCESS_TOKEN = "pref_sa_access_token"
    const val PREF_SA_ACCESS_TOKEN_REFRESH_TIME = "pref_sa_access_token_refresh_time"
    const val PREF_SA_ACCESS_URL: String = "pref_sa_access_url"
    const val PREF_SA_IS_CHILD_ACCOUNT = "pref_sa_is_child_account"
    const val PREF_SA_CHILD_CC = "pref_sa_child_cc"
    const val PREF_SA_CHILD_CC_LEGAL_AGE = "pref_sa_child_cc_legal_age"
}
