/*
 * Suspends for 200 ms when invoked and does nothing else.
 */
package com.samsung.android.aidrawing.view.body

import kotlinx.coroutines.delay

internal class BodyLayoutUpdateViewPagerClosure : suspend (Unit) -> Unit {
    override suspend fun invoke(unit: Unit) {
        delay(200)
    }
}
