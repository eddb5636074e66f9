/*
 * Exposes an optional color render effect together with the buffer size it is drawn at.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.common.control

import android.util.Size
import com.samsung.android.sesl.visualeffect.lighteffects.common.runtimshader.VibeRenderEffect

interface IColorEffect {
    val colorRenderEffect: VibeRenderEffect?
    val drawingBufferSize: Size
}
