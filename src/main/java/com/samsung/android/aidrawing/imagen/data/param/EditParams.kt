/*
 * Gson edit parameters that default to 4 samples and guidance 60; editConfig has no annotation, so
 * it serializes under its own field name.
 */
package com.samsung.android.aidrawing.imagen.data.param

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class EditParams(
    @SerializedName("sampleCount")
    val sampleCount: Int = 4,
    @SerializedName("negativePrompt")
    val negativePrompt: String = "",
    @SerializedName("guidanceScale")
    val guidanceScale: Int = 60,
    val editConfig: Any = "",
)
