/*
 * Places a part along the top by clearing any turn and shift, with the pivot at its centre. Color
 * flip and pen angle depend only on the device angle, and getNextViewAngle reverses the
 * side-to-top turns from the base class.
 */
package com.samsung.android.sdk.pen.setting

import android.util.Size
import android.view.View

/**
 * The top of the screen: the part lies unturned; only a screen turned upside down flips the
 * colors and turns the pens.
 */
class SpenBrushMoveAlignTop : SpenBrushMoveAlign() {
    override val moveOrientation: Int
        get() = 1

    override fun getColorFlip(layoutDirection: Int): Int {
        return if (deviceAngle == ANGLE_180) 1 else 0
    }

    override fun getPenAngle(layoutDirection: Int): Int {
        return if (deviceAngle == ANGLE_180) ANGLE_180 else ANGLE_0
    }

    override fun getSelectorAngle(layoutDirection: Int): Int {
        return ANGLE_0
    }

    // Going down a side undoes the turn that brought the part from that side to the top.
    override fun getNextViewAngle(isPen: Boolean, layoutDirection: Int, nextAlign: Int): Int {
        val rightSide = getViewAngleRightToTop(isPen)
        val leftSide = getViewAngleLeftToTop(isPen)
        return when (nextAlign) {
            // Example for pens in left-to-right: to the end side (360 - 90) % 360 = 270, to the
            // start side (360 - 270) % 360 = 90; for colors both are 0.
            1 -> (360 - if (layoutDirection == 0) rightSide else leftSide) % 360
            2 -> (360 - if (layoutDirection == 0) leftSide else rightSide) % 360
            3 -> ANGLE_0
            else -> ANGLE_INVALID
        }
    }

    override fun moveView(target: View, size: Size, layoutDirection: Int) {
        target.pivotX = size.width / 2f
        target.pivotY = size.height / 2f
        target.rotation = 0f
        target.translationX = 0f
        target.translationY = 0f
    }
}
