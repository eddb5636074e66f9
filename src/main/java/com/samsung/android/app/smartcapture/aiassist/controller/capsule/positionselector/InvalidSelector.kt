/*
 * Fallback for modes the factory does not map; every capsule gets 0, the same value as FIRST.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.positionselector

import android.content.Context
import com.samsung.android.app.smartcapture.aiassist.model.capsule.Capsule

class InvalidSelector : BaseCapsulePositionSelector() {
    override fun getCapsulePosition(context: Context, capsule: Capsule) : Int {
        return 0
    }
}
