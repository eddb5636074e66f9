/*
 * Flow collector that hands each ActivityEvent to the activity's handleEvent in the order the
 * events are emitted.
 */
package com.samsung.android.app.smartcapture.aiassist.controller

import com.samsung.android.app.smartcapture.aiassist.controller.event.ActivityEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * emit returns only after handleEvent has returned, so the next event is not collected until the
 * current one has been handled.
 */
internal class ActivityEventCollector(private val activity: AiAssistSmartSelectActivity) :
    FlowCollector<ActivityEvent> {
    /**
     * Passes each collected event to the activity.
     *
     * @param value The [ActivityEvent] to handle.
     */
    override suspend fun emit(value: ActivityEvent) {
        activity.handleEvent(value)
    }
}
