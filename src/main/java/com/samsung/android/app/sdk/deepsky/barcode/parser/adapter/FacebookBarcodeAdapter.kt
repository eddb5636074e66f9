/*
 * Presents a scanned Facebook code as a BarcodeParsedResult. Its body is the parsed result's
 * display text, and its single action opens that result as a link.
 */
package com.samsung.android.app.sdk.deepsky.barcode.parser.adapter

import android.content.Context
import com.google.zxing.client.result.ParsedResult
import com.samsung.android.app.sdk.deepsky.barcode.R
import com.samsung.android.app.sdk.deepsky.barcode.action.abstraction.Action
import com.samsung.android.app.sdk.deepsky.barcode.action.uri.LinkOpenAction

class FacebookBarcodeAdapter(
    context: Context,
    private val parsedResult: ParsedResult,
) : BarcodeParsedResult {

    private val appContext: Context = context.applicationContext

    override fun getTitle(): String = appContext.getString(R.string.barcode_title_facebook)

    /**
     * A null display result becomes an empty body, which getBodyTts then returns as well.
     */
    override fun getBody(): String = parsedResult.displayResult ?: ""

    override fun getBodyTts(): String = getBody()

    override fun getActions(): List<Action> = listOf(
        LinkOpenAction(appContext,parsedResult),
    )
}
