/*
 * Wraps another FlowEvent collector as a filter: emit compares each incoming event against four
 * specific values, passes matches on unchanged and silently drops every other event.
 */
package com.samsung.android.aidrawing.sketchedit

import com.samsung.android.aidrawing.common.flow.share.FlowEvent

import kotlinx.coroutines.flow.FlowCollector

class LoadEventFlowFilterCollector(private val collector: FlowCollector<FlowEvent>) : FlowCollector<FlowEvent> {
    // Forwards only component lifecycle and sketch-guided-edit events
    override suspend fun emit(value: FlowEvent) {
        if (value == FlowEvent.ResetComponents || value == FlowEvent.DestroyComponents ||
            value == FlowEvent.InitComponents || value == FlowEvent.SketchGuidedEdit
        ) {
            collector.emit(value)
        }
    }
}
