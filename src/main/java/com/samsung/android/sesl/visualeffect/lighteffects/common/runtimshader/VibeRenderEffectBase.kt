/*
 * Drives a RuntimeShader effect on a set of views. start() marks the effect running, applies it to
 * every live view and posts a frame callback. handleFrame() then throttles by
 * requestedMaxFrameRate, calls onFrame(), applies the effect again and reposts itself until stop()
 * removes the callback and takes the effect off the views. updateShader() changes uniforms and
 * reapplies them at once while the effect runs; add() and remove() change the view set.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.common.runtimshader

import android.content.Context
import android.graphics.RenderEffect
import android.graphics.RuntimeShader
import android.view.Choreographer
import android.view.View
import com.samsung.android.sesl.visualeffect.utils.WeakViewHashSet
import java.util.function.Consumer

/**
 * A light effect drawn by one [RuntimeShader] over the content of the views it is added to. The
 * shader reads the view content through the child "inputShader" and its size through "uSize".
 *
 * A RenderEffect keeps the uniforms it was made with, so while the effect runs it is made again
 * and set on every view once a frame (at most [requestedMaxFrameRate] times a second), and at once
 * after each [updateShader].
 */
abstract class VibeRenderEffectBase : VibeRenderEffect {

    abstract override val shader: RuntimeShader

    override var requestedMaxFrameRate: Float? = null

    private val views = WeakViewHashSet()

    private val frameCallback = VibeFrameCallback(0, this)

    private val applyToView = VibeViewConsumer(this, 0)

    private val removeFromView = VibeViewConsumer(this, 1)

    /**
     * Time of the last frame that was drawn; skipped frames leave it unchanged.
     */
    private var lastFrameTimeNanos = 0L

    var isRunning = false
        private set

    /**
     * Loads what the effect needs from resources; called once by its control after building.
     */
    open fun onInitialize(appContext: Context) {}

    /**
     * Runs once a frame while the effect runs, before the views get the new RenderEffect.
     */
    protected open fun onFrame() {}

    /**
     * Called for each view on every apply, so each view gets its own RenderEffect object.
     */
    override fun getRenderEffect(): RenderEffect = RenderEffect.createRuntimeShaderEffect(shader, "inputShader")

    /**
     * Changes the shader's uniforms; a running effect shows the change on its views at once.
     */
    fun updateShader(update: Consumer<RuntimeShader>) {
        update.accept(shader)
        if (isRunning) {
            views.forEachAlive { applyToView.accept(it) }
        }
    }

    override fun add(view: View, start: Boolean) {
        views.add(view)
        if (start) {
            // start=true starts the whole effect, which applies it to every live view, the new one
            // included.
            start()
        } else if (isRunning) {
            applyEffectToView(this, view)
        }
    }

    override fun remove(view: View) {
        views.remove(view)
        removeEffectFromView(this, view)
    }

    override fun start() {
        isRunning = true
        views.forEachAlive { applyToView.accept(it) }
        // Removing first keeps a second start() from leaving two callbacks posted.
        Choreographer.getInstance().removeFrameCallback(frameCallback)
        Choreographer.getInstance().postFrameCallback(frameCallback)
    }

    /**
     * Stops the frames and takes the effect off its views, which then draw plainly.
     */
    override fun stop() {
        isRunning = false
        Choreographer.getInstance().removeFrameCallback(frameCallback)
        views.forEachAlive { removeFromView.accept(it) }
    }

    override fun destroy() {
        stop()
        views.clear()
    }

    companion object {
        @JvmStatic
        fun handleFrame(effect: VibeRenderEffectBase, frameTimeNanos: Long) {
            // A callback run after stop() returns without reposting, which ends the loop.
            if (!effect.isRunning) {
                return
            }
            val maxFrameRate = effect.requestedMaxFrameRate
            // At 30 fps the interval is 1_000_000_000 / 30 = 33_333_333 ns, so on a 60 Hz display
            // a frame 16.7 ms after the last one is skipped and the next is drawn. A null rate, or
            // one of 0 or less, draws every frame.
            val due = maxFrameRate == null || maxFrameRate <= 0f
                    || frameTimeNanos - effect.lastFrameTimeNanos >= (1_000_000_000f / maxFrameRate).toLong()
            if (due) {
                effect.lastFrameTimeNanos = frameTimeNanos
                effect.onFrame()
                effect.views.forEachAlive { effect.applyToView.accept(it) }
            }
            // Reposted even on skipped frames so the throttle sees every display frame.
            Choreographer.getInstance().postFrameCallback(effect.frameCallback)
        }

        /**
         * Sets the view's size into "uSize" (once it is laid out) and the effect on the view.
         */
        @JvmStatic
        fun applyEffectToView(effect: VibeRenderEffectBase, view: View) {
            // Before layout the size is 0, and "uSize" keeps its earlier value.
            if (view.width > 0 && view.height > 0) {
                effect.shader.setFloatUniform("uSize", view.width.toFloat(), view.height.toFloat())
            }
            view.setRenderEffect(effect.getRenderEffect())
        }

        @JvmStatic
        fun removeEffectFromView(effect: VibeRenderEffectBase, view: View) {
            view.setRenderEffect(null)
        }
    }
}
