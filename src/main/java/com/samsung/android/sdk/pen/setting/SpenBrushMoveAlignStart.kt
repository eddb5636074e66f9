/*
 * Places a part along the start side by turning it a quarter and shifting it so the turned box
 * lies against that edge. The turn is +90 (clockwise) in left-to-right layouts and -90 in
 * right-to-left ones.
 */
package com.samsung.android.sdk.pen.setting

import android.util.Size
import android.view.View

/**
 * The start side: the mirror of the end side.
 */
class SpenBrushMoveAlignStart : SpenBrushMoveAlign() {
    override val moveOrientation: Int
        get() = 2

    override fun getColorFlip(layoutDirection: Int): Int {
        // Colors flip only for device angle 270 in left-to-right, or 90 in right-to-left; every
        // other pair gives 0.
        if (deviceAngle == ANGLE_270 && layoutDirection == 0) {
            return 1
        }
        if (deviceAngle == ANGLE_90 && layoutDirection == 1) {
            return 1
        }
        return 0
    }

    override fun getPenAngle(layoutDirection: Int): Int {
        val baseAngle = if (layoutDirection == 0) ANGLE_270 else ANGLE_90
        // Example: left-to-right with the device at 270 gives 180; with the device at 0 or 90 it
        // gives 0.
        return if (deviceAngle == baseAngle) ANGLE_180 else ANGLE_0
    }

    override fun getSelectorAngle(layoutDirection: Int): Int {
        return if (layoutDirection == 0) ANGLE_270 else ANGLE_90
    }

    override fun getNextViewAngle(isPen: Boolean, layoutDirection: Int, nextAlign: Int): Int {
        return when (nextAlign) {
            1, 2 -> ANGLE_0
            3 -> if (layoutDirection == 0) {
                getViewAngleLeftToTop(isPen)
            } else {
                getViewAngleRightToTop(isPen)
            }
            else -> ANGLE_INVALID
        }
    }

    override fun moveView(target: View, size: Size, layoutDirection: Int) {
        val rotationAngle = ANGLE_90.toFloat() * if (layoutDirection == 0) 1 else -1
        // The pivot is set from half the height and half the width, and the shift on both axes is
        // half the height minus half the width. Example: a 400x100 part gets pivot (50, 200),
        // turns by 90 and shifts by -150 in x and y; in right-to-left it turns by -90 and the x
        // shift becomes +150.
        val pivotXY = size.height / 2f
        val halfWidth = size.width / 2f
        val translationXY = pivotXY - halfWidth
        val transXPos = if (layoutDirection == 0) 1 else -1
        target.pivotX = pivotXY
        target.pivotY = halfWidth
        target.rotation = rotationAngle
        target.translationX = transXPos.toFloat() * translationXY
        target.translationY = translationXY
    }
}
