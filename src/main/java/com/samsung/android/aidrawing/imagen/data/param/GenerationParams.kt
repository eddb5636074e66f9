/*
 * Gson generation parameters: sampleCount is required, and sampleImageStyle defaults to an empty
 * string.
 */
package com.samsung.android.aidrawing.imagen.data.param

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class GenerationParams(
    @SerializedName("sampleCount")
    val sampleCount: Int,
    @SerializedName("sampleImageStyle")
    val sampleImageStyle: String = "",
)
