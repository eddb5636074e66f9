/*
 * With text and image selected, the portrait studio AI assist capsule and entity capsules share
 * slot 0, the translate capsule gets 1, toolbar capsules 2, other AI assist capsules IGNORE, and
 * the rest 3.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.positionselector

import android.content.Context
import com.samsung.android.app.smartcapture.aiassist.R
import com.samsung.android.app.smartcapture.aiassist.model.capsule.AiAssistCapsule
import com.samsung.android.app.smartcapture.aiassist.model.capsule.Capsule
import com.samsung.android.app.smartcapture.aiassist.model.capsule.EntityCapsule
import com.samsung.android.app.smartcapture.aiassist.model.capsule.ToolbarCapsule

class TextAndImageModeCapsulePositionSelector : BaseCapsulePositionSelector() {

    override fun getCapsulePosition(context: Context, capsule : Capsule) : Int {
        return when {
            // This compares against the localized portrait studio string and must stay above the
            // plain AiAssistCapsule branch, or this capsule would fall to IGNORE.
            capsule is AiAssistCapsule && capsule.title == context.resources.getString(R.string.ai_select_capsule_portrait_studio) -> CapsulePosition.FIRST
            capsule is EntityCapsule -> CapsulePosition.FIRST
            isTranslateCapsule(context, capsule) -> CapsulePosition.SECOND
            capsule is ToolbarCapsule -> CapsulePosition.TOOLBAR
            capsule is AiAssistCapsule -> CapsulePosition.IGNORE
            else -> CapsulePosition.AVAILABLE
        }.position
    }
}
