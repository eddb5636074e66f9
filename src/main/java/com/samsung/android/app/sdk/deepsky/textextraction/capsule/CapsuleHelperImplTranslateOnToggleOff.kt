/*
 * Turns translation off through the helper's turnOffTranslate; unlike the toggle-on handler, it
 * reports nothing to capsuleListener.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule

/**
 * Toggle-off handler for the translate capsule; all work is delegated to the helper.
 */
internal class CapsuleHelperImplTranslateOnToggleOff(private val capsuleHelper: CapsuleHelperImpl) : () -> Unit {
    override fun invoke() {
        capsuleHelper.turnOffTranslate()
    }
}
