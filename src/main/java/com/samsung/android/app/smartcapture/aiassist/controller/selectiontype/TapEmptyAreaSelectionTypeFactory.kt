/*
 * Builds the selection for a tap that hits no object. A fixed-size box is centred on the touch
 * point and slid back inside the screen. It is then rounded out to whole pixels, and every clipped
 * data item it intersects is collected for the returned SelectionInfoData and the text button
 * update.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.selectiontype

import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent
import com.samsung.android.app.smartcapture.aiassist.SelectionInfoData
import com.samsung.android.app.smartcapture.aiassist.model.ScreenBoundaryInfo
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.BaseClippedData
import com.samsung.android.app.smartcapture.aiassist.vi.util.dpToPx

/**
 * This class creates SelectionInfoData for a tap on an empty area.
 */
class TapEmptyAreaSelectionTypeFactory() : BaseSelectionTypeFactory() {

    /**
     * Slides the box inside the left, right and bottom borders and below y 0, resetting the
     * clamped axis to the full tap size. It edits the given rect in place and returns that same
     * object. Example: if dpToPx(50f) gave 50 and leftBorder is 0, a tap at x 10 gives left -40,
     * which becomes left 0, right 100.
     */
    private fun moveRectIntoScreen(boundaryRect: RectF, screenBoundaryInfo: ScreenBoundaryInfo): RectF {
        if (boundaryRect.left < screenBoundaryInfo.leftBorder) {
            boundaryRect.right = screenBoundaryInfo.leftBorder + TAP_BASE_WIDTH
            boundaryRect.left = screenBoundaryInfo.leftBorder
        }
        if (boundaryRect.right > screenBoundaryInfo.rightBorder) {
            boundaryRect.left = screenBoundaryInfo.rightBorder - TAP_BASE_WIDTH
            boundaryRect.right = screenBoundaryInfo.rightBorder
        }
        if (boundaryRect.top < 0) {
            boundaryRect.bottom = TAP_BASE_HEIGHT
            boundaryRect.top = 0f
        }
        if (boundaryRect.bottom >= screenBoundaryInfo.bottomBorder) {
            boundaryRect.top = screenBoundaryInfo.bottomBorder - TAP_BASE_HEIGHT
            boundaryRect.bottom = screenBoundaryInfo.bottomBorder
        }
        return boundaryRect
    }

    override fun getSelectedDataInformation(
        event: MotionEvent,
        callbackTextSelection: (event: MotionEvent, boundaryRect: RectF?) -> Unit
    ): SelectionInfoData {
        boundaryRect =
            RectF(
                event.x - dpToPx(50f),
                event.y - dpToPx(60f),
                event.x + dpToPx(50f),
                event.y + dpToPx(60f)
            )
        modifiedBoundaryRect = moveRectIntoScreen(boundaryRect, screenBoundaryInfo)
        var rect = Rect()
        // roundOut floors left and top and ceils right and bottom, so the integer Rect fully
        // covers the float box.
        modifiedBoundaryRect.roundOut(rect)
        includedDataList = ArrayList<BaseClippedData>().also { list ->
            dataCollector.getRawIntersectData(rect).also { results ->
                list.addAll(results)
            }
        }
        updateTextButton(includedDataList, modifiedBoundaryRect, event, callbackTextSelection)

        return SelectionInfoData(
            boundaryRect = boundaryRect,
            includedDataList = includedDataList,
            modifiedBoundaryRect = modifiedBoundaryRect,
            selectedDataType = selectedDataType,
            selectedOcrResult = selectedOcrResult,
            isInvalid = false,
        )
    }

    companion object {
        /**
         * Twice the 50 dp and 60 dp tap offsets, so a clamped box keeps its full 100 by 120 dp
         * size.
         */
        private val TAP_BASE_WIDTH = dpToPx(100f)
        private val TAP_BASE_HEIGHT = dpToPx(120f)
    }
}
