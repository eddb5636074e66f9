/*
 * Wraps a HardwareKeyWatcher for the drawing screen. The constructor registers a listener that
 * only logs Home and Recent Apps presses. setListener starts watching and clearListener clears it.
 * RootViewController starts watching after its appear animations end and clears the listener on
 * destroy.
 */
package com.samsung.android.aidrawing.view.rootview

import android.content.Context
import com.samsung.android.aidrawing.common.logging.Logger
import com.samsung.android.aidrawing.common.utils.HardwareKeyWatcher
import com.samsung.android.aidrawing.databinding.ActivityDrawingBinding

class RootViewHardwareListener(
    context: Context,
    binding: ActivityDrawingBinding,
) {
    private val log = Logger.getLogger(RootViewHardwareListener::class.java)

    private val hardwareKeyWatcher = HardwareKeyWatcher(context)

    init {
        hardwareKeyWatcher.registerListener(
            object : HardwareKeyWatcher.OnHardwareKeysPressedListener {
                override fun onHomePressed() {
                    log.info("onHomePressed()")
                }

                override fun onRecentAppsPressed() {
                    log.info("onRecentAppsPressed")
                }
            },
        )
    }

    fun clearListener() {
        hardwareKeyWatcher.clearListener()
    }

    fun setListener() {
        hardwareKeyWatcher.startWatch()
    }
}
