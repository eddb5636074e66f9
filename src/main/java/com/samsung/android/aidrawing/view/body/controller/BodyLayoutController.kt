/*
 * Drives the AI drawing body layout in response to shared flow events. handleViewEvent maps Views
 * targets to bound views and updates, resets or shows them, while handleEvent routes FlowEvent
 * values to the body layout, guide text, bounding box, style popup and drawing view helpers. Undo
 * and redo pair the S Pen view's own history with operation codes kept in an UndoRedoHelper, which
 * a page-doc history listener feeds on each commit. init must run first because it creates that
 * helper, and postInit then registers the listener. Until init runs, every helper call is skipped.
 * Result and mask images are read from the shared state flow rather than passed in.
 */
package com.samsung.android.aidrawing.view.body.controller

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager2.widget.ViewPager2
import com.samsung.android.aidrawing.R
import com.samsung.android.aidrawing.common.flow.FlowFactory
import com.samsung.android.aidrawing.common.flow.share.FlowEvent
import com.samsung.android.aidrawing.common.flow.share.ViewEvent
import com.samsung.android.aidrawing.common.flow.share.Views
import com.samsung.android.aidrawing.common.logging.Logger
import com.samsung.android.aidrawing.common.state.ModeStateManager
import com.samsung.android.aidrawing.common.utils.DisplayRefreshRateUtils
import com.samsung.android.aidrawing.databinding.AiDrawingBodyLayoutBinding
import com.samsung.android.aidrawing.view.adapter.ResultViewPagerAdapter
import com.samsung.android.aidrawing.view.aidl.ToolbarStatusCallback
import com.samsung.android.aidrawing.view.body.BodyLayout
import com.samsung.android.aidrawing.view.body.BodyLayoutAnimDelegate
import com.samsung.android.aidrawing.view.body.viewmodel.BodyLayoutViewModel
import com.samsung.android.aidrawing.view.boundingbox.BoundingBoxController
import com.samsung.android.aidrawing.view.guidetext.GuideTextController
import com.samsung.android.aidrawing.view.spen.DrawingView
import com.samsung.android.aidrawing.view.spen.SpenDrawingView
import com.samsung.android.aidrawing.view.spen.UndoRedoHelper
import com.samsung.android.aidrawing.view.spen.data.PenInputMode
import com.samsung.android.aidrawing.view.stylepopup.StylePopupDelegate
import com.samsung.android.aidrawing.view.viewmodel.StylePopupViewModel
import com.samsung.android.app.smartcapture.baseutil.kotlin.CoroutineSwitcher
import com.samsung.android.sdk.pen.document.SpenPageDoc

class BodyLayoutController(
    private val context: Context,
    private val binding: AiDrawingBodyLayoutBinding
) {
    private val log = Logger.getLogger("BodyLayoutController")
    private val stateFlow = FlowFactory.stateFlow
    private val bodyLayout = binding.root as BodyLayout
    private val bodyLayoutViewModel = BodyLayoutViewModel(context)
    private val stylePopupDelegate = StylePopupDelegate(context, binding)
    private val guideTextController = GuideTextController(binding)
    private val boundingBoxController = BoundingBoxController(context, binding)
    private val bodyAnimDelegate = BodyLayoutAnimDelegate(context, binding)
    private var undoRedoHelper: UndoRedoHelper? = null
    /**
     * Registered in postInit. Only onCommit acts, so undoable and redoable changes reported by the
     * page doc are ignored here.
     */
    private val historyListener: SpenPageDoc.HistoryListener =
        object : SpenPageDoc.HistoryListener {
            override fun onRedoable(spenPageDoc: SpenPageDoc, redoable: Boolean) {}
            override fun onUndoable(spenPageDoc: SpenPageDoc, undoable: Boolean) {}
            override fun onCommit(spenPageDoc: SpenPageDoc) {
                log.debug("historyListener - onCommit")
                // refresh footer view visibility, when there exists any drawing
                FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.UpdateFooterViewVisibility)
                // Both requests go out through the shared emitter as events, so this listener does
                // not call bodyLayout or boundingBoxController directly.
                FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.SendMessageWhenDrawingChange)

                // save operation from spen sdk callback
                if (binding.spenDrawingView.isUndoable) {
                    // Records the pair (3, 5) only when the view reports something to undo. undo()
                    // acts when getUndoOperation gives 3, and redo() pushes 3 again, so these
                    // codes must stay consistent across the three places.
                    undoRedoHelper?.addOperation(3, 5)
                }
            }
        }

    /**
     * Handles view events
     * @param event view event to handle
     */
    fun handleViewEvent(event: ViewEvent) {
        // Event types other than the three listed are ignored, so any ViewEvent may be sent here.
        when (event) {
            is ViewEvent.UpdateViewContent -> updateViewContent(event.target)
            is ViewEvent.SetVisibilityEvent -> setViewVisibility(event.target, event.visibility)
            is ViewEvent.ResetViewEvent -> resetViewContent(event.target)
            else -> {}
        }
    }

    /**
     * Loads the UI view object mapped to the Views class.
     * @param target the target view
     * @return the View object of generic
     */
    private fun loadViewFromViews(target: Views): View? {
        // Returns null for targets without a bound view, such as LoadingView, which
        // setViewVisibility handles before calling this. ResultView resolves through
        // bodyLayout.binding, while RevealResultView resolves through the controller's own
        // binding.
        return when (target) {
            Views.DrawingView -> bodyLayout.binding.spenDrawingView
            Views.MaskView -> bodyLayout.binding.maskImage
            Views.ResultView -> bodyLayout.binding.resultViewPager
            Views.StyleSpinner -> bodyLayout.binding.styleSpinnerLayout
            Views.GenerateView -> bodyLayout.binding.generateView
            Views.RevealResultView -> binding.resultViewPager
            else -> null
        }
    }

    /**
     * Updates the content of the given View
     * @param target the target view to update
     */
    private fun updateViewContent(target: Views) {
        // The view is looked up before the branch, and each branch casts it to the type its target
        // maps to. A new mapping in loadViewFromViews therefore needs a matching cast here.
        val view = loadViewFromViews(target)
        when (target) {
            Views.MaskView -> {
                (view as ImageView).setImageBitmap(stateFlow.maskedImage.value)
            }

            Views.ResultView -> {
                val bitmap: Bitmap? = stateFlow.resultImage.value
                // A null result leaves the pager untouched, so any earlier image stays on screen.
                if (bitmap == null) {
                    return
                }

                /*
                 * If result viewpager has an adapter then replace the current page's image,
                 * otherwise create a new adapter holding the image.
                 */
                val viewPager = view as ViewPager2
                val adapter = viewPager.adapter
                if (adapter != null) {
                    // Example: with three stored bitmaps and page 1 showing, index 1 is
                    // overwritten. After clearResultImages empties the list while page 0 is
                    // current, 0 < 0 fails and the new bitmap is appended instead.
                    val pageIndex = viewPager.currentItem
                    (viewPager.adapter as ResultViewPagerAdapter).apply {
                        // Replaces the bitmap on the current page instead of adding a new page, so
                        // the page count stays the same, unless the list was cleared.
                        if (pageIndex < resultBitmapList.size) resultBitmapList[pageIndex] = bitmap
                        else resultBitmapList.add(bitmap)
                        // notifyDataSetChanged rebinds every page, because the adapter is not told
                        // which position changed.
                        notifyDataSetChanged()
                    }
                }
                if (adapter == null) {
                    // The first result creates the adapter with a one-element list. Later results
                    // go through the branch above.
                    viewPager.adapter =
                        ResultViewPagerAdapter(context, arrayListOf(bitmap))
                }
            }

            Views.RevealResultView -> {
                // Starting the animation here is paired with stopRevealResultViewAnimation in the
                // RevealResultView branch of resetViewContent, which runs when the ResetViewEvent
                // queued below with the 1500L delay arrives.
                bodyAnimDelegate.startRevealResultViewAnimation(view)

                /*
                 * Reset Views.RevealResultView after a delay
                 * so that the reveal animation is stopped.
                 */
                FlowFactory.sharedEmitter.emitViewEventFlowDelayed(ViewEvent.ResetViewEvent(target), 1500L)
            }

            else -> {}
        }
    }

    /**
     * Resets the content of the given View
     * @param target the target view to reset
     */
    private fun resetViewContent(target: Views) {
        val view = loadViewFromViews(target)
        when (target) {
            // Resource id 0 leaves the mask ImageView with no image.
            Views.MaskView -> (view as ImageView).setImageResource(0)
            // Empties the adapter's list but keeps the adapter. The next ResultView update
            // therefore takes the append path above.
            Views.ResultView -> clearResultImages()
            Views.DrawingView -> (view as SpenDrawingView).clearPaper()
            Views.RevealResultView -> bodyAnimDelegate.stopRevealResultViewAnimation()
            else -> {}
        }
    }

    /**
     * Sets the visibility state of the given View
     * @param target the target view to set visibility
     * @param visibility the value of visibility to set
     */
    private fun setViewVisibility(target: Views, visibility: Int) {
        // handle LoadingView specifically due to its customize visibility event
        if (target == Views.LoadingView) {
            // Only VISIBLE and GONE are acted on. INVISIBLE or any other value for LoadingView is
            // dropped without any change.
            when (visibility) {
                View.VISIBLE -> startLoadingAnimation()
                View.GONE -> stopLoadingAnimation()
            }
            return
        }

        // the other views
        val view = loadViewFromViews(target) ?: return
        // Targets with no mapped view were dropped above, so the value is applied as given.
        view.visibility = visibility
    }

    private fun startLoadingAnimation() {
        // The display runs at a low refresh rate while the loading animation plays, and
        // stopLoadingAnimation restores the default. If the two are not called in pairs, the low
        // rate remains.
        DisplayRefreshRateUtils.setLowRefreshRate(context)
        bodyAnimDelegate.startLoadingAnimation()
    }

    private fun stopLoadingAnimation() {
        DisplayRefreshRateUtils.setDefaultRefreshRate(context)
        bodyAnimDelegate.stopLoadingAnimation()
    }

    /**
     * Handles event
     * @param event flow event to handle
     */
    fun handleEvent(event: FlowEvent) {
        // Events are compared by equality in order. Only the first matching branch runs, and
        // unmatched events are ignored.
        if (event == FlowEvent.InitComponents) {
            bodyLayout.updateFooterViewVisibility()
        } else if (event == FlowEvent.ClearStrokes) {
            bodyLayout.clearDrawingView()
            // ClearStrokes also publishes hasDrawing as false. ResetComponents below clears the
            // drawing, the results and the mask without emitting that state.
            FlowFactory.stateEmitter.emitHasDrawing(false)
        } else if (event == FlowEvent.ResetComponents) {
            bodyLayout.clearDrawingView()
            clearResultImages()
            bodyLayout.binding.maskImage.setImageResource(0)
        } else if (event == FlowEvent.MakeMaskingView) {
            bodyLayout.generateMaskingImage()
        } else if (event == FlowEvent.LoadUndoRedoHistory) {
            // The first LoadUndoRedoHistory branch loads the history, then shows the drawing
            // view, and only in drawing mode.
            undoRedoHelper?.loadOperation()
            if (ModeStateManager.isDrawingMode()) {
                updateSpenDrawingViewVisibility(true)
            }
        } else if (event == FlowEvent.UpdateGuideTextVisibility) {
            guideTextController.updateGuideTextVisibility()
        } else if (event == FlowEvent.HideGuideText) {
            guideTextController.hideGuideText()
        } else if (event == FlowEvent.UpdateSgeGuideViewPos) {
            guideTextController.updateSgeGuideViewPos()
        } else if (event == FlowEvent.SaveOriginRevealImage) {

        } else if (event == FlowEvent.EndStroke) {
            // Publishes the drawing view's current list of S Pen objects as the pen-strokes state.
            // The cast requires spenDrawingView to be a DrawingView.
            FlowFactory.stateEmitter.emitPenStrokesState(
                (bodyLayout.binding.spenDrawingView as DrawingView).getSpenObjectsList()
            )
        } else if (event == FlowEvent.SetGenerateOptionsVisibility) {
            bodyLayout.setGenerateOptionsViewVisibility()
        } else if (event == FlowEvent.HideGenerateOptionsView) {
            bodyLayout.hideGenerateOptionsView()
        } else if (event == FlowEvent.UpdateFooterViewVisibility) {
            bodyLayout.updateFooterViewVisibility()
        } else if (event == FlowEvent.HideFooterView) {
            bodyLayout.hideFooterLayout()
        } else if (event == FlowEvent.RedoSketch) {
            redo()
        } else if (event == FlowEvent.UndoSketch) {
            undo()
        } else if (event == FlowEvent.SaveUndoRedoHistory) {
            undoRedoHelper?.saveOperation()
        } else if (event == FlowEvent.LoadUndoRedoHistory) {
            undoRedoHelper?.loadOperation()
        } else if (event == FlowEvent.UpdateResultPage) {
            bodyLayout.updateViewPager()
        } else if (event == FlowEvent.UpdateRootView) {
            // Re-reads the guide text color from resources and closes the style popup.
            updateGuideTextColor()
            stylePopupDelegate.hideStylePopup()
        } else if (event == FlowEvent.InitSpenDoc) {
            // The fraction size is updated before the Spen document is initialized and the root
            // view is shown.
            bodyLayout.updateFractionSize()
            bodyLayout.binding.spenDrawingView.initSpenDoc()
            bodyLayout.binding.spenDrawingView.showRootView()
        } else if (event == FlowEvent.UpdateDrawableArea) {
            bodyLayout.updateDrawableArea()
        } else if (event == FlowEvent.UpdateFooterLocationRect) {
            bodyLayout.updateFooterLayoutRect()
        } else if (event == FlowEvent.ShowStylePopup) {
            stylePopupDelegate.showStylePopup()
        } else if (event == FlowEvent.HideStylePopup) {
            stylePopupDelegate.hideStylePopup()
        } else if (event == FlowEvent.SendMessageWhenDrawingChange) {
            boundingBoxController.sendMessageWhenDrawingChange()
        } else if (event == FlowEvent.SendMessageWhenGenerate) {
            boundingBoxController.sendMessageWhenGenerate()
        }
    }

    /**
     * Clears result images
     */
    private fun clearResultImages() {
        // Without an adapter there is nothing to clear.
        val adapter = bodyLayout.binding.resultViewPager.adapter ?: return
        (adapter as ResultViewPagerAdapter).apply {
            resultBitmapList.clear()
            notifyDataSetChanged()
        }
    }

    /**
     * Initializes
     */
    fun init() {
        // The view model is bound and the drawing view is initialized before the UndoRedoHelper
        // exists. bodyLayout receives the binding before its view models and views are set up.
        binding.bodyLayoutViewModel = bodyLayoutViewModel
        binding.spenDrawingView.initSpenDrawingView()
        // The helper is created here, so every undoRedoHelper call made before init is skipped by
        // the safe calls.
        undoRedoHelper = UndoRedoHelper()
        bodyLayout.setBodyBinding(binding)
        val stylePopupViewModel = StylePopupViewModel(context.applicationContext)
        bodyLayout.setRootLayoutViewModel(bodyLayoutViewModel, stylePopupViewModel)
        bodyLayout.initViews()
        // Falls back to 0f when the context has no display.
        DisplayRefreshRateUtils.systemRefreshRate = context.display?.refreshRate ?: 0f
        addAnimationToGenerateButton()
    }

    /**
     * Releases the body layout and stops the guiding line effect
     */
    fun onDestroy() {
        // The body layout is destroyed before the guiding line effect is stopped.
        bodyLayout.destroy()
        bodyAnimDelegate.stopGuidingLineEffect()
    }

    /**
     * Registers the history listener and updates layout after initialization
     */
    fun postInit() {
        // From here on, each commit in the page doc reaches historyListener. Commits made before
        // postInit are not recorded as undo operations.
        binding.spenDrawingView.registerHistoryListener(historyListener)
        resizeDrawingViewHeight()
        bodyLayout.updateAdaptiveColor()
    }

    private fun addAnimationToGenerateButton() {
        bodyAnimDelegate.startGenerateButtonAnimation()
    }

    /**
     * Handles configuration changed
     * @param newConfig new configuration information
     */
    fun onConfigurationChanged(newConfig: Configuration) {
        updateRootViewSize()
        resizeDrawingViewHeight()
        updateFractionSize()
        updateIndicatorBackground()
    }

    /*
     * Updates layout of SpenDrawingView
     */
    fun resizeDrawingViewHeight() {
        binding.spenDrawingView.resizeDrawingViewHeight()
    }

    /*
     * Updates layout of ResultViewPager.
     */
    fun updateRootViewSize() {
        bodyLayout.updateViewPagerSize()
    }

    /**
     * Updates guideline color proper to the background
     */
    fun updateGuideTextColor() {
        // getColor is passed a null theme, so the color comes from the resources of the current
        // configuration only.
        binding.sketchToImageGuideView.setTextColor(
            context.resources.getColor(
                R.color.ai_drawing_sketch_to_image_guide_text_color,
                null
            )
        )
    }

    fun updateFractionSize() {
        bodyLayout.updateFractionSize()
    }

    fun updateAdaptiveColor() {
        bodyLayout.updateAdaptiveColor()
    }

    /**
     * Updates indicator proper to the background
     */
    fun updateIndicatorBackground() {
        bodyLayout.updateIndicatorBackground()
    }

    /**
     * Updates background of SpenDrawingView to transparent
     */
    fun setTransparentBackground() {
        removeBackgroundIfNeeded()
        binding.spenDrawingView.background = ResourcesCompat.getDrawable(
            context.resources,
            R.drawable.spen_drawing_view_rounded_bg, null
        )
    }

    /**
     * Updates background of SpenDrawingView to opaque
     */
    fun setOpaqueBackground() {
        removeBackgroundIfNeeded()
        binding.spenDrawingView.background = ResourcesCompat.getDrawable(
            context.resources,
            R.drawable.spen_drawing_view_rounded_bg_split, null
        )
    }

    private fun removeBackgroundIfNeeded() {
        // Only sketch-guided edit clears the background first. In other modes the old drawable
        // stays until the caller assigns the new one.
        if (ModeStateManager.isSketchGuidedEdit()) {
            binding.spenDrawingView.background = null
        }
    }

    /**
     * Updates UI according to PenInputMode
     */
    fun updateInputMode(mode: PenInputMode) {
        // The previous mode is read before setInputMode so canTogglePenColor can compare it with
        // the new one. The pen color toggles only when write mode is selected while already in
        // write mode, in drawing mode with sketch-guided edit.
        val oldInputMode = binding.spenDrawingView.getInputMode()
        binding.spenDrawingView.setInputMode(mode)
        when (mode) {
            PenInputMode.MODE_ERASER -> {
                // Eraser mode always brings the drawing view forward over the results.
                updateSpenDrawingViewVisibility(true)
            }

            PenInputMode.MODE_WRITE -> {
                if (oldInputMode.canTogglePenColor(mode)) binding.spenDrawingView.togglePenColor()
                // The undo and redo enabled state is refreshed on every switch to write mode.
                undoRedoHelper?.updateUndoRedoEnabled()
                /*
                 * When a result image exists, show the drawing view
                 * on the main thread after the background step.
                 */
                val bitmap: Bitmap? = FlowFactory.stateFlow.resultImage.value
                if (bitmap == null) {
                    updateSpenDrawingViewVisibility(true)
                } else {
                    // The drawing view becomes visible only after the IO step finishes, so it
                    // appears later than in the branch with no result.
                    CoroutineSwitcher.newChain()
                        .onIO(BodyLayoutControllerUpdateInputModeClosure())
                        .onMain { updateSpenDrawingViewVisibility(true) }
                        .start()
                }
            }

            PenInputMode.NONE -> {
                // NONE drops the drawing view behind the results and refreshes the footer. Other
                // modes leave the views as they are.
                updateSpenDrawingViewVisibility(false)
                bodyLayout.updateFooterViewVisibility()
            }

            else -> {}
        }
    }

    private fun PenInputMode.canTogglePenColor(currentInputMode: PenInputMode): Boolean {
        return ModeStateManager.isDrawingMode() &&
                ModeStateManager.isSketchGuidedEdit() &&
                this == currentInputMode
    }

    /**
     * Elevations keep a fixed order. When shown, the drawing view sits at 2, the bounding box
     * above it at 3, and the result pager is hidden. When hidden, the drawing view drops to 0
     * under the pager at 1, and the indicator is brought to the front.
     */
    private fun updateSpenDrawingViewVisibility(isVisible: Boolean) {
        log.info("updateSpenDrawingViewVisibility $isVisible")
        with(binding) {
            if (isVisible) {
                resultViewPager.visibility = View.INVISIBLE
                resultViewPagerIndicator.visibility = View.INVISIBLE

                spenDrawingView.elevation = 2.0f
                spenDrawingView.visibility = View.VISIBLE

                boundingBox.elevation = 3.0f
            } else {
                spenDrawingView.elevation = 0.0f
                // Hiding does not force GONE. The final visibility comes from
                // bodyLayout.getDrawingViewVisibility().
                spenDrawingView.visibility = bodyLayout.getDrawingViewVisibility()

                resultViewPager.elevation = 1.0f
                resultViewPagerIndicator.visibility = View.VISIBLE
                resultViewPagerIndicator.bringToFront()
            }
        }
    }

    /*
     * Updates drawing state, footer, guide text and toolbar buttons
     * after an undo or redo
     */
    private fun updateViewAfterUndoRedo() {
        // hasDrawing is re-read from the view after the undo or redo, so the published state
        // follows the drawing view's real contents.
        FlowFactory.stateEmitter.emitHasDrawing(binding.spenDrawingView.hasDrawing())
        bodyLayout.updateFooterViewVisibility()
        guideTextController.updateGuideTextVisibility()
        boundingBoxController.sendMessageWhenDrawingChange()
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.UpdateToolbarSaveShareButtons)
    }

    /**
     * Handles undo feature
     */
    fun undo() {
        // A missing helper yields 0, which matches neither 3 nor -1. In that case no stroke is
        // undone, but the views are still refreshed at the end.
        val undoOperation = undoRedoHelper?.getUndoOperation() ?: 0
        log.debug("undo: $undoOperation")

        if (undoOperation == 3) {
            // undo sketch drawing
            if (binding.spenDrawingView.isUndoable) {
                binding.spenDrawingView.undo()
                // A successful undo pushes (4, 6). Code 4 is the value redo() checks for.
                undoRedoHelper?.addOperation(4, 6)
            }
        }

        /*
         * Clear undo operation stack if there aren't any drawing
         * when undo operation from previous commit historyListener
         */
        if (!binding.spenDrawingView.isUndoable) {
            // This check runs whether or not an undo happened above.
            if (undoRedoHelper?.checkNextUndoOperation() == 3) {
                undoRedoHelper?.clearUndoOperationStack()
            }
        }

        // Only -1 skips the view refresh. Any other code refreshes, including codes with no
        // matching branch.
        if (undoOperation == -1) {
            return
        }
        updateViewAfterUndoRedo()
    }

    /**
     * Handles redo feature
     */
    fun redo() {
        val redoCheck = undoRedoHelper?.getRedoOperation() ?: 0
        log.debug("redo: $redoCheck")

        if (redoCheck == 4) {
            // redo sketch drawing
            if (binding.spenDrawingView.isRedoable) {
                binding.spenDrawingView.redo()
                // Redo pushes (3, 7), so the redone stroke can be undone again through the code-3
                // branch of undo().
                undoRedoHelper?.addOperation(3, 7)
            }
        }

        // As in undo, only -1 skips updateViewAfterUndoRedo.
        if (redoCheck == -1) {
            return
        }
        updateViewAfterUndoRedo()
    }

    /**
     * Sets callback for Toolbar
     */
    fun setToolbarStatusCallback(toolbarStatusCallback: ToolbarStatusCallback) {
        // Has no effect if called before init, because the helper does not exist yet.
        undoRedoHelper?.setListener(toolbarStatusCallback)
    }

    /**
     * Resets the undo/redo state of the controller
     */
    fun resetController() {
        // Only the helper's records are cleared. The drawing view's own history is not touched
        // here.
        undoRedoHelper?.clearAll()
    }
}
