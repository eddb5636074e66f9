/*
 * Builds display text for a parsed barcode result whose body does not show the scanned content.
 * Instead, the body formats a string resource with a name read from another resource. The spoken
 * text repeats the body, and the one SamsungAccountLinkOpenAction receives the parsed result.
 */
package com.samsung.android.app.sdk.deepsky.barcode.parser.adapter

import android.content.Context
import com.google.zxing.client.result.ParsedResult
import com.samsung.android.app.sdk.deepsky.barcode.R
import com.samsung.android.app.sdk.deepsky.barcode.action.abstraction.Action
import com.samsung.android.app.sdk.deepsky.barcode.action.uri.SamsungAccountLinkOpenAction

class SamsungAccountBarcodeAdapter(context: Context, private val parsedResult: ParsedResult) : BarcodeParsedResult {

    private val appContext = context.applicationContext

    override fun getTitle(): String {
        return appContext.getString(R.string.barcode_title_samsung_account)
    }

    override fun getBody(): String {
        // The name returned by getAppName fills the format argument of
        // barcode_body_samsung_account.
        return appContext.getString(
            R.string.barcode_body_samsung_account,
            getAppName(appContext)
        )
    }

    override fun getBodyTts(): String {
        return getBody()
    }

    override fun getActions(): List<Action> {
        return listOf(SamsungAccountLinkOpenAction(appContext, parsedResult))
    }

    private fun getAppName(context: Context): String {
        return context.getString(R.string.barcode_samsung_account)
    }
}
