package com.samsung.android.app.smartcapture.aiassist.controller

import android.graphics.RectF
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.CapsuleController
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.CapsuleVisibilityCallback
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.TextButtonManager
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.creator.AiFeatureCapsuleCreator
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.creator.BasicCapsuleCreator
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.creator.EntityCapsuleConverter
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.creator.ToolbarCapsuleCreator
import com.samsung.android.app.smartcapture.aiassist.controller.selectionrect.CropBoundaryRectController
import com.samsung.android.app.smartcapture.aiassist.controller.selectiontype.SelectionMethod
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.DataCollector
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.BarcodeTypeClippedData
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.BaseClippedData
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.ScreenCategoryClippedData
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.TextTypeClippedData
import com.samsung.android.app.smartcapture.aiassist.model.selectiontype.SelectedDataType
import com.samsung.android.app.smartcapture.aiassist.util.AiDrawingUtil
import com.samsung.android.app.smartcapture.aiassist.util.CommonUtil
import com.samsung.android.app.smartcapture.aiassist.util.RectSelectionUtils
import com.samsung.android.app.smartcapture.baseutil.content.SmartClipDataExtractor
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils
import com.samsung.android.app.smartcapture.baseutil.feature.Rune
import com.samsung.android.app.smartcapture.baseutil.log.Logger
import com.samsung.android.app.smartcapture.baseutil.pkg.PackageUtils
import com.samsung.android.app.smartcapture.baseutil.sep.SepWrapper

class AiAssistSmartSelectActivity : FragmentActivity(), ActionCompleteInterface,
    CapsuleVisibilityCallback {
    val log: Logger = Logger()

    private var webData: SmartClipDataExtractor.WebData? = null
    private var temporaryFileUri: Uri? = null
    private val closingServiceCallback = { closingReason: Any? -> }

    internal var capsuleController: CapsuleController? = null
    internal lateinit var cropBoundaryRectController: CropBoundaryRectController
    internal val dataCollector: DataCollector = DataCollector()
    private val textButtonManager = TextButtonManager()
    private var entityCapsuleConverter: EntityCapsuleConverter? = null

    internal var longPressState: Int = 0
    internal var isFastSelectionEnabled: Boolean = false

    private var timeStampForDrawingCapsule: Long = 0L

    private fun addAiFunctionCapsule(
        includedDataList: ArrayList<BaseClippedData>,
        boundaryRect: RectF,
        ocrResult: OcrResult?,
        selectedDataType: SelectedDataType,
    ) {
        log.info("selected info: selectedDataType = $selectedDataType")
        val capsuleCreator = AiFeatureCapsuleCreator(
            this,
            screenshot,
            boundaryRect,
            includedDataList,
            closingServiceCallback,
            ocrResult,
            textExtractionDataExtractor,
            objectCaptureDataExtractor,
            selectedDataType,
            this,
        )

        // Despite the name, this is a Boolean: whether the selected type is one of the
        // image-bearing or lazy-text types that allow image-based capsules.
        val supportedDataTypeList = setOf(
            SelectedDataType.IMAGE_ONLY,
            SelectedDataType.TEXT_IMAGE,
            SelectedDataType.LAZY_TEXT_ONLY,
            SelectedDataType.LAZY_TEXT_WITH_IMAGE,
            SelectedDataType.SEGMENTATION,
        ).contains(selectedDataType)

        capsuleController?.apply {
            if (supportedDataTypeList && Rune.SUPPORT_SET_AS_WALLPAPER_ON) {
                val userId = SepWrapper.UserHandle.semGetMyUserId()

                // Set-as-wallpaper needs a selection at least 20% of the screen in each dimension;
                // on a 1080x2340 screen that is 216 px wide and 468 px tall. It is also withheld
                // for secured or Knox users, in text selection mode and in ultra power saving
                // mode.
                if (boundaryRect.width() >= screenSize.x * 0.2f && boundaryRect.height() >= screenSize.y * 0.2f &&
                    !DeviceUtils.isSecuredUser(userId) && !DeviceUtils.isKnoxUserId(userId) &&
                    !textButtonManager.isTextButtonOn &&
                    !DeviceUtils.isUltraPowerSavingMode(this@AiAssistSmartSelectActivity)
                ) {
                    addCapsule(capsuleCreator.getDecoratePhoneCapsule())
                } else {
                    // These values are recomputed only for the log line; they repeat the checks in
                    // the condition above.
                    val minWidth = screenSize.x * 0.2f
                    val currWidth = boundaryRect.width()
                    val minHeight = screenSize.y * 0.2f
                    val currHeight = boundaryRect.height()
                    val isSecuredUser = DeviceUtils.isSecuredUser(SepWrapper.UserHandle.semGetMyUserId())
                    val isTextSelectionMode = textButtonManager.isTextButtonOn
                    log.info("Skip add wallpaper capsule : minWidth=$minWidth,currWidth=$currWidth,minHeight=$minHeight,currHeight=$currHeight,isSecuredUser=$isSecuredUser,isTextSelectionOn =$isTextSelectionMode")
                }
            }
        }

        // Generative edit and drawing capsules apply only to image-like selections and never while
        // text selection mode is on.
        if (supportedDataTypeList && !textExtractionDataExtractor.isTextSelectionMode) {
            // add generative edit capsule
            if (Rune.SUPPORT_GENERATIVE_FUNCTION_ON && CommonUtil.isGenerativeCapsuleMinSize(
                    boundaryRect,
                ) && PackageUtils.isPackageInstalled(applicationContext, "com.sec.android.mimage.photoretouching")
            ) {
                // The URI handed back by the generative edit capsule is kept in temporaryFileUri.
                capsuleController?.addCapsule(capsuleCreator.getGenerativeEditCapsule { uri ->
                    temporaryFileUri = uri
                })
            }

            // add create drawing capsule
            if (isValidDataForAiDrawing(boundaryRect, includedDataList)) {
                AiDrawingUtil.run {
                    // The sketchbook capsule takes priority; sketch-to-image is offered only when
                    // the sketchbook is unsupported.
                    if (isSupportAiSketchBook()) {
                        capsuleController?.addCapsule(capsuleCreator.getDrawingAssistCapsule())
                    } else if (isSupportAiDrawing()) {
                        capsuleController?.addCapsule(capsuleCreator.getSketchToImageCapsule())
                    }
                }
            }
        }

        // add wine capsule
        capsuleController?.addCapsule(capsuleCreator.getWineCapsule())

        // add writing assist capsule
        if (Rune.SUPPORT_WRITING_ASSIST) {
            // Writing assist needs text selection mode, a text-bearing type, and at least
            // LARGE_SELECTION_TEXT_WORD_COUNT (5) text items counted inside the valid crop
            // boundary rather than the raw boundaryRect.
            if (textExtractionDataExtractor.isTextSelectionMode && (selectedDataType == SelectedDataType.TEXT_ONLY || selectedDataType == SelectedDataType.TEXT_IMAGE)) {
                val textDataList = includedDataList.filterIsInstance<TextTypeClippedData>()
                val largeTextSelected = RectSelectionUtils.getTextCountInItemBoundary(
                    cropBoundaryRectController.validBoundaryRect,
                    textDataList,
                ) >= LARGE_SELECTION_TEXT_WORD_COUNT
                if (largeTextSelected) {
                    capsuleController?.addCapsule(capsuleCreator.getWritingAssistCapsule())
                }
            }
        }
    }

    private fun addBasicCapsule(
        includedDataList: ArrayList<BaseClippedData>,
        boundaryRect: RectF,
        ocrResult: OcrResult?,
        selectedDataType: SelectedDataType,
        onAddingCapsuleFinished: () -> Unit = AiAssistSmartSelectActivityAddBasicCapsuleClosure,
    ) {
        // Stamped before the entity request so the asynchronous callback can compare against it; a
        // later call to this method overwrites the value and invalidates earlier pending results.
        timeStampForDrawingCapsule = System.currentTimeMillis()

        log.info("selected info: s`electedDataType = $selectedDataType")
        val capsuleCreator = BasicCapsuleCreator(
            this,
            screenshot,
            boundaryRect,
            includedDataList,
            closingServiceCallback,
            ocrResult,
            textExtractionDataExtractor,
            objectCaptureDataExtractor,
            selectedDataType,
            this,
        )

        var requestEntityCapsule = false

        val supportedDataTypeList = setOf(
            SelectedDataType.IMAGE_ONLY,
            SelectedDataType.TEXT_IMAGE,
            SelectedDataType.LAZY_TEXT_ONLY,
            SelectedDataType.LAZY_TEXT_WITH_IMAGE,
            SelectedDataType.SEGMENTATION,
        ).contains(selectedDataType)

        capsuleController?.apply {
            if (supportedDataTypeList) {
                // add edit capsule
                if (!Rune.SUPPORT_AI_SELECT_NEW_ONEUI_7_0_LAYOUT) {
                    addCapsule(capsuleCreator.getEditCapsule())
                }

                // add gif capsule
                if (shouldShowGifCapsule(boundaryRect)) {
                    addCapsule(capsuleCreator.getGifCapsule())
                }
            }
        }

        // add object sticker capsule
        if (selectedDataType == SelectedDataType.OBJECT_CAPTURE) {
            capsuleCreator.makeStickerCapsule?.let { stickerCapsule ->
                capsuleController?.addCapsule(stickerCapsule)
            }
        }

        // add barcode capsule
        val barcodeTypeDataList: List<BarcodeTypeClippedData> =
            includedDataList.filterIsInstance<BarcodeTypeClippedData>()
        if (barcodeTypeDataList.isNotEmpty()) {
            val allBarcodeTypeDataList =
                dataCollector.dataList.filterIsInstance<BarcodeTypeClippedData>()
            // The first barcode inside the selection is passed as the last selected one, alongside
            // every barcode the collector holds.
            val lastSelectedData = barcodeTypeDataList.firstOrNull()
            capsuleController?.addCapsule(
                capsuleCreator.getBarcodeCapsule(
                    allBarcodeTypeDataList = allBarcodeTypeDataList,
                    lastSelectedData = lastSelectedData,
                ),
            )
        }

        // add Add to wallet capsule
        val screenCategoryTypeDataList =
            includedDataList.filterIsInstance<ScreenCategoryClippedData>()
        if (screenCategoryTypeDataList.isNotEmpty()) {
            capsuleController?.addCapsule(capsuleCreator.getAddToWalletCapsule(screenCategoryTypeDataList))
        }

        if (ocrResult != null) {
            // Copy-all is offered only when the OCR result has at most 10 blocks; an empty block
            // list still gets it.
            if (ocrResult.blockInfoList.size <= 10) {
                capsuleController?.addCapsule(capsuleCreator.copyAllCapsule)
            }
            if (ocrResult.blockInfoList.isNotEmpty()) {
                // The converter is created lazily on first use and reused for later selections.
                if (entityCapsuleConverter == null) {
                    entityCapsuleConverter = EntityCapsuleConverter(applicationContext)
                }
                // The hash of the joined block text is logged only, to match the request with the
                // created capsules in logs without logging the text itself.
                val textHash = ocrResult.blockInfoList.joinToString(
                    separator = "\n",
                    transform = AiAssistSmartSelectActivityAddBasicCapsuleTextHashClosure4x1,
                ).hashCode()
                log.info(
                    "AiAssistSmartSelectActivity",
                    "addBasicCapsule, request entity capsule textHash: $textHash",
                )
                // The callback may arrive after a newer selection has started;
                // timeStampForDrawingCapsule is reset on every call, so a mismatch means this
                // result belongs to a superseded selection and its capsules are dropped.
                // onAddingCapsuleFinished still runs in both branches so the layout is shown
                // either way.
                requestEntityCapsule = entityCapsuleConverter?.createEntityCapsule(ocrResult, timeStampForDrawingCapsule) { capsuleList, timestamp ->
                    if (timeStampForDrawingCapsule != timestamp) {
                        log.warning("timestamp is mismatched!! expected : $timestamp, actual : $timeStampForDrawingCapsule")
                    } else {
                        log.info("timestamp is correct, expected : $timestamp, actual : $timeStampForDrawingCapsule")
                        log.info(
                            "AiAssistSmartSelectActivity",
                            "addBasicCapsule, created capsule, textHash: $textHash, actionTypes: ${
                                capsuleList.map { it.capsuleActionType }.distinct()
                            }",
                        )
                        capsuleList.forEach {
                            capsuleController?.addCapsule(it)
                        }
                    }
                    onAddingCapsuleFinished()
                } ?: false
            }
        }

        // When no asynchronous entity request was started (no OCR result, no blocks, or
        // createEntityCapsule returned false), the finish callback is invoked here instead, so it
        // runs exactly once per call on either path.
        if (!requestEntityCapsule) {
            log.info("AiAssistSmartSelectActivity", "entity capsule is not exist, so drawing capsule " + "immediately")
            onAddingCapsuleFinished()
        }
    }

    private fun addCapsuleInternal(
        includedDataList: ArrayList<BaseClippedData>,
        boundaryRect: RectF,
        ocrResult: OcrResult?,
        selectedDataType: SelectedDataType,
        selectionMode: SelectionMethod? = null,
    ) {
        // Delayed-capsule selections skip the toolbar here; the same mode also shows the layout
        // without animation below.
        if (selectionMode != SelectionMethod.SELECTION_METHOD_DELAYED_CAPSULE) {
            addToolbarCapsule(selectedDataType, boundaryRect, includedDataList, ocrResult)
        }
        // Fast selection shows whatever was added so far (the toolbar, unless delayed) and skips
        // both AI and basic capsules, so no entity request or glow animation happens.
        if (isFastSelectionEnabled) {
            log.warning("Ignore to add capsule operation due to fast selection")
            capsuleController?.showCapsuleLayout()
            return
        }

        addAiFunctionCapsule(includedDataList, boundaryRect, ocrResult, selectedDataType)
        // Capsules are shown only from the finish callback of addBasicCapsule, which may run
        // later, after entity capsules arrive. The AI function capsules added just above are
        // therefore already in place when the layout appears.
        addBasicCapsule(includedDataList, boundaryRect, ocrResult, selectedDataType) {
            capsuleController?.showCapsuleLayout(withAnimation = selectionMode != SelectionMethod.SELECTION_METHOD_DELAYED_CAPSULE)
            capsuleController?.showGlowAnimation()
        }
    }

    private fun addToolbarCapsule(
        selectedDataType: SelectedDataType,
        boundaryRect: RectF,
        includedDataList: ArrayList<BaseClippedData>,
        ocrResult: OcrResult?,
    ) {
        val capsuleCreator = ToolbarCapsuleCreator(
            context = this,
            screenshot = screenshot,
            boundaryRect = boundaryRect,
            includedDataList = includedDataList,
            closingServiceCallback = closingServiceCallback,
            ocrResult = ocrResult,
            textExtractionDataExtractor = textExtractionDataExtractor,
            objectCaptureDataExtractor = objectCaptureDataExtractor,
            selectedDataType = selectedDataType,
            capsuleVisibilityCallback = this,
        )
        // The new layout hosts the toolbar as a separate toolbar layout; otherwise the toolbar is
        // added as an ordinary capsule.
        if (Rune.SUPPORT_AI_SELECT_NEW_ONEUI_7_0_LAYOUT) {
            capsuleController?.addToolbarLayout(
                capsuleCreator.getToolbarCapsule(
                    textExtractionDataExtractor,
                    longPressState,
                    webData,
                    selectedDataType,
                ),
            )
        } else {
            capsuleController?.addCapsule(
                capsuleCreator.getToolbarCapsule(
                    textExtractionDataExtractor,
                    longPressState,
                    webData,
                    selectedDataType,
                ),
            )
        }
    }

    companion object {
        /**
         * Threshold for writing assist, compared with the text count returned by
         * RectSelectionUtils.getTextCountInItemBoundary.
         */
        private const val LARGE_SELECTION_TEXT_WORD_COUNT = 5
    }
}
