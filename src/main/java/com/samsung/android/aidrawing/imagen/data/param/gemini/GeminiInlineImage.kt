/*
 * Inline image payload whose image property maps to the JSON key data, beside mimeType.
 */
package com.samsung.android.aidrawing.imagen.data.param.gemini

import kotlinx.serialization.Serializable

import kotlinx.serialization.SerialName

@Serializable
data class GeminiInlineImage(
    @SerialName("mimeType")
    val mimeType: String,

    @SerialName("data")
    val image: String
)
