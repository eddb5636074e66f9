/*
 * Only the contract is here. An implementation receives the host view through init and the image
 * and its OCR data through the setters. It then serves the view's draw and touch calls, and
 * reports back through the nested listener types: selection changes, capsule clicks, translation
 * results and progress.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui

import android.app.PendingIntent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import com.google.gson.JsonObject
import com.samsung.android.app.sdk.deepsky.barcode.result.Barcode
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.data.SelectionInfo
import com.samsung.android.app.sdk.deepsky.textextraction.translate.TranslationTokenInfo

/**
 * Draws recognized text over a view that shows its image and lets the user select it: by long
 * press or tap on a word, by dragging the two handles, by points or a rect, or all at once. The
 * view calls drawSelection from its draw and handleTouchEvent from its touch handling. The image
 * is laid out at bitmapRect (view coordinates); OcrResult coordinates are bitmap pixels.
 */
interface TextExtractionDrawHelper {
    fun init(view: View)

    fun initCapsuleLayout(layout: LinearLayout)

    fun setBitmap(bitmap: Bitmap)

    /**
     * isScale tells whether the image fills the view (then the selection follows the view's
     * scale and translation).
     */
    fun setBitmap(bitmap: Bitmap, isScale: Boolean)

    fun setBitmapRect(rect: RectF)

    fun setOcrResult(ocrResult: OcrResult)

    /**
     * The text and the codes the barcode scanner found in the same bitmap (bitmap pixels).
     */
    fun setOcrResultAndBarcodeList(ocrResult: OcrResult, barcodeList: List<Barcode>)

    /**
     * Opens the barcode dialog of the code under the view point, if there is one.
     */
    fun startBarcodeSelection(x: Float, y: Float)

    /**
     * Opens the barcode dialog of the code at index in the list last set; false when there is no
     * such code or no activity to show it in.
     */
    fun showBarcodeDialog(index: Int): Boolean

    fun drawSelection(canvas: Canvas)

    fun drawTranslation(canvas: Canvas)

    fun handleTouchEvent(event: MotionEvent): Boolean

    fun isTextSelected(): Boolean

    fun isSelectionHandlePressed(): Boolean

    /**
     * The view rects of the start and end handles (empty rects when nothing is selected).
     */
    fun getSelectionHandlePositions(): Pair<Rect, Rect>

    fun getSelectedText(): String

    fun selectAll()

    fun selectWordsByPoints(points: List<Point>)

    fun selectWordsByRect(rect: Rect)

    fun clearAllSelection()

    fun finishTextSelection()

    /**
     * Selects all text, as the text-extraction button does; false when there is none.
     */
    fun startTextSelectionByButton(): Boolean

    /**
     * Selects the word under the view point; isLongClick also makes the handles draggable at once.
     */
    fun startTextSelectionWithCoordinate(x: Float, y: Float, isLongClick: Boolean)

    fun updateTextSelection(rect: RectF)

    fun setDimEnabled(enabled: Boolean)

    fun setMagnifierEnabled(enabled: Boolean)

    fun setDragAndDropEnabled(enabled: Boolean)

    fun setEnableCopyPastePopup(enabled: Boolean)

    fun dismissPopupMenu()

    fun setUnderlineVisible(visible: Boolean)

    fun setSelectionHandleColor(color: Int)

    fun setSelectionAreaColor(color: Int)

    fun setScaleFactor(scaleFactor: Float)

    /**
     * 1 while a pinch is going on, 0 after it.
     */
    fun setOnScaleState(state: Int)

    /**
     * 1 while the view is being panned, 0 after it.
     */
    fun setOnTranslationState(state: Int)

    fun onConfigurationChanged()

    fun addActionCapsule(imageUri: Uri, jsonObject: JsonObject)

    fun setCapsuleListener(listener: CapsuleListener)

    fun setTranslateClickListener(listener: TranslateCapsuleClickListener)

    fun setProgressBarCallback(callback: ProgressBarCallback)

    /**
     * A PendingIntent runs with the identity of the app that created it, not with that of the code
     * that fires it.
     */
    fun setPendingShareIntent(pendingIntent: PendingIntent)

    fun setOnToolbarMenuClickListener(listener: OnToolbarMenuClickListener)

    fun setOnSelectedTextChangeListener(listener: OnSelectedTextChangeListener)

    fun setOnSelectionHandlerListener(listener: OnSelectionHandlerListener)

    fun startImageTranslation(tokenInfo: TranslationTokenInfo, callback: ImageTranslationResultCallback)

    fun finishTranslate()

    /**
     * This and the other fun interfaces below take a Kotlin lambda directly; the multi-method
     * listeners need an object.
     */
    fun interface OnCapsuleClickListener {
        fun onClick()
    }

    /**
     * Uses two separate calls instead of one with a flag, unlike TranslateCapsuleClickListener,
     * which receives the new state as isOn.
     */
    interface OnToggleCapsuleListener {
        fun onToggleOn()

        fun onToggleOff()
    }

    /**
     * Every method is abstract, so an implementer must handle the add and click events and both
     * more-button events, even if it cares about only one.
     */
    interface CapsuleListener {
        fun onAdd(capsuleActionType: CapsuleActionType)

        fun onClick(capsuleActionType: CapsuleActionType)

        fun onMoreButtonAppear()

        fun onMoreButtonClick()
    }

    fun interface TranslateCapsuleClickListener {
        fun onClick(isOn: Boolean)
    }

    interface ProgressBarCallback {
        fun startProgressBar()

        fun finishProgressBar()
    }

    fun interface ImageTranslationResultCallback {
        fun onResult(resultCode: Int)
    }

    /**
     * Told when a toolbar item hands the selection to another app.
     */
    fun interface OnToolbarMenuClickListener {
        fun onExternalAppCalled()
    }

    /**
     * Both overloads are abstract, so an implementation must provide the plain-text form and the
     * SelectionInfo form.
     */
    interface OnSelectedTextChangeListener {
        fun onChanged(selectedText: String)

        fun onChanged(selectionInfo: SelectionInfo)
    }

    interface OnSelectionHandlerListener {
        fun onHandleMoving()

        fun onHandleStop()

        fun onHandleTouched()
    }
}
