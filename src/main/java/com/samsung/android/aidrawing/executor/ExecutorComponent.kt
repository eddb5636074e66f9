/*
 * Runs the drawing "execute" step: it listens on the shared event flow on the main thread and
 * dispatches the init, reset, destroy and execute events. On Execute it takes a snapshot of the
 * current state (result image, masked rect, page index, mode) and chooses between sketch-to-image
 * and sketch-guided edit. It then logs analytics, shows a debug toast and emits follow-up events
 * for other components. startEventFlow must run before any event is handled, and destroyComponent
 * cancels that collection.
 */
package com.samsung.android.aidrawing.executor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.view.View

import com.samsung.android.aidrawing.base.Component
import com.samsung.android.aidrawing.base.sa.AiDrawingSamsungAnalyticsUtils
import com.samsung.android.aidrawing.common.flow.FlowFactory
import com.samsung.android.aidrawing.common.flow.share.FlowEvent
import com.samsung.android.aidrawing.common.flow.share.FlowEvent.DestroyComponents
import com.samsung.android.aidrawing.common.flow.share.FlowEvent.Execute
import com.samsung.android.aidrawing.common.flow.share.FlowEvent.HideStylePopup
import com.samsung.android.aidrawing.common.flow.share.FlowEvent.InitComponents
import com.samsung.android.aidrawing.common.flow.share.FlowEvent.MakeMaskingView
import com.samsung.android.aidrawing.common.flow.share.FlowEvent.ResetComponents
import com.samsung.android.aidrawing.common.flow.share.FlowEvent.SetDebugCommand
import com.samsung.android.aidrawing.common.flow.share.FlowEvent.SketchGuidedEdit
import com.samsung.android.aidrawing.common.flow.share.FlowEvent.SketchToImage
import com.samsung.android.aidrawing.common.flow.share.ViewEvent.SetVisibilityEvent
import com.samsung.android.aidrawing.common.flow.share.Views.GenerateView
import com.samsung.android.aidrawing.common.flow.share.Views.StyleSpinner
import com.samsung.android.aidrawing.common.logging.Logger
import com.samsung.android.aidrawing.common.state.ModeStateManager
import com.samsung.android.aidrawing.settings.AiDrawingSettingsProvider
import com.samsung.android.aidrawing.view.rootview.LoadingViewDelegate
import com.samsung.android.aidrawing.widget.DebugToast
import com.samsung.android.app.smartcapture.baseutil.kotlin.CoroutineSwitcher

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filter

class ExecutorComponent(context: Context) : Component(context) {
    private val log = Logger.getLogger("ExecutorComponent")
    private val settingsProvider = AiDrawingSettingsProvider(context)

    /**
     * Holds the collecting coroutine so destroyComponent can cancel it; it is null before
     * startEventFlow and after destroy.
     */
    private var eventJob: Job? = null

    override fun startEventFlow() {
        // The collect call suspends until the job is cancelled, so this chain stays alive for the
        // component's lifetime; failures in collection reach onError.
        eventJob = CoroutineSwitcher.newChain()
            .onMain {
                sharedFlow.event
                    .filter {
                        it == InitComponents ||
                                it == ResetComponents ||
                                it == DestroyComponents ||
                                it == Execute
                    }
                    .collect { event ->
                        handleEvent(event)
                    }
            }
            .start(
                onError = {
                    it.printStackTrace()
                    log.error("handleEvent error : $Unit")
                }
            )
    }

    /**
     * Nothing to set up, so InitComponents only produces the log line in handleEvent.
     */
    override fun initComponent() {
    }

    override fun handleEvent(event: FlowEvent) {
        log.info("handleEvent() ${event.classToString(event)}")
        when (event) {
            InitComponents -> initComponent()
            ResetComponents -> resetComponent()
            DestroyComponents -> destroyComponent()
            Execute -> execute()
            else -> Unit
        }
    }

    override fun resetComponent() {
        FlowFactory.reset()
    }

    override fun destroyComponent() {
        // Cancelling stops the collect loop in startEventFlow; clearing the field makes a second
        // destroy a no-op.
        eventJob?.cancel(null)
        eventJob = null
    }

    /**
     * Decision order: no result image gives sketch-to-image; an image with a non-empty masked rect
     * gives guided edit; an empty rect in sketch-to-image result mode on page 0 gives
     * regeneration; anything else gives guided edit.
     */
    private fun execute() {
        // Values are read once, so later state changes during this call do not alter the chosen
        // branch.
        val resultImage = stateFlow.resultImage.value
        val writtenText = stateFlow.writtenText.value
        val maskedRect = stateFlow.maskedRect.value
        val pageIndex = stateFlow.currentPageIndex.value
        log.info("resultImage=$resultImage")
        log.info("writtenText=$writtenText")
        log.info("maskedRect=$maskedRect")

        if (resultImage == null) {
            // Only this branch shows the loading view and hides the generate controls before
            // emitting.
            startLoading()
            // Page 0 in sketch-to-image result mode is logged as a regeneration; any other page or
            // mode is logged as a new generation, and both emit SketchToImage.
            if (ModeStateManager.isSketchToImageResultMode() && pageIndex == 0) {
                DebugToast.show(context, "Sketch To Image. - origin regeneration")
                AiDrawingSamsungAnalyticsUtils.sendRegenerateLog(settingsProvider.imageTag.toLong())
            } else {
                DebugToast.show(
                    context,
                    "Sketch To Image."
                )
                AiDrawingSamsungAnalyticsUtils.sendGenerateLog(settingsProvider.imageTag.toLong())
            }
            // Here SetDebugCommand goes out before SketchToImage, whereas the last branch sends it
            // after SketchGuidedEdit.
            if (stateFlow.debugMode.value) {
                FlowFactory.sharedEmitter.emitEventFlow(SetDebugCommand)
            }
            FlowFactory.sharedEmitter.emitEventFlow(SketchToImage)
        } else if (!maskedRect.isEmpty()) {
            DebugToast.show(
                context,
                "Sketch guided edit."
            )
            // Drawing mode logs a new guided edit, guided-edit result mode on page 0 logs a
            // regeneration, and any other case sends no analytics.
            if (ModeStateManager.isDrawingMode()) {
                AiDrawingSamsungAnalyticsUtils.sendGenerateSgeLog()
            } else if (ModeStateManager.isSketchGuidedEditResultMode() && pageIndex == 0) {
                AiDrawingSamsungAnalyticsUtils.sendRegenerateSgeLog()
            }
            // MakeMaskingView is emitted before SketchGuidedEdit, so the mask request precedes the
            // edit request on the flow.
            FlowFactory.sharedEmitter.emitEventFlow(MakeMaskingView)
            FlowFactory.sharedEmitter.emitEventFlow(SketchGuidedEdit)
        } else if (ModeStateManager.isSketchToImageResultMode() && pageIndex == 0 && maskedRect.isEmpty) {
            DebugToast.show(context, "Sketch To Image. - origin regeneration")
            AiDrawingSamsungAnalyticsUtils.sendRegenerateLog(settingsProvider.imageTag.toLong())
            FlowFactory.sharedEmitter.emitEventFlow(SketchToImage)
        } else {
            DebugToast.show(
                context,
                "Sketch guided edit."
            )
            AiDrawingSamsungAnalyticsUtils.sendGenerateSgeLog()
            FlowFactory.sharedEmitter.emitEventFlow(MakeMaskingView)
            FlowFactory.sharedEmitter.emitEventFlow(SketchGuidedEdit)
            if (stateFlow.debugMode.value) {
                FlowFactory.sharedEmitter.emitEventFlow(SetDebugCommand)
            }
        }
    }

    /**
     * Called only from the branch with no result image, before SketchToImage is emitted.
     */
    private fun startLoading() {
        val emitter = FlowFactory.sharedEmitter
        LoadingViewDelegate.show()
        // 연산 시작되면 GenerateView 와 StyleSpinner 비활성화
        emitter.emitViewEventFlow(SetVisibilityEvent(GenerateView, View.GONE))
        emitter.emitViewEventFlow(SetVisibilityEvent(StyleSpinner, View.GONE))
        // Hide StylePopup
        emitter.emitEventFlow(HideStylePopup)
    }
}
