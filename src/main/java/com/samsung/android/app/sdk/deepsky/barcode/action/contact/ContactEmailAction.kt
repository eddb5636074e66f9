/*
 * Opens an email composer addressed to every email of a parsed contact, using an Intent from the
 * injector that Action.execute launches.
 */
package com.samsung.android.app.sdk.deepsky.barcode.action.contact

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.google.zxing.client.result.AddressBookParsedResult
import com.samsung.android.app.sdk.deepsky.barcode.R
import com.samsung.android.app.sdk.deepsky.barcode.action.abstraction.Action
import com.samsung.android.app.sdk.deepsky.barcode.action.di.Injector

class ContactEmailAction(
    context: Context,
    private val addressBookParsedResult: AddressBookParsedResult,
    private val injector: Injector = object : Injector {
        /**
         * As in ContactCallAction, each read returns a new Intent unless a custom Injector is
         * passed.
         */
        override val intent: Intent
            get() = Intent()
    }
) : Action(context) {

    override fun getTitleId() = R.string.barcode_dialog_action_send_email
    override fun getIntent(): Intent {
        return injector.intent.apply {
            action = Intent.ACTION_SENDTO
            // A bare mailto: URI with ACTION_SENDTO limits the handlers to email apps. The
            // recipients are carried in EXTRA_EMAIL rather than in the URI.
            data = Uri.parse(URI_SCHEME)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra(Intent.EXTRA_EMAIL, addressBookParsedResult.emails)
        }
    }

    companion object {
        const val URI_SCHEME = "mailto:"
    }
}
