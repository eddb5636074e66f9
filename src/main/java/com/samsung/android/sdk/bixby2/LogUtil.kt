/*
 * Forwards info messages unchanged to android.util.Log under the caller's tag.
 */
package com.samsung.android.sdk.bixby2

import android.util.Log

/**
 * The Bixby SDK's log helper: its classes log through it under their own tags.
 */
object LogUtil {
    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }
}
