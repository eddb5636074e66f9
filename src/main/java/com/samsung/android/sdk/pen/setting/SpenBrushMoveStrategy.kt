/*
 * Holds the last two results, penDegree and colorFlipDegree. Each is set by its own call and read
 * afterwards, and both start at 0.
 */
package com.samsung.android.sdk.pen.setting

/**
 * Works out how a part of a brush setting is turned at the place it moves to: the pens' angle and
 * the colors' flip (0 or 180 degrees), for the screen's rotation and the layout direction.
 */
class SpenBrushMoveStrategy {
    var penDegree: Float = 0f
        private set
    var colorFlipDegree: Float = 0f
        private set

    fun setPenInfo(deviceAngle: Int, toAlignment: Int, layoutDirection: Int) {
        val align = SpenBrushMoveAlignFactory.createBrushMoveAlign(toAlignment)
        // The device angle is set on the new align before any angle is asked of it.
        align.deviceAngle = deviceAngle
        penDegree = align.getPenAngle(layoutDirection).toFloat()
    }

    fun setColorInfo(deviceAngle: Int, toAlignment: Int, layoutDirection: Int) {
        val align = SpenBrushMoveAlignFactory.createBrushMoveAlign(toAlignment)
        align.deviceAngle = deviceAngle
        // The flip factor is scaled by ANGLE_180, so a factor of 1 gives a half-turn and 0 gives
        // none.
        colorFlipDegree = align.getColorFlip(layoutDirection) * SpenBrushMoveAlign.ANGLE_180.toFloat()
    }
}
