/*
 * Defines two panel states; declaration order gives MAXIMIZED ordinal 0 and CREATED ordinal 1.
 */
package com.samsung.android.aidrawing.common.data

/**
 * panel state
 */
enum class PanelState {
    MAXIMIZED,
    CREATED
}
