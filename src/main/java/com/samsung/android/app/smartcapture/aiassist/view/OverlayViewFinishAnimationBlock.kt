/*
 * A suspend function object, usable as a coroutine body such as a launch block, that emits the
 * finish animation event with true to the overlay's event flow for its collectors.
 */
package com.samsung.android.app.smartcapture.aiassist.view

import com.samsung.android.app.smartcapture.aiassist.controller.event.ActivityEvent
import kotlinx.coroutines.CoroutineScope

// Emits the finish-animation event once the background animation has been started.
internal class OverlayViewFinishAnimationBlock(
    private val overlayView: OverlayView
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is unused.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        overlayView._eventFlow.emit(ActivityEvent.FinishAnimation(true))
    }
}
