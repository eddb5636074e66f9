/*
 * Wires the debug capsule layout to its view model and drives it from the shared event flow.
 * startEventFlow starts a main-thread collector that passes only five event kinds to handleEvent.
 * So initComponent runs when InitComponents arrives, and the collector must already be running for
 * that to happen. Toggling debug mode, applying typed commands and refreshing the caption are
 * forwarded to the view model, while DestroyComponents stops the collector and clears the shared
 * debug state.
 */
package com.samsung.android.aidrawing.debug

import android.content.Context

import com.samsung.android.aidrawing.base.Component
import com.samsung.android.aidrawing.common.flow.FlowFactory
import com.samsung.android.aidrawing.common.flow.share.FlowEvent
import com.samsung.android.aidrawing.common.logging.Logger
import com.samsung.android.aidrawing.databinding.AiDrawingDebugCapsuleLayoutBinding
import com.samsung.android.app.smartcapture.baseutil.kotlin.CoroutineSwitcher

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter

class DebugCapsuleComponent(
    context: Context,
    val binding: AiDrawingDebugCapsuleLayoutBinding) : Component(context) {

    private var debugCapsuleView: DebugCapsuleView = binding.debugTextCapsule
    private val debugCapsuleViewModel: DebugCapsuleViewModel = DebugCapsuleViewModel()
    private val log = Logger.getLogger("DebugCapsuleComponent")

    private var job: Job? = null

    fun init() {

    }

    override fun initComponent() {
        binding.setDebugCapsuleViewModel(debugCapsuleViewModel)
        debugCapsuleViewModel.setView(binding)
        // The capsule view is the lifecycle owner, so data-binding observers stay active only
        // while it is attached to a window.
        binding.lifecycleOwner = this.debugCapsuleView
    }

    override fun resetComponent() {
    }

    override fun startEventFlow() {
        job = loadEventFlow()
    }

    override fun destroyComponent() {
        // Cancelling ends the collector, so later events no longer reach handleEvent until
        // startEventFlow is called again.
        job?.cancel()
        job = null

        // Turns debug mode off and empties both commands so the shared state no longer carries
        // debug values.
        FlowFactory.stateEmitter.emitDebugMode(false)
        FlowFactory.stateEmitter.emitStyleCommand("")
        FlowFactory.stateEmitter.emitNegativeCommand("")
    }

    override fun handleEvent(event: FlowEvent) {
        log.info("handleEvent() ${event.classToString(event)}")
        if (event == FlowEvent.InitComponents) {
            initComponent()
        } else if (event == FlowEvent.ChangeDebugMode) {
            val debugMode = stateFlow.debugMode.value as Boolean
            // Toggle: the stored mode is read, then its negation is both published and applied,
            // e.g. false becomes true and the capsule is made VISIBLE.
            FlowFactory.stateEmitter.emitDebugMode(!debugMode)
            debugCapsuleViewModel.setVisibilityDebugCapsule(!debugMode)
        } else if (event == FlowEvent.SetDebugCommand) {
            debugCapsuleViewModel.setDebugCommand()
        } else if (event == FlowEvent.UpdateDescription) {
            debugCapsuleViewModel.updateDescription()
        } else if (event == FlowEvent.DestroyComponents) {
            this.destroyComponent()
        }
    }

    private fun loadEventFlow(): Job {
        return CoroutineSwitcher.newChain()
            .onMain { sharedFlow.event
                .filter {
                    // Events outside these five are dropped here before they reach handleEvent.
                    it == FlowEvent.InitComponents ||
                            it == FlowEvent.ChangeDebugMode ||
                            it == FlowEvent.SetDebugCommand ||
                            it == FlowEvent.UpdateDescription ||
                            it == FlowEvent.DestroyComponents
                }
                .collect{ handleEvent(it) }
            }.start(
                onError = {
                    it.printStackTrace()
                    log.error("handleEvent error : $Unit")
                }
            )
    }
}
