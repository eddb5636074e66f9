/*
 * A brush movement for a SpenColorLayout target that reads and writes its degree through flip
 * index 1. The next degree is the strategy's color flip degree, read after the alignment and
 * layout direction are set on it.
 */
package com.samsung.android.sdk.pen.setting

import android.view.View
import com.samsung.android.sdk.pen.setting.colorpalette.SpenColorLayout
import kotlin.math.abs

internal class SpenBrushColorNextMovement(target: View) : SpenBrushNextMovement(target) {

    override fun decideNextDegree(strategy: SpenBrushMoveStrategy, toAlignment: Int, layoutDirection: Int): Float {
        strategy.setColorInfo(0, toAlignment, layoutDirection)
        return strategy.colorFlipDegree
    }

    override fun needTopDownFlip(): Boolean {
        if (hasSameDegree()) {
            return false
        }

        val targetAngle = aniRotation
        val sameOrientation = targetAngle == viewRotation
        // && binds before ||, so this is true when the target is 0, or when the current degree is
        // 0 and the target is ±90 and matches the view rotation, or when the next degree is 0 and
        // the rotations match; for example, current 0 and target 90 with view rotation 90 gives
        // true.
        return targetAngle == 0f || currentDegree == 0f && abs(
            targetAngle.toDouble()
        ) == 90.0 && sameOrientation || nextDegree == 0f && sameOrientation
    }

    override fun decideCurrentDegree(target: View): Float {
        // The target must be a SpenColorLayout, or the cast throws ClassCastException.
        return (target as SpenColorLayout).getFlip(1)
    }

    override fun applyDegree(target: View, degree: Float) {
        (target as SpenColorLayout).setFlip(1, degree)
    }
}
