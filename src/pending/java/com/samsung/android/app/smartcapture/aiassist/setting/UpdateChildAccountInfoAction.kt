/*
 * Brings the stored child country code and legal age into line with whether the manager reports a
 * child account. A missing country code reads as empty and a missing legal age reads as 14.
 */
package com.samsung.android.app.smartcapture.aiassist.setting

import android.content.SharedPreferences
import com.samsung.android.app.smartcapture.aiassist.setting.AiSelectSettingsPreferenceKey.PREF_SA_CHILD_CC
import com.samsung.android.app.smartcapture.aiassist.setting.AiSelectSettingsPreferenceKey.PREF_SA_CHILD_CC_LEGAL_AGE

internal class UpdateChildAccountInfoAction(
    private val sharedPreferences: SharedPreferences,
) {
    operator fun invoke() {
        val accessTokenCC = sharedPreferences.getString(PREF_SA_CHILD_CC, "") ?: ""
        val legalAgeOfChildAccount = sharedPreferences.getInt(PREF_SA_CHILD_CC_LEGAL_AGE, 14)
        val currentTokenExpired = AiSelectSATokenManager.isChildAccount()
        val tokenNotProcessed = accessTokenCC.isEmpty() || legalAgeOfChildAccount == 0
        // For a child account where either value is unset (an empty code or an age of 0), the
        // service is started to update the token.
        if (currentTokenExpired && tokenNotProcessed) {
            AiSelectSATokenManager.startServiceAndUpdateTokenOnRequest()
        } else if (!currentTokenExpired && (accessTokenCC.isNotEmpty() || legalAgeOfChildAccount != 0)) {
            AiSelectSATokenManager.resetCcAndLegalAge()
        }
    }
}
