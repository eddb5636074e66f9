/*
 * Runs an action capsule's work only after the keyguard has been asked to step aside. onClick
 * hands LockScreenHelper a callback, and that callback logs, reports the capsule type to the
 * helper's capsuleListener and then calls ActionManager.runAction. The helper supplies both the
 * context and the listener.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule

import com.samsung.android.app.sdk.deepsky.textextraction.action.ActionManager
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType
import com.samsung.android.app.sdk.deepsky.textextraction.logger.LibLogger
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.helper.LockScreenHelper

/**
 * Click handler for an action capsule that first asks the lock screen to step aside, then reports
 * the click and runs the bound action.
 */
internal class CapsuleHelperImplActionCapsuleClickListener(
    private val capsuleHelper: CapsuleHelperImpl,
    private val capsuleType: CapsuleActionType,
    private val actionManager: ActionManager
) : SimpleCapsuleClickListener {
    override fun onClick() {
        // The listener call and the action run only inside the callback, so nothing fires while
        // the keyguard is still shown.
        LockScreenHelper.requestDismissKeyguard(capsuleHelper.context, {
            // This log is inside the callback too, so if requestDismissKeyguard never calls back,
            // nothing here is logged.
            LibLogger.d("CapsuleHelper", "CapsuleListener onClick $capsuleType")
            // The listener is told before the action runs; a null listener skips only the report.
            capsuleHelper.capsuleListener?.onClick(capsuleType)
            actionManager.runAction()
        })
    }
}
