/*
 * Keeps a selection rectangle and a drawing rectangle derived from it. The drawing rectangle is
 * the selection grown by DRAWING_BOUNDARY_OFFSET on each side and then clipped to the screen
 * bounds. setBoundaryRect copies the given rect and then recomputes the drawing rect.
 * updateDrawingRect can be called on its own when only the screen bounds change.
 */
package com.samsung.android.app.smartcapture.aiassist.model.selectionrect

import android.graphics.RectF

import com.samsung.android.app.smartcapture.aiassist.model.ScreenBoundaryInfo
import com.samsung.android.app.smartcapture.aiassist.vi.util.dpToPx
import com.samsung.android.app.smartcapture.baseutil.log.Logger

class CropBoundaryRectData {
    var validBoundaryRect: RectF = RectF()
    var drawingBoundaryRect: RectF = RectF()

    val log = Logger.getLogger("CropBoundaryRectData")

    fun setBoundaryRect(rect: RectF, screenBoundaryInfo: ScreenBoundaryInfo) {
        // set() copies the values, so later changes to the caller's rect do not affect this
        // object.
        validBoundaryRect.set(rect)
        updateDrawingRect(screenBoundaryInfo)
    }

    fun updateDrawingRect(screenBoundaryInfo: ScreenBoundaryInfo) {
        drawingBoundaryRect.left = validBoundaryRect.left - DRAWING_BOUNDARY_OFFSET
        drawingBoundaryRect.top = validBoundaryRect.top - DRAWING_BOUNDARY_OFFSET
        drawingBoundaryRect.right = validBoundaryRect.right + DRAWING_BOUNDARY_OFFSET
        drawingBoundaryRect.bottom = validBoundaryRect.bottom + DRAWING_BOUNDARY_OFFSET

        // Using the top border without the status bar keeps the drawing rect below the status bar,
        // e.g. a top of 50 against a border of 80 is clipped to 80.
        val refScreenBoundary = RectF(
            screenBoundaryInfo.leftBorder,
            screenBoundaryInfo.topBorderWithoutStatusBarHeight,
            screenBoundaryInfo.rightBorder,
            screenBoundaryInfo.bottomBorder
        )

        // Clip the drawing rect to the visible screen area
        if (!refScreenBoundary.contains(drawingBoundaryRect)) {
            // If the rects do not overlap at all, RectF.intersect returns false and leaves the
            // drawing rect unclipped.
            drawingBoundaryRect.intersect(refScreenBoundary)
        }
    }

    companion object {
        /**
         * Converted from 0 dp once, when the companion object is initialised.
         */
        private val DRAWING_BOUNDARY_OFFSET = dpToPx(0f)
    }
}
