/*
 * Turns body-layout user actions into events and state updates sent through FlowFactory's shared
 * and state emitters, which is how it reaches the rest of the screen. Most public methods first
 * emit HideGenerateOptionsView and then a fixed sequence of events, so the order of the emit calls
 * is the order the events go out. onGenerateButtonClicked is the one path with checks: it can stop
 * at a child-account dialog or an on-device-off event before handing work to GenerateFlowDelegate.
 */
package com.samsung.android.aidrawing.view.body.viewmodel

import android.app.AlertDialog
import android.content.Context
import android.view.ContextThemeWrapper
import android.view.WindowManager
import androidx.lifecycle.ViewModel
import com.samsung.android.aidrawing.R
import com.samsung.android.aidrawing.base.sa.AiDrawingSamsungAnalyticsUtils
import com.samsung.android.aidrawing.common.flow.FlowFactory
import com.samsung.android.aidrawing.common.flow.share.FlowEvent
import com.samsung.android.aidrawing.common.state.ModeStateManager
import com.samsung.android.aidrawing.saccount.SAccountTokenManager
import com.samsung.android.aidrawing.settings.utils.SettingUtils
import com.samsung.android.aidrawing.view.generate.GenerateFlowDelegate

/**
 * The held context is used for the prevent-online setting check, for building the child notice
 * dialog and for each GenerateFlowDelegate created on a generate click.
 */
class BodyLayoutViewModel(private val context: Context) : ViewModel() {

    /**
     * Show an on-device off dialog
     */
    private fun showOnDeviceOffDialog() {
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.ShowOnDeviceOffDialog)
    }

    /**
     * Show a notice dialog for child accounts, mentioning the legal age
     */
    private fun showChildInfoDialog(context: Context) {
        // The legal age is passed twice: once to pick the plural form, and once more to fill the
        // message's format argument.
        val childAge = SAccountTokenManager.getLegalAge()

        // The dialog is themed through a ContextThemeWrapper, and its OK button has an empty
        // listener, so pressing it only dismisses the dialog.
        val dialog = AlertDialog.Builder(
            ContextThemeWrapper(
                context,
                R.style.AiDrawingThemeBase
            )
        ).setMessage(
            String.format(
                context.resources.getQuantityString(
                    R.plurals.ai_drawing_child_account_notice,
                    childAge, childAge
                ), childAge
            )
        ).setPositiveButton(
            context.getString(R.string.ok)
        ) { _, _ ->
        }.create()

        dialog?.apply {
            window?.apply {
                // The window type is set before show(), because the window is added with its type
                // when it is shown.
                setType(WindowManager.LayoutParams.TYPE_INPUT_METHOD_DIALOG)
            }
            show()
        } ?: Unit
    }

    fun emitShowGenerateOptionsEventFlow(): Boolean {
        // Options are shown only in debug mode; the returned flag tells the caller whether the
        // event was emitted.
        return if (FlowFactory.stateFlow.debugMode.value) {
            FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.SetGenerateOptionsVisibility)
            true
        } else {
            false
        }
    }

    fun emitHideGenerateOptionsEventFlow() {
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.HideGenerateOptionsView)
    }

    fun emitSketchToImageWithGemini() {
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.HideGenerateOptionsView)
        // The Gemini flag is emitted before SketchToImage so it is already set when that event
        // goes out.
        FlowFactory.stateEmitter.emitFlagToGenerateWithGemini(true)
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.SketchToImage)
    }

    fun emitEditImageBySketch() {
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.HideGenerateOptionsView)
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.SketchGuidedEdit)
    }

    /**
     * Same sequence as emitSketchToImageWithGemini, without emitting the Gemini flag.
     */
    fun emitGenerateImageByControlNet() {
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.HideGenerateOptionsView)
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.SketchToImage)
    }

    fun emitRecognizeTextForGenerationEventFlow() {
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.HideGenerateOptionsView)
        // Strokes are ended, recognized and saved to undo history before GenerateImage, and
        // ClearStrokes comes last so the strokes still exist for every earlier step.
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.EndStroke)
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.RecognizeStrokes)
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.SaveUndoRedoHistory)
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.GenerateImage)
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.ClearStrokes)
    }

    fun emitRecognizeTextForEditingEventFlow() {
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.HideGenerateOptionsView)
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.EndStroke)
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.RecognizeStrokes)
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.SaveUndoRedoHistory)
        // Unlike the generation path, a masking view is requested before EditImage, then strokes
        // are cleared last.
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.MakeMaskingView)
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.EditImage)
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.ClearStrokes)
    }

    fun emitResetEventFlow() {
        // The result image is cleared and the mode set to 0 before ResetComponents and the
        // visibility updates are emitted.
        FlowFactory.stateEmitter.emitResultImageState(null)
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.HideGenerateOptionsView)
        FlowFactory.stateEmitter.emitCurrentModeState(0)
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.ResetComponents)
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.UpdateFooterViewVisibility)
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.UpdateGuideTextVisibility)
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.ShowToolbarPenButtons)
    }

    fun emitSettingsEventFlow() {
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.HideGenerateOptionsView)
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.Settings)
    }

    fun emitShowStylePopup() {
        // log start of style selection
        if (ModeStateManager.isDrawingMode()) {
            AiDrawingSamsungAnalyticsUtils.sendStyleLog()
        } else if (ModeStateManager.isSketchToImageResultMode()) {
            AiDrawingSamsungAnalyticsUtils.sendChangeStyleLog()
        }
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.ShowStylePopup)
    }

    fun emitShowPrompt() {
        // A full reset is emitted before ShowPrompt.
        emitResetEventFlow()
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.ShowPrompt)
    }

    fun emitSaveTargetBitmapEventFlow() {
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.SaveTargetBitmap)
    }

    fun emitSaveMaskBitmapEventFlow() {
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.SaveMaskBitmap)
    }

    fun emitScribbleAutoBatchTest() {
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.ScribbleAutoBatchTest)
    }

    fun emitSketchToImageWeightBatchTest() {
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.HideGenerateOptionsView)
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.SketchToImageWeightBatchTest)
        // Strokes are cleared only after the batch-test event is emitted.
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.ClearStrokes)
    }

    fun emitSketchToImageStyleBatchTest() {
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.HideGenerateOptionsView)
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.SketchToImageStyleBatchTest)
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.ClearStrokes)
    }

    /**
     * Follow steps to generate an image
     * Check the child account restriction and the prevent-online setting
     * Then generate an image or show the bounding box, depending on the mode
     */
    fun onGenerateButtonClicked() {
        // The child-account check runs first and the prevent-online check second; either one
        // returns early, so generation never starts while one of them applies.
        if (SAccountTokenManager.isChildBlockCase()) {
            showChildInfoDialog(context)
            return
        }
        if (SettingUtils.isPreventOnlineOn(context)) {
            showOnDeviceOffDialog()
            return
        }
        // A new GenerateFlowDelegate is created on each click; if neither sketch-to-image nor
        // sketch-guided-edit mode is active, the click does nothing.
        if (ModeStateManager.isSketchToImage()) {
            GenerateFlowDelegate(context).emitGenerateFlows()
        } else if (ModeStateManager.isSketchGuidedEdit()) {
            GenerateFlowDelegate(context).emitShowBoundingBox()
        }
    }
}
