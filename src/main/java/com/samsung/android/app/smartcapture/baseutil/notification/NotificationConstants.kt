/*
 * Channel id and group key strings shared by the app's notifications.
 */
package com.samsung.android.app.smartcapture.baseutil.notification

object NotificationConstants {
    const val NOTIFICATION_CHANNEL_ID: String = "samsung_capture"
    const val NOTIFICATION_GROUP_KEY: String = "samsung_capture_group_key"
}
