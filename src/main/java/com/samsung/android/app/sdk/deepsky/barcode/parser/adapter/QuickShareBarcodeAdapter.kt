package com.samsung.android.app.sdk.deepsky.barcode.parser.adapter

import android.content.Context
import com.google.zxing.client.result.ParsedResult
import com.samsung.android.app.sdk.deepsky.barcode.R
import com.samsung.android.app.sdk.deepsky.barcode.action.abstraction.Action
import com.samsung.android.app.sdk.deepsky.barcode.action.uri.LinkOpenAction

/**
 * Quick share link shown as a URL that opens in a link action.
 */
class QuickShareBarcodeAdapter(context: Context, private val parsedResult: ParsedResult) :
    BarcodeParsedResult {
    /**
     * Application context is kept so the adapter does not hold the caller's context.
     */
    private val appContext = context.applicationContext

    override fun getTitle(): String {
        return appContext.getString(R.string.barcode_dialog_title_url)
    }

    override fun getBody(): String {
        // Empty string when displayResult yields null; the TTS text below follows the same value.
        return parsedResult.displayResult ?: ""
    }

    override fun getBodyTts(): String {
        return getBody()
    }

    override fun getActions(): List<Action> {
        // Uses the generic link action, unlike the dedicated Samsung link adapters.
        return listOf(LinkOpenAction(appContext, parsedResult))
    }
}
