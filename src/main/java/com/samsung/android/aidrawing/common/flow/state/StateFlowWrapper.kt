/*
 * Exposes the current page index, result mode and drawing mode from FlowFactory's shared state
 * flow as plain values.
 */
package com.samsung.android.aidrawing.common.flow.state

import com.samsung.android.aidrawing.common.flow.FlowFactory

class StateFlowWrapper {
    val stateFlow = FlowFactory.stateFlow

    val currentPageIndex: Int
        get() = stateFlow.currentPageIndex.value

    val currentResultMode: Int
        get() = stateFlow.currentResultMode.value

    val drawingMode: String
        get() = stateFlow.drawingMode.value

}
