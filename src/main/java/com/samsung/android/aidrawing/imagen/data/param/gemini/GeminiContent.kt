/*
 * Serializable message with a role, which defaults to USER, and a parts list typed as Any.
 */
package com.samsung.android.aidrawing.imagen.data.param.gemini

import kotlinx.serialization.Serializable

import kotlinx.serialization.SerialName

@Serializable
data class GeminiContent(
    @SerialName("role")
    val role: String = "USER",

    @SerialName("parts")
    val parts: List<Any>
)
