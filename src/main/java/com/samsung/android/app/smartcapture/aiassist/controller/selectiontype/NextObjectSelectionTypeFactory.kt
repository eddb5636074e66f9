/*
 * Handles a tap made while a region is already selected, and cycles the selection to the next
 * object under the finger. getSelectedDataInformation looks for the item whose screen-clipped,
 * border-checked rect equals the controller's current valid rect. If that item is not the last
 * one, the next item in the sorted list is selected directly. Otherwise the tap is rated by
 * selectionInfoData, which hands off to a tap-object or tap-empty factory through
 * getSelectionInfoData. Before the delegate runs, the delegate gets a copy of this factory's
 * shared fields.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.selectiontype

import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent

import androidx.core.graphics.toRect

import com.samsung.android.app.smartcapture.aiassist.SelectionInfoData
import com.samsung.android.app.smartcapture.aiassist.controller.selectionrect.CropBoundaryRectUtils
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.BaseClippedData
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.TextTypeClippedData
import com.samsung.android.app.smartcapture.aiassist.vi.util.dpToPx
import com.samsung.android.app.smartcapture.baseutil.feature.Rune

class NextObjectSelectionTypeFactory : BaseSelectionTypeFactory() {
    companion object {
        /**
         * Both thresholds are dp converted to pixels. A clipped item narrower than TAP_BASE_WIDTH
         * or shorter than TAP_BASE_HEIGHT counts as small.
         */
        private val TAP_BASE_WIDTH = dpToPx(100.0f)
        private val TAP_BASE_HEIGHT = dpToPx(120.0f)
    }
    /**
     * The filter only decides whether any candidate object is left. The list itself is sorted and
     * logged but never passed on, so the choice is between SELECTION_METHOD_TAP_OBJECT and
     * SELECTION_METHOD_TAP_EMPTY_AREA.
     */
    private fun selectionInfoData(
        filteredSortedDataList: List<BaseClippedData>,
        screenBoundaryRect: Rect,
        event: MotionEvent,
        previousRect: RectF,
        callbackTextSelection: (MotionEvent, RectF?) -> Unit,
        isPreviousItemRectExist: Boolean = false
    ): SelectionInfoData {
        val filteredList = filteredSortedDataList.filter { data ->
            val divisionRect = Rect(data.getRect()).apply {
                // Android's Rect.intersect leaves the rect unchanged when there is no overlap, so
                // an off-screen item keeps its full rect here.
                intersect(screenBoundaryRect)
            }
            // Hit-testing uses the item's full rect, not the screen-clipped divisionRect.
            val isTouched = data.getRect().contains(event.x.toInt(), event.y.toInt())
            // Excludes the item that is already selected, by comparing it with the previous rect
            // rounded outward to whole pixels.
            val isDifferentRegion = divisionRect != Rect().apply { previousRect.roundOut(this) }

            // When the last item in the cycle was already selected, a further tap only counts as
            // hitting an object if that object is text or small. Any other touched item gives an
            // empty-area selection.
            if (isPreviousItemRectExist) {
                val isText = data is TextTypeClippedData
                val isSmallClipData = (divisionRect.width() < TAP_BASE_WIDTH) || (divisionRect.height() < TAP_BASE_HEIGHT)
                log.info("isTouched = $isTouched isDifferentRegion = $isDifferentRegion, isText = $isText, isSmallClipData = $isSmallClipData")
                isTouched && isDifferentRegion && (isText || isSmallClipData)
            } else {
                log.info("isTouched = $isTouched isDifferentRegion = $isDifferentRegion")
                isTouched && isDifferentRegion
            }
        }.sortedBy {
            it.getRect().height() * it.getRect().width()
        }

        log.info("filteredDataList.size = ${filteredList.size}")
        filteredList.forEach {
            log.debug("filteredList rect = ${it.getRect()}")
        }

        val isObjectExist = filteredList.firstOrNull() != null

        return if (isObjectExist) {
            log.info("there are least one objects in touch point")
            getSelectionInfoData(SelectionMethod.SELECTION_METHOD_TAP_OBJECT, event, callbackTextSelection)
        } else {
            log.info("there is no object in touch point")
            getSelectionInfoData(SelectionMethod.SELECTION_METHOD_TAP_EMPTY_AREA, event, callbackTextSelection)
        }
    }

    override fun getSelectedDataInformation(
        event: MotionEvent,
        callbackTextSelection: (MotionEvent, RectF?) -> Unit
    ): SelectionInfoData {
        // Text items are dropped when lazy text extraction is on, so they never take part in the
        // cycle.
        val sortedIntersectDataList = getSortedIntersectDataList(intersectedDataList).toMutableList().apply {
            if (Rune.SUPPORT_LAZY_TEXT_EXTRACTION) {
                removeIf { it is TextTypeClippedData }
            }
        }
        // The top edge leaves out the status bar, so items under it are clipped away before their
        // rects are compared.
        val screenBoundaryRect = RectF(
            screenBoundaryInfo.leftBorder,
            screenBoundaryInfo.topBorderWithoutStatusBarHeight,
            screenBoundaryInfo.rightBorder,
            screenBoundaryInfo.bottomBorder
        ).toRect()
        val validBoundaryRect = cropBoundaryRectController.validBoundaryRect
        var isContainedPreviousRegionItem = false
        var containedItemIndex = 0
        // If several items match the current rect, the last matching index wins because the index
        // is overwritten.
        sortedIntersectDataList.forEachIndexed { index, data ->
            val boundaryRect = data.getRect()
            boundaryRect.intersect(screenBoundaryRect)
            val refinedRect = CropBoundaryRectUtils.checkBoundaryRectInBorder(RectF(boundaryRect), screenBoundaryInfo)
            if (refinedRect == validBoundaryRect) {
                isContainedPreviousRegionItem = true
                containedItemIndex = index
            }
        }
        log.info("object = $isContainedPreviousRegionItem , data = ${sortedIntersectDataList.size}")
        sortedIntersectDataList.forEach {
            log.debug("sortedIntersectDataList rect = ${it.getRect()}")
        }
        return if (isContainedPreviousRegionItem) {
            // The current item is the last in the cycle, so no next object exists and the tap is
            // rated with the stricter small-or-text rule.
            if (containedItemIndex == sortedIntersectDataList.size - 1) {
                log.info("target index is latest. so, select empty rect.")
                selectionInfoData(sortedIntersectDataList, screenBoundaryRect, event, validBoundaryRect, callbackTextSelection, true)
            } else {
                log.info("select next object")
                val nextRect = sortedIntersectDataList[containedItemIndex + 1]
                boundaryRect = RectF(nextRect.getRect())
                val intersectArea = Rect()
                boundaryRect.roundOut(intersectArea)
                includedDataList = dataCollector.getIncludedData(intersectArea)
                modifiedBoundaryRect = CropBoundaryRectUtils.checkBoundaryRectInBorder(boundaryRect, screenBoundaryInfo)

                // Finds the item whose rect equals the next rect. Only a text item triggers the
                // text selection callback.
                val item = sortedIntersectDataList.find {
                    it.getRect() == Rect().apply { boundaryRect.roundOut(this) }
                }
                item?.let { data ->
                    if (data is TextTypeClippedData) {
                        callbackTextSelection(event, modifiedBoundaryRect)
                    }
                }

                // The returned boundaryRect is the border-checked one. selectedDataType is not
                // recomputed on this path and keeps whatever value the field already holds.
                boundaryRect = modifiedBoundaryRect
                SelectionInfoData(boundaryRect, includedDataList, modifiedBoundaryRect, selectedDataType, selectedOcrResult, false)
            }
        } else {
            log.info("there is no previous object with current rect. so, select new object")
            selectionInfoData(sortedIntersectDataList, screenBoundaryRect, event, validBoundaryRect, callbackTextSelection)
        }
    }

    /**
     * Fields are copied into the delegate before getSelectedDataInformation runs, because the
     * delegate reads its own copies of these fields. selectionMode is set to the requested method,
     * so the delegate branches on it.
     */
    fun getSelectionInfoData(
        selectionMode: SelectionMethod,
        event: MotionEvent,
        callbackTextSelection: (MotionEvent, RectF?) -> Unit
    ): SelectionInfoData {
        val factory = getSelectionType(selectionMode).apply {
            intersectedDataList = this@NextObjectSelectionTypeFactory.intersectedDataList
            cropBoundaryRectController = this@NextObjectSelectionTypeFactory.cropBoundaryRectController
            this.selectionMode = selectionMode
            drawSelectedRect = this@NextObjectSelectionTypeFactory.drawSelectedRect
            dataCollector = this@NextObjectSelectionTypeFactory.dataCollector
            touchCoordinationList = this@NextObjectSelectionTypeFactory.touchCoordinationList
            textExtractionDataExtractor = this@NextObjectSelectionTypeFactory.textExtractionDataExtractor
            screenBoundaryInfo = this@NextObjectSelectionTypeFactory.screenBoundaryInfo
        }
        return factory.getSelectedDataInformation(event, callbackTextSelection)
    }
}
