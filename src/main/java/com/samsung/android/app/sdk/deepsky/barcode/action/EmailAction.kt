/*
 * Turns a parsed e-mail code into a send-to intent with recipients, subject and body, labelled as
 * sending an e-mail. The Intent object comes from the Injector.
 */
package com.samsung.android.app.sdk.deepsky.barcode.action

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.zxing.client.result.EmailAddressParsedResult
import com.samsung.android.app.sdk.deepsky.barcode.R
import com.samsung.android.app.sdk.deepsky.barcode.action.abstraction.Action
import com.samsung.android.app.sdk.deepsky.barcode.action.di.Injector

class EmailAction(
    context: Context,
    private val emailAddressParsedResult: EmailAddressParsedResult,
    private val injector: Injector = object : Injector {}
) : Action(context) {

    override fun getIntent(): Intent {
        // Opens a new mail to the code's recipients, with its subject and text filled in.
        return injector.intent.apply {
            action = Intent.ACTION_SENDTO
            // A bare mailto: URI makes the intent resolve only to apps that handle that scheme.
            // The addresses travel in the extras, not in the URI.
            data = Uri.parse(URI_SCHEME)
            // The recipient extras take string arrays as they come from the parsed result; a
            // missing array becomes a null extra.
            putExtra(Intent.EXTRA_EMAIL, emailAddressParsedResult.tos)
            putExtra(Intent.EXTRA_CC, emailAddressParsedResult.cCs)
            putExtra(Intent.EXTRA_BCC, emailAddressParsedResult.bcCs)
            putExtra(Intent.EXTRA_SUBJECT, emailAddressParsedResult.subject)
            putExtra(Intent.EXTRA_TEXT, emailAddressParsedResult.body)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    override fun getTitleId(): Int {
        return R.string.barcode_dialog_action_send_email
    }

    companion object {
        const val URI_SCHEME = "mailto:"
    }
}
