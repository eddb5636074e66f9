/*
 * Handles a press on the text button by comparing the crop area saved at press time with the
 * current valid boundary. If they are equal, it goes straight into text selection. If not, it
 * selects only when text data lies under the boundary, and uses different state values. Both
 * selecting paths call selectExtractedObjectWithLongPress with the valid boundary and then hide
 * the crop handles. The return value is whatever stopping the capsule's text button animation
 * returns.
 */
package com.samsung.android.app.smartcapture.aiassist.controller

import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.TextTypeClippedData

/**
 * Decides what the text button does with the current crop area: when latestSelectionArea still
 * matches the valid boundary, it enters text selection mode with toggle state 1.
 */
internal class TextButtonSelectionStep(val activity: AiAssistSmartSelectActivity,
                                        val latestSelectionArea: RectF,
                                        val event: MotionEvent) : (Unit) -> Unit? {

    override fun invoke(unit: Unit): Unit? {

        // RectF equality compares all four coordinates, so any change to the boundary since the
        // press, even a fractional one, takes the else branch.
        if (latestSelectionArea == activity.cropBoundaryRectController.validBoundaryRect) {
            with(activity) {
                // These are the same state values TextHandleResizeSelectionStep sets:
                // longPressState 3, smartSelectState 2, text selection mode on and toggle state 1.
                longPressState = 3
                smartSelectState = 2

                textExtractionDataExtractor.isTextSelectionMode = true
                textButtonManager.toggleState = 1
                selectExtractedObjectWithLongPress(
                    event, cropBoundaryRectController.validBoundaryRect
                )

                cropBoundaryRectController.hideCropHandlerView()
            }
        }
        // check if text lines exists under crop area
        else {
            // roundOut floors left and top and ceils right and bottom, so (10.2, 5.7, 20.1, 30.5)
            // becomes (10, 5, 21, 31) and every partly covered pixel is included.
            val intersected = activity.dataCollector.getIntersectData(
                Rect().apply { activity.cropBoundaryRectController.validBoundaryRect.roundOut(this) }
            )
            // Only TextTypeClippedData entries are kept, so other kinds of data under the area
            // don't count toward selecting.
            val maxData = mutableListOf<TextTypeClippedData>()
            intersected.forEach {
                if (it is TextTypeClippedData) {
                    maxData.add(it)
                }
            }

            // With no text under the area, the states are left as they are and only the button
            // animation is stopped.
            if (maxData.isNotEmpty()) {
                with(activity) {
                    // Unlike the matching-area branch, this one sets longPressState to 0, turns
                    // text selection mode off and sets toggle state 2.
                    activity.longPressState = 0
                    activity.smartSelectState = 2
                    textExtractionDataExtractor.isTextSelectionMode = false
                    textButtonManager.toggleState = 2
                    selectExtractedObjectWithLongPress(
                        event, cropBoundaryRectController.validBoundaryRect
                    )
                    capsuleController?.stopAnimatedTextButton()

                    cropBoundaryRectController.hideCropHandlerView()
                }
            }
        }
        // This stops the animation on every path, so the text branch stops it twice; the result is
        // null when capsuleController is null.
        return activity.capsuleController?.stopAnimatedTextButton()
    }
}
