/*
 * Describes a general capsule where the caller picks both the type and the action list.
 */
package com.samsung.android.app.smartcapture.aiassist.model.capsule

import android.net.Uri
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper

class BasicCapsule(
    override val title: String,
    override var capsuleType: CapsuleType,
    override val capsuleActions: List<CapsuleAction>,
    val icon: Uri,
    val listener: TextExtractionDrawHelper.OnCapsuleClickListener
) : Capsule(title, capsuleType, capsuleActions)
