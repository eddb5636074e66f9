/*
 * Action that puts the scanned text on the system clipboard instead of launching another app, so
 * its intent is left empty and the work happens in execute.
 */
package com.samsung.android.app.sdk.deepsky.barcode.action

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import com.samsung.android.app.sdk.deepsky.barcode.R
import com.samsung.android.app.sdk.deepsky.barcode.action.abstraction.Action

class CopyTextAction(context: Context, private val text: String) : Action(context) {
    override fun getIntent(): Intent {
        return Intent()
    }

    override fun getTitleId(): Int {
        return R.string.barcode_dialog_action_copy
    }

    /**
     * Sets the text as the primary clip under LABEL, replacing any clip already there, and always
     * reports success.
     */
    override fun execute(): Boolean {
        val clipboard: ClipboardManager =
            appContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(LABEL, text))
        return true
    }

    companion object {
        const val LABEL = "QR Code Text"
    }
}
