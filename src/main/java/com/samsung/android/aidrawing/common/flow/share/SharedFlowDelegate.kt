/*
 * Owns both event flows, gives producers an emitter and gives collectors the read-only views. Each
 * emit is logged with its reason and runs in the onMain step of a CoroutineSwitcher chain. The
 * delayed variant first waits in an onDefault step, then emits in an onMain step.
 */
package com.samsung.android.aidrawing.common.flow.share

import com.samsung.android.aidrawing.common.logging.Logger
import com.samsung.android.app.smartcapture.baseutil.kotlin.CoroutineSwitcher
import kotlinx.coroutines.delay

class SharedFlowDelegate {
    private val log = Logger.getLogger("SharedFlow")

    private val eventFlow = AdSharedFlow.EventFlow()
    private val viewEventFlow = AdSharedFlow.ViewEventFlow()

    /**
     * Inner class, so the emitter writes to this delegate's private flows.
     */
    val emitter = Emitter()

    val sharedFlow = SharedFlow(
        eventFlow = eventFlow,
        viewEventFlow = viewEventFlow
    )

    inner class Emitter {

        fun emitEventFlow(
            event: FlowEvent,
            reason: String = ""
        ) {
            CoroutineSwitcher.newChain()
                .onMain {
                    log.info("emitEventFlow: ${event.classToString(event)} $reason")
                    // With no replay or buffer, emit suspends until every current subscriber takes
                    // the event, and an event emitted while nobody collects is lost.
                    eventFlow.emit(event)
                }.start()
        }

        fun emitViewEventFlow(
            event: ViewEvent,
            reason: String = ""
        ) {
            CoroutineSwitcher.newChain()
                .onMain {
                    log.info("emitViewEventFlow: ${event.classToString(event)} $reason")
                    viewEventFlow.emit(event)
                }.start()
        }

        fun emitViewEventFlowDelayed(
            event: ViewEvent,
            delay: Long,
            reason: String = ""
        ) {
            CoroutineSwitcher.newChain()
                .onDefault {
                    // Runs before the onMain step, so the emit comes delay milliseconds later, for
                    // example 300 gives about 300 ms.
                    delay(delay)
                }.onMain {
                    log.info("emitViewEventFlowDelayed: ${event.classToString(event)} $reason d=$delay")
                    viewEventFlow.emit(event)
                }.start()
        }
    }
}
