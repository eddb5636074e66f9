/*
 * Turns a set of system and app broadcasts into one close callback. Its Boolean argument is the
 * doPrepareImageCaptureBack value. Dock/home, air button, screen off and taskbar actions pass
 * true, and so does closing system dialogs for the home key or recent apps. Pen insertion, mirror
 * link, crop-mode finish, alarm, writing toolkit, a locked keyguard and TalkBack turning on pass
 * false. The "reason" extra is read for every intent. When it is home or recent apps,
 * SALoggingHelper records the close reason before the callback runs.
 */
package com.samsung.android.app.smartcapture.aiassist.receiver

import android.app.Activity
import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.samsung.android.app.smartcapture.aiassist.logging.SALoggingHelper
import com.samsung.android.app.smartcapture.aiassist.vi.AiSelectAnimator
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils
import com.samsung.android.app.smartcapture.baseutil.log.Logger

/**
 * The callback is the only way this receiver affects its owner, apart from the animated finish on
 * GIF_VIEW_READY.
 */
class SmartSelectCloseReceiver(
    private val callback: (doPrepareImageCaptureBack: Boolean) -> Unit
) : BroadcastReceiver() {
    val log: Logger = Logger.getLogger(SmartSelectCloseReceiver::class.java)
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action

        // attempt to obtain reason for recent apps intent
        val reason = intent.getStringExtra("reason")
        log.info("BroadcastReceiver onReceive() : action : $action, reason : $reason")

        // Exact string match, so a missing reason (null) counts as false.
        val isRecentAppsOrHomeAction = "recentapps" == reason || "homekey" == reason

        when (action) {
            // Any other close-dialogs reason, or none, leaves the activity open.
            Intent.ACTION_CLOSE_SYSTEM_DIALOGS ->
                if (isRecentAppsOrHomeAction) {
                    SALoggingHelper.setCloseReason("Home and recent")
                    callback(true)
                }

            "com.samsung.android.action.START_DOCK_OR_HOME",
            "com.sec.android.intent.action.AIR_BUTTON",
            Intent.ACTION_SCREEN_OFF,
            "com.samsung.android.launcher.TASKBAR_PERFORMED" -> {
                // Closing AI Select activity
                if (isRecentAppsOrHomeAction) {
                    SALoggingHelper.setCloseReason("Home and recent")
                }
                callback(true)
            }

            "com.samsung.pen.INSERT" -> {
                val penInsert = intent.getBooleanExtra("penInsert", false)
                log.info("onReceive, penInsert : $penInsert")

                // Skipping the sticky value delivered at registration means only later pen events
                // close the activity. The penInsert extra is only logged, so both insertion and
                // removal reach the callback.
                if (isInitialStickyBroadcast) {
                    // skip the initial sticky broadcast
                    return
                }

                callback(false)
            }

            "com.samsung.android.mirrorlink.ML_STATE",
            "com.samsung.android.app.smartcapture.SMART_SELECT_CROP_MODE_FINISHED",
            "com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT",
            "com.samsung.android.intent.action.WRITING_TOOLKIT_ACTION" -> {
                // Closing AI Select activity
                callback(false)
            }

            "com.samsung.keyguard.KEYGUARD_STATE_UPDATE" -> {
                val showing = intent.getBooleanExtra("showing", false)
                val myKM = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

                // Closes only when the keyguard is showing and the device is also locked. A
                // showing keyguard on an unlocked device does nothing.
                if (showing && myKM.isDeviceLocked) {
                    callback(false)
                }
            }

            "com.samsung.settings.action.talkback_toggled" -> {
                // Fires only when TalkBack ends up enabled, so switching it off leaves the
                // activity open.
                if (DeviceUtils.isTalkBackEnabled(context)) {
                    callback(false)
                }
            }

            "com.samsung.android.app.smartcapture.GIF_VIEW_READY" -> {
                // kill AiSelect activity
                AiSelectAnimator.finishActivityWithDisappearAnimation((context as Activity).window.decorView, callback)
            }
        }

    }


}
