/*
 * For segmentation, external search capsules get slot 0, AI assist capsules 1, toolbar capsules 2
 * and all others 3. Unlike the QR, screen category and text-and-image selectors, this one does not
 * send AI assist capsules to IGNORE.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.positionselector

import android.content.Context
import com.samsung.android.app.smartcapture.aiassist.model.capsule.AiAssistCapsule
import com.samsung.android.app.smartcapture.aiassist.model.capsule.Capsule
import com.samsung.android.app.smartcapture.aiassist.model.capsule.ExternalSearchCapsule
import com.samsung.android.app.smartcapture.aiassist.model.capsule.ToolbarCapsule

class SegmentationCapsulePositionSelector : BaseCapsulePositionSelector() {

    override fun getCapsulePosition(
        context: Context,
        capsule: Capsule
    ): Int {
        return when {
            capsule is ExternalSearchCapsule -> CapsulePosition.FIRST
            capsule is AiAssistCapsule -> CapsulePosition.SECOND
            capsule is ToolbarCapsule -> CapsulePosition.TOOLBAR
            else -> CapsulePosition.AVAILABLE
        }.position
    }
}
