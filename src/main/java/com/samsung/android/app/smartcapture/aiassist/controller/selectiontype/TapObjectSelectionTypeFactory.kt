/*
 * Builds the selection for a tap on an object. Intersected items are sorted, and the preferred one
 * supplies the selection box. Every item meeting that box is collected. A text item also switches
 * the selection to text-only, moves the box inside the borders and fires the text callback.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.selectiontype

import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent
import com.samsung.android.app.smartcapture.aiassist.SelectionInfoData
import com.samsung.android.app.smartcapture.aiassist.controller.selectionrect.CropBoundaryRectUtils
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.BaseClippedData
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.ScreenCategoryClippedData
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.TextTypeClippedData
import com.samsung.android.app.smartcapture.aiassist.model.selectiontype.SelectedDataType
import com.samsung.android.app.smartcapture.baseutil.feature.Rune

/**
 * This class creates SelectionInfoData for tap object.
 */
class TapObjectSelectionTypeFactory : BaseSelectionTypeFactory() {

    /**
     * Prefers the first screen-category item, otherwise the first item; an empty list makes get(0)
     * throw, so at least one item must remain.
     */
    private fun getFirstItem(list: List<BaseClippedData>): BaseClippedData {
        return list.filterIsInstance<ScreenCategoryClippedData>().firstOrNull() ?: list.get(0)
    }

    override fun getSelectedDataInformation(
        event: MotionEvent,
        callbackTextSelection: (event: MotionEvent, boundaryRect: RectF?) -> Unit
    ): SelectionInfoData {
        var sortedDataList = getSortedIntersectDataList(intersectedDataList).toMutableList()
        // With this flag on, text items are removed, so the text branch below can run only when
        // the flag is off.
        if (Rune.SUPPORT_LAZY_TEXT_EXTRACTION) {
            sortedDataList.removeIf { it is TextTypeClippedData }
        }

        val firstData = getFirstItem(sortedDataList)
        firstData.getRect().also {
            boundaryRect = RectF(it)
        }
        modifiedBoundaryRect = CropBoundaryRectUtils.checkBoundaryRectInBorder(boundaryRect, screenBoundaryInfo)

        var rect = Rect()
        // Collection uses the unclamped box, so items past the screen borders can still be
        // included.
        boundaryRect.roundOut(rect)
        includedDataList = ArrayList<BaseClippedData>().also { list ->
            dataCollector.getRawIntersectData(rect).also {
                list.addAll(it)
            }
        }

        if (firstData is TextTypeClippedData) {
            // The original box is kept for OCR only when clamping changed it; otherwise
            // ocrRectForAiCraft keeps its earlier value.
            if (boundaryRect != modifiedBoundaryRect) ocrRectForAiCraft = boundaryRect
            boundaryRect = modifiedBoundaryRect
            selectedDataType = SelectedDataType.getTextOnlyType()
            callbackTextSelection(event, boundaryRect)
        }

        return SelectionInfoData(
            boundaryRect = boundaryRect,
            includedDataList = includedDataList,
            modifiedBoundaryRect = modifiedBoundaryRect,
            selectedDataType = selectedDataType,
            selectedOcrResult = selectedOcrResult,
            isInvalid = false,
            ocrRectForAiCraft = ocrRectForAiCraft,
        )
    }
}
