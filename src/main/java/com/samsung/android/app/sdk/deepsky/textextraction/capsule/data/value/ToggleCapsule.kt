/*
 * Describes a two-state capsule on Capsule with an icon URI, a toggle listener and an isOn flag
 * that starts off. The second constructor adapts the draw helper's toggle listener by forwarding
 * each on and off call.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.value

import android.net.Uri

import com.samsung.android.app.sdk.deepsky.textextraction.capsule.ToggleCapsuleListener
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper

/**
 * Because isOn is a mutable constructor property, changing it also changes this capsule's equals
 * and hashCode results.
 */
data class ToggleCapsule(
    override val title: String,
    override val capsuleActionType: CapsuleActionType,
    val icon: Uri,
    val listener: ToggleCapsuleListener,
    var isOn: Boolean = false,
) : Capsule(
    title = title,
    capsuleActionType = capsuleActionType,
) {
    constructor(
        title: String,
        capsuleActionType: CapsuleActionType,
        icon: Uri,
        listener: TextExtractionDrawHelper.OnToggleCapsuleListener,
        isOn: Boolean = false,
    ) : this(title, capsuleActionType, icon, object : ToggleCapsuleListener {
        override fun onToggleOff() {
            listener.onToggleOff()
        }

        override fun onToggleOn() {
            listener.onToggleOn()
        }
    }, isOn)
}
