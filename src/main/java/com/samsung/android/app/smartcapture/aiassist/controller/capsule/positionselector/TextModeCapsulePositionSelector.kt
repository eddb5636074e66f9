/*
 * In text modes, entity capsules get slot 0, the translate capsule 1, toolbar capsules 2 and
 * others 3.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.positionselector

import android.content.Context
import com.samsung.android.app.smartcapture.aiassist.model.capsule.Capsule
import com.samsung.android.app.smartcapture.aiassist.model.capsule.EntityCapsule
import com.samsung.android.app.smartcapture.aiassist.model.capsule.ToolbarCapsule

class TextModeCapsulePositionSelector : BaseCapsulePositionSelector() {

    override fun getCapsulePosition(context: Context, capsule: Capsule) : Int {
        return when {
            capsule is EntityCapsule -> CapsulePosition.FIRST
            // Uses the base check, so the capsule must be a TranslateCapsule whose title equals
            // the nonempty translate string.
            isTranslateCapsule(context, capsule) -> CapsulePosition.SECOND
            capsule is ToolbarCapsule -> CapsulePosition.TOOLBAR
            else -> CapsulePosition.AVAILABLE
        }.position
    }
}
