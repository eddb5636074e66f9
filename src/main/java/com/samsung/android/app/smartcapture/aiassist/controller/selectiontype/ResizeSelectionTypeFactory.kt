/*
 * Recomputes the selection after the crop rect has been resized. It takes the controller's valid
 * rect, clamps it to the screen borders and collects the clipped data that intersects the clamped
 * rect, rounded out to whole pixels. If text lies within the unclamped rect, a text-handler resize
 * yields text-only and any other resize yields text-and-image; otherwise the type is image-only.
 * The result pairs the original rect with the clamped rect and the collected data.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.selectiontype

import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent

import com.samsung.android.app.smartcapture.aiassist.SelectionInfoData
import com.samsung.android.app.smartcapture.aiassist.controller.selectionrect.CropBoundaryRectUtils
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.BaseClippedData
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.TextTypeClippedData
import com.samsung.android.app.smartcapture.aiassist.model.selectiontype.SelectedDataType
import com.samsung.android.app.smartcapture.aiassist.util.RectSelectionUtils

class ResizeSelectionTypeFactory: BaseSelectionTypeFactory() {
    override fun getSelectedDataInformation(
        event: MotionEvent,
        callbackTextSelection: (MotionEvent, RectF?) -> Unit
    ): SelectionInfoData {
        boundaryRect = cropBoundaryRectController.validBoundaryRect
        modifiedBoundaryRect = CropBoundaryRectUtils.checkBoundaryRectInBorder(boundaryRect, screenBoundaryInfo)

        val intersectArea = Rect()
        modifiedBoundaryRect.roundOut(intersectArea)
        val rawData = dataCollector.getRawIntersectData(intersectArea)
        includedDataList = ArrayList<BaseClippedData>().apply{
            addAll(rawData)
        }

        val textItemList = includedDataList.filterIsInstance<TextTypeClippedData>()

        // Tests against the unclamped boundaryRect, while the data was collected with the clamped
        // modifiedBoundaryRect.
        val isTextIntersected = RectSelectionUtils.hasTextInItemBoundary(boundaryRect, textItemList)
        selectedDataType = if (isTextIntersected) {
            if (selectionMode == SelectionMethod.SELECTION_METHOD_RESIZE_TEXT_HANDLER)
                SelectedDataType.getTextOnlyType()
            else
                SelectedDataType.getTextImageType()
        } else {
            SelectedDataType.IMAGE_ONLY
        }

        return SelectionInfoData(boundaryRect, includedDataList, modifiedBoundaryRect, selectedDataType, selectedOcrResult, false)
    }
}
