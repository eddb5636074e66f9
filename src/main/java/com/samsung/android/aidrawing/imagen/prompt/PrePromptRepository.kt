/*
 * Rewrites an image description into prompt text by running it through a fixed table of
 * case-insensitive substring replacements. getInitPrompt and getSgePrompt each choose one of the
 * two tables and share getModifiedPrompt, which logs the text before and after.
 */
package com.samsung.android.aidrawing.imagen.prompt

import com.samsung.android.aidrawing.common.logging.Logger

/*
* Object for Pre Prompt Modify
*   - role of this class
*       - modify image description to prompt text for image generation
* */
object PrePromptRepository {
    private val log = Logger.getLogger("PrePromptRepository")

    /**
     * Example: "a cat wearing a pair of sunglasses" becomes "a cat wearing a pair of sunglasses
     * with polarized black mirror lens".
     */
    private val sgePromptModifyMap = mapOf(
        "a pair of sunglasses" to "a pair of sunglasses with polarized black mirror lens",
    )

    /**
     * mapOf keeps insertion order, and each entry runs on the output of the previous ones, so
     * longer phrases must come before their shorter tails. For example, "The image is a sketch of
     * a cat" first loses " a sketch of" to give "The image is a cat", and "The image is" then
     * becomes "This is", giving "This is a cat".
     */
    private val initPromptModifyMap = mapOf(
        " a simple" to "",
        " a line drawing of" to "",
        " a sketch of" to "",
        " a painting of" to "",
        " a drawing of" to "",
        " line drawing of" to "",
        " sketch of" to "",
        " painting of" to "",
        " drawing of" to "",
        " picture of" to "",
        " illustration of" to "",
        " hand-drawn" to "",
        " image of" to "",
        "The image is" to "This is",
        "A image is" to "This is",
        "drawn in ink" to "",
        "This is drawn in black and white." to "",
        "black and white" to "",
        "black-and-white" to "",
        "black & white" to "",
        "and black" to "",
        "black " to "",
        "white " to "",

        "The doodle is of" to "This is",
        "The doodle is" to "This is",
        "The doodle portrays" to "This is",
        "The doodle" to "This",

        "a flag" to "a plain flag",
        "A flag" to "A plain flag",
        "the flag" to "the plain flag",
        "The flag" to "The plain flag",

    )

    private fun getModifiedPrompt(descriptionOfImage: String, modifyMap: Map<String, String>) : String {
        // prompt modify - manually
        log.info("orig = $descriptionOfImage")
        var prompt = descriptionOfImage

        for ((before, after) in modifyMap) {
            // Because ignoreCase is true, a lowercase key also matches capitalised text, such as
            // "a flag" matching "A flag". Every match is replaced, not only the first one.
            prompt = prompt.replace(before, after, ignoreCase = true)
        }
        log.info("modified = $prompt")
        return prompt
    }

    fun getInitPrompt(descriptionOfImage: String): String {
        return getModifiedPrompt(descriptionOfImage, initPromptModifyMap)
    }

    fun getSgePrompt(descriptionOfImage: String): String {
        return getModifiedPrompt(descriptionOfImage, sgePromptModifyMap)
    }
}
