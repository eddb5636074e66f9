/*
 * In screen category mode, the screen category capsule gets slot 0, QR capsules 1, toolbar
 * capsules 2, AI assist capsules IGNORE, and everything else 3.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.positionselector

import android.content.Context
import com.samsung.android.app.smartcapture.aiassist.model.capsule.AiAssistCapsule
import com.samsung.android.app.smartcapture.aiassist.model.capsule.Capsule
import com.samsung.android.app.smartcapture.aiassist.model.capsule.QrCapsule
import com.samsung.android.app.smartcapture.aiassist.model.capsule.ScreenCategoryCapsule
import com.samsung.android.app.smartcapture.aiassist.model.capsule.ToolbarCapsule

class ScreenCategoryCapsulePositionSelector : BaseCapsulePositionSelector() {

    override fun getCapsulePosition(context: Context, capsule: Capsule): Int {
        return when {
            // Branches are tried top to bottom and the first match wins; for example, a capsule
            // that is both ScreenCategoryCapsule and QrCapsule would get 0.
            capsule is ScreenCategoryCapsule -> CapsulePosition.FIRST
            capsule is QrCapsule -> CapsulePosition.SECOND
            capsule is ToolbarCapsule -> CapsulePosition.TOOLBAR
            capsule is AiAssistCapsule -> CapsulePosition.IGNORE
            else -> CapsulePosition.AVAILABLE
        }.position
    }

}
