/*
 * Adapts an ImagenComponent into a FlowCollector by handing every emitted FlowEvent to its
 * handleEvent, unfiltered and in emission order.
 */
package com.samsung.android.aidrawing.imagen

import com.samsung.android.aidrawing.common.flow.share.FlowEvent
import kotlinx.coroutines.flow.FlowCollector

internal class ImagenComponentEventCollector(
    private val component: ImagenComponent
) : FlowCollector<FlowEvent> {
    override suspend fun emit(value: FlowEvent) {
        component.handleEvent(value)
    }
}
