package com.samsung.android.app.smartcapture.aiassist.controller.selectionrect

/**
 * Enum representing the different touched handler views in the crop operation.
 *
 * This enum defines the possible handler views that can be touched during a crop operation:
 * - [NONE]: No handler view is touched.
 * - [LINE]: A line handler view is touched.
 * - [HANDLER]: A handler view (such as a corner handler) is touched.
 *
 * Use this enum to distinguish between different types of touches on the crop handler view.
 */
enum class TouchedHandlerView {
    /**
     * NONE means the touch missed every handler and line, so the crop controller skips storing a
     * resize anchor.
     */
    NONE, LINE, HANDLER
}
