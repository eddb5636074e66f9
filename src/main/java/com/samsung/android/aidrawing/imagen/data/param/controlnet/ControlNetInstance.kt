/*
 * Pairs a text prompt with an Image as one request instance.
 */
package com.samsung.android.aidrawing.imagen.data.param.controlnet

import kotlinx.serialization.Serializable

import com.samsung.android.aidrawing.imagen.data.param.Image

import com.google.gson.annotations.SerializedName

/**
 * Gson writes the SerializedName keys, which match the property names used by kotlinx
 * serialization.
 */
@Serializable
data class ControlNetInstance(
    @SerializedName("prompt") val prompt: String,
    @SerializedName("image") val image: Image
)
