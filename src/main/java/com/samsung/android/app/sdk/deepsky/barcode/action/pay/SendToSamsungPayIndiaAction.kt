package com.samsung.android.app.sdk.deepsky.barcode.action.pay

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.zxing.client.result.ParsedResult
import com.samsung.android.app.sdk.deepsky.barcode.R
import com.samsung.android.app.sdk.deepsky.barcode.action.abstraction.Action
import com.samsung.android.app.sdk.deepsky.barcode.action.di.Injector

class SendToSamsungPayIndiaAction(context: Context,
        private val parsedResult: ParsedResult,
        private val injector: Injector = object : Injector {}) : Action(context) {

    // The code is a UPI link (upi://pay?...), which the payment apps claim as it is.
    override fun getIntent(): Intent {
        return injector.intent.apply {
            action = Intent.ACTION_VIEW
            data = Uri.parse(parsedResult.displayResult)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    override fun getTitleId(): Int = R.string.barcode_dialog_action_open_samsung_pay
}
