/*
 * Shows or hides the drawing guide text through GuideTextAnimator, choosing between two guide
 * views by the current mode. In sketch-guided-edit mode, the guide view's top margin sits just
 * below the result image rectangle held in shared state. That margin is set lazily on the first
 * lookup and again on every updateSgeGuideViewPos call. Visibility depends on debug mode, on
 * drawing mode and on whether the drawing view already holds a drawing.
 */
package com.samsung.android.aidrawing.view.guidetext

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.samsung.android.aidrawing.R
import com.samsung.android.aidrawing.common.flow.FlowFactory
import com.samsung.android.aidrawing.common.logging.Logger
import com.samsung.android.aidrawing.common.state.ModeStateManager
import com.samsung.android.aidrawing.databinding.AiDrawingBodyLayoutBinding
import com.samsung.android.aidrawing.view.anim.GuideTextAnimator

internal class GuideTextController(
    private val binding: AiDrawingBodyLayoutBinding,
) {

    private val log = Logger.getLogger(GuideTextController::class.java)
    private val guideTextAnimator = GuideTextAnimator()
    /**
     * Flipped on the first sketch-guided-edit lookup, so getGuideView computes the position only
     * once; later moves must go through updateSgeGuideViewPos.
     */
    private var isSgeGuideViewInitiated = false

    fun hideGuideText() {
        val view = getGuideView()
        guideTextAnimator.hideGuideText(view)
    }

    fun updateGuideTextVisibility() {
        val view = getGuideView()
        log.info("updateGuideTextVisibility isDrawingMode=${ModeStateManager.isDrawingMode()}")
        // Debug mode hides the guide at once, bypassing the animator, and also skips the
        // drawing-mode check.
        if (FlowFactory.stateFlow.debugMode.value) {
            view.isVisible = false
            return
        }
        // Outside drawing mode, whatever visibility the guide already has is left unchanged.
        if (!ModeStateManager.isDrawingMode()) return
        if (binding.spenDrawingView.hasDrawing()) {
            guideTextAnimator.hideGuideText(view)
        } else {
            guideTextAnimator.showGuideText(view)
        }
    }

    fun updateSgeGuideViewPos() {
        initSgeGuideView()
    }

    private fun getGuideView(): View {
        return if (ModeStateManager.isSketchGuidedEdit()) {
            if (!isSgeGuideViewInitiated) {
                isSgeGuideViewInitiated = true
                initSgeGuideView()
            }
            binding.sketchGuidedEditGuideView
        } else {
            binding.sketchToImageGuideView
        }
    }

    private fun initSgeGuideView() {
        binding.sketchGuidedEditGuideView.apply {
            val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
            val resultImageSize = FlowFactory.stateFlow.resultImageLocation.value
            // For example, a result image at y=200 with height 600 and a margin of 24 px gives a
            // topMargin of 824; toInt truncates any fraction.
            val resultImageBottom = resultImageSize.y + resultImageSize.height
            val margin =
                context.resources.getDimensionPixelSize(R.dimen.ai_drawing_sketch_guided_inpainting_guide_top_margin)
            layoutParams.topMargin = (resultImageBottom + margin).toInt()
            requestLayout()
        }
    }
}
