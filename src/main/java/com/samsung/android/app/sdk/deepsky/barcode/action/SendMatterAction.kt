/*
 * Hands a scanned Matter setup code to another app through a custom-scheme deep link, viewed with
 * ACTION_VIEW in a new task.
 */
package com.samsung.android.app.sdk.deepsky.barcode.action

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.zxing.client.result.ParsedResult
import com.samsung.android.app.sdk.deepsky.barcode.R
import com.samsung.android.app.sdk.deepsky.barcode.action.abstraction.Action
import com.samsung.android.app.sdk.deepsky.barcode.action.di.Injector

/**
 * The default injector is an anonymous object that keeps the interface's own members; callers may
 * pass another one to supply the intent.
 */
class SendMatterAction(
    context: Context,
    private val parsedResult: ParsedResult,
    private val injector: Injector = object : Injector {}
) : Action(context) {

    override fun getIntent(): Intent {
        val deepLink = "$MATTER_DEEP_LINK_PREFIX${parsedResult.displayResult}"
        return injector.intent.apply {
            action = Intent.ACTION_VIEW
            data = Uri.parse(deepLink)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    override fun getTitleId(): Int {
        return R.string.barcode_dialog_action_continue
    }

    companion object {
        private const val MATTER_DEEP_LINK_PREFIX =
            "nds://device.qr.launcher?type=matter&qrcode="
    }
}
