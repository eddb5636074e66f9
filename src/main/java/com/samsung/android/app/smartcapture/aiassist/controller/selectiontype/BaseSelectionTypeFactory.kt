/*
 * Picks a selection-type strategy for a given SelectionMethod and holds the shared state each
 * strategy reads and writes. The caller creates a strategy through the companion factory, fills
 * the lateinit fields, then calls getSelectedDataInformation, which subclasses override to return
 * a SelectionInfoData. The base implementation only logs and returns a result flagged invalid. Two
 * helpers are shared by subclasses: one orders clipped data from smallest to largest area, and one
 * decides whether the text-selection callback should fire.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.selectiontype

import android.graphics.PointF
import android.graphics.RectF
import android.view.MotionEvent

import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult
import com.samsung.android.app.smartcapture.aiassist.SelectionInfoData
import com.samsung.android.app.smartcapture.aiassist.controller.selectionrect.CropBoundaryRectController
import com.samsung.android.app.smartcapture.aiassist.model.ScreenBoundaryInfo
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.DataCollector
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.BaseClippedData
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.TextTypeClippedData
import com.samsung.android.app.smartcapture.aiassist.model.dataextractor.TextExtractionDataExtractor
import com.samsung.android.app.smartcapture.aiassist.model.selectiontype.SelectedDataType
import com.samsung.android.app.smartcapture.aiassist.util.RectSelectionUtils
import com.samsung.android.app.smartcapture.baseutil.feature.Rune
import com.samsung.android.app.smartcapture.baseutil.log.Logger

open class BaseSelectionTypeFactory() {
    val log = Logger.getLogger("BaseSelectionTypeFactory")

    /*region Selection Type Parameters*/
    lateinit var drawSelectedRect: RectF
    lateinit var cropBoundaryRectController: CropBoundaryRectController
    lateinit var dataCollector: DataCollector
    /**
     * Like the other lateinit fields, this must be assigned before a subclass's
     * getSelectedDataInformation reads it, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var intersectedDataList: ArrayList<BaseClippedData>
    lateinit var selectionMode: SelectionMethod
    lateinit var screenBoundaryInfo: ScreenBoundaryInfo
    /**
     * Stays null unless a subclass finds a specific OCR line to attach to the result.
     */
    var selectedOcrResult: OcrResult? = null
    lateinit var textExtractionDataExtractor: TextExtractionDataExtractor
    var boundaryRect: RectF = RectF()
    var includedDataList = ArrayList<BaseClippedData>()
    var modifiedBoundaryRect: RectF = RectF()
    /**
     * UNDEFINED marks that no type has been chosen yet, so a subclass can tell whether an earlier
     * step already set one.
     */
    var selectedDataType: SelectedDataType = SelectedDataType.UNDEFINED
    var ocrRectForAiCraft = RectF()
    lateinit var touchCoordinationList: MutableList<PointF>
    /*endregion*/

    open fun getSelectedDataInformation(
        event: MotionEvent,
        callbackTextSelection: (event: MotionEvent, boundaryRect: RectF?) -> Unit
    ): SelectionInfoData {
        // Reached by methods that fall to the else branch of getSelectionType, which have no
        // dedicated strategy.
        log.error("Unintended operation")
        return SelectionInfoData().apply {
            isInvalid = true
        }
    }

    /**
     * Works on a copy, so the caller's list keeps its order. Items are ordered by ascending area,
     * so a 30x10 item (300) comes before a 20x20 item (400). sortBy is stable, so items of equal
     * area keep their original relative order.
     */
    fun getSortedIntersectDataList(
        intersectedDataList: ArrayList<BaseClippedData>
    ): List<BaseClippedData> {
        return intersectedDataList.toMutableList().apply {
            // Lists with zero or one item are already in order, so the sort is skipped for them.
            if (size > 1) {
                // sort by small size
                sortBy { it.getRect().width() * it.getRect().height() }
            }
        }
    }

    fun updateTextButton(
        targetDataList: ArrayList<BaseClippedData>,
        boundaryRect: RectF,
        event: MotionEvent,
        callbackTextSelection: (event: MotionEvent, boundaryRect: RectF?) -> Unit
    ): Boolean {
        // Returns false with no callback when the text-button feature flag is off or there is
        // nothing to test.
        if (!Rune.SUPPORT_TEXT_BUTTON_DEFAULT_ON || targetDataList.isEmpty()) {
            return false
        }
        // A single non-text item anywhere in the list disables the text button, even when text
        // items are also present.
        if (targetDataList.any { it !is TextTypeClippedData }) {
            return false
        }
        val textDataList = targetDataList.filterIsInstance<TextTypeClippedData>()
        val isTargetBoundaryTextItem = RectSelectionUtils.hasTextInItemBoundary(
            boundaryRect,
            textDataList
        )
        if (isTargetBoundaryTextItem) {
            // The callback receives exactly the boundaryRect passed in, not a clamped or modified
            // copy.
            callbackTextSelection(event, boundaryRect)
            return true
        }
        return false
    }



    companion object {
        /**
         * Returns a new instance on every call. TAP_OBJECT and TAP_AGAIN share one strategy, and
         * the five resize and move methods all share the resize strategy.
         */
        fun getSelectionType(selectionMode: SelectionMethod): BaseSelectionTypeFactory {
            return when (selectionMode) {
                SelectionMethod.SELECTION_METHOD_TAP_OBJECT,
                SelectionMethod.SELECTION_METHOD_TAP_AGAIN -> {
                    TapObjectSelectionTypeFactory()
                }
                SelectionMethod.SELECTION_METHOD_TAP_NEXT -> {
                    NextObjectSelectionTypeFactory()
                }
                SelectionMethod.SELECTION_METHOD_TAP_EMPTY_AREA -> {
                    TapEmptyAreaSelectionTypeFactory()
                }
                SelectionMethod.SELECTION_METHOD_RESIZE_HANDLER,
                SelectionMethod.SELECTION_METHOD_RESIZE_TEXT_HANDLER,
                SelectionMethod.SELECTION_METHOD_RESIZE_LINE,
                SelectionMethod.SELECTION_METHOD_MOVE,
                SelectionMethod.SELECTION_METHOD_DELAYED_CAPSULE -> {
                    ResizeSelectionTypeFactory()
                }
                SelectionMethod.SELECTION_METHOD_DRAWING -> {
                    DrawingSelectionTypeFactory()
                }
                SelectionMethod.SELECTION_METHOD_DRAWING_AS_LINE -> {
                    DrawingLineSelectionTypeFactory()
                }
                else -> {
                    BaseSelectionTypeFactory()
                }
            }
        }
    }
}
