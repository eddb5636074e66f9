/*
 * Supplies end-aligned placement: flip flag and pen angle come from the inherited deviceAngle and
 * the layout direction (0 or any other value), and moveView rotates the view by ANGLE_90 about a
 * pivot, then shifts it. The getters read deviceAngle on each call, so they follow its current
 * value.
 */
package com.samsung.android.sdk.pen.setting

import android.util.Size
import android.view.View

class SpenBrushMoveAlignEnd : SpenBrushMoveAlign() {
    override val moveOrientation: Int
        get() = 2

    override fun getColorFlip(layoutDirection: Int): Int {
        // The flip is 1 in exactly the cases where getPenAngle returns ANGLE_180, namely when
        // deviceAngle equals the side that matches this layout direction.
        if (deviceAngle == ANGLE_90 && layoutDirection == 0) {
            return 1
        }
        if (deviceAngle == ANGLE_270 && layoutDirection == 1) {
            return 1
        }
        return 0
    }

    override fun getPenAngle(layoutDirection: Int): Int {
        val baseAngle = if (layoutDirection == 0) ANGLE_90 else ANGLE_270
        val extraAngle = if (deviceAngle == baseAngle) ANGLE_180 else ANGLE_0
        return extraAngle
    }

    override fun getSelectorAngle(layoutDirection: Int): Int {
        return if (layoutDirection == 0) ANGLE_90 else ANGLE_270
    }

    // Align values: 1 = end, 2 = start, 3 = top.
    override fun getNextViewAngle(isPen: Boolean, layoutDirection: Int, nextAlign: Int): Int {
        return when (nextAlign) {
            // A move to end or start needs no extra rotation.
            1, 2 -> ANGLE_0
            3 -> if (layoutDirection == 0) {
                getViewAngleRightToTop(isPen)
            } else {
                getViewAngleLeftToTop(isPen)
            }
            else -> ANGLE_INVALID
        }
    }

    override fun moveView(target: View, size: Size, layoutDirection: Int) {
        // Example: a size of 100x40 gives pivot 20, halfWidth 50 and offset -30. With direction 0,
        // the view turns by -ANGLE_90 and shifts by (30, -30).
        val rotationAngle = ANGLE_90.toFloat() * if (layoutDirection == 0) -1 else 1
        val pivotXY = size.height / 2f
        val halfWidth = size.width / 2f
        val translationXY = pivotXY - halfWidth
        val transXPos = if (layoutDirection == 0) -1 else 1
        target.pivotX = pivotXY
        target.pivotY = halfWidth
        target.rotation = rotationAngle
        target.translationX = transXPos.toFloat() * translationXY
        target.translationY = translationXY
    }
}
