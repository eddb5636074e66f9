/*
 * Connects the drawing toolbar binding to a ToolbarViewModel, a ToolbarAnimDelegate and the shared
 * flows from FlowFactory. init must run first. In drawing mode it marks the pen or eraser button
 * from the current input mode; it then attaches the view model to the binding and refreshes the
 * appearance. After that, handleEvent maps flow events onto view model calls and handleViewEvent
 * turns loading-view visibility into the toolbar fade. The remaining methods forward pen mode
 * changes and set the undo and redo activation.
 */
package com.samsung.android.aidrawing.view.toolbar

import android.content.Context
import android.view.View

import com.samsung.android.aidrawing.common.flow.FlowFactory
import com.samsung.android.aidrawing.common.flow.share.FlowEvent
import com.samsung.android.aidrawing.common.flow.share.ViewEvent
import com.samsung.android.aidrawing.common.flow.share.Views
import com.samsung.android.aidrawing.common.state.ModeStateManager
import com.samsung.android.aidrawing.databinding.AiDrawingToolbarLayoutBinding
import com.samsung.android.aidrawing.view.spen.data.PenInputMode

class ToolbarController(
    private val context: Context,
    private val binding: AiDrawingToolbarLayoutBinding
) {
    /**
     * The cast throws if the binding's root is not a ToolbarView.
     */
    private val toolbarView: ToolbarView = binding.root as ToolbarView
    private val toolbarViewModel: ToolbarViewModel = ToolbarViewModel(context)
    private val toolbarAnimDelegate = ToolbarAnimDelegate(context, binding)

    fun init() {
        // Outside drawing mode neither button is marked and no input mode is emitted.
        if (ModeStateManager.isDrawingMode()) {
            val inputMode = FlowFactory.stateFlow.currentInputMode.value
            // Only the eraser is kept; any other value, NONE included, falls back to the pen, and
            // MODE_WRITE is emitted.
            if (inputMode == PenInputMode.MODE_ERASER) {
                binding.eraserBtnLayout.visibility = View.VISIBLE
                binding.eraserBtn.isSelected = true
                // The eraser case sends an event instead of emitting state, because the state
                // already holds MODE_ERASER.
                FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.SelectEraserMode)
            } else {
                binding.penBtnLayout.visibility = View.VISIBLE
                binding.penBtn.isSelected = true
                FlowFactory.stateEmitter.emitCurrentInputMode(PenInputMode.MODE_WRITE)
            }
        }
        // The view model is bound and given the binding before updateView, which calls into it.
        binding.toolbarViewModel = toolbarViewModel
        toolbarViewModel.setView(binding)
        updateView()
    }

    fun reset() {
        toolbarViewModel.emitResetEventFlow()
    }

    fun handleViewEvent(viewEvent: ViewEvent) {
        when (viewEvent) {
            is ViewEvent.SetVisibilityEvent -> {
                setViewVisibility(
                    viewEvent.target,
                    viewEvent.visibility
                )
            }

            else -> {}
        }
    }

    fun handleEvent(event: FlowEvent) {
        when (event) {
            FlowEvent.SelectPhoto -> {
                toolbarViewModel.selectImage()
            }

            FlowEvent.ShowToolbarAllButtons -> {
                toolbarViewModel.showToolbarAllButtons()
            }

            FlowEvent.ShowToolbarPenButtons -> {
                toolbarViewModel.showToolbarPenButtons()
            }

            FlowEvent.HideToolbarButtons -> {
                toolbarViewModel.hideToolbarButtons()
            }

            FlowEvent.UpdateToolbarSaveShareButtons -> {
                toolbarViewModel.updateToolbarButtons()
            }

            FlowEvent.ShowOptionMenu -> {
                toolbarViewModel.showOptionView()
            }

            FlowEvent.ShowEraseAllMenu -> {
                toolbarViewModel.showEraseAllView()
            }

            FlowEvent.HidePopupMenu -> {
                toolbarViewModel.hidePopupMenu()
            }

            // Item, button and option view state is refreshed first, then the background, colors
            // and icons are redrawn.
            FlowEvent.UpdateToolbarItem -> {
                toolbarViewModel.updateToolbarItem()
                toolbarViewModel.updateToolbarButtons()
                toolbarViewModel.updateOptionView()
                updateView()
            }

            else -> {}
        }
    }

    /**
     * Passes the mode and flag produced by the view model's selectPenMode straight to callback.
     */
    fun updatePenMode(penMode: PenInputMode, callback: (PenInputMode, Boolean) -> Unit) {
        toolbarViewModel.selectPenMode(penMode) { inputMode, isChanged ->
            (callback)(
                inputMode,
                isChanged
            )
        }
    }

    fun enableUndoBtn(enable: Boolean) {
        // This sets the activated state, not enabled, so the button still takes clicks and only
        // its activated look can change.
        binding.undoBtn.isActivated = enable
    }

    fun enableRedoBtn(enable: Boolean) {
        binding.redoBtn.isActivated = enable
    }

    private fun setViewVisibility(target: Views, visibility: Int) {
        when (target) {
            // Only LoadingView is handled: VISIBLE starts the toolbar fade and GONE restores the
            // bar; other visibility values and targets are ignored.
            Views.LoadingView -> {
                when (visibility) {
                    View.VISIBLE -> {
                        toolbarAnimDelegate.startToolbarHideAnimation()
                    }

                    View.GONE -> {
                        toolbarAnimDelegate.stopToolbarHideAnimation()
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * Runs in order: background, then the adaptive colors from ToolbarView, then the icons from
     * the view model.
     */
    fun updateView() {
        updateBackground()
        updateAdaptiveColor()
        updateIcon()
    }

    fun updateIcon() {
        toolbarViewModel.updateIcon()
    }

    private fun updateAdaptiveColor() {
        toolbarView.updateAdaptiveColor()
    }

    private fun updateBackground() {
        toolbarViewModel.updateBackground(binding.penBtn, binding.eraserBtn)
    }
}
