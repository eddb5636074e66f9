/*
 * In image mode, AI assist capsules take slot 0, the save-as-sticker capsule slot 1, toolbar
 * capsules 2 and the rest 3.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.positionselector

import android.content.Context
import com.samsung.android.app.smartcapture.aiassist.model.capsule.AiAssistCapsule
import com.samsung.android.app.smartcapture.aiassist.model.capsule.Capsule
import com.samsung.android.app.smartcapture.aiassist.model.capsule.ToolbarCapsule

class ImageModeCapsulePositionSelector : BaseCapsulePositionSelector() {

    override fun getCapsulePosition(context: Context, capsule: Capsule) : Int {
        return when {
            capsule is AiAssistCapsule -> CapsulePosition.FIRST
            // This check comes before the toolbar type, so a ToolbarCapsule titled as
            // save-as-sticker gets 1, not 2.
            isSaveAsStickerCapsule(context, capsule) -> CapsulePosition.SECOND
            capsule is ToolbarCapsule -> CapsulePosition.TOOLBAR
            else -> CapsulePosition.AVAILABLE
        }.position
    }
}
