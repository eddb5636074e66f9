/*
 * Suspend step run after a text handle is resized. It records the selection as
 * SELECTION_METHOD_RESIZE_TEXT_HANDLER, then puts the activity into text selection mode with the
 * crop handles hidden.
 */
package com.samsung.android.app.smartcapture.aiassist.controller

import android.view.MotionEvent
import com.samsung.android.app.smartcapture.aiassist.controller.selectiontype.SelectionMethod

/**
 * The MotionEvent is held by reference until the step runs. The Unit parameter only lets the step
 * follow an earlier step in a chain.
 */
internal class TextHandleResizeSelectionStep(
    private val activity: AiAssistSmartSelectActivity,
    private val event: MotionEvent
) : suspend (Unit) -> Unit {
    /**
     * Order matters: the common selection is handled before the long-press and smart-select states
     * are set, then text selection mode is enabled and the crop handles are hidden.
     */
    override suspend fun invoke(unit: Unit) {
        activity.handleCommonSelection(event, SelectionMethod.SELECTION_METHOD_RESIZE_TEXT_HANDLER)
        activity.longPressState = 3
        activity.smartSelectState = 2
        activity.textExtractionDataExtractor.isTextSelectionMode = true
        // Toggle state 1 together with text selection mode matches the values
        // TextButtonSelectionStep sets when the area is unchanged.
        activity.textButtonManager.toggleState = 1
        activity.cropBoundaryRectController.hideCropHandlerView()
    }
}
