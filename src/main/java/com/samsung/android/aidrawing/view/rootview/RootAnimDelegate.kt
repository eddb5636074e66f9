/*
 * Runs the drawing window's panel animations through one PanelAnimator. When an opening animation
 * ends, it either starts the first-time-use guide or just emits an event to update guide text
 * visibility. Each caller's onEnd runs inside the animator's end callback. Loading state and the
 * result image location are read from FlowFactory's state, and events go out through its shared
 * emitter.
 */
package com.samsung.android.aidrawing.view.rootview

import android.content.Context
import android.view.View
import com.samsung.android.aidrawing.common.flow.FlowFactory
import com.samsung.android.aidrawing.common.flow.share.FlowEvent
import com.samsung.android.aidrawing.common.flow.share.ViewEvent
import com.samsung.android.aidrawing.common.flow.share.Views
import com.samsung.android.aidrawing.common.state.ModeStateManager
import com.samsung.android.aidrawing.common.utils.BarHeightFactory
import com.samsung.android.aidrawing.databinding.ActivityDrawingBinding
import com.samsung.android.aidrawing.imagen.utils.CoordinateConverter
import com.samsung.android.aidrawing.saccount.AiFeatureController
import com.samsung.android.aidrawing.settings.AiDrawingSettingsProvider
import com.samsung.android.aidrawing.view.anim.PanelAnimator
import com.samsung.android.aidrawing.view.ftu.FtuController

class RootAnimDelegate(
    private val context: Context,
    private val binding: ActivityDrawingBinding,
) {

    private val panelAnimator = PanelAnimator(context)

    internal fun startFtu() {
        // On RDU models the guide is skipped entirely and only the visibility event is emitted.
        if (AiFeatureController.isRduModel(context)) {
            FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.UpdateGuideTextVisibility)
            return
        }

        // The guide starts only when settings still require it and the mode is sketch-to-image. In
        // every other case the same event as the RDU branch is emitted.
        if (AiDrawingSettingsProvider(context).needFtu && ModeStateManager.isSketchToImage()) {
            FtuController(context, binding).startFtu()
        } else {
            FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.UpdateGuideTextVisibility)
        }
    }

    fun startMaximizeAnimation(onEnd: () -> Unit) {
        panelAnimator.startMaximizeAnimator(binding.root) {
            onEnd()
            startFtu()
        }

        // This check runs right after the animator is started, not in its end callback, so the
        // loading view is made visible at the start of maximizing if loading is already underway.
        if (FlowFactory.stateFlow.isLoading.value) {
            FlowFactory.sharedEmitter.emitViewEventFlow(
                ViewEvent.SetVisibilityEvent(Views.LoadingView, View.VISIBLE)
            )
        }
    }

    fun startRootAppearAnimation(rootViewParams: RootViewParams, onEnd: () -> Unit) {
        // With an image rect, the root appears from that rect toward the result image's on-screen
        // location, passing the status bar height. This path emits the visibility event directly
        // and never starts the guide.
        rootViewParams.imageRect?.let {
            val resultLocationOnScreen = CoordinateConverter.getImageLocationOnScreen(
                FlowFactory.stateFlow.resultImageLocation.value,
                binding.rootLayout.binding.bodyLayout.spenDrawingView
            )
            panelAnimator.startRootAppearWithEmptyViewAnimation(
                binding,
                binding.emptyWindowView,
                it,
                resultLocationOnScreen,
                BarHeightFactory.getBarHeightParams(context).statusBarHeight
            ) {
                FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.UpdateGuideTextVisibility)
                onEnd()
            }
        } ?: run {
            // Without a rect, the plain appear animation runs and startFtu is called before onEnd,
            // the reverse of the order in the maximize path.
            panelAnimator.startRootAppearAnimation(binding.root, binding.mainLayoutBg) {
                startFtu()
                onEnd()
            }
        }
    }

    fun startRootDisappearAnimation(onEnd: () -> Unit) {
        panelAnimator.startRootDisappearAnimation(binding) { onEnd() }
    }
}
