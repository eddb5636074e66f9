/*
 * Presents a pay-type parsed result with a title and body from fixed string resources and spoken
 * text equal to the body. It offers exactly one send action, chosen from the result.
 */
package com.samsung.android.app.sdk.deepsky.barcode.parser.adapter

import android.content.Context
import com.google.zxing.client.result.pay.PayParsedResult
import com.samsung.android.app.sdk.deepsky.barcode.R
import com.samsung.android.app.sdk.deepsky.barcode.action.abstraction.Action
import com.samsung.android.app.sdk.deepsky.barcode.action.pay.SendToSamsungPayIndiaAction
import com.samsung.android.app.sdk.deepsky.barcode.action.pay.SendToSamsungPayIndonesiaAction

class SamsungPayBarcodeAdapter(context: Context, private val payParsedResult: PayParsedResult) :
    BarcodeParsedResult {

    private val appContext = context.applicationContext

    override fun getTitle(): String {
        return appContext.getString(R.string.barcode_title_spayment_link)
    }

    override fun getBody(): String {
        return appContext.getString(R.string.barcode_body_spayment_link)
    }

    override fun getBodyTts(): String {
        return getBody()
    }

    override fun getActions(): List<Action> {
        // Only an exact match of d() with SAMSUNG_PAY_INDIA picks the India action. Every other
        // value, including any added later, falls to the else branch, so the list always has
        // exactly one entry.
        return if (payParsedResult.d() == PayParsedResult.SAMSUNG_PAY_INDIA) {
            listOf(SendToSamsungPayIndiaAction(appContext, payParsedResult))
        } else {
            listOf(SendToSamsungPayIndonesiaAction(appContext, payParsedResult))
        }
    }
}
