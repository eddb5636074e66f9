package com.samsung.android.app.smartcapture.aiassist.controller.selectiontype

/**
 * Kinds of selection gesture, each paired with a display string.
 */
enum class SelectionMethodType(val value: String) {
    NONE("None"),
    DRAW("Draw"),
    TAP("Tap"),
    RESIZE("Resize");
}
