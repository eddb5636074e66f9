package com.samsung.android.aidrawing.imagen

import android.content.Context
import com.samsung.android.aidrawing.imagen.data.factory.ScribbleControlNetFactory
import kotlin.jvm.functions.Function0

/**
 * Returns a fresh ScribbleControlNetFactory per call; nothing here caches it.
 */
internal class ImagenComponentScribbleFactoryClosure2(
    private val context: Context
) : Function0<ScribbleControlNetFactory> {
    override fun invoke(): ScribbleControlNetFactory {
        return ScribbleControlNetFactory(context)
    }
}
