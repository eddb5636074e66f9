/*
 * Keeps the vertices in the order they were added and treats the last one as joined back to the
 * first. containsPoint casts a ray to the right of the query point and flips a flag at every edge
 * the ray crosses.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.util

import android.graphics.PointF

/**
 * A closed polygon built point by point; containsPoint uses the even-odd rule.
 */
class Polygon {
    private val points = mutableListOf<PointF>()

    fun addPoint(x: Float, y: Float) {
        points.add(PointF(x, y))
    }

    fun addPoint(x: Int, y: Int) = addPoint(x.toFloat(), y.toFloat())

    fun containsPoint(x: Float, y: Float): Boolean {
        var inside = false
        // j starts at the last vertex, so the first edge tested is the closing edge from the last
        // point back to the first. With no points the loop does not run and the result is false.
        var j = points.size - 1
        for (i in points.indices) {
            val a = points[i]
            val b = points[j]
            // The straddle test makes a.y != b.y, so the division runs only then and never divides
            // by zero. Square (0,0),(10,0),(10,10),(0,10) with point (5,5): only edges x=0 and
            // x=10 straddle y=5, and only 5 < 10 flips, so the result is true.
            if ((a.y > y) != (b.y > y) && x < (b.x - a.x) * (y - a.y) / (b.y - a.y) + a.x) {
                inside = !inside
            }
            j = i
        }
        return inside
    }

    fun containsPoint(x: Int, y: Int): Boolean = containsPoint(x.toFloat(), y.toFloat())
}
