/*
 * In QR mode, QR capsules take slot 0, toolbar capsules 2, AI assist capsules Integer.MAX_VALUE
 * through IGNORE, and all others 3.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.positionselector

import android.content.Context
import com.samsung.android.app.smartcapture.aiassist.model.capsule.AiAssistCapsule
import com.samsung.android.app.smartcapture.aiassist.model.capsule.Capsule
import com.samsung.android.app.smartcapture.aiassist.model.capsule.QrCapsule
import com.samsung.android.app.smartcapture.aiassist.model.capsule.ToolbarCapsule

class QrModeCapsulePositionSelector : BaseCapsulePositionSelector() {

    override fun getCapsulePosition(context: Context, capsule: Capsule) : Int {
        return when {
            capsule is QrCapsule -> CapsulePosition.FIRST
            capsule is ToolbarCapsule -> CapsulePosition.TOOLBAR
            // This is tested after the QR and toolbar types, so a capsule matching one of those
            // keeps that slot instead of IGNORE.
            capsule is AiAssistCapsule -> CapsulePosition.IGNORE
            else -> CapsulePosition.AVAILABLE
        }.position
    }
}
