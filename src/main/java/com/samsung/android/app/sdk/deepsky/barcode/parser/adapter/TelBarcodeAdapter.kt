package com.samsung.android.app.sdk.deepsky.barcode.parser.adapter

import android.content.Context
import com.google.zxing.client.result.TelParsedResult
import com.samsung.android.app.sdk.deepsky.barcode.R
import com.samsung.android.app.sdk.deepsky.barcode.action.PhoneNumberCallAction
import com.samsung.android.app.sdk.deepsky.barcode.action.abstraction.Action

/**
 * Adapts a phone number; the only action opens the dialer with it.
 */
internal class TelBarcodeAdapter(context: Context, private val telParsedResult: TelParsedResult) :
    BarcodeParsedResult {

    private val appContext = context.applicationContext

    override fun getTitle(): String = appContext.getString(R.string.barcode_title_phone_number)

    override fun getBody(): String = telParsedResult.number ?: ""

    override fun getBodyTts(): String = getBody()

    override fun getActions(): List<Action> = listOf(PhoneNumberCallAction(appContext, telParsedResult))
}
