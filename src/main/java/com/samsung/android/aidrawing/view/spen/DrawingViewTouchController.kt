/*
 * Tracks the raw screen positions of the current and previous touch points over a SpenDrawingView
 * and uses them to gate, end and restart strokes. doOnActionDown, updatePos and doOnActionUp keep
 * the cur/prev pair up to date, and the value -1 marks that no gesture is in progress. In
 * sketch-guided-edit mode, isInTouchArea and isPrevInTouchArea compare those points with the
 * result-image rectangle that init builds. init must run first because that rectangle is lateinit.
 * makeStrokeUntilPrevPos and insertActionDown dispatch synthetic up and down events and set
 * one-shot flags, so the checks and coordinate updates that follow treat those events differently.
 */
package com.samsung.android.aidrawing.view.spen

import android.graphics.RectF
import android.view.MotionEvent

import com.samsung.android.aidrawing.common.flow.FlowFactory
import com.samsung.android.aidrawing.common.flow.share.FlowEvent
import com.samsung.android.aidrawing.common.state.ModeStateManager
import com.samsung.android.aidrawing.view.spen.data.PenInputMode

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class DrawingViewTouchController(private val spenDrawingView: SpenDrawingView) {
    private val NOT_TOUCHED_DOWN_YET = -1f

    private val motionEventGenerator = MotionEventGenerator()

    private var curRawX = NOT_TOUCHED_DOWN_YET
    private var curRawY = NOT_TOUCHED_DOWN_YET
    private var prevRawX = NOT_TOUCHED_DOWN_YET
    private var prevRawY = NOT_TOUCHED_DOWN_YET

    private var isInsertingActionDown = false
    private var isMakingStroke = false
    /**
     * Set once the footer has been hidden in the current gesture, so doOnActionMove emits the hide
     * events only once; doOnActionDown and doOnActionUp clear it.
     */
    private var isExecuteFooterVisibilityEvent = false

    /**
     * Screen origin of the view, refreshed by updateDrawingViewLoc; it stays 0 until init runs.
     */
    private var drawingViewPosX = 0
    private var drawingViewPosY = 0

    private lateinit var drawingViewTouchArea: RectF

    /**
     * True only when the point lies strictly inside the footer rectangle (edges excluded), the
     * footer has not yet been hidden in this gesture, drawing mode is on and the pen input mode is
     * MODE_WRITE.
     */
    private fun needToHideFooterView(x: Float, y: Float): Boolean {
        val listFooterViewVisibility = FlowFactory.stateFlow.footerLayoutRect.value

        return !isExecuteFooterVisibilityEvent &&
                (x > listFooterViewVisibility.left) &&
                (x < listFooterViewVisibility.right) &&
                (y > listFooterViewVisibility.top) &&
                (y < listFooterViewVisibility.bottom) &&
                ModeStateManager.isDrawingMode() &&
                (FlowFactory.stateFlow.currentInputMode.value == PenInputMode.MODE_WRITE)
    }

    private fun updateDrawingViewLoc() {
        val imageLocationInfo = FlowFactory.stateFlow.resultImageLocation.value
        val loc = IntArray(2)
        spenDrawingView.getLocationOnScreen(loc)

        drawingViewPosX = loc[0]
        drawingViewPosY = loc[1]

        // Shifts the image rectangle into screen coordinates; for example, a view at (0, 200) with
        // the image at x 50, y 100 and size 300 by 400 gives left 50, top 300, right 350, bottom
        // 700.
        drawingViewTouchArea = RectF(
            drawingViewPosX + imageLocationInfo.x,
            drawingViewPosY + imageLocationInfo.y,
            imageLocationInfo.x + imageLocationInfo.width + drawingViewPosX,
            imageLocationInfo.y + imageLocationInfo.height + drawingViewPosY
        )
    }

    fun doOnActionDown(rawX: Float, rawY: Float) {
        prevRawX = rawX
        prevRawY = rawY
        curRawX = rawX
        curRawY = rawY

        // A synthetic down from insertActionDown carries view-local coordinates, so the view
        // origin is added back: with curRawX 500 and the view at x 100, the event holds 400, and
        // 400 + 100 restores 500. The flag is consumed here.
        if (isInsertingActionDown) {
            prevRawX = rawX + drawingViewPosX
            prevRawY = rawY + drawingViewPosY
            curRawX = rawX + drawingViewPosX
            curRawY = rawY + drawingViewPosY

            isInsertingActionDown = false
        }

        if (FlowFactory.stateFlow.currentInputMode.value == PenInputMode.MODE_WRITE) {
            FlowFactory.sharedEmitter.emitEventFlow(
                FlowEvent.HideGuideText
            )
        }

        isExecuteFooterVisibilityEvent = false
        FlowFactory.stateEmitter.emitHideFooterByDrawing(false)
    }

    fun doOnActionMove() {
        // Tests the point last stored by doOnActionDown or updatePos, not the move's own
        // coordinates, so updatePos must run before this call for the newest point to be checked.
        if (ModeStateManager.isSketchToImage() && needToHideFooterView(curRawX, curRawY)) {
            FlowFactory.stateEmitter.emitHideFooterByDrawing(true)

            FlowFactory.sharedEmitter.emitEventFlow(
                FlowEvent.HideFooterView
            )

            isExecuteFooterVisibilityEvent = true
        }
    }

    fun doOnActionUp() {
        // The coordinates are reset at once, while the follow-up events run later on the main
        // thread.
        curRawX = NOT_TOUCHED_DOWN_YET
        curRawY = NOT_TOUCHED_DOWN_YET
        prevRawX = NOT_TOUCHED_DOWN_YET
        prevRawY = NOT_TOUCHED_DOWN_YET

        CoroutineScope(Dispatchers.Main).launch {
            FlowFactory.sharedEmitter.emitEventFlow(
                FlowEvent.SendMessageWhenDrawingChange
            )

            // hasDrawing is read 200 ms after the up rather than immediately; the drawing-change
            // event has already been emitted before the wait.
            delay(200L)
            FlowFactory.stateEmitter.emitHasDrawing(spenDrawingView.hasDrawing())
            if (ModeStateManager.isDrawingMode()) {
                FlowFactory.sharedEmitter.emitEventFlow(
                    FlowEvent.ShowToolbarAllButtons
                )
            }
            FlowFactory.sharedEmitter.emitEventFlow(
                FlowEvent.UpdateToolbarSaveShareButtons
            )
        }

        isExecuteFooterVisibilityEvent = false
    }

    fun init() {
        updateDrawingViewLoc()
        // Recomputes the touch area on every global layout pass, so a moved or resized view keeps
        // its area aligned.
        spenDrawingView.viewTreeObserver.addOnGlobalLayoutListener {
            updateDrawingViewLoc()
        }
    }

    fun insertActionDown(originalEvent: MotionEvent) {
        val eventActionDown = motionEventGenerator.createMotionEvent(
            originalEvent,
            MotionEvent.ACTION_DOWN,
            curRawX - drawingViewPosX,
            curRawY - drawingViewPosY
        )
        // Set before dispatching; while it stays set, isInTouchArea passes, and the next
        // doOnActionDown converts coordinates back to screen space and clears it.
        isInsertingActionDown = true
        spenDrawingView.dispatchTouchEvent(MotionEvent.obtain(eventActionDown))
    }

    fun isInTouchArea(rawX: Float, rawY: Float): Boolean {
        if (!ModeStateManager.isSketchGuidedEdit()) {
            return true
        }

        // One-shot pass left by makeStrokeUntilPrevPos: the first check after it succeeds and
        // clears the flag.
        if (isMakingStroke) {
            isMakingStroke = false
            return true
        }

        if (isInsertingActionDown) {
            return true
        }

        // RectF.contains includes the left and top edges but excludes the right and bottom edges.
        return drawingViewTouchArea.contains(rawX, rawY)
    }

    fun isMultiTouch(originalEvent: MotionEvent): Boolean {
        return originalEvent.pointerCount > 1
    }

    fun isPrevInTouchArea(): Boolean {
        if (!ModeStateManager.isSketchGuidedEdit()) {
            return true
        }

        // After doOnActionUp this tests the point (-1, -1).
        return drawingViewTouchArea.contains(prevRawX, prevRawY)
    }

    fun makeStrokeUntilPrevPos(originalEvent: MotionEvent) {
        // Ends the current stroke at the previous point, converted from screen to view-local
        // coordinates by subtracting the view origin.
        val eventActionUp = motionEventGenerator.createMotionEvent(
            originalEvent,
            MotionEvent.ACTION_UP,
            prevRawX - drawingViewPosX,
            prevRawY - drawingViewPosY
        )
        isMakingStroke = true
        spenDrawingView.dispatchTouchEvent(MotionEvent.obtain(eventActionUp))
    }

    fun updatePos(rawX: Float, rawY: Float) {
        // After a down, prev and cur are both the down point, so the first call makes prev the
        // down point and cur the new point.
        prevRawX = curRawX
        prevRawY = curRawY
        curRawX = rawX
        curRawY = rawY
    }
}
