/*
 * Shows the popup menu that opens from the "more" button, listing the capsules that did not fit in
 * the main bar. initView inflates the menu invisibly into rootView and fills it through
 * setEntities. It then waits for a layout pass so the scroll view has measured sizes. After that,
 * it positions the menu next to the more button using direction-specific x rules and a y rule that
 * prefers placing the menu above the button, then animates it in. Adaptors that observe capsule
 * status are collected in observers while rows are built, and dismiss tells each of them to
 * dismiss before clearing the list. Because of the lateinit views, initView must run before
 * dismiss.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.dialog

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Point
import android.view.LayoutInflater
import android.view.SemBlurInfo
import android.view.View
import android.view.semSetBlurInfo
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.ui.CapsuleColor
import com.samsung.android.app.smartcapture.aiassist.R
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.CapsulePriority
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.adaptor.CapsuleAdaptorFactory
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.adaptor.InvalidCapsuleAdaptor
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.observer.CapsuleStatusObservable
import com.samsung.android.app.smartcapture.aiassist.model.ScreenBoundaryInfo
import com.samsung.android.app.smartcapture.aiassist.model.capsule.Capsule
import com.samsung.android.app.smartcapture.aiassist.model.capsule.CapsuleAction
import com.samsung.android.app.smartcapture.aiassist.model.capsule.TranslateCapsule
import com.samsung.android.app.smartcapture.aiassist.vi.AiSelectAnimator
import com.samsung.android.app.smartcapture.aiassist.view.capsule.CustomMaxHeightScrollView
import com.samsung.android.app.smartcapture.baseutil.feature.Rune
import com.samsung.android.app.smartcapture.baseutil.log.Logger
import com.samsung.android.app.smartcapture.baseutil.view.StatusBarUtils

class MoreMenuDrawHelper(
    private val context: Context,
    private val moreButtonCapsuleList: List<Capsule>,
    private val defaultCapsuleColor: CapsuleColor,
    private val capsuleBlurInfo: SemBlurInfo?,
    private val onServiceCloseCallback: Runnable,
    private val onExecuteCallback: (List<CapsuleAction>) -> Unit,
    private val rootView: ViewGroup,
    private val parentMoreButtonLayoutWithGlow: View,
) {
    /**
     * This is assigned in initView. Calling dismiss earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mainMenuView: View
    private lateinit var capsuleRootLayout: LinearLayout
    private lateinit var newCapsuleRootLayout: FrameLayout
    val observers: MutableList<CapsuleStatusObservable> = mutableListOf()
    val log: Logger = Logger.getLogger(javaClass.simpleName)
    /**
     * Set by getModifiedYPosition when the menu has to be pinned above the bottom margin. initView
     * then shifts x sideways. It is reset on each initView.
     */
    private var isMoreButtonLayoutOverlappingWithCapsule = false
    private lateinit var moreButtonLayout: LinearLayout
    /**
     * Half the height difference between the glow wrapper and the inner more-button layout,
     * computed in initView.
     */
    var glowMargin = 0

    /***
     * Menu controller gets x position for LTR direction.
     *
     * @param location on-screen location of the more button
     */
    private fun getModifiedXPositionForLtrDirection(
        location: IntArray,
        menuWidth: Float,
        displaySize: Point
    ): Float {
        // Aligns the menu's right edge with the right edge of the glow wrapper. Example: button x
        // 800, wrapper width 200, menu width 400 gives 600. A negative result falls back to the
        // button's left edge. A result running past the display width is pinned so the menu ends
        // at the display edge.
        var modifiedX = location[0] + parentMoreButtonLayoutWithGlow.width - menuWidth
        if (modifiedX < 0) {
            modifiedX = location[0].toFloat()
        }
        if (modifiedX + menuWidth >= displaySize.x) {
            // Keep the menu inside the display width
            modifiedX = (displaySize.x) - menuWidth
        }

        return modifiedX
    }

    /***
     * Menu controller gets x position for RTL direction.
     *
     * @param location on-screen location of the more button
     */
    private fun getModifiedXPositionForRtlDirection(
        location: IntArray,
        menuWidth: Float,
        displaySize: Point
    ): Float {
        // In RTL the menu starts at the button's left edge. It is pulled back if it overflows the
        // right side, or clamped to 0 if it starts off-screen to the left.
        var modifiedX = location[0].toFloat()
        if (modifiedX + menuWidth >= displaySize.x) {
            modifiedX = (displaySize.x) - menuWidth
        } else if (modifiedX < 0) {
            modifiedX = 0f
        }
        return modifiedX
    }

    /***
     * Menu controller gets y position for content.
     *
     * @param location on-screen location of the more button
     */
    private fun getModifiedYPosition(
        location: IntArray,
        menuHeight: Int,
        border: Float,
        displaySize: Point
    ): Float {
        // The menu prefers to sit above the button, separated by the border. Example: button y
        // 300, menu height 400, border 10 gives -110. That is at or below the status bar height,
        // so the menu moves below the button to 300 + 10 + button height.
        var modifiedY = location[1] - menuHeight.toFloat() - border
        if (modifiedY <= StatusBarUtils.getStatusBarHeight(context)) {
            modifiedY = location[1] + border + moreButtonLayout.height
            val moreButtonLayoutBottomMargin =
                context.resources.getDimension(R.dimen.ai_select_more_button_layout_bottom_margin)
            // If the menu placed below would reach the display bottom once the bottom margin is
            // added, it is pinned to end exactly at that margin. The flag is set so initView
            // shifts it sideways.
            if (modifiedY + menuHeight + moreButtonLayoutBottomMargin >= displaySize.y) {
                isMoreButtonLayoutOverlappingWithCapsule = true
                modifiedY =
                    displaySize.y - menuHeight - moreButtonLayoutBottomMargin
            }

        }
        return modifiedY
    }

    private fun setEntities() {
        mainMenuView.findViewById<CustomMaxHeightScrollView>(R.id.entity_scroll_view).apply {
            backgroundTintList = ColorStateList.valueOf(defaultCapsuleColor.backgroundColor)
            capsuleBlurInfo?.let {
                semSetBlurInfo(it)
            }
        }

        val entityLayout = mainMenuView.findViewById<LinearLayout>(R.id.entity_layout)

        // sortedBy is stable and ascending, so the lowest priority value is listed first and ties
        // keep their original order.
        val sortedCapsuleList = moreButtonCapsuleList.sortedBy { capsule ->
            CapsulePriority.getCapsulePriority(capsule, entityLayout.context)
        }

        sortedCapsuleList.forEachIndexed { index, capsule ->
            val capsuleAdaptor = CapsuleAdaptorFactory.getCapsuleAdaptor(
                entityLayout.context, capsule,
                onServiceCloseCallback,
                onExecuteCallback
            )
            // Early return if it includes any invalid capsule adaptor.
            if (capsuleAdaptor is InvalidCapsuleAdaptor) {
                log.warning("This capsule ${capsule.title} uses invalid capsule adaptor. so ignore")
                // This return leaves setEntities itself, not just this iteration. Rows added
                // before the invalid capsule stay, and no later capsule is added.
                return
            }

            // Only status-observing adaptors are kept, so dismiss can notify them later.
            if (capsuleAdaptor is CapsuleStatusObservable) {
                observers.add(capsuleAdaptor)
            }

            if (capsule is TranslateCapsule) {
                // Translate capsules use the toggle row helper, and all other capsules use the
                // basic row. Both receive the full list's last index so the first and last rows
                // get edge padding.
                ToggleCapsuleMenuDrawHelper().addCapsuleMenu(
                    entityLayout.context, entityLayout,
                    capsule, capsuleAdaptor, index, moreButtonCapsuleList.size - 1
                )
            } else {
                BasicCapsuleMenuDrawHelper().addCapsuleMenu(
                    entityLayout.context, entityLayout,
                    capsule, capsuleAdaptor, index, moreButtonCapsuleList.size - 1
                )
            }
        }
    }

    /**
     * Each observer is dismissed, and the list is cleared before the hide animation so a later
     * initView starts empty.
     */
    fun dismiss() {
        observers.forEach {
            it.dismissCapsuleAdaptor()
        }
        observers.clear()
        AiSelectAnimator.hideMoreLayoutAnimation(mainMenuView)
    }

    /**
     * Resets the observers and the overlap flag from any previous showing before building a fresh
     * menu view.
     */
    fun initView() {
        val menuInflater = LayoutInflater.from(context)
        observers.clear()
        isMoreButtonLayoutOverlappingWithCapsule = false
        if (Rune.SUPPORT_AI_SELECT_NEW_ONEUI_7_0_LAYOUT) {
            newCapsuleRootLayout = rootView.findViewById<FrameLayout>(R.id.capsule_root_layout)
        } else {
            capsuleRootLayout = rootView.findViewById<LinearLayout>(R.id.capsule_root_layout)
        }

        mainMenuView = menuInflater.inflate(R.layout.ai_select_capsule_more_menu_layout, null)
        // The menu stays invisible until it has been measured and positioned, so it never shows at
        // its default place.
        mainMenuView.visibility = View.INVISIBLE
        rootView.addView(mainMenuView)
        setEntities()

        val moreButtonLayoutPos = IntArray(2)
        // moreButtonLayout must be assigned here, before the posted block, because
        // getModifiedYPosition reads its height.
        moreButtonLayout = parentMoreButtonLayoutWithGlow.findViewById(R.id.capture_ai_bottom_overflow_menu)
        moreButtonLayout.getLocationOnScreen(moreButtonLayoutPos)
        // The wrapper's on-screen position is captured now, before the post. It is the reference
        // point for all placement.
        glowMargin = (parentMoreButtonLayoutWithGlow.height - moreButtonLayout.height) / 2
        // Sets x and y position of the popup menu once it has been measured
        mainMenuView.post {
            // Inside post, the scroll view has been measured, so measuredHeight and measuredWidth
            // are valid. Reading them directly in initView would typically give 0.
            val menuView = mainMenuView.findViewById<CustomMaxHeightScrollView>(R.id.entity_scroll_view)
            val menuHeight = menuView.measuredHeight
            val border = context.resources.getDimension(R.dimen.ai_select_menu_popup_border)
            val menuWidth = menuView.measuredWidth.toFloat()
            val screenBoundaryInfo = ScreenBoundaryInfo.getInstance(context)

            val displaySize = screenBoundaryInfo.screenSize
            var x: Float
            x = if (screenBoundaryInfo.layoutDirection == View.LAYOUT_DIRECTION_LTR) {
                getModifiedXPositionForLtrDirection(moreButtonLayoutPos, menuWidth, displaySize)
            } else {
                getModifiedXPositionForRtlDirection(moreButtonLayoutPos, menuWidth, displaySize)
            }
            val y = getModifiedYPosition(moreButtonLayoutPos, menuHeight, border, displaySize)

            // When the menu was pinned near the bottom, it is shifted sideways by offsetX, to the
            // right in RTL and to the left otherwise.
            if (isMoreButtonLayoutOverlappingWithCapsule) {
                val offsetX = context.resources.getDimension(R.dimen.ai_select_more_button_layout_offsetX)
                x = if (screenBoundaryInfo.layoutDirection == View.LAYOUT_DIRECTION_RTL) x + offsetX else x - offsetX
            }
            menuView.x = x
            menuView.y = y
            AiSelectAnimator.showMoreLayoutAnimation(mainMenuView)
            mainMenuView.tooltipText = ""
            mainMenuView.contentDescription = ""
        }
    }

}
