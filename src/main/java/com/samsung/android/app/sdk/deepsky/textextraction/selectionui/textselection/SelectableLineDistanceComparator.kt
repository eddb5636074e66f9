/*
 * Ranks lines against one fixed point. Both distances are recomputed through VectorUtil on every
 * comparison, so sorting n lines repeats that work for each pair the sort compares.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui.textselection

import android.graphics.Point

import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.data.SelectableLine
import com.samsung.android.app.sdk.deepsky.textextraction.util.VectorUtil

/**
 * Orders [SelectableLine]s ascending by the vertical distance from the given point to each line's poly,
 * falling back to the horizontal distance when the vertical distances are equal.
 */
internal class SelectableLineDistanceComparator(private val point: Point) :
    (SelectableLine, SelectableLine) -> Int {

    /**
     * Vertical distance decides the order, and horizontal distance only breaks ties, so a line
     * level with the point wins over a closer line above or below it.
     */
    override fun invoke(leftLine: SelectableLine, rightLine: SelectableLine): Int {
        // Example: vertical distances of 5 for the left line and 12 for the right return a
        // negative value, so the left line sorts first. Two lines both at 0 fall through to the
        // horizontal check.
        val leftDist = VectorUtil.calcVerticalDistanceFromPointToPoly(point, leftLine.poly)
        val rightDist = VectorUtil.calcVerticalDistanceFromPointToPoly(point, rightLine.poly)
        // Exact equality is used, so a tie happens only when both vertical distances are
        // identical.
        return if (leftDist == rightDist) {
            val leftDistHorizontal =
                VectorUtil.calcHorizontalDistanceFromPointToPoly(point, leftLine.poly)
            val rightDistHorizontal =
                VectorUtil.calcHorizontalDistanceFromPointToPoly(point, rightLine.poly)
            // Equal horizontal distances also return 0, which leaves the order of those two lines
            // to the sort.
            leftDistHorizontal.compareTo(rightDistHorizontal)
        } else {
            leftDist.compareTo(rightDist)
        }
    }
}
