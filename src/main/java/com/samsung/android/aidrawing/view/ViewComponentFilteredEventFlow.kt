/*
 * Wraps an untyped event flow so every collector receives the upstream items through an
 * EventFilterCollector, which decides what to pass on.
 */
package com.samsung.android.aidrawing.view

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A cold Flow that applies the event filter each time it is collected, leaving the upstream
 * unchanged.
 */
class ViewComponentFilteredEventFlow(private val upstream: Flow<Any>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        // A fresh filter is created per collection, so concurrent collectors share no state.
        upstream.collect(EventFilterCollector(collector))
    }
}
