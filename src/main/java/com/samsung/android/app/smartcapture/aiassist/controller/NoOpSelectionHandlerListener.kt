/*
 * Listener with empty bodies for any place that must give TextExtractionDrawHelper an
 * OnSelectionHandlerListener but wants no handle callbacks.
 */
package com.samsung.android.app.smartcapture.aiassist.controller

import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper

/**
 * Selection handler listener that ignores all handler events.
 */
class NoOpSelectionHandlerListener :
    TextExtractionDrawHelper.OnSelectionHandlerListener {
    /**
     * Handle events are deliberately ignored so that registering this listener has no side
     * effects.
     */
    override fun onHandleMoving() {
        // No-op
    }

    /**
     * Empty like the other two callbacks, so a handle stop changes no state.
     */
    override fun onHandleStop() {
        // No-op
    }

    override fun onHandleTouched() {
        // No-op
    }
}
