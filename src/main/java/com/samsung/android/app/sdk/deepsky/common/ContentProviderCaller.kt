/*
 * Declares a support check and Bundle-passing method calls, with or without an explicit Uri.
 */
package com.samsung.android.app.sdk.deepsky.common

import android.net.Uri
import android.os.Bundle

interface ContentProviderCaller {
    fun isContentProviderSupported(): Boolean
    fun sendCommand(uri: Uri, method: String, bundle: Bundle): Bundle?
    fun sendCommand(method: String, bundle: Bundle): Bundle?
}
