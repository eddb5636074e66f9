/*
 * Receives account sign-in and sign-out broadcasts and keeps the "ai_drawing" shared preferences
 * in step with SAccountTokenManager. onReceive drops null intents and passes the rest to
 * processIntent, which clears stored token data on sign-out and records the child-account flag on
 * sign-in.
 */
package com.samsung.android.aidrawing.saccount.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.samsung.android.aidrawing.common.logging.Logger
import com.samsung.android.aidrawing.saccount.SAccountTokenManager

class SASignOutBroadcastReceiver : BroadcastReceiver() {

    var filter: IntentFilter = IntentFilter()

    var broadCastPermission: String? = null

    private val log = Logger.getLogger("SASignOutBroadcastReceiver")

    companion object {
        const val SA_SIGN_IN_COMPLETED_NEW = "com.samsung.account.SAMSUNGACCOUNT_SIGNIN_COMPLETED"
        const val SA_SIGN_OUT_COMPLETED_NEW = "com.samsung.account.SAMSUNGACCOUNT_SIGNOUT_COMPLETED"
    }

    private fun processIntent(context: Context?, intent: Intent) {
        val action = intent.action
        log.info("called OnReceive(), action = $action")
        // A null context returns after the log line, so neither preferences nor token state
        // change.
        if (context == null) return
        val sp = context.getSharedPreferences("ai_drawing", Context.MODE_PRIVATE)
        if (SA_SIGN_OUT_COMPLETED_NEW == action) {
            // Sign-out stores an empty refresh time rather than removing the key, resets the token
            // and age data, then forces the child flag to false.
            sp.edit().putString("sa_access_token_refresh_time", "").apply()
            SAccountTokenManager.resetAccessToken()
            SAccountTokenManager.resetCcAndLegalAge()
            sp.edit().putBoolean("sa_is_child_account", false).apply()
        } else if (SA_SIGN_IN_COMPLETED_NEW == action) {
            // Sign-in stores whatever isChildAccount reports at that moment; any other action
            // changes nothing.
            if (SAccountTokenManager.isChildAccount()) {
                log.info("Child SA account")
                sp.edit().putBoolean("sa_is_child_account", true).apply()
            } else {
                log.info("Non-child SA account")
                sp.edit().putBoolean("sa_is_child_account", false).apply()
            }
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        log.info("called OnReceive()")
        if (intent != null) {
            processIntent(context, intent)
        }
    }
}
