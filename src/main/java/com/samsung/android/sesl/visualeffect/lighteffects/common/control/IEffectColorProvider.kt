/*
 * Exposes a color render effect that may be null and the drawing-buffer size that effect is
 * rendered for.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.common.control

import android.util.Size
import com.samsung.android.sesl.visualeffect.lighteffects.common.runtimshader.VibeRenderEffect

interface IEffectColorProvider {
    val colorRenderEffect: VibeRenderEffect?
    val drawingBufferSize: Size
}
