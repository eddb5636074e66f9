/*
 * Turns a parsed address-book code into an intent for the contacts insert screen, and supplies the
 * label for the button that offers it. The Intent object comes from the Injector; the default is
 * an empty anonymous implementation, so it relies on the interface's own default intent.
 */
package com.samsung.android.app.sdk.deepsky.barcode.action

import android.content.Context
import android.content.Intent
import android.provider.ContactsContract
import com.google.zxing.client.result.AddressBookParsedResult
import com.samsung.android.app.sdk.deepsky.barcode.R
import com.samsung.android.app.sdk.deepsky.barcode.action.abstraction.Action
import com.samsung.android.app.sdk.deepsky.barcode.action.di.Injector

class AddContactAction(
    context: Context,
    private val addressBookParsedResult: AddressBookParsedResult,
    private val injector: Injector = object : Injector {}
) : Action(context) {

    // Opens the new-contact screen with the card's first name, number, address and mail filled in.
    override fun getIntent(): Intent {
        return injector.intent.apply {
            action = ContactsContract.Intents.Insert.ACTION
            type = ContactsContract.RawContacts.CONTENT_TYPE
            // Only the first entry of each list is passed on. A null list or an empty list gives a
            // null extra, since firstOrNull and the safe call both yield null.
            putExtra(ContactsContract.Intents.Insert.NAME, addressBookParsedResult.names?.firstOrNull())
            putExtra(ContactsContract.Intents.Insert.PHONE, addressBookParsedResult.phoneNumbers?.firstOrNull())
            putExtra(ContactsContract.Intents.Insert.EMAIL, addressBookParsedResult.emails?.firstOrNull())
            putExtra(ContactsContract.Intents.Insert.POSTAL, addressBookParsedResult.addresses?.firstOrNull())
            // Company, job title and notes pass through as single values, and null when the card
            // lacks them.
            putExtra(ContactsContract.Intents.Insert.COMPANY, addressBookParsedResult.org)
            putExtra(ContactsContract.Intents.Insert.JOB_TITLE, addressBookParsedResult.title)
            putExtra(ContactsContract.Intents.Insert.NOTES, addressBookParsedResult.note)
            // NEW_TASK allows the start from a context that is not an activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    override fun getTitleId(): Int {
        return R.string.barcode_dialog_action_add_to_contact
    }
}
