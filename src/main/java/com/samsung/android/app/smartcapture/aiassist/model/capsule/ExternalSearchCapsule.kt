/*
 * Data-class capsule of type EXTERNAL_SEARCH. Overrides the SDK action type with the caller's
 * value and compares by title, action type, actions, uri and listener.
 */
package com.samsung.android.app.smartcapture.aiassist.model.capsule

import android.net.Uri
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper

data class ExternalSearchCapsule(
    override val title: String,
    override val capsuleActionType: CapsuleActionType,
    override val capsuleActions: List<CapsuleAction>,
    val uri: Uri,
    val listener: TextExtractionDrawHelper.OnCapsuleClickListener,
) : Capsule(title, CapsuleType.EXTERNAL_SEARCH, capsuleActions) {
    /**
     * A computed alias for uri, not a stored field, so copy and equals ignore it.
     */
    val icon: Uri
        get() = uri
}
