/*
 * Turns a line-shaped drawing stroke into a selection. It starts from the drawn rectangle. If the
 * smallest intersected text item fully contains that rectangle and the stroke crosses exactly one
 * text line, the selection narrows to that line: it keeps the line's OCR result, marks the type as
 * text-only and fires the text callback. Either way, the rectangle is then clamped to the screen
 * border, the data under it is collected, and a text-image or image-only type is chosen if none
 * was set.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.selectiontype

import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent

import com.samsung.android.app.smartcapture.aiassist.SelectionInfoData
import com.samsung.android.app.smartcapture.aiassist.controller.selectionrect.CropBoundaryRectUtils
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.TextTypeClippedData
import com.samsung.android.app.smartcapture.aiassist.model.selectiontype.SelectedDataType
import com.samsung.android.app.smartcapture.aiassist.util.RectSelectionUtils
import com.samsung.android.app.smartcapture.aiassist.util.shape.ShapeExtractionUtils

class DrawingLineSelectionTypeFactory() :
    BaseSelectionTypeFactory() {

    //case.1 find intersected textItem if not null.(contains or partially overlap)
    //case.1-1 check drawRect in intersectedTextItem boundary.
    //case.1-2 find intersected line (lines which intersect stroke either or both) and select it.
    override fun getSelectedDataInformation(
        event: MotionEvent,
        callbackTextSelection: (event: MotionEvent, boundaryRect: RectF?) -> Unit
    ): SelectionInfoData {
        // The smallest item comes first, so firstOrNull below picks the smallest-area text item.
        val sortedIntersectDataList = getSortedIntersectDataList(intersectedDataList)
        boundaryRect = drawSelectedRect
        val textItem = sortedIntersectDataList.filterIsInstance<TextTypeClippedData>().firstOrNull()
        if (textItem != null) {
            val textRect = textItem.getRect()
            val drawRect = Rect()
            // roundOut expands to the enclosing integer rect, for example (10.2, 5.7, 40.1, 20.3)
            // becomes (10, 5, 41, 21). This makes the containment test slightly stricter than the
            // float rect.
            boundaryRect.roundOut(drawRect)
            // Line selection is tried only when the entire drawn rect lies inside the text item. A
            // partial overlap keeps the drawn rect as the boundary.
            if (textRect.contains(drawRect)) {
                val lineList = ShapeExtractionUtils.getIntersectedLine(
                    touchCoordinationList, textItem
                )
                // If the stroke crosses no line or several lines, the boundary stays as the drawn
                // rect and the type stays UNDEFINED.
                if (lineList.size == 1) {
                    val lineInfoPair = ShapeExtractionUtils.getSelectedLineInfo(
                        touchCoordinationList, lineList, textExtractionDataExtractor
                    )
                    boundaryRect = lineInfoPair.first
                    selectedOcrResult = lineInfoPair.second
                    selectedDataType = SelectedDataType.getTextOnlyType()
                    // Fires before the screen clamping below, so the callback sees the unclamped
                    // line rect.
                    callbackTextSelection.invoke(event, boundaryRect)
                }
            }
        }
        // The clamped rect drives data collection, while the unclamped boundaryRect is still
        // returned alongside it.
        modifiedBoundaryRect =
            CropBoundaryRectUtils.checkBoundaryRectInBorder(boundaryRect, screenBoundaryInfo)
        val modifiedRect = Rect()
        modifiedBoundaryRect.roundOut(modifiedRect)
        includedDataList = ArrayList(dataCollector.getRawIntersectData(modifiedRect))

        // Only reached without a line match. It picks text-image when text lies within the clamped
        // boundary, and image-only otherwise.
        if (selectedDataType == SelectedDataType.UNDEFINED) {
            selectedDataType = if (RectSelectionUtils.hasTextInItemBoundary(
                    modifiedBoundaryRect, includedDataList.filterIsInstance<TextTypeClippedData>()
                )
            ) SelectedDataType.getTextImageType() else SelectedDataType.IMAGE_ONLY
        }

        return SelectionInfoData(
            boundaryRect,
            includedDataList,
            modifiedBoundaryRect,
            selectedDataType,
            selectedOcrResult,
            false
        )
    }

}
