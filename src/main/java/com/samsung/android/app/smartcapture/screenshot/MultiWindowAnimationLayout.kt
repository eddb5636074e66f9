/*
 * Abstract ViewGroup base for animating a multi-window screenshot toward the toolbar thumbnail.
 * setMultiWindowInfo must run first. It stores the bitmap and window rects, unions them into
 * mGroupRect, shifts rect bottoms when the keyboard is visible, and then derives mScaleRatio.
 * Subclasses provide per-view bitmaps and rects, cue click handlers and the show/hide animation.
 */
package com.samsung.android.app.smartcapture.screenshot

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils

abstract class MultiWindowAnimationLayout
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0

) : ViewGroup(context, attrs, defStyleAttr) {

    // Reading these lateinit fields before setMultiWindowInfo throws
    // UninitializedPropertyAccessException.
    lateinit var mScreenshotBitmap: Bitmap
    lateinit var mMultiWindowRectList: List<Rect>
    lateinit var mGroupRect: Rect
    protected var mScaleRatio: Float = 0f
    @JvmField
    protected val mScaledRectList: MutableList<Rect> = ArrayList()

    val scrollCaptureToolbarWidth: Int =
        context.resources.getDimensionPixelSize(R.dimen.stand_alone_thumbnail_width)
    val scrollCaptureToolbarHeight: Int =
        context.resources.getDimensionPixelSize(R.dimen.toolbar_height)

    val mScreenSize: Rect = DeviceUtils.getMaximumWindowBounds(context)

    var isThumbnailLocationLeft : Boolean = false

    open fun setMultiWindowInfo(
        screenshot: Bitmap,
        multiWindowRectList: List<Rect>
    ) {
        // The list is stored as given, so the keyboard adjustment below changes the caller's Rect
        // objects in place.
        mScreenshotBitmap = screenshot
        mMultiWindowRectList = multiWindowRectList
        mGroupRect = createGroupRect(multiWindowRectList)

        // mGroupRect is not recomputed after this call, so the ratio uses the bounds from before
        // the adjustment.
        resizeWindowIfImeEnabled()

        val ratioWidth = scrollCaptureToolbarWidth * 1f / mGroupRect.width()
        val ratioHeight = scrollCaptureToolbarHeight * 1f / mGroupRect.height()
        // The larger ratio lets the scaled group cover the thumbnail on both axes. A 200x100
        // toolbar and a 1000x2000 group give 0.2 and 0.05, so 0.2 is used. A group of zero width
        // or height gives Infinity.
        mScaleRatio = ratioWidth.coerceAtLeast(ratioHeight)
    }

    abstract fun getImageBitmap(view: View): Bitmap

    abstract fun getImageRect(view: View): Rect

    abstract fun setOnCueClickListener(listener: View.OnClickListener?)

    abstract fun setOnCueLongClickListener(listener: View.OnLongClickListener?)

    abstract fun startAnimation(isShow: Boolean)

    open fun createGroupRect(windowRectList: List<Rect>): Rect {
        // Rect.union skips empty rects and adopts the first non-empty one, so an empty list
        // returns an empty rect.
        val groupRect = Rect()
        for (rect in windowRectList) {
            groupRect.union(rect)
        }
        return groupRect
    }

    private fun resizeWindowIfImeEnabled() {
        if (DeviceUtils.isKeyboardVisible(context)) {
            // The divider width comes from a separate dimension on a foldable's main screen.
            val divider = if (DeviceUtils.isFoldableTypeFoldMainScreen(context)) {
                resources.getDimensionPixelSize(R.dimen.split_divider_bar_width_fold)
            } else {
                resources.getDimensionPixelSize(R.dimen.split_divider_bar_width)
            }

            // find a pair of windows stacked vertically
            val deltaYList: MutableList<Int> = ArrayList()
            val sameYList: MutableList<Int> = ArrayList()
            val size = mMultiWindowRectList.size
            for (i in 0 until size) {
                // Full-height windows are skipped. The others are split into those touching the
                // group top and those lying below.
                if (mGroupRect.height() != mMultiWindowRectList[i].height()) {
                    if (mGroupRect.top == mMultiWindowRectList[i].top) {
                        sameYList.add(i)
                    } else {
                        deltaYList.add(i)
                    }
                }
            }
            // Windows are moved only when both groups exist, and the first entry of each group
            // defines the overlap.
            if (sameYList.size > 0 && deltaYList.size > 0) {
                // move windows
                val deltaY: Int =
                    mMultiWindowRectList[sameYList[0]].bottom - mMultiWindowRectList[deltaYList[0]].top
                for (movingIndex in sameYList) {
                    mMultiWindowRectList[movingIndex].bottom -= deltaY + divider
                }
                for (movingIndex in deltaYList) {
                    mMultiWindowRectList[movingIndex].bottom += deltaY
                }
            }
        }
    }
}
