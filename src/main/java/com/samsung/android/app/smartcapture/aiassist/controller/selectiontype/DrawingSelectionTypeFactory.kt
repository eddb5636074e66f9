/*
 * Turns a freehand drawn selection into a SelectionInfoData. getSelectedDataInformation clamps the
 * drawn rect to the screen borders and collects the clipped data that intersects it. It picks the
 * data type, then finds the OCR lines that lie under the recorded touch points. When every
 * collected item is text, those lines widen modifiedBoundaryRect through resizeBoundaryRect before
 * the text selection callback gets the rect. The returned result carries a separate list copy of
 * the touch points.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.selectiontype

import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent

import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult
import com.samsung.android.app.smartcapture.aiassist.SelectionInfoData
import com.samsung.android.app.smartcapture.aiassist.controller.selectionrect.CropBoundaryRectUtils
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.BaseClippedData
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.TextTypeClippedData
import com.samsung.android.app.smartcapture.aiassist.model.selectiontype.SelectedDataType
import com.samsung.android.app.smartcapture.aiassist.util.RectSelectionUtils
import com.samsung.android.app.smartcapture.baseutil.feature.Rune

import kotlin.math.max
import kotlin.math.min

class DrawingSelectionTypeFactory: BaseSelectionTypeFactory() {
    /**
     * Returns an empty list when Rune.SUPPORT_TEXT_BUTTON_DEFAULT_ON is off. Otherwise it flattens
     * the lines of every text item and keeps each line whose rect contains at least one touch
     * point, with coordinates cut to Int. A line crossed by several points appears once.
     */
    private fun filterOcrLinesByTouchPoints(
        textItemList: List<TextTypeClippedData>
    ): List<OcrResult.LineInfo> {
        var list = mutableListOf<OcrResult.LineInfo>()
        if (Rune.SUPPORT_TEXT_BUTTON_DEFAULT_ON) {
            val allOcrLines = textItemList.flatMap { it.blockInfo.lineInfo }

            list = allOcrLines.filter { line ->
                touchCoordinationList.any { p ->
                    line.rect.contains(p.x.toInt(), p.y.toInt())
                }
            }.toMutableList()
        }
        return list
    }

    /**
     * Works in place on the shared modifiedBoundaryRect and never shrinks it. An empty list would
     * take the multi-line branch and change nothing, but the only caller passes a non-empty list.
     */
    private fun resizeBoundaryRect(lineList: List<OcrResult.LineInfo>) {
        if (!Rune.SUPPORT_TEXT_BUTTON_DEFAULT_ON) return

        if (lineList.size == 1) {
            resizeBoundaryRectForSingleLine(lineList)
        } else {
            resizeBoundaryRectForMultipleLines(lineList)
        }
    }

    /**
     * Grows the rect to the union of itself and every line rect.
     */
    private fun resizeBoundaryRectForMultipleLines(lineList: List<OcrResult.LineInfo>) {
        lineList.forEach { lineInfo ->
            val lineRect = RectF(lineInfo.rect)
            modifiedBoundaryRect.apply {
                left = min(lineRect.left, left)
                top = min(lineRect.top, top)
                right = max(lineRect.right, right)
                bottom = max(lineRect.bottom, bottom)
            }
        }
    }

    /**
     * Grows the rect sideways to cover the line. If the rect is shorter than twice the line
     * height, it is re-centred vertically on the line using the larger of the two heights.
     * Example: rect height 30 and a line of height 20 centred at y=100 gives 30 < 40, so
     * halfHeight=15 and top/bottom become 85/115. A taller rect is only grown to include the line.
     */
    private fun resizeBoundaryRectForSingleLine(lineList: List<OcrResult.LineInfo>) {
        val singleLineRect = RectF(lineList.first().rect)
        modifiedBoundaryRect.apply {
            left = min(singleLineRect.left, left)
            right = max(singleLineRect.right, right)

            if (height() < singleLineRect.height() * 2) {
                val halfHeight = max(modifiedBoundaryRect.height(), singleLineRect.height()) / 2
                top = singleLineRect.centerY() - halfHeight
                bottom = singleLineRect.centerY() + halfHeight
            } else {
                top = min(singleLineRect.top, top)
                bottom = max(singleLineRect.bottom, bottom)
            }
        }
    }

    override fun getSelectedDataInformation(
        event: MotionEvent,
        callbackTextSelection: (MotionEvent, RectF?) -> Unit
    ): SelectionInfoData {
        // boundaryRect keeps the raw drawn rect. Only the border-checked copy is used for the data
        // query and for resizing.
        boundaryRect = drawSelectedRect
        modifiedBoundaryRect = CropBoundaryRectUtils.checkBoundaryRectInBorder(boundaryRect, screenBoundaryInfo)

        val intersectArea = Rect()
        // roundOut rounds outward to whole pixels, so items that touch the rect's fractional edges
        // are still included.
        modifiedBoundaryRect.roundOut(intersectArea)
        val rawData = dataCollector.getRawIntersectData(intersectArea)
        includedDataList = ArrayList<BaseClippedData>().apply {
            addAll(rawData)
        }

        val textItemList = includedDataList.filterIsInstance<TextTypeClippedData>()

        val isTextIntersected = RectSelectionUtils.hasTextIntersectItemBoundary(modifiedBoundaryRect, textItemList)
        val ocrLineList = filterOcrLinesByTouchPoints(textItemList)
        selectedDataType = if (isTextIntersected) {
            SelectedDataType.getTextImageType()
        } else {
            SelectedDataType.IMAGE_ONLY
        }
        // This is also true for an empty list, but ocrLineList is then empty as well, so nothing
        // fires.
        val isEmptyTextOcr = includedDataList.all { it is TextTypeClippedData }

        if (ocrLineList.isNotEmpty() && isEmptyTextOcr) {
            resizeBoundaryRect(ocrLineList)
            callbackTextSelection(event, modifiedBoundaryRect)
        }

        // Copied so that later changes to touchCoordinationList do not reach the returned result.
        val selectedTouchPoints = ArrayList<PointF>().apply { addAll(touchCoordinationList) }
        return SelectionInfoData(
            boundaryRect,
            includedDataList,
            modifiedBoundaryRect,
            selectedDataType,
            selectedOcrResult,
            false,
            touchCoordinationList = selectedTouchPoints
        )
    }
}
