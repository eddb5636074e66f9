/*
 * Builds a dial intent from a parsed telephone result so the user lands in the dialer with the
 * number filled in.
 */
package com.samsung.android.app.sdk.deepsky.barcode.action

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.zxing.client.result.TelParsedResult
import com.samsung.android.app.sdk.deepsky.barcode.R
import com.samsung.android.app.sdk.deepsky.barcode.action.abstraction.Action
import com.samsung.android.app.sdk.deepsky.barcode.action.di.Injector

class PhoneNumberCallAction(
    context: Context, private val telParsedResult: TelParsedResult,
    private val injector: Injector = object : Injector {}
) : Action(context) {
    override fun getIntent(): Intent {
        // ACTION_DIAL opens the dialer without placing the call; the tel URI comes from the parsed
        // result, and the new-task flag lets the intent start from a non-Activity context.
        return injector.intent.apply {
            this.action = Intent.ACTION_DIAL
            data = Uri.parse(telParsedResult.getTelURI())
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    override fun getTitleId(): Int {
        return R.string.barcode_dialog_action_call
    }
}
