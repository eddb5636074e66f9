package com.samsung.android.app.sdk.deepsky.barcode.parser.adapter

import android.content.Context
import com.google.zxing.client.result.SMSParsedResult
import com.samsung.android.app.sdk.deepsky.barcode.R
import com.samsung.android.app.sdk.deepsky.barcode.action.SendMessageAction
import com.samsung.android.app.sdk.deepsky.barcode.action.abstraction.Action

/**
 * Adapts a message code (SMSTO:, sms:); the body is the first recipient.
 */
internal class SmsBarcodeAdapter(context: Context, private val smsParsedResult: SMSParsedResult) :
    BarcodeParsedResult {

    private val appContext = context.applicationContext

    override fun getTitle(): String = appContext.getString(R.string.barcode_title_message_recipient)

    override fun getBody(): String = smsParsedResult.numbers.firstOrNull() ?: ""

    override fun getBodyTts(): String = getBody()

    override fun getActions(): List<Action> = listOf(SendMessageAction(appContext, smsParsedResult))
}
