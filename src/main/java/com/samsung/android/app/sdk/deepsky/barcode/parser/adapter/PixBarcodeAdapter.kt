/*
 * Gives one parsed barcode result its display text and action: the title and body both come from
 * fixed string resources, so the scanned content is never shown. The spoken text repeats the body,
 * and the single SendToPixAction wraps the same parsed result.
 */
package com.samsung.android.app.sdk.deepsky.barcode.parser.adapter

import android.content.Context
import com.google.zxing.client.result.ParsedResult
import com.samsung.android.app.sdk.deepsky.barcode.R
import com.samsung.android.app.sdk.deepsky.barcode.action.abstraction.Action
import com.samsung.android.app.sdk.deepsky.barcode.action.pay.SendToPixAction

class PixBarcodeAdapter(context: Context, private val parsedResult: ParsedResult) :
    BarcodeParsedResult {
    /**
     * The adapter keeps only the application context, so it does not hold on to a shorter-lived
     * caller context.
     */
    private val appContext = context.applicationContext

    override fun getTitle(): String {
        return appContext.getString(R.string.barcode_title_pix)
    }

    override fun getBody(): String {
        return appContext.getString(R.string.barcode_body_pix)
    }

    override fun getBodyTts(): String {
        return getBody()
    }

    override fun getActions(): List<Action> {
        return listOf(SendToPixAction(appContext, parsedResult))
    }
}
