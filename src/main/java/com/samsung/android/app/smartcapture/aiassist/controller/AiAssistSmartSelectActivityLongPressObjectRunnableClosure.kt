/*
 * A singleton callable taking no arguments, with an empty body that returns Unit at once.
 */
package com.samsung.android.app.smartcapture.aiassist.controller

internal object AiAssistSmartSelectActivityLongPressObjectRunnableClosure : () -> Unit {
    override fun invoke() {}
}
