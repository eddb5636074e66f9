/*
 * Listens for fold-state changes and republishes each one through FlowFactory's state emitter. The
 * first callback after registration only records the state; later callbacks also send the finish
 * and kill events. Repeated register or unregister calls do nothing. Unregistering resets the
 * record, so the first callback after the next registration is again treated as the initial one.
 */
package com.samsung.android.aidrawing.common.utils

import com.samsung.android.aidrawing.common.flow.FlowFactory
import com.samsung.android.aidrawing.common.flow.share.FlowEvent
import com.samsung.android.aidrawing.common.logging.Logger
import com.samsung.android.view.SemWindowManager

/*
* Watches fold state changes. After the first reported state, every change
* finishes the drawing pad and kills the process.
*/
object FoldStateWatcher {
    private val log = Logger.getLogger(this::class.java.simpleName)
    private var registered = false
    /**
     * Holds "Initialized" until the first callback, then the last reported isFolded as text.
     */
    private var state = "Initialized"

    private val foldStateListener = object : SemWindowManager.FoldStateListener {
        override fun onFoldStateChanged(isFolded: Boolean) {
            log.info("onFoldStateChanged - isFolded:$isFolded")
            FlowFactory.apply {
                stateEmitter.emitIsFolded(isFolded)
                if (state == "Initialized") {
                    state = isFolded.toString()
                } else {
                    state = isFolded.toString()
                    sharedEmitter.emitEventFlow(FlowEvent.FinishDrawingPad)
                    sharedEmitter.emitEventFlow(FlowEvent.KillProcess)
                }
            }
        }
        // Table mode changes are ignored.
        override fun onTableModeChanged(isTableMode: Boolean) {}
    }

    fun registerWatcher() {
        if (registered) return
        SemWindowManager.getInstance().registerFoldStateListener(foldStateListener, null)
        registered = true
    }

    fun unRegisterWatcher() {
        if (!registered) return
        SemWindowManager.getInstance().unregisterFoldStateListener(foldStateListener)
        registered = false
        state = "Initialized"
    }
}
