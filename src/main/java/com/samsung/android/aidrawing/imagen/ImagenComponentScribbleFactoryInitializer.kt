/*
 * Zero-argument initializer that returns a new ScribbleControlNetFactory for the stored Context on
 * every call, suited to the body of a lazy property.
 */
package com.samsung.android.aidrawing.imagen

import android.content.Context
import com.samsung.android.aidrawing.imagen.data.factory.ScribbleControlNetFactory

internal class ImagenComponentScribbleFactoryInitializer(
    private val context: Context
) : () -> ScribbleControlNetFactory {
    override fun invoke(): ScribbleControlNetFactory {
        return ScribbleControlNetFactory(context)
    }
}
