/*
 * Wraps a ZXing email result for display: a localized title, the first recipient as body and
 * spoken text, and one EmailAction over the full result.
 */
package com.samsung.android.app.sdk.deepsky.barcode.parser.adapter

import android.content.Context
import com.google.zxing.client.result.EmailAddressParsedResult
import com.samsung.android.app.sdk.deepsky.barcode.R
import com.samsung.android.app.sdk.deepsky.barcode.action.EmailAction
import com.samsung.android.app.sdk.deepsky.barcode.action.abstraction.Action

class EmailBarcodeAdapter(
    context: Context,
    private val emailAddressParsedResult: EmailAddressParsedResult,
) : BarcodeParsedResult {

    private val appContext: Context = context.applicationContext

    override fun getTitle(): String = appContext.getString(R.string.barcode_dialog_title_email_address)
    /**
     * Reads only index 0, so later recipients are not shown; an empty tos array makes this call
     * throw.
     */
    override fun getBody(): String = emailAddressParsedResult.tos[0]
    override fun getBodyTts(): String = getBody()
    override fun getActions(): List<Action> =
        listOf(
            EmailAction(appContext, emailAddressParsedResult),
        )
}
