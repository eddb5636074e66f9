/*
 * Builds a view intent whose deep link is a fixed prefix plus the parsed barcode's display text,
 * starting from an Intent the injector supplies.
 */
package com.samsung.android.app.sdk.deepsky.barcode.action.pay

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.google.zxing.client.result.ParsedResult
import com.samsung.android.app.sdk.deepsky.barcode.R
import com.samsung.android.app.sdk.deepsky.barcode.action.abstraction.Action
import com.samsung.android.app.sdk.deepsky.barcode.action.di.Injector

class SendToSamsungPayIndonesiaAction(context: Context,
        private val parsedResult: ParsedResult,
        private val injector: Injector = object : Injector {
            override val intent: Intent
                get() = Intent()
        }) : Action(context) {
    override fun getIntent(): Intent {
        // With the default injector, each call changes a new Intent, so repeated calls don't share
        // state.
        return injector.intent.apply {
            action = Intent.ACTION_VIEW
            // The display result is appended to the prefix as is, without URI
            // encoding.
            data = Uri.parse("${SAMSUNG_PAY_INDONESIA_DEEP_LINK_PREFIX}${parsedResult.displayResult}")
            // Lets the activity be started from a non-Activity context, which Android requires for
            // that case.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    override fun getTitleId(): Int = R.string.barcode_dialog_action_open_samsung_pay

    companion object {
        /**
         * The barcode text follows the trailing data= parameter directly.
         */
        const val SAMSUNG_PAY_INDONESIA_DEEP_LINK_PREFIX = "spay://qr.spay/dana?data="
    }
}
