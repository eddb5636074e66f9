package com.samsung.android.aidrawing.common.flow.state

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Holder of one state flow per drawing-screen value, each seeded from the matching constructor
 * argument. The class name shadows the coroutines StateFlow type, so the property types below are
 * written fully qualified. Importing kotlinx.coroutines.flow.StateFlow here would clash with this
 * class.
 */
class StateFlow(
    writtenText: AdStateFlow.WrittenText,
    maskedRect: AdStateFlow.MaskedRect,
    maskedImage: AdStateFlow.MaskedImage,
    preloadImage: AdStateFlow.PreloadImage,
    resultImage: AdStateFlow.ResultImage,
    resultImageList: AdStateFlow.ResultImageList,
    originImage: AdStateFlow.OriginBitmap,
    originRevealImage: AdStateFlow.OriginRevealImage,
    currentResultMode: AdStateFlow.CurrentResultMode,
    currentPageIndex: AdStateFlow.CurrentPageIndex,
    description: AdStateFlow.Description,
    penStrokes: AdStateFlow.PenStrokes,
    originSpenNoteDoc: AdStateFlow.OriginSpenNoteDoc,
    originSpenPageDoc: AdStateFlow.OriginSpenPageDoc,
    originSpenHistoryUndo: AdStateFlow.OriginSpenHistoryUndo,
    originSpenHistoryRedo: AdStateFlow.OriginSpenHistoryRedo,
    generateWithGemini: AdStateFlow.GenerateWithGemini,
    imageStyle: AdStateFlow.ImageStyle,
    resultImageLocation: AdStateFlow.ResultImageLocation,
    hasDrawing: AdStateFlow.HasDrawing,
    currentInputMode: AdStateFlow.CurrentInputMode,
    currentPenColor: AdStateFlow.CurrentPenColor,
    noteDocSize: AdStateFlow.NoteDocSize,
    currentSpenDrawingViewIdentity: AdStateFlow.CurrentSpenDrawingViewIdentity,
    initialNoteDocOrientation: AdStateFlow.InitialNoteDocOrientation,
    currentPanelState: AdStateFlow.CurrentPanelState,
    isFolded: AdStateFlow.IsFolded,
    initialOrientation: AdStateFlow.InitialOrientation,
    uiModeNight: AdStateFlow.UiModeNight,
    isLoading: AdStateFlow.IsLoading,
    transparencyValue: AdStateFlow.TransparencyValue,
    footerLayoutRect: AdStateFlow.FooterLayoutRect,
    hideFooterByDrawing: AdStateFlow.HideFooterByDrawing,
    drawingActivityLayoutParams: AdStateFlow.DrawingActivityLayoutParams,
    needLightColor: AdStateFlow.NeedLightColor,
    drawingMode: AdStateFlow.DrawingMode,
    isTopOrLeftMode: AdStateFlow.IsTopOrLeftMode,
    debugMode: AdStateFlow.DebugMode,
    styleCommandForDebug: AdStateFlow.StyleCommandForDebug,
    negativeCommandForDebug: AdStateFlow.NegativeCommandForDebug,
) {
    // Each property is declared as the read-only StateFlow type but holds a MutableStateFlow.
    // Readers see only value and collect. A writer has to reach the mutable instance to emit, or
    // assign a new flow to the var. A collector keeps the flow it subscribed to, so assigning a
    // new flow leaves it on the old one and it receives nothing further. As with any StateFlow,
    // setting a value equal to the current one wakes no collector, and rapid updates may be
    // conflated so only the latest is seen.
    var writtenText: kotlinx.coroutines.flow.StateFlow<AdStateFlow.WrittenText> = MutableStateFlow(writtenText)
    var maskedRect: kotlinx.coroutines.flow.StateFlow<AdStateFlow.MaskedRect> = MutableStateFlow(maskedRect)
    var maskedImage: kotlinx.coroutines.flow.StateFlow<AdStateFlow.MaskedImage> = MutableStateFlow(maskedImage)
    var preloadImage: kotlinx.coroutines.flow.StateFlow<AdStateFlow.PreloadImage> = MutableStateFlow(preloadImage)
    var resultImage: kotlinx.coroutines.flow.StateFlow<AdStateFlow.ResultImage> = MutableStateFlow(resultImage)
    var resultImageList: kotlinx.coroutines.flow.StateFlow<AdStateFlow.ResultImageList> = MutableStateFlow(resultImageList)
    // The constructor argument is named originImage, but the property is originBitmap, matching
    // its element type OriginBitmap. Callers using named arguments must pass originImage.
    var originBitmap: kotlinx.coroutines.flow.StateFlow<AdStateFlow.OriginBitmap> = MutableStateFlow(originImage)
    var originRevealImage: kotlinx.coroutines.flow.StateFlow<AdStateFlow.OriginRevealImage> = MutableStateFlow(originRevealImage)
    var currentResultMode: kotlinx.coroutines.flow.StateFlow<AdStateFlow.CurrentResultMode> = MutableStateFlow(currentResultMode)
    var currentPageIndex: kotlinx.coroutines.flow.StateFlow<AdStateFlow.CurrentPageIndex> = MutableStateFlow(currentPageIndex)
    var description: kotlinx.coroutines.flow.StateFlow<AdStateFlow.Description> = MutableStateFlow(description)
    var penStrokes: kotlinx.coroutines.flow.StateFlow<AdStateFlow.PenStrokes> = MutableStateFlow(penStrokes)
    // The note document, page document and the undo and redo history entries below start from the
    // values handed in at construction. Each flow exposes the same object reference it was given,
    // so changes made to that object elsewhere do not emit a new value.
    var originSpenNoteDoc: kotlinx.coroutines.flow.StateFlow<AdStateFlow.OriginSpenNoteDoc> = MutableStateFlow(originSpenNoteDoc)
    var originSpenPageDoc: kotlinx.coroutines.flow.StateFlow<AdStateFlow.OriginSpenPageDoc> = MutableStateFlow(originSpenPageDoc)
    var originSpenHistoryUndo: kotlinx.coroutines.flow.StateFlow<AdStateFlow.OriginSpenHistoryUndo> = MutableStateFlow(originSpenHistoryUndo)
    var originSpenHistoryRedo: kotlinx.coroutines.flow.StateFlow<AdStateFlow.OriginSpenHistoryRedo> = MutableStateFlow(originSpenHistoryRedo)
    var generateWithGemini: kotlinx.coroutines.flow.StateFlow<AdStateFlow.GenerateWithGemini> = MutableStateFlow(generateWithGemini)
    var imageStyle: kotlinx.coroutines.flow.StateFlow<AdStateFlow.ImageStyle> = MutableStateFlow(imageStyle)
    var resultImageLocation: kotlinx.coroutines.flow.StateFlow<AdStateFlow.ResultImageLocation> = MutableStateFlow(resultImageLocation)
    var hasDrawing: kotlinx.coroutines.flow.StateFlow<AdStateFlow.HasDrawing> = MutableStateFlow(hasDrawing)
    var currentInputMode: kotlinx.coroutines.flow.StateFlow<AdStateFlow.CurrentInputMode> = MutableStateFlow(currentInputMode)
    var currentPenColor: kotlinx.coroutines.flow.StateFlow<AdStateFlow.CurrentPenColor> = MutableStateFlow(currentPenColor)
    var noteDocSize: kotlinx.coroutines.flow.StateFlow<AdStateFlow.NoteDocSize> = MutableStateFlow(noteDocSize)
    var currentSpenDrawingViewIdentity: kotlinx.coroutines.flow.StateFlow<AdStateFlow.CurrentSpenDrawingViewIdentity> = MutableStateFlow(currentSpenDrawingViewIdentity)
    // The initial orientation values are held as flows like the rest. Nothing in this class stops
    // them from being emitted to after construction.
    var initialNoteDocOrientation: kotlinx.coroutines.flow.StateFlow<AdStateFlow.InitialNoteDocOrientation> = MutableStateFlow(initialNoteDocOrientation)
    var currentPanelState: kotlinx.coroutines.flow.StateFlow<AdStateFlow.CurrentPanelState> = MutableStateFlow(currentPanelState)
    var isFolded: kotlinx.coroutines.flow.StateFlow<AdStateFlow.IsFolded> = MutableStateFlow(isFolded)
    var initialOrientation: kotlinx.coroutines.flow.StateFlow<AdStateFlow.InitialOrientation> = MutableStateFlow(initialOrientation)
    var uiModeNight: kotlinx.coroutines.flow.StateFlow<AdStateFlow.UiModeNight> = MutableStateFlow(uiModeNight)
    var isLoading: kotlinx.coroutines.flow.StateFlow<AdStateFlow.IsLoading> = MutableStateFlow(isLoading)
    var transparencyValue: kotlinx.coroutines.flow.StateFlow<AdStateFlow.TransparencyValue> = MutableStateFlow(transparencyValue)
    var footerLayoutRect: kotlinx.coroutines.flow.StateFlow<AdStateFlow.FooterLayoutRect> = MutableStateFlow(footerLayoutRect)
    var hideFooterByDrawing: kotlinx.coroutines.flow.StateFlow<AdStateFlow.HideFooterByDrawing> = MutableStateFlow(hideFooterByDrawing)
    var drawingActivityLayoutParams: kotlinx.coroutines.flow.StateFlow<AdStateFlow.DrawingActivityLayoutParams> = MutableStateFlow(drawingActivityLayoutParams)
    var needLightColor: kotlinx.coroutines.flow.StateFlow<AdStateFlow.NeedLightColor> = MutableStateFlow(needLightColor)
    var drawingMode: kotlinx.coroutines.flow.StateFlow<AdStateFlow.DrawingMode> = MutableStateFlow(drawingMode)
    var isTopOrLeftMode: kotlinx.coroutines.flow.StateFlow<AdStateFlow.IsTopOrLeftMode> = MutableStateFlow(isTopOrLeftMode)
    // The debug mode and the two debug command flows are built and seeded the same way as the
    // other properties. This class does not gate them on any build setting.
    var debugMode: kotlinx.coroutines.flow.StateFlow<AdStateFlow.DebugMode> = MutableStateFlow(debugMode)
    var styleCommandForDebug: kotlinx.coroutines.flow.StateFlow<AdStateFlow.StyleCommandForDebug> = MutableStateFlow(styleCommandForDebug)
    var negativeCommandForDebug: kotlinx.coroutines.flow.StateFlow<AdStateFlow.NegativeCommandForDebug> = MutableStateFlow(negativeCommandForDebug)
}
