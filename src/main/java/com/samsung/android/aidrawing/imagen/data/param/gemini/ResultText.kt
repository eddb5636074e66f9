/*
 * Serializable text part of a result, mapped from the JSON key text.
 */
package com.samsung.android.aidrawing.imagen.data.param.gemini

import kotlinx.serialization.Serializable

import kotlinx.serialization.SerialName

@Serializable
data class ResultText(
    @SerialName("text")
    val text: String
)
