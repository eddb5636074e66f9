/*
 * Shared tag strings for log output; APP_TAG is the Logcat tag.
 */
package com.samsung.android.aidrawing.common.logging

object LogTag {
    const val APP_TAG = "AiDrawing"

    const val PF_WA = "[PF_WA]"
}
