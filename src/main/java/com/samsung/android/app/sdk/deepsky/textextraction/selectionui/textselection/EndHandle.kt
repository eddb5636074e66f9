/*
 * Places, draws and hit-tests the handle at the end of a text selection, anchored at corner
 * HANDLE_POSITION of targetPoly. For left-to-right text the handle box extends right of that
 * corner, otherwise left of it, and that same side picks the drawable, the shadow and the rotation
 * pivot. targetPoly, scaled sizes, rotationAngle and drawAreaRect come from the base Handle; this
 * class overrides its side-dependent geometry hooks.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui.textselection

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.RotateDrawable
import com.samsung.android.app.sdk.deepsky.textextraction.util.PointUtil

internal class EndHandle(context: Context) : Handle(context) {
    /**
     * Example: with the corner at (100, 50) and a 20 by 30 drawable, left-to-right gives Rect(100,
     * 50, 120, 80) and right-to-left gives Rect(80, 50, 100, 80).
     */
    override fun createDefaultRect(): Rect {
        return if (isLeftToRight) {
            Rect(
                targetPoly[Companion.HANDLE_POSITION].x,
                targetPoly[Companion.HANDLE_POSITION].y,
                targetPoly[Companion.HANDLE_POSITION].x + scaledDrawableWidth,
                targetPoly[Companion.HANDLE_POSITION].y + scaledDrawableHeight
            )
        } else {
            Rect(
                targetPoly[Companion.HANDLE_POSITION].x - scaledDrawableWidth,
                targetPoly[Companion.HANDLE_POSITION].y,
                targetPoly[Companion.HANDLE_POSITION].x,
                targetPoly[Companion.HANDLE_POSITION].y + scaledDrawableHeight
            )
        }
    }

    /**
     * The pivot is the top corner touching the anchor, so the handle stays attached while tilting.
     */
    override fun getRotatedDefaultRect(angle: Int, defaultRect: Rect): Array<Point> {
        return PointUtil.getRotatedRect(
            defaultRect,
            angle,
            if (isLeftToRight) Point(defaultRect.left, defaultRect.top) else Point(
                defaultRect.right, defaultRect.top
            )
        )
    }

    override fun getRotateDrawable(): RotateDrawable {
        return if (isLeftToRight) {
            createRightHandleDrawable()
        } else {
            createLeftHandleDrawable()
        }
    }

    override fun getShadowDrawable(): RotateDrawable {
        return if (isLeftToRight) {
            createRightHandleShadowDrawable()
        } else {
            createLeftHandleShadowDrawable()
        }
    }

    /**
     * The touch box is rotated about the same corner as the drawn handle, then reduced to the
     * bounding Rect of the rotated polygon.
     */
    override fun updateTouchableAreaRect() {
        val defaultRect = createDefaultTouchableAreaRect(drawAreaRect)
        touchAreaRect = PointUtil.getRectContainingPoly(
                PointUtil.getRotatedRect(
                    defaultRect, rotationAngle, if (isLeftToRight) {
                        Point(drawAreaRect.left, drawAreaRect.top)
                    } else {
                        Point(drawAreaRect.right, drawAreaRect.top)
                    }
                )
            )
    }

    companion object {
        /**
         * Index into targetPoly of the corner this handle attaches to.
         */
        const val HANDLE_POSITION = 2
    }
}
