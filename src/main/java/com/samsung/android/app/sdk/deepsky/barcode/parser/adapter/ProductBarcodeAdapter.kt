/*
 * Presents a parsed barcode result with a fixed title resource and the result's display text as
 * the body, which is empty when that text is null. It offers one SearchProductAction over the same
 * result.
 */
package com.samsung.android.app.sdk.deepsky.barcode.parser.adapter

import android.content.Context
import com.google.zxing.client.result.ParsedResult
import com.samsung.android.app.sdk.deepsky.barcode.R
import com.samsung.android.app.sdk.deepsky.barcode.action.SearchProductAction
import com.samsung.android.app.sdk.deepsky.barcode.action.abstraction.Action

class ProductBarcodeAdapter(context: Context, private val parsedResult: ParsedResult) : BarcodeParsedResult {

    private val appContext = context.applicationContext

    override fun getTitle(): String = appContext.getString(R.string.barcode_title_note)

    override fun getBody(): String = parsedResult.displayResult ?: ""

    /**
     * Reads through getBody, so any change to the body also changes the spoken text.
     */
    override fun getBodyTts(): String {
        return getBody()
    }

    override fun getActions(): List<Action> {
        return listOf(SearchProductAction(appContext, parsedResult))
    }
}
