/*
 * Places, draws and hit-tests the start selection handle, picking the left or right style by text
 * direction. Its drawable rect hangs below an anchor point taken from targetPoly. The rect reaches
 * left of the anchor for left-to-right text and right of it otherwise. Rotation pivots on the
 * rect's top corner that touches the anchor, and the touch area is the box around the rotated
 * touchable rect.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui.textselection

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.RotateDrawable

import com.samsung.android.app.sdk.deepsky.textextraction.util.PointUtil

class StartHandle(context: Context) : Handle(context) {
    override fun createDefaultRect(): Rect {
        // Example: anchor (100,50), width 40, height 60 gives Rect(60,50,100,110) for
        // left-to-right, else Rect(100,50,140,110).
        return if (isLeftToRight) {
            Rect(
                targetPoly[HANDLE_POSITION].x - scaledDrawableWidth,
                targetPoly[HANDLE_POSITION].y,
                targetPoly[HANDLE_POSITION].x,
                targetPoly[HANDLE_POSITION].y + scaledDrawableHeight
            )
        } else {
            Rect(
                targetPoly[HANDLE_POSITION].x,
                targetPoly[HANDLE_POSITION].y,
                targetPoly[HANDLE_POSITION].x + scaledDrawableWidth,
                targetPoly[HANDLE_POSITION].y + scaledDrawableHeight
            )
        }
    }

    override fun getRotateDrawable(): RotateDrawable {
        return if (isLeftToRight) createLeftHandleDrawable() else createRightHandleDrawable()
    }

    override fun getRotatedDefaultRect(
        angle: Int,
        defaultRect: Rect
    ): Array<Point> {
        // The pivot is the top corner at the anchor, so the handle turns about the selection
        // point.
        return PointUtil.getRotatedRect(
            defaultRect,
            angle,
            if (isLeftToRight) {
                Point(defaultRect.right, defaultRect.top)
            } else {
                Point(defaultRect.left, defaultRect.top)
            }
        )
    }

    override fun getShadowDrawable(): RotateDrawable {
        return if (isLeftToRight) createLeftHandleShadowDrawable() else createRightHandleShadowDrawable()
    }

    override fun updateTouchableAreaRect() {
        val rect = createDefaultTouchableAreaRect(drawAreaRect)
        // Uses the same pivot corner as getRotatedDefaultRect, so the touch area turns with the
        // drawn handle.
        val rotatedRect = PointUtil.getRotatedRect(
            rect,
            rotationAngle,
            if (isLeftToRight) {
                Point(drawAreaRect.right, drawAreaRect.top)
            } else {
                Point(drawAreaRect.left, drawAreaRect.top)
            }
        )
        // Rotated corners are reduced to one enclosing Rect for hit testing.
        touchAreaRect = PointUtil.getRectContainingPoly(rotatedRect)
    }

    companion object {
        /**
         * Index into targetPoly of the point the handle attaches to.
         */
        const val HANDLE_POSITION: Int = 3
    }
}
