/*
 * Zero-argument function object that builds a new GeminiDelegate from the stored Context on each
 * invocation, usable as a lazy initializer.
 */
package com.samsung.android.aidrawing.imagen

import android.content.Context
import com.samsung.android.aidrawing.imagen.delegate.GeminiDelegate

internal class ImagenComponentGeminiDelegateInitializer(
    private val context: Context
) : () -> GeminiDelegate {
    override fun invoke(): GeminiDelegate {
        return GeminiDelegate(context)
    }
}
