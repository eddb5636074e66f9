/*
 * Callback pair for when the capsule is hidden and when it is recovered.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule

interface CapsuleVisibilityCallback {

    fun onCapsuleHide()

    fun onCapsuleRecover()
}
