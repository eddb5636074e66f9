/*
 * One stateless shared instance logs each capsule drawing error, with its throwable, under the
 * CapsuleHelper tag.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule

import com.samsung.android.app.sdk.deepsky.textextraction.logger.LibLogger

/**
 * Failure callback for capsule drawing; it logs the error and does not rethrow.
 */
internal object CapsuleHelperImplDrawingFailure : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        LibLogger.e("CapsuleHelper", "capsule drawing fail", it)
    }
}
