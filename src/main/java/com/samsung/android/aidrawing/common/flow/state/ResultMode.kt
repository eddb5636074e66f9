/*
 * Defines integer codes for result modes, with NONE as 0; Mode has SOURCE retention only.
 */
package com.samsung.android.aidrawing.common.flow.state

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

object ResultMode {
    const val NONE = 0
    const val SKETCH_TO_IMAGE = 1
    const val SKETCH_GUIDED_EDIT = 2

    @Retention(AnnotationRetention.SOURCE)
    annotation class Mode
}
