/*
 * Builds a capsule whose type is always AI_ASSIST and wraps its single action into a one-item
 * list; data-class equality compares title, uri, listener and action.
 */
package com.samsung.android.app.smartcapture.aiassist.model.capsule

import android.net.Uri
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper

data class AiAssistCapsule(
    override val title: String,
    val uri: Uri,
    val listener: TextExtractionDrawHelper.OnCapsuleClickListener,
    val capsuleAction: CapsuleAction
) : Capsule(title, CapsuleType.AI_ASSIST, listOf(capsuleAction))
