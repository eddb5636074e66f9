/*
 * Immutable style entry: a name, a scale and a simple-description flag that defaults to false.
 */
package com.samsung.android.aidrawing.imagen.prompt

data class StyleSet(
    val styleName: String,
    val scale: Float,
    val needSimpleDescription: Boolean = false
)
