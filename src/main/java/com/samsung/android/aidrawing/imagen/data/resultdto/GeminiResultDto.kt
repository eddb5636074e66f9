/*
 * Gson maps a JSON response's candidates array and usageMetadata object onto this class, and @Keep
 * holds the class and its fields through code shrinking.
 */
package com.samsung.android.aidrawing.imagen.data.resultdto

import androidx.annotation.Keep

import com.samsung.android.aidrawing.imagen.data.param.gemini.GeminiCandidate
import com.samsung.android.aidrawing.imagen.data.param.gemini.GeminiUsageData

import com.google.gson.annotations.SerializedName

@Keep
data class GeminiResultDto (
    @SerializedName("candidates")
    val candidates: List<GeminiCandidate>,
    @SerializedName("usageMetadata")
    val usageMetadata: GeminiUsageData
)
