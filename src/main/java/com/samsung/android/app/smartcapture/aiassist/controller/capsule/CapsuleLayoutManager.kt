/*
 * Places a row of action capsules, a text button, a more button and, when the new-layout Rune flag
 * is on, a toolbar around a selection rectangle on screen. Callers pass a list of
 * AbstractCapsuleAdaptor and the selection bounds as a RectF. Widths are summed from each
 * adaptor's suggested width plus fixed dimension resources. A start margin is centred on the
 * selection, clamped to the screen borders and mirrored for right-to-left. Vertical offsets pick
 * above, below or inside the selection by free space, and all results go into
 * FrameLayout.LayoutParams margins. initCapsuleLayout must run before anything touching the
 * lateinit layouts, and showGlowAnimation depends on the inside-selection flag set by the layout
 * pass before it.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule

import android.content.Context
import android.graphics.RectF
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.samsung.android.app.smartcapture.aiassist.R
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.adaptor.AbstractCapsuleAdaptor
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.toolbar.ToolbarBackground
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.util.OutGlowCapsuleHelper
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.view.CapsuleBackgroundView
import com.samsung.android.app.smartcapture.aiassist.logging.SALoggingHelper
import com.samsung.android.app.smartcapture.aiassist.model.ScreenBoundaryInfo
import com.samsung.android.app.smartcapture.aiassist.model.capsule.CapsuleAction
import com.samsung.android.app.smartcapture.aiassist.model.selectiontype.SelectedDataType
import com.samsung.android.app.smartcapture.aiassist.util.CapsuleAnimator
import com.samsung.android.app.smartcapture.aiassist.util.ToolbarAnimator
import com.samsung.android.app.smartcapture.aiassist.vi.util.dpToPx
import com.samsung.android.app.smartcapture.aiassist.view.capsule.MoreButtonLayout
import com.samsung.android.app.smartcapture.aiassist.view.capsule.TextButtonLayout
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils
import com.samsung.android.app.smartcapture.baseutil.feature.Rune
import com.samsung.android.app.smartcapture.baseutil.log.Logger
import com.samsung.android.app.smartcapture.baseutil.view.ViewHelper
import java.lang.ref.WeakReference
import java.util.LinkedList
import kotlin.math.max
import kotlin.math.min

/**
 * Owns the capsule views inside rootView. rootView must contain capsule_container,
 * more_root_layout and text_button_layout, because init looks them up at construction.
 * layoutChangeCallback receives (centre x, top, height) of the capsule row whenever the root
 * layout is re-laid out while the listener is attached.
 */
class CapsuleLayoutManager(
    val context: Context,
    val rootView: View,
    val layoutChangeCallback: (Int, Int, Int) -> Unit
) {

    val log = Logger.getLogger("CapsuleLayoutManager")
    /**
     * Resource lookups go through this reference, and each falls back to 0 pixels when get()
     * returns null.
     */
    private val weakContext: WeakReference<Context?> = WeakReference(context)
    /**
     * Assigned in init. It is attached by showCapsuleLayout and detached by clearCapsuleLayout, so
     * callbacks fire only between those two calls.
     */
    var onCapsuleLayoutChangeListener: View.OnLayoutChangeListener

    /**
     * Last vertical offset computed by calculateCapsuleLayoutPositionY, written in
     * invalidateCapsuleLayout.
     */
    private var capsuleLayoutPositionY = 0
    /**
     * Gap in pixels between the selection edge and the capsule row, and later between the capsule
     * and the toolbar when both sit on one side.
     */
    private val capsuleLayoutPadding = context.resources.getDimension(
        R.dimen.ai_select_capsule_layout_on_selection_padding_top_bottom
    ).toInt()
    /**
     * Gap in pixels between the selection edge and the toolbar.
     */
    private val toolbarLayoutPadding = context.resources.getDimension(
        R.dimen.ai_select_toolbar_padding_top_bottom
    ).toInt()
    /**
     * Inset from the clamped bottom edge, used when the capsule has to be pulled back inside the
     * selection.
     */
    private val toolbarPaddingInside = context.resources.getDimension(
        R.dimen.ai_select_toolbar_padding_inside_bottom
    ).toInt()

    /**
     * Written only by the new-layout branch of calculateCapsuleLayoutPositionY. It is true when
     * the capsule was flipped below the selection.
     */
    private var isCapsulePositionBottom = false
    /**
     * Guards showGlowAnimation so capsule, toolbar and more-button styling is applied once.
     * clearCapsuleLayout and redrawCapsuleLayout reset it to force a reapply.
     */
    private var isCapsuleGlowAnimationUpdated = false

    private val capsuleResourceManager = CapsuleResourceManager.getInstance()

    /**
     * Screen metrics are read once at construction and reused by every position calculation.
     */
    private val screenBoundaryInfo = ScreenBoundaryInfo.getInstance(context)
    private val navigationBarHeight = screenBoundaryInfo.getNavigationHeight()
    private val statusBarHeight = screenBoundaryInfo.statusbarHeight
    private val screenSize = screenBoundaryInfo.screenSize
    /**
     * The next three are assigned only in initCapsuleLayout, and only one of them in each flag
     * branch. Reading one before it is assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var basicCapsuleContainerLayout: LinearLayout
    private lateinit var newCapsuleRootLayout: FrameLayout
    private lateinit var capsuleRootLayout: LinearLayout

    /**
     * Assigned only in the new-layout branch of initCapsuleLayout; every toolbar method needs that
     * branch to have run.
     */
    private lateinit var toolbarLayout: LinearLayout
    /**
     * Set by hideCapsuleLayout and consumed by recoverCapsuleLayout, which does nothing unless it
     * is true.
     */
    private var isCapsuleInHideState = false
    /**
     * Recomputed by every invalidateCapsuleAndToolbarLayout call and passed to the bitmap and glow
     * helpers, so those helpers see the latest placement.
     */
    private var isToolbarInsideSelectionArea = false

    private var capsuleContainerLayout: LinearLayout
    private var moreButtonLayout: MoreButtonLayout
    /**
     * Must be set through initTextAndMoreButton before showTextButtonLayout runs, since that
     * method reads it.
     */
    lateinit var textButtonManager: TextButtonManager
    private var textButtonLayout: TextButtonLayout

    init {
        capsuleContainerLayout = rootView.findViewById(R.id.capsule_container)
        moreButtonLayout = rootView.findViewById(R.id.more_root_layout)
        textButtonLayout = rootView.findViewById(R.id.text_button_layout)
        // Reports the horizontal centre of the capsule container in parent coordinates. For
        // example, a container 300 px wide with left 100 gives 150 + 100 = 250.
        onCapsuleLayoutChangeListener = View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (v != null) {
                layoutChangeCallback(
                    (capsuleContainerLayout.width / 2) + left,
                    top,
                    capsuleContainerLayout.height
                )
            }
        }
    }

    /**
     * Returns the top offset of the capsule row. The new layout prefers above the selection, then
     * below, then inside near its bottom. The old layout prefers below, then above, then inside.
     * Example (new): top 500, padding 20, capsule 100, container 140 gives a gap of 20 and 500 −
     * 20 − 100 − 20 = 360. With top 100 the result is −40, which is below the status bar, so the
     * row flips under the selection.
     */
    private fun calculateCapsuleLayoutPositionY(bounds: RectF): Int {
        return if (Rune.SUPPORT_AI_SELECT_NEW_ONEUI_7_0_LAYOUT) {
            // measuredHeight comes from the last measure pass and is 0 before one happens, which
            // makes capsuleTopGap negative.
            val basicCapsuleContainerLayoutHeight = basicCapsuleContainerLayout.measuredHeight
            val capsuleHeight = weakContext.get()?.resources?.getDimensionPixelSize(
                R.dimen.ai_select_capsule_height_width
            ) ?: 0
            // The container is taller than the visible capsule. Half the difference is subtracted
            // so that the capsule itself, not its container, lands at the padded position.
            val capsuleTopGap = (basicCapsuleContainerLayoutHeight - capsuleHeight) / 2
            var targetPosition: Int = bounds.top.toInt() - capsuleLayoutPadding - capsuleHeight - capsuleTopGap
            isCapsulePositionBottom = false
            if (targetPosition < statusBarHeight) {
                targetPosition = bounds.bottom.toInt() + capsuleLayoutPadding - capsuleTopGap
                isCapsulePositionBottom = true
                // Neither side fits, so the row is clamped to whichever is higher, the selection
                // bottom or the navigation bar, and then lifted by its own height plus the inside
                // padding.
                if (targetPosition > screenSize.y - capsuleHeight - navigationBarHeight) {
                    targetPosition = min(bounds.bottom.toInt(), screenSize.y - navigationBarHeight) -
                            capsuleHeight - toolbarPaddingInside
                }
            }
            targetPosition
        } else {
            // The old layout adds the fixed raw-pixel CAPSULE_GAP_TOP below the selection.
            var targetPosition: Int =
                bounds.bottom.toInt() + capsuleLayoutPadding + CAPSULE_GAP_TOP
            // This is the laid-out height, which is 0 until the root has been laid out at least
            // once.
            val capsuleHeight = capsuleRootLayout.height
            if (targetPosition > screenSize.y - capsuleHeight - navigationBarHeight) {
                targetPosition = bounds.top.toInt() - capsuleHeight - capsuleLayoutPadding
                if (targetPosition < statusBarHeight) {
                    targetPosition = min(bounds.bottom.toInt(), screenSize.y - navigationBarHeight) -
                            capsuleHeight - toolbarPaddingInside
                }
            }
            targetPosition
        }
    }

    /**
     * Calculate capsule layout width
     */
    private fun calculateCapsuleLayoutWidth(
        capsuleList: List<AbstractCapsuleAdaptor>,
        selectionType: SelectedDataType,
        addingCapsuleAdaptor: AbstractCapsuleAdaptor? = null
    ): Int {
        // Total row width is each capsule's suggested width plus one spacing, then the more
        // button, the text button and one trailing spacing. Example: capsules 200 and 150, spacing
        // 8, more 48, text 48 gives 208 + 158 + 48 + 48 + 8 = 470.
        val textButtonWidth = weakContext.get()?.let { context ->
            calculateTextButtonLayoutWidth(context, selectionType)
        } ?: 0
        val capsuleStartEndMargin = weakContext.get()?.resources?.getDimensionPixelSize(
            R.dimen.ai_select_toolbar_capsule_basic_spacing
        ) ?: 0
        var layoutWidth = 0
        capsuleList.forEach {
            layoutWidth += getCapsuleWidth(it) + capsuleStartEndMargin
        }
        // Lets a caller measure the row as if one more capsule were already in it.
        addingCapsuleAdaptor?.let {
            layoutWidth += getCapsuleWidth(it) + capsuleStartEndMargin
        }
        // The new layout counts the more button only while it is visible, whereas the old one
        // always reserves room for it.
        val moreButtonWidth = if (Rune.SUPPORT_AI_SELECT_NEW_ONEUI_7_0_LAYOUT) {
            if (moreButtonLayout.visibility == View.VISIBLE) {
                weakContext.get()?.resources?.getDimensionPixelSize(
                    R.dimen.ai_select_selection_min_height_width
                ) ?: 0
            } else {
                0
            }
        } else {
            weakContext.get()?.resources?.getDimensionPixelSize(
                R.dimen.ai_select_selection_min_height_width
            ) ?: 0
        }
        layoutWidth += moreButtonWidth + textButtonWidth + capsuleStartEndMargin
        return layoutWidth
    }

    /**
     * Calculate capsule layout start margin
     */
    private fun calculateMarginStart(
        layoutWidth: Int,
        bounds: RectF
    ): Int {
        // Calculate capsule layout start position
        val focusedViewCenterPosition = (bounds.left + bounds.right) / 2
        // Integer halving drops one pixel for odd widths.
        val capsuleRootLayoutSize = layoutWidth / 2
        var capsuleRootLayoutStart = (focusedViewCenterPosition - capsuleRootLayoutSize).toInt()
        var capsuleRootLayoutEnd = (focusedViewCenterPosition + capsuleRootLayoutSize).toInt()
        val capsuleStartEndMargin = weakContext.get()?.resources?.getDimensionPixelSize(
            R.dimen.ai_select_toolbar_capsule_basic_spacing
        ) ?: 0
        // The row is shifted by whole pixels back inside the borders, keeping its width, with at
        // most one side clamped. Example: selection 0..200 with width 470 gives start −135, which
        // is clamped to the left border + 8, so the row spans 8..478.
        if (capsuleRootLayoutStart <= screenBoundaryInfo.leftBorder) {
            capsuleRootLayoutStart = screenBoundaryInfo.leftBorder.toInt() + capsuleStartEndMargin
            capsuleRootLayoutEnd = capsuleRootLayoutStart + layoutWidth
        } else if (capsuleRootLayoutEnd >= screenBoundaryInfo.rightBorder - capsuleStartEndMargin) {
            capsuleRootLayoutEnd = screenBoundaryInfo.rightBorder.toInt() - capsuleStartEndMargin
            capsuleRootLayoutStart = capsuleRootLayoutEnd - layoutWidth
        }

        // For right-to-left the margin is measured from the right screen edge. With the example
        // above on a 1080 px screen it returns 1080 − 478 = 602.
        return if (screenBoundaryInfo.layoutDirection == View.LAYOUT_DIRECTION_LTR) {
            capsuleRootLayoutStart
        } else {
            screenBoundaryInfo.screenSize.x - capsuleRootLayoutEnd
        }
    }

    /**
     * The text button takes the same square size as the more button, and only for the four text
     * selection types.
     */
    private fun calculateTextButtonLayoutWidth(context: Context, selectionType: SelectedDataType): Int {
        return if (isAbleToDisplayTextButton(selectionType)) {
            context.resources.getDimensionPixelSize(R.dimen.ai_select_selection_min_height_width)
        } else {
            0
        }
    }

    /**
     * Width is built from button and gap counts that shrink when the text button is checked, plus
     * a fixed 10 dp. Example (new layout, unchecked): 10 gaps × 4 + 5 buttons × 40 + 10 dp. The
     * result therefore depends on textButtonLayout.isChecked being current before the call.
     */
    private fun calculateToolbarWidth(): Int {
        return if (Rune.SUPPORT_AI_SELECT_NEW_ONEUI_7_0_LAYOUT) {
            val paddingOfIcon = weakContext.get()?.resources?.getDimensionPixelSize(
                R.dimen.ai_select_toolbar_layout_icon_margin_between_capsule) ?: 0
            val toolbarButtonSize = weakContext.get()?.resources?.getDimensionPixelSize(
                R.dimen.ai_select_toolbar_layout_button_height_width) ?: 0
            val baseButtonCount = if (textButtonLayout.isChecked) 3 else 5
            val baseSpacingCount = if (textButtonLayout.isChecked) 6 else 10
            return (paddingOfIcon * baseSpacingCount) + (toolbarButtonSize * baseButtonCount) +
                    (dpToPx(10.0f)).toInt()
        } else {
            val paddingOfIcon = weakContext.get()?.resources?.getDimensionPixelSize(
                R.dimen.ai_select_text_toolbar_capsule_icon_margin_between) ?: 0
            val toolbarButtonSize = weakContext.get()?.resources?.getDimensionPixelSize(
                R.dimen.ai_select_text_toolbar_capsule_button_height_width) ?: 0
            val baseButtonCount = if (textButtonLayout.isChecked) 3 else 5
            val baseSpacingCount = if (textButtonLayout.isChecked) 4 else 6
            return (paddingOfIcon * baseSpacingCount) + (toolbarButtonSize * baseButtonCount) +
                    (dpToPx(10.0f)).toInt()
        }
    }

    /**
     * Walks from the last capsule backwards, subtracting capsule widths (without their spacing)
     * until the total drops below the screen width or the list runs out. Example: total 1200 on a
     * 1080 screen with last widths 100 then 150 gives 1100, still too wide, then 950, so it
     * returns [n−1, n−2]. Indices are always in descending order.
     */
    private fun getCapsuleListForMoveMoreButton(
        capsuleLayoutWidth: Int,
        capsuleList: List<AbstractCapsuleAdaptor>
    ): List<Int> {
        val indexList = mutableListOf<Int>()
        var layoutWidth = capsuleLayoutWidth
        var index = capsuleList.size - 1
        while (layoutWidth >= screenSize.x && index >= 0) {
            layoutWidth -= getCapsuleWidthByPosition(capsuleList, index)
            indexList.add(index)
            index--
        }
        return indexList
    }

    private fun getCapsuleWidth(capsuleAdaptor: AbstractCapsuleAdaptor): Int {
        // The `!!` throws NullPointerException if the adaptor has no capsuleView yet, so capsules
        // must be drawn before they are measured.
        return capsuleAdaptor.getSuggestedWidth(capsuleAdaptor.capsuleView!!).toInt()
    }

    private fun getCapsuleWidthByPosition(
        capsuleList: List<AbstractCapsuleAdaptor>,
        index: Int
    ): Int {
        // An index past the end counts as zero width. Negative indices are never passed by the
        // loop above.
        if (index >= capsuleList.size) {
            return 0
        }
        val capsule = capsuleList[index]
        return getCapsuleWidth(capsule)
    }

    private fun getRightLeftMargin(): Int {
        // Margins on both sides of the row, added only by the overflow checks and not by
        // positioning.
        return 2 * (weakContext.get()?.resources?.getDimensionPixelSize(
            R.dimen.ai_select_toolbar_capsule_start_end_margin
        ) ?: 0)
    }

    private fun isAbleToDisplayTextButton(selectionType: SelectedDataType): Boolean {
        return selectionType == SelectedDataType.TEXT_ONLY ||
                selectionType == SelectedDataType.TEXT_IMAGE ||
                selectionType == SelectedDataType.LAZY_TEXT_ONLY ||
                selectionType == SelectedDataType.LAZY_TEXT_WITH_IMAGE
    }

    /**
     * Insert toolbar capsule view into toolbar layout
     * @param toolbarCapsuleAdaptor : Toolbar CapsuleAdaptor to draw
     */
    fun addToolbarLayout(toolbarCapsuleAdaptor: AbstractCapsuleAdaptor) {
        // The toolbar is drawn at order 0 into toolbarLayout, so it requires the new-layout init.
        // Its blur view is then given a partial window blur with the background corner radius and
        // start colour.
        val toolbar = toolbarCapsuleAdaptor.drawCapsule(toolbarLayout, 0)
        toolbarLayout.addView(toolbar)
        weakContext.get()?.resources?.let {
            val radius = it.getDimensionPixelSize(
                R.dimen.ai_select_toolbar_background_corner_radius).toFloat()
            val background = toolbarLayout.findViewById<View>(R.id.toolbar_background_blur_view)
            val backgroundColor = weakContext.get()?.resources?.getColor(
                R.color.smart_select_toolbar_background_start)!!
            ViewHelper.setPartialBlurForWindow(background, radius, backgroundColor)
        }
    }

    fun attachCapsule(adaptor: AbstractCapsuleAdaptor, view: View, order: Int) {
        adaptor.attachView(capsuleContainerLayout, view, order)
    }

    /**
     * Raises the active root above its siblings in z-order so the capsules draw over other content
     * in the same parent.
     */
    fun bringToFrontCapsuleLayout() {
        if (Rune.SUPPORT_AI_SELECT_NEW_ONEUI_7_0_LAYOUT) {
            newCapsuleRootLayout.bringToFront()
        } else {
            capsuleRootLayout.bringToFront()
        }
    }

    /**
     * Measures the current list with both side margins. When it meets or exceeds the screen width,
     * it hands each overflowing index to the callback, highest first, so a callback removing by
     * index does not shift the indices still to come. Returns true only if the given adaptor is
     * among those moved; returns false when everything fits.
     */
    fun checkAddingCapsulePosition(
        capsuleAdaptorList: List<AbstractCapsuleAdaptor>,
        adaptor: AbstractCapsuleAdaptor,
        currentSelectedDataType: SelectedDataType,
        moveDrawCapsuleToMoreCapsule: (Int) -> Unit
    ): Boolean {
        var isCapsuleMovedToMoreButton = false
        val capsuleLayoutWidth =
            calculateCapsuleLayoutWidth(capsuleAdaptorList, currentSelectedDataType) + getRightLeftMargin()
        // if total width of capsule layout exceed screen width, some of capsules should be move to over flow menu
        if (capsuleLayoutWidth >= screenSize.x) {
            val capsuleIndexList = getCapsuleListForMoveMoreButton(capsuleLayoutWidth, capsuleAdaptorList)
            capsuleIndexList.forEach { index ->
                if (capsuleAdaptorList[index] == adaptor) {
                    isCapsuleMovedToMoreButton = true
                }
                moveDrawCapsuleToMoreCapsule(index)
            }
            log.info("Capsule title = ${adaptor.title}, isMoved = $isCapsuleMovedToMoreButton")
        }
        return isCapsuleMovedToMoreButton
    }

    /**
     * Uses the same width test as checkAddingCapsulePosition but returns true only when the row
     * fits and nothing was moved. When the row is too wide, it moves the trailing capsules through
     * the callback and returns false.
     */
    fun checkCurrentCapsulePosition(
        capsuleAdaptorList: List<AbstractCapsuleAdaptor>,
        currentSelectedDataType: SelectedDataType,
        moveDrawCapsuleToMoreCapsule: (Int) -> Unit
    ): Boolean {
        var isCapsuleMovedToMoreButton = false
        val capsuleLayoutWidth =
            calculateCapsuleLayoutWidth(capsuleAdaptorList, currentSelectedDataType) + getRightLeftMargin()
        // if total width of capsule layout exceed screen width, some of capsules should be move to over flow menu
        if (capsuleLayoutWidth < screenSize.x) {
            log.info("Capsule is not truncated, layout width = $capsuleLayoutWidth")
            isCapsuleMovedToMoreButton = true
        } else {
            val capsuleIndexList = getCapsuleListForMoveMoreButton(capsuleLayoutWidth, capsuleAdaptorList)
            capsuleIndexList.forEach { index ->
                moveDrawCapsuleToMoreCapsule(index)
            }
            log.info(
                "Capsule may be truncated, so adjust capsule to move in more button, width = $capsuleLayoutWidth"
            )
        }
        return isCapsuleMovedToMoreButton
    }

    /**
     * Hides the root, detaches the layout listener, hides the more button and empties the
     * container. It also clears the glow flag so the next showGlowAnimation restyles the new
     * capsules.
     */
    fun clearCapsuleLayout() {
        if (Rune.SUPPORT_AI_SELECT_NEW_ONEUI_7_0_LAYOUT) {
            newCapsuleRootLayout.visibility = View.INVISIBLE
            newCapsuleRootLayout.removeOnLayoutChangeListener(onCapsuleLayoutChangeListener)
        } else {
            capsuleRootLayout.visibility = View.INVISIBLE
            capsuleRootLayout.removeOnLayoutChangeListener(onCapsuleLayoutChangeListener)
        }
        moreButtonLayout.visibility = View.INVISIBLE
        isCapsuleGlowAnimationUpdated = false
        capsuleContainerLayout.removeAllViews()
    }

    /**
     * Has an effect only with the new layout, the only branch that initialises toolbarLayout.
     */
    fun clearToolbarLayout() {
        if (Rune.SUPPORT_AI_SELECT_NEW_ONEUI_7_0_LAYOUT) {
            toolbarLayout.removeAllViews()
        }
    }

    fun drawCapsule(adaptor: AbstractCapsuleAdaptor, order: Int): View? {
        return adaptor.drawCapsule(capsuleContainerLayout, order)
    }

    /**
     * Only toggles visibility and records the hidden state; listener, children and margins stay as
     * they are, so recoverCapsuleLayout can restore the row unchanged.
     */
    fun hideCapsuleLayout() {
        log.info("hideCapsuleLayout")
        if (Rune.SUPPORT_AI_SELECT_NEW_ONEUI_7_0_LAYOUT) {
            newCapsuleRootLayout.visibility = View.INVISIBLE
        } else {
            capsuleRootLayout.visibility = View.INVISIBLE
        }
        isCapsuleInHideState = true
    }

    fun hideMoreButtonLayout() {
        moreButtonLayout.visibility = View.INVISIBLE
    }

    fun hideTextButtonLayout() {
        // GONE also frees the button's space. The checked state is cleared so
        // calculateToolbarWidth uses the five-button count afterwards.
        textButtonLayout.visibility = View.GONE
        textButtonLayout.isChecked = false
    }

    /**
     * Must run before any method that reads the lateinit layouts. In the new layout, detaching the
     * root clears previous glow effects and the capsule resource cache.
     */
    fun initCapsuleLayout() {
        if (Rune.SUPPORT_AI_SELECT_NEW_ONEUI_7_0_LAYOUT) {
            basicCapsuleContainerLayout = rootView.findViewById(R.id.basic_capsule_container)
            toolbarLayout = rootView.findViewById(R.id.toolbar_layout)
            newCapsuleRootLayout = rootView.findViewById(R.id.capsule_root_layout)
            newCapsuleRootLayout.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    log.debug("onViewAttachedToWindow")
                }

                override fun onViewDetachedFromWindow(v: View) {
                    log.debug("onViewDetachedFromWindow")
                    OutGlowCapsuleHelper.clearPreviousGlowEffects()
                    capsuleResourceManager.clear()
                }
            })
        } else {
            capsuleRootLayout = rootView.findViewById(R.id.capsule_root_layout)
        }
    }

    /**
     * Stores the manager that showTextButtonLayout queries and starts with the more button hidden.
     */
    fun initTextAndMoreButton(textButtonManager: TextButtonManager) {
        this.textButtonManager = textButtonManager
        moreButtonLayout.visibility = View.INVISIBLE
    }

    /**
     * Chooses vertical offsets for the capsule row and the toolbar, then centres each horizontally
     * on the selection. If no capsule, text button or more button is showing, all capsule sizes
     * become 0, so the toolbar hugs the selection. Example: screen 2400, status 80, nav 100,
     * selection 1000..1500, padding 20/16, bottom margin 24, container 140, toolbar 120. Then
     * topGap = 900 and bottomGap = 760, so the capsule goes above at 1000 − 20 − 100 − 20 = 860
     * and the toolbar below at 1516.
     */
    fun invalidateCapsuleAndToolbarLayout(
        capsuleAdaptorList: List<AbstractCapsuleAdaptor>,
        boundaryRect: RectF,
        currentSelectedDataType: SelectedDataType
    ) {
        val layoutPadding: Int
        val basicCapsuleContainerLayoutHeight: Int
        val capsuleHeight: Int
        val visibleCapsuleCount = capsuleAdaptorList.isNotEmpty() or (textButtonLayout.visibility == View.VISIBLE) or (moreButtonLayout.visibility == View.VISIBLE)
        if (visibleCapsuleCount) {
            layoutPadding = capsuleLayoutPadding
            basicCapsuleContainerLayoutHeight = basicCapsuleContainerLayout.measuredHeight
            capsuleHeight = weakContext.get()?.resources?.getDimensionPixelSize(
                R.dimen.ai_select_capsule_height_width
            ) ?: 0
        } else {
            layoutPadding = 0
            basicCapsuleContainerLayoutHeight = 0
            capsuleHeight = 0
        }

        val capsuleLayoutCenteredTopGap = (basicCapsuleContainerLayoutHeight - capsuleHeight) / 2

        // Calculate toolbar layout
        val toolbarLayoutHeight: Int = weakContext.get()?.resources?.getDimensionPixelSize(
            R.dimen.ai_select_toolbar_layout_bottom_margin
        ) ?: 0
        var availableToolbarHeight = 0
        isToolbarInsideSelectionArea = false

        // Top margins of capsule layout and toolbar layout
        var capsuleLayoutTopGap = 0
        var toolbarLayoutTopGap = 0
        availableToolbarHeight = weakContext.get()?.resources?.getDimensionPixelSize(
            R.dimen.ai_select_toolbar_layout_basic_height
        ) ?: 0
        // Space needed when capsule and toolbar are stacked on one side of the selection.
        val requiredToolbarHeight = basicCapsuleContainerLayoutHeight + availableToolbarHeight +
                layoutPadding + toolbarLayoutPadding

        // Free space above and below the selection area
        val toolbarTopGap = (boundaryRect.top - statusBarHeight) -
                layoutPadding
        // Free space below the selection, minus toolbar padding and the bottom-margin dimension,
        // compared with the toolbar height.
        val toolbarBottomGap =
            screenSize.y - navigationBarHeight - boundaryRect.bottom - toolbarLayoutPadding - toolbarLayoutHeight
        val cutout = screenBoundaryInfo.displayCutout

        // Both fit on their preferred sides: capsule above, toolbar below.
        if (toolbarTopGap >= basicCapsuleContainerLayoutHeight &&
            toolbarBottomGap >= availableToolbarHeight) {
            // Display capsule on top side and toolbar on bottom side
            capsuleLayoutTopGap =
                boundaryRect.top.toInt() - layoutPadding - capsuleHeight -
                        capsuleLayoutCenteredTopGap
            toolbarLayoutTopGap = boundaryRect.bottom.toInt() + toolbarLayoutPadding
        } else if (toolbarTopGap < basicCapsuleContainerLayoutHeight &&
            toolbarBottomGap >= requiredToolbarHeight) {
            // Display both toolbar and capsule on bottom side
            capsuleLayoutTopGap =
                boundaryRect.bottom.toInt() + toolbarLayoutPadding -
                        capsuleLayoutCenteredTopGap
            // Toolbar stacked under the capsule: the capsule's offset plus padding, height and
            // centring gap.
            toolbarLayoutTopGap = capsuleLayoutTopGap + layoutPadding + capsuleHeight +
                    capsuleLayoutCenteredTopGap
        } else if (toolbarBottomGap < availableToolbarHeight &&
            toolbarTopGap >= requiredToolbarHeight) {
            // Display both toolbar and capsule on top side
            toolbarLayoutTopGap =
                boundaryRect.top.toInt() - toolbarLayoutPadding - availableToolbarHeight
            // Both go above, with the toolbar nearest the selection and the capsule stacked over
            // it.
            capsuleLayoutTopGap = toolbarLayoutTopGap -
                    layoutPadding - capsuleHeight - capsuleLayoutCenteredTopGap
        } else {
            // Not enough space outside the selection area, so place layouts inside it
            val toolbarMarginBottom =
                weakContext.get()?.resources?.getDimensionPixelSize(
                    R.dimen.ai_select_capsule_crop_handler_margin
                ) ?: 0
            val capsuleMarginStart =
                weakContext.get()?.resources?.getDimensionPixelSize(
                    R.dimen.ai_select_capsule_inside_layout_margin
                ) ?: 0
            // Capsule stays above while the toolbar moves up inside the selection's bottom edge.
            if (toolbarTopGap >= basicCapsuleContainerLayoutHeight &&
                toolbarBottomGap < availableToolbarHeight) {
                // Display toolbar on bottom side and capsule on top side when space of toolbar is insufficient
                toolbarLayoutTopGap = boundaryRect.bottom.toInt() -
                        toolbarMarginBottom - toolbarLayoutPadding - availableToolbarHeight
                capsuleLayoutTopGap =
                    boundaryRect.top.toInt() - layoutPadding - capsuleHeight -
                            capsuleLayoutCenteredTopGap
                isToolbarInsideSelectionArea = true
            } else if (toolbarBottomGap >= availableToolbarHeight &&
                toolbarTopGap < basicCapsuleContainerLayoutHeight) {
                // Display capsule inside the selection area and toolbar on bottom side when space of capsule is insufficient
                capsuleLayoutTopGap = max(
                    (boundaryRect.top + capsuleMarginStart),
                    (cutout.top +
                            CAPSULE_TOP_CUTOUT_MARGIN)
                ).toInt() - capsuleLayoutCenteredTopGap
                toolbarLayoutTopGap = boundaryRect.bottom.toInt() + toolbarLayoutPadding
            } else {
                // Display both capsule and toolbar inside the selection area
                // when space of both capsule and toolbar is insufficient
                capsuleLayoutTopGap =
                    max(
                        (boundaryRect.top + capsuleMarginStart),
                        (cutout.top +
                                CAPSULE_TOP_CUTOUT_MARGIN)
                    ).toInt() - capsuleLayoutCenteredTopGap
                // Both are inside: the capsule near the top and the toolbar near the bottom,
                // lifted by the crop-handler margin.
                toolbarLayoutTopGap = boundaryRect.bottom.toInt() - toolbarMarginBottom -
                        toolbarLayoutPadding - availableToolbarHeight
                isToolbarInsideSelectionArea = true
            }
        }

        // Calculate toolbar layout start margin
        val toolbarWidth = calculateToolbarWidth()
        // Toolbar and capsule row are each centred on the selection on their own, so their start
        // margins differ when their widths differ.
        val toolbarLayoutStartMargin = calculateMarginStart(toolbarWidth, boundaryRect)
        // Invalidate toolbar
        val toolbarLp = toolbarLayout.layoutParams as FrameLayout.LayoutParams
        toolbarLp.marginStart = toolbarLayoutStartMargin
        toolbarLp.topMargin = toolbarLayoutTopGap
        toolbarLayout.layoutParams = toolbarLp

        // Calculate capsule layout start margin
        val capsuleLayoutWidth = calculateCapsuleLayoutWidth(capsuleAdaptorList, currentSelectedDataType)
        val capsuleLayoutStartMargin = calculateMarginStart(capsuleLayoutWidth, boundaryRect)
        // Invalidate capsules
        val capsuleLp = basicCapsuleContainerLayout.layoutParams as FrameLayout.LayoutParams
        capsuleLp.marginStart = capsuleLayoutStartMargin
        capsuleLp.topMargin = capsuleLayoutTopGap
        basicCapsuleContainerLayout.layoutParams = capsuleLp

        // Re-raised after the margin change so the row stays above siblings.
        bringToFrontCapsuleLayout()
    }

    /**
     * Repositions only the capsule row. In the old layout it also fixes the root's width to the
     * computed sum.
     */
    fun invalidateCapsuleLayout(capsuleAdaptorList: List<AbstractCapsuleAdaptor>,
                                boundaryRect: RectF,
                                currentSelectedDataType: SelectedDataType) {
        val capsuleLayoutWidth = calculateCapsuleLayoutWidth(capsuleAdaptorList, currentSelectedDataType)
        val capsuleLayoutStartMargin = calculateMarginStart(capsuleLayoutWidth, boundaryRect)

        // Invalidate list capsules
        capsuleLayoutPositionY = calculateCapsuleLayoutPositionY(boundaryRect)
        if (Rune.SUPPORT_AI_SELECT_NEW_ONEUI_7_0_LAYOUT) {
            val basicCapsuleContainerLp = basicCapsuleContainerLayout.layoutParams as FrameLayout.LayoutParams
            basicCapsuleContainerLp.marginStart = capsuleLayoutStartMargin
            basicCapsuleContainerLp.topMargin = capsuleLayoutPositionY
            basicCapsuleContainerLayout.layoutParams = basicCapsuleContainerLp
        } else {
            val capsuleRootLp = capsuleRootLayout.layoutParams as FrameLayout.LayoutParams
            capsuleRootLp.marginStart = capsuleLayoutStartMargin
            capsuleRootLp.topMargin = capsuleLayoutPositionY
            capsuleRootLp.width = capsuleLayoutWidth
            capsuleRootLayout.layoutParams = capsuleRootLp
        }
    }

    fun invalidateTextButtonLayout(isOn: Boolean) {
        textButtonLayout.isChecked = isOn
        textButtonLayout.invalidateButton()
    }

    /**
     * Reads newCapsuleRootLayout, so it needs initCapsuleLayout to have run with the new-layout
     * flag on.
     */
    fun isCapsuleLayoutVisible() = newCapsuleRootLayout.visibility == View.VISIBLE

    /**
     * Restores visibility only after hideCapsuleLayout. A row hidden by clearCapsuleLayout stays
     * hidden here.
     */
    fun recoverCapsuleLayout() {
        log.info("recoverCapsuleLayout")
        if (!isCapsuleInHideState) {
            return
        }
        isCapsuleInHideState = false
        if (Rune.SUPPORT_AI_SELECT_NEW_ONEUI_7_0_LAYOUT) {
            newCapsuleRootLayout.visibility = View.VISIBLE
        } else {
            capsuleRootLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Redraws every adaptor at its list index, attaches the view, and inserts it into
     * capsuleViewList at that index. Adaptors returning null are skipped. Only the horizontal
     * margin is recomputed; the vertical offset is left unchanged. The glow flag is reset so the
     * next showGlowAnimation restyles the redrawn views.
     */
    fun redrawCapsuleLayout(
        capsuleViewList: LinkedList<View>,
        capsuleAdaptorList: List<AbstractCapsuleAdaptor>,
        currentSelectedDataType: SelectedDataType,
        drawingBoundaryRect: RectF
    ) {
        isCapsuleGlowAnimationUpdated = false
        capsuleAdaptorList.forEachIndexed { index, capsuleAdaptor ->
            val v = capsuleAdaptor.drawCapsule(capsuleContainerLayout, index)
            if (v != null) {
                capsuleAdaptor.attachView(capsuleContainerLayout, v, index)
                capsuleViewList.add(index, v)
            }
        }

        val capsuleLayoutWidth = calculateCapsuleLayoutWidth(capsuleAdaptorList, currentSelectedDataType)
        val capsuleRootLayoutStartMargin = calculateMarginStart(capsuleLayoutWidth, drawingBoundaryRect)
        val capsuleRootLp = (basicCapsuleContainerLayout.layoutParams as FrameLayout.LayoutParams).also {
            it.marginStart = capsuleRootLayoutStartMargin
        }
        basicCapsuleContainerLayout.layoutParams = capsuleRootLp
    }

    /**
     * Empties the container and hides the more button, but unlike clearCapsuleLayout it leaves the
     * root visible with its listener attached.
     */
    fun removeAllViews() {
        capsuleContainerLayout.removeAllViews()
        moreButtonLayout.visibility = View.INVISIBLE
    }

    fun removeView(view: View) {
        capsuleContainerLayout.removeView(view)
    }

    fun setMoreClickListener(onClickListener: View.OnClickListener) {
        moreButtonLayout.setOnClickListener(onClickListener)
    }

    fun setTextButtonOffClickListener(onOffClickListener: View.OnClickListener) {
        textButtonLayout.offListener = onOffClickListener
    }

    fun setTextButtonOnClickListener(onOnClickListener: View.OnClickListener) {
        textButtonLayout.onListener = onOnClickListener
    }

    /**
     * Order matters here. The text button state is settled first because calculateToolbarWidth
     * reads its checked state, and positions are computed before the glow because
     * showGlowAnimation reads isToolbarInsideSelectionArea. With animations off, or animateToolbar
     * false, the toolbar width is set directly instead of expanding.
     */
    fun showCapsuleLayout(
        capsuleAdaptorList: List<AbstractCapsuleAdaptor>,
        currentSelectedDataType: SelectedDataType,
        boundaryRect: RectF,
        animateToolbar: Boolean = true
    ) {
        if (Rune.SUPPORT_AI_SELECT_NEW_ONEUI_7_0_LAYOUT) {
            newCapsuleRootLayout.visibility = View.VISIBLE
            newCapsuleRootLayout.addOnLayoutChangeListener(onCapsuleLayoutChangeListener)
        } else {
            capsuleRootLayout.visibility = View.VISIBLE
            capsuleRootLayout.addOnLayoutChangeListener(onCapsuleLayoutChangeListener)
        }

        // Text-type selections show the text button; any other type hides it and unchecks it.
        if (isAbleToDisplayTextButton(currentSelectedDataType)) {
            showTextButtonLayout()
        } else {
            hideTextButtonLayout()
        }

        if (Rune.SUPPORT_AI_SELECT_NEW_ONEUI_7_0_LAYOUT) {
            // Calculate toolbar layout width
            val toolbarWidth = calculateToolbarWidth()
            val toolbarLayoutStartMargin = calculateMarginStart(toolbarWidth, boundaryRect)

            // Show toolbar and capsule
            if (animateToolbar && !DeviceUtils.isRemoveAnimationEnabled(weakContext.get())) {
                weakContext.get()?.let {
                    ToolbarAnimator.startExpandAnimation(
                        it, toolbarLayout, toolbarWidth, toolbarLayoutStartMargin,
                        textButtonLayout.isChecked
                    )
                }
            } else {
                val toolbarLp = toolbarLayout.layoutParams as FrameLayout.LayoutParams
                toolbarLp.width = toolbarWidth
                toolbarLayout.layoutParams = toolbarLp
            }

            invalidateCapsuleAndToolbarLayout(capsuleAdaptorList, boundaryRect, currentSelectedDataType)
            showGlowAnimation(capsuleAdaptorList, currentSelectedDataType)
        } else {
            invalidateCapsuleLayout(capsuleAdaptorList, boundaryRect, currentSelectedDataType)
        }
    }

    /**
     * Gives every visible element a position in one sequence: the text button at 0 when shown,
     * then capsules, then the more button last. Example: text button, 3 capsules and a visible
     * more button give total 5, capsules 1..3 and more 4. The text button is restyled on each
     * call; the rest runs once until the flag is reset.
     */
    fun showGlowAnimation(
        capsuleAdaptorList: List<AbstractCapsuleAdaptor>,
        currentSelectedDataType: SelectedDataType
    ) {
        val shouldShowTextButton = isAbleToDisplayTextButton(currentSelectedDataType)
        val textButtonCount = if (shouldShowTextButton) 1 else 0
        val totalCount = textButtonCount + capsuleAdaptorList.size +
                (if (moreButtonLayout.visibility == View.VISIBLE) 1 else 0)
        if (shouldShowTextButton) {
            animateTextButton(totalCount)
        }
        if (capsuleAdaptorList.isNotEmpty() && !isCapsuleGlowAnimationUpdated) {
            capsuleAdaptorList.forEachIndexed { index, item ->
                val capsuleView = item.capsuleView
                // Only capsule views that are FrameLayouts are styled; others keep their current
                // look.
                if (capsuleView is FrameLayout) {
                    // The text button takes the first position when it is shown
                    val itemIndex = if (shouldShowTextButton) index + 1 else index
                    val action = capsuleView.findViewById<CapsuleBackgroundView>(R.id.capture_ai_bottom_action)
                    action?.let { capsule ->
                        capsule.updateBackgroundBitmap(capsuleResourceManager.getCapsuleBitmap(
                            capsule,
                            itemIndex,
                            totalCount,
                            isToolbarInsideSelectionArea
                        ))
                        // With the glow feature the outer glow is drawn around the container,
                        // otherwise a plain elevation shadow is set.
                        if (Rune.SUPPORT_AI_SELECT_CAPSULE_GLOW_EFFECT) {
                            val capsuleContainer =
                                capsuleView.findViewById<FrameLayout>(R.id.vi_capsule_container)
                            OutGlowCapsuleHelper.setOutGlow(
                                    capsuleContainer, itemIndex, totalCount,
                                    isToolbarInsideSelectionArea)
                        } else {
                            capsule.elevation = context.resources.getDimension(
                                    R.dimen.ai_select_capsule_elevation)
                        }
                        capsule.changeColor()
                    }
                }
            }

            // The toolbar glow also depends on night mode, read at the time of the call.
            if (Rune.SUPPORT_AI_SELECT_NEW_ONEUI_7_0_LAYOUT) {
                val toolbar = toolbarLayout.findViewById<ToolbarBackground?>(R.id.toolbar_background_color_view)
                toolbar?.let {
                    if (Rune.SUPPORT_AI_SELECT_CAPSULE_GLOW_EFFECT) {
                        val capsuleContainer =
                            toolbarLayout.findViewById<FrameLayout>(R.id.vi_capsule_container)
                        OutGlowCapsuleHelper.setToolbarOutGlow(
                            capsuleContainer,
                            it,
                            DeviceUtils.isNightMode(context)
                        )
                    } else {
                        it.elevation = context.resources.getDimension(
                            R.dimen.ai_select_capsule_elevation
                        )
                    }
                }
            }

            if (moreButtonLayout.visibility == View.VISIBLE) {
                // The more button always takes the last slot, after the text button and every
                // capsule.
                val extractTextIndex = textButtonCount + capsuleAdaptorList.size
                val extractButton = moreButtonLayout.findViewById<CapsuleBackgroundView>(
                    R.id.capture_ai_bottom_overflow_menu)
                extractButton.updateBackgroundBitmap(capsuleResourceManager.getCapsuleBitmap(
                    extractButton, extractTextIndex, totalCount,
                    isToolbarInsideSelectionArea
                ))
                if (Rune.SUPPORT_AI_SELECT_CAPSULE_GLOW_EFFECT) {
                    val capsuleContainer =
                        moreButtonLayout.findViewById<FrameLayout>(
                                R.id.vi_capsule_container)
                    OutGlowCapsuleHelper.setCircleOutGlow(capsuleContainer, extractTextIndex,
                        totalCount, isToolbarInsideSelectionArea)
                } else {
                    extractButton.elevation = context.resources.getDimension(
                        R.dimen.ai_select_capsule_elevation
                    )
                }
                extractButton.changeColor()
            }
            isCapsuleGlowAnimationUpdated = true
        }
    }

    /**
     * Logs the more action as suggested before showing and animating the button.
     */
    fun showMoreButtonLayout() {
        SALoggingHelper.sendActionSuggested(CapsuleAction.MORE)
        moreButtonLayout.visibility = View.VISIBLE
        CapsuleAnimator.showMoreButton(moreButtonLayout)
    }

    /**
     * Syncs the checked state from textButtonManager, so initTextAndMoreButton must have been
     * called first.
     */
    fun showTextButtonLayout() {
        SALoggingHelper.sendActionSuggested(CapsuleAction.EXTRACT_TEXT)
        textButtonLayout.isChecked = textButtonManager.isTextButtonOn()
        textButtonLayout.invalidateButton()
        CapsuleAnimator.showMoreButton(textButtonLayout)
    }

    fun startAnimatedTextButton() {
        // Posted so the animation starts from the view's message queue after pending layout work.
        textButtonLayout.post { textButtonLayout.startAnimatedTextButton() }
    }

    companion object {
        /**
         * Converted from dp once when the class is initialised.
         */
        private val CAPSULE_TOP_CUTOUT_MARGIN = dpToPx(8.0f)
        /**
         * This gap is in raw pixels and is not scaled by screen density.
         */
        private const val CAPSULE_GAP_TOP = 25      // 25px
    }

    fun stopAnimatedTextButton() {
        textButtonLayout.post { textButtonLayout.stopAnimatedTextButton() }
    }

    /**
     * The text button always takes index 0 in the sequence counted by showGlowAnimation, and
     * totalCount must come from that same count.
     */
    private fun animateTextButton(totalCount: Int) {
        val textButton = textButtonLayout.findViewById<CapsuleBackgroundView>(R.id.text_button)
        textButton.let { capsule ->
            textButton.updateBackgroundBitmap(capsuleResourceManager.getCapsuleBitmap(
                capsule, 0, totalCount,
                isToolbarInsideSelectionArea
            ))
            if (Rune.SUPPORT_AI_SELECT_CAPSULE_GLOW_EFFECT) {
                val capsuleContainer =
                    textButtonLayout.findViewById<FrameLayout>(R.id.vi_capsule_container)
                OutGlowCapsuleHelper.setCircleOutGlow(capsuleContainer, 0,
                    totalCount, isToolbarInsideSelectionArea)
            } else {
                capsule.elevation = context.resources.getDimension(R.dimen.ai_select_capsule_elevation)
            }
            capsule.changeColor()
        }
    }
}
