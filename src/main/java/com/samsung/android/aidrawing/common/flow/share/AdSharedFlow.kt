/*
 * Event-typed mutable shared flows; each instance delegates to its own MutableSharedFlow, which
 * keeps no replay.
 */
package com.samsung.android.aidrawing.common.flow.share

import kotlinx.coroutines.flow.MutableSharedFlow

sealed class AdSharedFlow<T> : MutableSharedFlow<T> by MutableSharedFlow() {
    class EventFlow : AdSharedFlow<FlowEvent>()
    class ViewEventFlow : AdSharedFlow<ViewEvent>()
}
