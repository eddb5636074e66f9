/*
 * Sends one action-execution logging event through SALoggingHelper for each capsule action in the
 * received list, following list order.
 */
package com.samsung.android.app.smartcapture.aiassist.controller

import com.samsung.android.app.smartcapture.aiassist.logging.SALoggingHelper
import com.samsung.android.app.smartcapture.aiassist.model.capsule.CapsuleAction

internal object AiAssistSmartSelectActivityCapsuleExecuteCallbackClosure : (List<CapsuleAction>) -> Unit {
    override fun invoke(it: List<CapsuleAction>) {
        // An empty list sends no events.
        for (capsuleAction in it) {
            SALoggingHelper.sendActionExecution(capsuleAction)
        }
    }
}
