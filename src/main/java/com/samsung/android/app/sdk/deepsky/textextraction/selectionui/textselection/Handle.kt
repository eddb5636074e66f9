/*
 * Keeps one selection handle's placement and paints it. update stores the poly, reads its top-edge
 * angle, asks the subclass for the unrotated draw rect and only then for the touch area, so that a
 * subclass can build the touch area from the new drawAreaRect. draw turns that rect by the angle,
 * takes its bounding box, and paints the shadow and then the tinted handle into it at the same
 * rotation. contains tests touches against touchAreaRect alone.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui.textselection

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.RotateDrawable
import com.samsung.android.app.sdk.deepsky.textextraction.ResourceIds
import com.samsung.android.app.sdk.deepsky.textextraction.util.PointUtil

/**
 * A selection handle drawn at one corner of the selected text's poly (view coordinates), turned
 * with the text, and the area around it that takes touches. StartHandle and EndHandle pick the
 * corner and the art.
 */
abstract class Handle(protected val context: Context) {
    var targetPoly: Array<Point> = emptyArray()
        protected set
    var isLeftToRight = true
        protected set
    var rotationAngle = 0
        protected set
    var drawAreaRect = Rect()
        protected set
    var touchAreaRect = Rect()
        protected set
    var isPressed = false
    /**
     * The tint reaches only drawables built later by createLeftHandleDrawable or
     * createRightHandleDrawable, because rotate copies the color when it builds them.
     */
    private var color = context.getColor(ResourceIds.color.textextraction_handle_tint_color)

    /**
     * Both sizes are read from the first handle image, which is loaded again on every access.
     */
    protected val scaledDrawableWidth: Int
        get() = drawable(ResourceIds.drawable.copypaste_text_select_handle_mtrl_01).intrinsicWidth
    protected val scaledDrawableHeight: Int
        get() = drawable(ResourceIds.drawable.copypaste_text_select_handle_mtrl_01).intrinsicHeight

    protected abstract fun createDefaultRect(): Rect

    protected abstract fun getRotatedDefaultRect(angle: Int, defaultRect: Rect): Array<Point>

    protected abstract fun getRotateDrawable(): RotateDrawable

    protected abstract fun getShadowDrawable(): RotateDrawable

    protected abstract fun updateTouchableAreaRect()

    /**
     * Places the handle on the poly of the selection's first or last character.
     */
    fun update(poly: Array<Point>, leftToRight: Boolean) {
        targetPoly = poly
        isLeftToRight = leftToRight
        rotationAngle = PointUtil.getAngle(poly)
        drawAreaRect = createDefaultRect()
        updateTouchableAreaRect()
    }

    fun setColor(color: Int) {
        this.color = color
    }

    fun contains(x: Int, y: Int): Boolean = touchAreaRect.contains(x, y)

    fun draw(canvas: Canvas) {
        // Before the first update the poly is empty, so nothing is drawn.
        if (targetPoly.isEmpty()) return
        val bounds = PointUtil.getRectContainingPoly(getRotatedDefaultRect(rotationAngle, drawAreaRect))
        // The shadow is drawn first so that the handle covers it.
        listOf(getShadowDrawable(), getRotateDrawable()).forEach {
            it.bounds = bounds
            // RotateDrawable maps level 0 to 10000 onto 0 to 360 degrees, so the angle is first
            // brought into 0 to 359. For example, -90 becomes 270, and 10000 * 270 / 360 gives
            // level 7500.
            it.level = 10000 * ((rotationAngle % 360 + 360) % 360) / 360
            it.draw(canvas)
        }
    }

    /**
     * Grows rect outward by the four touch margins, so touches are caught around the drawn handle
     * as well.
     */
    protected fun createDefaultTouchableAreaRect(rect: Rect): Rect {
        val res = context.resources
        return Rect(
            rect.left - res.getDimensionPixelSize(ResourceIds.dimen.textextraction_handle_touch_margin_start),
            rect.top - res.getDimensionPixelSize(ResourceIds.dimen.textextraction_handle_touch_margin_top),
            rect.right + res.getDimensionPixelSize(ResourceIds.dimen.textextraction_handle_touch_margin_end),
            rect.bottom + res.getDimensionPixelSize(ResourceIds.dimen.textextraction_handle_touch_margin_bottom),
        )
    }

    protected fun createLeftHandleDrawable(): RotateDrawable =
        rotate(ResourceIds.drawable.copypaste_text_select_handle_mtrl_01, color)

    protected fun createRightHandleDrawable(): RotateDrawable =
        rotate(ResourceIds.drawable.copypaste_text_select_handle_mtrl_02, color)

    protected fun createLeftHandleShadowDrawable(): RotateDrawable =
        rotate(ResourceIds.drawable.copypaste_text_select_handle_mtrl_01, context.getColor(ResourceIds.color.textextraction_handle_shadow_color))

    protected fun createRightHandleShadowDrawable(): RotateDrawable =
        rotate(ResourceIds.drawable.copypaste_text_select_handle_mtrl_02, context.getColor(ResourceIds.color.textextraction_handle_shadow_color))

    /**
     * The !! turns a null drawable into a NullPointerException.
     */
    private fun drawable(id: Int) = context.getDrawable(id)!!

    private fun rotate(id: Int, tint: Int): RotateDrawable = RotateDrawable().apply {
        // mutate gives this drawable its own state, so the tint does not spread to other users of
        // the same resource.
        drawable = drawable(id).mutate().apply { setTintList(ColorStateList.valueOf(tint)) }
        fromDegrees = 0f
        toDegrees = 360f
    }
}
