package com.samsung.android.aidrawing.application

import com.samsung.android.aidrawing.common.flow.share.FlowEvent

import kotlinx.coroutines.flow.FlowCollector

// Passes on only the events the drawing activity reacts to; all others are dropped.
class StartEventFilterCollector<T>(private val downstream: FlowCollector<T>) : FlowCollector<T> {
    /**
     * The when has no else branch, so any value other than the four listed events is silently
     * swallowed and never reaches downstream.
     */
    override suspend fun emit(value: T) {
        when(value) {
            FlowEvent.ShowRootView,
            FlowEvent.MakeDrawingActivityLayoutParams,
            FlowEvent.FinishDrawingPad,
            FlowEvent.FinishBatchTest,
                -> downstream.emit(value)
        }
    }
}
