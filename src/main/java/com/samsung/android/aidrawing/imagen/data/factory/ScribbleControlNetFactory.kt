/*
 * Scribble variant of ControlNetFactory: the sketch bitmap is squared, scaled and, outside night
 * mode, inverted, and the request wraps one prompt-plus-image instance with scribble parameters.
 * Credentials come from getImagen2Credentials, unlike GeminiFactory's getImagenCredentials.
 */
package com.samsung.android.aidrawing.imagen.data.factory

import android.content.Context
import android.graphics.Bitmap

import com.samsung.android.aidrawing.common.utils.DeviceUtils
import com.samsung.android.aidrawing.imagen.data.contentdto.ControlNetEditEventDto
import com.samsung.android.aidrawing.imagen.data.param.Image
import com.samsung.android.aidrawing.imagen.data.param.controlnet.Condition
import com.samsung.android.aidrawing.imagen.data.param.controlnet.ControlNetInstance
import com.samsung.android.aidrawing.imagen.data.param.controlnet.ControlPluginConfig
import com.samsung.android.aidrawing.imagen.data.param.controlnet.ScribbleParams
import com.samsung.android.aidrawing.imagen.token.GoogleAuthTokenGetter
import com.samsung.android.aidrawing.imagen.utils.BitmapProcessingUtil
import com.samsung.android.aidrawing.imagen.vertex.ControlNetService
import com.samsung.android.aidrawing.imagen.vertex.ScribbleControlNetServiceImpl

class ScribbleControlNetFactory(context: Context) : ControlNetFactory(context) {
    override fun createAuth(): String {
        return GoogleAuthTokenGetter().getImagen2Credentials(context)
    }

    /**
     * The steps run in a fixed order: square, then scale, then an optional invert, so the
     * inversion acts on the scaled output.
     */
    override fun getBitmapForControlNet(originalBitmap: Bitmap): Bitmap {
        val singleChannelBitmap = BitmapProcessingUtil.getSquareBitmapForGeminiAtSketchToImage(context, originalBitmap)
        val resizedBitmap = BitmapProcessingUtil.getScaledBitmap(singleChannelBitmap)
        // In light mode the colours are inverted; in night mode the resized bitmap is returned
        // unchanged, so the output depends on the device theme at the moment of the call.
        return if (DeviceUtils.isNightMode(context).not()) {
            BitmapProcessingUtil.getInvertedBitmap(resizedBitmap)
        }
        else {
            resizedBitmap
        }
    }

    override fun createControlNetService(): ControlNetService {
        return ScribbleControlNetServiceImpl.create()
    }

    override fun createControlNetEditEventDto(
        sampleCount: Int,
        prompt: String,
        sketchImage: String,
        negativePrompt: String,
        weight: Float,
        personGeneration: String
    ): ControlNetEditEventDto {
        // Exactly one instance and one condition are sent. For example, weight 0.7 becomes the
        // single Condition's controlScale 0.7, while sampleCount, negativePrompt and
        // personGeneration sit beside it in ScribbleParams. sketchImage is placed directly in
        // bytesBase64Encoded.
        return ControlNetEditEventDto(
            instances =
                listOf(
                    ControlNetInstance(
                        prompt = prompt,
                        image = Image(
                            bytesBase64Encoded = sketchImage
                        )
                    )
                ),
            controlNetParams = ScribbleParams(
                sampleCount = sampleCount,
                controlPluginConfig = ControlPluginConfig(
                    conditions = listOf(
                        Condition(
                            controlScale = weight
                        )
                    )
                ),
                negativePrompt = negativePrompt,
                personGeneration = personGeneration
            )
        )
    }
}
