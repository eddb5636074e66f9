/*
 * Runs geometry tests between text items, touch points and clipped boundaries. The character
 * checks walk each TextTypeClippedData block through its lines and words to every character rect:
 * one counts the characters fully inside a boundary, one stops at the first such character, and
 * one accepts any overlap. The touch check works per line, testing the event point against each
 * line's polygon. isInterestedOverUnionRect uses intersection over union to match a non-boundary
 * item to a boundary item.
 */
package com.samsung.android.app.smartcapture.aiassist.util

import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent

import androidx.core.graphics.toRect

import com.samsung.android.app.sdk.deepsky.textextraction.util.Polygon
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.BaseClippedData
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.BoundaryTypeClippedData
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.TextTypeClippedData
import com.samsung.android.app.smartcapture.baseutil.log.Logger

object RectSelectionUtils {

    private val log = Logger.getLogger(RectSelectionUtils::class.java)

    private const val IOU_THRESHOLD = 0.9
    private const val IOU_THRESHOLD_NOT_INTERSECTED = 0.0f

    /**
     * Divides the intersection area by the union area, giving a value from 0 to 1. The
     * intersection is taken on a copy so that firstRect stays unchanged, and the return inside run
     * exits with 0 when the rects do not overlap. Example: (0, 0, 10, 10) and (5, 0, 15, 10)
     * overlap by 50, the union is 100 + 100 - 50 = 150, and the result is about 0.33.
     */
    private fun getIntersectionOverUnion(firstRect: RectF, secondRect: RectF): Float {
        val intersection = RectF(firstRect).run {
            if (intersect(secondRect)) {
                width() * height()
            } else {
                return IOU_THRESHOLD_NOT_INTERSECTED
            }
        }
        val union = firstRect.width() * firstRect.height() + secondRect.width() * secondRect.height() - intersection
        return intersection / union
    }

    private fun getIntersectionOverUnion(firstRect: Rect, secondRect: Rect): Float {
        return getIntersectionOverUnion(RectF(firstRect), RectF(secondRect))
    }

    /**
     * Counts characters whose rect lies fully inside itemBoundary; a character that is partly
     * outside is not counted.
     */
    fun getTextCountInItemBoundary(itemBoundary: RectF, textItemList: List<TextTypeClippedData>): Int {
        var count = 0
        textItemList.forEach { data ->
            data.textBlockInfo.lineInfo.forEach { line ->
                line.wordInfo.forEach { word ->
                    word.charInfo.forEach { chart ->
                        if (itemBoundary.contains(RectF(chart.rect))) {
                            count += 1
                        }
                    }
                }
            }
        }
        return count
    }

    fun hasTextInItemBoundary(itemBoundary: RectF, textItemList: List<TextTypeClippedData>): Boolean {
        textItemList.forEach { data ->
            data.textBlockInfo.lineInfo.forEach { line ->
                line.wordInfo.forEach { word ->
                    word.charInfo.forEach { chart ->
                        if (itemBoundary.contains(RectF(chart.rect))) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Only the line polygon is tested, so a touch between words inside a line's polygon still
     * counts.
     */
    fun hasTextInTouchEvent(event: MotionEvent, textItemList: List<TextTypeClippedData>): Boolean {
        textItemList.forEach { data ->
            data.textBlockInfo.lineInfo.forEach { line ->
                //check if touch Event point is present in line poly
                val polygon = Polygon()
                line.poly.forEach { point ->
                    polygon.addPoint(point.x, point.y)
                }
                if (polygon.containsPoint(event.x, event.y)) {
                    return true
                }
            }

        }
        return false
    }

    fun hasTextIntersectItemBoundary(
        itemBoundary: RectF,
        textItemList: List<TextTypeClippedData>
    ): Boolean {
        textItemList.forEach { data ->
            data.textBlockInfo.lineInfo.forEach { line ->
                line.wordInfo.forEach { word ->
                    word.charInfo.forEach { chart ->
                        if (Rect.intersects(itemBoundary.toRect(), chart.rect)) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Example: a 100 x 100 boundary and a 95 x 100 item inside it give 9500 / 10000 = 0.95, which
     * passes the 0.9 threshold.
     */
    fun isInterestedOverUnionRect(source: BoundaryTypeClippedData, target: BaseClippedData): Boolean {
        // Two boundary items are never matched against each other.
        if (target is BoundaryTypeClippedData) {
            log.debug("Cannot compare both Boundary type data")
            return false
        }
        if (getIntersectionOverUnion(source.getRect(), target.getRect()) >= IOU_THRESHOLD) {
            log.debug("source ${source.getRect()} is intersected as target ${target.getRect()}")
            return true
        }
        return false
    }
}
