/*
 * One Gson-mapped result item: Base64 image bytes, their MIME type and a raiFilteredReason string.
 */
package com.samsung.android.aidrawing.imagen.data.param

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class Prediction(
    @SerializedName("bytesBase64Encoded")
    val bytesBase64Encoded: String,
    @SerializedName("mimeType")
    val mimeType: String,
    @SerializedName("raiFilteredReason")
    val raiFilteredReason: String,
)
