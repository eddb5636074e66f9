/*
 * Opens the dialer with a contact's first phone number filled in, using an Intent from the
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

class ContactCallAction(
    context: Context,
    private val addressBookParsedResult: AddressBookParsedResult,
    private val injector: Injector = object : Injector {
        /**
         * The default getter makes a new Intent on each read, so every getIntent call fills a
         * fresh object.
         */
        override val intent: Intent
            get() = Intent()
    }
) : Action(context) {

    override fun getTitleId() = R.string.barcode_dialog_action_call
    override fun getIntent(): Intent {
        return injector.intent.apply {
            action = Intent.ACTION_DIAL
            // Needs at least one phone number: a null or empty array throws here, and execute
            // turns that into false. For example, 5551234 becomes tel:5551234.
            data = Uri.fromParts(URI_SCHEME, addressBookParsedResult.phoneNumbers[0], null)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    companion object {
        const val URI_SCHEME = "tel"
    }
}
