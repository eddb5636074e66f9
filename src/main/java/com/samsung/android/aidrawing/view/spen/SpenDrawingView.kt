/*
 * Provides a pen drawing surface built on one note document whose first page is the working page,
 * and offers capture, undo/redo, pen color and input-mode operations on it. initSpenDrawingView
 * runs initSpenPreference, which calls initSpenDoc. initSpenDoc either reloads the note and page
 * docs already published in the shared state flow or creates fresh ones and publishes them, so a
 * later instance of the view can pick up the same drawing. Each instance emits its identity hash
 * as the current view, and hasDrawing and onSizeChanged bail out on any instance whose identity no
 * longer matches. Paper and rect captures append a temporary copy of the working page, capture it,
 * then remove it again.
 */
package com.samsung.android.aidrawing.view.spen

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent

import com.samsung.android.aidrawing.R
import com.samsung.android.aidrawing.common.flow.FlowFactory
import com.samsung.android.aidrawing.common.flow.share.FlowEvent
import com.samsung.android.aidrawing.common.logging.Logger
import com.samsung.android.aidrawing.common.state.ModeStateManager
import com.samsung.android.aidrawing.common.utils.DeviceUtils
import com.samsung.android.aidrawing.imagen.utils.BitmapProcessingUtil
import com.samsung.android.aidrawing.view.spen.data.PenInputMode
import com.samsung.android.sdk.pen.SpenSettingPenInfo
import com.samsung.android.sdk.pen.document.SpenHistoryUpdateInfo
import com.samsung.android.sdk.pen.document.SpenNoteDoc
import com.samsung.android.sdk.pen.document.SpenObjectStroke
import com.samsung.android.sdk.pen.document.SpenPageDoc
import com.samsung.android.sdk.pen.document.SpenPageDoc.HistoryListener
import com.samsung.android.sdk.pen.engine.SpenCapturePage
import com.samsung.android.sdk.pen.engine.writingview.SpenWritingView
import com.samsung.android.sdk.pen.engine.writingview.document.SpenWritingDocumentFactory

import kotlin.math.max

class SpenDrawingView : SpenWritingView, DrawingView {
    private val log = Logger.getLogger("SpenDrawingView")
    constructor(context: Context) : this(context, null)
    /**
     * Key under which both docs store the same creation timestamp string; clearSpenResources
     * compares it with the saved note doc's value to tell shared docs from private ones.
     */
    private val DOC_TIME_ID = "timeId"
    /**
     * Stays null until initSpenDoc runs and is reset to null by clearSpenResources; every use goes
     * through a null check or a null-safe call.
     */
    private var spenNoteDoc: SpenNoteDoc? = null
    private var spenPageDoc: SpenPageDoc? = null
    /**
     * Kept so it can be attached to a newly created page in initSpenDoc and detached again in
     * destroy.
     */
    private var historyListener: HistoryListener? = null
    private val drawingViewSizeController = DrawingViewSizeController(context, this)
    private val touchController = DrawingViewTouchController(this)

    /**
     * Both saved docs must exist; if only one of them is present, initSpenDoc treats it as nothing
     * saved and builds new docs.
     */
    override fun hasSavedDocs(): Boolean = FlowFactory.stateFlow.originSpenNoteDoc.value != null &&
            FlowFactory.stateFlow.originSpenPageDoc.value != null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr)

    /**
     * The listener is deregistered from the current page before being registered again, so calling
     * this again with the same listener removes its earlier attachment first.
     */
    override fun registerHistoryListener(listener: HistoryListener) {
        log.info("registerHistoryListener $listener")
        historyListener = listener
        spenPageDoc?.deregisterHistoryListener(listener)
        registerHistoryListener()
    }

    /**
     * A failure is only logged; the listener stays stored and is registered again when initSpenDoc
     * creates a new page.
     */
    private fun registerHistoryListener() {
        try {
            historyListener?.let { spenPageDoc?.registerHistoryListener(it) }
        } catch (e: Exception) {
            log.error("registerHistoryListener err:", e)
        }
    }

    /**
     * Passes the target size and the current note doc size to the controller, using 1 for a
     * missing doc dimension, then applies the ratio the controller returns as the content scale.
     */
    private fun adjustContentScale(newDocWidth: Int, newDocHeight: Int) {
        drawingViewSizeController.setResizeRatio(
            newDocWidth.toFloat(),
            newDocHeight.toFloat(),
            (spenNoteDoc?.width?.toFloat() ?: 1f),
            (spenNoteDoc?.height?.toFloat() ?: 1f)
        )
        setContentScale(drawingViewSizeController.getResizeRatio())
    }

    /**
     * Sketch guided edit keeps whatever theme is already set; otherwise night mode selects theme 1
     * and day mode theme 0, as the log texts name them.
     */
    private fun changeColorTheme() {
        if (ModeStateManager.isSketchGuidedEdit()) {
            log.info("changeColorTheme no change")
            return
        }

        if (DeviceUtils.isNightMode(context)) {
            log.info("changeColorTheme COLOR_THEME_REVERSE")
            colorTheme = 1
        } else {
            log.info("changeColorTheme COLOR_THEME_NORMAL")
            colorTheme = 0
        }
    }

    /**
     * Each doc is emptied or closed only when its timestamp differs from the saved note doc's, so
     * docs that are still held in the shared flow stay open for reuse.
     */
    private fun clearSpenResources() {
        try {
            val savedDocTimeId = (FlowFactory.stateFlow.originSpenNoteDoc.value)?.getExtraDataString(DOC_TIME_ID)
            val docTimeId = spenPageDoc?.getExtraDataString(DOC_TIME_ID)
            if (savedDocTimeId != docTimeId) {
                spenPageDoc?.removeAllObject()
            }
            val savedNotDocTimeId = (FlowFactory.stateFlow.originSpenNoteDoc.value)?.getExtraDataString(DOC_TIME_ID)
            val notDocTimeId = spenNoteDoc?.getExtraDataString(DOC_TIME_ID)
            if (savedNotDocTimeId != notDocTimeId) {
                spenNoteDoc?.close()
            }
        } catch (e: Exception) {
            log.error("clearSpenResources : $e")
        }
        // Both fields are dropped in every case, including after a caught exception.
        spenPageDoc = null
        spenNoteDoc = null
    }

    /**
     * Each side is floored at 100, so a 0x0 size from the controller still yields a 100x100 doc.
     */
    private fun createSpenDocs() {
        val sizeInfo = drawingViewSizeController.getNoteDocSizeInfo(context)
        log.info("createSpenDocs width=${sizeInfo.width}, height=${sizeInfo.height}")
        val noteDoc = SpenNoteDoc(context, max(100, sizeInfo.width), max(100, sizeInfo.height))
        val page = noteDoc.appendPage()
        page.backgroundColor = Color.TRANSPARENT
        spenPageDoc = page
        spenNoteDoc = noteDoc
        // The same stamp goes on the note and the page, which is what lets clearSpenResources
        // match either of them against the saved note doc.
        val docTimeStamp = System.currentTimeMillis().toString()
        spenNoteDoc?.setExtraDataString(DOC_TIME_ID, docTimeStamp)
        spenPageDoc?.setExtraDataString(DOC_TIME_ID, docTimeStamp)
        // A doc built while the controller reports a zero side is not published, so the next
        // initSpenDoc (for example from onSizeChanged) creates it again instead of loading the
        // placeholder.
        if (sizeInfo.width != 0 && sizeInfo.height != 0) saveSpenDocPage()
    }

    /**
     * Snapshots the working page by appending a copy as the new last page; callers must close the
     * capture page and call removeCapturePage. Returns null when either doc is missing.
     */
    private fun getCapturePage(): SpenCapturePage? {
        val newPageDoc = spenPageDoc
        if (newPageDoc != null) {
            val page = spenNoteDoc?.appendPage()
            page?.copy(newPageDoc)
            if (page != null) {
                val capturePage = SpenCapturePage(context)
                capturePage.setPageDoc(page)
                return capturePage
            }
        }
        return null
    }

    private fun initNoteDocOrientation() {
        FlowFactory.stateEmitter.emitInitialNoteDocOrientation(context.resources.configuration.orientation)
    }

    /**
     * The identity is emitted first so this instance counts as the current view. Haptic sound is
     * off during setup and turned back on at the end. Tool types 1 and 2 get action 2 and tool
     * types 6 and 4 get action 8, the write and eraser actions as getInputMode reads them.
     */
    private fun initSpenPreference() {
        log.info("initSpenPreference currentViewIdentity=$identity")
        FlowFactory.stateEmitter.emitCurrentSpenDrawingViewIdentity(identity)
        setBackgroundColor(Color.TRANSPARENT)
        isHapticSoundEnabled = false
        initSpenDoc(true)
        setToolTypeAction(1, 2)
        setToolTypeAction(2, 2)
        setToolTypeAction(6, 8)
        setToolTypeAction(4, 8)
        isToolTipEnabled = false
        setScrollable(false)
        setZoomable(false)
        isFrontBufferRenderingEnabled = false
        isInputMethodServiceInkWindowMode = false
        setPredictionEnabled(false)
        isHapticSoundEnabled = true
    }

    /**
     * Sketch-to-image always starts with black. Other modes take the current pen color from the
     * flow, but white is replaced by the default pen color. Every branch uses the same fountain
     * pen and thickness, and the chosen color is emitted back to the flow.
     */
    private fun initSpenSettingPenInfo() {
        if (ModeStateManager.isSketchToImage()) {
            penSettingInfo =
                SpenSettingPenInfo().apply {
                    color = getResources().getColor(R.color.pen_color_black, null)
                    name = "com.samsung.android.sdk.pen.pen.preload.FountainPen"
                    size = context.resources.getDimension(R.dimen.pen_thickness_form_filling)
                }
        } else {
            if ((FlowFactory.stateFlow.currentPenColor.value) == Color.WHITE) {
                penSettingInfo =
                    SpenSettingPenInfo().apply {
                        color = getResources().getColor(R.color.pen_color_default, null)
                        name = "com.samsung.android.sdk.pen.pen.preload.FountainPen"
                        size = context.resources.getDimension(R.dimen.pen_thickness_form_filling)
                    }
            } else {
                penSettingInfo =
                    SpenSettingPenInfo().apply {
                        color = FlowFactory.stateFlow.currentPenColor.value
                        name = "com.samsung.android.sdk.pen.pen.preload.FountainPen"
                        size = context.resources.getDimension(R.dimen.pen_thickness_form_filling)
                    }
            }
        }
        FlowFactory.stateEmitter.emitCurrentPenColor(penSettingInfo.color)
        log.info("init pen color ${penSettingInfo.color}")
    }

    /**
     * Reuses the published docs and asks for undo/redo history to be reloaded; no history listener
     * is registered on this path.
     */
    private fun loadSpenDocPage() {
        if (hasSavedDocs()) {
            spenNoteDoc = FlowFactory.stateFlow.originSpenNoteDoc.value
            spenPageDoc = FlowFactory.stateFlow.originSpenPageDoc.value
            FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.LoadUndoRedoHistory)
            log.info("loadSpenDocPage spenObjectsListSize=${getSpenObjectsList().size}")
            log.info(
                "loadSpenDocPage spenNoteDoc=${spenNoteDoc?.getExtraDataString(DOC_TIME_ID)}, " +
                        "spenPageDoc=${spenPageDoc?.getExtraDataString(DOC_TIME_ID)}"
            )
            log.info("loadSpenDocPage spenNoteDocWidth=${spenNoteDoc?.width}, spenNoteDocHeight=${spenNoteDoc?.height}")
            log.info("loadSpenDocPage spenPageDocWidth=${spenPageDoc?.width}, spenPageDocHeight=${spenPageDoc?.height}")
            log.info("loadSpenDocPage isUndoable=$isUndoable, isRedoable=$isRedoable")
        } else {
            log.info("loadSpenDocPage spenPageDoc null")
        }
    }

    /**
     * Publishes the current docs, including nulls, as the saved state that hasSavedDocs and
     * loadSpenDocPage read.
     */
    private fun saveSpenDocPage() {
        log.info("saveSpenDocPage")
        FlowFactory.stateEmitter.emitOriginSpenNoteDoc(spenNoteDoc)
        FlowFactory.stateEmitter.emitOriginSpenPageDoc(spenPageDoc)
    }

    /**
     * Must run while spenPageDoc is still set, which is why destroy calls it before
     * clearSpenResources.
     */
    private fun unregisterHistoryListener() {
        historyListener?.let { spenPageDoc?.deregisterHistoryListener(it) }
        historyListener = null
    }

    /**
     * capture all content at the page document's size
     */
    override fun captureContentAllByDocSize(): Bitmap? {
        log.info("captureContentAllByDocSize w=${spenPageDoc?.width ?: 0}, h=${spenPageDoc?.height ?: 0}")
        val rect = Rect(0, 0, spenPageDoc?.width ?: 0, spenPageDoc?.height ?: 0)
        // Both the capture area and the output bitmap use the page doc size; with no page doc both
        // become 0x0.
        return captureContent(rect, spenPageDoc?.width ?: 0, spenPageDoc?.height ?: 0, 268435473)
    }

    /**
     * capture all content at the view's size
     */
    override fun captureContentSketch(): Bitmap? {
        log.info("captureContentSketch w=$width, h=$height")
        val rect = Rect(0, 0, width, height)
        // Uses the view's size, so the result matches what is shown on screen rather than the
        // doc's own dimensions.
        return captureContent(rect, width, height, 268435473)
    }


    /**
     * Covers the same view-sized area as captureContentSketch but passes a different capture flag
     * value.
     */
    override fun captureContentSketchOnly(): Bitmap? {
        log.info("captureContentSketchOnly w=$width, h=$height")
        val rect = Rect(0, 0, width, height)
        return captureContent(rect, width, height, 17)
    }


    /**
     * capture sketch only at the page document's size
     */
    override fun captureContentSketchOnlyByDocSize(): Bitmap? {
        log.info("captureContentSketchOnlyByDocSize w=${spenPageDoc?.width ?: 0}, h=${spenPageDoc?.height ?: 0}")
        val rect = Rect(0, 0, spenPageDoc?.width ?: 0, spenPageDoc?.height ?: 0)
        return captureContent(rect, spenPageDoc?.width ?: 0, spenPageDoc?.height ?: 0, 17)
    }

    /**
     * Captures the snapshot page at scale 1, then closes it and drops the appended page; returns
     * null when no snapshot could be made.
     */
    override fun capturePaper(): Bitmap? {
        val capturePage: SpenCapturePage? = getCapturePage()
        val bitmap = capturePage?.capturePage(1f)
        capturePage?.close()
        if (capturePage != null) removeCapturePage()
        return bitmap
    }

    /**
     * Same snapshot-and-cleanup sequence as capturePaper, limited to the given rect.
     */
    override fun captureRect(rect: RectF): Bitmap? {
        val capturePage: SpenCapturePage? = getCapturePage()
        val bitmap = capturePage?.captureRect(rect)
        capturePage?.close()
        if (capturePage != null) removeCapturePage()
        return bitmap
    }

    /**
     * Removes the last page only while more than one exists, so the working page at index 0 is
     * never removed.
     */
    private fun removeCapturePage() {
        val noteDoc = spenNoteDoc ?: return
        if (noteDoc.pageCount > 1) noteDoc.removePage(noteDoc.pageCount - 1)
    }

    /**
     * A history entry is committed after removing the objects, so the clearing is recorded in the
     * page's history.
     */
    override fun clearPaper() {
        log.info("clearPaper")
        spenPageDoc?.removeAllObject()
        spenPageDoc?.commitHistory(SpenHistoryUpdateInfo())
    }

    /**
     * Order matters: the listener is detached while the page doc is still referenced, then the
     * docs are released before the writing document is unset and the view closed.
     */
    override fun destroy() {
        log.info("destroy")
        unregisterHistoryListener()
        clearSpenResources()
        document = null
        close()
    }

    override fun dispatchMotionEvent(event: MotionEvent) {
        // Do nothing.
    }

    /**
     * Rect in page doc coordinates; getAllObjectsRect returns the same rect passed through the
     * size controller.
     */
    override fun getAllObjectsOriginalRect(): RectF? {
        return spenPageDoc?.drawnRectOfAllObject
    }

    override fun getAllObjectsRect(): RectF? {
        return drawingViewSizeController.calculateResizedDrawnRect(spenPageDoc?.drawnRectOfAllObject)
    }

    /**
     * Hex form of the identity hash code, unique per live instance; compared with the identity
     * stored in the flow by isInvalidView.
     */
    val identity: String
        get() = Integer.toHexString(System.identityHashCode(this))

    /**
     * Only the action of tool type 2 decides the mode. Action 2 maps to write, 8 to eraser, and
     * anything else to NONE.
     */
    override fun getInputMode(): PenInputMode {
        // Only the action of tool type 2 decides the mode. Action 2 maps to write, 8 to eraser,
        // and anything else to NONE.
        val inputMode =  when (getToolTypeAction(2)) {
            2 -> PenInputMode.MODE_WRITE
            8 -> PenInputMode.MODE_ERASER
            else -> PenInputMode.NONE
        }
        return inputMode
    }

    /**
     * Only stroke objects are collected; any other object type on the page is skipped. An empty
     * list is returned when there is no page doc.
     */
    override fun getSpenObjectsList(): List<SpenObjectStroke> {
        val spenObjectsList = ArrayList<SpenObjectStroke>()
        if (spenPageDoc != null) {
            for (obj in spenPageDoc!!.objectList) {
                if (obj is SpenObjectStroke) {
                    spenObjectsList.add(obj)
                }
            }
            return spenObjectsList
        }
        return emptyList()
    }

    /**
     * A view that is no longer current always reports false; otherwise an empty or missing rect,
     * as on a blank page, means no drawing.
     */
    override fun hasDrawing(): Boolean {
        if (isInvalidView()) {
            log.info("hasDrawing is invalid view $identity")
            return false
        }

        val allRect = getAllObjectsRect()
        var hasDrawing = false
        if (allRect != null && !allRect.isEmpty) {
            hasDrawing = true
        }
        return hasDrawing
    }

    /**
     * Only initSpenPreference passes true, so the background is refreshed on first setup but not
     * on reloads from onSizeChanged. The writing document is bound after the docs exist; an
     * exception is logged and leaves the rest of the steps undone.
     */
    fun initSpenDoc(needReset: Boolean = false) {
        try {
            log.info("initSpenDoc")
            if (hasSavedDocs()) {
                loadSpenDocPage()
            } else {
                clearSpenResources()
                initNoteDocOrientation()
                createSpenDocs()
                // Registration happens only for a newly created page; reloaded docs are not
                // registered again here.
                registerHistoryListener()
            }
            if (needReset) {
                updateBackground()
            }
            document = SpenWritingDocumentFactory.createDocument(spenPageDoc)
            initSpenSettingPenInfo()
            changeColorTheme()
        } catch (e: Exception) {
            log.error(e, "initSpenDoc failed")
        }
    }

    override fun initSpenDrawingView() {
        initSpenPreference()
    }

    /**
     * True once another instance has emitted its identity, making this one stale.
     */
    override fun isInvalidView(): Boolean = identity != FlowFactory.stateFlow.currentSpenDrawingViewIdentity.value

    override fun isPenBlackColor(): Boolean {
        return penSettingInfo.color == getResources().getColor(R.color.pen_color_black, null)
    }

    val isRedoable: Boolean
        get() {
            return if (spenPageDoc == null) {
                false
            } else spenPageDoc!!.isRedoable
        }

    val isUndoable: Boolean
        get() {
            return if (spenPageDoc == null) {
                false
            } else spenPageDoc!!.isUndoable
        }


    /**
     * A stale view ignores the change entirely, without calling super. Otherwise the view is
     * hidden, its doc reloaded or recreated for the new size, and showRootView recomputes scale
     * and location.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        log.info("onSizeChanged w=$w, h=$h, oldw=$oldw, oldh=$oldh")
        if (isInvalidView()) {
            log.info("onSizeChanged is invalid view $identity")
            return
        }
        super.onSizeChanged(w, h, oldw, oldh)
        log.info("onSizeChanged visibility INVISIBLE")
        visibility = INVISIBLE
        initSpenDoc()
        showRootView()
    }

    /**
     * Null events skip all filtering and go straight to super.
     */
    override fun onTouchEvent(motionEvent: MotionEvent?): Boolean {
        motionEvent?.let { touchEvent ->
            // For multi touch
            if (touchController.isMultiTouch(touchEvent)) {
                return super.onTouchEvent(touchEvent)
            }
            // not in touch area
            if (!touchController.isInTouchArea(touchEvent.rawX, touchEvent.rawY)) {
                touchController.updatePos(touchEvent.rawX, touchEvent.rawY)
                if (touchController.isPrevInTouchArea()) {
                    touchController.makeStrokeUntilPrevPos(touchEvent)
                }
                return false
            }
            // handle single touch
            when (touchEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchController.doOnActionDown(touchEvent.rawX, touchEvent.rawY)
                }

                MotionEvent.ACTION_MOVE -> {
                    touchController.updatePos(touchEvent.rawX, touchEvent.rawY)
                    // Re-entering the area from outside starts a new stroke with a synthetic down
                    // event instead of passing this move on.
                    if (!touchController.isPrevInTouchArea()) {
                        // insert an action down event
                        touchController.insertActionDown(touchEvent)
                        return true
                    }
                    touchController.doOnActionMove()
                }

                MotionEvent.ACTION_UP -> {
                    touchController.doOnActionUp()
                }

                // Cancel ends the stroke the same way as lifting the pen.
                MotionEvent.ACTION_CANCEL -> {
                    touchController.doOnActionUp()
                }
            }
        }
        return super.onTouchEvent(motionEvent)
    }

    /**
     * Returns an empty array when there is no page doc or nothing to redo.
     */
    fun redo(): Array<out SpenHistoryUpdateInfo> {
        return spenPageDoc?.takeIf { it.isRedoable }?.redo() ?: emptyArray()
    }

    /**
     * Gives the page a transparent background bitmap matching its own size and hands that image to
     * the view as content background.
     */
    override fun resetBackground() {
        log.info("resetBackground spenPageDocW=${spenPageDoc?.width}, spenPageDocH=${spenPageDoc?.height}")
        spenPageDoc?.apply {
            setVolatileBackgroundImage(BitmapProcessingUtil.getTransparentBitmap(width, height))
            setContentBackgroundBitmap(backgroundImage, 0, 0, 0, true)
        }
    }

    fun resizeDrawingViewHeight() {
        drawingViewSizeController.resizeDrawingViewHeight()
    }

    /**
     * Sets tool types 1 to 3 to the same action: 2 for write, 8 for eraser, 0 for NONE; tool types
     * 6 and 4 set in initSpenPreference are left unchanged.
     */
    override fun setInputMode(mode: PenInputMode) {
        when (mode) {
            PenInputMode.MODE_WRITE -> {
                setToolTypeAction(1, 2)
                setToolTypeAction(2, 2)
                setToolTypeAction(3, 2)
            }
            PenInputMode.MODE_ERASER -> {
                setToolTypeAction(1, 8)
                setToolTypeAction(2, 8)
                setToolTypeAction(3, 8)

            }
            PenInputMode.NONE -> {
                setToolTypeAction(1, 0)
                setToolTypeAction(2, 0)
                setToolTypeAction(3, 0)
            }
        }
    }

    override fun setSpenInfo(spenInfo: SpenSettingPenInfo) {
        penSettingInfo = spenInfo
    }

    /**
     * The computed location is published before the touch area is set up and the content scale is
     * taken from the result image's width and height.
     */
    override fun showRootView() {
        val info =
            drawingViewSizeController.calculateResultImageLocationOnDrawingView(context)
        FlowFactory.stateEmitter.emitResultImageLocation(info)
        touchController.init()
        adjustContentScale(info.width, info.height)
        if (ModeStateManager.isSketchGuidedEdit()) {
            FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.UpdateSgeGuideViewPos)
        }
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.ShowRootView)
    }

    /**
     * Black switches to white and any other color, including white, switches to black; the new
     * color is emitted to the flow.
     */
    override fun togglePenColor() {
        if (penSettingInfo.color == getResources().getColor(R.color.pen_color_black, null)) {
            penSettingInfo =
                SpenSettingPenInfo().apply {
                    color = getResources().getColor(R.color.pen_color_white, null)
                    name = "com.samsung.android.sdk.pen.pen.preload.FountainPen"
                    size = context.resources.getDimension(R.dimen.pen_thickness_form_filling)
                }
        } else {
            penSettingInfo =
                SpenSettingPenInfo().apply {
                    color = getResources().getColor(R.color.pen_color_black, null)
                    name = "com.samsung.android.sdk.pen.pen.preload.FountainPen"
                    size = context.resources.getDimension(R.dimen.pen_thickness_form_filling)
                }
        }
        FlowFactory.stateEmitter.emitCurrentPenColor(penSettingInfo.color)
        log.info("change pen color ${penSettingInfo.color}")
    }

    /**
     * Returns an empty array when there is no page doc or nothing to undo.
     */
    fun undo(): Array<out SpenHistoryUpdateInfo> {
        return spenPageDoc?.takeIf { it.isUndoable }?.undo() ?: emptyArray()
    }

    /**
     * Sketch-to-image gets the transparent background; other modes use the preloaded image with
     * background mode 1 and content background mode 6.
     */
    override fun updateBackground() {
        if (ModeStateManager.isSketchToImage()) {
            resetBackground()
        } else {
            spenPageDoc?.setVolatileBackgroundImage(FlowFactory.stateFlow.preloadImage.value)
            spenPageDoc?.backgroundImageMode = 1
            log.info("updateBackground spenPageDocW=${spenPageDoc?.width}, spenPageDocH=${spenPageDoc?.height}")
            setContentBackgroundBitmap(spenPageDoc?.backgroundImage, 6, 0, 0, true)
        }
    }
}
