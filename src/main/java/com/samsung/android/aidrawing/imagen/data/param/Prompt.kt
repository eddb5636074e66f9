/*
 * Serializes a single text prompt as {"prompt": ...} for Gson.
 */
package com.samsung.android.aidrawing.imagen.data.param

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class Prompt(
    @SerializedName("prompt")
    val prompt: String,
)
