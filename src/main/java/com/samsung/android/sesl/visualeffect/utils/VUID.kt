package com.samsung.android.sesl.visualeffect.utils

import android.view.View
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * Hands out one WeakReference per view, so the same view always maps to the same reference and
 * sets of references can find it. The map holds views weakly, so a collected view drops out.
 */
class VUID {
    private val references = WeakHashMap<View, WeakReference<View>>()

    fun getOrCreateMemoized(v: View): WeakReference<View> = references.getOrPut(v) { WeakReference(v) }

    /**
     * Drops the view's reference and returns it, or null when the view had none.
     */
    fun forget(v: View): WeakReference<View>? = references.remove(v)

    operator fun get(v: View): WeakReference<View>? = references[v]

    fun clear() = references.clear()
}
