/*
 * Shows a scrollable popup list of capsule actions beside an anchor view, inside the activity's
 * main root frame. initView inflates the layout, fills one row per action, and records the
 * anchor's screen position. After layout it places the list, choosing x by layout direction and
 * putting it above or below the anchor by height, then starts the show animation. dismiss only
 * runs the hide animation on the same view, so it relies on initView having set mainMenuView. The
 * context must be an Activity, or the casts fail.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.popupview

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Point
import android.view.LayoutInflater
import android.view.SemBlurInfo
import android.view.View
import android.view.semSetBlurInfo
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.ui.CapsuleColor
import com.samsung.android.app.smartcapture.aiassist.R
import com.samsung.android.app.smartcapture.aiassist.model.ScreenBoundaryInfo
import com.samsung.android.app.smartcapture.aiassist.model.capsule.PopupActionCapsule
import com.samsung.android.app.smartcapture.aiassist.vi.AiSelectAnimator
import com.samsung.android.app.smartcapture.aiassist.view.capsule.CustomMaxHeightScrollView
import com.samsung.android.app.smartcapture.baseutil.view.StatusBarUtils

class PopupWindowDrawHelper(private val context: Context,
                            private val popupActionCapsule: PopupActionCapsule,
                            private val defaultCapsuleColor: CapsuleColor,
                            private val capsuleBlurInfo: SemBlurInfo?,
                            private val onServiceCloseCallback: Runnable,
                            private val onCapsuleExecuteCallback: Function1<*, *>,
                            private val parentAnchorView: View
) {

    /**
     * This is lateinit, so calling dismiss before initView throws because the property was never
     * assigned.
     */
    lateinit var mainMenuView: View

    fun initView() {
        mainMenuView = LayoutInflater.from(context).inflate(
            R.layout.ai_select_capsule_popup_capsule_layout, null
        )
        // The view is added invisible so it can be laid out and measured without showing at its
        // default position before the posted block moves it.
        mainMenuView.visibility = View.INVISIBLE
        (context as Activity).findViewById<FrameLayout>(R.id.main_root_view)
            .addView(mainMenuView)

        setEntities()
        val location = IntArray(2)
        // The location is read once, before the post, so a later move of the anchor is not
        // reflected in the placement.
        parentAnchorView.getLocationOnScreen(location)
        // Position the menu next to the anchor once it has been measured
        mainMenuView.post {
            val popupScrollView = mainMenuView.findViewById<CustomMaxHeightScrollView>(R.id.popup_scroll_view)
            val parentViewHeight = parentAnchorView.height
            // measuredHeight is only meaningful after a layout pass, which is why placement runs
            // inside post.
            val scrollViewHeight = popupScrollView.measuredHeight
            (context as Activity).resources.getDimension(
                R.dimen.ai_select_menu_popup_border
            )
            val menuPopUpWidth: Float = (context as Activity).resources.getDimension(
                R.dimen.ai_select_menu_popup_width
            )
            val boundaryInfo: ScreenBoundaryInfo = ScreenBoundaryInfo.getInstance(context)
            val displaySize = boundaryInfo.screenSize
            // A layoutDirection of 0 is left-to-right, matching View.LAYOUT_DIRECTION_LTR.
            val xPos: Float = if (boundaryInfo.layoutDirection == 0) {
                getModifiedXPositionForLtrDirection(location, menuPopUpWidth, displaySize)
            } else {
                getModifiedXPositionForRtlDirection(location, menuPopUpWidth, displaySize)
            }

            // The list's bottom is aligned with the anchor's bottom. For example, an anchor at y
            // 800 with height 100 and a list height of 400 gives y 500.
            var yPos = location[1].toFloat() - scrollViewHeight
            yPos += parentViewHeight

            // If the list would reach the status bar, it starts at the anchor's top and grows
            // downward. For example, an anchor at y 100 with height 50 and a list height of 300
            // gives -150, which falls back to 100.
            if (yPos <= StatusBarUtils.getStatusBarHeight(context)) {
                yPos = location[1].toFloat()
            }
            popupScrollView.x = xPos
            popupScrollView.y = yPos
            AiSelectAnimator.showMoreLayoutAnimation(mainMenuView)
        }
    }

    /**
     * The list is tinted with the default capsule color, and blur is applied only when blur info
     * was supplied. An empty action list adds no rows.
     */
    private fun setEntities() {
        val scrollView = mainMenuView.findViewById<CustomMaxHeightScrollView>(R.id.popup_scroll_view)
        scrollView.backgroundTintList =
            ColorStateList.valueOf(defaultCapsuleColor.backgroundColor)
        capsuleBlurInfo?.let {
            scrollView.semSetBlurInfo(capsuleBlurInfo)
        }
        val popupLayout = mainMenuView.findViewById<LinearLayout>(R.id.popup_layout)
        popupActionCapsule.popupActionList.forEachIndexed {index, popupCapsuleListener ->
            PopupWindowCapsuleMenuDrawHelper().addCapsuleMenu(
                popupLayout.context,
                popupLayout,
                popupCapsuleListener,
                index,
                popupActionCapsule.popupActionList.size - 1
            )
        }
    }

    /**
     * Right-to-left: the menu's left edge starts at the anchor's left edge and is clamped to the
     * screen. With a display width of 1080, a menu width of 400 and an anchor at x 900, 1300
     * reaches the edge, so x becomes 680.
     */
    private fun getModifiedXPositionForRtlDirection(location: IntArray, menuWidth: Float, displaySize: Point): Float {
        var xPos = location[0].toFloat()
        if (xPos + menuWidth >= displaySize.x) {
            xPos = (displaySize.x - menuWidth)
        } else if (xPos < 0) {
            xPos = 0f
        }

        return xPos
    }

    /**
     * Left-to-right: the menu's right edge is aligned with the anchor's right edge. With an anchor
     * at x 100 and width 200 and a menu width of 400, x is -100, so it falls back to 100; the
     * right-edge clamp is not rechecked after that fallback.
     */
    private fun getModifiedXPositionForLtrDirection(location: IntArray, menuWidth: Float, displaySize: Point): Float {
        var xPos = (location[0] + parentAnchorView.width) - menuWidth
        if (xPos < 0) {
            xPos = location[0].toFloat()
        } else if (xPos + menuWidth >= displaySize.x) {
            xPos = (displaySize.x - menuWidth)
        }

        return xPos
    }

    /**
     * Runs the hide animation on the view created by initView.
     */
    fun dismiss() {
        AiSelectAnimator.hideMoreLayoutAnimation(mainMenuView)
    }
}
