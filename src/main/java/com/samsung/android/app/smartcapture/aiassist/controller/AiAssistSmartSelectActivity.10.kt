package com.samsung.android.app.smartcapture.aiassist.controller

import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.graphics.toRect
import androidx.fragment.app.FragmentActivity
import com.airbnb.lottie.LottieAnimationView
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult
import com.samsung.android.app.smartcapture.aiassist.R
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.CapsuleController
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.CapsuleVisibilityCallback
import com.samsung.android.app.smartcapture.aiassist.controller.selectionrect.CropBoundaryRectController
import com.samsung.android.app.smartcapture.aiassist.controller.selectionrect.CropBoundaryRectUtils
import com.samsung.android.app.smartcapture.aiassist.controller.selectionrect.TouchedHandlerView
import com.samsung.android.app.smartcapture.aiassist.controller.selectiontype.SelectionMethod
import com.samsung.android.app.smartcapture.aiassist.logging.AiCraftLoggingManager
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.DataCollector
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.BaseClippedData
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.ObjectTypeClippedData
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.TextTypeClippedData
import com.samsung.android.app.smartcapture.aiassist.model.selectiontype.SelectedDataType
import com.samsung.android.app.smartcapture.aiassist.util.AiSelectUtils
import com.samsung.android.app.smartcapture.aiassist.util.TouchEventUtils
import com.samsung.android.app.smartcapture.aiassist.vi.AiSelectAnimator
import com.samsung.android.app.smartcapture.aiassist.view.GuideTextView
import com.samsung.android.app.smartcapture.aiassist.view.OverlayView
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils
import com.samsung.android.app.smartcapture.baseutil.feature.FeatureUtils
import com.samsung.android.app.smartcapture.baseutil.feature.Rune
import com.samsung.android.app.smartcapture.baseutil.kotlin.CoroutineSwitcher
import com.samsung.android.app.smartcapture.baseutil.log.Logger
import com.samsung.android.app.smartcapture.baseutil.log.TraceUtils

class AiAssistSmartSelectActivity : FragmentActivity(), ActionCompleteInterface, CapsuleVisibilityCallback {
    companion object {
        const val TAG = "AiAssistSmartSelectActivity"
    }

    private lateinit var log: Logger
    lateinit var dataCollector: DataCollector
    lateinit var aiCraftLoggingManager: AiCraftLoggingManager
    lateinit var cropBoundaryRectController: CropBoundaryRectController
    var capsuleController: CapsuleController? = null
    private var guideIcon: LottieAnimationView? = null

    // region : Long Click
    var longPressState: Int = 0

    // endregion
    /**
     * Set once a touch event has been consumed by text extraction.
     */
    private var isTouchConsumedByTextExtraction = false
    private var overlayView: OverlayView? = null

    // region : Guide View
    private var guideText: GuideTextView? = null
    private var isAnimationPresentOnScreen = false

    // endregion
    lateinit var downPoint: PointF

    // region : Long Click
    private fun saveRectForLogging(rect: Rect?) {
        aiCraftLoggingManager.putSelectedObjectRect(rect)
        if (FeatureUtils.isAiSelectOnDeviceTestEnabled()) {
            log.info(TAG, "Test mode is enabled ! save rect info")
            AiSelectUtils.saveRectInfoToFile(rect)
        }
    }

    fun selectExtractedObjectWithLongPress(event: MotionEvent, targetBoundary: RectF? = null) {
        resetRectForLogging()
        val overlayView = this.overlayView ?: run {
            log.debug(TAG, "overlayView is not exist. So, ignore")
            return
        }

        val touchRect = RectF(event.x, event.y, event.x, event.y)
        var convertedCropBoundaryRect = cropBoundaryRectController.validBoundaryRect
        var ocrResult: OcrResult? = null
        val intersectedData = ArrayList<BaseClippedData>()
        intersectedData.addAll(dataCollector.getRawIntersectData(convertedCropBoundaryRect.toRect()))
        val includedDataList = ArrayList<BaseClippedData>()
        val convertedOcrData = ArrayList<OcrResult.BlockInfo>()

        var isNeedToDrawBorderOnOverlay = false
        // State 2 drops any text and boundary selection and keeps at most the first object under
        // the touch point; with no object there, the valid boundary rect is used unchanged.
        if (longPressState == 2) {
            textExtractionDataExtractor.releaseData()
            boundaryDataExtractor.releaseData()
            setOverlayViewNothingSelected()
            dataCollector.getIntersectData(touchRect.toRect()).filterIsInstance<ObjectTypeClippedData>()
                .firstOrNull()?.let { selectedObject ->
                    includedDataList.add(selectedObject)
                    // The object's own rect replaces the boundary rect, so later capsule placement
                    // and logging use the object bounds.
                    convertedCropBoundaryRect = RectF(selectedObject.rect)
                }
            isNeedToDrawBorderOnOverlay = true
        } else {
            // A tap outside the current boundary with no target boundary selects the text blocks
            // under the tap instead of the data inside the boundary.
            if (!convertedCropBoundaryRect.contains(touchRect) && targetBoundary == null) {
                val rawIntersectedTextData =
                    dataCollector.getRawIntersectData(touchRect.toRect()).filterIsInstance<TextTypeClippedData>()
                rawIntersectedTextData.forEach {
                    convertedOcrData.add(it.blockInfo)
                    // Each matching block overwrites the rect, so the boundary ends up as the rect
                    // of the last block in the list, not their union.
                    convertedCropBoundaryRect.set(it.rect)
                }
                isNeedToDrawBorderOnOverlay = true
            } else {
                getConvertedOcrDataFromBoundaryRect(
                    intersectedData,
                    convertedCropBoundaryRect.toRect(),
                    convertedOcrData,
                )
            }

            convertedOcrData.forEach { blockInfo ->
                includedDataList.add(TextTypeClippedData(blockInfo))
            }
            // With text expansion, every text block on screen is offered so the selection can grow
            // past the tapped blocks; otherwise only the included blocks are used.
            if (Rune.SUPPORT_TEXT_EXPANSION) {
                val textData =
                    ArrayList(dataCollector.dataList.filterIsInstance<TextTypeClippedData>())
                val availableTextData = ArrayList<BaseClippedData>()
                availableTextData.addAll(textData)
                textExtractionDataExtractor.getSelectedOcrResultByHandler(
                    availableTextData,
                    includedDataList,
                    CropBoundaryRectUtils.checkBoundaryRectInBorder(
                        convertedCropBoundaryRect,
                        screenBoundaryInfo,
                    ),
                    barcodeDataExtractor.barcodeList,
                    selectionMode = SelectionMethod.SELECTION_METHOD_TAP,
                )
            } else {
                textExtractionDataExtractor.getSelectedOcrResult(
                    includedDataList = includedDataList,
                    isBoundaryRectOnBorder = CropBoundaryRectUtils.checkBoundaryRectInBorder(
                        convertedCropBoundaryRect,
                        screenBoundaryInfo,
                    ),
                    barCodeDataList = barcodeDataExtractor.barcodeList,
                )
            }
            // Stays null in state 2, so no text capsule information is requested for an object
            // selection.
            ocrResult = textExtractionDataExtractor.getSelectedOcrResultForEntityCapsule(includedDataList)
        }

        // reset Capsule layout
        capsuleController?.let { controller ->
            controller.clearCapsuleLayout()

            val drawingBoundaryRect = cropBoundaryRectController.drawingBoundaryRect
            controller.initCapsuleLayout(drawingBoundaryRect)

            // State 3 positions the capsule for text only; any other state treats the selection as
            // text plus image.
            val selectedDataType =
                if (longPressState == 3) SelectedDataType.TEXT_ONLY else SelectedDataType.TEXT_IMAGE
            controller.setPositionSelector(selectedDataType)
            controller.bringToFrontCapsuleLayout()
        }

        // Get ocr result for text popup capsule
        ocrResult?.let {
            capsuleController?.getCapsuleInformationByOcrResult(it)
        }
        addCapsuleInternal(
            includedDataList,
            convertedCropBoundaryRect,
            ocrResult,
            SelectedDataType.getSelectedDataType(includedDataList, convertedCropBoundaryRect, longPressState),
        )

        // draw border on overlayView when selecting object
        if (longPressState == 3) {
            if (isNeedToDrawBorderOnOverlay) {
                overlayView.selectNewRect(convertedCropBoundaryRect)
            }
            cropBoundaryRectController.setCropBoundaryArea(convertedCropBoundaryRect)
        }

        // Save rect info by text extraction's predicted boundary rect
        saveRectForLogging(convertedCropBoundaryRect.toRect())
    }
    // endregion

    /* Passes the converted MotionEvent to text extraction and recycles it afterwards. */
    private fun sendConvertedEventToTextExtraction(convertedEvent: MotionEvent): Boolean {
        try {
            // A rejected event skips the per-action handling below and the consumed flag, but is
            // still recycled by the finally block.
            if (!textExtractionDataExtractor.handleTouchEvent(convertedEvent)) return false

            when (convertedEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    textExtractionDataExtractor.setPreviouslySelectedText()
                }
                MotionEvent.ACTION_MOVE -> {
                    capsuleController?.dismissCapsuleDialog()
                }
                MotionEvent.ACTION_UP -> {
                    redrawEntityCapsules()
                }
                else -> {}
            }
            // Only reached when text extraction accepted the event and no exception was thrown; a
            // rejected or failing event leaves the flag unchanged.
            isTouchConsumedByTextExtraction = true
        } catch (e: Exception) {
            log.warning(e.toString())
            return false
        } finally {
            // The event is recycled on every path, including an early false return and an
            // exception, so callers must not touch convertedEvent after this call.
            convertedEvent.recycle()
        }
        return true
    }

    /**
     *  Shows a popup highlighting the relevant information based on the extracted text.
     */
    private fun setCapsuleLayout(
        boundaryRect: RectF,
        selectedDataType: SelectedDataType,
        selectedOcrResult: OcrResult?,
        includedDataList: ArrayList<BaseClippedData>,
        selectionMode: SelectionMethod? = null,
    ) {
        // Capsules are only rebuilt while the keyboard is hidden; with the keyboard up, nothing is
        // laid out and the keyboard may be hidden instead.
        if (!DeviceUtils.isKeyboardVisible(this)) {
            capsuleController?.let { controller ->
                if (selectionMode == SelectionMethod.SELECTION_METHOD_DELAYED_CAPSULE) {
                    controller.clearCapsuleLayout(false /*isEntityCapsuleDeleted*/)
                } else {
                    controller.clearCapsuleLayout()
                }
                controller.refreshCapsuleLayout(boundaryRect)
                controller.setPositionSelector(selectedDataType)

                if (selectedOcrResult != null) {
                    controller.getCapsuleInformationByOcrResult(selectedOcrResult)
                }
            }
            // Uses the controller's current valid boundary rect rather than boundaryRect, so the
            // two can differ if the caller passed another rect.
            addCapsuleInternal(
                includedDataList,
                cropBoundaryRectController.validBoundaryRect,
                selectedOcrResult,
                selectedDataType,
                selectionMode,
            )
        } else if (Rune.SUPPORT_WRITING_ASSIST && !textExtractionDataExtractor.isTextSelectionMode) {
            // Hidden only when writing assist is supported and no text is being selected, so a
            // text selection keeps the keyboard open.
            DeviceUtils.hideKeyboard(this)
        }
    }

    /**
     * Checks run in order: text selection mode, then animation on screen, then minimum size; the
     * first failing check is the one logged.
     */
    private fun shouldShowGifCapsule(boundaryRect: RectF): Boolean {
        val result: Boolean
        when {
            textExtractionDataExtractor.isTextSelectionMode -> {
                log.error(TAG, "Skip add Gif capsule : mode is text selection")
                result = false
            }
            !isAnimationPresentOnScreen -> {
                log.error(TAG, "Skip add Gif capsule : Animation is not present on screen")
                result = false
            }
            // Either dimension below its minimum blocks the GIF capsule, even if the other is
            // large.
            boundaryRect.width() < resources.getDimension(R.dimen.gif_min_crop_size_width) ||
                boundaryRect.height() < resources.getDimension(R.dimen.gif_min_crop_size_height) -> {
                log.error(TAG, "Skip add Gif capsule : Gif rect size is lesser than the minimum size")
                result = false
            }
            else -> {
                result = true
            }
        }
        return result
    }

    private fun showGuideIcon() {
        val guideIcon = rootView.findViewById<LottieAnimationView>(R.id.ai_select_guide_icon)
        guideIcon.apply {
            // Starts fully transparent so the animator can fade the icon in rather than flashing
            // it at full opacity.
            alpha = 0f
            visibility = View.VISIBLE
        }
        AiSelectAnimator.showGuideIconAnimation(guideIcon)
        this.guideIcon = guideIcon
    }

    private fun showGuideView() {
        TraceUtils.beginSection("showGuideTextView")
        CoroutineSwitcher.newChain().onMain {
            val guideTextView = rootView.findViewById<GuideTextView>(R.id.ai_select_guide_text).apply {
                // Made visible at zero alpha so the text has a layout before the fade-in animation
                // starts.
                alpha = 0f
                visibility = View.VISIBLE
            }
            // First time usage when the flag was never stored or is still set
            val isFirstTimeUsage = !appSharedPreferences.contains("is_first_time_usage") ||
                appSharedPreferences.getBoolean("is_first_time_usage", false)
            guideTextView.text = if (isFirstTimeUsage) {
                guideTextView.context.getString(R.string.ai_select_guide_text_first_time)
            } else {
                guideTextView.context.getString(R.string.ai_select_guide_text_normal)
            }
            val marginStartEnd = if (isFirstTimeUsage) {
                guideTextView.context.resources
                    .getDimensionPixelSize(R.dimen.ai_select_first_guide_text_margin_start_end)
            } else {
                guideTextView.context.resources
                    .getDimensionPixelSize(R.dimen.ai_select_guide_text_margin_start_end)
            }

            // Replaces the existing layout params, which assumes the parent is a LinearLayout.
            guideTextView.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply {
                marginStart = marginStartEnd
                marginEnd = marginStartEnd
            }
            AiSelectAnimator.showTextViewAnimation(guideTextView)
            guideText = guideTextView
        }.onIO {
            // The flag is written on the IO step after the main step has read it, so the current
            // call still shows the first-time text.
            appSharedPreferences.edit().apply {
                putBoolean("is_first_time_usage", false)
                apply()
            }
        }.start()
    }

    fun showIndicator(event: MotionEvent) {
        // When the user touches with the palm, we should stop the indicator operation
        if (TouchEventUtils.isPalmTouched(event)) {
            log.error("We don't handle indicator operation when touch was palm touch")
            return
        }

        // Ignore touches on the crop boundary view
        val touchedCropView = cropBoundaryRectController.checkTouchedCropView(event)
        // Touches on a crop handle or edge belong to the resize gesture and never show the
        // indicator.
        if (touchedCropView != TouchedHandlerView.NONE) return

        // Data under the touched point
        val touchedData = dataCollector.getIntersectData(
            Rect(event.x.toInt(), event.y.toInt(), event.x.toInt(), event.y.toInt())
        )
        val objectDataList = touchedData.filterIsInstance<ObjectTypeClippedData>()
        val textDataList = touchedData.filterIsInstance<TextTypeClippedData>()
        val cropBoundaryRect = cropBoundaryRectController.validBoundaryRect
        // Tested against downPoint, not the current event, so a move that leaves the boundary
        // still shows the indicator if the gesture began inside it; downPoint must be set before
        // this is called.
        if (cropBoundaryRect.contains(downPoint.x, downPoint.y)) {
            log.info("show indicator")
            objectCaptureDataExtractor.showIndicator(event)
        }
    }
}
