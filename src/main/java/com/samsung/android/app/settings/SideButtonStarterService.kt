/*
 * Handles a side-button request by reading the selected action from the start intent and running
 * one of three tasks. The tasks are launching the smart select activity, broadcasting a
 * full-screen screenshot request to the system package under a capture permission, and toggling
 * screen recording. The screenshot and smart select intents are built once in the companion object
 * and reused on every start. On flip-type foldables a tent mode listener stays registered between
 * onCreate and onDestroy. After each start the service stops itself again.
 */
package com.samsung.android.app.settings

import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.os.IBinder

import com.samsung.android.app.smartcapture.aiassist.controller.AiAssistSmartSelectActivity
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils
import com.samsung.android.app.smartcapture.baseutil.device.TentStateManager
import com.samsung.android.app.smartcapture.baseutil.feature.FeatureUtils
import com.samsung.android.app.smartcapture.baseutil.log.Logger
import com.samsung.android.app.smartcapture.screenrecorder.ScreenRecorderService
import com.samsung.android.app.smartcapture.screenrecorder.util.ScreenRecorderUtils

class SideButtonStarterService : Service() {
    companion object {
        const val INTENT_ACTION: String = "smartcapture.intent.action.side_button_action"
        const val KEY_SELECTED_ACTION: String = "selected_action"
        const val SELECTED_ACTION_TAKE_SCREENSHOT: String = "take_screenshot"
        const val SELECTED_ACTION_RECORD_SCREEN: String = "record_screen"
        const val SELECTED_ACTION_SMART_SELECT: String = "smart_select"
        const val PACKAGE_NAME: String = "com.samsung.android.app.smartcapture"

        private const val SCREENSHOT_EXECUTOR_INTENT_ACTION = "com.samsung.android.capture.ScreenshotExecutor"
        private const val SCREENSHOT_EXECUTOR_INTENT_PERMISSION = "com.samsung.permission.CAPTURE"
        private const val SCREENSHOT_EXECUTOR_INTENT_PACKAGE = "android"
        private const val SCREENSHOT_EXECUTOR_INTENT_EXTRA_KEY_CAPTURED_ORIGIN = "capturedOrigin"
        private const val SCREENSHOT_EXECUTOR_INTENT_EXTRA_KEY_TYPE = "type"
        private const val SCREENSHOT_EXECUTOR_INTENT_EXTRA_KEY_CALLING_PACKAGE_NAME = "callingPackageName"
        private const val SCREENSHOT_EXECUTOR_INTENT_EXTRA_KEY_DISPLAY_ID = "displayId"

        val log = Logger.getLogger(SideButtonStarterService::class.java)

        /**
         * Built once and shared by all calls; the display id extra starts at "0" and is only
         * rewritten by addCurrentDisplayInfo on flip-type devices.
         */
        private val TAKE_SCREENSHOT_INTENT = Intent(SCREENSHOT_EXECUTOR_INTENT_ACTION).apply {

            putExtra(SCREENSHOT_EXECUTOR_INTENT_EXTRA_KEY_CAPTURED_ORIGIN, 100)
            setPackage(SCREENSHOT_EXECUTOR_INTENT_PACKAGE)
            putExtra(SCREENSHOT_EXECUTOR_INTENT_EXTRA_KEY_CALLING_PACKAGE_NAME, PACKAGE_NAME)
            putExtra(SCREENSHOT_EXECUTOR_INTENT_EXTRA_KEY_DISPLAY_ID, "0")
            putExtra(SCREENSHOT_EXECUTOR_INTENT_EXTRA_KEY_TYPE, "Fullscreen")
        }

        private val SMART_SELECT_INTENT = Intent().apply {
            setComponent(
                    ComponentName(
                            PACKAGE_NAME,
                            AiAssistSmartSelectActivity::class.qualifiedName!!
                    )
            )
            setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    private fun addCurrentDisplayInfo(intent: Intent) {
        // Replaces the display id set at construction: "1" while the sub display is on, otherwise
        // "0".
        intent.putExtra(SCREENSHOT_EXECUTOR_INTENT_EXTRA_KEY_DISPLAY_ID, if (DeviceUtils.isSubDisplayOn(this)) "1" else "0")
    }

    private fun recordScreen() {
        // Recording goes ahead on the main display, or on a cover display only when it is a large
        // one; a small cover display with the sub display on only gets a log line.
        if (!DeviceUtils.isSubDisplayOn(this) || FeatureUtils.isLargeCoverDisplay()) {
            // Works as a toggle: a side-button press while ScreenRecorderService is running stops
            // it instead of starting a second one.
            if (DeviceUtils.isServiceRunning(this, ScreenRecorderService::class.java.name)) {
                log.info("side button, stop record")
                ScreenRecorderUtils.stopRecorderService(this)
            } else {
                log.info("side button, start service")
                ScreenRecorderUtils.startRecorderService(this, false)
            }
        } else {
            log.info("small cover display, do not launch recording")
        }
    }

    private fun smartSelect() {
        startActivity(SMART_SELECT_INTENT)
    }

    private fun takeScreenshot() {
        // Other devices skip this and keep the "0" display id from construction.
        if (DeviceUtils.isSupportFoldableTypeFlip()) {
            TAKE_SCREENSHOT_INTENT.also {
                addCurrentDisplayInfo(it)
            }
        }
        sendBroadcast(TAKE_SCREENSHOT_INTENT, SCREENSHOT_EXECUTOR_INTENT_PERMISSION)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        log.info("onCreate")
        // The unregister in onDestroy uses the same check, so registration and removal stay
        // balanced.
        if (DeviceUtils.isSupportFoldableTypeFlip()) {
            TentStateManager.getInstance(this).registerTentModeListener()
        }
        super.onCreate()
    }

    override fun onDestroy() {
        log.info("onDestroy")
        if (DeviceUtils.isSupportFoldableTypeFlip()) {
            TentStateManager.getInstance(this).unregisterTentModeListener()
        }
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        log.debug("Started")

        // A null intent returns before stopSelf, so this path does not stop the service.
        intent ?: return START_NOT_STICKY

        // A missing extra, or an action outside the three known values, dispatches nothing but
        // still reaches stopSelf below.
        intent.getStringExtra(KEY_SELECTED_ACTION)?.let { action ->
            log.debug("action: $action")
            when (action) {
                SELECTED_ACTION_SMART_SELECT -> {
                    smartSelect()
                }

                SELECTED_ACTION_TAKE_SCREENSHOT -> {
                    takeScreenshot()
                }

                SELECTED_ACTION_RECORD_SCREEN -> {
                    recordScreen()
                }
            }
        }
        // Each start dispatches one action and then asks to stop, and START_NOT_STICKY keeps the
        // system from restarting the service after it is killed.
        stopSelf()
        return START_NOT_STICKY
    }
}
