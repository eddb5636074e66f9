/*
 * Single-method callback for a plain capsule click, usable as a Kotlin lambda.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule

fun interface SimpleCapsuleClickListener {
    fun onClick()
}
