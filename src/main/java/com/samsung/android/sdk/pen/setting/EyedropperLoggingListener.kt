/*
 * Callback contract for logging eyedropper handler taps and eyedropper closing.
 */
package com.samsung.android.sdk.pen.setting

interface EyedropperLoggingListener {
    fun onEyedropperHandlerTapped()

    fun onEyedropperClosed()
}
