/*
 * Sizes and places the wrapper around the S Pen drawing view and picks the view's background from
 * the current mode and window state. updateDrawableArea reads the note document size from shared
 * state and takes either the sketch-to-image path or the sketch-guided-edit path, then may make
 * the drawing view visible. In sketch-to-image, the wrapper gets the document's exact size,
 * centred, or top-aligned with a margin on an unfolded fold device, plus a rounded background. In
 * sketch-guided-edit, the wrapper fills its parent and is only shifted down by a top margin.
 */
package com.samsung.android.aidrawing.view.rootview

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import com.samsung.android.aidrawing.R
import com.samsung.android.aidrawing.common.flow.FlowFactory
import com.samsung.android.aidrawing.common.logging.Logger
import com.samsung.android.aidrawing.common.state.ModeStateManager
import com.samsung.android.aidrawing.common.utils.DeviceUtils
import com.samsung.android.aidrawing.common.utils.DisplayUtils
import com.samsung.android.aidrawing.databinding.AiDrawingBodyLayoutBinding
import com.samsung.android.aidrawing.view.SpenNoteDocSizeInfo
import com.samsung.android.aidrawing.view.size.AreaSizeProvider
import com.samsung.android.aidrawing.view.size.PageImageParams

class DrawableAreaController(
    private val context: Context,
    private val binding: AiDrawingBodyLayoutBinding,
    private val pageImageParams: PageImageParams
) {
    private val areaSizeProvider: AreaSizeProvider = AreaSizeProvider(context)
    val log = Logger.getLogger(DrawableAreaController::class.java)

    fun updateDrawableArea() {
        val docSize = FlowFactory.stateFlow.noteDocSize.value
        if (ModeStateManager.isSketchToImage()) {
            updateSketchToImageDrawableAreaSize(docSize)
        } else {
            updateSgeDrawableAreaSize(docSize)
        }
        updateDrawableAreaVisibility()
    }

    private fun updateDrawableAreaVisibility() {
        // This method only ever sets VISIBLE, never hides the view: it does so in drawing mode or
        // when the first page is current.
        if (ModeStateManager.isDrawingMode() || FlowFactory.stateFlow.currentPageIndex.value == 0) {
            log.info("updateDrawableArea visibility VISIBLE")
            binding.spenDrawingView.visibility = View.VISIBLE
        }
    }

    fun updateSgeDrawableAreaSize(docSize: SpenNoteDocSizeInfo) {
        binding.spenDrawingView.apply {
            // Clearing the background first means this path never leaves a rounded background,
            // even when it returns early for an invalid view.
            background = null
            if (isInvalidView()) {
                log.info("updateSgeDrawableAreaSize invalid view")
                return@apply
            }

            if (DisplayUtils.isMultiWindowMode()) {
                // This centres the document vertically in the edit area: an area of 1000 and a
                // document height of 800 give padding 100, and a result image at y=40 then gives a
                // top margin of 60. The margin goes negative if y exceeds the padding.
                val padding = (areaSizeProvider.sgeDrawingArea - docSize.height) / 2
                binding.spenDrawingViewWrapper.layoutParams =
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    ).apply {
                        setMargins(0, padding - FlowFactory.stateFlow.resultImageLocation.value.y.toInt(), 0, 0)
                    }
            } else {
                binding.spenDrawingViewWrapper.layoutParams =
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    ).apply {
                        setMargins(0, pageImageParams.sgeMarginTop, 0, 0)
                    }
            }
        }
    }

    private fun updateSketchToImageDrawableAreaSize(docSize: SpenNoteDocSizeInfo) {
        binding.spenDrawingView.apply {
            // In result mode, the wrapper layout is left untouched and only the background is
            // removed.
            if (ModeStateManager.isResultMode()) {
                background = null
                return@apply
            }
            if (isInvalidView()) {
                log.info("updateSketchToImageDrawableAreaSize invalid view")
                return@apply
            }
            if (DisplayUtils.isMultiWindowMode()) {
                // In multi-window mode, the wrapper is the exact document size, centred with zero
                // margins, whatever the fold state.
                binding.spenDrawingViewWrapper.layoutParams =
                    FrameLayout.LayoutParams(docSize.width, docSize.height).apply {
                        gravity = Gravity.CENTER
                        setMargins(0, 0, 0, 0)
                    }
                updateDrawableAreaColor()
                return@apply
            }
            binding.spenDrawingViewWrapper.layoutParams =
                FrameLayout.LayoutParams(docSize.width, docSize.height).apply {
                    // Only an unfolded fold device is top-aligned with a margin, while folded and
                    // non-fold devices are centred on both axes.
                    if (DeviceUtils.isFoldDevice && !DeviceUtils.isFolded) {
                        gravity = Gravity.CENTER_HORIZONTAL
                        setMargins(0, pageImageParams.sketchToImageMarginTop, 0, 0)
                    } else {
                        gravity = Gravity.CENTER
                    }
                }
            updateDrawableAreaColor()
        }
    }

    private fun updateDrawableAreaColor() {
        binding.spenDrawingView.background = getRoundedBackground()
    }

    private fun getRoundedBackground(): Drawable? {
        val resId = when {
            // Returning from inside the when skips getDrawable, so sketch-guided-edit drawing
            // clears the background. Split screen is checked before the light-colour flag and so
            // takes precedence over it.
            ModeStateManager.isSketchGuidedEditDrawing() -> {
                return null
            }

            DisplayUtils.isSplitScreenMode() -> R.drawable.spen_drawing_view_rounded_bg_split
            FlowFactory.stateFlow.needLightColor.value -> R.drawable.spen_drawing_view_rounded_bg_adaptive
            else -> R.drawable.spen_drawing_view_rounded_bg
        }
        return ResourcesCompat.getDrawable(context.resources, resId, null)
    }
}
