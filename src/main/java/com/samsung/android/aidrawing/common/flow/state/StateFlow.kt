/*
 * Bundles about forty drawing-session state holders into one object whose properties expose each
 * holder only through the read-only kotlinx.coroutines.flow.StateFlow type. Each constructor
 * argument is an AdStateFlow subtype that the compiler accepts as a StateFlow of the matching
 * value type. It is stored unchanged in a property, so collectors of this object observe the same
 * holder instances that were passed in. Values change wherever those holders are updated; this
 * class itself writes no value. The properties are var, so a holder can be swapped after
 * construction, and readers that captured the old reference keep watching the old holder.
 */
package com.samsung.android.aidrawing.common.flow.state

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import android.view.ViewGroup
import com.samsung.android.aidrawing.common.data.PanelDrawingMode
import com.samsung.android.aidrawing.common.data.PanelState
import com.samsung.android.aidrawing.view.ImageLocationInfo
import com.samsung.android.aidrawing.view.SpenNoteDocSizeInfo
import com.samsung.android.aidrawing.view.spen.data.PenInputMode
import com.samsung.android.sdk.pen.document.SpenNoteDoc
import com.samsung.android.sdk.pen.document.SpenObjectStroke
import com.samsung.android.sdk.pen.document.SpenPageDoc
import java.util.ArrayDeque

/**
 * Every parameter has its own distinct AdStateFlow type, so passing two holders in the wrong order
 * fails to compile rather than silently mixing state. This class shadows the coroutines StateFlow
 * by name, which is why every property type below is written fully qualified; an unqualified
 * StateFlow inside this file would mean this class.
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
    // Typing the property as StateFlow<String> leaves readers with only the current value and
    // collection, not any way to set it.
    var writtenText: kotlinx.coroutines.flow.StateFlow<String> = writtenText
    var maskedRect: kotlinx.coroutines.flow.StateFlow<RectF> = maskedRect
    var maskedImage: kotlinx.coroutines.flow.StateFlow<Bitmap?> = maskedImage
    var preloadImage: kotlinx.coroutines.flow.StateFlow<Bitmap?> = preloadImage
    var resultImage: kotlinx.coroutines.flow.StateFlow<Bitmap?> = resultImage
    // Entries may be null, so consumers must handle a missing bitmap in any slot, not just an
    // empty list.
    var resultImageList: kotlinx.coroutines.flow.StateFlow<List<Bitmap?>> = resultImageList
    // Filled from the originImage argument, so the property and parameter names differ; search for
    // both when tracing where the original bitmap comes from.
    var originBitmap: kotlinx.coroutines.flow.StateFlow<Bitmap?> = originImage
    var originRevealImage: kotlinx.coroutines.flow.StateFlow<Bitmap?> = originRevealImage
    var currentResultMode: kotlinx.coroutines.flow.StateFlow<Int> = currentResultMode
    var currentPageIndex: kotlinx.coroutines.flow.StateFlow<Int> = currentPageIndex
    var description: kotlinx.coroutines.flow.StateFlow<String> = description
    var penStrokes: kotlinx.coroutines.flow.StateFlow<List<SpenObjectStroke>> = penStrokes
    // The note and page documents are held by reference and start nullable, so readers must cope
    // with no document being present yet.
    var originSpenNoteDoc: kotlinx.coroutines.flow.StateFlow<SpenNoteDoc?> = originSpenNoteDoc
    var originSpenPageDoc: kotlinx.coroutines.flow.StateFlow<SpenPageDoc?> = originSpenPageDoc
    // Undo and redo histories are mutable ArrayDeque stacks inside the flow; changing a deque in
    // place does not set a new flow value, so collectors are not notified by such a change.
    var originSpenHistoryUndo: kotlinx.coroutines.flow.StateFlow<ArrayDeque<Int>?> = originSpenHistoryUndo
    var originSpenHistoryRedo: kotlinx.coroutines.flow.StateFlow<ArrayDeque<Int>?> = originSpenHistoryRedo
    var generateWithGemini: kotlinx.coroutines.flow.StateFlow<Boolean> = generateWithGemini
    var imageStyle: kotlinx.coroutines.flow.StateFlow<String> = imageStyle
    var resultImageLocation: kotlinx.coroutines.flow.StateFlow<ImageLocationInfo> = resultImageLocation
    var hasDrawing: kotlinx.coroutines.flow.StateFlow<Boolean> = hasDrawing
    var currentInputMode: kotlinx.coroutines.flow.StateFlow<PenInputMode> = currentInputMode
    var currentPenColor: kotlinx.coroutines.flow.StateFlow<Int> = currentPenColor
    var noteDocSize: kotlinx.coroutines.flow.StateFlow<SpenNoteDocSizeInfo> = noteDocSize
    var currentSpenDrawingViewIdentity: kotlinx.coroutines.flow.StateFlow<String> = currentSpenDrawingViewIdentity
    var initialNoteDocOrientation: kotlinx.coroutines.flow.StateFlow<Int> = initialNoteDocOrientation
    var currentPanelState: kotlinx.coroutines.flow.StateFlow<PanelState> = currentPanelState
    var isFolded: kotlinx.coroutines.flow.StateFlow<Boolean> = isFolded
    var initialOrientation: kotlinx.coroutines.flow.StateFlow<Int> = initialOrientation
    var uiModeNight: kotlinx.coroutines.flow.StateFlow<Boolean> = uiModeNight
    var isLoading: kotlinx.coroutines.flow.StateFlow<Boolean> = isLoading
    var transparencyValue: kotlinx.coroutines.flow.StateFlow<Int> = transparencyValue
    var footerLayoutRect: kotlinx.coroutines.flow.StateFlow<Rect> = footerLayoutRect
    var hideFooterByDrawing: kotlinx.coroutines.flow.StateFlow<Boolean> = hideFooterByDrawing
    // Nullable, so layout code has to handle the case where no parameters have been published yet.
    var drawingActivityLayoutParams: kotlinx.coroutines.flow.StateFlow<ViewGroup.LayoutParams?> = drawingActivityLayoutParams
    var needLightColor: kotlinx.coroutines.flow.StateFlow<Boolean> = needLightColor
    var drawingMode: kotlinx.coroutines.flow.StateFlow<String> = drawingMode
    var isTopOrLeftMode: kotlinx.coroutines.flow.StateFlow<Boolean> = isTopOrLeftMode
    // This property and the two command strings after it carry debug-only settings alongside the
    // normal session state.
    var debugMode: kotlinx.coroutines.flow.StateFlow<Boolean> = debugMode
    var styleCommandForDebug: kotlinx.coroutines.flow.StateFlow<String> = styleCommandForDebug
    // This is the last holder; a new state needs a matching constructor parameter and property
    // here, since nothing maps them automatically.
    var negativeCommandForDebug: kotlinx.coroutines.flow.StateFlow<String> = negativeCommandForDebug
}
