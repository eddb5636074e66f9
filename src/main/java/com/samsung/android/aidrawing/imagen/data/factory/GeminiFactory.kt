/*
 * Builds the parts of an image-to-text Gemini call: a credential string from
 * GoogleAuthTokenGetter's getImagenCredentials, a GeminiService that shares this factory's logger,
 * and the request DTO. It stands alone and does not extend ControlNetFactory.
 */
package com.samsung.android.aidrawing.imagen.data.factory

import android.content.Context

import com.samsung.android.aidrawing.common.logging.Logger
import com.samsung.android.aidrawing.imagen.data.contentdto.ImageToTextDto
import com.samsung.android.aidrawing.imagen.data.param.gemini.GeminiConfig
import com.samsung.android.aidrawing.imagen.data.param.gemini.GeminiContent
import com.samsung.android.aidrawing.imagen.data.param.gemini.GeminiInlineData
import com.samsung.android.aidrawing.imagen.data.param.gemini.GeminiInlineImage
import com.samsung.android.aidrawing.imagen.data.param.gemini.GeminiPrompt
import com.samsung.android.aidrawing.imagen.data.param.gemini.GeminiSafety
import com.samsung.android.aidrawing.imagen.gemini.GeminiService
import com.samsung.android.aidrawing.imagen.token.GoogleAuthTokenGetter

class GeminiFactory(val context: Context) {
    val log: Logger = Logger.getLogger(GeminiFactory::class.java)

    fun createAuth(): String {
        return GoogleAuthTokenGetter().getImagenCredentials(context)
    }

    fun createGeminiService(): GeminiService {
        return GeminiService.create(log)
    }

    /**
     * The image part comes first in parts, labelled image/jpeg, and the prompt part follows it;
     * image goes into GeminiInlineImage as given, and the safety and generation settings keep
     * their defaults.
     */
    fun createImageToTextDto(prompt: GeminiPrompt, image: String): ImageToTextDto {
        return ImageToTextDto(
            contents = GeminiContent(
                parts = listOf(
                    GeminiInlineData(GeminiInlineImage("image/jpeg", image)),
                    prompt)
            ),
            safetySettings = GeminiSafety(),
            generationConfig = GeminiConfig()
        )
    }
}
