/*
 * Connects a ViewEvent flow to ViewComponent. Collecting the flow with this object calls
 * handleViewEvent for each event in the collecting coroutine's context.
 */
package com.samsung.android.aidrawing.view

import com.samsung.android.aidrawing.common.flow.share.ViewEvent

import kotlinx.coroutines.flow.FlowCollector

/**
 * Sends every ViewEvent to the view component in collection order, one at a time, since each emit
 * suspends until handling finishes.
 */
internal class ViewComponentViewEventCollector(private val viewComponent: ViewComponent) : FlowCollector<ViewEvent> {
    override suspend fun emit(event: ViewEvent) {
        viewComponent.handleViewEvent(event)
    }
}
