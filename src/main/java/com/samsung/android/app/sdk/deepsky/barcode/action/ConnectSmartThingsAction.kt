/*
 * Puts any parsed code's display text into a deep link and opens it with a view intent, labelled
 * as adding now. The Intent object comes from the Injector.
 */
package com.samsung.android.app.sdk.deepsky.barcode.action

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.zxing.client.result.ParsedResult
import com.samsung.android.app.sdk.deepsky.barcode.R
import com.samsung.android.app.sdk.deepsky.barcode.action.abstraction.Action
import com.samsung.android.app.sdk.deepsky.barcode.action.di.Injector

class ConnectSmartThingsAction(
    context: Context,
    private val parsedResult: ParsedResult,
    private val injector: Injector = object : Injector {}
) : Action(context) {

    // Hands the device code to the same device setup deep link that SendMatterAction uses.
    override fun getIntent(): Intent {
        return injector.intent.apply {
            action = Intent.ACTION_VIEW
            // Uri.encode escapes reserved characters so the whole code stays one query value; for
            // example, & and = become %26 and %3D instead of splitting the text into more
            // parameters.
            data = Uri.parse("$DEVICE_DEEP_LINK_PREFIX${Uri.encode(parsedResult.displayResult)}")
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    override fun getTitleId(): Int {
        return R.string.barcode_dialog_action_add_now
    }

    companion object {
        private const val DEVICE_DEEP_LINK_PREFIX = "nds://device.qr.launcher?qrcode="
    }
}
