/*
 * Watches display and configuration changes for one activity and calls terminateServiceCallback
 * when the session should end. init snapshots orientation, night mode, density, tent mode and lid
 * state. The display listener compares fresh tent and lid readings with that snapshot, and
 * checkConfigurationChanged compares a new Configuration with it. init must run before the
 * listener fires, because weakContext is lateinit and reading it earlier throws.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.status

import android.app.Activity
import android.content.res.Configuration
import android.hardware.display.DisplayManager
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils
import com.samsung.android.app.smartcapture.baseutil.device.TentStateManager
import com.samsung.android.app.smartcapture.baseutil.log.Logger
import java.lang.ref.WeakReference

class DisplayStateManager {
    val log = Logger.getLogger("DisplayStatusManager")

    var previousOrientation = Configuration.ORIENTATION_UNDEFINED
    var previousNightMode = false
    var previousDensityDpi = 0
    var isPreviousTentMode = false
    var previousLidState = 0
    /**
     * Held weakly so the activity is not kept alive by this manager; every read has to cope with
     * get() returning null.
     */
    lateinit var weakContext: WeakReference<Activity?>
    /**
     * Defaults to a no-op; the listener always passes true.
     */
    var terminateServiceCallback: ((isSave: Boolean) -> Unit) = {}

    val displayListener: DisplayManager.DisplayListener = object : DisplayManager.DisplayListener {
        override fun onDisplayAdded(displayId: Int) {}

        override fun onDisplayChanged(displayId: Int) {
            val tentMode = TentStateManager.getInstance(weakContext.get()?.baseContext).isTentMode
            val lidState = DeviceUtils.getLidState(weakContext.get()?.baseContext)
            log.debug("onDisplayChanged: displayId = $displayId, folderState = $lidState (1:Close, 0:Open) Tent mode = $tentMode")

            // on the sub display, an orientation change stops the session
            if (DeviceUtils.isSubDisplayOn(weakContext.get()?.baseContext)) {
                val configuration = weakContext.get()?.baseContext?.resources?.configuration
                val displayOrientation = configuration?.orientation

                log.debug("onDisplayChanged orientation : ${if (displayOrientation == Configuration.ORIENTATION_LANDSCAPE) "LANDSCAPE" else "PORTRAIT"}")
                // previousOrientation is set only in init, so this compares against the
                // orientation at init time, not the one from the last event.
                if (previousOrientation != displayOrientation) {
                    terminateServiceCallback.invoke(true)
                }
            }

            // When tent mode and lid state both change in one event, the new values are recorded
            // and the session is kept. Example: tent false to true together with lid 0 to 1
            // returns here without terminating.
            if (tentMode != isPreviousTentMode && previousLidState != lidState) {
                isPreviousTentMode = tentMode
                previousLidState = lidState
                return
            }

            // Events for non-zero display ids return before the snapshot is updated, so a later
            // event on display 0 is still compared with the older values.
            if (displayId >= 1) {
                log.debug("onDisplayChanged : ai assist on cover screen")
                return
            }

            // A change in just one of the two values stops the session. Example: lid 0 to 1 with
            // tent mode unchanged on display 0 terminates and then records the new lid state.
            if (isPreviousTentMode != tentMode || previousLidState != lidState) {
                log.debug("onDisplayChanged: stop ai assist")
                terminateServiceCallback.invoke(true)
            }

            isPreviousTentMode = tentMode
            previousLidState = lidState
        }

        override fun onDisplayRemoved(displayId: Int) {}
    }

    /**
     * Returns the reason why AI select has to finish for the new configuration,
     * or an empty string if the dark mode and densityDpi are unchanged.
     * @param newConfig
     */
    fun checkConfigurationChanged(newConfig: Configuration): String {
        // Night mode is checked first, so when both values change the dark-mode message wins. The
        // stored values are never updated here, so later calls still compare with the init
        // snapshot.
        if (previousNightMode != newConfig.isNightModeActive) return "AI select was finished due to change in dark mode"
        if (previousDensityDpi != newConfig.densityDpi) return "AI select was finished due to changed densityDpi"
        return ""
    }

    /**
     * Previous device settings are stored to identify if the specific settings are changed.
     * @param targetContext the activity whose settings are tracked.
     * @see checkConfigurationChanged
     */
    fun init(targetContext: Activity) {
        weakContext = WeakReference(targetContext)
        val context = weakContext.get()
        // Each snapshot value falls back to a default when the activity has already been
        // collected.
        previousOrientation = context?.resources?.configuration?.orientation ?: Configuration.ORIENTATION_UNDEFINED
        previousNightMode = context?.resources?.configuration?.isNightModeActive ?: false
        previousDensityDpi = context?.resources?.configuration?.densityDpi ?: 0
        isPreviousTentMode = TentStateManager.getInstance(context?.applicationContext).isTentMode
        previousLidState = DeviceUtils.getLidState(context?.applicationContext)
    }
}
