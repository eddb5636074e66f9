package com.samsung.android.app.sdk.deepsky.barcode.action.pay

import android.content.Context
import android.content.Intent
import com.google.zxing.client.result.ParsedResult
import com.samsung.android.app.sdk.deepsky.barcode.R
import com.samsung.android.app.sdk.deepsky.barcode.action.abstraction.Action
import com.samsung.android.app.sdk.deepsky.barcode.action.di.Injector

class SendToPixAction(context: Context,
        private val parsedResult: ParsedResult,
        private val injector: Injector = object : Injector {}) : Action(context) {

    // Pix codes have no link of their own, so the payload is sent as text to the payment app the
    // user picks.
    override fun getIntent(): Intent {
        return injector.intent.apply {
            action = Intent.ACTION_SEND
            type = TEXT_TYPE
            putExtra(Intent.EXTRA_TEXT, parsedResult.displayResult)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    override fun getTitleId(): Int = R.string.barcode_dialog_action_open_app

    companion object {
        const val TEXT_TYPE = "text/plain"
    }
}
