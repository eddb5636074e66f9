/*
 * A singleton no-argument function whose body is empty, so calling it has no effect.
 */
package com.samsung.android.app.smartcapture.aiassist.controller

internal object AiAssistSmartSelectActivityIndicatorRunnableClosure : () -> Unit {
    override fun invoke() {}
}
