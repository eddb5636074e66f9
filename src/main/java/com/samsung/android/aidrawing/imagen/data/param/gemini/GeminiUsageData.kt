/*
 * Token counts from usage data; none of the three fields has a default, so decoding throws when
 * any key is absent.
 */
package com.samsung.android.aidrawing.imagen.data.param.gemini

import kotlinx.serialization.Serializable

import kotlinx.serialization.SerialName

@Serializable
data class GeminiUsageData(
    @SerialName("promptTokenCount")
    val promptTokenCount: Int,

    @SerialName("candidatesTokenCount")
    val candidatesTokenCount: Int,

    @SerialName("totalTokenCount")
    val totalTokenCount: Int,
)
