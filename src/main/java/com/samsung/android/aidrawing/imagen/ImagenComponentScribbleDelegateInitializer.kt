/*
 * Zero-argument initializer that creates a new ControlNetDelegate from the stored Context and the
 * component's scribbleFactory, read at invocation time rather than at construction.
 */
package com.samsung.android.aidrawing.imagen

import android.content.Context
import com.samsung.android.aidrawing.imagen.delegate.ControlNetDelegate

internal class ImagenComponentScribbleDelegateInitializer(
    private val context: Context,
    private val component: ImagenComponent
) : () -> ControlNetDelegate {
    override fun invoke(): ControlNetDelegate {
        return ControlNetDelegate(context, component.scribbleFactory)
    }
}
