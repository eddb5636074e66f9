/*
 * Keeps the drawing session's shared state in private AdStateFlow holders. Callers read it through
 * the stateFlow bundle and write it only through the inner Emitter. Each Emitter method logs and
 * calls tryEmit on exactly one holder. Several methods first build a separate String, list, RectF,
 * Rect or Bitmap.createBitmap result from the argument, while Spen documents, history deques and
 * layout params pass through as given. init() gives nearly every holder a starting value, reset()
 * clears a smaller set tied to one drawing attempt, and any mode change also posts a drawable-area
 * update on the shared event flow.
 */
package com.samsung.android.aidrawing.common.flow.state

import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import android.view.ViewGroup
import com.samsung.android.aidrawing.common.data.PanelState
import com.samsung.android.aidrawing.common.flow.FlowFactory
import com.samsung.android.aidrawing.common.flow.share.FlowEvent
import com.samsung.android.aidrawing.common.flow.share.SharedFlowDelegate
import com.samsung.android.aidrawing.common.logging.Logger
import com.samsung.android.aidrawing.view.ImageLocationInfo
import com.samsung.android.aidrawing.view.SpenNoteDocSizeInfo
import com.samsung.android.aidrawing.view.spen.data.PenInputMode
import com.samsung.android.sdk.pen.document.SpenNoteDoc
import com.samsung.android.sdk.pen.document.SpenObjectStroke
import com.samsung.android.sdk.pen.document.SpenPageDoc
import java.util.ArrayDeque

/**
 * The holders are private, so code outside this class can change them only through emitter.
 */
class StateFlowDelegate {
    private val log = Logger.getLogger("StateFlow")

    private val writtenText = AdStateFlow.WrittenText()
    private val maskedRect = AdStateFlow.MaskedRect()
    private val maskedImage = AdStateFlow.MaskedImage()

    private val preloadImage = AdStateFlow.PreloadImage()
    private val resultImage = AdStateFlow.ResultImage()
    private val resultImageList = AdStateFlow.ResultImageList()

    /**
     * Origin bitmaps are set only by init (to null) and by their emitters; reset leaves both as
     * they are.
     */
    private val originImage = AdStateFlow.OriginBitmap()
    private val originRevealImage = AdStateFlow.OriginRevealImage()

    private val currentResultMode = AdStateFlow.CurrentResultMode()
    private val currentPageIndex = AdStateFlow.CurrentPageIndex()

    private val penStrokes = AdStateFlow.PenStrokes()
    private val originSpenNoteDoc = AdStateFlow.OriginSpenNoteDoc()
    private val originSpenPageDoc = AdStateFlow.OriginSpenPageDoc()
    /**
     * Undo and redo history are held as ArrayDeque<Int>? values alongside the origin Spen note and
     * page documents they go with.
     */
    private val originSpenHistoryUndo = AdStateFlow.OriginSpenHistoryUndo()
    private val originSpenHistoryRedo = AdStateFlow.OriginSpenHistoryRedo()

    private val generateWithGemini = AdStateFlow.GenerateWithGemini()

    private val imageStyle = AdStateFlow.ImageStyle()

    private val resultImageLocation = AdStateFlow.ResultImageLocation()

    private val hasDrawing = AdStateFlow.HasDrawing()

    private val currentInputMode = AdStateFlow.CurrentInputMode()

    private val currentPenColor = AdStateFlow.CurrentPenColor()

    private val noteDocSize = AdStateFlow.NoteDocSize()
    private val currentSpenDrawingViewIdentity = AdStateFlow.CurrentSpenDrawingViewIdentity()
    private val initialNoteDocOrientation = AdStateFlow.InitialNoteDocOrientation()
    private val currentPanelState = AdStateFlow.CurrentPanelState()

    private val isFolded = AdStateFlow.IsFolded()
    private val initialOrientation = AdStateFlow.InitialOrientation()
    private val uiModeNight = AdStateFlow.UiModeNight()

    private val isLoading = AdStateFlow.IsLoading()

    private val transparencyValue = AdStateFlow.TransparencyValue()

    private val footerLayoutRect = AdStateFlow.FooterLayoutRect()
    private val hideFooterByDrawing = AdStateFlow.HideFooterByDrawing()

    private val drawingActivityLayoutParams = AdStateFlow.DrawingActivityLayoutParams()

    private val needLightColor = AdStateFlow.NeedLightColor()

    private val drawingMode = AdStateFlow.DrawingMode()
    private val isTopOrLeftMode = AdStateFlow.IsTopOrLeftMode()

    /**
     * Debug mode and the two command strings are set to false and empty by init and are never
     * touched by reset.
     */
    private val debugMode = AdStateFlow.DebugMode()
    private val description = AdStateFlow.Description()
    private val styleCommandForDebug = AdStateFlow.StyleCommandForDebug()
    private val negativeCommandForDebug = AdStateFlow.NegativeCommandForDebug()

    /**
     * Write side of the state; as an inner class it reaches the private holders directly.
     */
    val emitter = Emitter()

    /**
     * Read side, built from positional arguments, so each one must line up with StateFlow's
     * parameter order. All 40 holders are passed, but description comes right after
     * currentPageIndex here rather than where it is declared above.
     */
    val stateFlow = StateFlow(
        writtenText, maskedRect, maskedImage, preloadImage, resultImage, resultImageList,
        originImage, originRevealImage, currentResultMode, currentPageIndex, description,
        penStrokes, originSpenNoteDoc, originSpenPageDoc, originSpenHistoryUndo,
        originSpenHistoryRedo, generateWithGemini, imageStyle, resultImageLocation, hasDrawing,
        currentInputMode, currentPenColor, noteDocSize, currentSpenDrawingViewIdentity,
        initialNoteDocOrientation, currentPanelState, isFolded, initialOrientation, uiModeNight,
        isLoading, transparencyValue, footerLayoutRect, hideFooterByDrawing,
        drawingActivityLayoutParams, needLightColor, drawingMode, isTopOrLeftMode, debugMode,
        styleCommandForDebug, negativeCommandForDebug
    )


    /**
     * Goes through the Emitter for every step, so each value is logged as it is set. maskedRect,
     * drawingMode and isTopOrLeftMode are the only holders not given a value here.
     */
    fun init() {
        log.info("stateFlowDelegate init()")
        emitter.emitWrittenTextState("")
        emitter.emitPreloadImageState(null)
        // Reads the preload image through FlowFactory's global stateFlow rather than this
        // instance's field. When one is set there, the result image starts from it; otherwise the
        // result image is cleared.
        val preloadResultBitmap = FlowFactory.stateFlow.preloadImage.value
        if (preloadResultBitmap != null) {
            emitter.emitResultImageState(preloadResultBitmap)
        } else {
            emitter.emitResultImageState(null)
        }
        emitter.emitMaskedImageState(null)
        emitter.emitResultImageListState(emptyList())
        emitter.emitOriginBitmapState(null)
        emitter.emitOriginRevealImageState(null)
        // Mode 0 goes through emitCurrentModeState, so init also posts UpdateDrawableArea on the
        // shared event flow.
        emitter.emitCurrentModeState(0)
        emitter.emitCurrentPageIndex(0)
        emitter.emitDescription("")
        emitter.emitPenStrokesState(emptyList())

        emitter.emitOriginSpenNoteDoc(null)
        emitter.emitOriginSpenPageDoc(null)
        emitter.emitOriginSpenHistoryUndo(null)
        emitter.emitOriginSpenHistoryRedo(null)
        emitter.emitFlagToGenerateWithGemini(false)
        emitter.emitImageStyle("")
        // A zero-sized location at 0,0 stands until a real result placement is emitted.
        emitter.emitResultImageLocation(ImageLocationInfo(0, 0, 0f, 0f))
        emitter.emitHasDrawing(false)
        emitter.emitCurrentInputMode(PenInputMode.NONE)
        emitter.emitCurrentPenColor(Color.WHITE)
        emitter.emitNoteDocSize(SpenNoteDocSizeInfo(0, 0))
        emitter.emitCurrentSpenDrawingViewIdentity("")
        emitter.emitInitialNoteDocOrientation(Configuration.ORIENTATION_UNDEFINED)
        emitter.emitCurrentPanelState(PanelState.CREATED)
        emitter.emitIsFolded(false)
        emitter.emitInitialOrientation(14)
        emitter.emitUiModeNight(false)
        emitter.emitIsLoading(false)
        emitter.emitTransparencyValue(0)
        emitter.emitFooterLayoutRect(Rect())
        emitter.emitHideFooterByDrawing(false)
        emitter.emitActivityLayoutParams(null)
        emitter.emitNeedLightColor(false)
        emitter.emitDebugMode(false)
        emitter.emitStyleCommand("")
        emitter.emitNegativeCommand("")
    }

    /**
     * Clears only per-attempt state: text, result and masked images, mode, page, masked rect,
     * drawing flag, pen color, strokes, origin Spen documents and history, and loading. The
     * preload image, result list, origin bitmaps, description, style, Gemini flag, device, layout
     * and debug values keep what they held. Unlike init, reset sets maskedRect to a zero-sized
     * RectF.
     */
    fun reset() {
        log.info("stateFlowDelegate reset()")
        emitter.emitWrittenTextState("")
        // Same preload lookup as in init, except that reset does not emit a null preload image
        // beforehand.
        val preloadResultBitmap = FlowFactory.stateFlow.preloadImage.value
        if (preloadResultBitmap != null) {
            emitter.emitResultImageState(preloadResultBitmap)
        } else {
            emitter.emitResultImageState(null)
        }
        emitter.emitMaskedImageState(null)
        // Like init, this mode reset posts UpdateDrawableArea as a side effect.
        emitter.emitCurrentModeState(0)
        emitter.emitCurrentPageIndex(0)
        emitter.emitMaskedRectState(RectF(0f,0f,0f,0f))
        emitter.emitHasDrawing(false)
        emitter.emitCurrentPenColor(Color.WHITE)
        emitter.emitPenStrokesState(emptyList())
        emitter.emitOriginSpenNoteDoc(null)
        emitter.emitOriginSpenPageDoc(null)
        emitter.emitOriginSpenHistoryUndo(null)
        emitter.emitOriginSpenHistoryRedo(null)
        emitter.emitIsLoading(false)
    }

    inner class Emitter {

        fun emitWrittenTextState(text: String) {
            // toCharArray().concatToString() builds a new String with the same characters; the
            // full text is written to the log.
            val textCopy = text.toCharArray().concatToString()
            log.info("emitWrittenText: $textCopy")
            writtenText.tryEmit(textCopy)
        }

        fun emitMaskedRectState(rect: RectF) {
            // The parameter is shadowed by a RectF copy, so later edits to the caller's RectF do
            // not change the emitted value.
            val rect = RectF(rect)
            log.info("emitMaskingRect: Rect=$rect")
            maskedRect.tryEmit(rect)
        }

        fun emitMaskedImageState(maskedImage: Bitmap?) {
            log.info("emit MaskedImage")
            if (maskedImage != null) {
                // A non-null bitmap goes through Bitmap.createBitmap before emitting, as in the
                // other bitmap emitters below; null is emitted as is and clears the holder.
                this@StateFlowDelegate.maskedImage.tryEmit(Bitmap.createBitmap(maskedImage))
            } else {
                this@StateFlowDelegate.maskedImage.tryEmit(null)

            }
        }

        fun emitPreloadImageState(preloadImage: Bitmap?) {
            log.info("emit PreloadImage")
            if (preloadImage != null) {
                // Width and height are logged only on the non-null path.
                log.info("emit PreloadImage w=${preloadImage.width}, h=${preloadImage.height}")
                this@StateFlowDelegate.preloadImage.tryEmit(Bitmap.createBitmap(preloadImage))
            } else {
                this@StateFlowDelegate.preloadImage.tryEmit(null)
            }
        }

        fun emitResultImageState(resultImage: Bitmap?) {
            log.info("emit ResultImage")
            if (resultImage != null) {
                log.info("emit ResultImage w=${resultImage.width}, h=${resultImage.height}")
                this@StateFlowDelegate.resultImage.tryEmit(Bitmap.createBitmap(resultImage))
            } else {
                this@StateFlowDelegate.resultImage.tryEmit(null)
            }
        }

        fun emitResultImageListState(resultImageList: List<Bitmap?>) {
            // toList() gives a new list, so later adds or removes on the caller's list do not
            // change the emitted one. The bitmaps inside it are still the same objects, and an
            // empty list logs a size of 0.
            val resultImageList = resultImageList.toList()
            log.info("emit ResultImageList: ${resultImageList.size}")
            this@StateFlowDelegate.resultImageList.tryEmit(resultImageList)
        }

        fun emitOriginBitmapState(originBitmap: Bitmap?) {
            log.info("emit OriginBitmap")
            if (originBitmap != null) {
                this@StateFlowDelegate.originImage.tryEmit(Bitmap.createBitmap(originBitmap))
            } else {
                this@StateFlowDelegate.originImage.tryEmit(null)
            }
        }

        fun emitOriginRevealImageState(originRevealImage: Bitmap?) {
            log.info("emitOriginRevealImageState")
            if (originRevealImage != null) {
                this@StateFlowDelegate.originRevealImage.tryEmit(Bitmap.createBitmap(originRevealImage))
            } else {
                this@StateFlowDelegate.originRevealImage.tryEmit(null)
            }
        }

        fun emitCurrentModeState(mode: Int) {
            log.info("emit CurrentMode = $mode")
            // The mode is stored first, and UpdateDrawableArea is posted after it on every call.
            // Listeners reacting to that event therefore find the new mode already in place.
            currentResultMode.tryEmit(mode)

            // update drawable area
            FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.UpdateDrawableArea)
        }

        fun emitCurrentPageIndex(pageIndex: Int) {
            log.info("emit CurrentPageIndex = $pageIndex")
            currentPageIndex.tryEmit(pageIndex)
        }

        fun emitDescription(description: String) {
            val copiedDescription = description.toCharArray().concatToString()
            log.info("emit description = $copiedDescription")
            this@StateFlowDelegate.description.tryEmit(copiedDescription)
        }

        fun emitPenStrokesState(strokeList: List<SpenObjectStroke>) {
            // Only the list is copied; the SpenObjectStroke objects inside it are shared with the
            // caller.
            val strokeListCopied = strokeList.toList()
            log.info("emitStrokes")
            penStrokes.tryEmit(strokeListCopied)
        }

        /**
         * The Spen note document, page document and history deques are emitted as the same
         * references, with no copy. Any later change the caller makes to those objects is a change
         * to what was emitted.
         */
        fun emitOriginSpenNoteDoc(originNoteDoc: SpenNoteDoc?) {
            log.info("emitOriginSpenNoteDoc")
            originSpenNoteDoc.tryEmit(originNoteDoc)
        }

        fun emitOriginSpenPageDoc(originPageDoc: SpenPageDoc?) {
            log.info("emitOriginSpenPageDoc")
            originSpenPageDoc.tryEmit(originPageDoc)
        }

        /**
         * Null means no undo history is held; init and reset both set null here and for redo.
         */
        fun emitOriginSpenHistoryUndo(undoList: ArrayDeque<Int>?) {
            log.info("emitOriginSpenHistoryUndo")
            originSpenHistoryUndo.tryEmit(undoList)
        }

        fun emitOriginSpenHistoryRedo(redoList: ArrayDeque<Int>?) {
            log.info("emitOriginSpenHistoryRedo")
            originSpenHistoryRedo.tryEmit(redoList)
        }

        fun emitFlagToGenerateWithGemini(generateWithGemini: Boolean) {
            log.info("emit Gemini Flag = $generateWithGemini")
            this@StateFlowDelegate.generateWithGemini.tryEmit(generateWithGemini)
        }

        fun emitImageStyle(imageStyle: String) {
            val imageStyleCopy = imageStyle.toCharArray().concatToString()
            log.info("emit ImageStyle = $imageStyleCopy")
            this@StateFlowDelegate.imageStyle.tryEmit(imageStyleCopy)
        }

        fun emitResultImageLocation(imageLocationInfo: ImageLocationInfo) {
            // Emits the result of copy() instead of the caller's object; the log prints width,
            // height, x and y in that order.
            val imageLocationInfoCopied = imageLocationInfo.copy()
            log.info("emit emitResultImageLocation = ${imageLocationInfoCopied.width} ${imageLocationInfoCopied.height} ${imageLocationInfoCopied.x} ${imageLocationInfoCopied.y}")
            resultImageLocation.tryEmit(imageLocationInfoCopied)
        }

        fun emitHasDrawing(hasDrawing: Boolean) {
            log.info("emit HasDrawing = $hasDrawing")
            this@StateFlowDelegate.hasDrawing.tryEmit(hasDrawing)
        }

        fun emitCurrentInputMode(currentInputMode: PenInputMode) {
            log.info("emit CurrentInputMode = $currentInputMode")
            this@StateFlowDelegate.currentInputMode.tryEmit(currentInputMode)
        }

        fun emitCurrentPenColor(currentPenColor: Int) {
            log.info("emit CurrentPenColor = $currentPenColor")
            this@StateFlowDelegate.currentPenColor.tryEmit(currentPenColor)
        }

        fun emitNoteDocSize(noteDocSize: SpenNoteDocSizeInfo) {
            // As with the image location, the result of copy() is emitted, and width and height
            // are logged comma-separated.
            val noteDocSizeCopied = noteDocSize.copy()
            log.info("emit emitNoteDocSize = ${noteDocSizeCopied.width},${noteDocSizeCopied.height}")
            this@StateFlowDelegate.noteDocSize.tryEmit(noteDocSizeCopied)
        }

        fun emitCurrentSpenDrawingViewIdentity(currentSpenDrawingViewIdentity: String) {
            log.info("emit currentSpenDrawingViewIdentity = $currentSpenDrawingViewIdentity")
            this@StateFlowDelegate.currentSpenDrawingViewIdentity.tryEmit(
                currentSpenDrawingViewIdentity
            )
        }

        fun emitInitialNoteDocOrientation(orientation: Int) {
            log.info("emit initial notedoc orientation = $orientation")
            this@StateFlowDelegate.initialNoteDocOrientation.tryEmit(orientation)
        }

        fun emitCurrentPanelState(currentPanelState: PanelState) {
            log.info("emit CurrentPanelState = $currentPanelState")
            this@StateFlowDelegate.currentPanelState.tryEmit(currentPanelState)
        }

        fun emitIsFolded(isFolded: Boolean) {
            log.info("emit isFolded = $isFolded")
            this@StateFlowDelegate.isFolded.tryEmit(isFolded)
        }

        fun emitInitialOrientation(initialOrientation: Int) {
            log.info("emit initial orientation = $initialOrientation")
            this@StateFlowDelegate.initialOrientation.tryEmit(initialOrientation)
        }

        fun emitUiModeNight(uiMode: Boolean) {
            log.info("emit uiModeNight = $uiMode")
            this@StateFlowDelegate.uiModeNight.tryEmit(uiMode)
        }

        fun emitIsLoading(isLoading: Boolean) {
            log.info("emit isLoading = $isLoading")
            this@StateFlowDelegate.isLoading.tryEmit(isLoading)
        }

        fun emitTransparencyValue(transparencyValue: Int) {
            log.info("emit transparencyValue = $transparencyValue")
            this@StateFlowDelegate.transparencyValue.tryEmit(transparencyValue)
        }

        /**
         * Builds a new Rect from the four edges instead of the copy constructor used for RectF.
         * Either way, subscribers get an instance the caller holds no reference to.
         */
        fun emitFooterLayoutRect(rect: Rect) {
            // Rect is mutable
            val rect = Rect(rect.left, rect.top, rect.right, rect.bottom)
            log.info("emit footerLayoutRect = $rect")
            this@StateFlowDelegate.footerLayoutRect.tryEmit(rect)
        }

        fun emitHideFooterByDrawing(isHide: Boolean) {
            log.info("emit HideFooterByDrawing = $isHide")
            this@StateFlowDelegate.hideFooterByDrawing.tryEmit(isHide)
        }

        /**
         * The layout params are emitted as the same reference; init sets null, and reset leaves
         * the value alone.
         */
        fun emitActivityLayoutParams(layoutParams: ViewGroup.LayoutParams?) {
            log.info("emit ActivityLayoutParams")
            this@StateFlowDelegate.drawingActivityLayoutParams.tryEmit(layoutParams)
        }

        fun emitNeedLightColor(isNeedLightColor: Boolean) {
            log.info("emit needLightColor = $isNeedLightColor")
            this@StateFlowDelegate.needLightColor.tryEmit(isNeedLightColor)
        }

        fun emitDebugMode(isDebug: Boolean) {
            log.info("emit DebugMode = $isDebug")
            this@StateFlowDelegate.debugMode.tryEmit(isDebug)
        }

        /**
         * Both debug command strings are rebuilt with concatToString before emitting, the same way
         * as the written text.
         */
        fun emitStyleCommand(styleCommand: String) {
            val styleCommandCopy = styleCommand.toCharArray().concatToString()
            log.info("emit styleCommand = $styleCommandCopy")
            this@StateFlowDelegate.styleCommandForDebug.tryEmit(styleCommandCopy)
        }

        fun emitNegativeCommand(negativeCommand: String) {
            val negativeCommandCopy = negativeCommand.toCharArray().concatToString()
            log.info("emit negativeCommand = $negativeCommandCopy")
            this@StateFlowDelegate.negativeCommandForDebug.tryEmit(negativeCommandCopy)
        }

        /**
         * Neither init nor reset sets this holder, so it keeps its AdStateFlow starting value
         * until this is called.
         */
        fun emitIsTopOrLeftMode(isTopOrLeftMode: Boolean) {
            log.info("emit emitIsTopOrLeftMode = $isTopOrLeftMode")
            this@StateFlowDelegate.isTopOrLeftMode.tryEmit(isTopOrLeftMode)
        }

        /**
         * Neither init nor reset emits a drawing mode. Unlike the other String emitters, the
         * argument is emitted without being rebuilt.
         */
        fun emitPanelDrawingMode(drawingMode: String) {
            log.info("emit PanelDrawingMode = $drawingMode")
            this@StateFlowDelegate.drawingMode.tryEmit(drawingMode)
        }
    }
}
