/*
 * Holds one screen-category chip: its title, action type, Uri and click listener. The type is
 * fixed to SCREEN_CATEGORY and the given action goes to the base as a one-item list.
 */
package com.samsung.android.app.smartcapture.aiassist.model.capsule

import android.net.Uri
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper.OnCapsuleClickListener

data class ScreenCategoryCapsule(override val title: String,
    override val capsuleActionType: CapsuleActionType,
    val uri: Uri,
    val listener: OnCapsuleClickListener,
    val capsuleAction: CapsuleAction) : Capsule(title, CapsuleType.SCREEN_CATEGORY, listOf(capsuleAction))
