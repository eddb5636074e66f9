/*
 * Defines what a color consumer accepts: a provider object, a bitmap, or a shader paired with its
 * size.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.common.control

import android.graphics.Bitmap
import android.graphics.Shader
import android.util.Size

interface IEffectColorConsumer {
    fun setColorEffect(colorEffect: IEffectColorProvider)
    fun setColorBitmap(colorBitmap: Bitmap)
    fun setColorShader(shader: Shader, size: Size)
}
