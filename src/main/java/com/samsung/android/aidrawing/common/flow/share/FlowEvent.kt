/*
 * Defines a closed set of named, data-free event values and a lookup that turns any of them into a
 * readable label. Each event is a singleton object extending one sealed base, so code that
 * receives a FlowEvent can handle every case exhaustively and compare values by identity. The
 * classToString function is the only behaviour here: it takes an event and returns its simple name
 * as a string, with no state shared between events.
 */
package com.samsung.android.aidrawing.common.flow.share

/**
 * Sealed, so every subtype must be declared alongside this class. That is what lets the when
 * expression in classToString leave out an else branch: adding a new object without a matching
 * branch there stops compilation instead of failing at run time.
 */
sealed class FlowEvent {
    /**
     * Each event is an object, so there is exactly one instance per kind and it holds no fields.
     * An event says only which step is meant and carries no parameters of its own.
     */
    object InitComponents : FlowEvent()
    object ResetComponents : FlowEvent()
    object ClearStrokes : FlowEvent()
    object RecognizeStrokes : FlowEvent()
    object GenerateImage : FlowEvent()
    object EditImage : FlowEvent()
    object SketchGuidedEdit: FlowEvent()
    object DestroyComponents : FlowEvent()
    object MakeMaskingView : FlowEvent()
    object SaveOriginRevealImage : FlowEvent()
    object SelectPhoto : FlowEvent()
    object SketchToImage : FlowEvent()
    object ChangeToEditMode : FlowEvent()
    object SketchToImageStyleBatchTest : FlowEvent()
    object SketchToImageWeightBatchTest : FlowEvent()
    object ScribbleAutoBatchTest : FlowEvent()
    object SelectEraserMode : FlowEvent()
    object SelectPenMode : FlowEvent()
    object ReleasePenMode : FlowEvent()
    object Settings : FlowEvent()
    object EndStroke : FlowEvent()
    object SaveUndoRedoHistory : FlowEvent()
    object LoadUndoRedoHistory : FlowEvent()
    object SetGenerateOptionsVisibility : FlowEvent()
    object HideGenerateOptionsView : FlowEvent()
    object ShowSeekBar : FlowEvent()
    object UpdateResultPage : FlowEvent()
    object Execute : FlowEvent()
    object ShareResult : FlowEvent()
    object SaveResult : FlowEvent()
    object CopyResult : FlowEvent()
    object RedoSketch : FlowEvent()
    object UndoSketch : FlowEvent()
    object SaveMaskBitmap : FlowEvent()
    object SaveTargetBitmap : FlowEvent()
    object UpdateFooterViewVisibility : FlowEvent()
    object HideFooterView : FlowEvent()
    object UpdateGuideTextVisibility : FlowEvent()
    object HideGuideText : FlowEvent()
    object ShowToolbarAllButtons : FlowEvent()
    object ShowToolbarPenButtons : FlowEvent()
    object HideToolbarButtons : FlowEvent()
    object UpdateToolbarSaveShareButtons : FlowEvent()
    object UpdateRootView : FlowEvent()
    object ShowOptionMenu : FlowEvent()
    object ShowEraseAllMenu: FlowEvent()
    object HidePopupMenu: FlowEvent()
    object ShowPrompt : FlowEvent()
    object ChangeDebugMode : FlowEvent()
    object SetDebugCommand : FlowEvent()
    object UpdateDescription: FlowEvent()
    object ShowRootView: FlowEvent()
    object RestoreRootView: FlowEvent()
    object MakeDrawingActivityLayoutParams: FlowEvent()
    object ShowStylePopup: FlowEvent()
    object HideStylePopup: FlowEvent()
    object SendMessageWhenDrawingChange: FlowEvent()
    object SendMessageWhenGenerate: FlowEvent()
    object ScribbleAutoBatchTestSCS: FlowEvent()
    object KillProcess: FlowEvent()
    object ShowOnDeviceOffDialog: FlowEvent()
    object DismissOnDeviceOffDialog: FlowEvent()
    object UpdateDrawableArea: FlowEvent()
    object FinishDrawingPad: FlowEvent()
    object FinishBatchTest: FlowEvent()

    /**
     * These four are declared after a blank line but are ordinary members of the same sealed set.
     * They are mapped at the end of classToString like the rest.
     */
    object InitSpenDoc: FlowEvent()
    object UpdateToolbarItem: FlowEvent()
    object UpdateSgeGuideViewPos: FlowEvent()
    object UpdateFooterLocationRect: FlowEvent()

    /**
     * Although declared on the instance, the result depends only on the argument, so
     * InitComponents.classToString(GenerateImage) returns "GenerateImage". Each label is spelled
     * exactly like the object's declared name. Renaming an object means updating its string here
     * too, because the compiler checks only that a branch exists, not that the text matches.
     */
    fun classToString(event: FlowEvent) = when (event) {
        // Each branch matches by equality against a singleton. None of these objects override
        // equals, so the comparison is an identity check.
        InitComponents -> "InitComponents"
        ResetComponents -> "ResetComponents"
        ClearStrokes -> "ClearStrokes"
        RecognizeStrokes -> "RecognizeStrokes"
        GenerateImage -> "GenerateImage"
        EditImage -> "EditImage"
        SketchGuidedEdit -> "SketchGuidedEdit"
        DestroyComponents -> "DestroyComponents"
        MakeMaskingView -> "MakeMaskingView"
        SaveOriginRevealImage -> "SaveOriginRevealImage"
        SelectPhoto -> "SelectPhoto"
        SketchToImage -> "SketchToImage"
        ChangeToEditMode -> "ChangeToEditMode"
        SketchToImageStyleBatchTest -> "SketchToImageStyleBatchTest"
        SketchToImageWeightBatchTest -> "SketchToImageWeightBatchTest"
        ScribbleAutoBatchTest -> "ScribbleAutoBatchTest"
        SelectEraserMode -> "SelectEraserMode"
        SelectPenMode -> "SelectPenMode"
        ReleasePenMode -> "ReleasePenMode"
        Settings -> "Settings"
        EndStroke -> "EndStroke"
        SaveUndoRedoHistory -> "SaveUndoRedoHistory"
        LoadUndoRedoHistory -> "LoadUndoRedoHistory"
        SetGenerateOptionsVisibility -> "SetGenerateOptionsVisibility"
        HideGenerateOptionsView -> "HideGenerateOptionsView"
        ShowSeekBar -> "ShowSeekBar"
        UpdateResultPage -> "UpdateResultPage"
        Execute -> "Execute"
        ShareResult -> "ShareResult"
        SaveResult -> "SaveResult"
        CopyResult -> "CopyResult"
        RedoSketch -> "RedoSketch"
        UndoSketch -> "UndoSketch"
        SaveMaskBitmap -> "SaveMaskBitmap"
        SaveTargetBitmap -> "SaveTargetBitmap"
        UpdateFooterViewVisibility -> "UpdateFooterViewVisibility"
        HideFooterView -> "HideFooterView"
        UpdateGuideTextVisibility -> "UpdateGuideTextVisibility"
        HideGuideText -> "HideGuideText"
        ShowToolbarAllButtons -> "ShowToolbarAllButtons"
        ShowToolbarPenButtons -> "ShowToolbarPenButtons"
        HideToolbarButtons -> "HideToolbarButtons"
        UpdateToolbarSaveShareButtons -> "UpdateToolbarSaveShareButtons"
        UpdateRootView -> "UpdateRootView"
        ShowOptionMenu -> "ShowOptionMenu"
        ShowEraseAllMenu -> "ShowEraseAllMenu"
        HidePopupMenu -> "HidePopupMenu"
        ShowPrompt -> "ShowPrompt"
        ChangeDebugMode -> "ChangeDebugMode"
        SetDebugCommand -> "SetDebugCommand"
        UpdateDescription -> "UpdateDescription"
        ShowRootView -> "ShowRootView"
        RestoreRootView -> "RestoreRootView"
        MakeDrawingActivityLayoutParams -> "MakeDrawingActivityLayoutParams"
        ShowStylePopup -> "ShowStylePopup"
        HideStylePopup -> "HideStylePopup"
        SendMessageWhenDrawingChange -> "SendMessageWhenDrawingChange"
        SendMessageWhenGenerate -> "SendMessageWhenGenerate"
        ScribbleAutoBatchTestSCS -> "ScribbleAutoBatchTestSCS"
        KillProcess -> "KillProcess"
        ShowOnDeviceOffDialog -> "ShowOnDeviceOffDialog"
        DismissOnDeviceOffDialog -> "DismissOnDeviceOffDialog"
        UpdateDrawableArea -> "UpdateDrawableArea"
        FinishDrawingPad -> "FinishDrawingPad"
        FinishBatchTest -> "FinishBatchTest"
        // Branch order does not change any result, because every case is a distinct singleton and
        // at most one branch can match. These last four follow the declaration order above.
        InitSpenDoc -> "InitSpenDoc"
        UpdateToolbarItem -> "UpdateToolbarItem"
        UpdateSgeGuideViewPos -> "UpdateSgeGuideViewPos"
        UpdateFooterLocationRect -> "UpdateFooterLocationRect"
    }
}
