/*
 * One stateless shared instance writes a debug line under the CapsuleHelper tag each time capsule
 * drawing succeeds.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule

import com.samsung.android.app.sdk.deepsky.textextraction.logger.LibLogger

/**
 * Success callback for capsule drawing; it only logs.
 */
internal object CapsuleHelperImplDrawingSuccess : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        LibLogger.d("CapsuleHelper", "capsule drawing success")
    }
}
