/*
 * Acts as a gate in front of another FlowCollector. Each value emitted into it is compared with a
 * fixed set of FlowEvent values and handed on unchanged only when it matches, so anything
 * collecting through this wrapper sees a subset of the shared event stream. Events outside the
 * set, and values of other types, are dropped with no error or log.
 */
package com.samsung.android.aidrawing.view

import com.samsung.android.aidrawing.common.flow.share.FlowEvent

import kotlinx.coroutines.flow.FlowCollector

// Passes only the events listed below on to the downstream collector.
class EventFilterCollector (private val collector: FlowCollector<Any>) : FlowCollector<Any> {
    /**
     * A dropped value returns at once. Only accepted values wait on the wrapped collector's emit,
     * so a slow downstream collector holds up the producer only for events it actually receives.
     */
    override suspend fun emit(value: Any) {
        // Each test uses ==, which calls equals, so matching follows FlowEvent's equality. The
        // chain stops at the first match, and a value that matches none falls through to the end
        // of the method.
        if ((value == FlowEvent.ClearStrokes)
            || (value == FlowEvent.ResetComponents)
            || (value == FlowEvent.DestroyComponents)
            || (value == FlowEvent.GenerateImage)
            || (value == FlowEvent.EndStroke)
            || (value == FlowEvent.SaveUndoRedoHistory)
            || (value == FlowEvent.LoadUndoRedoHistory)
            || (value == FlowEvent.MakeMaskingView)
            || (value == FlowEvent.SaveOriginRevealImage)
            || (value == FlowEvent.SelectPhoto)
            || (value == FlowEvent.SelectEraserMode)
            || (value == FlowEvent.SelectPenMode)
            || (value == FlowEvent.ReleasePenMode)
            || (value == FlowEvent.RedoSketch)
            || (value == FlowEvent.UndoSketch)
            || (value == FlowEvent.Settings)
            || (value == FlowEvent.SetGenerateOptionsVisibility)
            || (value == FlowEvent.HideGenerateOptionsView)
            || (value == FlowEvent.UpdateFooterViewVisibility)
            || (value == FlowEvent.HideFooterView)
            || (value == FlowEvent.UpdateGuideTextVisibility)
            || (value == FlowEvent.HideGuideText)
            || (value == FlowEvent.UpdateResultPage)
            || (value == FlowEvent.InitComponents)
            || (value == FlowEvent.ShowToolbarAllButtons)
            || (value == FlowEvent.ShowToolbarPenButtons)
            || (value == FlowEvent.HideToolbarButtons)
            || (value == FlowEvent.ShowRootView)
            || (value == FlowEvent.UpdateRootView)
            || (value == FlowEvent.ShowOptionMenu)
            || (value == FlowEvent.ShowEraseAllMenu)
            || (value == FlowEvent.HidePopupMenu)
            || (value == FlowEvent.UpdateToolbarSaveShareButtons)
            || (value == FlowEvent.ShowPrompt)
            || (value == FlowEvent.SaveResult)
            || (value == FlowEvent.ChangeToEditMode)
            || (value == FlowEvent.ShowSeekBar)
            || (value == FlowEvent.ShowStylePopup)
            || (value == FlowEvent.HideStylePopup)
            || (value == FlowEvent.SendMessageWhenDrawingChange)
            || (value == FlowEvent.SendMessageWhenGenerate)
            || (value == FlowEvent.ShowOnDeviceOffDialog)
            || (value == FlowEvent.DismissOnDeviceOffDialog)
            || (value == FlowEvent.InitSpenDoc)
            || (value == FlowEvent.UpdateDrawableArea)
            || (value == FlowEvent.UpdateToolbarItem)
            || (value == FlowEvent.UpdateSgeGuideViewPos)
            || (value == FlowEvent.UpdateFooterLocationRect)
            || (value == FlowEvent.RestoreRootView)
        ) {
            // The same object that arrived is forwarded, with no mapping or wrapping.
            collector.emit(value)
        }
    }
}
