package com.samsung.android.app.sdk.deepsky.barcode.parser.adapter

import android.content.Context
import com.google.zxing.client.result.AddressBookParsedResult
import com.samsung.android.app.sdk.deepsky.barcode.R
import com.samsung.android.app.sdk.deepsky.barcode.action.AddContactAction
import com.samsung.android.app.sdk.deepsky.barcode.action.abstraction.Action
import com.samsung.android.app.sdk.deepsky.barcode.action.contact.ContactCallAction
import com.samsung.android.app.sdk.deepsky.barcode.action.contact.ContactEmailAction

/**
 * Adapts a contact card (vCard, MECARD); calling and mailing are offered only when the card has a
 * number or an address.
 */
internal class ContactBarcodeAdapter(
    context: Context,
    private val addressBookParsedResult: AddressBookParsedResult,
) : BarcodeParsedResult {

    private val appContext = context.applicationContext

    override fun getTitle(): String = appContext.getString(R.string.barcode_dialog_title_contact)

    override fun getBody(): String {
        val name = addressBookParsedResult.names?.firstOrNull() ?: ""
        val phoneNumber = addressBookParsedResult.phoneNumbers?.firstOrNull()
            ?: return appContext.getString(R.string.barcode_dialog_body_contact, name)
        return appContext.getString(R.string.barcode_dialog_body_contact2, name, phoneNumber)
    }

    override fun getBodyTts(): String = getBody()

    override fun getActions(): List<Action> {
        val actions = mutableListOf<Action>(AddContactAction(appContext, addressBookParsedResult))
        if (!addressBookParsedResult.phoneNumbers.isNullOrEmpty()) {
            actions.add(ContactCallAction(appContext, addressBookParsedResult))
        }
        if (!addressBookParsedResult.emails.isNullOrEmpty()) {
            actions.add(ContactEmailAction(appContext, addressBookParsedResult))
        }
        return actions
    }
}
