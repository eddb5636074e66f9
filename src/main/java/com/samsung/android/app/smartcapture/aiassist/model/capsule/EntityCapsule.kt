/*
 * Capsule with fixed type ENTITY that carries an entity type string, an icon and a click listener.
 * It overrides the SDK action type with the caller's value instead of the base OTHER.
 */
package com.samsung.android.app.smartcapture.aiassist.model.capsule

import android.net.Uri
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper

class EntityCapsule(
    override val title: String,
    override val capsuleActionType: CapsuleActionType,
    override val capsuleActions: List<CapsuleAction>,
    val entityType: String,
    val icon: Uri,
    val listener: TextExtractionDrawHelper.OnCapsuleClickListener
) : Capsule(title, CapsuleType.ENTITY, capsuleActions)
