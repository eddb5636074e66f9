package com.samsung.android.app.smartcapture.aiassist.controller.selectionrect

import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent
import com.samsung.android.app.smartcapture.aiassist.model.ScreenBoundaryInfo

object CropBoundaryRectUtils {
    /**
     * This method is used for checking and adjusting the boundaryRect to keep it within the
     * border.
     * If the boundaryRect height is below the minBoundaryWidthHeight,
     * the vertical size is adjusted based on the center, and if the width is below the minBoundaryWidthHeight,
     * the horizontal size is also adjusted based on the center.
     * If the bottom of the boundaryRect is below the navigation area,
     * the bottom of the boundaryRect is adjusted to be within the bottom border.
     *
     * @param boundaryRect : The `RectF` representing the boundary rectangle.
     * @param sizeBoundaryInfo : An instance of `ScreenBoundaryInfo` containing size and boundary information.
     * @return A new `RectF` representing the adjusted boundary rectangle.
     */
    fun checkBoundaryRectInBorder(
        boundaryRect: RectF,
        sizeBoundaryInfo: ScreenBoundaryInfo,
    ): RectF {
        // Records that height was grown, so a later bottom clamp can rebuild the top from the
        // minimum size.
        var isModifyTopToBottom = false
        val newBoundaryRect = RectF(boundaryRect)
        val minBoundaryWidthHeight = sizeBoundaryInfo.minBoundaryWidthHeight
        val screenSize = sizeBoundaryInfo.screenSize
        val navigationBarHeight = sizeBoundaryInfo.getNavigationHeight()

        // Adjust boundary rect height based on the center of the original boundary rect.
        if (newBoundaryRect.height() <= minBoundaryWidthHeight) {
            isModifyTopToBottom = true

            // Halves use integer division, so an odd difference grows one pixel less; e.g. min 100
            // and height 41 gives 29 each side, height 99.
            val diffHeight = minBoundaryWidthHeight - newBoundaryRect.height()
            // The <= test means a rect exactly at the minimum is still processed, with a zero
            // difference.
            val newTop = newBoundaryRect.top - (diffHeight.toInt() / 2)
            val newBottom = newBoundaryRect.bottom + (diffHeight.toInt() / 2)
            newBoundaryRect.top = newTop.toFloat()
            newBoundaryRect.bottom = newBottom.toFloat()
        }

        // Adjust boundary rect width based on the center of the original boundary rect.
        if (newBoundaryRect.width() <= minBoundaryWidthHeight) {
            val diffWidth = minBoundaryWidthHeight - newBoundaryRect.width()
            val newLeft = newBoundaryRect.left - (diffWidth.toInt() / 2)
            val newRight = newBoundaryRect.right + (diffWidth.toInt() / 2)
            newBoundaryRect.left = newLeft.toFloat()
            newBoundaryRect.right = newRight.toFloat()
        }

        // Adjust boundary rect to remain within the bottom border if it exceeds the navigationHeight.
        if (screenSize.y - newBoundaryRect.bottom <= navigationBarHeight) {
            newBoundaryRect.bottom = (screenSize.y - navigationBarHeight).toFloat()
            if (isModifyTopToBottom) {
                newBoundaryRect.top =
                    (screenSize.y - navigationBarHeight - minBoundaryWidthHeight).toFloat()
            }
        }

        return newBoundaryRect
    }

    /**
     * Checks for the intersection between two rectangles along the boundary lines.
     * If there is an intersection, it adjusts the width of the rectangles to prevent overlapping.
     * This method is typically used when dragging a line between two rectangles.
     *
     * Example:
     * Before:
     * -----------------------
     * |          |          |
     * | left Rect| right Rect|
     * |          |          |
     * -----------------------
     * After:
     * -----------------------
     * |         |           |
     * |Left Rect| Right Rect|
     * |         |           |
     * -----------------------
     *
     * @param leftRect  Left side of the rectangle.
     * @param rightRect Right side of the rectangle.
     */
    fun checkIntersectAsHorizontal(leftRect: Rect, rightRect: Rect) {
        // Works on a copy because Rect.intersect overwrites the receiver with the overlap.
        val intersectRect = Rect(leftRect)
        if (intersectRect.intersect(rightRect)) {
            // Each side gives up half the overlap; with an odd width one pixel of overlap remains,
            // e.g. overlap 5 moves each edge by 2.
            leftRect.right -= intersectRect.width() / 2
            rightRect.left += intersectRect.width() / 2
        }
    }

    /**
     * Checks for the intersection between two rectangles along the boundary lines.
     * If there is an intersection, it adjusts the height of the rectangles to prevent overlapping.
     * This method is typically used when dragging a line between two rectangles.
     *
     * Example:
     * Before:
     * -----------------------
     * |      Top Rect       |
     * -----------------------
     * |     Bottom Rect     |
     * -----------------------
     * After:
     * -----------------------
     * |      Top Rect       |
     * -----------------------
     * |    Bottom Rect      |
     * -----------------------
     *
     * @param topRect    Top side of the rectangle.
     * @param bottomRect Bottom side of the rectangle.
     */
    fun checkIntersectAsVertical(topRect: Rect, bottomRect: Rect) {
        val intersectRect = Rect(topRect)
        if (intersectRect.intersect(bottomRect)) {
            // Same halving as the horizontal case; an odd overlap height leaves one pixel shared.
            topRect.bottom -= intersectRect.height() / 2
            bottomRect.top += intersectRect.height() / 2
        }
    }

    fun inflateHandlerRectBoundary(
        targetRect: Rect,
        screenBoundaryInfo: ScreenBoundaryInfo,
        toolType: Int = MotionEvent.TOOL_TYPE_FINGER,
    ) {
        // The stylus grows the touch area by half its size per side, a finger by its full size per
        // side.
        val ratio =
            if (toolType == MotionEvent.TOOL_TYPE_STYLUS) CROP_HANDLER_OFFSET_RATIO_SPEN else CROP_HANDLER_OFFSET_RATIO
        val offsetHorizontal = targetRect.width() * ratio
        val offsetVertical = targetRect.height() * ratio
        // Result is clamped to the screen: left and top at 0, right at screen width, bottom at
        // bottomBorder.
        val newLeft = Math.max(targetRect.left - offsetHorizontal.toInt(), 0)
        val newTop = Math.max(targetRect.top - offsetVertical.toInt(), 0)
        val newRight = Math.min(
            targetRect.right + offsetHorizontal.toInt(),
            screenBoundaryInfo.screenSize.x,
        )
        val newBottom = Math.min(
            targetRect.bottom + offsetVertical.toInt(),
            screenBoundaryInfo.bottomBorder.toInt(),
        )
        targetRect.left = newLeft
        targetRect.top = newTop
        targetRect.right = newRight
        targetRect.bottom = newBottom
    }

    const val CROP_HANDLER_OFFSET_RATIO = 1f
    const val CROP_HANDLER_OFFSET_RATIO_SPEN = 0.5f
}
