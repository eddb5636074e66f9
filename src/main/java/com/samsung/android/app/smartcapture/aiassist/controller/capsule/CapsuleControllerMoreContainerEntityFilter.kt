/*
 * Stateless predicate for filtering capsule lists down to entity capsules. Subclasses of
 * EntityCapsule also pass, because the check is an is test.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule

import com.samsung.android.app.smartcapture.aiassist.model.capsule.Capsule
import com.samsung.android.app.smartcapture.aiassist.model.capsule.EntityCapsule

/**
 * Same check as CapsuleControllerRemoveEntityInMoreMenuClosure: true only for EntityCapsule
 * instances.
 */
internal object CapsuleControllerMoreContainerEntityFilter : (Capsule) -> Boolean {
    override fun invoke(it: Capsule): Boolean {
        return it is EntityCapsule
    }

}
