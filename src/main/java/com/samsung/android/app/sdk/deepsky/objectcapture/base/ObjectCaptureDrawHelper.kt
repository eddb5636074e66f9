package com.samsung.android.app.sdk.deepsky.objectcapture.base

import android.content.ClipData
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.view.MenuItem
import android.view.MotionEvent
import android.widget.FrameLayout
import com.samsung.android.app.sdk.deepsky.objectcapture.ui.LayerType
import com.samsung.android.app.sdk.deepsky.objectcapture.ui.ToolbarMenu

/**
 * Shows a captured object over the view that shows its image: the view calls dispatchDraw from
 * its drawing and handleTouchEvent from its touch handling. The image is laid out at bitmapRect
 * (view coordinates). A selected object can be dragged out of the view and has a toolbar of
 * actions.
 */
interface ObjectCaptureDrawHelper {
    fun init(frameLayout: FrameLayout)

    fun setBitmap(bitmap: Bitmap)

    /**
     * startObjectCapture also selects what the result set last holds.
     */
    fun setBitmap(bitmap: Bitmap, startObjectCapture: Boolean)

    fun setBitmapRect(rect: RectF)

    fun setObjectResult(objectResult: ObjectResult)

    /**
     * Selects everything the result holds.
     */
    fun startObjectCaptureByResult(objectResult: ObjectResult)

    /**
     * Selects everything the result set last holds, as the capture button does.
     */
    fun startObjectCaptureByButton()

    /**
     * Selects the capture when the view point lies on one of its objects.
     */
    fun startObjectCaptureByLongClick(x: Float, y: Float)

    fun isObjectSelected(): Boolean

    fun clearObjectCapture()

    fun dispatchDraw(canvas: Canvas)

    fun handleTouchEvent(event: MotionEvent): Boolean

    /**
     * The effects drawn around a selected object.
     */
    fun setLayerView(vararg layerTypes: LayerType)

    fun setOnStartDragListener(listener: OnStartDragListener)

    /**
     * false shows the menu set by setToolbarMenu instead of the default one.
     */
    fun useDefaultMenu(use: Boolean)

    fun createToolbarMenuBuilder(): ToolbarMenu.Builder

    fun setToolbarMenu(toolbarMenu: ToolbarMenu)

    fun setToolbarOnMenuItemClickListener(listener: MenuItem.OnMenuItemClickListener)

    /**
     * The toolbar stays within this width from the view's left edge.
     */
    fun setToolbarMaxWidth(size: Int)

    fun showToolbar()

    fun dismissToolbar()

    /**
     * Asked for the data when the user starts dragging the selected object.
     */
    fun interface OnStartDragListener {
        fun onStartDrag(): ClipData
    }
}
