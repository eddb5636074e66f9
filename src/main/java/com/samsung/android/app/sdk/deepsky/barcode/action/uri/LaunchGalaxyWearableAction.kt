/*
 * Wraps a scanned URI in a fixed custom-scheme deep link and returns an ACTION_VIEW Intent for it,
 * along with the label resource for the action. The Intent comes from the injector, and the
 * default injector builds a new one on each call.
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

internal class LaunchGalaxyWearableAction(
    context: Context,
    private val parsedResult: ParsedResult,
    private val injector: Injector = object : Injector {
        /**
         * This is a getter, so the default injector hands out a fresh Intent every time getIntent
         * runs.
         */
        override val intent: Intent
            get() = Intent()
    }
) : Action(context) {

    override fun getIntent(): Intent {
        return injector.intent.apply {
            this.action = Intent.ACTION_VIEW
            // The whole URI text goes after the prefix as the qrdata value: scanned text X becomes
            // the prefix followed directly by X. The cast throws if parsedResult is not a
            // URIParsedResult.
            data = Uri.parse(
                "$GALAXY_WEARABLE_DEEP_LINK_PREFIX${(parsedResult as URIParsedResult).uri}"
            )
            // This flag lets the activity start even when the Context is not an Activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    @StringRes
    override fun getTitleId(): Int {
        return R.string.barcode_dialog_action_add_plan_to_watch
    }

    companion object {
        /**
         * The query name ends in "=", so the scanned text is appended directly as its value.
         */
        private const val GALAXY_WEARABLE_DEEP_LINK_PREFIX = "galaxywearablefromqr://launch?qrdata="
    }
}
