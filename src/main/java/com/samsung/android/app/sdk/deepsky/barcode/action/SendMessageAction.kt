package com.samsung.android.app.sdk.deepsky.barcode.action

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.zxing.client.result.SMSParsedResult
import com.samsung.android.app.sdk.deepsky.barcode.R
import com.samsung.android.app.sdk.deepsky.barcode.action.abstraction.Action
import com.samsung.android.app.sdk.deepsky.barcode.action.di.Injector

class SendMessageAction(
    context: Context,
    private val smsParsedResult: SMSParsedResult,
    private val injector: Injector = object : Injector {}
) : Action(context) {

    // Opens a new message to the code's recipients with its text filled in.
    override fun getIntent(): Intent {
        return injector.intent.apply {
            action = Intent.ACTION_SENDTO
            data = Uri.parse(URI_SCHEME + smsParsedResult.numbers.joinToString(","))
            putExtra(EXTRA_SMS_BODY, smsParsedResult.body)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    override fun getTitleId(): Int {
        return R.string.barcode_dialog_action_send_message
    }

    companion object {
        const val URI_SCHEME = "smsto:"
        const val EXTRA_SMS_BODY = "sms_body"
    }
}
