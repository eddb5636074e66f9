/*
 * Forwards a fixed set of FlowEvent values to the wrapped collector and drops every other event. A
 * downstream collector therefore only ever sees the listed events, in the order the source emits
 * them.
 */
package com.samsung.android.aidrawing.imagen

import com.samsung.android.aidrawing.common.flow.share.FlowEvent
import kotlinx.coroutines.flow.FlowCollector

// Passes on only the events the imagen component handles.
class FilteredFlowCollector(
    private val collector: FlowCollector<FlowEvent>
) : FlowCollector<FlowEvent> {
    override suspend fun emit(value: FlowEvent) {
        when (value) {
            // Matching is by equality against the listed objects. Any other event falls to the
            // else branch and is discarded without suspending.
            FlowEvent.InitComponents,
            FlowEvent.ResetComponents,
            FlowEvent.ClearStrokes,
            FlowEvent.GenerateImage,
            FlowEvent.EditImage,
            FlowEvent.DestroyComponents,
            FlowEvent.SketchToImage,
            FlowEvent.SketchToImageStyleBatchTest,
            FlowEvent.SketchToImageWeightBatchTest,
            FlowEvent.ScribbleAutoBatchTest,
            FlowEvent.SketchGuidedEdit,
            FlowEvent.ScribbleAutoBatchTestSCS -> collector.emit(value)
            else -> {}
        }
    }
}
