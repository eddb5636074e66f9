/*
 * Holds app-wide drawing and UI state as typed observable values. Each nested class is itself a
 * MutableStateFlow whose reads, writes and collection go to a flow built from the starting value
 * it passes to the base constructor. Each instance owns its own backing flow, so two instances of
 * the same class hold separate values. Because the base is sealed, a when over AdStateFlow can
 * cover every subclass.
 */
package com.samsung.android.aidrawing.common.flow.state

import android.content.res.Configuration.ORIENTATION_UNDEFINED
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
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The delegate expression runs once per construction. As with any StateFlow, assigning a value
 * equal to the current one does not notify collectors.
 */
sealed class AdStateFlow<T> constructor(initialValue: T) : MutableStateFlow<T> by MutableStateFlow(initialValue) {

    class InitialOrientation : AdStateFlow<Int>(14)

    /**
     * ORIENTATION_UNDEFINED is 0, so this holds no known orientation until a value is assigned.
     */
    class InitialNoteDocOrientation : AdStateFlow<Int>(ORIENTATION_UNDEFINED)

    class DrawingMode : AdStateFlow<String>(PanelDrawingMode.NONE)

    class DebugMode : AdStateFlow<Boolean>(false)

    class StyleCommandForDebug : AdStateFlow<String>("")

    class NoteDocSize : AdStateFlow<SpenNoteDocSizeInfo>(SpenNoteDocSizeInfo(0, 0))

    class PenStrokes : AdStateFlow<List<SpenObjectStroke>>(emptyList())

    class HasDrawing : AdStateFlow<Boolean>(false)

    class IsTopOrLeftMode : AdStateFlow<Boolean>(false)

    class OriginBitmap : AdStateFlow<Bitmap?>(null)

    class OriginRevealImage : AdStateFlow<Bitmap?>(null)

    class IsFolded : AdStateFlow<Boolean>(false)

    class DrawingActivityLayoutParams : AdStateFlow<ViewGroup.LayoutParams?>(null)

    class CurrentPanelState : AdStateFlow<PanelState>(PanelState.CREATED)

    class CurrentPageIndex : AdStateFlow<Int>(0)


    /**
     * ArrayDeque is mutable, and pushing onto the held deque emits nothing. Collectors only see a
     * change when an unequal object is assigned, and the same instance always compares equal to
     * itself.
     */
    class OriginSpenHistoryUndo : AdStateFlow<ArrayDeque<Int>?>(null)

    class OriginSpenNoteDoc: AdStateFlow<SpenNoteDoc?>(null)

    class OriginSpenPageDoc: AdStateFlow<SpenPageDoc?>(null)

    class OriginSpenHistoryRedo : AdStateFlow<ArrayDeque<Int>?>(null)

    class ImageStyle : AdStateFlow<String>("")

    class ResultImage : AdStateFlow<Bitmap?>(null)




    class PreloadImage : AdStateFlow<Bitmap?>(null)

    class ResultImageList : AdStateFlow<List<Bitmap?>>(emptyList())

    class ResultImageLocation : AdStateFlow<ImageLocationInfo>(ImageLocationInfo(0, 0, 0f, 0f))

    class MaskedImage : AdStateFlow<Bitmap?>(null)

    /**
     * RectF compares by its four fields, so editing the held rect in place and reassigning it
     * emits nothing; assign a new RectF to notify collectors.
     */
    class MaskedRect : AdStateFlow<RectF>(RectF(0f, 0f, 0f, 0f))

    class TransparencyValue : AdStateFlow<Int>(0)

    class CurrentPenColor : AdStateFlow<Int>(Color.WHITE)

    class IsLoading : AdStateFlow<Boolean>(false)

    class WrittenText : AdStateFlow<String>("")

    class Description : AdStateFlow<String>("")

    class NegativeCommandForDebug : AdStateFlow<String>("")

    class UiModeNight : AdStateFlow<Boolean>(false)

    class GenerateWithGemini : AdStateFlow<Boolean>(false)

    class NeedLightColor : AdStateFlow<Boolean>(false)

    class CurrentInputMode : AdStateFlow<PenInputMode>(PenInputMode.NONE)

    class FooterLayoutRect : AdStateFlow<Rect>(Rect())
    class HideFooterByDrawing : AdStateFlow<Boolean>(false)

    class CurrentSpenDrawingViewIdentity : AdStateFlow<String>("")

    /**
     * Starts at ResultMode.NONE, which is 0; the values held are the ResultMode int constants.
     */
    class CurrentResultMode : AdStateFlow<Int>(ResultMode.NONE)



}
