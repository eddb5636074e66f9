/*
 * Asks the manager to start the service and update the token, passing callbacks that clear its
 * tokenRefreshJob as the success and failure actions.
 */
package com.samsung.android.app.smartcapture.aiassist.setting

internal class UpdateExpireTokenWhileGeneratingAction {
    operator fun invoke() {
        AiSelectSATokenManager.startServiceAndUpdateTokenOnRequest(
            ClearTokenRefreshJobOnSuccess,
            ClearTokenRefreshJobOnFailure
        )
    }
}
