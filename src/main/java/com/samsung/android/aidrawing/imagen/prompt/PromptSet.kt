/*
 * Holds one style's positive prompt and the two negative parts that PromptRepository joins.
 */
package com.samsung.android.aidrawing.imagen.prompt

data class PromptSet(
    val prompt: String,
    val negativePrompt: String,
    val defaultNegativePrompt: String
)
