package com.samsung.android.app.sdk.deepsky.barcode.parser.adapter

import android.content.Context
import com.google.zxing.client.result.ParsedResult
import com.samsung.android.app.sdk.deepsky.barcode.R
import com.samsung.android.app.sdk.deepsky.barcode.action.SendMatterAction
import com.samsung.android.app.sdk.deepsky.barcode.action.abstraction.Action

/**
 * Adapts a Matter setup code; the only action hands the code on to the device setup.
 */
class MatterBarcodeAdapter(context: Context, private val parsedResult: ParsedResult) :
    BarcodeParsedResult {

    private val appContext = context.applicationContext

    override fun getTitle(): String = appContext.getString(R.string.barcode_title_matter)

    override fun getBody(): String = appContext.getString(R.string.barcode_body_matter)

    override fun getBodyTts(): String = getBody()

    override fun getActions(): List<Action> = listOf(SendMatterAction(appContext, parsedResult))
}
