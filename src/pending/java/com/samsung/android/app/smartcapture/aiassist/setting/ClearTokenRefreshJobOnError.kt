/*
 * A Throwable callback that ignores the error and clears the manager's token refresh job.
 */
package com.samsung.android.app.smartcapture.aiassist.setting

internal object ClearTokenRefreshJobOnError : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        AiSelectSATokenManager.tokenRefreshJob = null
    }

}
