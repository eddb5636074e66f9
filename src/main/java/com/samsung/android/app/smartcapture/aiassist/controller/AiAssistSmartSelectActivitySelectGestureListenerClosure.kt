/*
 * Turns gesture callbacks on the smart-select screen into changes on the owning activity, which
 * holds all shared state: smartSelectState, downPoint, downTime, longPressState, isScrollStarted
 * and touchCoordinationList. onDown checks whether the press lands on text lines or elsewhere and
 * posts delayed long-press and indicator runnables. It then routes the touch to the crop handles,
 * the overlay or the text-selection boundary. onScroll waits for real movement, cancels pending
 * long presses on the first move, records the touch path and lets crop controls or the overlay
 * consume each move. onSingleTapUp passes a tap to the common selection handler and resets the
 * scroll flag and the recorded path.
 */
package com.samsung.android.app.smartcapture.aiassist.controller

import android.graphics.PointF
import android.graphics.Rect
import android.view.GestureDetector
import android.view.MotionEvent
import com.samsung.android.app.smartcapture.aiassist.controller.selectionrect.TouchedHandlerView
import com.samsung.android.app.smartcapture.aiassist.controller.selectiontype.SelectionMethod
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.TextTypeClippedData
import com.samsung.android.app.smartcapture.aiassist.util.AiSelectLogger
import com.samsung.android.app.smartcapture.aiassist.util.CommonUtil
import com.samsung.android.app.smartcapture.aiassist.util.RectSelectionUtils
import com.samsung.android.app.smartcapture.baseutil.view.CaptureUtils

class AiAssistSmartSelectActivitySelectGestureListenerClosure(
    private val activity: AiAssistSmartSelectActivity
) :
    GestureDetector.OnGestureListener {

    /**
     * Set on every onDown and cleared in onScroll once the finger has moved more than 10 px from
     * the down event, so releaseData runs at most once per gesture.
     */
    private var needClearTextSelection: Boolean = false

    override fun onDown(e: MotionEvent): Boolean {
        activity.log.info("Touch Gesture is OnDown")
        needClearTextSelection = true
        activity.hideGuideView()

        activity.isScrollStarted = false

        activity.objectCaptureDataExtractor.hideIndicator()
        // A zero-size rectangle at the touch point, so only content whose bounds contain that
        // point is returned.
        val touchArea = Rect(
            e.x.toInt(),
            e.y.toInt(),
            e.x.toInt(),
            e.y.toInt()
        )
        val intersectedData = activity.dataCollector.getIntersectData(touchArea)
        val targetTextData: MutableList<TextTypeClippedData> = mutableListOf()

        intersectedData.forEach {
            if (it is TextTypeClippedData) {
                targetTextData.add(it)
            }
        }
        // A press on a text line schedules only the text long press. Elsewhere, and only when
        // object extraction is supported, the indicator fires at 400 ms and the object long press
        // at 500 ms, so the indicator appears first.
        if (RectSelectionUtils.hasTextInTouchEvent(e, targetTextData)) {
            activity.log.info("Touch point is in text line")
            activity.longPressTextRunnable =
                SelectGestureTextLongPressAction(activity, e)
            activity.longPressTextHandler.postDelayed(
                activity.longPressTextRunnable,
                500L
            )
        } else {
            if(activity.objectCaptureDataExtractor.isSupported()) {
                activity.log.info("There is no text block on touch area. prepare to extract objects")
                activity.indicatorRunnable =
                    SelectGestureIndicatorAction(activity, e)
                activity.indicatorHandler.postDelayed(
                    activity.indicatorRunnable,
                    400L
                )
                activity.longPressObjectRunnable =
                    SelectGestureObjectLongPressAction(activity, e)
                activity.longPressObjectHandler.postDelayed(
                    activity.longPressObjectRunnable,
                    500L
                )
            }
        }

        // Runs after the runnables are posted, so the delayed actions start from a cleared object
        // state.
        activity.objectCaptureDataExtractor.clearObject()
        // check crop area is touched
        val checkTouchedBoundaryView =
            activity.cropBoundaryRectController.checkTouchedCropView(e)

        // Handles are checked only in state 2. This early return also skips storing downPoint and
        // downTime below, so a later onScroll measures from the previous gesture's down point.
        if (activity.smartSelectState == 2
            && checkTouchedBoundaryView != TouchedHandlerView.NONE
        ) {
            activity.log.info("Crop handler is touched.")
            when (checkTouchedBoundaryView) {
                TouchedHandlerView.HANDLER -> {
                    //Handler Touch
                    activity.smartSelectState = 3
                }

                TouchedHandlerView.LINE -> {
                    //Line Touch
                    activity.smartSelectState = 6
                }

                else -> {}
            }

            return true
        }

        activity.overlayView?.startDrawRenderer()

        // Store touch down position
        activity.downPoint.set(e.x, e.y)
        activity.downTime = e.downTime

        // Long press state is cleared
        if (activity.longPressState != 0) {
            activity.longPressState = 0
        }

        // In text selection or translation mode, the overlay receives the down only when the touch
        // falls outside validBoundaryRect; touches inside it, or any touch while translating, set
        // state 5, which later scrolls and taps ignore.
        if (activity.textExtractionDataExtractor.isTextSelectionMode
            || activity.textExtractionDataExtractor.isTranslationMode
        ) {
            if (activity.textExtractionDataExtractor.isTranslating) {
                activity.log.info("Mode is translation, ignore touch")
                activity.smartSelectState = 5
                return true
            }

            if (!activity.cropBoundaryRectController.validBoundaryRect.contains(
                    e.x,
                    e.y
                )
            ) {
                activity.log.info("Mode is text selection, but touch point is out of selected boundary")
                activity.smartSelectState = 2

                activity.overlayView?.handleTouchEvent(e)
                return true
            } else {
                activity.log.info("Mode is text selection, touch is in boundary area")
                activity.smartSelectState = 5
                return true
            }
        } else {
            activity.overlayView?.handleTouchEvent(e)
        }

        return true
    }

    /**
     * The fling is not consumed; the release is handled by whatever receives the event after this
     * listener returns false.
     */
    override fun onFling(
        p0: MotionEvent?,
        p1: MotionEvent,
        p2: Float,
        p3: Float
    ): Boolean {
        return false
    }

    override fun onLongPress(e: MotionEvent) {

    }

    override fun onScroll(
        p0: MotionEvent?,
        e: MotionEvent,
        p2: Float,
        p3: Float
    ): Boolean {
        // Calculate distance from initial touch to current touch
        val minMovementThreshold = activity.convertDpToPixels(10f, activity.baseContext)
        var dx = (e.x - activity.downPoint.x)
        var dy = (e.y - activity.downPoint.y)

        // Compares the squared distance with the threshold. If the threshold were 20, a move of dx
        // 3, dy 4 gives 25, which is not below it, so the scroll proceeds; dx 2, dy 3 gives 13 and
        // returns early.
        if (!activity.isScrollStarted &&
                (dx * dx + dy * dy) < minMovementThreshold) {
            // Movement is not confirmed yet
            return true
        }

        if (activity.longPressState == 1
            || activity.longPressState == 2
        ) {
            // Ignore scroll in these long press states
            return true
        }

        // This block runs once per gesture, on the first move that passes the guards above, and
        // isScrollStarted makes later moves skip it.
        if (!activity.isScrollStarted) {
            activity.isScrollStarted = true

            // If we are starting scroll, ensure any ongoing long press is canceled
            activity.cancelLongPress()

            // if touch event is occured and then scroll starts from the crop view, go to the selection changing state.
            if (activity.cropBoundaryRectController.checkTouchPointIsInArea(
                    e
                )
            ) {
                // State 5 stops here before clearCapsuleLayout and path recording, but
                // isScrollStarted is already true.
                if (activity.smartSelectState == 5) {
                    activity.log.debug("cancel long press and set scroll mode. but ignore touching.")
                    return true
                }
                // The move starts inside the crop area from state 2 outside text-selection mode,
                // so state 4 is set.
                if (activity.smartSelectState == 2
                    && !activity.textExtractionDataExtractor.isTextSelectionMode
                ) {
                    activity.log.debug("Crop area is touched and now trying to move.")
                    activity.smartSelectState = 4
                }
            }

            activity.clearCapsuleLayout()

            // The path begins with the down event's position and the batched historical samples of
            // the first move; later moves add only their current point.
            p0?.let { activity.touchCoordinationList.add(PointF(it.x, it.y)) }

            // add the historical touch points of this move event
            for (i in 0 until e.historySize) {
                activity.log.debug(
                    "AiAssistSmartSelectActivity",
                    "touch history index : $i"
                )
                activity.touchCoordinationList.add(
                    PointF(
                        e.getHistoricalX(i),
                        e.getHistoricalY(i)
                    )
                )
            }
        }

        // Covers both state 5 set in onDown and a later move while in state 5, keeping those moves
        // out of touchCoordinationList.
        if (activity.smartSelectState == 5) {
            activity.log.debug("Ignore touch becasue move is started  in text selection area .")
            return true
        }

        activity.touchCoordinationList.add(
            PointF(
                e.x,
                e.y
            )
        )

        // Crop handler is dragged, highlight text inside the boundary
        if (activity.cropBoundaryRectController.handleCropHandlerTouchEvent(e)) {
            // roundOut widens the float boundary to an integer Rect that fully covers it, so text
            // touching the edge is still picked up for highlighting.
            val extractedData =
                activity.dataCollector.getRawIntersectData(
                    Rect().apply {
                        activity.cropBoundaryRectController.validBoundaryRect.roundOut(this)
                    }
                ).toCollection(ArrayList())
            activity.highlightText(
                extractedData,
                activity.cropBoundaryRectController.drawingBoundaryRect
            )
            return true
        }

        // A move of the whole crop area is consumed here and does not reach the overlay.
        if (activity.cropBoundaryRectController.handleCropAreaTouchEvent(e)) {
            return true
        }

        if (activity.smartSelectState != 5) {
            activity.overlayView?.handleTouchEvent(e)

            if(needClearTextSelection) {
                p0?.let {
                    // Distance is measured from the down event, not the previous move, so slow
                    // drags still clear the text selection once they pass 10 px in total.
                    if (CommonUtil.distance(it.x, it.y, e.x, e.y) > 10f) {
                        activity.textExtractionDataExtractor.releaseData()
                        needClearTextSelection = false
                    }
                }
            }
        }

        // 550 ms is later than the 400 ms indicator delay. For example, a move 600 ms after down
        // removes any pending indicator callback and hides an indicator already shown.
        if(e.eventTime - activity.downTime > 550) {
            activity.indicatorHandler.removeCallbacksAndMessages(null)
            activity.objectCaptureDataExtractor.hideIndicator()
        }

        return true
    }

    override fun onShowPress(e: MotionEvent) {

    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        // A tap cancels pending long presses before the 500 ms delay, so neither text nor object
        // long-press actions run.
        activity.clearCapsuleLayout()
        activity.cancelLongPress()

        if (activity.smartSelectState != 5
        ) {
            activity.overlayView?.handleTouchEvent(e)
        }

        // A screen capture is logged with the tap coordinates before the selection is handled.
        activity.aiCraftLoggingManager.putPathImage(
            CaptureUtils.captureScreen(
                activity.baseContext
            ), e.x, e.y)

        AiSelectLogger.i(
            "AiAssistSmartSelectActivity",
            "smartSelectState = ${activity.smartSelectState}"
        )
        activity.handleCommonSelection(e, SelectionMethod.SELECTION_METHOD_TAP)
        // Resetting here and clearing the path prepares the next gesture; a tap after a scroll
        // also drops the points recorded during that scroll.
        activity.isScrollStarted = false
        activity.touchCoordinationList.clear()

        return true

    }
}
