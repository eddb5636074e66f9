/*
 * Holds an entity capsule's title, action type, icon URI, click callback and entity type string as
 * an immutable data value built on Capsule, with a second constructor that accepts the draw
 * helper's click listener instead.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.value

import android.net.Uri

import com.samsung.android.app.sdk.deepsky.textextraction.capsule.SimpleCapsuleClickListener
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper

data class EntityCapsule(
    override val title: String,
    override val capsuleActionType: CapsuleActionType,
    val icon: Uri,
    val listener: SimpleCapsuleClickListener,
    val entityType: String,
) : Capsule(
    title = title,
    capsuleActionType = capsuleActionType,
) {
    /**
     * Wraps the draw-helper listener in a new forwarding object on each call, so two capsules
     * built from the same listener compare unequal under the data-class equals.
     */
    constructor(
        title: String,
        capsuleActionType: CapsuleActionType,
        icon: Uri,
        listener: TextExtractionDrawHelper.OnCapsuleClickListener,
        entityType: String,
    ) : this(title, capsuleActionType, icon, object : SimpleCapsuleClickListener {
        override fun onClick() {
            listener.onClick()
        }
    }, entityType)
}
