/*
 * Named slot values; IGNORE uses Integer.MAX_VALUE, above every other slot.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.positionselector

enum class CapsulePosition (val position : Int) {
    FIRST(0),
    SECOND(1),
    TOOLBAR(2),
    AVAILABLE(3),
    IGNORE(Integer.MAX_VALUE)
}
