/*
 * Measures how far a point lies outside a polygon's bounding box along a single axis, with 0 when
 * the point is within that axis range.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.util

import android.graphics.Point
import kotlin.math.max

object VectorUtil {
    /**
     * How far the point lies above or below the poly's vertical extent; 0 when level with it.
     */
    @JvmStatic
    fun calcVerticalDistanceFromPointToPoly(point: Point, poly: Array<Point>): Int {
        // minOf and maxOf throw NoSuchElementException when poly is empty.
        val top = poly.minOf { it.y }
        val bottom = poly.maxOf { it.y }
        // One of the two differences is always ≤ 0. Span y 10..30: point y 5 gives max(0, max(5,
        // -25)) = 5, point y 40 gives 10, and point y 20 gives 0.
        return max(0, max(top - point.y, point.y - bottom))
    }

    /**
     * How far the point lies left or right of the poly's horizontal extent; 0 when inside it.
     */
    @JvmStatic
    fun calcHorizontalDistanceFromPointToPoly(point: Point, poly: Array<Point>): Int {
        val left = poly.minOf { it.x }
        val right = poly.maxOf { it.x }
        return max(0, max(left - point.x, point.x - right))
    }
}
