/*
 * Wraps an ISBN scan for display under the note title, using the parsed display text as body and
 * spoken text, with one SearchProductAction over the parsed result.
 */
package com.samsung.android.app.sdk.deepsky.barcode.parser.adapter

import android.content.Context
import com.google.zxing.client.result.ParsedResult
import com.samsung.android.app.sdk.deepsky.barcode.R
import com.samsung.android.app.sdk.deepsky.barcode.action.SearchProductAction
import com.samsung.android.app.sdk.deepsky.barcode.action.abstraction.Action

class IsbnBarcodeAdapter(
    context: Context,
    private val parsedResult: ParsedResult,
) : BarcodeParsedResult {

    private val appContext: Context = context.applicationContext

    override fun getTitle(): String = appContext.getString(R.string.barcode_title_note)

    /**
     * A null display result yields an empty body rather than null.
     */
    override fun getBody(): String = parsedResult.displayResult ?: ""

    override fun getBodyTts(): String = getBody()

    override fun getActions(): List<Action> = listOf(
        SearchProductAction(appContext,parsedResult),
    )
}
