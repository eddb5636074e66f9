/*
 * Builds a selectable model from an OCR result and handles touch, drawing, the floating menu and
 * image translation on top of it. setOcrResultAndBarcodeList flattens blocks into the characters
 * and lines lists, dropping words that sit on a barcode. Every later step works on the pair
 * selectionStart/selectionEnd: select and handle drags set them, onSelectionChanged re-places the
 * handles and notifies listeners, and drawSelection paints the characters' paths, which
 * updatePaths rebuilds whenever the bitmap, its rect or the data change. init must run first:
 * until then invalidation, the popup, the magnifier and drag and drop are all skipped.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.view.ActionMode
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Magnifier
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonObject
import com.samsung.android.app.sdk.deepsky.barcode.result.Barcode
import com.samsung.android.app.sdk.deepsky.textextraction.ResourceIds
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.CapsuleHelperImpl
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.TranslateCapsuleListener
import com.samsung.android.app.sdk.deepsky.textextraction.logger.LibLogger
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.actionmode.ActionModeListener
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.actionmode.TextActionModeCallback
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.barcode.BarcodeDialogFragment
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.data.SelectableCharacter
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.data.SelectableLine
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.data.SelectableWord
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.data.SelectionInfo
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.dragndrop.DragAndDropCallBack
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.dragndrop.DragAndDropHelper
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.renderer.SelectionRenderer
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.textselection.EndHandle
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.textselection.StartHandle
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.textselection.SelectableLineDistanceComparator
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.util.ClipboardUtil
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.util.DrawUtil
import com.samsung.android.app.sdk.deepsky.textextraction.translate.ImageTranslateListener
import com.samsung.android.app.sdk.deepsky.textextraction.translate.ImageTranslator
import com.samsung.android.app.sdk.deepsky.textextraction.translate.TranslationTokenInfo
import com.samsung.android.app.sdk.deepsky.textextraction.languagepack.LangPackManager
import com.samsung.android.app.sdk.deepsky.textextraction.util.PointUtil
import com.samsung.android.app.sdk.deepsky.textextraction.util.Polygon
import com.samsung.android.app.sdk.deepsky.textextraction.util.VectorUtil
import kotlin.math.abs

/**
 * Selection over recognized text. Characters are kept in reading order (block, line, word); a
 * selection is the run from one character index to another, drawn as the characters' polys in
 * view coordinates (bitmap pixels scaled into bitmapRect).
 */
internal class TextExtractionDrawHelperImpl(private val context: Context) : TextExtractionDrawHelper {

    /**
     * Set by init; every redraw, popup and magnifier call returns early while this is null.
     */
    private var view: View? = null
    private var bitmap: Bitmap? = null
    private var isScale = false
    /**
     * View-space rect the bitmap is drawn into; ratio, toView and toBitmap map between bitmap and
     * view pixels through its left, top and width.
     */
    private val bitmapRect = RectF()
    private var ocrResult = OcrResult(emptyList())
    /**
     * Each character's index equals its position here, because it is assigned as characters.size
     * just before the add, so selection indices address this list directly.
     */
    private val characters = mutableListOf<SelectableCharacter>()
    /**
     * Holds only lines that kept at least one word after barcode filtering; findWord and
     * findNearestCharacter search only these.
     */
    private val lines = mutableListOf<SelectableLine>()
    private var barcodeList: List<Barcode> = emptyList()
    private var barcodeAreas: List<Polygon> = emptyList()
    /**
     * Inclusive character indices, both -1 when nothing is selected; isTextSelected needs 0 <=
     * start <= end.
     */
    private var selectionStart = -1
    private var selectionEnd = -1
    private val renderer = SelectionRenderer(context)
    private val startHandle = StartHandle(context)
    private val endHandle = EndHandle(context)
    /**
     * Non-null from an ACTION_DOWN on a handle until ACTION_UP or ACTION_CANCEL; while set, move
     * events resize the selection instead of going to drag and drop.
     */
    private var draggedHandle: com.samsung.android.app.sdk.deepsky.textextraction.selectionui.textselection.Handle? = null
    private var isDimEnabled = false
    private var isMagnifierEnabled = true
    private var dragAndDropHelper: DragAndDropHelper? = null
    private var isDragAndDropEnabled = true
    private var isCopyPastePopupEnabled = true
    private var isUnderlineVisible = true
    /**
     * Only passed on to the drag-and-drop helper.
     */
    private var scaleFactor = 1f
    /**
     * True while the scale or translation state is 1; it blocks barcode taps, new selections,
     * dragging and the popup menu.
     */
    private var isGestureOngoing = false
    /**
     * Built lazily on the first handle move and reused afterwards.
     */
    private var magnifier: Magnifier? = null
    /**
     * The floating menu currently shown; dismissPopupMenu finishes it and clears the field so at
     * most one is open.
     */
    private var actionMode: ActionMode? = null
    private val capsuleHelper = CapsuleHelperImpl(context)
    private var imageTranslator: ImageTranslator? = null
    private var isTranslating = false
    private var pendingShareIntent: PendingIntent? = null
    private var translateClickListener: TextExtractionDrawHelper.TranslateCapsuleClickListener? = null
    private var progressBarCallback: TextExtractionDrawHelper.ProgressBarCallback? = null
    private var toolbarMenuClickListener: TextExtractionDrawHelper.OnToolbarMenuClickListener? = null
    private var selectedTextChangeListener: TextExtractionDrawHelper.OnSelectedTextChangeListener? = null
    private var selectionHandlerListener: TextExtractionDrawHelper.OnSelectionHandlerListener? = null
    private val dimPaint = Paint().apply { color = context.getColor(ResourceIds.color.textextraction_dim_color) }
    private val underlinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(ResourceIds.color.textextraction_entity_underline_color)
        strokeWidth = context.resources.getDimension(ResourceIds.dimen.textextraction_entity_underline_width)
    }

    override fun init(view: View) {
        // Drag and drop needs the view, so the helper is only created here.
        this.view = view
        dragAndDropHelper = DragAndDropHelper(context, view)
    }

    override fun initCapsuleLayout(layout: LinearLayout) {
        capsuleHelper.initCapsuleLayout(layout)
        capsuleHelper.translateCapsuleListener = (object : TranslateCapsuleListener {
            override fun onTranslateOn() {
                translateClickListener?.onClick(true)
            }

            override fun onTranslateOff() {
                translateClickListener?.onClick(false)
                // Turning the capsule off also drops the translator, so drawTranslation stops
                // painting.
                finishTranslate()
            }
        })
    }

    /**
     * Keeps the isScale value from the previous call.
     */
    override fun setBitmap(bitmap: Bitmap) = setBitmap(bitmap, isScale)

    override fun setBitmap(bitmap: Bitmap, isScale: Boolean) {
        this.bitmap = bitmap
        this.isScale = isScale
        // ratio depends on the bitmap width, so the character paths must be rebuilt.
        updatePaths()
    }

    override fun setBitmapRect(rect: RectF) {
        bitmapRect.set(rect)
        updatePaths()
    }

    override fun setOcrResult(ocrResult: OcrResult) = setOcrResultAndBarcodeList(ocrResult, emptyList())

    /**
     * Words lying on a code are its modules read as letters: they are left out of the selection.
     */
    override fun setOcrResultAndBarcodeList(ocrResult: OcrResult, barcodeList: List<Barcode>) {
        this.ocrResult = ocrResult
        this.barcodeList = barcodeList
        // Barcode polys become Polygons in bitmap coordinates, the same space as the word polys
        // they are tested against.
        barcodeAreas = barcodeList.map { barcode -> Polygon().apply { barcode.poly.forEach { addPoint(it.x, it.y) } } }
        characters.clear()
        lines.clear()
        ocrResult.blockInfoList.forEach { block ->
            block.lineInfo.forEach { line ->
                val words = line.wordInfo.filter { word ->
                    val center = PointUtil.getRectContainingPoly(word.poly)
                    // The word's bounding rect centre decides: if it lies inside any barcode area
                    // the whole word is skipped.
                    barcodeAreas.none { it.containsPoint(center.exactCenterX(), center.exactCenterY()) }
                }.map { word ->
                    val chars = word.charInfo.map { char ->
                        SelectableCharacter(char.string ?: "", char.poly, characters.size).also { characters.add(it) }
                    }
                    SelectableWord(word.string, word.poly, chars)
                }.filter { it.characters.isNotEmpty() }
                if (words.isNotEmpty()) lines.add(SelectableLine(line.poly, words))
            }
        }
        // Old indices refer to the previous characters list and could point past the new one.
        clearSelection()
        updatePaths()
        capsuleHelper.setOcrResult(ocrResult)
    }

    override fun startBarcodeSelection(x: Float, y: Float) {
        if (isGestureOngoing) return
        // The touch is in view pixels; barcode areas are in bitmap pixels. With overlapping areas
        // the first barcode in the list wins.
        val point = toBitmap(x, y)
        val index = barcodeAreas.indexOfFirst { it.containsPoint(point.x, point.y) }
        if (index >= 0) showBarcodeDialog(index)
    }

    /**
     * The dialog is a fragment of the activity the helper was made for.
     */
    override fun showBarcodeDialog(index: Int): Boolean {
        val barcode = barcodeList.getOrNull(index) ?: return false
        // Without a FragmentActivity context no dialog is shown and false is returned.
        val activity = context as? FragmentActivity ?: return false
        BarcodeDialogFragment(barcode).show(activity.supportFragmentManager, BarcodeDialogFragment.TAG)
        return true
    }

    override fun drawSelection(canvas: Canvas) {
        // Painted in order: dim, entity underlines, then selection and handles, so the selection
        // sits on top.
        if (isDimEnabled) {
            canvas.drawRect(bitmapRect, dimPaint)
        }
        if (isUnderlineVisible) {
            ocrResult.entityInfoList.forEach { entity ->
                entity.underlines.forEach { underline ->
                    val start = underline.start ?: return@forEach
                    val stop = underline.stop ?: return@forEach
                    val (a, b) = listOf(start, stop).map { toView(it.x, it.y) }
                    canvas.drawLine(a.x, a.y, b.x, b.y, underlinePaint)
                }
            }
        }
        if (isTextSelected()) {
            // subList's end is exclusive, hence the +1 for the inclusive selectionEnd.
            renderer.drawSelection(canvas, characters.subList(selectionStart, selectionEnd + 1))
            startHandle.draw(canvas)
            endHandle.draw(canvas)
        }
    }

    override fun drawTranslation(canvas: Canvas) {
        val translator = imageTranslator ?: return
        val source = bitmap ?: return
        translator.drawBackgroundBitmap(canvas, source.width, source.height, bitmapRect)
    }

    override fun handleTouchEvent(event: MotionEvent): Boolean {
        // The translator sees every event first; its result does not decide whether the event is
        // consumed.
        imageTranslator?.onTouchEvent(event)
        val x = event.x.toInt()
        val y = event.y.toInt()
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Handles are only hit-tested while text is selected; the start handle is checked
                // first, so it wins where both touch areas overlap.
                draggedHandle = when {
                    !isTextSelected() -> null
                    startHandle.contains(x, y) -> startHandle
                    endHandle.contains(x, y) -> endHandle
                    else -> null
                }
                draggedHandle?.isPressed = true
                if (draggedHandle != null) selectionHandlerListener?.onHandleTouched()
                // A touch off the handles may still start dragging the selected text.
                return draggedHandle != null || dragSelection(event)
            }
            MotionEvent.ACTION_MOVE -> {
                val handle = draggedHandle ?: return dragSelection(event)
                // With no lines there is no character to snap to; the move is still consumed.
                val index = findNearestCharacter(event.x, event.y) ?: return true
                if (handle === startHandle) {
                    // Clamped so the handles never cross: with selection 5..9, dragging the start
                    // handle onto character 12 gives 9..9, a single character.
                    selectionStart = minOf(index, selectionEnd)
                } else {
                    selectionEnd = maxOf(index, selectionStart)
                }
                // The menu is hidden while a handle moves and shown again on ACTION_UP.
                dismissPopupMenu()
                showMagnifier(event.x, event.y)
                selectionHandlerListener?.onHandleMoving()
                onSelectionChanged()
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Only a handle drag consumes the release; other UP events return false.
                val handle = draggedHandle ?: return false
                handle.isPressed = false
                draggedHandle = null
                magnifier?.dismiss()
                selectionHandlerListener?.onHandleStop()
                showPopupMenu()
                return true
            }
        }
        return false
    }

    override fun isTextSelected(): Boolean = selectionStart in 0..selectionEnd

    override fun isSelectionHandlePressed(): Boolean = draggedHandle != null

    override fun getSelectionHandlePositions(): Pair<Rect, Rect> =
        if (isTextSelected()) Pair(Rect(startHandle.touchAreaRect), Rect(endHandle.touchAreaRect)) else Pair(Rect(), Rect())

    /**
     * Characters of one word are joined as they are, words of a line with a space, lines with a
     * line break.
     */
    override fun getSelectedText(): String {
        if (!isTextSelected()) return ""
        val text = StringBuilder()
        // Example: lines "ab cd" and "ef" fully selected give "ab cd\nef"; a partly selected word
        // adds only its chosen characters, and lines with none add nothing.
        lines.forEach { line ->
            var lineHasText = false
            line.words.forEach { word ->
                val chosen = word.characters.filter { it.index in selectionStart..selectionEnd }
                if (chosen.isNotEmpty()) {
                    // A space goes between words already on this line, a line break only before
                    // the first word of a later line and never at the start.
                    if (lineHasText) text.append(' ') else if (text.isNotEmpty()) text.append('\n')
                    chosen.forEach { text.append(it.string) }
                    lineHasText = true
                }
            }
        }
        return text.toString()
    }

    override fun selectAll() {
        // select(0, -1) would make onSelectionChanged read characters[0] of an empty list.
        if (characters.isEmpty()) return
        select(0, characters.size - 1)
    }

    override fun selectWordsByPoints(points: List<Point>) {
        // These points are already bitmap pixels; points that hit no word are ignored, and the
        // selection runs from the lowest first index to the highest last index.
        val words = points.mapNotNull { point -> findWord(point.x.toFloat(), point.y.toFloat(), inBitmap = true) }
        if (words.isEmpty()) return
        select(words.minOf { it.firstIndex }, words.maxOf { it.lastIndex })
    }

    override fun selectWordsByRect(rect: Rect) {
        // The rect is compared with each word's bitmap-space bounds, so it is taken in bitmap
        // pixels.
        val words = lines.flatMap { it.words }.filter { Rect.intersects(rect, PointUtil.getRectContainingPoly(it.poly)) }
        if (words.isEmpty()) return
        select(words.minOf { it.firstIndex }, words.maxOf { it.lastIndex })
    }

    override fun clearAllSelection() {
        clearSelection()
        dismissPopupMenu()
        view?.invalidate()
    }

    override fun finishTextSelection() {
        // Also turns the dim layer off, which clearAllSelection leaves alone.
        clearAllSelection()
        setDimEnabled(false)
    }

    override fun startTextSelectionByButton(): Boolean {
        // Returns false when the OCR result gave no selectable characters.
        if (characters.isEmpty()) return false
        selectAll()
        return true
    }

    override fun startTextSelectionWithCoordinate(x: Float, y: Float, isLongClick: Boolean) {
        if (isGestureOngoing) return
        // x and y are view pixels, converted in findWord.
        val word = findWord(x, y, inBitmap = false)
        if (word == null) {
            // A tap on empty space clears the selection; a long press there keeps it.
            if (!isLongClick) clearAllSelection()
            return
        }
        select(word.firstIndex, word.lastIndex)
    }

    override fun updateTextSelection(rect: RectF) {
        // The new rect rebuilds the paths and, if text is selected, the handles.
        setBitmapRect(rect)
    }

    override fun setDimEnabled(enabled: Boolean) {
        isDimEnabled = enabled
        view?.invalidate()
    }

    override fun setMagnifierEnabled(enabled: Boolean) {
        isMagnifierEnabled = enabled
    }

    override fun setDragAndDropEnabled(enabled: Boolean) {
        isDragAndDropEnabled = enabled
        // The flag is kept here too, because dragSelection checks it before calling the helper.
        dragAndDropHelper?.isDragAndDropEnabled = enabled
    }

    override fun setEnableCopyPastePopup(enabled: Boolean) {
        isCopyPastePopupEnabled = enabled
    }

    override fun dismissPopupMenu() {
        actionMode?.finish()
        actionMode = null
    }

    override fun setUnderlineVisible(visible: Boolean) {
        isUnderlineVisible = visible
        view?.invalidate()
    }

    override fun setSelectionHandleColor(color: Int) {
        startHandle.setColor(color)
        endHandle.setColor(color)
    }

    override fun setSelectionAreaColor(color: Int) {
        renderer.setColor(color)
    }

    override fun setScaleFactor(scaleFactor: Float) {
        this.scaleFactor = scaleFactor
    }

    override fun setOnScaleState(state: Int) {
        onGestureState(state)
    }

    override fun setOnTranslationState(state: Int) {
        onGestureState(state)
    }

    override fun onConfigurationChanged() {
        // The menu was placed for the old layout; paths and handles are rebuilt for the new one.
        dismissPopupMenu()
        updatePaths()
    }

    override fun addActionCapsule(imageUri: Uri, jsonObject: JsonObject) {
        capsuleHelper.addActionCapsule(imageUri, jsonObject)
    }

    override fun setCapsuleListener(listener: TextExtractionDrawHelper.CapsuleListener) {
        capsuleHelper.capsuleListener = CapsuleListenerForwarder(listener)
    }

    override fun setTranslateClickListener(listener: TextExtractionDrawHelper.TranslateCapsuleClickListener) {
        translateClickListener = listener
    }

    override fun setProgressBarCallback(callback: TextExtractionDrawHelper.ProgressBarCallback) {
        progressBarCallback = callback
    }

    override fun setPendingShareIntent(pendingIntent: PendingIntent) {
        // Passed to the share chooser, which reports the chosen app to it.
        pendingShareIntent = pendingIntent
    }

    override fun setOnToolbarMenuClickListener(listener: TextExtractionDrawHelper.OnToolbarMenuClickListener) {
        toolbarMenuClickListener = listener
    }

    override fun setOnSelectedTextChangeListener(listener: TextExtractionDrawHelper.OnSelectedTextChangeListener) {
        selectedTextChangeListener = listener
    }

    override fun setOnSelectionHandlerListener(listener: TextExtractionDrawHelper.OnSelectionHandlerListener) {
        selectionHandlerListener = listener
    }

    /**
     * Translates the whole image (the selection is dropped meanwhile); drawTranslation then
     * paints the translated image.
     */
    override fun startImageTranslation(
        tokenInfo: TranslationTokenInfo,
        callback: TextExtractionDrawHelper.ImageTranslationResultCallback,
    ) {
        // Needs a bitmap; an existing translator is reused, otherwise one is made and kept.
        val source = bitmap ?: return
        val translator = imageTranslator ?: ImageTranslator(context, LangPackManager(context)).also { imageTranslator = it }
        // The selection is dropped before translating the whole image.
        clearAllSelection()
        isTranslating = true
        translator.setTokenInfo(tokenInfo)
        translator.setResultCallback(callback)
        // The translator gets the current bitmap and OCR result, so setBitmap or setOcrResult
        // after this does not reach it.
        translator.init(source, ocrResult)
        progressBarCallback?.startProgressBar()
        translator.doImageTranslate(object : ImageTranslateListener {
            override fun onImageTranslateFinished(response: String) {
                LibLogger.i(TAG, "image translation finished : $response")
                progressBarCallback?.finishProgressBar()
                // Redraw so drawTranslation paints the result; a skipped translation only stops
                // the progress bar.
                view?.invalidate()
            }

            override fun onImageTranslateSkipped(resultCode: Int) {
                LibLogger.i(TAG, "image translation skipped : $resultCode")
                progressBarCallback?.finishProgressBar()
            }
        })
    }

    override fun finishTranslate() {
        isTranslating = false
        imageTranslator?.cancel()
        // Clearing the translator makes drawTranslation and touch forwarding no-ops until the next
        // start.
        imageTranslator = null
        view?.invalidate()
    }

    /**
     * A touch on the selected text (not on a handle) lifts it for dragging into another window.
     */
    private fun dragSelection(event: MotionEvent): Boolean {
        val helper = dragAndDropHelper ?: return false
        val parent = view?.parent as? ViewGroup ?: return false
        if (!isDragAndDropEnabled || !isTextSelected() || isGestureOngoing) return false
        // The touch must fall on a selected character; the nearest character is found from x alone
        // within the line the point selects.
        val index = findNearestCharacter(event.x, event.y) ?: return false
        if (index !in selectionStart..selectionEnd) return false
        // The parent's child count is recorded only when the gesture begins.
        if (event.actionMasked == MotionEvent.ACTION_DOWN) helper.setTEViewChildCount(parent.childCount)
        return helper.handleTouchEvent(event, getSelectedText(), scaleFactor, object : DragAndDropCallBack {
            override fun onDragStarted() {
                dismissPopupMenu()
            }
        })
    }

    private fun onGestureState(state: Int) {
        // State 1 starts a gesture; any other value ends it and brings the menu back if text is
        // selected.
        isGestureOngoing = state == 1
        if (isGestureOngoing) dismissPopupMenu() else showPopupMenu()
    }

    private fun clearSelection() {
        selectionStart = -1
        selectionEnd = -1
    }

    /**
     * Indices are not checked here; every caller passes valid indices in order.
     */
    private fun select(start: Int, end: Int) {
        selectionStart = start
        selectionEnd = end
        onSelectionChanged()
        showPopupMenu()
    }

    private fun onSelectionChanged() {
        // Reads characters directly, so it may run only while isTextSelected holds.
        val first = characters[selectionStart]
        val last = characters[selectionEnd]
        startHandle.update(viewPoly(first.poly), DrawUtil.isLeftToRightText(first.poly))
        endHandle.update(viewPoly(last.poly), DrawUtil.isLeftToRightText(last.poly))
        val text = getSelectedText()
        // The listener is told twice: once with the text alone, once with the text and its line
        // polys.
        selectedTextChangeListener?.onChanged(text)
        selectedTextChangeListener?.onChanged(SelectionInfo(text, selectedPolys()))
        view?.invalidate()
    }

    /**
     * The bitmap poly of each selected run of characters within one line.
     */
    private fun selectedPolys(): List<Array<Point>> =
        lines.mapNotNull { line ->
            val chosen = line.words.flatMap { it.characters }.filter { it.index in selectionStart..selectionEnd }
            if (chosen.isEmpty()) return@mapNotNull null
            val first = chosen.first().poly
            val last = chosen.last().poly
            arrayOf(Point(first[0]), Point(last[1]), Point(last[2]), Point(first[3]))
        }

    private fun showPopupMenu() {
        val host = view ?: return
        // Nothing is shown with the popup disabled, without a selection or during a gesture.
        if (!isCopyPastePopupEnabled || !isTextSelected() || isGestureOngoing) return
        dismissPopupMenu()
        // The menu is anchored to the union of both handles' draw areas.
        val bounds = Rect(startHandle.drawAreaRect).apply { union(endHandle.drawAreaRect) }
        actionMode = host.startActionMode(
            TextActionModeCallback(context, bounds, object : ActionModeListener {
                override fun onSelectAllClicked() = selectAll()

                override fun onTranslateClicked() {
                    toolbarMenuClickListener?.onExternalAppCalled()
                    TextActionModeCallback.startTranslate(context, getSelectedText())
                }

                override fun onShareClicked() {
                    toolbarMenuClickListener?.onExternalAppCalled()
                    TextActionModeCallback.startShare(context, getSelectedText(), pendingShareIntent)
                }

                override fun onCopyClicked() {
                    ClipboardUtil.copyClipboard(context, getSelectedText())
                    // Copying ends the selection and closes the menu.
                    clearAllSelection()
                }
            }),
            ActionMode.TYPE_FLOATING,
        )
    }

    private fun showMagnifier(x: Float, y: Float) {
        val host = view ?: return
        if (!isMagnifierEnabled) return
        (magnifier ?: Magnifier.Builder(host).build().also { magnifier = it }).show(x, y)
    }

    /**
     * View pixels per bitmap pixel: a 1000 px wide bitmap in a 500 px wide rect gives 0.5; with no
     * bitmap or zero width it is 1.
     */
    private fun ratio(): Float = bitmap?.let { if (it.width > 0) bitmapRect.width() / it.width else 1f } ?: 1f

    /**
     * With ratio 0.5 and rect left 20, top 40, bitmap point (200, 100) maps to (120, 90).
     */
    private fun toView(x: Float, y: Float): PointF = PointF(x * ratio() + bitmapRect.left, y * ratio() + bitmapRect.top)

    private fun viewPoly(poly: Array<Point>): Array<Point> =
        DrawUtil.fixDimensions(poly, ratio(), Point(bitmapRect.left.toInt(), bitmapRect.top.toInt())).toTypedArray()

    private fun updatePaths() {
        // Each character's path is rebuilt from its view-space poly; an empty poly leaves an empty
        // path.
        characters.forEach { char ->
            val poly = viewPoly(char.poly)
            char.path.reset()
            if (poly.isEmpty()) return@forEach
            char.path.moveTo(poly[0].x.toFloat(), poly[0].y.toFloat())
            poly.drop(1).forEach { char.path.lineTo(it.x.toFloat(), it.y.toFloat()) }
            char.path.close()
        }
        // Handles follow the new geometry only while text is selected.
        if (isTextSelected()) onSelectionChanged()
    }

    /**
     * The word under the point, or when none is, the nearest word of the nearest line within
     * the point's line height.
     */
    private fun findWord(x: Float, y: Float, inBitmap: Boolean): SelectableWord? {
        // View points are converted first; inBitmap = true skips that for points already in bitmap
        // pixels.
        val point = if (inBitmap) Point(x.toInt(), y.toInt()) else toBitmap(x, y)
        val line = lines.sortedWith(SelectableLineDistanceComparator(point))
            .firstOrNull() ?: return null
        val lineHeight = PointUtil.getRectContainingPoly(line.poly).height()
        // A point further above or below the top-ordered line than that line's height selects
        // nothing: with a 30 px line, 40 px away gives null.
        if (VectorUtil.calcVerticalDistanceFromPointToPoly(point, line.poly) > lineHeight) return null
        // The word with the smallest horizontal distance wins, and only if that distance is within
        // the line height too.
        return line.words.minByOrNull { VectorUtil.calcHorizontalDistanceFromPointToPoly(point, it.poly) }
            ?.takeIf { VectorUtil.calcHorizontalDistanceFromPointToPoly(point, it.poly) <= lineHeight }
    }

    private fun findNearestCharacter(x: Float, y: Float): Int? {
        val point = toBitmap(x, y)
        val line = lines.sortedWith(SelectableLineDistanceComparator(point))
            .firstOrNull() ?: return null
        return line.words.flatMap { it.characters }
            .minByOrNull { char -> abs(PointUtil.getRectContainingPoly(char.poly).centerX() - point.x) }?.index
    }

    private fun toBitmap(x: Float, y: Float): Point =
        Point(((x - bitmapRect.left) / ratio()).toInt(), ((y - bitmapRect.top) / ratio()).toInt())

    companion object {
        private const val TAG = "TextExtractionDrawHelper"
    }
}
