/*
 * Maps a parsed barcode result to a fixed title resource, a body and spoken text taken from the
 * result, and a single ConnectCmcAction that receives the same parsed result.
 */
package com.samsung.android.app.sdk.deepsky.barcode.parser.adapter

import android.content.Context
import com.google.zxing.client.result.ParsedResult
import com.samsung.android.app.sdk.deepsky.barcode.R
import com.samsung.android.app.sdk.deepsky.barcode.action.abstraction.Action
import com.samsung.android.app.sdk.deepsky.barcode.action.uri.ConnectCmcAction

/**
 * Adapts a Samsung CMC result; the body shows displayResult directly, empty when it is null.
 */
class SamsungCmcBarcodeAdapter(context: Context, private val parsedResult: ParsedResult) :
    BarcodeParsedResult {

    /**
     * Both the title lookup and the action use the application context rather than the caller's.
     */
    private val appContext = context.applicationContext

    override fun getTitle(): String {
        return appContext.getString(R.string.barcode_title_samsung_cmc)
    }

    override fun getBody(): String {
        return parsedResult.displayResult ?: ""
    }

    override fun getBodyTts(): String {
        // Spoken text reuses getBody, so an empty display text gives empty spoken text too.
        return getBody()
    }

    override fun getActions(): List<Action> {
        return listOf(ConnectCmcAction(appContext, parsedResult))
    }
}
