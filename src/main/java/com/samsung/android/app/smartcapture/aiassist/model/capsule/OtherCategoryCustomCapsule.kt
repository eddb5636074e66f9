/*
 * Capsule with a caller-chosen, reassignable type that wraps one action into a list. It also
 * exposes its uri again as icon.
 */
package com.samsung.android.app.smartcapture.aiassist.model.capsule

import android.net.Uri
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper

class OtherCategoryCustomCapsule(
    override val title: String,
    override var capsuleType: CapsuleType,
    val capsuleAction: CapsuleAction,
    val uri: Uri,
    val listener: TextExtractionDrawHelper.OnCapsuleClickListener
) : Capsule(title, capsuleType, listOf(capsuleAction)) {
    /**
     * Each read returns the current uri.
     */
    val icon: Uri
        get() = uri
}
