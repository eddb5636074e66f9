/*
 * Builds an ACTION_VIEW Intent whose data is the scanned URI exactly as read, and supplies the
 * string resource used as this action's label. getIntent fills in whatever Intent the injector
 * returns, and the default injector creates a new empty one on every call.
 */
package com.samsung.android.app.sdk.deepsky.barcode.action.uri

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes
import com.google.zxing.client.result.ParsedResult
import com.google.zxing.client.result.URIParsedResult
import com.samsung.android.app.sdk.deepsky.barcode.R
import com.samsung.android.app.sdk.deepsky.barcode.action.abstraction.Action
import com.samsung.android.app.sdk.deepsky.barcode.action.di.Injector

internal class ConnectCmcAction(
    context: Context,
    private val parsedResult: ParsedResult,
    private val injector: Injector = object : Injector {
        /**
         * This is a getter rather than a stored value, so each call to getIntent starts from a
         * fresh Intent instead of reusing one.
         */
        override val intent: Intent
            get() = Intent()
    }
) : Action(context) {

    override fun getIntent(): Intent {
        return injector.intent.apply {
            this.action = Intent.ACTION_VIEW
            data =
                Uri.parse((parsedResult as URIParsedResult).uri)
            // Android requires this flag when an activity is started from a non-Activity Context.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    @StringRes
    override fun getTitleId(): Int {
        return R.string.barcode_dialog_action_link_to_phone
    }
}
