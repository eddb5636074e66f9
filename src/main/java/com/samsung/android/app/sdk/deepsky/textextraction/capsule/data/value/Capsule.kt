/*
 * Base type giving every capsule a title and an action type.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.value

import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType

abstract class Capsule(
    open val title: String,
    open val capsuleActionType: CapsuleActionType
)
