/*
 * Declares what a pen drawing surface must offer to the rest of the feature: it is set up and torn
 * down, takes forwarded motion events under an input mode, reports its strokes, bounds and saved
 * state, switches pen settings and color, and renders its content to bitmaps at view, document or
 * rectangle scale.
 */
package com.samsung.android.aidrawing.view.spen

import android.graphics.Bitmap
import android.graphics.RectF
import android.view.MotionEvent

import com.samsung.android.aidrawing.view.spen.data.PenInputMode
import com.samsung.android.sdk.pen.SpenSettingPenInfo
import com.samsung.android.sdk.pen.document.SpenObjectStroke
import com.samsung.android.sdk.pen.document.SpenPageDoc

interface DrawingView {

    fun initSpenDrawingView()

    fun resetBackground()

    fun updateBackground()

    fun getInputMode(): PenInputMode

    fun setInputMode(inputMode: PenInputMode)

    fun dispatchMotionEvent(motionEvent: MotionEvent)

    fun capturePaper(): Bitmap?

    fun hasDrawing(): Boolean

    fun clearPaper()

    /**
     * The listener is a SpenPageDoc.HistoryListener, so it receives history events from the pen
     * page document.
     */
    fun registerHistoryListener(listener: SpenPageDoc.HistoryListener)

    fun getSpenObjectsList(): List<SpenObjectStroke>

    fun showRootView()

    fun getAllObjectsRect(): RectF?

    fun getAllObjectsOriginalRect(): RectF?

    fun isInvalidView(): Boolean

    fun isPenBlackColor(): Boolean

    fun togglePenColor()

    fun hasSavedDocs(): Boolean

    fun setSpenInfo(spenInfo: SpenSettingPenInfo)

    fun destroy()

    fun captureRect(rect: RectF): Bitmap?

    fun captureContentAllByDocSize(): Bitmap?

    fun captureContentSketch(): Bitmap?

    fun captureContentSketchOnly(): Bitmap?

    fun captureContentSketchOnlyByDocSize(): Bitmap?
}
