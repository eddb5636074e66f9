/*
 * Holds a capsule's title, action type, icon and click callback as a data class built on
 * SimpleCapsule. The secondary constructor wraps a required OnCapsuleClickListener in a
 * SimpleCapsuleClickListener.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.value

import android.net.Uri

import com.samsung.android.app.sdk.deepsky.textextraction.capsule.SimpleCapsuleClickListener
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper

data class BasicCapsule(
    override val title: String,
    override val capsuleActionType: CapsuleActionType,
    override val icon: Uri,
    override val listener: SimpleCapsuleClickListener
) : SimpleCapsule(title, capsuleActionType, icon, listener) {
    /**
     * defaultValue is passed to nothing in the delegation, so it does not affect the capsule that
     * is built.
     */
    constructor(
        title: String,
        capsuleActionType: CapsuleActionType,
        icon: Uri,
        listener: TextExtractionDrawHelper.OnCapsuleClickListener,
        defaultValue: Boolean = false
    ) : this(
        title = title,
        capsuleActionType = capsuleActionType,
        icon = icon,
        listener = object : SimpleCapsuleClickListener {
            // Each click is forwarded straight to the wrapped listener.
            override fun onClick() {
                listener.onClick()
            }
        }
    )
}
