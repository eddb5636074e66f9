/*
 * Base of the per-place strategies. A subclass is picked by alignment and given the device angle
 * before its methods are asked. Angles are whole degrees from the companion constants. The two
 * protected helpers give the turns between a side and the top, and the subclasses combine them in
 * getNextViewAngle.
 */
package com.samsung.android.sdk.pen.setting

import android.util.Size
import android.view.View

/**
 * Where a part of a brush setting (its pens or its colors) stands on the screen, and how it is
 * turned there: along the end side, the start side or the top (align 1, 2 and 3). The layout
 * direction is 0 for left to right and 1 for right to left; deviceAngle is the screen's own
 * rotation, which the pens and the flip of the colors make up for so they never show upside down.
 */
abstract class SpenBrushMoveAlign {
    /**
     * Set before asking for angles or flips; it defaults to 0, an unrotated screen.
     */
    var deviceAngle: Int = ANGLE_0

    /** 1 for a part lying along the top, 2 for one standing along a side, 0 for none. */
    abstract val moveOrientation: Int

    /** 1 when the colors are flipped at this place, else 0. */
    abstract fun getColorFlip(layoutDirection: Int): Int

    abstract fun getPenAngle(layoutDirection: Int): Int

    abstract fun getSelectorAngle(layoutDirection: Int): Int

    /** The turn the part's content takes to go from here to nextAlign, ANGLE_INVALID for none. */
    abstract fun getNextViewAngle(isPen: Boolean, layoutDirection: Int, nextAlign: Int): Int

    /** Turns and shifts the part (of that size when unturned) into this place. */
    abstract fun moveView(target: View, size: Size, layoutDirection: Int)

    /** The pens turn a quarter to come from the right side to the top; colors are flipped, not turned. */
    protected fun getViewAngleRightToTop(isPen: Boolean): Int = if (isPen) ANGLE_90 else ANGLE_0

    /**
     * The left-side counterpart of the right-to-top turn: pens turn 270, colors not at all.
     */
    protected fun getViewAngleLeftToTop(isPen: Boolean): Int = if (isPen) ANGLE_270 else ANGLE_0

    companion object {
        /**
         * Returned by getNextViewAngle for an alignment outside 1 to 3.
         */
        const val ANGLE_INVALID = -1
        const val ANGLE_0 = 0
        const val ANGLE_90 = 90
        const val ANGLE_180 = 180
        const val ANGLE_270 = 270

        const val ALIGN_END = 1
        const val ALIGN_START = 2
        const val ALIGN_TOP = 3
    }
}
