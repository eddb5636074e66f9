/*
 * Serializable text part that carries a prompt string under the JSON key text.
 */
package com.samsung.android.aidrawing.imagen.data.param.gemini

import kotlinx.serialization.Serializable

import kotlinx.serialization.SerialName

@Serializable
data class GeminiPrompt(
    @SerialName("text")
    val text: String
)
