/*
 * A Unit callback that clears AiSelectSATokenManager's stored token refresh job.
 */
package com.samsung.android.app.smartcapture.aiassist.setting

internal object ClearTokenRefreshJobOnComplete : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        AiSelectSATokenManager.tokenRefreshJob = null
    }
}
