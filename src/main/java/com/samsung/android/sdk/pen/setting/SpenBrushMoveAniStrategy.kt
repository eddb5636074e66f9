/*
 * Contract for brush move animations: setAniInfo takes the views, the old and new align, and the
 * direction. The read-only values describe the pivot, rotation and translation.
 */
package com.samsung.android.sdk.pen.setting

import android.view.View

interface SpenBrushMoveAniStrategy {
    fun setAniInfo(aniView: View, isPen: Boolean, target: View, oldAlign: Int, newAlign: Int, direction: Int): Boolean

    val aniPivotX: Float
    val aniPivotY: Float
    val aniRotation: Float
    val aniTransX: Float
    val aniTransY: Float
}
