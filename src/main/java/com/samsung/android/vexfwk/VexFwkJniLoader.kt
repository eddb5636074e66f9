/*
 * Wraps System.loadLibrary so that only an UnsatisfiedLinkError becomes a false return. Any other
 * throwable, such as a SecurityException, still reaches the caller.
 */
package com.samsung.android.vexfwk

import android.util.Log

/**
 * Loads a native library of the framework; a library the device lacks is logged and reported as
 * false instead of throwing.
 */
object VexFwkJniLoader {
    private const val TAG = "VexFwkJniLoader"

    @JvmStatic
    fun loadLibrary(name: String): Boolean {
        return try {
            System.loadLibrary(name)
            true
        } catch (e: UnsatisfiedLinkError) {
            Log.e(TAG, "Failed to load $name : ${e.message}")
            false
        }
    }
}
