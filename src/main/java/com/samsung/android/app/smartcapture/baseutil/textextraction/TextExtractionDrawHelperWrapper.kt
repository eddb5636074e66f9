/*
 * Forwards text-selection drawing, touch handling and OCR or barcode results to a
 * TextExtractionDrawHelper held in an Optional, so callers can use one object whether or not a
 * helper exists. setTextExtractionDrawHelper has to run first: until it stores a helper, every
 * setter and draw call does nothing, getSelectedText returns an empty string and the Boolean calls
 * return false. A helper is stored only while the Rune flag for text extraction is on. Some calls
 * hand ifPresent a lambda and others a consumer object built from their arguments.
 */
package com.samsung.android.app.smartcapture.baseutil.textextraction

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View

import com.samsung.android.app.sdk.deepsky.barcode.result.Barcode
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper
import com.samsung.android.app.smartcapture.baseutil.feature.Rune
import com.samsung.android.app.smartcapture.baseutil.log.Logger

import java.util.Optional

class TextExtractionDrawHelperWrapper {

    private val log = Logger.getLogger("TextExtractionDrawHelper")
    /**
     * Starts empty and changes only through setTextExtractionDrawHelper; nothing blocks a later
     * call from replacing the stored helper.
     */
    private var drawHelper = Optional.empty<TextExtractionDrawHelper>()

    fun setTextExtractionDrawHelper(targetDrawHelper: Optional<TextExtractionDrawHelper>) {
        // When the flag is off, the given helper is dropped and the field keeps whatever it
        // already held.
        if (!Rune.SUPPORT_AI_SELECT_TEXT_EXTRACTION_SUPPORTED) {
            log.error("This module is not supported Text extraction module")
            return
        }
        drawHelper = targetDrawHelper
    }


    fun setSelectionHandleColor(color: Int) {
        drawHelper.ifPresent(TextExtractionDrawHelperWrapperSetSelectionHandleColorClosure(
            color
        ))
    }

    fun setSelectionAreaColor(color: Int) {
        drawHelper.ifPresent(TextExtractionDrawHelperWrapperSetSelectionAreaColorClosure(
            color
        ))
    }

    fun setUnderlineVisible(visible: Boolean) {
        drawHelper.ifPresent(TextExtractionDrawHelperWrapperSetUnderlineVisibleClosure(
            visible
        ))
    }

    fun getSelectedText(): String {
        // Two cases give the same empty string, no helper stored or the helper returning null, so
        // callers cannot tell a missing helper from an empty selection.
        val textExtractionDrawHelper =
            drawHelper.orElse(null) ?: return ""
        val selectedText = textExtractionDrawHelper.getSelectedText() ?: return ""
        return selectedText
    }

    /**
     * The view is handed straight to the helper; with no helper stored this call is skipped like
     * every other one.
     */
    fun init(view: View) {
        drawHelper.ifPresent { it.init(view) }
    }

    fun setBitmap(bitmap: Bitmap) {
        drawHelper.ifPresent(TextExtractionDrawHelperWrapperSetBitmapClosure(
            bitmap
        ))
    }

    /**
     * Same as the one-argument overload, but isScale is passed along to the consumer as well.
     */
    fun setBitmap(bitmap: Bitmap, isScale: Boolean) {
        drawHelper.ifPresent(TextExtractionDrawHelperWrapperSetBitmapWithScaleClosure(
            bitmap, isScale
        ))
    }

    fun setMagnifierEnabled(enabled: Boolean) {
        drawHelper.ifPresent(TextExtractionDrawHelperWrapperSetMagnifierEnabledClosure(
            enabled
        ))
    }

    fun setBitmapRect(rect: RectF) {
        drawHelper.ifPresent(TextExtractionDrawHelperWrapperSetBitmapRectClosure(
            rect
        ))
    }

    fun setOcrResultAndBarcodeList(ocrResult: OcrResult, barcodeList: List<Barcode>) {
        drawHelper.ifPresent(TextExtractionDrawHelperWrapperSetOcrResultAndBarcodeListClosure(
            ocrResult, barcodeList
        ))
    }

    fun setOcrResult(ocrResult: OcrResult) {
        drawHelper.ifPresent(TextExtractionDrawHelperWrapperSetOcrResultClosure(
            ocrResult
        ))
    }

    fun handleTouchEvent(event: MotionEvent): Boolean {
        // Returns false when no helper is stored, so the caller sees the event as not handled.
        return drawHelper.orElse(null)?.handleTouchEvent(event) ?: false
    }

    fun clearAllSelection() {
        drawHelper.ifPresent { it.clearAllSelection() }
    }

    fun setOnToolbarMenuClickListener(listener: TextExtractionDrawHelper.OnToolbarMenuClickListener) {
        drawHelper.ifPresent(TextExtractionDrawHelperWrapperSetOnToolbarMenuClickListenerClosure(
            listener
        ))
    }

    fun setOnSelectedTextChangeListener(listener: TextExtractionDrawHelper.OnSelectedTextChangeListener) {
        drawHelper.ifPresent(TextExtractionDrawHelperWrapperSetOnSelectedTextChangeListenerClosure(
            listener
        ))
    }

    fun setOnSelectionHandlerListener(listener: TextExtractionDrawHelper.OnSelectionHandlerListener) {
        drawHelper.ifPresent(TextExtractionDrawHelperWrapperSetOnSelectionHandlerListenerClosure(
            listener
        ))
    }

    fun startTextSelectionByButton(): Boolean {
        // False both when no helper is stored and when the helper returns false, so a false result
        // does not show which case happened.
        return drawHelper.orElse(null)?.startTextSelectionByButton() ?: false
    }

    fun onConfigurationChanged() {
        drawHelper.ifPresent(TextExtractionDrawHelperWrapperOnConfigurationChangedClosure)
    }

    fun selectWordsByPoints(points: List<Point>) {
        drawHelper.ifPresent(TextExtractionDrawHelperWrapperSelectWordsByPointsClosure(
            points))
    }

    /**
     * With no helper stored the canvas is left untouched.
     */
    fun drawTranslation(canvas: Canvas) {
        drawHelper.ifPresent { it.drawTranslation(canvas) }
    }

    fun selectWordByRect(rect: Rect) {
        drawHelper.ifPresent(TextExtractionDrawHelperWrapperSelectWordByRectClosure(rect))
    }

    fun updateTextSelection(rect: RectF) {
        drawHelper.ifPresent(TextExtractionDrawHelperWrapperUpdateTextSelectionClosure(rect))
    }

    fun setEnableCopyPastePopup(enabled: Boolean) {
        drawHelper.ifPresent(
            TextExtractionDrawHelperWrapperSetEnableCopyPastePopupClosure(enabled))
    }

    fun selectAll() {
        drawHelper.ifPresent(TextExtractionDrawHelperWrapperSelectAllClosure)
    }

    /**
     * index is passed on unchecked; the Boolean falls back to false only when no helper is stored.
     */
    fun showBarcodeDialog(index: Int): Boolean {
        return drawHelper.orElse(null)?.showBarcodeDialog(index) ?: false
    }

    fun drawSelection(canvas: Canvas) {
        drawHelper.ifPresent { it.drawSelection(canvas) }
    }

    /**
     * Like the other forwarding calls, this is a no-op until a helper has been set.
     */
    fun finishTextSelection() {
        drawHelper.ifPresent { it.finishTextSelection() }
    }
}
