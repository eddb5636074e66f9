/*
 * Abstract Capsule base that adds an icon URI and a click listener; both are open so subclasses
 * may override them, while title and action type go straight to Capsule.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.value

import android.net.Uri

import com.samsung.android.app.sdk.deepsky.textextraction.capsule.SimpleCapsuleClickListener
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType

abstract class SimpleCapsule(
    override val title: String,
    override val capsuleActionType: CapsuleActionType,
    open val icon: Uri,
    open val listener: SimpleCapsuleClickListener,
) : Capsule(
    title = title,
    capsuleActionType = capsuleActionType,
)
