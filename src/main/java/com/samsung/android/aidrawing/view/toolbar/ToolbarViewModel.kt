/*
 * Drives the drawing screen's toolbar: it turns button taps into shared flow events and state
 * resets, and keeps the pen, eraser, undo, redo, reset, save, share, transparency and close
 * buttons in line with the screen width. setView stores the view binding and runs
 * updateToolbarItem, which works out how many left and right items fit and sorts the optional
 * buttons into inline lists or hides them. Buttons that don't fit inline are placed in the "more"
 * popup built by showOptionView, so each optional action is reached either inline or from the
 * popup. Pen and eraser selection is tracked in currentSpenMode, which selectPenMode updates and
 * updateBackground reads to pick button backgrounds. Every view-touching method does nothing until
 * setView has supplied a binding.
 */
package com.samsung.android.aidrawing.view.toolbar

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.lifecycle.ViewModel

import com.samsung.android.aidrawing.R
import com.samsung.android.aidrawing.base.sa.AiDrawingSamsungAnalyticsUtils
import com.samsung.android.aidrawing.common.flow.FlowFactory
import com.samsung.android.aidrawing.common.flow.share.FlowEvent
import com.samsung.android.aidrawing.common.logging.Logger
import com.samsung.android.aidrawing.common.state.ModeStateManager
import com.samsung.android.aidrawing.common.utils.DisplayUtils
import com.samsung.android.aidrawing.common.utils.RtlUtils
import com.samsung.android.aidrawing.databinding.AiDrawingToolbarLayoutBinding
import com.samsung.android.aidrawing.settings.AiDrawingSettingsActivity
import com.samsung.android.aidrawing.settings.AiDrawingSettingsProvider
import com.samsung.android.aidrawing.view.ImagePicker
import com.samsung.android.aidrawing.view.anim.ToolbarItemAnimator
import com.samsung.android.aidrawing.view.spen.data.PenInputMode
import com.samsung.android.aidrawing.widget.AiDrawingDialog

import androidx.appcompat.content.res.AppCompatResources

/**
 * Works on the context and binding it is given. Popups are built with context.setTheme and then
 * inflated through that same context's LayoutInflater.
 */
class ToolbarViewModel(private val context: Context) : ViewModel() {

    /**
     * Item counts bound how many buttons each side of the toolbar may hold; updateAvailableCount
     * picks values between the MIN and MAX pair.
     */
    companion object {
        private const val MAX_LEFT_TOOLBAR_ITEM_COUNT = 4
        private const val MAX_RIGHT_TOOLBAR_ITEM_COUNT = 6
        private const val MIN_LEFT_TOOLBAR_ITEM_COUNT = 2
        private const val MIN_RIGHT_TOOLBAR_ITEM_COUNT = 2
    }

    private val log = Logger.getLogger("ToolbarViewModel")
    private val imagePicker = ImagePicker(context)
    private val animator = ToolbarItemAnimator()
    /**
     * Null until setView is called; every method that uses it goes through binding?.run, so calls
     * made before setView have no effect.
     */
    private var binding: AiDrawingToolbarLayoutBinding? = null
    /**
     * Counts eraser taps made while debug mode is on; the debug button shows on exactly the sixth
     * such tap.
     */
    private var debugTrigger = 0

    /**
     * Two separate popups: the "more" options menu and the erase-all menu. hidePopupViews
     * dismisses only the first, and hidePopupMenu dismisses both.
     */
    private var popupWindow: PopupWindow? = null
    private var popupWindowEraseAll: PopupWindow? = null
    /**
     * Starts as MODE_WRITE and changes only through selectPenMode; updateBackground reads it to
     * decide which button shows the selected background.
     */
    private var currentSpenMode: PenInputMode = PenInputMode.MODE_WRITE

    /**
     * Both counts start at their maximum until updateAvailableCount replaces them. Each dynamic
     * list holds the optional buttons that stay inline, and updateToolbarButtons animates them.
     */
    private var leftItemCount = MAX_LEFT_TOOLBAR_ITEM_COUNT
    private var dynamicLeftToolbarLayoutList = mutableListOf<View>()

    private var rightItemCount = MAX_RIGHT_TOOLBAR_ITEM_COUNT
    private var dynamicRightToolbarLayoutList = mutableListOf<View>()

    private val settingsProvider = AiDrawingSettingsProvider(context)

    fun changeDebugMode() {
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.ChangeDebugMode)
    }

    fun close() {
        AiDrawingSamsungAnalyticsUtils.sendCloseLog()
        val dialog = AiDrawingDialog.getInstance()
        dialog.showBackDialog(
            context,
            1L,
        )
    }

    fun emitEraserImageEventFlow() {
        AiDrawingSamsungAnalyticsUtils.sendEraserLog()
        hidePopupViews()
        // The counter only advances while the debug-mode state is true, and it is never reset
        // here. After the sixth tap, further taps no longer show the button.
        if (FlowFactory.stateFlow.debugMode.value) {
            debugTrigger++
            log.info("debugTrigger=$debugTrigger")
            if (debugTrigger == 6) {
                showDebugModeButton()
            }
        }
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.SelectEraserMode)
    }

    fun emitPenImageEventFlow() {
        hidePopupViews()
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.SelectPenMode)
    }

    fun emitRedoEventFlow() {
        AiDrawingSamsungAnalyticsUtils.sendRedoLog()
        hidePopupViews()
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.RedoSketch)
    }

    fun emitReset() {
        AiDrawingSamsungAnalyticsUtils.sendStartOverLog()
        val dialog = AiDrawingDialog.getInstance()
        // Passes emitResetEventFlow to the reset dialog as its callback, so the actual reset runs
        // through the dialog and not directly from this method.
        dialog.showResetDialog(context, { emitResetEventFlow() })
        popupWindow?.dismiss()
    }

    fun emitResetEventFlow() {
        // The result image is cleared only when no preload image exists, so a preloaded image
        // keeps its result state across a reset.
        if (FlowFactory.stateFlow.preloadImage.value == null) {
            FlowFactory.stateEmitter.emitResultImageState(null)
        }
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.HideGenerateOptionsView)
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.ResetComponents)
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.UpdateFooterViewVisibility)
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.UpdateGuideTextVisibility)
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.ShowToolbarPenButtons)
        // SelectPenMode is sent only when the input mode is not already MODE_WRITE, which avoids
        // re-selecting the pen that is already active.
        if (FlowFactory.stateFlow.currentInputMode.value != PenInputMode.MODE_WRITE) {
            FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.SelectPenMode)
        }
        FlowFactory.stateEmitter.emitCurrentModeState(0)
        FlowFactory.stateEmitter.emitOriginBitmapState(null)
        FlowFactory.stateEmitter.emitResultImageListState(emptyList())
        FlowFactory.stateEmitter.emitHasDrawing(false)
        FlowFactory.stateEmitter.emitOriginSpenNoteDoc(null)
        FlowFactory.stateEmitter.emitOriginSpenPageDoc(null)
        FlowFactory.stateEmitter.emitOriginSpenHistoryRedo(null)
        FlowFactory.stateEmitter.emitOriginSpenHistoryUndo(null)
        // Sent last, after the origin note, page and undo/redo history states have been set to
        // null.
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.InitSpenDoc)
    }

    private fun emitCopyResult() {
        AiDrawingSamsungAnalyticsUtils.sendCopyLog()
        hidePopupViews()
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.CopyResult)
    }

    private fun emitEraseAll() {
        popupWindowEraseAll?.dismiss()
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.ClearStrokes)
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.UpdateToolbarSaveShareButtons)
    }

    fun emitSaveResult() {
        hidePopupViews()
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.SaveResult)
    }

    /**
     * Always returns true after dismissing the options popup and emitting ShowEraseAllMenu.
     */
    fun emitShowEraseAllMenuEventFlow(): Boolean {
        hidePopupViews()
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.ShowEraseAllMenu)
        return true
    }

    fun emitShowOptionMenu() {
        AiDrawingSamsungAnalyticsUtils.sendMoreLog()
        hidePopupViews()
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.ShowOptionMenu)
    }

    fun emitShareResult() {
        hidePopupViews()
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.ShareResult)
    }

    fun emitTransparencyControlResult() {
        AiDrawingSamsungAnalyticsUtils.sendTransparencyLog()
        hidePopupViews()
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.ShowSeekBar)
    }

    fun emitUndoEventFlow() {
        AiDrawingSamsungAnalyticsUtils.sendUndoLog()
        hidePopupViews()
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.UndoSketch)
    }

    private fun emitLaunchSettings() {
        AiDrawingSamsungAnalyticsUtils.sendSettingsLog()
        hidePopupViews()
        val intent = Intent(context.applicationContext, AiDrawingSettingsActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * Gives the ripple with the top-shaped drawable to whichever popup row
     * updateDynamicToolbarMenu treats as first, and the default ripple to every other row.
     */
    private fun getBackgroundRipple(needTopRipple: Boolean): Drawable? {
        return if (needTopRipple) {
            AppCompatResources.getDrawable(context, R.drawable.ai_drawing_popup_ripple_top)
        } else {
            AppCompatResources.getDrawable(context, R.drawable.ai_drawing_popup_ripple_default)
        }
    }

    private fun getDynamicMenuVisibility(): Int {
        // Both branches need hasDrawing to be false, so the menu stays visible whenever there is a
        // drawing. Without a drawing, it hides in sketch-guided-edit mode or when no result image
        // exists. For example, no drawing plus a result image outside guided edit leaves it
        // VISIBLE.
        val shouldHideMenu =
            (ModeStateManager.isSketchGuidedEdit() && !FlowFactory.stateFlow.hasDrawing.value) ||
                (!FlowFactory.stateFlow.hasDrawing.value) && FlowFactory.stateFlow.resultImage.value == null
        return if (shouldHideMenu) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * The erase-all row gets the default ripple while the dynamic menu items are visible, and the
     * all-rounded ripple when they are hidden.
     */
    private fun getMinimizeRipple(): Drawable? {
        return if ((getDynamicMenuVisibility() == View.VISIBLE)) {
            AppCompatResources.getDrawable(context, R.drawable.ai_drawing_popup_ripple_default)
        } else {
            AppCompatResources.getDrawable(context, R.drawable.ai_drawing_popup_ripple_all_rounded)
        }
    }

    /**
     * Moves the popup left by four button widths plus the button margin. For example, a 120px
     * more-menu and a 16px margin give -480 - 16 = -496. Under RTL the offset is passed through
     * RtlUtils.getInvertedOffset.
     */
    private fun getOffsetX(moreMenuWidth: Int): Int {
        val menuWidth =
            ((MAX_LEFT_TOOLBAR_ITEM_COUNT * -1) * moreMenuWidth)

        val offset =
            menuWidth - context.resources.getDimensionPixelSize(R.dimen.ai_drawing_button_margin)

        return if (RtlUtils.isRTL(context)) {
            RtlUtils.getInvertedOffset(offset)
        } else {
            offset
        }
    }

    private fun hasResultImage() = FlowFactory.stateFlow.resultImage.value != null

    private fun hidePopupViews() {
        popupWindow?.dismiss()
    }

    fun hidePopupMenu() {
        popupWindow?.dismiss()
        popupWindowEraseAll?.dismiss()
    }

    fun hideToolbarButtons() {
        binding?.run {
            animator.hideButtons(penBtnLayout, eraserBtnLayout, undoBtnLayout, redoBtnLayout)
        }
    }

    private fun isDrawingView(): Boolean {
        return FlowFactory.stateFlow.currentPageIndex.value == 0
    }

    private fun isPenIconToggled(isLightMode: Boolean): Boolean {
        // The pen icon counts as toggled only outside sketch-to-image mode, and only when the
        // current pen colour equals the white pen colour in light mode or the black pen colour in
        // dark mode.
        return !ModeStateManager.isSketchToImage() && if (isLightMode) {
            FlowFactory.stateFlow.currentPenColor.value == context.getColor(R.color.pen_color_white)
        } else {
            FlowFactory.stateFlow.currentPenColor.value == context.getColor(R.color.pen_color_black)
        }
    }

    fun selectImage() {
        imagePicker.selectPngSingleImage()
    }

    /**
     * Calls block with the resulting mode and a flag, so the caller learns whether the selection
     * was applied (false) or left unchanged (true).
     */
    fun selectPenMode(penMode: PenInputMode, block: (PenInputMode, Boolean) -> Unit) {
        val penButton = binding?.penBtn
        val eraserButton = binding?.eraserBtn

        // Tapping the active, non-NONE mode again in result mode switches it off to NONE. In any
        // other case the requested mode becomes the target.
        val targetSpenMode = if (penMode != PenInputMode.NONE &&
            currentSpenMode == penMode &&
            ModeStateManager.isResultMode()
        ) {
            PenInputMode.NONE
        } else {
            penMode
        }

        // True only in result mode, when nothing is selected and the target is MODE_WRITE. In that
        // case no state or button changes. For example, in result mode with WRITE active, tapping
        // the pen gives NONE. Starting from NONE, tapping the pen again returns (NONE, true).
        val isCurrentMode = (
            currentSpenMode == PenInputMode.NONE &&
                (targetSpenMode == PenInputMode.MODE_WRITE) &&
                ModeStateManager.isResultMode()
            )

        if (!isCurrentMode) {
            currentSpenMode = targetSpenMode
            // The selected flags follow the requested penMode, but the backgrounds follow
            // currentSpenMode. After a toggle to NONE, the pen stays selected but shows the plain
            // ripple background.
            penButton?.isSelected = penMode == PenInputMode.MODE_WRITE
            eraserButton?.isSelected = penMode == PenInputMode.MODE_ERASER
            updateBackground(penButton, eraserButton)
        }
        block(currentSpenMode, isCurrentMode)
    }

    fun setView(binding: AiDrawingToolbarLayoutBinding) {
        this.binding = binding
        // Recomputes the item counts and button lists right away, so the binding and the layout
        // stay in step.
        updateToolbarItem()
    }

    fun showEraseAllView() {
        binding?.run {
            // The theme is set on the context before the popup layout is inflated with that same
            // context.
            context.setTheme(R.style.AiDrawingThemeBase)
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val popupView =
                inflater.inflate(R.layout.ai_drawing_erase_all_popup_layout, null)
            popupView.findViewById<TextView>(R.id.erase_all).run {
                setOnClickListener { emitEraseAll() }
                background = getMinimizeRipple()
            }

            popupWindowEraseAll = PopupWindow(
                popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )

            // Horizontal offset is half of (eraser layout width plus its top) minus half the popup
            // width from the erase-all popup width dimension.
            val offsetX = (eraserBtnLayout.width + eraserBtnLayout.top) / 2 -
                context.resources.getDimensionPixelSize(R.dimen.ai_drawing_erase_all_popup_width) / 2
            val offsetY = context.resources.getDimensionPixelSize(R.dimen.ai_drawing_erase_all_popup_top_margin)

            popupWindowEraseAll?.run {
                contentView = popupView
                isOutsideTouchable = true
                // A focusable, outside-touchable popup is dismissed by a tap outside it as well as
                // by the explicit dismiss calls.
                isFocusable = true
                isTouchable = true
                showAsDropDown(eraserBtnLayout, offsetX, offsetY)
            }
        }
    }

    private fun setMenu(popupView: View) {
        // The copy row and the right-side overflow rows share this visibility. The undo/redo
        // overflow rows follow the eraser button's visibility, so they appear only while the
        // eraser is shown on the toolbar.
        val visibility = getDynamicMenuVisibility()

        popupView.findViewById<TextView>(R.id.copy).apply {
            setOnClickListener { emitCopyResult() }
            this.visibility = visibility
        }
        popupView.findViewById<TextView>(R.id.settings).apply {
            setOnClickListener { emitLaunchSettings() }
        }

        val leftMenu = if (
            (binding?.eraserBtnLayout?.visibility == View.VISIBLE)
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }
        updateDynamicToolbarMenu(popupView, leftMenu, visibility)
    }

    fun showOptionView() {
        binding?.run {
            context.setTheme(R.style.AiDrawingThemeBase)
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val popupView = inflater.inflate(R.layout.ai_drawing_option_popup_layout, null)
            // The popup gets a fixed width from a dimension and a wrap-content height. Its rows
            // are configured before the window is created.
            val popupWidth =
                context.resources.getDimensionPixelSize(R.dimen.ai_select_menu_popup_width)
            setMenu(popupView)

            popupWindow = PopupWindow(
                popupView,
                popupWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )

            val offsetX = getOffsetX(moreMenu.width)
            // showAsDropDown places the popup below its anchor, so shifting up by the anchor
            // height lines the popup's top up with the more button's top.
            val offsetY = moreMenu.height * -1

            popupWindow?.run {
                contentView = popupView
                isOutsideTouchable = true
                isFocusable = true
                isTouchable = true
                showAsDropDown(moreMenu, offsetX, offsetY)
            }
        }
    }

    private fun showDebugModeButton() {
        binding?.run {
            devmodeBtn.visibility = View.VISIBLE
        }
    }

    fun showToolbarAllButtons() {
        binding?.run {
            // When only the minimum left count fits, undo and redo live in the options popup, so
            // only pen and eraser are shown.
            if (leftItemCount <= MIN_LEFT_TOOLBAR_ITEM_COUNT) {
                animator.showButtons(penBtnLayout, eraserBtnLayout)
            } else {
                animator.showButtons(penBtnLayout, eraserBtnLayout, undoBtnLayout, redoBtnLayout)
            }
        }
    }

    fun showToolbarPenButtons() {
        binding?.run {
            animator.showButtons(penBtnLayout)
            animator.hideButtons(eraserBtnLayout, undoBtnLayout, redoBtnLayout)
        }
    }

    /**
     * Only NONE, MODE_WRITE and MODE_ERASER change backgrounds; any other mode leaves both buttons
     * as they are.
     */
    fun updateBackground(penBtn: View?, eraserBtn: View?) {
        when (currentSpenMode) {
            PenInputMode.NONE -> {
                penBtn?.background =
                    AppCompatResources.getDrawable(context, R.drawable.flash_annotate_ai_drawing_toolbar_button_ripple_effect)
                eraserBtn?.background =
                    AppCompatResources.getDrawable(context, R.drawable.flash_annotate_ai_drawing_toolbar_button_ripple_effect)
            }

            PenInputMode.MODE_WRITE -> {
                penBtn?.background = AppCompatResources.getDrawable(context, R.drawable.ai_drawing_toolbar_pen_button_bg)
                eraserBtn?.background =
                    AppCompatResources.getDrawable(context, R.drawable.flash_annotate_ai_drawing_toolbar_button_ripple_effect)
            }

            PenInputMode.MODE_ERASER -> {
                penBtn?.background =
                    AppCompatResources.getDrawable(context, R.drawable.flash_annotate_ai_drawing_toolbar_button_ripple_effect)
                eraserBtn?.background = AppCompatResources.getDrawable(context, R.drawable.ai_drawing_toolbar_eraser_button_bg)
            }

            else -> {}
        }
    }

    fun updateIcon() {
        updatePenIcon()
        updateEraserIcon()
    }

    /**
     * Rebuilds an open options popup so that its rows reflect the current counts and states. A
     * closed popup is left alone.
     */
    fun updateOptionView() {
        if (popupWindow?.isShowing == true) {
            popupWindow?.dismiss()
            showOptionView()
        }
    }

    private fun updateLeftToolbarItem() {
        dynamicLeftToolbarLayoutList.clear()
        binding?.run {
            // Undo and redo stay inline only at the maximum left count. Otherwise they are hidden
            // here and offered in the options popup instead.
            if (leftItemCount >= MAX_LEFT_TOOLBAR_ITEM_COUNT) {
                dynamicLeftToolbarLayoutList.add(undoBtnLayout)
                dynamicLeftToolbarLayoutList.add(redoBtnLayout)
            } else {
                undoBtnLayout.visibility = View.GONE
                redoBtnLayout.visibility = View.GONE
            }
        }
    }

    private fun updateRightToolbarItem() {
        dynamicRightToolbarLayoutList.clear()
        binding?.run {
            // The transparency button shows only outside split-screen and only when all six right
            // items fit; updateDynamicToolbarMenu offers it from the popup at five or fewer.
            if (DisplayUtils.isSplitScreenMode()) {
                transparencyButtonLayout.visibility = View.GONE
            } else {
                if (rightItemCount >= MAX_RIGHT_TOOLBAR_ITEM_COUNT) {
                    transparencyButtonLayout.visibility = View.VISIBLE
                } else {
                    transparencyButtonLayout.visibility = View.GONE
                }
            }

            // Each optional right button stays inline once the count reaches its threshold (share
            // 5, save 4, reset 3). Below that it is hidden and shows up in the popup under the
            // matching "at most" check. For example, a count of 4 keeps save and reset inline and
            // moves share to the popup.
            if (rightItemCount >= 5) {
                dynamicRightToolbarLayoutList.add(shareButtonLayout)
            } else {
                shareButtonLayout.visibility = View.GONE
            }
            if (rightItemCount >= 4) {
                dynamicRightToolbarLayoutList.add(saveButtonLayout)
            } else {
                saveButtonLayout.visibility = View.GONE
            }
            if (rightItemCount >= 3) {
                dynamicRightToolbarLayoutList.add(resetButtonLayout)
            } else {
                resetButtonLayout.visibility = View.GONE
            }

            // The close button is shown or hidden by multi-window mode alone, whatever the item
            // count.
            closeButtonLayout.visibility = if (DisplayUtils.isMultiWindowMode()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    fun updateToolbarButtons() {
        binding?.run {
            // Inline undo/redo follow the eraser button's visibility. Inline share/save/reset
            // follow getDynamicMenuVisibility.
            if (eraserBtnLayout.visibility == View.VISIBLE) {
                dynamicLeftToolbarLayoutList.forEach {
                    animator.showButtons(it)
                }
            } else {
                dynamicLeftToolbarLayoutList.forEach {
                    animator.hideButtons(it)
                }
            }

            if ((getDynamicMenuVisibility() == View.VISIBLE)) {
                dynamicRightToolbarLayoutList.forEach {
                    animator.showButtons(it)
                }
            } else {
                dynamicRightToolbarLayoutList.forEach {
                    animator.hideButtons(it)
                }
            }
        }
    }

    /**
     * Order matters: the counts must be updated before the left and right lists are rebuilt from
     * them.
     */
    fun updateToolbarItem() {
        updateAvailableCount()
        updateLeftToolbarItem()
        updateRightToolbarItem()
    }

    // Counts how many right-side items fit beside the centre items on the current display width.
    private fun updateAvailableCount() {
        // The values are read from display and resources on each call, so rerunning after a size
        // change gives new counts.
        val displayWidth = DisplayUtils.getDisplayWidth(context)
        val buttonWidth =
            context.resources.getDimensionPixelSize(R.dimen.ai_drawing_button_layout_size)
        val horizontalPadding =
            context.resources.getDimensionPixelSize(R.dimen.ai_drawing_toolbar_horizontal_padding)

        var leftItemCount = MIN_LEFT_TOOLBAR_ITEM_COUNT
        var rightItemCount = MIN_RIGHT_TOOLBAR_ITEM_COUNT

        // Tries 2 to 6 right items and keeps the last count that leaves room for four centre
        // buttons. Example: a 1080 width, 120 buttons and 40 padding give a centre of 520; i=4
        // leaves 560 (fits), and i=5 leaves 440 (stops), so the count is 4.
        for (i in MIN_RIGHT_TOOLBAR_ITEM_COUNT..MAX_RIGHT_TOOLBAR_ITEM_COUNT) {
            val rightToolbarWidth = horizontalPadding + (buttonWidth * i)
            val centerToolbarWidth =
                horizontalPadding + (buttonWidth * MAX_LEFT_TOOLBAR_ITEM_COUNT)
            if (centerToolbarWidth <= (displayWidth - rightToolbarWidth)) {
                rightItemCount = i
            } else {
                break
            }
        }

        // Because this width matches the centre width just tested, the left count becomes the
        // maximum whenever two right items fit. If even two do not fit, both counts stay at their
        // minimums.
        val leftToolbarWidth = horizontalPadding + (buttonWidth * MAX_LEFT_TOOLBAR_ITEM_COUNT)
        if (leftToolbarWidth <= (displayWidth - (horizontalPadding + (buttonWidth * rightItemCount)))) {
            leftItemCount = MAX_LEFT_TOOLBAR_ITEM_COUNT
        }

        // Locals shadow the fields, so the fields change only here, after both values are known.
        this.leftItemCount = leftItemCount
        this.rightItemCount = rightItemCount
    }

    private fun updateDynamicToolbarMenu(popupView: View, leftMenu: Int, rightMenu: Int) {
        // needRipple marks whether the next right-side row is the first in the popup and so gets
        // the top ripple. It turns false once undo/redo or any right row has been configured.
        var needRipple = true
        var topRipple: Drawable? = null

        // Undo/redo rows are set up only when they are not inline. Each row copies its toolbar
        // button's activated state: an active row is clickable with normal text, an inactive one
        // gets dim text and no ripple.
        if (leftItemCount <= MIN_LEFT_TOOLBAR_ITEM_COUNT) {
            val enableColor =
                context.resources.getColor(R.color.ai_drawing_more_options_text_color)
            val disableColor =
                context.resources.getColor(R.color.ai_drawing_more_options_text_color_dim)

            popupView.findViewById<TextView>(R.id.undo).apply {
                setOnClickListener { emitUndoEventFlow() }
                this.visibility = leftMenu
                if (binding?.undoBtn?.isActivated == true) {
                    topRipple = getBackgroundRipple(true)
                    isClickable = true
                    setTextColor(enableColor)
                } else {
                    isClickable = false
                    setTextColor(disableColor)
                    topRipple = null
                }
                background = topRipple
            }

            popupView.findViewById<TextView>(R.id.redo).apply {
                setOnClickListener { emitRedoEventFlow() }
                this.visibility = leftMenu
                if (binding?.redoBtn?.isActivated == true) {
                    topRipple = getBackgroundRipple(false)
                    isClickable = true
                    setTextColor(enableColor)
                } else {
                    isClickable = false
                    setTextColor(disableColor)
                    topRipple = null
                }
                background = topRipple
            }
            needRipple = false
        }

        // Thresholds mirror updateRightToolbarItem: each row appears in the popup exactly when its
        // inline button was hidden for lack of room.
        if (rightItemCount <= MIN_RIGHT_TOOLBAR_ITEM_COUNT) {
            popupView.findViewById<TextView>(R.id.start_over).apply {
                setOnClickListener { emitReset() }
                this.visibility = rightMenu
                background = getBackgroundRipple(needRipple)
            }
            needRipple = false
        }
        if (rightItemCount <= 3) {
            popupView.findViewById<TextView>(R.id.save).apply {
                setOnClickListener { emitSaveResult() }
                this.visibility = rightMenu
                background = getBackgroundRipple(needRipple)
            }
            needRipple = false
        }
        if (rightItemCount <= 4) {
            popupView.findViewById<TextView>(R.id.share).apply {
                setOnClickListener { emitShareResult() }
                this.visibility = rightMenu
                background = getBackgroundRipple(needRipple)
            }
            needRipple = false
        }
        if (rightItemCount <= 5) {
            // Transparency is never added to the popup in split-screen mode, where
            // updateRightToolbarItem also hides it inline. In split-screen it is therefore
            // reachable from neither place.
            if (!DisplayUtils.isSplitScreenMode()) {
                popupView.findViewById<TextView>(R.id.transparency).apply {
                    setOnClickListener { emitTransparencyControlResult() }
                    this.visibility = View.VISIBLE
                    background = getBackgroundRipple(needRipple)
                }
            }
        }
    }

    /**
     * Light mode is the inverse of the night-mode state. The icon choice is delegated to
     * ToolbarIconFactory along with the light-colour, split-screen and toggled flags.
     */
    private fun updatePenIcon() {
        log.info("updatePenIcon")
        binding?.run {
            val isLightMode = !FlowFactory.stateFlow.uiModeNight.value
            val useLightColor = FlowFactory.stateFlow.needLightColor.value
            this.penIcon.setImageResource(
                ToolbarIconFactory.getPenIcon(
                    isLightMode,
                    useLightColor,
                    DisplayUtils.isSplitScreenMode(),
                    isPenIconToggled(isLightMode),
                ),
            )
        }
    }

    /**
     * Uses the same inputs as updatePenIcon but without the toggled flag, so the eraser icon does
     * not depend on the pen colour.
     */
    private fun updateEraserIcon() {
        binding?.run {
            val isLightMode = !FlowFactory.stateFlow.uiModeNight.value
            val useLightColor = FlowFactory.stateFlow.needLightColor.value
            this.eraseIcon.setImageResource(
                ToolbarIconFactory.getEraserIcon(
                    isLightMode,
                    useLightColor,
                    DisplayUtils.isSplitScreenMode(),
                ),
            )
        }
    }
}
