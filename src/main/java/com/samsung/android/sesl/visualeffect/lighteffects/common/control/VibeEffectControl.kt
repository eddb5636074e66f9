/*
 * Keeps a weak set of views and a list of render effects in step: adding or removing a view first
 * updates the set, then passes the same view to every effect in the list.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.common.control

import android.view.View
import com.samsung.android.sesl.visualeffect.lighteffects.common.runtimshader.VibeRenderEffect
import com.samsung.android.sesl.visualeffect.utils.WeakViewHashSet

/**
 * @hide
 */
interface VibeEffectControl {
    val views: WeakViewHashSet
    val vibeRenderEffect: ArrayList<VibeRenderEffect>

    fun add(view: View) {
        views.add(view)
        vibeRenderEffect.forEach { it.add(view) }
    }

    fun remove(view: View) {
        views.remove(view)
        vibeRenderEffect.forEach { it.remove(view) }
    }

    fun start();

    fun stop();
}
