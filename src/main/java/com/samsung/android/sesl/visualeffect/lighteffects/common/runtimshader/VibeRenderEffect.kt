/*
 * Wraps a RuntimeShader as a RenderEffect attached to views, with start, stop, destroy and an
 * optional requested maximum frame rate.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.common.runtimshader

import android.graphics.RenderEffect
import android.graphics.RuntimeShader
import android.view.View

interface VibeRenderEffect {
    var requestedMaxFrameRate: Float?
    fun getRenderEffect(): RenderEffect
    fun add(view: View, start: Boolean = true)
    fun remove(view: View)
    fun destroy()
    fun stop()
    fun start()
    val shader: RuntimeShader
}
