/*
 * Checks the stored child-account country code and legal age against whether the current account
 * is a child account.
 */
package com.samsung.android.aidrawing.saccount

import android.content.SharedPreferences

internal class SAccountTokenManagerUpdateChildAccountInfoClosure(private val sharedPreferences: SharedPreferences) : suspend (Unit) -> Unit {
    override suspend fun invoke(unit: Unit) {
        val cc = sharedPreferences.getString("sa_child_cc", "") ?: ""
        // A missing key reads as 14, which is nonzero, so a non-child account with no stored age
        // still reaches resetCcAndLegalAge.
        val legalAge = sharedPreferences.getInt("sa_child_cc_legal_age", 14)

        if (SAccountTokenManager.isChildAccount()) {
            if (cc.isEmpty() || legalAge == 0) {
                SAccountTokenManager.startServiceAndUpdateTokenOnRequest()
            }
        } else {
            if (cc.isNotEmpty() || legalAge != 0) {
                SAccountTokenManager.resetCcAndLegalAge()
            }
        }
    }
}
