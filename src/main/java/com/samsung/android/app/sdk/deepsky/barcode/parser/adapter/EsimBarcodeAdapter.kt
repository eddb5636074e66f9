package com.samsung.android.app.sdk.deepsky.barcode.parser.adapter

import android.content.Context
import com.google.zxing.client.result.ParsedResult
import com.samsung.android.app.sdk.deepsky.barcode.R
import com.samsung.android.app.sdk.deepsky.barcode.action.abstraction.Action
import com.samsung.android.app.sdk.deepsky.barcode.action.uri.LaunchGalaxyWearableAction
import com.samsung.android.app.sdk.deepsky.barcode.action.uri.LaunchSimCardManagerAction

/**
 * Adapts an eSIM activation code (LPA:...); the plan can be added to the phone or to the watch.
 */
internal class EsimBarcodeAdapter(context: Context, private val parsedResult: ParsedResult) :
    BarcodeParsedResult {

    private val appContext = context.applicationContext

    override fun getTitle(): String = appContext.getString(R.string.barcode_title_esim)

    override fun getBody(): String = appContext.getString(R.string.barcode_body_esim)

    override fun getBodyTts(): String = getBody()

    override fun getActions(): List<Action> = listOf(
        LaunchSimCardManagerAction(appContext, parsedResult),
        LaunchGalaxyWearableAction(appContext, parsedResult),
    )
}
