/*
 * A cold wrapper. Each collect call starts a new collection of the upstream flow, with a new
 * LoadEventFlowFilterCollector around the given collector, so every collection has its own filter
 * instance.
 */
package com.samsung.android.aidrawing.sketchedit

import com.samsung.android.aidrawing.common.flow.share.FlowEvent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps a flow so each collector sees only the events that LoadEventFlowFilterCollector lets
 * through.
 */
class SGEComponentFilteredEventFlow(private val flow: Flow<FlowEvent>) : Flow<FlowEvent> {
    override suspend fun collect(collector: FlowCollector<FlowEvent>) {
        flow.collect(LoadEventFlowFilterCollector(collector))
    }
}
