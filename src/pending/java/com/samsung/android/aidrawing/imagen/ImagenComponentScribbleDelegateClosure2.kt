package com.samsung.android.aidrawing.imagen

import android.content.Context
import com.samsung.android.aidrawing.imagen.delegate.ControlNetDelegate
import kotlin.jvm.functions.Function0

/**
 * Each call makes a new ControlNetDelegate, reading component.scribbleFactory at that moment
 * rather than at construction.
 */
internal class ImagenComponentScribbleDelegateClosure2(
    private val context: Context,
    private val component: ImagenComponent
) : Function0<ControlNetDelegate> {
    override fun invoke(): ControlNetDelegate {
        return ControlNetDelegate(context, component.scribbleFactory)
    }
}
