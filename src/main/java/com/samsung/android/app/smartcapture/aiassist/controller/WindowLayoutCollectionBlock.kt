/*
 * Launch block that collects the activity's window layout updates from windowInfoTracker and
 * passes each one to a WindowLayoutCollector bound to the same activity.
 */
package com.samsung.android.app.smartcapture.aiassist.controller

import kotlinx.coroutines.CoroutineScope

internal class WindowLayoutCollectionBlock(
    private val activity: AiAssistSmartSelectActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Collection suspends until the surrounding coroutine is cancelled, since the layout flow
        // does not complete by itself.
        activity.windowInfoTracker.windowLayoutInfo(activity)
            .collect(WindowLayoutCollector(activity))
    }
}
