/*
 * Flow collector that cancels a given hero-rect extraction job on any emission that arrives while
 * the activity's auto highlight flag reads false.
 */
package com.samsung.android.app.smartcapture.aiassist.controller

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cancelling a Job that is already complete or cancelled has no effect, so later emissions that
 * reach the cancel call change nothing.
 */
internal class HeroExtractionCancelCollector(
    private val activity: AiAssistSmartSelectActivity,
    private val extractHeroRectJob: Job
) : FlowCollector<Boolean> {
    /**
     * Cancels the hero rect extraction once auto highlight processing is no longer active.
     */
    override suspend fun emit(value: Boolean) {
        // The emitted value is not used; the decision rests only on the current auto highlight
        // flag.
        if (!activity.processAutoHighlight.value) {
            // Cancelling with a null cause uses the default cancellation exception.
            extractHeroRectJob.cancel(null)
        }
    }
}
