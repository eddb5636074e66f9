/*
 * Gson edit instance that pairs a prompt with a source image and a Mask, each a nested JSON
 * object.
 */
package com.samsung.android.aidrawing.imagen.data.param

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class EditingInstance(
    @SerializedName("prompt")
    val prompt: String,

    @SerializedName("image")
    val image: Image,

    @SerializedName("mask")
    val mask: Mask,
)
