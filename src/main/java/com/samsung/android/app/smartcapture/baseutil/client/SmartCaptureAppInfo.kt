/*
 * Holds client identification and signing key constants as compile-time strings for callers to
 * reference.
 */
package com.samsung.android.app.smartcapture.baseutil.client

object SmartCaptureAppInfo {
    const val CLIENT_ID = ""
    const val API_KEY = ""
    const val SIGNING_KEY_USER = ""
}
