/*
 * Runs when the translate capsule is toggled on: it logs, reports TRANSLATE, then asks the
 * helper's translate listener to turn translation on.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule

import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType
import com.samsung.android.app.sdk.deepsky.textextraction.logger.LibLogger

/**
 * Toggle-on handler for the translate capsule; the generic listener hears the click before the
 * translate listener turns translation on.
 */
internal class CapsuleHelperImplTranslateOnToggleOn(private val capsuleHelper: CapsuleHelperImpl) : () -> Unit {
    override fun invoke() {
        LibLogger.d("CapsuleHelper", "CapsuleListener onClick TRANSLATE")
        capsuleHelper.capsuleListener?.onClick(CapsuleActionType.TRANSLATE)
        // Each listener is null-checked on its own, so a missing capsuleListener does not stop
        // onTranslateOn from being called.
        capsuleHelper.translateCapsuleListener?.onTranslateOn()
    }
}
