/*
 * Records one touch stroke from MotionEvents into two parallel lists: plain points used to compute
 * bounds, and PathData entries carrying action and timestamp. ACTION_DOWN resets both lists,
 * ACTION_MOVE appends samples, and ACTION_UP appends a final PathData, then sets bounds to the
 * points' bounding box widened to a minimum size and clears the points. getPathDataForAiCraft
 * returns the live list rather than a copy, so later touches change what a caller holds.
 */
package com.samsung.android.app.smartcapture.aiassist.vi

import android.content.Context
import android.graphics.PointF
import android.graphics.RectF
import android.view.MotionEvent

import com.samsung.android.app.smartcapture.aiassist.R
import com.samsung.android.app.smartcapture.aiassist.logging.PathData

import java.lang.ref.WeakReference

class TouchTracker(context: Context) {
    /**
     * Held weakly so the tracker does not keep the context alive; once it is gone the minimum size
     * falls back to 0.
     */
    private val weakContext: WeakReference<Context> = WeakReference(context)
    private val touchList: MutableList<PointF> = mutableListOf()
    private val pathDataArray: ArrayList<PathData> = ArrayList()
    /**
     * Overwritten in place on each ACTION_UP that has points, so readers keep the same RectF
     * instance.
     */
    val bounds = RectF()

    fun getPathDataForAiCraft(): ArrayList<PathData> {
        return pathDataArray
    }

    fun clearPath() {
        touchList.clear()
        pathDataArray.clear()
    }

    fun dispatchTouchEvent(event: MotionEvent) {

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchList.clear()
                touchList.add(PointF(event.x, event.y))

                pathDataArray.clear()
                pathDataArray.add(PathData(event.x, event.y, event.action, event.eventTime))
            }
            MotionEvent.ACTION_MOVE -> {
                // When the event batches history, only those samples are recorded; otherwise the
                // event's own position is used.
                event.historySize.takeIf { it > 0 }?.let { size ->
                    repeat(size) { index ->
                        val x = event.getHistoricalX(index)
                        val y = event.getHistoricalY(index)
                        touchList.add(PointF(x, y))
                        pathDataArray.add(PathData(x, y, event.action, event.getHistoricalEventTime(index)))
                    }
                } ?: run {
                    touchList.add(PointF(event.x, event.y))
                    pathDataArray.add(PathData(event.x, event.y, event.action, event.eventTime))
                }
            }
            MotionEvent.ACTION_UP -> {
                // The release point goes only into the PathData list, so it does not affect
                // bounds.
                pathDataArray.add(PathData(event.x, event.y, event.action, event.eventTime))
                // Check if the list is empty
                if (touchList.isEmpty()) {
                    // Reached on an UP with no recorded points, such as a second UP after the list
                    // was cleared; bounds keep their previous value.
                    return
                }

                val newRect = bounds
                val xList = touchList.map{it.x}
                val yList = touchList.map { it.y }
                var xMin = xList.min()
                var xMax = xList.max()
                var yMin = yList.min()
                var yMax = yList.max()

                val context = weakContext.get()
                var minWidth =
                    context?.resources?.getDimension(R.dimen.ai_select_handler_dimen_min_size)
                        ?: 0f
                // Each short axis is widened by minWidth in total, half per side; for example, x
                // from 100 to 110 with minWidth 40 becomes 80 to 130.
                if (xMax - xMin < minWidth) {
                    val marginWidth = minWidth / 2
                    xMin -= (marginWidth)
                    xMax += (marginWidth)
                }
                if (yMax - yMin < minWidth) {
                    val marginWidthForY = minWidth / 2
                    yMin -= (marginWidthForY)
                    yMax += (marginWidthForY)
                }
                newRect.set(xMin, yMin, xMax, yMax)

                // Emptying the points here means a repeated UP returns early instead of
                // recomputing bounds.
                this.touchList.clear()
            }
        }
    }
}
