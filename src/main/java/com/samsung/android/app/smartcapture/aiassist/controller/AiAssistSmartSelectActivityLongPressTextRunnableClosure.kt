/*
 * A stateless no-argument function object; invoking it performs no work.
 */
package com.samsung.android.app.smartcapture.aiassist.controller

internal object AiAssistSmartSelectActivityLongPressTextRunnableClosure : () -> Unit {
    override fun invoke() {}
}
