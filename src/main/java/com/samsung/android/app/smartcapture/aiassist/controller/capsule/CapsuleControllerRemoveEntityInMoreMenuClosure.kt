/*
 * Predicate that accepts a capsule only when it is an EntityCapsule, returning false for every
 * other capsule subtype.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule

import com.samsung.android.app.smartcapture.aiassist.model.capsule.Capsule
import com.samsung.android.app.smartcapture.aiassist.model.capsule.EntityCapsule

internal object CapsuleControllerRemoveEntityInMoreMenuClosure : (Capsule) -> Boolean {
    override fun invoke(it: Capsule): Boolean {
        return it is EntityCapsule
    }

}
