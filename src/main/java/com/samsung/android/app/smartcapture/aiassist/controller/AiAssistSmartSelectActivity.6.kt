package com.samsung.android.app.smartcapture.aiassist.controller

import android.graphics.PointF
import android.graphics.RectF
import android.view.MotionEvent
import androidx.core.graphics.toRect
import androidx.fragment.app.FragmentActivity
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.CapsuleController
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.CapsuleVisibilityCallback
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.TextButtonManager
import com.samsung.android.app.smartcapture.aiassist.controller.selectionrect.CropBoundaryRectController
import com.samsung.android.app.smartcapture.aiassist.controller.selectiontype.BaseSelectionTypeFactory
import com.samsung.android.app.smartcapture.aiassist.controller.selectiontype.SelectionMethod
import com.samsung.android.app.smartcapture.aiassist.controller.selectiontype.SelectionMethodType
import com.samsung.android.app.smartcapture.aiassist.logging.SALoggingHelper
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.DataCollector
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.BarcodeTypeClippedData
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.BaseClippedData
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.TextTypeClippedData
import com.samsung.android.app.smartcapture.aiassist.model.selectiontype.SelectedDataType
import com.samsung.android.app.smartcapture.aiassist.util.CommonUtil
import com.samsung.android.app.smartcapture.aiassist.view.OverlayView
import com.samsung.android.app.smartcapture.baseutil.analytics.SALogHandlerType
import com.samsung.android.app.smartcapture.baseutil.analytics.SamsungAnalyticsUtils
import com.samsung.android.app.smartcapture.baseutil.feature.Rune
import com.samsung.android.app.smartcapture.baseutil.log.Logger
import java.util.ArrayList
import java.util.concurrent.CompletableFuture

class AiAssistSmartSelectActivity : FragmentActivity(), ActionCompleteInterface, CapsuleVisibilityCallback {

    // Main controllers
    private var capsuleController: CapsuleController? = null

    // State flags
    private var smartSelectState = 0

    private var rectForExpandedText: RectF? = null

    private val log = Logger(TAG)

    /**
     * Touch points are collected for the current gesture and handed to the selection type and the
     * OCR lookup. They are cleared at the end of each handled selection.
     */
    val touchCoordinationList: MutableList<PointF> = ArrayList()
    /**
     * This value is fed into getSelectedDataType. It returns to STATE_SINGLE_TAP whenever text
     * selection is turned off.
     */
    private var longPressState = STATE_SINGLE_TAP

    private val textButtonManager = TextButtonManager()

    // Features
    private val dataCollector = DataCollector()
    private lateinit var cropBoundaryRectController: CropBoundaryRectController

    private var overlayView: OverlayView? = null

    /**
     * Takes a touch, works out the selection mode and the selected data,
     * and updates the capsule, crop boundary and overlay views.
     */
    private fun handleCommonSelectionInternal(event: MotionEvent, decidedSelectionMode: SelectionMethod) {
        resetRectForLogging()
        smartSelectState = STATE_SMART_SELECT_ON
        // With fast selection the old capsule is removed at once. The delayed capsule mode keeps
        // it, so it can be reused.
        if (Rune.SUPPORT_FAST_SELECTION) {
            if (decidedSelectionMode != SelectionMethod.SELECTION_METHOD_DELAYED_CAPSULE) {
                capsuleController?.clearCapsuleLayout()
            }
        }
        cropBoundaryRectController.setCropStateAsNone()
        // remove text selection ui when user changes boundary
        if (Rune.SUPPORT_TEXT_EXPANSION && decidedSelectionMode != SelectionMethod.SELECTION_METHOD_RESIZE_TEXT_HANDLER) {
            textExtractionDataExtractor.clearSelection()
            textExtractionDataExtractor.hideTextExtractionView()
        }

        // handle the TouchEvent
        if (!textExtractionDataExtractor.isTextSelectionMode) {
            overlayView?.handleTouchEvent(event)
        }

        // The touch point is turned into a zero-size rect, so the intersect lookup finds only data
        // lying under that single point.
        val touchRect = RectF(event.x, event.y, event.x, event.y).toRect()

        val intersectedData = dataCollector.getRawIntersectData(touchRect)
        val intersectedDataList = ArrayList<BaseClippedData>()
        intersectedData.toCollection(intersectedDataList)

        // Only drawing mode builds a rect from the touch history. Every other mode passes an empty
        // RectF.
        val drawSelectedRect = if (decidedSelectionMode == SelectionMethod.SELECTION_METHOD_DRAWING) getRectFromTouchHistory() else RectF()

        var selectionMode = getSelectionMode(
            decidedSelectionMode,
            touchRect,
            intersectedDataList,
            drawSelectedRect
        )

        log.info("Selected mode = ${selectionMode.name}")

        // Only tap and draw selections report their type. All other types send null.
        SamsungAnalyticsUtils.sendSelectEventOnSmartSelect(
            if (
                selectionMode.type == SelectionMethodType.TAP ||
                selectionMode.type == SelectionMethodType.DRAW
            ) selectionMode.type.value else null
        )

        // Resize analytics are sent only for the handler, line and move methods. Any other resize
        // method logs nothing.
        if (selectionMode.type == SelectionMethodType.RESIZE) {
            when (selectionMode) {
                SelectionMethod.SELECTION_METHOD_RESIZE_HANDLER ->
                    SamsungAnalyticsUtils.sendResizeBoundaryOnSmartSelectSelected(SALogHandlerType.HANDLER.value)

                SelectionMethod.SELECTION_METHOD_RESIZE_LINE ->
                    SamsungAnalyticsUtils.sendResizeBoundaryOnSmartSelectSelected(SALogHandlerType.LINE.value)

                SelectionMethod.SELECTION_METHOD_MOVE ->
                    SamsungAnalyticsUtils.sendResizeBoundaryOnSmartSelectSelected(SALogHandlerType.MOVE.value)

                else -> {}
            }
        }


        // For SA log
        SALoggingHelper.boundarySelected()

        // Reset the text button state
        textButtonManager.setToggleState(0)
        textButtonManager.setDefaultState(0)

        val selectionType = BaseSelectionTypeFactory.getSelectionType(selectionMode)

        // All inputs must be set on the selection type before getSelectedDataInformation is
        // called, because that call reads them.
        selectionType.apply {
            setIntersectedDataList(intersectedDataList)
            setCropBoundaryRectController(this@AiAssistSmartSelectActivity.cropBoundaryRectController)
            setSelectionMode(selectionMode)
            setDrawSelectedRect(drawSelectedRect)
            setDataCollector(this@AiAssistSmartSelectActivity.dataCollector)
            setTouchCoordinationList(this@AiAssistSmartSelectActivity.touchCoordinationList)
            setTextExtractionDataExtractor(this@AiAssistSmartSelectActivity.textExtractionDataExtractor)
            setScreenBoundaryInfo(this@AiAssistSmartSelectActivity.screenBoundaryInfo)
        }

        val selectedDataInformation = selectionType.getSelectedDataInformation(event) { _, _ ->
            prepareTextSelection()
        }

        // When there is no data, the method returns before any capsule, overlay or crop boundary
        // update. Those views stay as cleared above.
        if (selectedDataInformation.isInvalid) {
            log.debug("Fail to get selected Data")
            // There are no data for selection
            return
        }

        log.debug(TAG, "Include Ocr Data = ${selectedDataInformation.includedDataList.filterIsInstance<TextTypeClippedData>().size}")
        log.debug(TAG, "Include Image Data = ${selectedDataInformation.includedDataList.filterNot { it is TextTypeClippedData }.size}")

        var selectedOcrResultForEntityCapsule: OcrResult? = null

        // OCR data is rebuilt only when something was included and the selection type gave no OCR
        // result. An empty inclusion list leaves selectedOcrResultForEntityCapsule null, and the
        // capsule and overlay then receive null.
        if (selectedDataInformation.includedDataList.isNotEmpty() && selectedDataInformation.selectedOcrResult == null) {
            val convertedDataList = ArrayList<OcrResult.BlockInfo>()
            val selectedOcrDataList = ArrayList<BaseClippedData>()
            val allOcrDataList = ArrayList<BaseClippedData>()

            getConvertedOcrDataFromBoundaryRect(
                selectedDataInformation.includedDataList,
                selectedDataInformation.modifiedBoundaryRect.toRect(),
                convertedDataList
            )

            for (data in convertedDataList) {
                selectedOcrDataList.add(TextTypeClippedData(data))
            }

            // add selected barcode data if it exists
            val selectedBarcodeList = selectedDataInformation.includedDataList.filterIsInstance<BarcodeTypeClippedData>()
            // Barcodes are appended after the converted text blocks, so the selected list holds
            // text first and then barcodes, in that order.
            val baseClippedDataList = selectedBarcodeList.toCollection(ArrayList<BaseClippedData>())
            selectedOcrDataList.addAll(baseClippedDataList)

            // All Ocr Result
            allOcrDataList.addAll(
                dataCollector.getDataList().filterIsInstance<TextTypeClippedData>().toCollection(ArrayList<BaseClippedData>())
            )

            selectedDataInformation.apply {
                selectedOcrResult = if (Rune.SUPPORT_TEXT_EXPANSION) {
                    textExtractionDataExtractor.getSelectedOcrResultByHandler(
                        allOcrDataList,
                        selectedOcrDataList,
                        modifiedBoundaryRect,
                        barcodeList = barcodeDataExtractor.getBarcodeList(),
                        touchCoordinationList = touchCoordinationList,
                        selectionMode = selectionMode
                    )
                } else {
                    textExtractionDataExtractor.getSelectedOcrResult(
                        selectedOcrDataList,
                        modifiedBoundaryRect,
                        barcodeList = barcodeDataExtractor.getBarcodeList(),
                        touchCoordinationList = touchCoordinationList
                    )
                }
                // for entity capsule
                selectedOcrResultForEntityCapsule = textExtractionDataExtractor.getSelectedOcrResultForEntityCapsule(
                    selectedOcrDataList
                )
            }
        }

        // When lazy text extraction is on and the extractor is not prepared, the selection info is
        // computed on a pooled thread, but get() blocks this caller until it returns. Any failure
        // inside the supplier surfaces here as an exception thrown from get().
        val lazyTextExtractionExists: Boolean = if (Rune.SUPPORT_LAZY_TEXT_EXTRACTION) {
            if (!textExtractionDataExtractor.isPrepared()) {
                val selectionSupplier = SelectionInfoSupplier(this, selectedDataInformation)
                val isTextExtractionSuccess = CompletableFuture.supplyAsync(selectionSupplier).get() as Boolean
                // the lazy text extraction runs in the background, then its result is checked here.
                if (isTextExtractionSuccess && selectedDataInformation.selectedDataType == SelectedDataType.IMAGE_ONLY) {
                    selectedDataInformation.selectedDataType = SelectedDataType.LAZY_TEXT_WITH_IMAGE
                }
                isTextExtractionSuccess
            } else if (textExtractionDataExtractor.isPrepared()) {
                val ocrBlockList = selectedDataInformation.includedDataList.filterIsInstance<TextTypeClippedData>()
                // if the result blockList does not contain any items, the textExtraction does not exist.
                ocrBlockList.isNotEmpty()
            } else {
                false
            }
        } else {
            false
        }

        // The data type is derived here only if the selection type left it UNDEFINED. A type it
        // already set is kept, and only the lazy-text and missing-OCR resets below apply to it.
        if (selectedDataInformation.selectedDataType == SelectedDataType.UNDEFINED) {
            selectedDataInformation.selectedDataType = SelectedDataType.getSelectedDataType(
                selectedDataInformation.includedDataList,
                selectedDataInformation.boundaryRect,
                longPressState,
                lazyTextExtractionExists
            )
            // An image-only selection leaves text selection mode and goes back to single-tap
            // state.
            if (selectedDataInformation.selectedDataType == SelectedDataType.IMAGE_ONLY) {
                // reset text selection
                textExtractionDataExtractor.setTextSelectionMode(false)
                longPressState = STATE_SINGLE_TAP
            } else if (Rune.SUPPORT_LAZY_TEXT_EXTRACTION &&
                (
                    selectedDataInformation.selectedDataType == SelectedDataType.LAZY_TEXT_ONLY ||
                        selectedDataInformation.selectedDataType == SelectedDataType.LAZY_TEXT_WITH_IMAGE
                    )
            ) {
                // Lazy text results use toggle state 3 and default state 2, in place of the 0 and
                // 0 set earlier.
                textExtractionDataExtractor.setTextSelectionMode(false)
                textButtonManager.setToggleState(3)
                textButtonManager.setDefaultState(2)
                longPressState = STATE_SINGLE_TAP
            }
        } else if (
            Rune.SUPPORT_LAZY_TEXT_EXTRACTION &&
            (
                selectedDataInformation.selectedDataType == SelectedDataType.LAZY_TEXT_ONLY ||
                    selectedDataInformation.selectedDataType == SelectedDataType.LAZY_TEXT_WITH_IMAGE
                )
        ) {
            // reset text selection
            textExtractionDataExtractor.setTextSelectionMode(false)
            textButtonManager.setToggleState(3)
            textButtonManager.setDefaultState(2)
            longPressState = STATE_SINGLE_TAP
        } else if (
            selectedDataInformation.selectedDataType != SelectedDataType.IMAGE_ONLY &&
            selectedDataInformation.selectedOcrResult == null
        ) {
            // reset text selection
            textExtractionDataExtractor.setTextSelectionMode(false)
            longPressState = STATE_SINGLE_TAP
        }

        // A move turns text selection off even if the data-type handling above kept it on. Toggle
        // state 2 is then set, replacing the 3 set by the lazy-text branches.
        if (selectionMode == SelectionMethod.SELECTION_METHOD_MOVE) {
            // reset text selection
            textExtractionDataExtractor.setTextSelectionMode(false)
            textButtonManager.setToggleState(2)
        }

        SamsungAnalyticsUtils.sendSelectedDataTypeOnSmartSelect(selectedDataInformation.selectedDataType.value)

        // Annotation is applied only for modes that set up a new boundary. The resize handler,
        // resize text handler, resize line and delayed capsule modes keep the current annotation
        // area.
        cropBoundaryRectController.setCropBoundaryArea(
            selectedDataInformation.modifiedBoundaryRect,
            // we should not set Annotation area when resize the boundary
            selectionMode != SelectionMethod.SELECTION_METHOD_RESIZE_HANDLER && selectionMode != SelectionMethod.SELECTION_METHOD_RESIZE_TEXT_HANDLER &&
                selectionMode != SelectionMethod.SELECTION_METHOD_RESIZE_LINE && selectionMode != SelectionMethod.SELECTION_METHOD_DELAYED_CAPSULE
        )

        // This is read after setCropBoundaryArea so that it reflects the rect just applied.
        val drawingBoundaryRect = cropBoundaryRectController.drawingBoundaryRect

        // In text selection mode, hide the crop handler.
        if (textExtractionDataExtractor.isTextSelectionMode && selectionMode != SelectionMethod.SELECTION_METHOD_RESIZE_TEXT_HANDLER) {
            cropBoundaryRectController.hideCropHandlerView()
        }

        // Handle Cancel event
        if (event.action != MotionEvent.ACTION_CANCEL) {
            // Draw the selected rect and text to screen, or set the capsule view
            if (selectionMode == SelectionMethod.SELECTION_METHOD_DRAWING && selectedDataInformation.selectedDataType == SelectedDataType.TEXT_IMAGE) {
                // A stored expanded-text rect is used once and then cleared. This means a later
                // drawing never reuses a stale rect.
                val expandedRect = rectForExpandedText?.let { expandedTextRect ->
                    CommonUtil.expandWith(expandedTextRect, drawingBoundaryRect)
                }
                rectForExpandedText = null
                if (expandedRect == null) {
                    setCapsuleLayout(
                        drawingBoundaryRect,
                        selectedDataInformation.selectedDataType,
                        selectedOcrResultForEntityCapsule,
                        selectedDataInformation.includedDataList,
                        selectionMode
                    )
                    setOverlayView(
                        selectedOcrResultForEntityCapsule,
                        selectedDataInformation.modifiedBoundaryRect,
                        cropBoundaryRectController.drawingBoundaryRect,
                        selectedDataInformation.includedDataList,
                        selectionMode
                    )
                } else {
                    setCapsuleLayout(
                        expandedRect,
                        selectedDataInformation.selectedDataType,
                        selectedOcrResultForEntityCapsule,
                        selectedDataInformation.includedDataList,
                        selectionMode
                    )
                    setOverlayView(
                        selectedOcrResultForEntityCapsule,
                        selectedDataInformation.modifiedBoundaryRect,
                        expandedRect,
                        selectedDataInformation.includedDataList,
                        selectionMode
                    )
                    // The controller is updated to the expanded rect without annotation, so the
                    // crop boundary matches what the capsule and overlay were given.
                    cropBoundaryRectController.setCropBoundaryArea(
                        croppedBoundaryRect = expandedRect,
                        applyAnnotation = false
                    )
                }
            } else {
                setCapsuleLayout(
                    drawingBoundaryRect,
                    selectedDataInformation.selectedDataType,
                    selectedOcrResultForEntityCapsule,
                    selectedDataInformation.includedDataList,
                    selectionMode
                )
                setOverlayView(
                    selectedOcrResultForEntityCapsule,
                    selectedDataInformation.modifiedBoundaryRect,
                    cropBoundaryRectController.drawingBoundaryRect,
                    selectedDataInformation.includedDataList,
                    selectionMode
                )
            }
        } else {
            // On ACTION_CANCEL no capsule is shown, and the valid boundary is reset to an empty
            // rect.
            setOverlayViewNothingSelected()
            cropBoundaryRectController.setValidBoundaryRect(RectF())
        }
        // The touch history is cleared on every path that gets this far. The early return for
        // invalid data above skips this clear, so the points are kept in that case.
        touchCoordinationList.clear()
        // The rect from ocrRectForAiCraft is logged when one exists. Otherwise the boundary rect
        // is logged.
        if (selectedDataInformation.ocrRectForAiCraft.isEmpty()) {
            saveRectForLogging(selectedDataInformation.boundaryRect.toRect())
        } else {
            saveRectForLogging(selectedDataInformation.ocrRectForAiCraft.toRect())
        }
    }

    companion object {
        private const val TAG = "AiAssistSmartSelectActivity"

        // Constants for smart selection state
        private const val STATE_SMART_SELECT_ON = 2

        // Long press state
        private const val STATE_SINGLE_TAP = 0

        private var instance: ActionCompleteInterface? = null

        fun getInstance() = instance
    }
}
