/*
 * Geometry helpers for polys of Points, with angles in whole, rounded degrees. getAngle uses
 * atan2, so it lies between -180 and 180; a top edge from (0,0) to (10,10) gives 45.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.util

import android.graphics.Point
import android.graphics.Rect
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

object PointUtil {
    /**
     * The four corners of rect (top-left, top-right, bottom-right, bottom-left) turned by angle
     * degrees about pivot.
     */
    @JvmStatic
    fun getRotatedRect(rect: Rect, angle: Int, pivot: Point): Array<Point> {
        // The standard rotation formula; with y pointing down on screen, a positive angle turns
        // clockwise. Example: the corner (10,0) turned by 90 about (0,0) gives (0,10).
        val radian = Math.toRadians(angle.toDouble())
        return arrayOf(
            Point(rect.left, rect.top), Point(rect.right, rect.top),
            Point(rect.right, rect.bottom), Point(rect.left, rect.bottom),
        ).map { point ->
            val dx = (point.x - pivot.x).toDouble()
            val dy = (point.y - pivot.y).toDouble()
            Point(
                (pivot.x + dx * cos(radian) - dy * sin(radian)).roundToInt(),
                (pivot.y + dx * sin(radian) + dy * cos(radian)).roundToInt(),
            )
        }.toTypedArray()
    }

    /**
     * Bounding box of the poly's points. minOf and maxOf throw on an empty array.
     */
    @JvmStatic
    fun getRectContainingPoly(poly: Array<Point>): Rect =
        Rect(poly.minOf { it.x }, poly.minOf { it.y }, poly.maxOf { it.x }, poly.maxOf { it.y })

    /**
     * The angle in degrees of the poly's top edge (first to second point).
     */
    @JvmStatic
    fun getAngle(poly: Array<Point>): Int =
        Math.toDegrees(
            kotlin.math.atan2((poly[1].y - poly[0].y).toDouble(), (poly[1].x - poly[0].x).toDouble())
        ).roundToInt()

    /**
     * Example: two points give "[(1,2), (3,4)]", and an empty poly gives "[]".
     */
    @JvmStatic
    fun polyToString(poly: Array<Point>): String = poly.joinToString(prefix = "[", postfix = "]") { "(${it.x},${it.y})" }
}
