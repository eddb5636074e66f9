/*
 * Builds a ClientInfo for the LVM manager from fixed identifiers, the app's hashed API key and
 * signing key, and the account access token and URL.
 */
package com.samsung.android.aidrawing.sketchedit.connect

import com.samsung.android.aidrawing.application.AiDrawingAppInfo
import com.samsung.android.aidrawing.saccount.SAccountTokenManager
import com.samsung.android.lvmmanager.ai.type.ClientInfo

class LVMClientInfo {
    fun createInfo(): ClientInfo {
        // The access token and URL are fetched anew on every createInfo call; nothing is cached
        // here.
        return ClientInfo(
            "YOUR_APP_ID",
            AiDrawingAppInfo.getHashedApiKey(),
            "com.samsung.android.app.smartcapture",
            AiDrawingAppInfo.SIGNING_KEY,
            SAccountTokenManager.getAccessToken(),
            SAccountTokenManager.getAccessUrl()
        )
    }
}
