/*
 * A stateless singleton function whose invocation does nothing and returns immediately.
 */
package com.samsung.android.app.smartcapture.aiassist.controller

internal object AiAssistSmartSelectActivityAddBasicCapsuleClosure : () -> Unit {
    override fun invoke() {}
}
