/*
 * Declares two fixed choices for a starting point: the right side or the left side.
 */
package com.samsung.android.app.smartcapture.aiassist.model

enum class StartingPoint {
    RIGHT_SIDE,
    LEFT_SIDE
}
