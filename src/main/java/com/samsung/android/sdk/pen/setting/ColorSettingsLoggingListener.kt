/*
 * Callback contract for reporting how color settings closed, with close-type codes.
 */
package com.samsung.android.sdk.pen.setting

internal interface ColorSettingsLoggingListener {
    fun onColorSettingCancel()

    fun onColorSettingDone(count: Int)

    companion object {
        const val CLOSE_TYPE_CANCEL = 1
        const val CLOSE_TYPE_DONE = 2
    }
}
