/*
 * Drives the root layout of the drawing screen. At construction it reads a preload image and its
 * rectangle from the launching intent. It then passes lifecycle calls and flow events on to
 * BodyLayoutController, and reacts to a few events itself. In split-screen mode it switches the
 * background between a blurred, transparent look and an opaque one. Many reactions emit further
 * FlowEvents through FlowFactory.sharedEmitter and read shared values from FlowFactory.stateFlow.
 * rootViewParams.isAppearAnimationPlaying keeps showRootView from starting a second animation
 * while one runs. init must run before layout changes are tracked, and onDestroy stops hardware
 * key watching.
 */
package com.samsung.android.aidrawing.view.rootview

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.Surface
import android.view.View
import com.samsung.android.aidrawing.R
import com.samsung.android.aidrawing.common.data.PanelState
import com.samsung.android.aidrawing.common.flow.FlowFactory
import com.samsung.android.aidrawing.common.flow.share.FlowEvent
import com.samsung.android.aidrawing.common.flow.share.ViewEvent
import com.samsung.android.aidrawing.common.logging.Logger
import com.samsung.android.aidrawing.common.state.ModeStateManager
import com.samsung.android.aidrawing.common.utils.BarHeightFactory
import com.samsung.android.aidrawing.common.utils.DeviceUtils
import com.samsung.android.aidrawing.common.utils.DisplayUtils
import com.samsung.android.aidrawing.databinding.ActivityDrawingBinding
import com.samsung.android.aidrawing.settings.AiDrawingSettingsProvider
import com.samsung.android.aidrawing.view.aidl.ToolbarStatusCallback
import com.samsung.android.aidrawing.view.body.controller.BodyLayoutController
import com.samsung.android.aidrawing.view.spen.data.PenInputMode
import com.samsung.android.aidrawing.view.toolbar.PenColorHelpAnimDelegate
import com.samsung.android.aidrawing.view.util.BlurViewUtil

/**
 * Several methods cast context to Activity, so callers must pass an Activity; binding supplies the
 * nested rootLayout and bodyLayout bindings used throughout.
 */
class RootViewController(
    private val context: Context,
    private val binding: ActivityDrawingBinding,
) {
    private val log = Logger.getLogger(RootViewController::class.java)

    /**
     * All delegates are built eagerly from the same context and binding; the hardware listener
     * registers at construction but only starts watching once an appear or maximize animation
     * ends.
     */
    private val rootViewHardwareListener = RootViewHardwareListener(context, binding)
    private val rootViewParams = RootViewParams(context)
    private val rootAnimDelegate = RootAnimDelegate(context, binding)
    private val seekBarDelegate = SeekBarDelegate(context, binding)
    private val penColorHelpAnimDelegate = PenColorHelpAnimDelegate(context, binding)

    /**
     * Holds penColorHelpShownCount, which showRootView reads and increments to limit how often the
     * pen color help plays.
     */
    private val settingsProvider = AiDrawingSettingsProvider(context)
    private val bodyLayoutController = BodyLayoutController(context, binding.rootLayout.binding.bodyLayout)

    /**
     * Kept in a field so one instance is added to the content layout in init; it forwards every
     * layout pass unchanged.
     */
    private val onDrawingLayoutChangeListener =
        View.OnLayoutChangeListener { v, l, t, r, b, oldL, oldT, oldR, oldB ->
            onDrawingLayoutChange(v, l, t, r, b, oldL, oldT, oldR, oldB)
        }

    /**
     * Reads the intent at construction, so hasPreloadImage is already meaningful before init runs.
     */
    init {
        rootViewParams.initialBitmap = rootViewParams.getBitmapFromIntent()
        rootViewParams.imageRect = rootViewParams.getRectFromIntent()
    }

    /**
     * Acts only on bar devices in split screen: it re-applies transparent bars and padding on each
     * layout pass. UpdateDrawableArea is emitted only in sketch guided edit when the bottom edge
     * moved, e.g. bottom 1800 to 1500 after a split resize emits it, but a change in left or right
     * alone does not.
     */
    private fun onDrawingLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        if (!DeviceUtils.isBarDevice) return
        val isSplitMode = DisplayUtils.isSplitScreenMode()
        if (isSplitMode) {
            DisplayUtils.setTransparentBar(context as Activity)
            setRootViewPaddingIfNeeded()
            if (ModeStateManager.isSketchGuidedEdit() && bottom != oldBottom) {
                FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.UpdateDrawableArea)
            }
        }
    }

    /**
     * The only place in this class that clears the re-entry flag set by showRootView; key watching
     * starts after that.
     */
    private fun onMaximizeEnd() {
        rootViewParams.isAppearAnimationPlaying = false
        rootViewHardwareListener.setListener()
    }

    /**
     * Records the panel as MAXIMIZED, so a later showRootView takes the maximize branch and calls
     * restoreView.
     */
    private fun onShowRootAppearEnd() {
        FlowFactory.stateEmitter.emitCurrentPanelState(PanelState.MAXIMIZED)
        rootViewHardwareListener.setListener()
    }

    /**
     * Split-screen background: the blur view is removed before the solid color is set, and the top
     * gradation is hidden.
     */
    private fun setOpaqueBackground() {
        BlurViewUtil().removeBlurView(binding.mainLayoutBg)
        bodyLayoutController.setOpaqueBackground()
        binding.mainLayoutBg.setBackgroundColor(
            context.getColor(R.color.ai_drawing_window_background_color_split),
        )
        binding.panelTopGradation.visibility = View.GONE
    }

    /**
     * Pads the main linear layout for system bars and publishes whether the root sits at the top
     * (portrait) or left (landscape) edge.
     */
    private fun setRootViewPaddingIfNeeded() {
        val activity = context as Activity
        val display = activity.display
        // Shadows the class field; bar heights are looked up through the application context.
        val context = activity.applicationContext

        val rootLayoutLocation = IntArray(2)
        binding.rootLayout.binding.aiDrawingRootLayout.getLocationOnScreen(rootLayoutLocation)
        val isLandscape =
            display?.rotation == Surface.ROTATION_90 ||
                display?.rotation == Surface.ROTATION_270
        val isPortrait = !isLandscape
        val isFolded = DeviceUtils.isFoldDeviceFolded
        // Unfolded, the threshold is 0, so top padding counts as needed only when the root is at
        // or above the screen origin.
        val statusBarHeight =
            if (isFolded) {
                BarHeightFactory.getBarHeightParams(context).statusBarHeightWithHandler
            } else {
                0
            }

        // Portrait compares the y coordinate, landscape the x; e.g. folded, threshold 100, root at
        // y 80 gives true.
        val isNeedTopPadding = rootLayoutLocation[if (isPortrait) 1 else 0] <= statusBarHeight
        // Emits only on change, so repeated layout passes with the same result do not re-emit.
        if (isNeedTopPadding != FlowFactory.stateFlow.isTopOrLeftMode.value) {
            FlowFactory.stateEmitter.emitIsTopOrLeftMode(isNeedTopPadding)
        }

        // True only on an unfolded device, when the root is at the top edge or the screen is
        // landscape; it selects which status bar height is used as top padding.
        val doNeedOffset = (isNeedTopPadding || isLandscape) && !DeviceUtils.isFoldDeviceFolded

        // Left, right and bottom padding come from bar heights for the current rotation; a null
        // display passes a null rotation.
        binding.rootLayout.binding.rootDrawingMainLinear.setPadding(
            /* left = */
            BarHeightFactory
                .getBarHeightParams(context, isLand = isLandscape, isLeft = true, rotation = display?.rotation)
                .leftHeight,
            /* top = */
            BarHeightFactory.getBarHeightParams(context, doNeedOffset).statusBarHeight,
            /* right = */
            BarHeightFactory
                .getBarHeightParams(context, isLand = isLandscape, rotation = display?.rotation)
                .rightHeight,
            /* bottom = */
            BarHeightFactory
                .getBarHeightParams(context, isLand = isLandscape, rotation = display?.rotation)
                .navigationBarHeight,
        )
    }

    /**
     * Clears any solid color, shows the gradation, and then rebuilds the blur through
     * updateMainLayoutBg.
     */
    private fun setTransparentBackground() {
        binding.mainLayoutBg.background = null
        binding.panelTopGradation.visibility = View.VISIBLE
        bodyLayoutController.setTransparentBackground()
        updateMainLayoutBg()
    }

    /**
     * Only sketch guided edit cancels, which is the only mode in which showRootView starts this
     * animation.
     */
    fun cancelPenColorHelpAnimation() {
        if (ModeStateManager.isSketchGuidedEdit()) {
            penColorHelpAnimDelegate.cancelPenColorHelpAnimation()
        }
    }

    /**
     * Maps display rotation to an ActivityInfo orientation constant; any unrecognised rotation
     * falls back to portrait.
     */
    fun getCurOrientation(): Int {
        return when ((context as Activity).windowManager.defaultDisplay.rotation) {
            Surface.ROTATION_0 -> {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }

            Surface.ROTATION_90 -> {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }

            Surface.ROTATION_180 -> {
                ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
            }

            Surface.ROTATION_270 -> {
                ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            }

            else -> {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }

    /**
     * Every event reaches the body controller first, then the few handled here; other events end
     * there.
     */
    fun handleEvent(flowEvent: FlowEvent) {
        bodyLayoutController.handleEvent(flowEvent)

        when (flowEvent) {
            FlowEvent.ShowRootView -> {
                showRootView()
            }

            FlowEvent.SelectPenMode -> {
                cancelPenColorHelpAnimation()
            }

            FlowEvent.RestoreRootView -> {
                updateTransparentBackground()
                restoreView()
            }

            FlowEvent.ShowSeekBar -> {
                showSeekBar()
            }

            // Order matters: updateTransparentBackground may rebuild the blur again, and
            // rootViewUpdate re-applies bars and padding last.
            FlowEvent.UpdateRootView -> {
                updateMainLayoutBg()
                updateAdaptiveColor()
                updateTransparentBackground()
                rootViewUpdate()
            }

            else -> {
            }
        }
    }

    fun handleViewEvent(viewEvent: ViewEvent) {
        bodyLayoutController.handleViewEvent(viewEvent)
    }

    /**
     * Both must be present; a rect without a bitmap counts as no preload.
     */
    fun hasPreloadImage(): Boolean {
        return rootViewParams.imageRect != null && rootViewParams.initialBitmap != null
    }

    /**
     * The preload image is applied before the body controller initialises, then layout tracking
     * begins.
     */
    fun init() {
        if (hasPreloadImage()) {
            setInitialImage()
        }
        bodyLayoutController.init()
        binding.rootLayout.binding.bodyLayout.aiDrawingContentLayout.addOnLayoutChangeListener(
            onDrawingLayoutChangeListener,
        )
    }

    fun onConfigurationChanged(newConfig: Configuration) {
        bodyLayoutController.onConfigurationChanged(newConfig)
    }

    /**
     * Stops hardware key watching; the body controller is torn down first.
     */
    fun onDestroy() {
        bodyLayoutController.onDestroy()
        rootViewHardwareListener.clearListener()
    }

    fun postInit() {
        bodyLayoutController.postInit()
    }

    fun resetController() {
        bodyLayoutController.resetController()
    }

    /**
     * Re-emits the events needed to rebuild the screen after it returns. Undo and redo history is
     * reloaded only when both lists are non-null, even if they are empty. Both result modes
     * refresh the result page and release pen mode. Otherwise the toolbar shows only pen buttons
     * when both histories are null or empty and nothing is drawn, and all buttons in any other
     * case. HidePopupMenu is always emitted last.
     */
    fun restoreView() {
        log.info("restoreView")
        if (FlowFactory.stateFlow.originSpenHistoryUndo.value != null && FlowFactory.stateFlow.originSpenHistoryRedo.value != null) {
            FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.LoadUndoRedoHistory)
        }
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.UpdateRootView)

        if (ModeStateManager.isSketchToImageResultMode()) {
            FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.UpdateResultPage)
            FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.ReleasePenMode)
        } else if (ModeStateManager.isSketchGuidedEditResultMode()) {
            FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.UpdateResultPage)
            FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.ReleasePenMode)
        } else {
            if ((
                    FlowFactory.stateFlow.originSpenHistoryUndo.value
                        .isNullOrEmpty() &&
                        FlowFactory.stateFlow.originSpenHistoryRedo.value
                            .isNullOrEmpty()
                ) &&
                !FlowFactory.stateFlow.hasDrawing.value
            ) {
                FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.ShowToolbarPenButtons)
            } else {
                FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.ShowToolbarAllButtons)
            }
            FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.UpdateFooterViewVisibility)

            // Reads the first-time-use flag from a new provider here; guide text is updated only
            // after it is false.
            val needFtu = AiDrawingSettingsProvider(context).needFtu
            if (!needFtu) {
                FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.UpdateGuideTextVisibility)
            }
        }
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.HidePopupMenu)
    }

    /**
     * Re-applies transparent bars and padding, then decor colors from needLightColor.
     */
    fun rootViewUpdate() {
        DisplayUtils.setTransparentBar(context as Activity)
        setRootViewPaddingIfNeeded()
        DisplayUtils.updateDecorView(context, FlowFactory.stateFlow.needLightColor.value)
    }

    /**
     * A null bitmap clears the state flow, root layout and source image view alike.
     */
    fun setInitialImage() {
        log.info("setInitialImage")
        rootViewParams.initialBitmap?.let {
            FlowFactory.stateEmitter.emitPreloadImageState(it)
            binding.rootLayout.setImage(it)
            binding.emptyWindowView.sourceImageView.setImageBitmap(it)
        } ?: run {
            FlowFactory.stateEmitter.emitPreloadImageState(null)
            binding.rootLayout.setImage(null)
            binding.emptyWindowView.sourceImageView.setImageBitmap(null)
        }
        // The rect sets the source view's size; toInt truncates, so a width of 320.7 becomes 320.
        rootViewParams.imageRect?.let {
            with(binding.emptyWindowView.sourceImageView) {
                layoutParams.apply {
                    width = it.width().toInt()
                    height = it.height().toInt()
                }
                requestLayout()
            }
        }
    }

    fun setToolbarStatusCallback(toolbarStatusCallback: ToolbarStatusCallback) {
        bodyLayoutController.setToolbarStatusCallback(toolbarStatusCallback)
    }

    /**
     * The flag is set before any animation starts, so re-entrant calls are ignored. In this class
     * it is reset only when the maximize animation ends.
     */
    fun showRootView() {
        if (rootViewParams.isAppearAnimationPlaying) {
            return
        }
        rootViewParams.isAppearAnimationPlaying = true
        log.info("showRootView()")
        // Already maximized: the view is rebuilt before the animation starts; otherwise the appear
        // animation runs.
        if (FlowFactory.stateFlow.currentPanelState.value == PanelState.MAXIMIZED) {
            restoreView()
            rootAnimDelegate.startMaximizeAnimation { onMaximizeEnd() }
        } else {
            if (DisplayUtils.isSplitScreenMode()) {
                updateTransparentBackground()
            }
            rootAnimDelegate.startRootAppearAnimation(rootViewParams) { onShowRootAppearEnd() }
            // The count is persisted in settings; once it reaches 3 the help animation no longer
            // starts.
            if (ModeStateManager.isSketchGuidedEdit() && settingsProvider.penColorHelpShownCount < 3) {
                penColorHelpAnimDelegate.startPenColorHelpAnimation()
                settingsProvider.penColorHelpShownCount++
            }
        }
    }

    fun showSeekBar() {
        seekBarDelegate.showSeekBar()
    }

    fun startRootDisappearAnimation(onAnimationEnd: () -> Unit) {
        rootAnimDelegate.startRootDisappearAnimation(onAnimationEnd)
    }

    /**
     * The top gradation is visible only while light colors are needed, and the body then updates
     * its own colors.
     */
    fun updateAdaptiveColor() {
        if (FlowFactory.stateFlow.needLightColor.value) {
            binding.panelTopGradation.visibility = View.VISIBLE
        } else {
            binding.panelTopGradation.visibility = View.GONE
        }
        bodyLayoutController.updateAdaptiveColor()
    }

    fun updateInputMode(newInputMode: PenInputMode) {
        bodyLayoutController.updateInputMode(newInputMode)
    }

    /**
     * Not used in split screen. Blur radius is 250 minus transparencyValue; e.g. transparency 50
     * gives radius 200.
     */
    fun updateMainLayoutBg() {
        if (DisplayUtils.isSplitScreenMode()) return
        val alpha = 250 - FlowFactory.stateFlow.transparencyValue.value
        BlurViewUtil().setBlurView(context, binding.mainLayoutBg, blurRadius = alpha)
    }

    /**
     * Split screen always gets the opaque background, full screen the blurred transparent one.
     */
    fun updateTransparentBackground() {
        if (DisplayUtils.isSplitScreenMode()) {
            setOpaqueBackground()
        } else {
            setTransparentBackground()
        }
    }
}
