/*
 * Main-thread step run once clip-data extraction is finished, which ends the overlay's progress
 * display and starts its light-background animation.
 */
package com.samsung.android.app.smartcapture.aiassist.controller

import com.samsung.android.app.smartcapture.baseutil.feature.Rune

/**
 * Typed as a suspend function of Unit so it fits a CoroutineSwitcher onMain step, the way
 * ClipDataExtractionBlock uses it.
 */
internal class ExtractionDoneOverlayStep(
    private val activity: AiAssistSmartSelectActivity
) : suspend (Unit) -> Unit {
    override suspend fun invoke(unit: Unit) {
        // With the newer layout flag on, progress and background animation are left untouched.
        if (!Rune.SUPPORT_AI_SELECT_NEW_ONEUI_7_0_LAYOUT) {
            // Safe calls skip both steps when no overlay view exists.
            activity.overlayView?.stopProgress()
            activity.overlayView?.animateLightBackground()
        }
    }
}
