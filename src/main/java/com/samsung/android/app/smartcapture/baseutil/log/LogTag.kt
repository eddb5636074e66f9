/*
 * Holds shared log tag strings; HoneyLogger writes every line under APP_TAG.
 */
package com.samsung.android.app.smartcapture.baseutil.log

object LogTag {
    const val APP_TAG: String = "SmartCapture"
    const val PF_WA: String = "[PF_WA]"
}
