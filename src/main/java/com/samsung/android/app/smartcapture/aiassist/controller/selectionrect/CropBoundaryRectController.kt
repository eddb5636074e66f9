/*
 * Drives a crop rectangle from touch input in two modes: dragging a crop handler resizes it, and
 * dragging inside it moves it. On ACTION_DOWN, checkTouchedCropView or checkTouchPointIsInArea
 * records the start point. handleCropHandlerTouchEvent or handleCropAreaTouchEvent then takes
 * deltas from that point on each move. Both paths write into one CropBoundaryRectData, reposition
 * the handler layout through CropHandlerController and redraw the OverlayView.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.selectionrect

import android.content.Context
import android.graphics.Point
import android.graphics.RectF
import android.util.Log
import android.view.MotionEvent
import android.view.Window
import android.widget.FrameLayout
import com.samsung.android.app.smartcapture.aiassist.R
import com.samsung.android.app.smartcapture.aiassist.model.ScreenBoundaryInfo
import com.samsung.android.app.smartcapture.aiassist.model.selectionrect.CropBoundaryRectData
import com.samsung.android.app.smartcapture.aiassist.view.OverlayView
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils

class CropBoundaryRectController(
    val context: Context,
    val rootView: FrameLayout,
    val window: Window,
) {
    /**
     * Created here and used for handler hit testing, resizing and layout placement.
     */
    private val cropHandlerController: CropHandlerController =
        CropHandlerController(context, rootView, window)

    /**
     * Last raw touch point of an area drag. It is set on down and advanced on every move, so each
     * move shifts the rectangle by its own delta only.
     */
    var previousTouchX = -1F
    var previousTouchY = -1F

    private val cropBoundaryRectData: CropBoundaryRectData = CropBoundaryRectData()
    private val screenBoundaryInfo: ScreenBoundaryInfo =
        ScreenBoundaryInfo.getInstance(context)

    private val screenSize: Point = DeviceUtils.getFullScreenSize(context)

    /**
     * Last clamped point of a handler drag; it stays -1 until a handler is hit and is reset to -1
     * again by initCropView.
     */
    private var previousPointX = -1F
    private var previousPointY = -1F

    var areaIsTouched = false

    private var overlayView: OverlayView? = null

    init {
        overlayView = rootView.findViewById(R.id.overlay_view)
    }

    val drawingBoundaryRect: RectF
        get() = cropBoundaryRectData.drawingBoundaryRect

    var validBoundaryRect: RectF
        get() = cropBoundaryRectData.validBoundaryRect
        set(validBoundaryRect) {
            cropBoundaryRectData.validBoundaryRect = validBoundaryRect
        }

    fun checkTouchedCropView(event: MotionEvent): TouchedHandlerView {
        val touchedHandlerView =
            cropHandlerController.getTouchedHandlerView(event)
        if (touchedHandlerView != TouchedHandlerView.NONE) {
            previousPointX = event.x
            previousPointY = event.y
        }
        return touchedHandlerView
    }

    fun checkTouchPointIsInArea(event: MotionEvent): Boolean {
        areaIsTouched =
            cropBoundaryRectData.validBoundaryRect.contains(event.x, event.y)
        previousTouchX = event.x
        previousTouchY = event.y
        return areaIsTouched
    }

    fun handleCropHandlerTouchEvent(event: MotionEvent): Boolean {
        if (cropHandlerController.isNotSelected()) {
            Log.d(TAG, "Crop handler view is not selected")
            return false
        }

        var currentPointY = event.y
        // Pins y to the top of the navigation bar once it comes within the bar's height of the
        // bottom: with screen height 2400 and a 100 px bar, y 2350 becomes 2300.
        if (screenSize.y - currentPointY <= screenBoundaryInfo.getNavigationHeight()) {
            currentPointY = (screenSize.y - screenBoundaryInfo.getNavigationHeight()).toFloat()
        }

        var currentPointX = event.x
        if (currentPointX <= screenBoundaryInfo.leftBorder) {
            currentPointX = screenBoundaryInfo.leftBorder
        } else if (currentPointX >= screenBoundaryInfo.rightBorder) {
            currentPointX = screenBoundaryInfo.rightBorder
        }

        // Deltas come from the previous clamped point, so motion past a border is dropped rather
        // than stored, and moving back takes effect at once.
        val xDiff = currentPointX - previousPointX
        val yDiff = currentPointY - previousPointY
        cropHandlerController.calculateResizedRect(xDiff, yDiff, cropBoundaryRectData)

        previousPointX = currentPointX
        previousPointY = currentPointY
        cropHandlerController.setCropLayoutPosition(cropBoundaryRectData, true)
        overlayView?.drawCropRect(cropBoundaryRectData)
        return true
    }

    fun handleCropAreaTouchEvent(event: MotionEvent): Boolean {
        if (!areaIsTouched) {
            Log.d(TAG, "Crop area didn't not selected")
            return false
        }
        // Delta from the last raw touch; the rectangle is then only shifted, so its width and
        // height stay the same.
        val xDiff = event.x - previousTouchX
        val yDiff = event.y - previousTouchY
        previousTouchX = event.x
        previousTouchY = event.y

        val tempRect = RectF(cropBoundaryRectData.validBoundaryRect)
        tempRect.offset(xDiff, yDiff)
        // Each overshoot is pushed back by its amount: left 10 with leftBorder 0 and xDiff -30
        // gives left -20, and an offset of 20 brings it to 0. The right and bottom checks run
        // last, so they win for a rectangle larger than the span.
        if (tempRect.left < screenBoundaryInfo.leftBorder) {
            tempRect.offset(screenBoundaryInfo.leftBorder - tempRect.left, 0f)
        }
        if (tempRect.right > screenBoundaryInfo.rightBorder) {
            tempRect.offset(screenBoundaryInfo.rightBorder - tempRect.right, 0f)
        }
        if (tempRect.top < 0) {
            tempRect.offset(0f, -tempRect.top)
        }
        if (tempRect.bottom > screenBoundaryInfo.bottomBorder) {
            tempRect.offset(0f, screenBoundaryInfo.bottomBorder - tempRect.bottom)
        }
        cropBoundaryRectData.setBoundaryRect(tempRect, screenBoundaryInfo)

        cropHandlerController.setCropLayoutPosition(cropBoundaryRectData, true)
        overlayView?.drawCropRect(cropBoundaryRectData)
        return true
    }

    val isCropHandlerViewDisplayed: Boolean
        get() = cropHandlerController.isCropHandlerViewVisible()

    fun showCropHandlerView() {
        cropHandlerController.showCropHandlerView()
    }

    fun hideCropHandlerView() {
        cropHandlerController.hideCropHandlerView()
    }

    fun initCropView() {
        cropHandlerController.initCropHandlerView()
        previousPointX = -1f
        previousPointY = -1f
    }

    /**
     * The small-size step runs before the data is written. Placement passes false here, where
     * drags pass true, and the handler view is shown only when showAnimation is set.
     */
    fun setCropBoundaryArea(rect: RectF, showAnimation: Boolean = true) {
        cropHandlerController.modifyCropBoundarySizeIfSmall(rect, cropBoundaryRectData)
        cropBoundaryRectData.setBoundaryRect(rect, screenBoundaryInfo)
        cropHandlerController.setCropLayoutPosition(cropBoundaryRectData, false)
        if (showAnimation) cropHandlerController.showCropHandlerView()
    }

    /**
     * False when bottom or right is exactly 0, left or top is negative, or the rectangle reaches
     * past the full screen size. On a 1080x2400 screen, (0, 100, 1080, 500) passes, since 0 + 1080
     * is not over 1080.
     */
    val isValidBoundaryRect: Boolean
        get() = (
            (
                !((validBoundaryRect.bottom == 0f) || (validBoundaryRect.right == 0f)) &&
                    !((validBoundaryRect.left < 0) || (validBoundaryRect.top < 0)) &&
                    !(validBoundaryRect.left + validBoundaryRect.width() > screenSize.x)
                ) &&
                !(validBoundaryRect.top + validBoundaryRect.height() > screenSize.y)
            )

    fun setCropStateAsNone() {
        cropHandlerController.setCropStateAsNone()
    }

    companion object {
        private const val TAG = "CropBoundaryRectController"
    }
}
