/*
 * Runs when the account service binds. It wraps the binder as an ISAService, then stores that
 * service and a new SACallback on AiSelectSATokenManager before trying to register the callback.
 * If registration fails, it invokes the manager's onFailed action, if any, and resets the access
 * token. If registration succeeds, it requests an access token, passing the one currently held.
 */
package com.samsung.android.app.smartcapture.aiassist.setting

import android.os.IBinder
import com.msc.sa.aidl.ISAService

internal class OnServiceConnectedAction(
    private val binder: IBinder?
) {
    operator fun invoke() {
        val service = ISAService.Stub.asInterface(binder)
        AiSelectSATokenManager.service = service
        AiSelectSATokenManager.callback = AiSelectSATokenManager.SACallback()
        AiSelectSATokenManager.log.info("onServiceConnected.")
        if (!AiSelectSATokenManager.registerCallback()) {
            AiSelectSATokenManager.log.debug(
                "fail to register callback. service=${AiSelectSATokenManager.service}, callback=${AiSelectSATokenManager.callback}"
            )
            AiSelectSATokenManager.onFailed?.invoke()
            AiSelectSATokenManager.resetAccessToken()
        } else {
            AiSelectSATokenManager.requestAccessToken(AiSelectSATokenManager.accessToken)
        }
    }
}
