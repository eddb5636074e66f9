/*
 * Wraps image bytes as a Base64 string under the JSON key bytesBase64Encoded.
 */
package com.samsung.android.aidrawing.imagen.data.param

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class Image(
    @SerializedName("bytesBase64Encoded")
    val bytesBase64Encoded: String,
)
