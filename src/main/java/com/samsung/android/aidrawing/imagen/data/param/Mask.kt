/*
 * Nests an Image under the key image, giving {"image":{"bytesBase64Encoded":...}}.
 */
package com.samsung.android.aidrawing.imagen.data.param

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class Mask(
    @SerializedName("image")
    val image: Image
)
