/*
 * Keeps four corner handle containers around a crop selection, works out which corner or edge a
 * touch grabbed, and applies drag deltas to the selection while holding it inside screen borders
 * and above a minimum size. getTouchedHandlerView stores the grabbed part in cropHandlerState.
 * calculateResizedRect reads that state to move the matching sides, clamps the result through
 * modifyCropBoundarySizeIfSmall and writes it back into CropBoundaryRectData.
 * setCropLayoutPosition then moves the containers to the new drawing rect and re-registers system
 * gesture exclusion rects over them. When a top handle nears the status bar, the bar is hidden.
 * Moving the handle away again, or hiding the handles, shows the bar after a 300 ms delay.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.selectionrect

import android.animation.AnimatorSet
import android.content.Context
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

import com.samsung.android.app.smartcapture.aiassist.R
import com.samsung.android.app.smartcapture.aiassist.controller.selectionrect.TouchedHandlerView.HANDLER
import com.samsung.android.app.smartcapture.aiassist.controller.selectionrect.TouchedHandlerView.LINE
import com.samsung.android.app.smartcapture.aiassist.controller.selectionrect.TouchedHandlerView.NONE
import com.samsung.android.app.smartcapture.aiassist.model.ScreenBoundaryInfo
import com.samsung.android.app.smartcapture.aiassist.model.selectionrect.CropBoundaryRectData
import com.samsung.android.app.smartcapture.aiassist.util.CommonUtil
import com.samsung.android.app.smartcapture.aiassist.vi.AiSelectAnimator
import com.samsung.android.app.smartcapture.aiassist.view.CropHandlerView
import com.samsung.android.app.smartcapture.aiassist.view.CropHandlerView.Companion.LEFT_BOTTOM
import com.samsung.android.app.smartcapture.aiassist.view.CropHandlerView.Companion.LEFT_TOP
import com.samsung.android.app.smartcapture.aiassist.view.CropHandlerView.Companion.RIGHT_BOTTOM
import com.samsung.android.app.smartcapture.aiassist.view.CropHandlerView.Companion.RIGHT_TOP
import com.samsung.android.app.smartcapture.baseutil.log.Logger
import com.samsung.android.app.smartcapture.baseutil.view.ViewHelper

import kotlin.math.max
import kotlin.math.min

class CropHandlerController(
    val context: Context,
    val rootView: FrameLayout,
    val window: Window
) {
    val log = Logger.getLogger("CropHandlerController")
    /**
     * Holds one CROP_SELECT_* value. getTouchedHandlerView writes it, and the resize methods read
     * it to know which sides may move; CROP_SELECT_NONE means nothing is grabbed.
     */
    private var cropHandlerState = CROP_SELECT_NONE
    private var leftTopContainer: LinearLayout? = null
    private var leftTopIcon: CropHandlerView? = null
    private var rightTopContainer: LinearLayout? = null
    private var rightTopIcon: CropHandlerView? = null
    private var leftBottomContainer: LinearLayout? = null
    private var leftBottomIcon: CropHandlerView? = null
    private var rightBottomContainer: LinearLayout? = null
    private var rightBottomIcon: CropHandlerView? = null
    /**
     * Chooses which dimension resource sizes a handle container in setCropLayoutPosition; the
     * right and bottom offsets depend on this size.
     */
    private var isSmallHandler = false
    /**
     * While false, getTouchedHandlerView returns NONE without hit-testing, so hidden handles
     * cannot be grabbed.
     */
    private var isHandlerVisible = false
    /**
     * Remembers whether this controller hid the status bar. toggleStatusBarVisibility uses it so
     * that hide and show calls happen only when the state changes.
     */
    private var isStatusBarHide = false

    /**
     * A single set is reused and cancelled before each show animation, so an earlier show cannot
     * keep running alongside a new one.
     */
    private var animatorSet = AnimatorSet()
    private val screenBoundaryInfo = ScreenBoundaryInfo.getInstance(context)
    /**
     * Minimum selection width and height in pixels, used by the drag guards and as the base of the
     * clamp size.
     */
    private val minBoundaryWidthHeight =
        context.resources.getDimension(R.dimen.ai_select_selection_min_height_width_without_border)

    /**
     * Controls the status bar for the given window; both hideStatusBar and the delayed show use
     * it.
     */
    private var windowInsetsController = WindowInsetsControllerCompat(
        window,
        window.decorView
    )

    /**
     * Distance by which the handle drawables extend past the selection corners. It is added to the
     * minimum size and used as the positioning tolerance.
     */
    private fun getDrawableOffset() =
        context.resources.getDimension(R.dimen.ai_select_crop_handle_offset)

    /**
     * Must run before the other methods: until updateImageContainer looks up the views, every
     * container and icon is null and each ?. call is skipped. Hiding the handles at the end also
     * schedules the status bar to be shown again.
     */
    fun initCropHandlerView() {
        updateImageContainer()
        isStatusBarHide = false
        hideCropHandlerView()
    }

    private fun removeExcludeArea() {
        ViewHelper.resetSystemGestureExclusionRects(rootView)
    }

    /**
     * Each container's hit rect is in rootView's coordinates. Each rect is enlarged by
     * inflateHandlerRectBoundary, and all four are set as rootView's system gesture exclusion
     * rects. A null container leaves an empty Rect before it is enlarged.
     */
    private fun setExcludeArea() {
        val lefTopLayoutRect = Rect()
        val lefBottomLayoutRect = Rect()
        val rightTopLayoutRect = Rect()
        val rightBottomLayoutRect = Rect()
        leftTopContainer?.getHitRect(lefTopLayoutRect)
        leftBottomContainer?.getHitRect(lefBottomLayoutRect)
        rightTopContainer?.getHitRect(rightTopLayoutRect)
        rightBottomContainer?.getHitRect(rightBottomLayoutRect)

        CropBoundaryRectUtils.inflateHandlerRectBoundary(lefTopLayoutRect, screenBoundaryInfo)
        CropBoundaryRectUtils.inflateHandlerRectBoundary(lefBottomLayoutRect, screenBoundaryInfo)
        CropBoundaryRectUtils.inflateHandlerRectBoundary(rightTopLayoutRect, screenBoundaryInfo)
        CropBoundaryRectUtils.inflateHandlerRectBoundary(rightBottomLayoutRect, screenBoundaryInfo)

        ViewHelper.setSystemGestureExclusionRects(
            rootView, arrayListOf(
                lefTopLayoutRect, lefBottomLayoutRect, rightTopLayoutRect, rightBottomLayoutRect
            )
        )
    }

    /**
     * Uses hysteresis: hide when the container's y is above statusbarHeight, show once y passes
     * twice that height, and do nothing in between. With a status bar height of 80, y=50 hides the
     * bar, y=120 changes nothing and y=170 schedules the show.
     */
    private fun toggleStatusBarVisibility(cropLayout: LinearLayout) {
        if (cropLayout.y < screenBoundaryInfo.statusbarHeight) {
            if (!isStatusBarHide) {
                isStatusBarHide = true
                hideStatusBar()
            }
        } else if (cropLayout.y > screenBoundaryInfo.statusbarHeight * 2) {
            if (isStatusBarHide) {
                isStatusBarHide = false
                disableFullScreenOnHandler()
            }
        }
    }

    /**
     * Looks the views up again on every call. It is called after setCropLayoutPosition moves the
     * containers, so the overlap below is measured on the new positions.
     */
    private fun updateImageContainer() {
        leftTopContainer = rootView.findViewById(R.id.resizable_area_left_top_container)
        leftTopIcon = rootView.findViewById(R.id.resizable_area_left_top)
        rightTopContainer = rootView.findViewById(R.id.resizable_area_right_top_container)
        rightTopIcon = rootView.findViewById(R.id.resizable_area_right_top)
        leftBottomContainer = rootView.findViewById(R.id.resizable_area_left_bottom_container)
        leftBottomIcon = rootView.findViewById(R.id.resizable_area_left_bottom)
        rightBottomContainer = rootView.findViewById(R.id.resizable_area_right_bottom_container)
        rightBottomIcon = rootView.findViewById(R.id.resizable_area_right_bottom)

        // Each hit rect is widened by this gap on all sides before overlap is tested, so handles
        // count as overlapping a little before they actually touch.
        val handlerGap =
            context.resources.getDimensionPixelSize(R.dimen.ai_select_handler_min_size_gap_offset)

        val leftTopRect = Rect()
        leftTopContainer?.getHitRect(leftTopRect)
        inflateRect(leftTopRect, handlerGap)
        val rightTopRect = Rect()
        rightTopContainer?.getHitRect(rightTopRect)
        inflateRect(rightTopRect, handlerGap)
        // A second copy of the left-top rect is needed because intersect on the next step
        // overwrites leftTopRect with the overlap itself.
        val leftTopRect2 = Rect()
        leftTopContainer?.getHitRect(leftTopRect2)
        inflateRect(leftTopRect2, handlerGap)
        val leftBottomRect = Rect()
        leftBottomContainer?.getHitRect(leftBottomRect)
        inflateRect(leftBottomRect, handlerGap)

        // When corner handlers overlap, half of the overlap is passed to the handler drawing
        val minWidthGap = if (leftTopRect.intersect(rightTopRect)) leftTopRect.width() else 0
        // Example: with a gap of 10, a left-top hit rect (0,0,100,100) becomes (-10,-10,110,110)
        // and a right-top rect (90,0,190,100) becomes (80,-10,200,110). The overlap is 30 wide,
        // and with no vertical overlap the offset is 30/2 = 15.
        val minHeightGap = if (leftTopRect2.intersect(leftBottomRect)) leftTopRect2.height() else 0
        val topViewLimitRectOffset = max(minWidthGap, minHeightGap) / 2

        // All four icons are drawn with the same offset, computed only from the left-top pair
        // overlaps.
        leftTopIcon?.apply {
            drawHandler(LEFT_TOP, topViewLimitRectOffset)
        }
        rightTopIcon?.apply {
            drawHandler(RIGHT_TOP, topViewLimitRectOffset)
        }
        leftBottomIcon?.apply {
            drawHandler(LEFT_BOTTOM, topViewLimitRectOffset)
        }
        rightBottomIcon?.apply {
            drawHandler(RIGHT_BOTTOM, topViewLimitRectOffset)
        }
    }

    /**
     * Grows the rect by gap on every side; a negative gap shrinks it. The rect is changed in
     * place.
     */
    fun inflateRect(rect: Rect, gap: Int) {
        rect.left -= gap
        rect.right += gap
        rect.top -= gap
        rect.bottom += gap
    }

    /**
     * movingX and movingY are deltas applied to a copy of validBoundaryRect, so the stored rect
     * changes only when setBoundaryRect runs. Each guarded move is applied in full or dropped in
     * full. With left=100, right=300, a minimum of 50 and movingX=160, the sum 100+160+50=310 is
     * not below 300, so left stays at 100. Vertical moves of corner drags have no guard here;
     * modifyCropBoundarySizeIfSmall clamps them. In CROP_SELECT_NONE no side moves and the rect is
     * only clamped.
     */
    fun calculateResizedRect(
        movingX: Float, movingY: Float, cropBoundaryRectData: CropBoundaryRectData
    ) {
        val modifiedRectF = RectF(cropBoundaryRectData.validBoundaryRect)
        when (cropHandlerState) {
            CROP_SELECT_LEFT_TOP -> {
                if (modifiedRectF.left + movingX + minBoundaryWidthHeight < modifiedRectF.right) {
                    modifiedRectF.left += movingX
                }
                modifiedRectF.top += movingY
            }

            CROP_SELECT_RIGHT_TOP -> {
                if (modifiedRectF.right + movingX < screenBoundaryInfo.screenSize.x) {
                    modifiedRectF.right += movingX
                }
                modifiedRectF.top += movingY
            }

            CROP_SELECT_LEFT_BOTTOM -> {
                if (modifiedRectF.left + movingX + minBoundaryWidthHeight < modifiedRectF.right) {
                    modifiedRectF.left += movingX
                }
                modifiedRectF.bottom += movingY
            }

            CROP_SELECT_RIGHT_BOTTOM -> {
                if (modifiedRectF.right + movingX < screenBoundaryInfo.screenSize.x) {
                    modifiedRectF.right += movingX
                }
                modifiedRectF.bottom += movingY
            }

            CROP_SELECT_LEFT -> {
                // Edge drags also require the moved side to stay strictly inside the screen
                // border. Corner drags test only the screen width on the right side.
                if (modifiedRectF.left + movingX + minBoundaryWidthHeight < modifiedRectF.right && modifiedRectF.left + movingX > screenBoundaryInfo.leftBorder) {
                    modifiedRectF.left += movingX
                }
            }

            CROP_SELECT_RIGHT -> {
                if (modifiedRectF.right + movingX > modifiedRectF.left + minBoundaryWidthHeight && modifiedRectF.right + movingX < screenBoundaryInfo.rightBorder) {
                    modifiedRectF.right += movingX
                }
            }

            CROP_SELECT_TOP -> {
                if (modifiedRectF.top + movingY + minBoundaryWidthHeight < modifiedRectF.bottom && modifiedRectF.top + movingY > screenBoundaryInfo.topBorderWithoutStatusBarHeight) {
                    modifiedRectF.top += movingY
                }
            }

            CROP_SELECT_BOTTOM -> {
                if (modifiedRectF.bottom + movingY > modifiedRectF.top + minBoundaryWidthHeight && modifiedRectF.bottom + movingY < screenBoundaryInfo.bottomBorder) {
                    modifiedRectF.bottom += movingY
                }
            }
        }
        // Clamping must come before storing, otherwise an out-of-border or too-small rect would be
        // saved. updateDrawingRect is called after setBoundaryRect, with the same screen info.
        modifyCropBoundarySizeIfSmall(modifiedRectF, cropBoundaryRectData)
        cropBoundaryRectData.also {
            it.setBoundaryRect(modifiedRectF, screenBoundaryInfo)
            it.updateDrawingRect(screenBoundaryInfo)
        }
    }

    /**
     * Uses one size, minBoundaryWidthHeight plus the drawable offset, for both width and height.
     * The rect is first clamped to the borders; the top uses topBorderWithoutStatusBarHeight. If a
     * side is then too small, the side opposite the dragged one is kept at its previous position
     * from validBoundaryRect, and the dragged side is placed one minimum size away from it.
     */
    fun modifyCropBoundarySizeIfSmall(
        modifiedRect: RectF, cropBoundaryRectData: CropBoundaryRectData
    ) {
        val minHeight = minBoundaryWidthHeight + getDrawableOffset()
        modifiedRect.right = min(modifiedRect.right, screenBoundaryInfo.rightBorder)
        modifiedRect.left = max(modifiedRect.left, screenBoundaryInfo.leftBorder)
        modifiedRect.bottom = min(modifiedRect.bottom, screenBoundaryInfo.bottomBorder)
        modifiedRect.top = max(modifiedRect.top, screenBoundaryInfo.topBorderWithoutStatusBarHeight)

        // Example: previous bottom 500, minimum 60, top dragged to 470 gives a height of 30, so
        // top becomes 500 - 60 = 440. With nothing grabbed, the rect grows away from whichever
        // border it touches. If it touches neither border, it stays small.
        if (modifiedRect.height() <= minHeight) {
            when (cropHandlerState) {
                CROP_SELECT_LEFT_TOP, CROP_SELECT_RIGHT_TOP, CROP_SELECT_TOP -> {
                    modifiedRect.top =
                        cropBoundaryRectData.validBoundaryRect.bottom - minHeight
                }

                CROP_SELECT_LEFT_BOTTOM, CROP_SELECT_RIGHT_BOTTOM, CROP_SELECT_BOTTOM -> {
                    modifiedRect.bottom =
                        cropBoundaryRectData.validBoundaryRect.top + minHeight
                }

                CROP_SELECT_NONE -> {
                    if (modifiedRect.top == screenBoundaryInfo.topBorderWithoutStatusBarHeight) {
                        modifiedRect.bottom = modifiedRect.top + minHeight
                    } else if (modifiedRect.bottom == screenBoundaryInfo.bottomBorder) {
                        modifiedRect.top = modifiedRect.bottom - minHeight
                    }
                }
            }
        }

        // Same rule as for height, applied to the left and right sides, with the left and right
        // borders as the anchors when nothing is grabbed.
        if (modifiedRect.width() <= minHeight) {
            when (cropHandlerState) {
                CROP_SELECT_LEFT_TOP, CROP_SELECT_LEFT_BOTTOM, CROP_SELECT_LEFT -> {
                    modifiedRect.left =
                        cropBoundaryRectData.validBoundaryRect.right - minHeight
                }

                CROP_SELECT_RIGHT_TOP, CROP_SELECT_RIGHT_BOTTOM, CROP_SELECT_RIGHT -> {
                    modifiedRect.right =
                        cropBoundaryRectData.validBoundaryRect.left + minHeight
                }

                CROP_SELECT_NONE -> {
                    if (modifiedRect.left == screenBoundaryInfo.leftBorder) {
                        modifiedRect.right = modifiedRect.left + minHeight
                    } else if (modifiedRect.right == screenBoundaryInfo.rightBorder) {
                        modifiedRect.left = modifiedRect.right - minHeight
                    }
                }
            }
        }

        // Compares against topBorder rather than the top border without the status bar height. A
        // top lying between the two still counts as above.
        val isTop = modifiedRect.top < screenBoundaryInfo.topBorder
        val isBottom = modifiedRect.bottom > screenBoundaryInfo.bottomBorder
        // Only corner drags are pulled back here: the dragged side is set to the border. Edge
        // drags and CROP_SELECT_NONE leave the rect as it is.
        if (isTop && isBottom) {
            when (cropHandlerState) {
                CROP_SELECT_LEFT_TOP, CROP_SELECT_RIGHT_TOP -> {
                    modifiedRect.top = screenBoundaryInfo.topBorder
                }

                CROP_SELECT_LEFT_BOTTOM, CROP_SELECT_RIGHT_BOTTOM -> {
                    modifiedRect.bottom = screenBoundaryInfo.bottomBorder
                }
            }
        }
    }

    /**
     * Hit-tests the touch against the enlarged corner rects, whose size depends on the first
     * pointer's tool type, and against four edge strips built between those rects. Corners are
     * tested first, then the left, top, right and bottom strips, so where rects overlap the
     * earlier one wins. The result is written to cropHandlerState. A miss also hides the handles,
     * so later touches return NONE until showCropHandlerView runs again.
     */
    fun getTouchedHandlerView(event: MotionEvent): TouchedHandlerView {
        val x = event.x.toInt()
        val y = event.y.toInt()

        if (!isHandlerVisible) {
            cropHandlerState = CROP_SELECT_NONE
            return NONE
        }
        val rectLeftTop = Rect()
        val rectLeftBottom = Rect()
        val rectRightTop = Rect()
        val rectRightBottom = Rect()
        leftTopContainer?.getHitRect(rectLeftTop)
        leftBottomContainer?.getHitRect(rectLeftBottom)
        rightTopContainer?.getHitRect(rectRightTop)
        rightBottomContainer?.getHitRect(rectRightBottom)

        // Only the left-top container's size, taken before enlarging, is recorded. It trims the
        // inner side of each edge strip so a strip reaches only the original handle width past the
        // enlarged corner's outer edge.
        val oldWidth = rectLeftTop.width()
        val oldHeight = rectLeftTop.height()

        CropBoundaryRectUtils.inflateHandlerRectBoundary(rectLeftTop,screenBoundaryInfo, event.getToolType(0))
        CropBoundaryRectUtils.inflateHandlerRectBoundary(rectLeftBottom,screenBoundaryInfo, event.getToolType(0))
        CropBoundaryRectUtils.inflateHandlerRectBoundary(rectRightTop,screenBoundaryInfo, event.getToolType(0))
        CropBoundaryRectUtils.inflateHandlerRectBoundary(rectRightBottom,screenBoundaryInfo, event.getToolType(0))

        // The corner rects are adjusted in adjacent pairs before the strips are built, so the
        // strips are based on the adjusted corner bounds.
        CropBoundaryRectUtils.checkIntersectAsHorizontal(rectLeftTop, rectRightTop)
        CropBoundaryRectUtils.checkIntersectAsHorizontal(rectLeftBottom, rectRightBottom)
        CropBoundaryRectUtils.checkIntersectAsVertical(rectLeftTop, rectLeftBottom)
        CropBoundaryRectUtils.checkIntersectAsVertical(rectRightTop, rectRightBottom)

        // Both side strips take their vertical extent from the left corner rects: below left-top
        // and above left-bottom.
        val rectLeft = Rect(
            rectLeftTop.left,
            rectLeftTop.bottom,
            rectLeftBottom.right - oldWidth,
            rectLeftBottom.top
        )
        val rectRight = Rect(
            rectRightTop.left + oldWidth,
            rectLeftTop.bottom,
            rectRightBottom.right,
            rectLeftBottom.top
        )
        val rectTop = Rect(
            rectLeftTop.right,
            rectLeftTop.top,
            rectRightTop.left,
            rectRightTop.bottom - oldHeight
        )
        val rectBottom = Rect(
            rectLeftBottom.right,
            rectLeftBottom.top + oldHeight,
            rectRightBottom.left,
            rectRightBottom.bottom
        )

        val touchedHandlerView = when {
            rectLeftTop.contains(x, y) -> {
                log.debug("LEFT_TOP is pressed")
                cropHandlerState = CROP_SELECT_LEFT_TOP
                HANDLER
            }

            rectLeftBottom.contains(x, y) -> {
                log.debug("LEFT_BOTTOM is pressed")
                cropHandlerState = CROP_SELECT_LEFT_BOTTOM
                HANDLER
            }

            rectRightTop.contains(x, y) -> {
                log.debug("RIGHT_TOP is pressed")
                cropHandlerState = CROP_SELECT_RIGHT_TOP
                HANDLER
            }

            rectRightBottom.contains(x, y) -> {
                log.debug("RIGHT_BOTTOM is pressed")
                cropHandlerState = CROP_SELECT_RIGHT_BOTTOM
                HANDLER
            }

            rectLeft.contains(x, y) -> {
                log.debug("LEFT is pressed")
                cropHandlerState = CROP_SELECT_LEFT
                LINE
            }

            rectTop.contains(x, y) -> {
                log.debug("TOP is pressed")
                cropHandlerState = CROP_SELECT_TOP
                LINE
            }

            rectRight.contains(x, y) -> {
                log.debug("RIGHT is pressed")
                cropHandlerState = CROP_SELECT_RIGHT
                LINE
            }

            rectBottom.contains(x, y) -> {
                log.debug("BOTTOM is pressed")
                cropHandlerState = CROP_SELECT_BOTTOM
                LINE
            }

            else -> {
                log.debug("Crop handler isn't selected")
                cropHandlerState = CROP_SELECT_NONE
                hideCropHandlerView()
                NONE
            }
        }
        // The hidden case returns earlier, so this only runs when a visible handler set was
        // missed. The exclusion rects are cleared along with the hidden handles.
        if (touchedHandlerView == NONE) {
            removeExcludeArea()
        }
        return touchedHandlerView
    }

    /**
     * Clears the grabbed part so that later resizes treat the selection as not grabbed and only
     * clamp it.
     */
    fun setCropStateAsNone() {
        if (cropHandlerState != CROP_SELECT_NONE) {
            cropHandlerState = CROP_SELECT_NONE
        }
    }

    /**
     * Moves each container relative to the drawing rect. Left and top containers start one
     * tolerance before the rect. Right and bottom containers are shifted by the container size, so
     * their far edge sits one tolerance past it. With right=500, a size of 60 and a tolerance of
     * 10, x = 450 and the container spans 450 to 510. Each coordinate is bounded by the matching
     * screen border through CommonUtil. Gesture exclusion is removed and set again only when
     * isDrawing is false.
     */
    fun setCropLayoutPosition(
        cropBoundaryRectData: CropBoundaryRectData, isDrawing: Boolean
    ) {
        if (!isDrawing) {
            removeExcludeArea()
        }
        val leftPosition = cropBoundaryRectData.drawingBoundaryRect.left
        val rightPosition = cropBoundaryRectData.drawingBoundaryRect.right
        val topPosition = cropBoundaryRectData.drawingBoundaryRect.top
        val bottomPosition = cropBoundaryRectData.drawingBoundaryRect.bottom
        val viewSize = if (!isSmallHandler) {
            context.resources.getDimension(R.dimen.ai_select_handler_dimen_size)
        } else {
            context.resources.getDimension(R.dimen.ai_select_handler_dimen_min_size)
        }
        val tolerance = getDrawableOffset()

        leftTopContainer?.apply {
            x = CommonUtil.setMinValueInBorder(leftPosition - tolerance, screenBoundaryInfo.leftBorder)
            y = CommonUtil.setMinValueInBorder(topPosition - tolerance, 0f)
            // Only the top containers drive the status bar, and both get the same y, so the second
            // call sees the state the first one left.
            toggleStatusBarVisibility(this)
        }
        leftBottomContainer?.apply {
            x = CommonUtil.setMinValueInBorder(leftPosition - tolerance, screenBoundaryInfo.leftBorder)
            y = CommonUtil.setMaxValueInBorder(
                bottomPosition - viewSize + tolerance, screenBoundaryInfo.bottomBorder - viewSize
            )
        }
        rightTopContainer?.apply {
            x = CommonUtil.setMaxValueInBorder(
                rightPosition - viewSize + tolerance, screenBoundaryInfo.rightBorder - viewSize
            )
            y = CommonUtil.setMinValueInBorder(topPosition - tolerance, 0f)
            toggleStatusBarVisibility(this)
        }
        rightBottomContainer?.apply {
            x = CommonUtil.setMaxValueInBorder(
                rightPosition - viewSize + tolerance, screenBoundaryInfo.rightBorder - viewSize
            )
            y = CommonUtil.setMaxValueInBorder(
                bottomPosition - viewSize + tolerance, screenBoundaryInfo.bottomBorder - viewSize
            )
        }
        // Must follow the moves: updateImageContainer and setExcludeArea read the new hit rects.
        updateImageContainer()
        if (!isDrawing) {
            setExcludeArea()
        }
    }

    /**
     * Each icon's scale animator is added with play and no ordering, so all of them start
     * together. The set's 400 ms duration and interpolator apply to each child.
     */
    fun showCropHandlerView() {
        animatorSet.cancel()
        leftTopIcon?.let {
            animatorSet.play(
                AiSelectAnimator.showCropHandlerWithScaleAnimation(
                    it
                )
            )
        }
        rightTopIcon?.let {
            animatorSet.play(
                AiSelectAnimator.showCropHandlerWithScaleAnimation(
                    it
                )
            )
        }
        leftBottomIcon?.let {
            animatorSet.play(
                AiSelectAnimator.showCropHandlerWithScaleAnimation(
                    it
                )
            )
        }
        rightBottomIcon?.let {
            animatorSet.play(
                AiSelectAnimator.showCropHandlerWithScaleAnimation(
                    it
                )
            )
        }
        animatorSet.interpolator = AiSelectAnimator.CROP_ANIMATION_INTERPOLATOR
        animatorSet.duration = DELAY_SHOW_CROP_HANDLER * 2
        animatorSet.start()
        // Marks the handles as touchable and resets the status bar flag, so the next top-edge
        // position can hide the bar again.
        isHandlerVisible = true
        isStatusBarHide = false
    }

    /**
     * Only the icons become invisible. The containers keep their positions, but touches return
     * NONE while isHandlerVisible is false. The status bar is shown again after the delay.
     */
    fun hideCropHandlerView() {
        leftTopIcon?.apply {
            visibility = View.INVISIBLE
        }
        rightTopIcon?.apply {
            visibility = View.INVISIBLE
        }
        leftBottomIcon?.apply {
            visibility = View.INVISIBLE
        }
        rightBottomIcon?.apply {
            visibility = View.INVISIBLE
        }
        isHandlerVisible = false
        isStatusBarHide = false
        disableFullScreenOnHandler()
    }

    fun isCropHandlerViewVisible(): Boolean {
        return isHandlerVisible
    }

    fun isNotSelected(): Boolean {
        return cropHandlerState == CROP_SELECT_NONE
    }

    /**
     * Handler() binds to the Looper of the thread that constructs the controller. The delayed
     * status bar show runs on that thread.
     */
    val resetWindowFlagHandler = Handler()
    val disableFullscreen = Runnable {
        windowInsetsController.show(WindowInsetsCompat.Type.statusBars())
    }

    /**
     * Removes any pending delayed show first, so an earlier disableFullScreenOnHandler call cannot
     * bring the bar back after this hide.
     */
    fun hideStatusBar() {
        resetWindowFlagHandler.removeCallbacks(disableFullscreen)
        windowInsetsController.hide(
            WindowInsetsCompat.Type.statusBars()
        )
        log.info("Hide status bar")
    }

    /**
     * Debounced: each call removes the pending show and posts it again, so repeated calls push the
     * show 300 ms past the last call.
     */
    fun disableFullScreenOnHandler() {
        resetWindowFlagHandler.removeCallbacks(disableFullscreen)
        resetWindowFlagHandler.postDelayed(
            disableFullscreen, DELAY_DISABLE_FULLSCREEN_FLAG_FOR_STATUSBAR
        )
        log.info("Handler is under the status bar area.")
    }

    /**
     * Corner states are 1 to 4 and edge states are 5 to 8. The show animation runs for twice
     * DELAY_SHOW_CROP_HANDLER, 400 ms.
     */
    companion object {
        val CROP_SELECT_NONE = 0
        val CROP_SELECT_LEFT_TOP = 1
        val CROP_SELECT_RIGHT_TOP = 2
        val CROP_SELECT_LEFT_BOTTOM = 3
        val CROP_SELECT_RIGHT_BOTTOM = 4
        val CROP_SELECT_LEFT = 5
        val CROP_SELECT_RIGHT = 6
        val CROP_SELECT_TOP = 7
        val CROP_SELECT_BOTTOM = 8
        private const val DELAY_SHOW_CROP_HANDLER = 200L
        private const val DELAY_DISABLE_FULLSCREEN_FLAG_FOR_STATUSBAR = 300L
    }
}
