/*
 * Keeps views as weak references in a hash set, with each reference obtained from and released
 * through a VUID manager keyed by the view. Callers can add, remove or look up by view, and
 * forEachAlive visits only views not yet collected.
 */
package com.samsung.android.sesl.visualeffect.utils

import android.view.View
import java.lang.ref.WeakReference
import java.util.function.Consumer

class WeakViewHashSet : HashSet<WeakReference<View>>() {

    private val weakRefManager: VUID = VUID()

    override fun contains(element: WeakReference<View>): Boolean = super.contains(element)

    override fun remove(element: WeakReference<View>): Boolean = super.remove(element)

    /**
     * Returns false without touching the set when the manager returns null for this view.
     */
    fun remove(v: View): Boolean =
        weakRefManager.forget(v)?.let { super.remove(it) } ?: false

    fun add(v: View): Boolean {
        return super.add(weakRefManager.getOrCreateMemoized(v))
    }

    override fun clear() {
        weakRefManager.clear()
        return super.clear()
    }

    // Invokes the action only for views that have not been collected yet
    fun forEachAlive(action: Consumer<View>) {
        super.forEach { ref -> ref.get()?.also(action::accept) }
    }

    operator fun get(v: View): WeakReference<View>? = weakRefManager[v]

    override val size: Int
        get() = super.size
}
