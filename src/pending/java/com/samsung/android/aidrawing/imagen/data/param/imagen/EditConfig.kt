package com.samsung.android.aidrawing.imagen.data.param.imagen

import annotation.KeepClass

/**
 * Keeps its field names so the class survives shrinking.
 */
@KeepClass
data class EditConfig(
    val editMode: String,
    val guidanceScale: Int
)
