/*
 * Receives the share sheet's delete-after-sharing broadcast and passes the checkbox state two
 * ways. DeleteAfterSharingCheckHandler gets the raw checked value. The running
 * AiAssistSmartSelectActivity, if there is one, gets a derived flag instead. That flag is false
 * for text-only shares and otherwise the inverse of the checkbox. A null intent or any other
 * action is ignored.
 */
package com.samsung.android.app.smartcapture.aiassist.receiver

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.samsung.android.app.smartcapture.aiassist.controller.AiAssistSmartSelectActivity
import com.samsung.android.app.smartcapture.baseutil.DeleteAfterSharingCheckHandler
import com.samsung.android.app.smartcapture.baseutil.log.Log
import com.samsung.android.app.smartcapture.baseutil.log.Logger

class DeleteAfterSharingCheckboxReceiver : BroadcastReceiver() {

    val log = Logger.getLogger(this::class.java.simpleName)

    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.let {
            when (it.action) {
                "com.android.intentresolver.action.DELETE_AFTER_SHARING" -> {
                    // Both extras default to false when absent, so a broadcast without them reads
                    // as an unchecked bitmap share.
                    val isChecked = it.getBooleanExtra("checked_value", false)
                    val isTextOnly = it.getBooleanExtra("share_text_only", false)
                    log.debug("isChecked = $isChecked , isTextOnly = $isTextOnly")

                    // A shared bitmap is reported as selected only when the delete checkbox is unchecked
                    val isShareBitmapSelected = if (isTextOnly) {
                        log.debug("Capture shares text on selection mode.")
                        false
                    } else {
                        log.debug("Capture shares bitmap on selection mode.")
                        // Example: a bitmap share with the box checked gives false, and with it
                        // unchecked gives true.
                        !isChecked
                    }
                    // The chosen component is only logged and has no effect on what is notified.
                    val cn =
                        it.getParcelableExtra("android.intent.extra.CHOSEN_COMPONENT", ComponentName::class.java)
                    Log.i(TAG, "onReceive() : $isChecked : " + cn?.packageName)

                    // With no extras at all, neither handler is notified, even though the two
                    // booleans were already read with their defaults.
                    it.extras ?: run {
                        Log.e(TAG, "bundle is null")
                        return
                    }
                    DeleteAfterSharingCheckHandler(context).onSharingComplete(isChecked)
                    // getInstance() may return null, and then only the check handler is told about
                    // the share.
                    AiAssistSmartSelectActivity.getInstance()?.onShareCompleted(isShareBitmapSelected)
                }
            }
        }
    }

    companion object {
        private const val TAG = "SmartSelectDeleteAfterSharingReceiver"
    }

}
