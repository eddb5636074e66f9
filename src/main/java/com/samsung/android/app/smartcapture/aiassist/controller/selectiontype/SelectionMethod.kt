/*
 * Lists the ways a selection can be made. Each method is tagged with the SelectionMethodType it is
 * counted under.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.selectiontype

/**
 * How a selection was made; type groups the methods into tap, draw and resize for analytics.
 */
enum class SelectionMethod(val type: SelectionMethodType) {
    SELECTION_METHOD_INVALID(SelectionMethodType.NONE),
    SELECTION_METHOD_TAP(SelectionMethodType.TAP),
    SELECTION_METHOD_TAP_OBJECT(SelectionMethodType.TAP),
    SELECTION_METHOD_TAP_AGAIN(SelectionMethodType.TAP),
    SELECTION_METHOD_TAP_NEXT(SelectionMethodType.TAP),
    SELECTION_METHOD_TAP_EMPTY_AREA(SelectionMethodType.TAP),
    SELECTION_METHOD_DRAWING(SelectionMethodType.DRAW),
    SELECTION_METHOD_DRAWING_AS_LINE(SelectionMethodType.DRAW),
    SELECTION_METHOD_RESIZE_HANDLER(SelectionMethodType.RESIZE),
    SELECTION_METHOD_RESIZE_TEXT_HANDLER(SelectionMethodType.RESIZE),
    SELECTION_METHOD_RESIZE_LINE(SelectionMethodType.RESIZE),
    /**
     * Moving the selection has no type of its own and is counted as RESIZE.
     */
    SELECTION_METHOD_MOVE(SelectionMethodType.RESIZE),
    /**
     * The delayed capsule touch replayed by ClipDataExtractionBlock is also counted as RESIZE.
     */
    SELECTION_METHOD_DELAYED_CAPSULE(SelectionMethodType.RESIZE)
}
