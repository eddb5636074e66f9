/*
 * Connects the drawing screen's root view and toolbar and passes shared-flow events to them.
 * startEventFlow launches two main-thread coroutine jobs: one collects the filtered FlowEvent
 * stream and the other collects the ViewEvent stream. Each event reaches both controllers first,
 * then this class's own handling, which runs the init, reset and destroy steps, switches the pen
 * input mode and shows or refreshes dialogs. Pen mode changes go through
 * toolbarController.updatePenMode, whose callback calls updateInputMode to apply the mode to the
 * root view and publish it as state.
 */
package com.samsung.android.aidrawing.view

import android.content.Context
import android.content.res.Configuration

import com.samsung.android.aidrawing.base.Component
import com.samsung.android.aidrawing.base.sa.AiDrawingSamsungAnalyticsUtils
import com.samsung.android.aidrawing.common.flow.FlowFactory
import com.samsung.android.aidrawing.common.flow.share.FlowEvent
import com.samsung.android.aidrawing.common.flow.share.ViewEvent
import com.samsung.android.aidrawing.common.logging.Logger
import com.samsung.android.aidrawing.common.state.ModeStateManager
import com.samsung.android.aidrawing.common.utils.DisplayUtils
import com.samsung.android.aidrawing.databinding.ActivityDrawingBinding
import com.samsung.android.aidrawing.settings.AiDrawingSettingsDialog
import com.samsung.android.aidrawing.view.aidl.ToolbarStatusCallback
import com.samsung.android.aidrawing.view.rootview.RootViewController
import com.samsung.android.aidrawing.view.spen.data.PenInputMode
import com.samsung.android.aidrawing.view.toolbar.ToolbarController
import com.samsung.android.aidrawing.widget.AiDrawingDialog
import com.samsung.android.app.smartcapture.baseutil.kotlin.CoroutineSwitcher

import kotlinx.coroutines.Job

class ViewComponent(context: Context, private val binding: ActivityDrawingBinding) :
    Component(context) {
    private val rootView: RootLayout = binding.rootLayout
    private val log = Logger.getLogger("ViewComponent")
    /**
     * These job fields are null until startEventFlow assigns them, and they are kept so
     * destroyComponent can cancel both collectors.
     */
    private var eventJob: Job? = null
    private var viewEventJob: Job? = null
    private val rootViewController = RootViewController(context, binding)
    private val toolbarController = ToolbarController(context, rootView.binding.toolBar)

    /**
     * init hands this callback to the root view controller, which uses it to report undo/redo
     * availability to the toolbar buttons. resetComponent also calls it directly to turn both
     * buttons off.
     */
    private val toolbarStatusCallback = object : ToolbarStatusCallback {
        override fun onRedoEnabled(value: Boolean) {
            toolbarController.enableRedoBtn(value)
        }

        override fun onUndoEnabled(value: Boolean) {
            toolbarController.enableUndoBtn(value)
        }
    }

    /**
     * The root view's current orientation is published as the initial orientation state when the
     * screen stops.
     */
    fun onStop() {
        rootViewController?.let {
            val curOrientation = it.getCurOrientation()
            FlowFactory.stateEmitter.emitInitialOrientation(curOrientation)
        }
    }

    /**
     * A preloaded image, if present, becomes the result image, and mode state 0 is emitted. The
     * pen is forced to write mode, and the result image list is emptied before UpdateResultPage
     * and ShowToolbarAllButtons are emitted.
     */
    private fun changeToEditMode() {
        FlowFactory.stateFlow.preloadImage.value?.let {
            FlowFactory.stateEmitter.emitResultImageState(it)
        }
        FlowFactory.stateEmitter.emitCurrentModeState(0)
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.UpdateFooterViewVisibility)
        toolbarController.updatePenMode(PenInputMode.MODE_WRITE) { mode, _ -> updateInputMode(mode) }

        FlowFactory.stateEmitter.emitResultImageListState(emptyList())
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.UpdateResultPage)
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.ShowToolbarAllButtons)
    }

    /**
     * ViewComponentViewEventCollector calls this for each ViewEvent. The event goes to the root
     * view controller first and then to the toolbar.
     */
    internal fun handleViewEvent(event: ViewEvent) {
        log.info("handleViewEvent() ${event.classToString(event)}")
        rootViewController.handleViewEvent(event)
        toolbarController.handleViewEvent(event)
    }

    fun init() {
        rootViewController.init()
        rootViewController.rootViewUpdate()
        rootViewController.setToolbarStatusCallback(toolbarStatusCallback)
    }

    /**
     * The root view is updated before the controller handles the new configuration and refreshes
     * its transparent background.
     */
    fun onConfigurationChanged(newConfig: Configuration) {
        rootViewController.rootViewUpdate()
        rootViewController?.onConfigurationChanged(newConfig)
        rootViewController?.updateTransparentBackground()
    }

    override fun startEventFlow() {
        eventJob = loadEventFlow()
        viewEventJob = loadViewEventFlow()
    }

    /**
     * This runs when an InitComponents event arrives; the toolbar is initialised before the root
     * view's post-init and the save/share button refresh.
     */
    override fun initComponent() {
        toolbarController.init()
        rootViewController.postInit()
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.UpdateToolbarSaveShareButtons)
        rootViewController.updateAdaptiveColor()
    }

    /**
     * This is reached from handleEvent inside the eventJob collector, so cancelling eventJob stops
     * the collection that delivered DestroyComponents at its next suspension point.
     */
    override fun destroyComponent() {
        rootViewController?.onDestroy()
        eventJob?.cancel(null)
        viewEventJob?.cancel(null)
        viewEventJob = null
        eventJob = null
    }

    /**
     * The toolbar icon is refreshed only in sketch-to-image mode. Undo and redo are then disabled
     * through the same callback the root view uses.
     */
    override fun resetComponent() {
        if (ModeStateManager.isSketchToImage()) {
            toolbarController.updateIcon()
        }
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.UpdateToolbarSaveShareButtons)
        toolbarStatusCallback.onUndoEnabled(false)
        toolbarStatusCallback.onRedoEnabled(false)
        rootViewController.resetController()
    }

    /**
     * The disappear animation is started with an empty completion block, so nothing runs after it
     * ends.
     */
    fun finish() {
        rootViewController?.startRootDisappearAnimation {}
    }

    /**
     * Events pass through ViewComponentFilteredEventFlow and are collected on the main thread;
     * each one is cast to FlowEvent. A failure ends the chain and is only logged.
     */
    private fun loadEventFlow(): Job = CoroutineSwitcher.newChain().onMain {
        ViewComponentFilteredEventFlow(sharedFlow.event).collect {
            handleEvent(it as FlowEvent)
        }
    }.start(onError = { e ->
        log.error("handleEvent error : ${e.printStackTrace()}")
    })

    private fun loadViewEventFlow(): Job = CoroutineSwitcher.newChain().onMain {
        sharedFlow.viewEvent.collect(ViewComponentViewEventCollector(this@ViewComponent))
    }.start(onError = { e ->
        log.error("handleViewEvent error : ${e.printStackTrace()}")
    })

    /**
     * Both controllers receive every event before the when below, including events that fall into
     * its empty else branch.
     */
    override fun handleEvent(event: FlowEvent) {
        log.info("handleEvent() ${event.classToString(event)}")
        toolbarController.handleEvent(event)
        rootViewController.handleEvent(event)
        when (event) {
            FlowEvent.InitComponents -> {
                initComponent()
            }

            FlowEvent.ResetComponents -> {
                resetComponent()
            }

            FlowEvent.DestroyComponents -> {
                destroyComponent()
            }

            FlowEvent.SelectEraserMode -> {
                toolbarController.updatePenMode(PenInputMode.MODE_ERASER) { mode, _ ->
                    updateInputMode(mode)
                }
            }

            // The callback's isSelected decides the path. When it is true, an analytics log is
            // chosen by sketch-guided edit result mode and the edit-mode delete dialog is shown,
            // with no input mode change. When it is false, a pen log is sent and the mode switches
            // to write.
            FlowEvent.SelectPenMode -> {
                toolbarController.updatePenMode(PenInputMode.MODE_WRITE) { mode, isSelected ->
                    if (isSelected) {
                        if (ModeStateManager.isSketchGuidedEditResultMode()) {
                            AiDrawingSamsungAnalyticsUtils.sendEditDrawingSgeLog()
                        } else {
                            AiDrawingSamsungAnalyticsUtils.sendEditDrawingLog()
                        }
                        AiDrawingDialog.getInstance().showEditModeDeleteDialog(context)
                    } else {
                        AiDrawingSamsungAnalyticsUtils.sendPenLog()
                        updateInputMode(mode)
                    }
                }
            }

            FlowEvent.ReleasePenMode -> {
                toolbarController.updatePenMode(PenInputMode.NONE) { mode, _ -> updateInputMode(mode) }
            }

            FlowEvent.ChangeToEditMode -> {
                changeToEditMode()
            }

            FlowEvent.Settings -> {
                AiDrawingSettingsDialog(context).showDialog()
            }

            // ShowPrompt is matched here but this class does nothing for it.
            FlowEvent.ShowPrompt -> {
            }

            // Existing dialogs are refreshed for the current context, and the reset dialog's
            // action resets the toolbar. needLightColor is true only when the adaptive font color
            // equals 0; for example, a returned 0 emits true.
            FlowEvent.UpdateRootView -> {
                AiDrawingDialog.getInstance().apply {
                    updateBackDialog(context)
                    updateEditModeDeleteDialog(context)
                    updateResetDialog(context) {
                        toolbarController.reset()
                    }
                    updateOnDeviceOffDialog(context)
                }
                val needLightColor = DisplayUtils.getAdaptiveFontColor(context) == 0
                FlowFactory.stateEmitter.emitNeedLightColor(needLightColor)
                toolbarController.updateView()
            }

            FlowEvent.ShowOnDeviceOffDialog -> {
                AiDrawingDialog.getInstance().showOnDeviceOffDialog(context)
            }

            FlowEvent.DismissOnDeviceOffDialog -> {
                AiDrawingDialog.getInstance().dismissOnDeviceOffDialog()
            }
            else -> {}
        }
    }

    /**
     * The root view gets the mode before it is published as state. The toolbar icon is refreshed
     * for write and eraser, while NONE leaves the icon unchanged.
     */
    private fun updateInputMode(mode: PenInputMode) {
        rootViewController.updateInputMode(mode)
        FlowFactory.stateEmitter.emitCurrentInputMode(mode)
        when (mode) {
            PenInputMode.MODE_WRITE -> {
                toolbarController.updateIcon()
            }

            PenInputMode.MODE_ERASER -> {
                toolbarController.updateIcon()
            }
            else -> {}
        }
    }
}
