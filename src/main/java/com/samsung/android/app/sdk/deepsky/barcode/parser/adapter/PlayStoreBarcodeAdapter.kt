/*
 * Turns a parsed barcode result into a title from a fixed string resource, a body from the
 * result's display text, and spoken text equal to that body. It offers one PlayStoreLinkOpenAction
 * built on the same result.
 */
package com.samsung.android.app.sdk.deepsky.barcode.parser.adapter

import android.content.Context
import com.google.zxing.client.result.ParsedResult
import com.samsung.android.app.sdk.deepsky.barcode.R
import com.samsung.android.app.sdk.deepsky.barcode.action.abstraction.Action
import com.samsung.android.app.sdk.deepsky.barcode.action.uri.PlayStoreLinkOpenAction

class PlayStoreBarcodeAdapter(context: Context, private val parsedResult: ParsedResult) :
    BarcodeParsedResult {
    private val appContext = context.applicationContext

    override fun getTitle(): String {
        return appContext.getString(R.string.barcode_title_play_store_link)
    }

    override fun getBody(): String {
        // A null from displayResult becomes an empty string, so the body is never null.
        return parsedResult.displayResult ?: ""
    }

    override fun getBodyTts(): String {
        // Delegating to getBody keeps the spoken and shown text identical, including when both are
        // empty.
        return getBody()
    }

    override fun getActions(): List<Action> {
        return listOf(PlayStoreLinkOpenAction(appContext, parsedResult))
    }
}
