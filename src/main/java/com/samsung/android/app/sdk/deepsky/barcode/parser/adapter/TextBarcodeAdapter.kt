package com.samsung.android.app.sdk.deepsky.barcode.parser.adapter

import android.content.Context
import com.google.zxing.client.result.ParsedResult
import com.samsung.android.app.sdk.deepsky.barcode.R
import com.samsung.android.app.sdk.deepsky.barcode.action.CopyTextAction
import com.samsung.android.app.sdk.deepsky.barcode.action.SearchWebAction
import com.samsung.android.app.sdk.deepsky.barcode.action.abstraction.Action

/**
 * Adapts plain text; it can be searched on the web or copied.
 */
internal class TextBarcodeAdapter(context: Context, private val parsedResult: ParsedResult) :
    BarcodeParsedResult {

    private val appContext = context.applicationContext

    override fun getTitle(): String = appContext.getString(R.string.barcode_title_note)

    override fun getBody(): String = parsedResult.displayResult ?: ""

    override fun getBodyTts(): String = getBody()

    override fun getActions(): List<Action> = listOf(
        SearchWebAction(appContext, getBody()),
        CopyTextAction(appContext, getBody()),
    )
}
