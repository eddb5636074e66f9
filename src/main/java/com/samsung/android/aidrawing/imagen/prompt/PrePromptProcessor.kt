package com.samsung.android.aidrawing.imagen.prompt

/*
* Pre Prompt Processor
*   - modify image to text result to prompt text for ImageGen
* */
object PrePromptProcessor {
    /**
     * Entry point for cleaning an image caption before it becomes an image prompt; delegates to
     * the repository's initial replacement table.
     */
    fun getInitPrompt(descriptionOfImage: String): String {
        return PrePromptRepository.getInitPrompt(descriptionOfImage)
    }

    /**
     * Applies only the smaller table that enriches specific objects, not the caption clean-up.
     */
    fun getSgePrompt(descriptionOfImage: String): String {
        return PrePromptRepository.getSgePrompt(descriptionOfImage)
    }
}
