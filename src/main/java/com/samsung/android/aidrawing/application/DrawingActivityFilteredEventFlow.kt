/*
 * Wraps an upstream flow so that each collection passes its values through
 * StartEventFilterCollector, which forwards only selected events.
 */
package com.samsung.android.aidrawing.application

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DrawingActivityFilteredEventFlow(private val upstream: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) =
        upstream.collect(StartEventFilterCollector(collector))
}
