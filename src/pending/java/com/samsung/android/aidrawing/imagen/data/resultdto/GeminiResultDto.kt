package com.samsung.android.aidrawing.imagen.data.resultdto

import annotation.KeepClass

import com.samsung.android.aidrawing.imagen.data.param.gemini.GeminiCandidate
import com.samsung.android.aidrawing.imagen.data.param.gemini.GeminiUsageData

import p2.SerializedName

/**
 * Field names are pinned by SerializedName so shrinking cannot break the mapping.
 */
@KeepClass
data class GeminiResultDto (
    @SerializedName("candidates")
    val candidates: List<GeminiCandidate>,
    @SerializedName("usageMetadata")
    val usageMetadata: GeminiUsageData
)
