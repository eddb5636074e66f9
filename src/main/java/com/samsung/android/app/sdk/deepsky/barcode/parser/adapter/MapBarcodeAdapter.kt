/*
 * Shows a scanned location with a localized title, the geo result's display text as body and
 * speech, and one ViewOnMapAction.
 */
package com.samsung.android.app.sdk.deepsky.barcode.parser.adapter

import android.content.Context
import com.google.zxing.client.result.GeoParsedResult
import com.google.zxing.client.result.ParsedResult
import com.samsung.android.app.sdk.deepsky.barcode.R
import com.samsung.android.app.sdk.deepsky.barcode.action.ViewOnMapAction
import com.samsung.android.app.sdk.deepsky.barcode.action.abstraction.Action

class MapBarcodeAdapter(
    context: Context,
    private val parsedResult: ParsedResult,
) : BarcodeParsedResult {

    private val appContext: Context = context.applicationContext

    override fun getTitle(): String = appContext.getString(R.string.barcode_title_location)

    override fun getBody(): String = parsedResult.displayResult ?: ""

    override fun getBodyTts(): String = getBody()

    /**
     * The cast runs only when actions are requested, so passing a non-GeoParsedResult still
     * constructs the adapter but throws ClassCastException here. Callers must pass a
     * GeoParsedResult.
     */
    override fun getActions(): List<Action> = listOf(
        ViewOnMapAction(appContext,parsedResult as GeoParsedResult)
    )
}
