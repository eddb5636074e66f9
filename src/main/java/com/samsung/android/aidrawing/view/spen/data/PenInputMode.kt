package com.samsung.android.aidrawing.view.spen.data

/**
 * Define pen input mode.
 */
enum class PenInputMode {
    /**
     * NONE means neither writing nor erasing is active.
     */
    NONE,
    MODE_WRITE,
    MODE_ERASER
}
