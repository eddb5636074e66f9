/*
 * Passes a scanned URI to a custom-scheme deep link and returns an ACTION_VIEW Intent, plus the
 * label resource for the action. The flow is the same as in the watch variant, and only the prefix
 * and title differ. The Intent comes from the injector, which by default creates a new one per
 * call.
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

internal class LaunchSimCardManagerAction(
    context: Context,
    private val parsedResult: ParsedResult,
    private val injector: Injector = object : Injector {
        /**
         * Because this is a getter, repeated getIntent calls never share one Intent object.
         */
        override val intent: Intent
            get() = Intent()
    }
) : Action(context) {
    override fun getIntent(): Intent {
        return injector.intent.apply {
            this.action = Intent.ACTION_VIEW
            // The URI string is appended after the prefix as the qrdata value. For example,
            // scanned text X yields the prefix followed by X. parsedResult must be a
            // URIParsedResult or the cast throws.
            data = Uri.parse(
                "$SIM_CARD_MANAGER_DEEP_LINK_PREFIX${
                    (parsedResult as URIParsedResult).uri
                }"
            )
            // This flag is needed for starting the activity from a non-Activity Context.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    @StringRes
    override fun getTitleId(): Int {
        return R.string.barcode_dialog_action_add_plan_to_phone
    }

    companion object {
        private const val SIM_CARD_MANAGER_DEEP_LINK_PREFIX = "esimmanagerfromqr://launch?qrdata="
    }
}
