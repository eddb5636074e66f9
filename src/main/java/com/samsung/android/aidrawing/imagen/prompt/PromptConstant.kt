/*
 * Holds the fixed prompt texts: captioning instructions that ask Gemini to describe a doodle, the
 * section headers that PromptGenerator joins with a description and a style into an Imagen prompt,
 * and negative-prompt term lists for each style or tool. All of them are compile-time string
 * constants, so they are inlined wherever they are used.
 */
package com.samsung.android.aidrawing.imagen.prompt

/**
 * Prompt Constants Object
 */
object PromptConstant {
    // Sentence for asking ImageRecognition
    const val GEMINI_PROMPT_IMAGE_TO_TEXT_SIMPLE =
        "Provide a concise, one-word description of the doodle."
    const val GEMINI_PROMPT_IMAGE_TO_TEXT_DESCRIPTIVE =
        "Describe the given doodle in vivid detail without mentioning any colors of the doodle, lines of the doodle, artistic styles of the doodle, and the level of drawing skills. Focus solely on the content, the elements within, and the actions they portray. Ensure your description adheres to content policies and avoids any inappropriate or violent language."
    /**
     * Built from six instruction lines joined by newline characters.
     * PromptGenerator.getCaptionPrompt returns this text whenever needSimple is false, and returns
     * the SIMPLE text when needSimple is true.
     */
    const val GEMINI_PROMPT_IMAGE_TO_TEXT_DESCRIPTIVE_FLASH =
        "Identify the subject in the drawing\n" +
                "Create a realistic and photographic description that can be used to generate lifelike images using Artificial Intelligence.\n" +
                "Respond with a maximum of 3 sentences\n" +
                "Before creating a response, avoid using terms such as \"Sketch\", \"Cartoonish\", \"Drawing\".\n" +
                "Before creating a response, remove colors in the response.\n" +
                "Before creating a response, remove logo, trademark in the response."

    // ImagenPrompt combined with prompt style and user input description
    const val IMAGEN_PROMPT_GENERATE_IMAGE_INSTRUCTION =
        "###Instruction\nYou should draw the Description in a given Style."
    /**
     * Each header starts with two newlines, so the sections are separated by a blank line after
     * concatenation. With description "a cat" and style "watercolor", getGenerateImagePrompt
     * yields the instruction, a blank line, "##Description", "a cat", a blank line, "##Style",
     * then "watercolor".
     */
    const val IMAGEN_PROMPT_GENERATE_IMAGE_DESCRIPTION = "\n\n##Description\n"
    const val IMAGEN_PROMPT_GENERATE_IMAGE_STYLE = "\n\n##Style\n"

    // default negative prompt (style, theme, expression, tool)
    const val PHOTOGRAPHY_DEFAULT_NEGATIVE_PROMPT =
        "Grotesque, ugly, messy, crop, cropped, dark, scary, angry, sad, evil, hairy spiky, background, transparent, broken, noise, frame, low quality,  deformed, gross, bizarre, odd, distorted, contort, woman, man, guy, lady, girl, boy, baby, illustration, animation, cartoon, flat, simple, graphic design, drawing, painting, anime, manga, pixelated, noisy, abstract"
    /**
     * Each negative prompt is one comma-separated string of terms the generated image should
     * avoid. This Art list excludes photography, realistic and 3D rendering, whereas the
     * Photography list above excludes drawing, painting and cartoon terms instead.
     */
    const val ART_DEFAULT_NEGATIVE_PROMPT =
        "Digital art, Grotesque, ugly, messy, crop, cropped, dark, scary, angry, sad, evil, hairy, spiky, background, transparent, broken, noise, frame, low quality, deformed,  gross, bizarre, odd, distorted, contort, girl, boy, baby, photography, realistic, 3D rendering, illustration, graphic design"
    const val THREE_DIMENSIONAL_DEFAULT_NEGATIVE_PROMPT =
        "Grotesque, ugly, messy, crop, cropped, dark, scary, angry, sad, evil, hairy spiky, background, transparent, broken, noise, frame, low quality, deformed,  gross, bizarre, odd, distorted, contort, girl, boy, baby, photography, painting, illustration, drawing, flat, 2D, hand-drawn, pixelated, anime, manga, illustration, graphic design"
    const val ILLUSTRATION_DEFAULT_NEGATIVE_PROMPT =
        "Grotesque, ugly, messy, crop, cropped, dark, scary, angry, sad, evil, hairy spiky, background, transparent, broken, noise, frame, low quality, deformed, gross, bizarre, odd, distorted, contort, girl, boy, baby, photography, photo, realistic, 3D rendering, violent, gore"

    /**
     * The liner and pencil lists are shorter term sets for particular drawing tools, as opposed to
     * the broad style families above.
     */
    const val FINE_LINER_NEGATIVE_PROMPT =
        "ugly, messy, crop, cropped, dark, scary, angry, sad, evil, hairy, spiky, background, transparent, sketch, broken"
    const val CUTE_LINER_NEGATIVE_PROMPT =
        "ugly, low quality, messy, photograph, text, hand, pencil, photorealistic, cropped"

    /**
     * Repeats the CUTE_LINER list and adds rainbow, spectra, face and caricature at the end.
     */
    const val PENCIL_NEGATIVE_PROMPT =
        "ugly, low quality, messy, photograph, text, hand, pencil, photorealistic, cropped, rainbow, spectra, face, caricature"
}
