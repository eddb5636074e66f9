/*
 * Adapts SGEComponent to a FlowCollector so an event flow can be collected straight into it. The
 * next event waits until handleEvent returns.
 */
package com.samsung.android.aidrawing.sketchedit

import com.samsung.android.aidrawing.common.flow.share.FlowEvent

import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands every collected event to the component's handleEvent, in arrival order.
 */
internal class SGEComponentEventCollector(private val component: SGEComponent) : FlowCollector<FlowEvent> {
    override suspend fun emit(value: FlowEvent) {
        component.handleEvent(value)
    }
}
