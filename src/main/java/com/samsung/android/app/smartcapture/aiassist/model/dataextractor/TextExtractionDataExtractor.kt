/*
 * Runs text recognition once over a whole screenshot, keeps the result, and later serves text
 * selection and translation for regions of the screen. init must run first because it creates the
 * text extraction, draw helper and overlay helper wrappers. prepareExtractor then records the
 * screenshot weakly, stores the recognition result and moves status from preparing to prepared.
 * Each selection call checks for that result and the screenshot, crops the screenshot, moves OCR
 * blocks, barcodes and touch points into crop coordinates by subtracting the crop's left and top,
 * configures the draw helper and starts a translate capsule job. The next selection call cancels
 * that job.
 */
package com.samsung.android.app.smartcapture.aiassist.model.dataextractor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import androidx.core.graphics.toRect

import com.samsung.android.app.sdk.deepsky.barcode.result.Barcode
import com.samsung.android.app.sdk.deepsky.textextraction.Recognizer
import com.samsung.android.app.sdk.deepsky.textextraction.TextExtractionProvider
import com.samsung.android.app.sdk.deepsky.textextraction.ocrwrapper.TextExtractionOCRLanguage
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult.BlockInfo
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.data.SelectionInfo
import com.samsung.android.app.smartcapture.aiassist.R
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.CapsuleController
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.creator.TranslateCapsuleHandler
import com.samsung.android.app.smartcapture.aiassist.controller.selectionrect.CropBoundaryRectController
import com.samsung.android.app.smartcapture.aiassist.controller.selectiontype.SelectionMethod
import com.samsung.android.app.smartcapture.aiassist.model.ScreenBoundaryInfo
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.BarcodeTypeClippedData
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.BaseClippedData
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.TextTypeClippedData
import com.samsung.android.app.smartcapture.aiassist.util.AiSelectLogger
import com.samsung.android.app.smartcapture.aiassist.util.CommonUtil
import com.samsung.android.app.smartcapture.aiassist.util.OcrConverterUtil
import com.samsung.android.app.smartcapture.aiassist.vi.OverlayConfigs
import com.samsung.android.app.smartcapture.aiassist.vi.util.dpToPx
import com.samsung.android.app.smartcapture.aiassist.view.OverlayView
import com.samsung.android.app.smartcapture.aiassist.view.TextExtractionView
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils
import com.samsung.android.app.smartcapture.baseutil.feature.Rune
import com.samsung.android.app.smartcapture.baseutil.kotlin.CoroutineSwitcher
import com.samsung.android.app.smartcapture.baseutil.log.Log
import com.samsung.android.app.smartcapture.baseutil.log.Logger
import com.samsung.android.app.smartcapture.baseutil.log.TraceUtils
import com.samsung.android.app.smartcapture.baseutil.textextraction.ImageOverlayHelperWrapper
import com.samsung.android.app.smartcapture.baseutil.textextraction.RecognizerWrapper
import com.samsung.android.app.smartcapture.baseutil.textextraction.TextExtractionDrawHelperWrapper
import com.samsung.android.app.smartcapture.baseutil.textextraction.TextExtractionWrapper
import com.samsung.android.sdk.ocr.OCRType

import kotlinx.coroutines.Job

import java.lang.ref.WeakReference
import kotlin.jvm.optionals.getOrNull
import kotlin.math.max
import kotlin.math.min

/**
 * textExtractionView hosts the cropped area and draws either selection or translation. The overlay
 * view is kept only through weakView. selectedTextChangedCallback receives every SelectionInfo
 * change from the draw helper. textSelectionEventListener is registered only when the text
 * expansion rune is on.
 */
class TextExtractionDataExtractor(
    private val context: Context,
    private val textExtractionView: TextExtractionView,
    overlayView: OverlayView,
    private val cropBoundaryRectController: CropBoundaryRectController,
    private val selectedTextChangedCallback: (SelectionInfo) -> Unit,
    private val textSelectionEventListener: TextExtractionDrawHelper.OnSelectionHandlerListener
) : DataExtractor {

    /**
     * Assigned only in prepareExtractor, so callers must prepare before any method here that reads
     * it. Readers treat a collected bitmap as missing and return early, or return null.
     */
    private lateinit var weakScreenshot: WeakReference<Bitmap>
    internal val weakView: WeakReference<OverlayView> = WeakReference(overlayView)

    private val log = Logger.getLogger(TextExtractionDataExtractor::class.java)
    /**
     * The is* checks compare these values numerically, so they rely on the order INVALID <
     * INITIALIZED < PREPARING < PREPARED.
     */
    var status: Int = STATUS_EXTRACTOR_INVALID
    private val weakContext = WeakReference(context)
    var capsuleController: CapsuleController? = null
    /**
     * Snapshot of rawSelectedText taken by setPreviouslySelectedText and compared in
     * isSelectedTextUnChanged.
     */
    private var prevSelectedText = ""

    /**
     * Read on every draw of textExtractionView to choose between drawSelection and
     * drawTranslation.
     */
    var isTextSelectionMode = false
    /**
     * Holds the jobs returned by updateTranslateCapsule. cancelPreviousTranslateCapsuleJobs
     * cancels and clears them at the start of each selection call, so at most the latest
     * selection's capsule work keeps running.
     */
    val translateCapsuleJobs: MutableList<Job> = mutableListOf()

    /***
     * For translation fields
     */
    var isTranslationMode: Boolean = false
    var isTranslating: Boolean = false
    lateinit var imageOverlayHelper: ImageOverlayHelperWrapper
    /**
     * Released only through recycleTranslateBitmap, which leaves the reference in place after
     * recycling.
     */
    var translatedBitmap: Bitmap? = null

    /**
     * Run when the draw helper's toolbar reports that an external app was called.
     */
    var onClickToolbarCallback: Runnable = Runnable { }

    lateinit var textExtraction: TextExtractionWrapper
    lateinit var drawHelper: TextExtractionDrawHelperWrapper
    /**
     * Recognition result for the whole screenshot in screenshot coordinates. It is null until
     * prepareExtractor finishes, and the selection methods return null while it is null.
     */
    var preparedOcrResult: OcrResult? = null
    /**
     * Created lazily by whichever of checkTextData or prepareExtractor runs first, and never
     * recreated after that.
     */
    lateinit var recognizerWrapper: RecognizerWrapper

    companion object {
        private const val TAG = "TextExtractionDataExtractor"

        private const val STATUS_EXTRACTOR_INVALID = -1
        private const val STATUS_EXTRACTOR_INITIALIZED = 0
        private const val STATUS_EXTRACTOR_PREPARING = 1
        private const val STATUS_EXTRACTOR_PREPARED = 2

        /**
         * Margin in dp that convertResultAsDataType adds around each text block rect.
         */
        private const val EXTRA_SCOPE = 1
        private const val DEBUG_OCR_STRING_RESULT = true
        /**
         * Handler margins in dp that getRectOffset tries to add around a selection so the
         * selection handles have room.
         */
        private const val HANDLER_HORIZONTAL_OFFSET = 30
        private const val HANDLER_VERTICAL_OFFSET = 24
    }

    /**
     * Grows each item's rect by offset dp on every side, but only on sides that stay inside the
     * screenshot. A side that would cross the edge is left unchanged, not clamped. For example, if
     * 1 dp were 3 px, a left of 2 stays 2 because 2-3 < 0, and a right of 1078 on a 1080-wide
     * bitmap stays 1078. The change is made with set on each getRect() result, and the same list
     * is returned.
     */
    private fun addOffset(
        textItemList: ArrayList<BaseClippedData>,
        offset: Int
    ): ArrayList<BaseClippedData> {
        // Without the bitmap there is no edge to test against, so the list goes back unchanged.
        val screenshot = weakScreenshot.get() ?: run {
            AiSelectLogger.i(TAG, "screenshot is null")
            return textItemList
        }

        val boundary = offset.dpToPx()
        textItemList.forEach {
            val left = if (it.getRect().left - boundary < 0) it.getRect().left else it.getRect().left - boundary
            val top = if (it.getRect().top - boundary < 0) it.getRect().top else it.getRect().top - boundary
            val right = if (it.getRect().right + boundary > screenshot.width) {
                it.getRect().right
            } else {
                it.getRect().right + boundary
            }
            val bottom =
                if (it.getRect().bottom + boundary > screenshot.height) {
                    it.getRect().bottom
                } else {
                    it.getRect().bottom + boundary
                }

            it.getRect().set(left, top, right, bottom)
        }

        return textItemList
    }

    /**
     * Each job is cancelled before the list is cleared, so no pending capsule from an earlier
     * selection can still be added later.
     */
    private fun cancelPreviousTranslateCapsuleJobs() {
        translateCapsuleJobs.iterator().forEach { job ->
            job.cancel()
        }
        AiSelectLogger.i(TAG, "cancel ${translateCapsuleJobs.size} previous translate capsule job(s)")
        translateCapsuleJobs.clear()
    }

    /**
     * Resets any background left from a previous selection before the view is reconfigured.
     */
    private fun clearTeView() {
        textExtractionView.setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Moves barcodes from screen coordinates into crop coordinates. With bounds at (100,200), a
     * barcode rect (150,260,250,360) becomes (50,60,150,160), and each polygon point is shifted
     * the same way. New Barcode objects keep rawData and uiResource.
     */
    private fun getBarcodesUsingBound(barcodeList: List<Barcode>, bounds: Rect): List<Barcode> {
        return barcodeList.map { barcode ->
            val rect = android.graphics.Rect(
                barcode.rect.left - bounds.left,
                barcode.rect.top - bounds.top,
                barcode.rect.right - bounds.left,
                barcode.rect.bottom - bounds.top
            )
            val points = barcode.poly.map { point ->
                android.graphics.Point(point.x - bounds.left, point.y - bounds.top)
            }.toTypedArray()
            Barcode(barcode.rawData, rect, points, barcode.uiResource)
        }
    }

    /**
     * Rounds the boundary outward, applies the signed handler offsets and sorts the result so left
     * <= right and top <= bottom. If the result leaves the screenshot, it falls back to the
     * boundary without offsets, clamped into the bitmap. On a 1080x2400 bitmap, a boundary
     * (0,0,1080,2400) with offsets (-90,-72,90,72) gives (-90,-72,1170,2472). That fails the check
     * and resets to (0,0,1080,2400).
     */
    private fun getBoundsOnBoundaryRect(boundaryRect: RectF, offsetForHandler: RectOffset): Rect {
        var rect = Rect()
        boundaryRect.roundOut(rect)

        rect = getNewRectWithOffset(rect, offsetForHandler)
        rect.sort()

        // Without the bitmap the offset rect is returned without the range check.
        val screenshot = weakScreenshot.get() ?: run {
            AiSelectLogger.i(TAG, "screenshot is null")
            return rect
        }

        // validate rect
        if (rect.left < 0 || rect.top < 0 ||
            rect.left + rect.width() > screenshot.width ||
            rect.top + rect.height() > screenshot.height
        ) {
            val width = screenshot.width
            val height = screenshot.height
            log.warning(
                TAG,
                "checkSelectedTextInformation : Invalid rect size : $rect, $width, $height"
            )
            // reset
            val newRect = Rect(boundaryRect.toRect())
            newRect.sort()
            // Each side is clamped on its own, only pulling negative values to 0 and values past
            // the width or height back to the edge.
            newRect.left = if (newRect.left < 0) 0 else newRect.left
            newRect.top = if (newRect.top < 0) 0 else newRect.top
            newRect.right = if (newRect.right > screenshot.width) {
                screenshot.width
            } else {
                newRect.right
            }
            newRect.bottom = if (newRect.bottom > screenshot.height) {
                screenshot.height
            } else {
                newRect.bottom
            }
            rect = newRect
            val errorWidth = screenshot.width
            val errorHeight = screenshot.height
            log.warning(
                TAG,
                "checkSelectedTextInformation : modify rect size : $rect, $errorWidth, $errorHeight"
            )
        }

        return rect
    }

    /**
     * An empty block list yields an empty OcrResult. Otherwise the blocks are merged with their
     * entities and shifted so the crop's top-left becomes the origin.
     */
    private fun getContractedOcrResult(
        blockInfo: List<BlockInfo>,
        bounds: Rect
    ): OcrResult {
        return if (blockInfo.isNotEmpty()) {
            val resultByBound = getOcrResultsFromSelectRect(blockInfo)
            // contract offset of OcrResult
            OcrConverterUtil.contractOffset(
                resultByBound, bounds.left, bounds.top
            )
        } else {
            OcrResult(emptyList())
        }
    }

    /**
     * Keeps only text items whose rect lies fully inside bounds. Partly overlapping blocks and
     * barcode items are dropped.
     */
    private fun getIntersectedBlockInfo(
        intersectedDataList: ArrayList<BaseClippedData>,
        bounds: Rect
    ): List<BlockInfo> {
        return intersectedDataList.filterIsInstance<TextTypeClippedData>()
            .filter { bounds.contains(it.getRect()) }
            .map { (it as TextTypeClippedData).blockInfo }
    }

    /**
     * Merges the given blocks into one OcrResult and keeps only the entities whose rects all fall
     * within the blocks' union. preparedOcrResult must be non-null; callers here check it first.
     */
    private fun getOcrResultsFromSelectRect(
        blockInfoList: List<BlockInfo>
    ): OcrResult {
        AiSelectLogger.w(TAG, "getOcrResultsFromSelectRect calls")
        // Starts inverted so the first block's rect replaces every side. Each block widens the
        // union by 1 px per side, so blocks (10,10,50,20) and (10,30,80,40) give (9,9,81,41). That
        // margin lets entities that touch a block's edge still count as contained.
        var totalRect = android.graphics.Rect(
            Int.MAX_VALUE,
            Int.MAX_VALUE,
            Int.MIN_VALUE,
            Int.MIN_VALUE
        )

        blockInfoList.forEach { blockInfo ->
            val rect = CommonUtil.convertPolyToRect(blockInfo.poly)
            totalRect.apply {
                left = min(left, rect.left - 1)
                top = min(top, rect.top - 1)
                right = max(right, rect.right + 1)
                bottom = max(bottom, rect.bottom + 1)
            }
        }

        val entityInfoList = preparedOcrResult!!.entityInfoList
        val selectedEntityInfoList = entityInfoList.filter { entityInfo ->
            entityInfo.rects.all { rect -> totalRect.contains(rect) }
        }

        val newOcr = OcrConverterUtil.createOcrResult(
            blockInfoList,
            selectedEntityInfoList,
            preparedOcrResult!!.languageTags
        )

        // Logs only the block count and the length of the first block's text, not the text itself.
        if (DEBUG_OCR_STRING_RESULT) {
            val newOcrString = newOcr.blockInfoList.firstOrNull()?.string
            Log.i(
                TAG,
                "single text select invalidate, newOcr = ${newOcr.blockInfoList.size} , ${newOcrString?.length}"
            )
        }
        return newOcr
    }

    /**
     * Newlines become spaces, so "a\nb" and "a b" compare as the same selection.
     */
    private val rawSelectedText: String
        get() {
            val result = selectedText
            return result.replace("\n", " ")
        }

    /**
     * Builds two results. The one from blocks inside the selection boundary feeds the translate
     * capsule. The one from blocks on the whole screen is returned and drawn. Both are shifted
     * into crop coordinates. When no block lies inside the boundary, an empty result is returned
     * and no capsule job starts, even if the screen has text.
     */
    private fun getSelectedOcrInfoFromBoundaryRect(
        resizedBitmap: Bitmap,
        bounds: Rect,
        offsetForHandler: RectOffset,
        intersectedBlockInfoFull: List<BlockInfo>,
        intersectedBlockInfo: List<BlockInfo>,
        forceOnTranslate: Boolean,
        isFromFirstPage: Boolean = false,
        boundaryRect: RectF,
        cropBoundaryRectController: CropBoundaryRectController
    ): OcrResult {
        return if (intersectedBlockInfo.isNotEmpty()) {
            val resultByBound = getOcrResultsFromSelectRect(intersectedBlockInfo)
            val resultByFullScreen = getOcrResultsFromSelectRect(intersectedBlockInfoFull)
            val newOcrResult =
                OcrConverterUtil.contractOffset(resultByBound, bounds.left, bounds.top)
            val newFullOcrResult =
                OcrConverterUtil.contractOffset(resultByFullScreen, bounds.left, bounds.top)
            // to translate
            updateTranslateCapsule(
                newOcrResult,
                resizedBitmap,
                offsetForHandler,
                forceOnTranslate,
                isFromFirstPage,
                boundaryRect,
                cropBoundaryRectController
            )?.let {
                // Recorded so the next selection call can cancel this capsule's work.
                translateCapsuleJobs.add(it)
            }

            newFullOcrResult
        } else {
            OcrResult(emptyList())
        }
    }

    /**
     * Configures the draw helper for one crop in a fixed order: bitmap, then OCR (with barcodes
     * moved into crop coordinates when present), a bitmap rect spanning the crop from the origin,
     * clearing old selection, and starting button-driven selection. After that, touch points take
     * priority for the initial selection. Otherwise, when text exists, the words under the
     * outward-rounded original boundary are selected.
     */
    private fun setTextExtractionDrawHelper(
        resizedBitmap: Bitmap,
        barcodeList: List<Barcode>,
        ocrResult: OcrResult,
        originalRect: RectF,
        bounds: Rect,
        isIntersectedBlockExist: Boolean,
        convertedCoordinationList: List<Point>?
    ) {
        drawHelper.apply {
            val newRect = RectF(0f, 0f, bounds.width().toFloat(), bounds.height().toFloat())
            val isKeepOcrResult = false

            setBitmap(resizedBitmap, isKeepOcrResult)
            if (barcodeList.isEmpty()) {
                setOcrResult(ocrResult)
            } else {
                setOcrResultAndBarcodeList(ocrResult, getBarcodesUsingBound(barcodeList, bounds))
            }

            setBitmapRect(newRect)
            clearAllSelection()
            updateTextSelection(newRect)
            setEnableCopyPastePopup(false)
            startTextSelectionByButton()

            setMagnifierEnabled(false)
            setOnToolbarMenuClickListener(object : TextExtractionDrawHelper.OnToolbarMenuClickListener {
                override fun onExternalAppCalled() {
                    onClickToolbarCallback.run()
                }
            })

            if (convertedCoordinationList != null) {
                selectWordsByPoints(convertedCoordinationList)
            } else if (isIntersectedBlockExist) {
                val rect = Rect()
                originalRect.roundOut(rect)
                selectWordByRect(rect)
            }
        }
    }

    /**
     * Sizes the view to the crop and places it with left and top margins, so view coordinates
     * match crop coordinates. That is why OCR, barcodes and touch points are all shifted by the
     * same left and top.
     */
    private fun setTextExtractionViewParameters(bounds: Rect) {
        val width = bounds.width()
        val height = bounds.height()
        log.info(
            TAG,
            "setTextExtractionViewParameters :$bounds, $width, $height"
        )

        val params = textExtractionView.layoutParams as FrameLayout.LayoutParams
        params.width = width
        params.height = height
        params.leftMargin = bounds.left
        params.topMargin = bounds.top
        textExtractionView.layoutParams = params

        // Colors are looked up on each draw, and only while the context is still reachable.
        // Otherwise the helper keeps its previous colors.
        textExtractionView.callbackForSelection = { canvas: Canvas ->
            if (isTextSelectionMode) {
                weakContext.get()?.resources?.getColor(R.color.ai_select_text_selection_area_color)
                    ?.let {
                        drawHelper.setSelectionAreaColor(it)
                    }
                weakContext.get()?.resources?.getColor(R.color.ai_select_text_selection_handler_color)
                    ?.let {
                        drawHelper.setSelectionHandleColor(it)
                    }
                drawHelper.drawSelection(canvas)
            } else {
                drawHelper.drawTranslation(canvas)
            }
        }
    }

    /**
     * Clears translation mode and, when the region has text, starts building a translate capsule.
     * It returns null and starts nothing for an empty result.
     */
    private fun updateTranslateCapsule(
        newOcrResult: OcrResult,
        bitmap: Bitmap,
        offsetForHandler: RectOffset,
        forceOnTranslate: Boolean,
        isFromFirstPage: Boolean = false,
        boundaryRect: RectF,
        cropBoundaryRectController: CropBoundaryRectController
    ): Job? {
        isTranslationMode = false

        if (newOcrResult.blockInfoList.isNullOrEmpty()) {
            Log.w(TAG, "text is empty, ignore to set translate capsule.")
            return null
        }

        var radius = -1f
        // For the first page, the passed RectOffset is widened in place by half the outline width
        // on every side. With an outline width of 6, top and left change by -3 and right and
        // bottom by +3. The caller has already computed the crop bounds, so only the capsule sees
        // the widened offsets. A radius of -1 is passed when the view's corner radius is not
        // taken.
        if (isFromFirstPage) {
            // widen the offset by half of the boundary outline width
            val widthHalf = OverlayConfigs.boundaryOutlineWidth.toInt() / 2
            offsetForHandler.offsetTop -= widthHalf
            offsetForHandler.offsetLeft -= widthHalf
            offsetForHandler.offsetRight += widthHalf
            offsetForHandler.offsetBottom += widthHalf
            radius = weakView.get()?.getCornerRadius() ?: -1f
        }

        // The capsule is created first, and only if the context is still reachable. Its result
        // then goes to the step that adds it to the capsule controller. The returned Job is what
        // cancelPreviousTranslateCapsuleJobs cancels.
        return CoroutineSwitcher.newChain()
            .onDefault {
                weakContext.get()?.let {
                    TranslateCapsuleHandler.createTranslateCapsule(
                        it,
                        imageOverlayHelper,
                        newOcrResult,
                        bitmap,
                        textExtractionView,
                        capsuleController,
                        offsetForHandler,
                        forceOnTranslate,
                        radius,
                        boundaryRect,
                        cropBoundaryRectController,
                        TranslateToggleCallback(
                            this@TextExtractionDataExtractor,
                            isFromFirstPage
                        )
                    )
                }
            }.onMain { capsule ->
                capsule?.let {
                    // While the keyboard is visible, the created capsule is dropped rather than
                    // added.
                    if (!DeviceUtils.isKeyboardVisible(context)) {
                        capsuleController?.addCapsule(it)
                    }
                }
            }.start()
    }

    /**
     * Quick text-presence check on a bitmap. It creates the recognizer for all OCR languages on
     * first use and shares it with prepareExtractor.
     */
    fun checkTextData(targetBitmap: Bitmap): Boolean {
        if (!this::recognizerWrapper.isInitialized) {
            recognizerWrapper = RecognizerWrapper().apply {
                setRecognizer(textExtraction.getRecognizer())
                initialize(TextExtractionOCRLanguage.All.id)
            }
        }
        return recognizerWrapper.detectText(targetBitmap)
    }

    /**
     * Selections are cleared before selection mode is finished.
     */
    fun clearSelection() {
        drawHelper.clearAllSelection()
        drawHelper.finishTextSelection()
    }

    /**
     * Wraps each block of the prepared result as clipped data and grows its rect by EXTRA_SCOPE.
     * It returns an empty list before preparation.
     */
    override fun convertResultAsDataType(): ArrayList<BaseClippedData> {
        preparedOcrResult?.let { result ->
            val dataList = result.blockInfoList
                .map { blockInfo -> TextTypeClippedData(blockInfo) }
                .toCollection(ArrayList<BaseClippedData>())

            return addOffset(dataList, EXTRA_SCOPE)
        }
        return ArrayList()
    }

    /**
     * Falls back to the given result when no recognizer is available or entity extraction returns
     * null.
     */
    fun extractEntityInfo(validRect: Rect, ocrResult: OcrResult): OcrResult {
        val recognizer: Recognizer? = textExtraction.getRecognizer().getOrNull()
        return recognizer?.let {
            it.extractEntityInfoFromOcrResult(validRect, ocrResult) ?: ocrResult
        } ?: ocrResult
    }

    /**
     * Offsets are signed and added side by side. Rect (100,200,500,600) with offsets
     * (-90,-72,90,72) becomes (10,128,590,672).
     */
    fun getNewRectWithOffset(boundaryRect: Rect, rectOffset: RectOffset): Rect {
        val newLeft = boundaryRect.left + rectOffset.offsetLeft
        val newTop = boundaryRect.top + rectOffset.offsetTop
        val newRight = boundaryRect.right + rectOffset.offsetRight
        val newBottom = boundaryRect.bottom + rectOffset.offsetBottom
        return Rect(newLeft, newTop, newRight, newBottom)
    }

    /**
     * For each side, it uses the full handler margin when the moved side stays within the screen
     * border. Otherwise it uses the distance to that border, so the side lands exactly on it. With
     * a 90 px margin and a left border of 0, a left of 50 gets an offset of -50. It returns zero
     * offsets when the context is gone.
     */
    fun getRectOffset(boundaryRect: Rect): RectOffset {
        val context = weakContext.get() ?: run {
            AiSelectLogger.w(TAG, "context is null")
            return RectOffset()
        }

        val screenBoundaryInfo = ScreenBoundaryInfo(context)
        val rectOffset = RectOffset()
        val horizontalOffSetForHandler = HANDLER_HORIZONTAL_OFFSET.dpToPx()
        val verticalOffSetForHandler = HANDLER_VERTICAL_OFFSET.dpToPx()

        rectOffset.offsetLeft = if (boundaryRect.left - horizontalOffSetForHandler >=
            screenBoundaryInfo.leftBorder
        ) {
            -horizontalOffSetForHandler
        } else {
            screenBoundaryInfo.leftBorder.toInt() - boundaryRect.left
        }

        rectOffset.offsetRight = if (boundaryRect.right + horizontalOffSetForHandler <=
            screenBoundaryInfo.rightBorder
        ) {
            horizontalOffSetForHandler
        } else {
            screenBoundaryInfo.rightBorder.toInt() - boundaryRect.right
        }

        rectOffset.offsetTop = if (boundaryRect.top - horizontalOffSetForHandler >=
            screenBoundaryInfo.topBorderWithoutStatusBarHeight
        ) {
            -verticalOffSetForHandler
        } else {
            screenBoundaryInfo.topBorderWithoutStatusBarHeight.toInt() - boundaryRect.top
        }

        rectOffset.offsetBottom = if (boundaryRect.bottom + horizontalOffSetForHandler <=
            screenBoundaryInfo.bottomBorder
        ) {
            verticalOffSetForHandler
        } else {
            screenBoundaryInfo.bottomBorder.toInt() - boundaryRect.bottom
        }

        return rectOffset
    }

    /**
     * Prepares text selection for the whole window and returns the full-screen OCR result in crop
     * coordinates. boundaryRect only picks the blocks used for translation and the initial word
     * selection. It returns null when the screen has neither text nor barcodes, before
     * preparation, when the screenshot is gone, or when the crop is empty.
     */
    fun getSelectedOcrResult(
        intersectedDataList: ArrayList<BaseClippedData>,
        boundaryRect: RectF,
        barcodeList: List<Barcode>,
        forceOnTranslate: Boolean = false,
        isFromFirstPage: Boolean = false,
        touchCoordinationList: ArrayList<PointF>? = null
    ): OcrResult? {
        clearTeView()
        cancelPreviousTranslateCapsuleJobs()

        // Use full-size rect FOR TRANSLATE
        val maximumWindowBounds = DeviceUtils.getMaximumWindowBounds(weakContext.get())!!
        val rectF = RectF(maximumWindowBounds)
        val intersectedBlockInfoFull = getIntersectedBlockInfo(intersectedDataList, rectF.toRect())
        val intersectedBlockInfo = getIntersectedBlockInfo(intersectedDataList, boundaryRect.toRect())

        // A screen with barcodes but no text still continues, so the draw helper can show the
        // barcodes.
        if (intersectedBlockInfoFull.isEmpty()) {
            // test barcode
            val barcodeOnly = intersectedDataList
                .filter { it is BarcodeTypeClippedData }
                .toCollection(ArrayList())
            if (barcodeOnly.isEmpty()) {
                log.warning(
                    TAG,
                    "there is no text block or barcode in screenshot"
                )
                return null
            }
        }

        // test ocr
        preparedOcrResult ?: run {
            AiSelectLogger.i(TAG, "preparedOcrResult is null")
            return null
        }

        // test bitmap
        val screenshot = weakScreenshot.get() ?: run {
            AiSelectLogger.i(TAG, "screenshot is null")
            return null
        }

        // get original rect
        val offsetForHandler = if (isFromFirstPage) {
            RectOffset() // 0,0,0,0
        } else {
            getRectOffset(Rect().apply {
                rectF.roundOut(this)
            })
        }
        val boundsOnScreenshot = getBoundsOnBoundaryRect(rectF, offsetForHandler)

        showTextExtractionView()
        setTextExtractionViewParameters(boundsOnScreenshot)

        // Touch points are moved into crop coordinates. A touch at (300,500) with crop left/top
        // (0,128) becomes (300,372).
        val convertedCoordinationList =
            touchCoordinationList?.map { floatPoint ->
                Point(
                    floatPoint.x.toInt() - boundsOnScreenshot.left,
                    floatPoint.y.toInt() - boundsOnScreenshot.top
                )
            }

        // Bitmap.createBitmap throws for a zero width or height, so an empty crop ends with null
        // instead.
        return if (boundsOnScreenshot.width() > 0 && boundsOnScreenshot.height() > 0) {
            val resizedBitmap = Bitmap.createBitmap(
                screenshot,
                boundsOnScreenshot.left,
                boundsOnScreenshot.top,
                boundsOnScreenshot.width(),
                boundsOnScreenshot.height()
            )

            getSelectedOcrInfoFromBoundaryRect(
                resizedBitmap,
                boundsOnScreenshot,
                offsetForHandler,
                intersectedBlockInfoFull,
                intersectedBlockInfo,
                forceOnTranslate,
                isFromFirstPage,
                boundaryRect,
                cropBoundaryRectController
            ).also { ocrResult ->
                setTextExtractionDrawHelper(
                    resizedBitmap,
                    barcodeList,
                    ocrResult,
                    boundaryRect,
                    boundsOnScreenshot,
                    !intersectedBlockInfoFull.isEmpty(),
                    convertedCoordinationList
                )
            }
        } else {
            AiSelectLogger.i(TAG, "abnormal boundary detected")
            null
        }
    }

    /**
     * Same flow as getSelectedOcrResult, with three differences. The full-screen blocks come from
     * fullClippedData (empty by default). The text-or-barcode check uses the blocks inside
     * boundaryRect. For the default RESIZE_TEXT_HANDLER method, the draw helper is left as is and
     * only the translate capsule is refreshed.
     */
    fun getSelectedOcrResultByHandler(
        fullClippedData: ArrayList<BaseClippedData> = ArrayList(),
        intersectedDataList: ArrayList<BaseClippedData>,
        boundaryRect: RectF,
        barcodeList: List<Barcode>,
        forceOnTranslate: Boolean = false,
        isFromFirstPage: Boolean = false,
        touchCoordinationList: ArrayList<PointF>? = null,
        method: SelectionMethod = SelectionMethod.SELECTION_METHOD_RESIZE_TEXT_HANDLER
    ): OcrResult? {
        clearTeView()
        cancelPreviousTranslateCapsuleJobs()

        // Use full-size rect FOR TRANSLATE
        val maximumWindowBounds = DeviceUtils.getMaximumWindowBounds(weakContext.get())!!
        val rectF = RectF(maximumWindowBounds)
        val intersectedBlockInfoFull = getIntersectedBlockInfo(fullClippedData, rectF.toRect())
        val intersectedBlockInfo = getIntersectedBlockInfo(intersectedDataList, boundaryRect.toRect())

        if (intersectedBlockInfo.isEmpty()) {
            // test barcode
            val barcodeOnly = intersectedDataList
                .filter { it is BarcodeTypeClippedData }
                .toCollection(ArrayList())
            if (barcodeOnly.isEmpty()) {
                log.warning(
                    TAG,
                    "there is no text block or barcode in screenshot"
                )
                return null
            }
        }

        // test ocr
        preparedOcrResult ?: run {
            AiSelectLogger.i(TAG, "preparedOcrResult is null")
            return null
        }

        // test bitmap
        val screenshot = weakScreenshot.get() ?: run {
            AiSelectLogger.i(TAG, "screenshot is null")
            return null
        }

        // get original rect
        val offsetForHandler = if (isFromFirstPage) {
            RectOffset() // 0,0,0,0
        } else {
            getRectOffset(Rect().apply {
                rectF.roundOut(this)
            })
        }
        val boundsOnScreenshot = getBoundsOnBoundaryRect(rectF, offsetForHandler)

        showTextExtractionView()
        setTextExtractionViewParameters(boundsOnScreenshot)

        val convertedCoordinationList =
            touchCoordinationList?.map { floatPoint ->
                Point(
                    floatPoint.x.toInt() - boundsOnScreenshot.left,
                    floatPoint.y.toInt() - boundsOnScreenshot.top
                )
            }

        return if (boundsOnScreenshot.width() > 0 && boundsOnScreenshot.height() > 0) {
            val resizedBitmap = Bitmap.createBitmap(
                screenshot,
                boundsOnScreenshot.left,
                boundsOnScreenshot.top,
                boundsOnScreenshot.width(),
                boundsOnScreenshot.height()
            )

            getSelectedOcrInfoFromBoundaryRect(
                resizedBitmap,
                boundsOnScreenshot,
                offsetForHandler,
                intersectedBlockInfoFull,
                intersectedBlockInfo,
                forceOnTranslate,
                isFromFirstPage,
                boundaryRect,
                cropBoundaryRectController
            ).also { ocrResult ->
                if (method == SelectionMethod.SELECTION_METHOD_RESIZE_TEXT_HANDLER) {
                    return@also
                }

                setTextExtractionDrawHelper(
                    resizedBitmap,
                    barcodeList,
                    ocrResult,
                    boundaryRect,
                    boundsOnScreenshot,
                    !intersectedBlockInfo.isEmpty(),
                    convertedCoordinationList
                )
            }
        } else {
            AiSelectLogger.i(TAG, "abnormal boundary detected")
            null
        }
    }

    /**
     * Computes the full-screen OCR result in crop coordinates with the same checks and handler
     * offsets as a later-page selection. It changes no view, selection or capsule job.
     */
    fun getSelectedOcrResultForEntityCapsule(
        intersectedDataList: ArrayList<BaseClippedData>
    ): OcrResult? {
        // Use full-size rect FOR TRANSLATE
        val maximumWindowBounds = DeviceUtils.getMaximumWindowBounds(weakContext.get())!!
        val rectF = RectF(maximumWindowBounds)
        val intersectedBlockInfoFull = getIntersectedBlockInfo(intersectedDataList, rectF.toRect())

        if (intersectedBlockInfoFull.isEmpty()) {
            // test barcode
            val barcodeOnly = intersectedDataList
                .filter { it is BarcodeTypeClippedData }
                .toCollection(ArrayList())
            if (barcodeOnly.isEmpty()) {
                log.warning(
                    TAG,
                    "there is no text block or barcode in screenshot"
                )
                return null
            }
        }

        // test ocr
        preparedOcrResult ?: run {
            AiSelectLogger.i(TAG, "preparedOcrResult is null")
            return null
        }

        // test bitmap
        weakScreenshot.get() ?: run {
            AiSelectLogger.i(TAG, "screenshot is null")
            return null
        }

        // get original rect
        val boundsOnScreenshot = getBoundsOnBoundaryRect(rectF, getRectOffset(Rect().apply {
            rectF.roundOut(this)
        }))

        return getContractedOcrResult(
            intersectedBlockInfoFull,
            boundsOnScreenshot
        )
    }

    /**
     * The view's position and size in its parent's coordinates, including any translation applied
     * through x and y.
     */
    val textExtractionRect: RectF
        get() = RectF(
            textExtractionView.x,
            textExtractionView.y,
            textExtractionView.x + textExtractionView.width,
            textExtractionView.y + textExtractionView.height
        )

    /**
     * Empty when the draw helper has no selection.
     */
    val selectedText: String
        get() {
            val selectedTextFromDrawHelper = drawHelper.getSelectedText()
            return selectedTextFromDrawHelper ?: ""
        }

    fun handleTouchEvent(event: MotionEvent): Boolean {
        return drawHelper.handleTouchEvent(event)
    }

    /**
     * INVISIBLE keeps the view's layout, so its size and margins stay in place for the next
     * showTextExtractionView.
     */
    fun hideTextExtractionView() {
        textExtractionView.visibility = View.INVISIBLE
    }

    /**
     * Must run before any other method, because it creates the lateinit wrappers. textExtraction
     * comes first because the draw helper and overlay helper are obtained from it. If the context
     * is already gone, the wrappers are created without inner helpers. status becomes INITIALIZED.
     */
    fun init() {
        textExtraction = TextExtractionWrapper().apply {
            setTextExtraction(weakContext.get()?.let {
                TextExtractionProvider.with(it).getTextExtraction()
            })
        }

        drawHelper = TextExtractionDrawHelperWrapper().apply {
            weakContext.get()?.let { context ->
                textExtraction.getTextExtractionDrawHelper(context)?.let {
                    setTextExtractionDrawHelper(it)
                }
            }

            init(textExtractionView)

            setUnderlineVisible(false)

            // Only the SelectionInfo overload forwards to the callback, so each change reaches the
            // caller once.
            setOnSelectedTextChangeListener(object : TextExtractionDrawHelper.OnSelectedTextChangeListener {
                override fun onChanged(selectedText: String) {
                    // handled by the SelectionInfo overload
                }

                override fun onChanged(selectionInfo: SelectionInfo) {
                    selectedTextChangedCallback.invoke(selectionInfo)
                }
            })

            if (Rune.SUPPORT_TEXT_EXPANSION) {
                setOnSelectionHandlerListener(textSelectionEventListener)
            }
        }

        imageOverlayHelper = ImageOverlayHelperWrapper().apply {
            weakContext.get()?.let { context ->
                textExtraction.getImageOverlayHelper(context)?.let {
                    setImageOverlayHelper(it)
                }
            }
        }

        status = STATUS_EXTRACTOR_INITIALIZED
    }

    /**
     * True for INVALID and INITIALIZED, false for PREPARING and PREPARED.
     */
    fun isNotPreparing(): Boolean {
        return status < STATUS_EXTRACTOR_PREPARING
    }

    fun isPrepared(): Boolean {
        return status >= STATUS_EXTRACTOR_PREPARED
    }

    fun isPreparing(): Boolean {
        return status == STATUS_EXTRACTOR_PREPARING
    }

    /**
     * Compares with the snapshot from setPreviouslySelectedText. Both sides use rawSelectedText,
     * so newline-only differences do not count as a change.
     */
    fun isSelectedTextUnChanged(): Boolean {
        val isTextUnChanged = prevSelectedText == rawSelectedText
        return isTextUnChanged
    }

    /**
     * Requires init to have run, since textExtraction is read after the rune check.
     */
    override fun isSupported(): Boolean {
        if (!Rune.SUPPORT_AI_SELECT_TEXT_EXTRACTION_SUPPORTED) {
            log.error("This module is not supported Text extraction module")
            return false
        }
        return textExtraction.isSupported(OCRType.OCR_ALL)
    }

    /**
     * Applies the handler margins from getRectOffset to srcRect in one step.
     */
    fun offsetHandlerApplied(srcRect: Rect): Rect {
        val rectOffset = getRectOffset(srcRect)
        val newRect = getNewRectWithOffset(srcRect, rectOffset)
        return newRect
    }

    /**
     * Runs recognition synchronously over the whole bitmap, and status stays PREPARING for that
     * time. The bitmap is kept only weakly afterwards, so the caller must hold it for the later
     * selection calls. The recognizer is released once the result is stored.
     */
    override fun prepareExtractor(targetScreenshot: Bitmap) {
        status = STATUS_EXTRACTOR_PREPARING
        weakScreenshot = WeakReference(targetScreenshot)
        val screenshot = targetScreenshot
        if (!this::recognizerWrapper.isInitialized) {
            recognizerWrapper = RecognizerWrapper().apply {
                setRecognizer(textExtraction.getRecognizer())
                initialize(TextExtractionOCRLanguage.All.id)
            }
        }
        // Trace section around the recognition call only.
        TraceUtils.beginSection("extractText")
        val result = recognizerWrapper.extractOcrTextOnly(
            screenshot,
            Rect(0, 0, screenshot.width, screenshot.height)
        )
        TraceUtils.endSection("extractText")

        recognizerWrapper.release()

        preparedOcrResult = result
        status = STATUS_EXTRACTOR_PREPARED
    }

    /**
     * Removes child views and clears selection. The prepared OCR result and status stay as they
     * are.
     */
    override fun releaseData() {
        textExtractionView.removeAllViews()
        clearSelection()
    }

    /**
     * Skips bitmaps that are already recycled and logs any exception thrown while recycling
     * instead of propagating it.
     */
    fun recycleTranslateBitmap() {
        translatedBitmap?.let {
            if (!it.isRecycled) {
                try {
                    it.recycle()
                } catch (e: Exception) {
                    Log.e(TAG, "Exception e : $e")
                }
            }
        }
    }

    /**
     * Take this snapshot before a selection change so isSelectedTextUnChanged can detect it.
     */
    fun setPreviouslySelectedText() {
        prevSelectedText = rawSelectedText
    }

    /**
     * Focus is requested so the view can receive input once shown.
     */
    fun showTextExtractionView() {
        textExtractionView.visibility = View.VISIBLE
        textExtractionView.requestFocus()
    }
}
