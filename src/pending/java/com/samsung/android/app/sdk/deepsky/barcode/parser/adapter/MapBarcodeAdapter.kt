package com.samsung.android.app.sdk.deepsky.barcode.parser.adapter

import android.content.Context
import com.google.zxing.client.result.GeoParsedResult
import com.google.zxing.client.result.ParsedResult
import com.samsung.android.app.sdk.deepsky.barcode.R
import com.samsung.android.app.sdk.deepsky.barcode.action.ViewOnMapAction
import com.samsung.android.app.sdk.deepsky.barcode.action.abstraction.Action

/**
 * Adapts a location result; the only action opens the point on a map.
 */
class MapBarcodeAdapter(
    context: Context,
    private val parsedResult: ParsedResult,
) : BarcodeParsedResult {

    private val appContext: Context = context.applicationContext

    override val title: String
        get() = appContext.getString(R.string.barcode_title_location)

    override val body: String
        get() = parsedResult.displayResult ?: ""

    override val bodyTts: String
        get() = body

    override val actions: List<Action>
        get() = listOf(
            ViewOnMapAction(appContext,parsedResult as GeoParsedResult)
        )
}
