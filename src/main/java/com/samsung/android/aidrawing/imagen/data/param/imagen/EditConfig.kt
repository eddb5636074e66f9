/*
 * Pairs an edit mode name with an integer guidance scale.
 */
package com.samsung.android.aidrawing.imagen.data.param.imagen

import androidx.annotation.Keep

@Keep
data class EditConfig(
    val editMode: String,
    val guidanceScale: Int
)
