/*
 * Holds broadcast action strings used to build intent filters for taskbar and keyguard-state
 * events.
 */
package com.samsung.android.app.smartcapture.aiassist.constant

object ActionConstants {

    /**
     * Intent filters
     */
    const val ACTION_TASKBAR_PERFORMED = "com.samsung.android.launcher.TASKBAR_PERFORMED"

    const val ACTION_KEYGUARD_STATE_UPDATE = "com.samsung.keyguard.KEYGUARD_STATE_UPDATE"
}
