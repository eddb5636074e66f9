/*
 * A suspending function that waits 200 ms and then returns without other work.
 */
package com.samsung.android.aidrawing.view.body.controller

import kotlinx.coroutines.delay

internal class BodyLayoutControllerUpdateInputModeClosure : suspend (Unit) -> Unit {
    override suspend fun invoke(unit: Unit) {
        delay(200)
    }
}
