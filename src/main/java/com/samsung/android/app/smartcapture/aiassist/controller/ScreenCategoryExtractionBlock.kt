/*
 * Wraps the activity's screen-category extraction as a launch block, so ClipDataExtractionBlock
 * can start it on extractorScope and join it at the end.
 */
package com.samsung.android.app.smartcapture.aiassist.controller

import kotlinx.coroutines.CoroutineScope

internal class ScreenCategoryExtractionBlock(
    private val activity: AiAssistSmartSelectActivity,
    private val currentTimeMillis: Long
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Passes through the timestamp captured when the closure was built, not the time it runs.
        activity.extractScreenCategoryFromScreenshot(currentTimeMillis)
    }
}
