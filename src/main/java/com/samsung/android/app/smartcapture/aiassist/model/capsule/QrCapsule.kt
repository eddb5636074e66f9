/*
 * Models a QR result chip. The type is fixed to QR, the single given action is wrapped in a
 * one-item list for the base class, and the click listener passed in is carried along with it.
 */
package com.samsung.android.app.smartcapture.aiassist.model.capsule

import android.net.Uri
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper.OnCapsuleClickListener
import com.samsung.android.app.smartcapture.aiassist.R
import com.samsung.android.app.smartcapture.aiassist.util.CommonUtil

data class QrCapsule(override val title: String,
    override val capsuleActionType: CapsuleActionType,
    val listener: OnCapsuleClickListener,
    val capsuleAction: CapsuleAction) : Capsule(title, CapsuleType.QR, listOf(capsuleAction)) {

    /**
     * Recomputed on each read: the getter builds the drawable's resource Uri through CommonUtil
     * and stores nothing.
     */
    val icon: Uri
        get() = CommonUtil.getResourceUri(R.drawable.ai_select_qr_capsule_icon)
}
