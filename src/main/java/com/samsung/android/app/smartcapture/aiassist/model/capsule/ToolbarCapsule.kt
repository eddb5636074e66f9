/*
 * Bundles the toolbar chip. Its action list goes straight to the base with the TOOLBAR type,
 * separate listeners for copy, share, save and pin are required, and the edit listener may be left
 * null.
 */
package com.samsung.android.app.smartcapture.aiassist.model.capsule

import android.net.Uri
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper.OnCapsuleClickListener
import com.samsung.android.app.smartcapture.aiassist.model.selectiontype.SelectedDataType

/**
 * A plain class rather than a data class, so two instances with equal fields are not equal and no
 * copy() exists.
 */
class ToolbarCapsule constructor(override val title: String,
    override val capsuleActions: List<CapsuleAction>, val uri: Uri, val selectedDataType: SelectedDataType,
    val longPressState: Int, val copyListener: OnCapsuleClickListener, val shareListener: OnCapsuleClickListener,
    val saveListener: OnCapsuleClickListener, val pinUiListener: OnCapsuleClickListener,
    val editListener: OnCapsuleClickListener? = null) :
    Capsule(title, CapsuleType.TOOLBAR, capsuleActions)
