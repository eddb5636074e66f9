/*
 * Wraps a source FlowEvent flow so that each collector receives only what FilteredFlowCollector
 * lets through. The source is collected again on every collect call.
 */
package com.samsung.android.aidrawing.imagen

import com.samsung.android.aidrawing.common.flow.share.FlowEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ImagenComponentFilteredEventFlow(
    private val source: Flow<FlowEvent>
) : Flow<FlowEvent> {
    override suspend fun collect(collector: FlowCollector<FlowEvent>) {
        source.collect(FilteredFlowCollector(collector))
    }
}
