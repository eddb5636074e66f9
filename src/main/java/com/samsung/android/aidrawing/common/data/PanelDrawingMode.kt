/*
 * Names three panel drawing modes as plain string values, each equal to its own name.
 */
package com.samsung.android.aidrawing.common.data

object PanelDrawingMode {
    val NONE = "NONE"
    val SKETCH_TO_IMAGE = "SKETCH_TO_IMAGE"
    val SKETCH_GUIDED_EDIT = "SKETCH_GUIDED_EDIT"
}
