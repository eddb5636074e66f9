/*
 * Exposes one app-wide state flow and one shared flow, each with its emitter, through delegates
 * owned by this singleton. The getters read the delegate on every access rather than caching a
 * value. init and reset touch only the state delegate, so the shared delegate keeps whatever it
 * holds across them.
 */
package com.samsung.android.aidrawing.common.flow

import com.samsung.android.aidrawing.common.flow.share.SharedFlow
import com.samsung.android.aidrawing.common.flow.share.SharedFlowDelegate
import com.samsung.android.aidrawing.common.flow.state.StateFlow
import com.samsung.android.aidrawing.common.flow.state.StateFlowDelegate
import com.samsung.android.aidrawing.common.logging.Logger

object FlowFactory {
	private val log = Logger.getLogger("FlowFactory")

	private val stateFlowDelegate = StateFlowDelegate()
	val stateFlow: StateFlow
		get() = stateFlowDelegate.stateFlow
	val stateEmitter: StateFlowDelegate.Emitter
		get() = stateFlowDelegate.emitter

	private val sharedFlowDelegate = SharedFlowDelegate()
	val sharedFlow: SharedFlow
		get() = sharedFlowDelegate.sharedFlow
	val sharedEmitter: SharedFlowDelegate.Emitter
		get() = sharedFlowDelegate.emitter

	fun init() {
		stateFlowDelegate.init()
	}

	fun reset() {
		stateFlowDelegate.reset()
	}

}
