/*
 * Callback pair that implementers use to react separately to translation being turned on and off.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule

interface TranslateCapsuleListener {
    fun onTranslateOn()
    fun onTranslateOff()
}
