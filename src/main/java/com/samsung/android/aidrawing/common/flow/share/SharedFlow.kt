/*
 * Wraps the two event flows as read-only views, so collectors can observe them but cannot emit.
 */
package com.samsung.android.aidrawing.common.flow.share

import kotlinx.coroutines.flow.asSharedFlow

class SharedFlow(
    eventFlow: AdSharedFlow.EventFlow,
    viewEventFlow: AdSharedFlow.ViewEventFlow
) {
    val event = eventFlow.asSharedFlow()
    val viewEvent = viewEventFlow.asSharedFlow()
}
