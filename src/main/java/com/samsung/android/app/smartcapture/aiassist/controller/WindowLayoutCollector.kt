package com.samsung.android.app.smartcapture.aiassist.controller

import androidx.window.layout.WindowLayoutInfo
import kotlinx.coroutines.flow.FlowCollector

internal class WindowLayoutCollector(private val activity: AiAssistSmartSelectActivity) :
    FlowCollector<WindowLayoutInfo> {
    /**
     * Logs the new folding state and updates the guide text coordination.
     *
     * @param value The [WindowLayoutInfo] object containing the new layout information.
     */
    override suspend fun emit(value: WindowLayoutInfo) {
        // Every layout change is logged before the guide text is repositioned.
        activity.log.info(
            "AiAssistSmartSelectActivity",
            "Update Folding info = $value"
        )
        // Called for each emission, so guide text follows every fold or posture change.
        activity.updateGuideTextCoordination(value)
    }
}
