/*
 * Sets up one receiver that hears a fixed list of system and app events, plus a crop-mode-finished
 * broadcast that only holders of a permission can send. On foldable dual-display devices it also
 * registers the given display listener. The caller owns both objects and must unregister them when
 * it stops listening. The receiver is registered twice with two filters, and a single
 * unregisterReceiver call removes both registrations.
 */
package com.samsung.android.app.smartcapture.aiassist.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.display.DisplayManager
import android.util.Log
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils

/**
 * Provides utility methods for handling broadcast receivers.
 */
object BroadcastReceiverUtil {

    /**
     * The tag used for logging purposes.
     */
    const val TAG = "BroadcastReceiverUtil"

    /**
     * Registers a broadcast receiver with specified intent filters.
     * This method also handles registration for display listeners if the device supports it.
     *
     * @param context The Context in which to register the receiver.
     * @param displayListener The DisplayManager.DisplayListener for handling display changes on foldable devices.
     * @param broadcastReceiver The broadcast receiver that will receive broadcast messages.
     */
    fun registerReceiver(
        context: Context,
        displayListener: DisplayManager.DisplayListener,
        broadcastReceiver: BroadcastReceiver
    ) {
        // Events such as screen off, system dialog closing, pen insert and keyguard changes all
        // reach the same receiver. The receiver has to branch on intent.action.
        val intentFilter = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
            addAction("com.samsung.android.action.START_DOCK_OR_HOME")
            addAction("com.samsung.settings.action.talkback_toggled")
            addAction("com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT")
            addAction("com.samsung.android.mirrorlink.ML_STATE")
            addAction("com.sec.android.intent.action.AIR_BUTTON")
            addAction("com.samsung.android.bixby.intent.action.CLIENT_VIEW_STATE_UPDATED")
            addAction("com.samsung.android.spage.action.NOTICE_START_ACTIVITY")
            addAction("com.samsung.pen.INSERT")
            addAction("com.samsung.keyguard.KEYGUARD_STATE_UPDATE")
            addAction("com.samsung.android.launcher.TASKBAR_PERFORMED")
            addAction("com.samsung.android.intent.action.WRITING_TOOLKIT_ACTION")
            addAction("com.samsung.android.app.smartcapture.GIF_VIEW_READY")
        }

        // The listener is registered only when this check is true, so on other devices it never
        // gets display callbacks.
        if (DeviceUtils.isSupportFoldableDualDisplay()) {
            Log.d(TAG, "registerDisplayListener for foldable dual display")
            val displayManager =
                context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
            // A null handler delivers callbacks on the calling thread's looper, so this should be
            // called from a thread that has one.
            displayManager.registerDisplayListener(displayListener, null)
        }

        // RECEIVER_EXPORTED lets broadcasts sent from other packages reach the receiver.
        context.registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_EXPORTED)

        // This filter is kept separate so the permission check applies only to the
        // crop-mode-finished action. The null scheduler delivers it on the main thread.
        context.registerReceiver(
            broadcastReceiver,
            IntentFilter("com.samsung.android.app.smartcapture.SMART_SELECT_CROP_MODE_FINISHED"),
            "com.samsung.android.app.smartcapture.SMART_SELECT_CROP_MODE_FINISHED_PERMISSION",
            null,
            Context.RECEIVER_EXPORTED
        )
    }
}
