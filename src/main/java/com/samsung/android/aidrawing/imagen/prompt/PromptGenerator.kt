/*
 * Builds the text prompts for the caption and image requests: a captioning instruction for Gemini,
 * an Imagen prompt that combines a description with a style, a shorter style-plus-description
 * string for sketch-to-image, and a negative style prompt. Style and negative texts come from
 * PromptRepository, unless debug mode is on and a non-empty override string is set in
 * FlowFactory's state. The constructor is private, so an instance exists only after getInstance
 * has also set promptRepository.
 */
package com.samsung.android.aidrawing.imagen.prompt

import android.content.Context

import com.samsung.android.aidrawing.common.flow.FlowFactory
import com.samsung.android.aidrawing.common.logging.Logger
import com.samsung.android.aidrawing.imagen.data.param.Prompt
import com.samsung.android.aidrawing.imagen.data.param.gemini.GeminiPrompt
import com.samsung.android.aidrawing.imagen.prompt.PromptConstant.GEMINI_PROMPT_IMAGE_TO_TEXT_DESCRIPTIVE_FLASH
import com.samsung.android.aidrawing.imagen.prompt.PromptConstant.GEMINI_PROMPT_IMAGE_TO_TEXT_SIMPLE
import com.samsung.android.aidrawing.imagen.prompt.PromptConstant.IMAGEN_PROMPT_GENERATE_IMAGE_DESCRIPTION
import com.samsung.android.aidrawing.imagen.prompt.PromptConstant.IMAGEN_PROMPT_GENERATE_IMAGE_INSTRUCTION
import com.samsung.android.aidrawing.imagen.prompt.PromptConstant.IMAGEN_PROMPT_GENERATE_IMAGE_STYLE

/**
* Prompt Generator Singleton Object
*   - generate prompt for gemini api server
* */
class PromptGenerator private constructor() {
    private val log = Logger.getLogger("PromptGenerator")
    private fun getCaptionPrompt(needSimple: Boolean): String {
        return if (needSimple) GEMINI_PROMPT_IMAGE_TO_TEXT_SIMPLE
        else GEMINI_PROMPT_IMAGE_TO_TEXT_DESCRIPTIVE_FLASH
    }

    private fun getStylePrompt(styleOfImage: String): String {
        val flowFactory = FlowFactory
        val uploadMode = flowFactory.stateFlow.debugMode.value
        val styleCommand = flowFactory.stateFlow.styleCommandForDebug.value

        // The debug override is used only when debug mode is true and the override is non-empty.
        // An empty override falls back to the repository's style for styleOfImage.
        return if (uploadMode && styleCommand.isNotEmpty()) {
            log.info("set Debug Style : $styleCommand")
            styleCommand
        } else {
            promptRepository.getStylePrompt(styleOfImage)
        }
    }

    fun getGenerateImagePrompt(descriptionOfImage: String, styleOfImage: String): Prompt {
        val stylePrompt = getStylePrompt(styleOfImage)
        var stringForImageGen = descriptionOfImage
        // An empty description is replaced by "pasta", so the Description section is never blank.
        // A whitespace-only string is not empty and passes through unchanged.
        if (descriptionOfImage.isEmpty())
            stringForImageGen = "pasta"
        return Prompt(
            IMAGEN_PROMPT_GENERATE_IMAGE_INSTRUCTION +
                    IMAGEN_PROMPT_GENERATE_IMAGE_DESCRIPTION +
                    stringForImageGen +
                    IMAGEN_PROMPT_GENERATE_IMAGE_STYLE +
                    stylePrompt
        )
    }

    fun getImageToTextPrompt(needSimple: Boolean): GeminiPrompt {
        val instruction = getCaptionPrompt(needSimple)
        return GeminiPrompt(instruction)
    }

    fun getNegativeStylePrompt(styleOfImage: String): String {
        val flowFactory = FlowFactory
        val uploadMode = flowFactory.stateFlow.debugMode.value
        val negativeCommand = flowFactory.stateFlow.negativeCommandForDebug.value

        return if (uploadMode && negativeCommand.isNotEmpty()) {
            log.info("set Debug negative : $negativeCommand")
            negativeCommand
        } else
            promptRepository.getNegativeStylePrompt(styleOfImage)
    }

    fun getSketchToImagePrompt(
        descriptionOfImage: String,
        styleOfImage: String
    ): String {
        val stylePrompt = getStylePrompt(styleOfImage)
        var stringForImageGen = descriptionOfImage
        if (descriptionOfImage.isEmpty())
            stringForImageGen = "pasta"
        // No section headers are used here. For example, style "watercolor" with description "a
        // cat" gives "watercolor a cat".
        return "$stylePrompt $stringForImageGen"
    }

    companion object {
        @Volatile
        private var instance: PromptGenerator? = null
        @Volatile
        private lateinit var promptRepository: PromptRepository
        fun getInstance(context: Context): PromptGenerator {
            // The first unsynchronized read returns an existing instance quickly, and the second
            // check inside the lock stops two threads from each building one. promptRepository is
            // written before instance, so a thread that sees the instance also sees the
            // repository. Only the first caller's context builds PromptRepository; later calls
            // ignore their context argument.
            return instance ?: synchronized(PromptGenerator::class.java) {
                instance ?: PromptGenerator().also {
                    promptRepository = PromptRepository(context)
                    instance = it
                }
            }
        }
    }
}
