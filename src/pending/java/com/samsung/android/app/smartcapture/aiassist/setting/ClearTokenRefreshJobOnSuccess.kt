/*
 * A no-argument callback that clears AiSelectSATokenManager's stored token refresh job.
 */
package com.samsung.android.app.smartcapture.aiassist.setting

internal object ClearTokenRefreshJobOnSuccess : () -> Unit {
    override fun invoke() {
        AiSelectSATokenManager.tokenRefreshJob = null
    }
}
