/*
 * Answers mode questions by reading the shared stateFlow at call time, so the answers change as
 * soon as that var points to another wrapper.
 */
package com.samsung.android.aidrawing.common.state

import com.samsung.android.aidrawing.common.data.PanelDrawingMode
import com.samsung.android.aidrawing.common.flow.state.StateFlowWrapper

object ModeStateManager {
    var stateFlow = StateFlowWrapper()

    // Result(Drawing) Mode: 0 = drawing, 1 = sketch to image result, 2 = sketch guided edit result
    fun isDrawingMode() = stateFlow.currentResultMode == 0
    fun isResultMode() = stateFlow.currentResultMode != 0
    /**
     * True only on a result screen whose page index is not 0. For example, result mode 1 on page 2
     * gives true, and result mode 1 on page 0 gives false.
     */
    fun isResultModeAndResultPage() = isResultMode() && stateFlow.currentPageIndex != 0
    fun isSketchGuidedEdit() = stateFlow.drawingMode == PanelDrawingMode.SKETCH_GUIDED_EDIT
    /**
     * Drawing mode and result mode are separate fields, so a sketch guided edit panel that is
     * still drawing has result mode 0.
     */
    fun isSketchGuidedEditDrawing() = isSketchGuidedEdit() && isDrawingMode()
    fun isSketchGuidedEditResultMode() = stateFlow.currentResultMode == 2
    fun isSketchToImage() = stateFlow.drawingMode == PanelDrawingMode.SKETCH_TO_IMAGE
    fun isSketchToImageDrawing() = isSketchToImage() && isDrawingMode()
    fun isSketchToImageResultMode() = stateFlow.currentResultMode == 1
}
