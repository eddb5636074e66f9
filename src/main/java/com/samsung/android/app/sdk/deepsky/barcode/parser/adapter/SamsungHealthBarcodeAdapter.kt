/*
 * Adapts a parsed barcode result for display: the spoken text mirrors the body, and the action
 * list always holds exactly one SamsungHealthLinkOpenAction built on the same result.
 */
package com.samsung.android.app.sdk.deepsky.barcode.parser.adapter

import android.content.Context
import com.google.zxing.client.result.ParsedResult
import com.samsung.android.app.sdk.deepsky.barcode.R
import com.samsung.android.app.sdk.deepsky.barcode.action.abstraction.Action
import com.samsung.android.app.sdk.deepsky.barcode.action.uri.SamsungHealthLinkOpenAction

/**
 * Adapts a Samsung Health link; title is fixed, body is the parsed result's displayResult or "".
 */
class SamsungHealthBarcodeAdapter(context: Context, private val parsedResult: ParsedResult) :
    BarcodeParsedResult {
    /**
     * The application context is stored here, so neither the adapter nor its action keeps the
     * caller's context alive.
     */
    private val appContext = context.applicationContext

    override fun getTitle(): String {
        return appContext.getString(R.string.barcode_title_samsung_health)
    }

    override fun getBody(): String {
        return parsedResult.displayResult ?: ""
    }

    override fun getBodyTts(): String {
        return getBody()
    }

    override fun getActions(): List<Action> {
        return listOf(SamsungHealthLinkOpenAction(appContext, parsedResult))
    }
}
