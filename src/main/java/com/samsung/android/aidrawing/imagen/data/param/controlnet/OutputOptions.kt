/*
 * Output format is JPEG at compression quality 94 unless the caller overrides it.
 */
package com.samsung.android.aidrawing.imagen.data.param.controlnet

data class OutputOptions(
    val mimeType: String = "image/jpeg",
    val compressionQuality: Int = 94,
)
