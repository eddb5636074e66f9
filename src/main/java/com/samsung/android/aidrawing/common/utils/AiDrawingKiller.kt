/*
 * Ends the app's own process when a KillProcess event appears on the shared event flow.
 * initAiDrawingKiller starts one collector on the main thread and keeps its Job, so later calls
 * don't start another. Until it is called, this object ignores such events.
 */
package com.samsung.android.aidrawing.common.utils

import android.os.Process
import com.samsung.android.aidrawing.common.flow.FlowFactory
import com.samsung.android.aidrawing.common.flow.share.FlowEvent
import com.samsung.android.aidrawing.common.logging.Logger
import com.samsung.android.app.smartcapture.baseutil.kotlin.CoroutineSwitcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filter

object AiDrawingKiller {

    private val log = Logger.getLogger("AiDrawingKiller")
    /**
     * This is set on the first start and never cleared here, so the collector is started at most
     * once.
     */
    private var job: Job? = null

    private fun startEventCollector(): Job {
        // Collection keeps running while the job is active, and errors that reach onError are
        // printed and logged.
        return CoroutineSwitcher.newChain().onMain {
            FlowFactory.sharedFlow.event.filter {
                it == FlowEvent.KillProcess
            }.collect { handleEvent(it) }
        }.start(
            onError = {
                it.printStackTrace()
                log.error("handleEvent error : ${Unit}")
            },
        )
    }

    private fun handleEvent(event: FlowEvent) {
        // The event is checked again even though the flow is already filtered, so any other event
        // passed in does nothing.
        if (event == FlowEvent.KillProcess) {
            Process.killProcess(Process.myPid())
        }
    }

    fun initAiDrawingKiller() {
        if (job == null) {
            job = startEventCollector()
        }
    }
}
