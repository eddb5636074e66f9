/*
 * No-op variant: the orientation, flip and angles are all 0, and moveView leaves the target view
 * untouched.
 */
package com.samsung.android.sdk.pen.setting

import android.util.Size
import android.view.View

class SpenBrushMoveAlignNull : SpenBrushMoveAlign() {
    override val moveOrientation: Int
        get() = 0

    override fun getColorFlip(layoutDirection: Int): Int {
        return 0
    }

    override fun getPenAngle(layoutDirection: Int): Int {
        return 0
    }

    override fun getSelectorAngle(layoutDirection: Int): Int {
        return 0
    }

    override fun getNextViewAngle(isPen: Boolean, layoutDirection: Int, nextAlign: Int): Int {
        // Returns -1 here, while every other getter in this class returns 0.
        return -1
    }

    override fun moveView(target: View, size: Size, layoutDirection: Int) {}
}
