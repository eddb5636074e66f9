/*
 * Ties a config to the render effects that draw it and to the views they are on. applyConfig()
 * runs first from the constructor and again on every config change. It destroys the old effects,
 * calls build(), initializes the new ones and puts them on the live views, restarting them if the
 * old main effect was running. start(), pause() and destroy() then drive the effects and the
 * animators list together.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.common.control

import android.animation.ValueAnimator
import android.content.Context
import com.samsung.android.sesl.visualeffect.lighteffects.common.config.BaseVibeEffectConfig
import com.samsung.android.sesl.visualeffect.lighteffects.common.runtimshader.VibeRenderEffect
import com.samsung.android.sesl.visualeffect.lighteffects.common.runtimshader.VibeRenderEffectBase
import com.samsung.android.sesl.visualeffect.utils.WeakViewHashSet

/**
 * A light effect control: it builds its render effect from a config with [build], keeps the views
 * the effect is on, and runs the effect together with its [animators].
 */
abstract class VibeEffectBase<C : BaseVibeEffectConfig, R : VibeRenderEffect>(context: Context, config: C) :
    VibeEffectControl {

    /**
     * Falls back to the given context when it has no application context.
     */
    protected val appContext: Context = context.applicationContext ?: context

    override val views = WeakViewHashSet()

    override val vibeRenderEffect = ArrayList<VibeRenderEffect>()

    /**
     * Animators that run while the effect runs; they pause with it.
     */
    var animators: ArrayList<ValueAnimator>? = ArrayList()

    var renderEffect: R? = null
        private set

    init {
        // Runs inside the base constructor, so build() and any override of applyConfig() see
        // subclass properties that are not yet initialized.
        applyConfig(config)
    }

    /**
     * Makes the render effect for [config]; the second element is an optional second render
     * effect that runs beside it.
     */
    abstract fun build(appContext: Context, config: C): Pair<R, *>

    /**
     * Rebuilds the render effects from [config] and puts them on the same views; a running effect
     * keeps running.
     */
    open fun applyConfig(config: C) {
        val wasRunning = (renderEffect as? VibeRenderEffectBase)?.isRunning == true
        vibeRenderEffect.forEach { it.destroy() }
        vibeRenderEffect.clear()
        val (effect, second) = build(appContext, config)
        renderEffect = effect
        vibeRenderEffect.add(effect)
        // A second element that is not a VibeRenderEffect, null included, is ignored.
        if (second is VibeRenderEffect) {
            vibeRenderEffect.add(second)
        }
        vibeRenderEffect.forEach { built ->
            (built as? VibeRenderEffectBase)?.onInitialize(appContext)
            // With wasRunning true, each add starts the effect; start() removes its frame callback
            // before posting, so repeated starts leave only one callback.
            views.forEachAlive { built.add(it, wasRunning) }
        }
    }

    override fun start() {
        vibeRenderEffect.forEach { it.start() }
        animators?.forEach {
            // Running animators are left alone; paused ones resume and unstarted ones start.
            if (it.isPaused) it.resume() else if (!it.isStarted) it.start()
        }
    }

    override fun stop() {
        vibeRenderEffect.forEach { it.stop() }
    }

    /**
     * Freezes the animators and the frames; with [hide] the effect also leaves its views.
     */
    open fun pause(hide: Boolean) {
        animators?.forEach { it.pause() }
        // Effects that are not VibeRenderEffectBase get no call when hide is false; only hide
        // stops them.
        vibeRenderEffect.forEach { effect ->
            if (hide) effect.stop() else (effect as? VibeRenderEffectBase)?.let { pauseFrames(it) }
        }
    }

    private fun pauseFrames(effect: VibeRenderEffectBase) {
        if (effect.isRunning) {
            // Stopping takes the effect off the views; the last frame is then put back on them.
            effect.stop()
            views.forEachAlive { view -> VibeRenderEffectBase.applyEffectToView(effect, view) }
        }
    }

    open fun destroy() {
        // Cancelling leaves values where they are, and clearing the list means a later start()
        // runs no animators.
        animators?.forEach { it.cancel() }
        animators?.clear()
        vibeRenderEffect.forEach { it.destroy() }
        views.clear()
    }
}
