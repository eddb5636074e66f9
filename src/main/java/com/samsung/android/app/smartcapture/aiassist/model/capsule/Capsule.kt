/*
 * Shared base for the app's capsules. It adds a capsule type and an action list to the SDK
 * capsule, and always passes OTHER as the SDK action type.
 */
package com.samsung.android.app.smartcapture.aiassist.model.capsule

import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.value.Capsule as SdkCapsule

abstract class Capsule(
    override val title: String,
    open val capsuleType: CapsuleType = CapsuleType.INVALID,
    open val capsuleActions: List<CapsuleAction>
) : SdkCapsule(title, CapsuleActionType.OTHER)
