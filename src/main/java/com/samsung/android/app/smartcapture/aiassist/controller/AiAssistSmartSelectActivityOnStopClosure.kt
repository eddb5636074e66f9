/*
 * Suspends for 500 milliseconds without blocking a thread, then returns; its Unit argument is
 * ignored.
 */
package com.samsung.android.app.smartcapture.aiassist.controller

import kotlinx.coroutines.delay

internal class AiAssistSmartSelectActivityOnStopClosure : suspend (Unit) -> Unit {
    override suspend fun invoke(unit: Unit) {
        delay(500L)
    }
}
