/*
 * Groups three texts, a style, a prompt and a negative prompt, into one value.
 */
package com.samsung.android.aidrawing.common.data

data class FileNameSet(
	val style: String,
	val prompt: String,
	val negativePrompt: String
)
