/*
 * Defines the common shape of a ControlNet edit backend: each subclass supplies a credential
 * string, preprocesses the sketch bitmap, creates the service and builds the request DTO.
 */
package com.samsung.android.aidrawing.imagen.data.factory

import android.content.Context
import android.graphics.Bitmap

import com.samsung.android.aidrawing.imagen.data.contentdto.ControlNetEditEventDto
import com.samsung.android.aidrawing.imagen.vertex.ControlNetService
import com.samsung.android.aidrawing.settings.AiDrawingSettingsProvider

abstract class ControlNetFactory(val context: Context) {
    val settingsProvider: AiDrawingSettingsProvider = AiDrawingSettingsProvider(context)

    abstract fun createAuth(): String

    abstract fun getBitmapForControlNet(originalBitmap: Bitmap): Bitmap

    abstract fun createControlNetService(): ControlNetService

    /**
     * Overrides inherit the default "allow_all", so callers can omit personGeneration through
     * either type.
     */
    abstract fun createControlNetEditEventDto(
        sampleCount: Int,
        prompt: String,
        sketchImage: String,
        negativePrompt: String,
        weight: Float,
        personGeneration: String = "allow_all"
    ): ControlNetEditEventDto
}
