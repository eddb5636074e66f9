/*
 * Gives the pen row its movement: the next degree is the strategy's pen angle, and the degree is
 * read from and written to the row's children.
 */
package com.samsung.android.sdk.pen.setting

import android.view.View
import android.view.ViewGroup

/**
 * The pens of a moving pen row turn one by one, each about its own centre, to the pen angle of the
 * next place; they never flip.
 */
internal class SpenBrushPenNextMovement(target: View) : SpenBrushNextMovement(target) {

    override fun decideNextDegree(strategy: SpenBrushMoveStrategy, toAlignment: Int, layoutDirection: Int): Float {
        strategy.setPenInfo(deviceAngle, toAlignment, layoutDirection)
        return strategy.penDegree
    }

    override fun needTopDownFlip(): Boolean {
        return false
    }

    override fun decideCurrentDegree(target: View): Float {
        // The first pen stands for all, since applyDegree gives every pen the same rotation. An
        // empty row reads 0. The target must be a ViewGroup.
        val pens = target as ViewGroup
        return if (pens.childCount > 0) pens.getChildAt(0).rotation else 0f
    }

    override fun applyDegree(target: View, degree: Float) {
        val pens = target as ViewGroup
        for (i in 0 until pens.childCount) {
            pens.getChildAt(i).rotation = degree
        }
    }
}
