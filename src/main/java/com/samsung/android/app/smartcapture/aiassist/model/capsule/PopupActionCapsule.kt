/*
 * Capsule of fixed type POPUP wrapping one action. The type field is kept apart and does not
 * override the SDK action type.
 */
package com.samsung.android.app.smartcapture.aiassist.model.capsule

import android.net.Uri
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType

class PopupActionCapsule(
    override val title: String,
    val type: CapsuleActionType,
    val uri: Uri,
    val capsuleAction: CapsuleAction
) : Capsule(title, CapsuleType.POPUP, listOf(capsuleAction)) {
    /**
     * Starts empty; entries are added after construction.
     */
    val popupActionList: MutableList<PopupCapsuleListener> = ArrayList()
}
