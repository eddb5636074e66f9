/*
 * Immutable pairing of a CapabilityEnum with optional extras, defaulting to UNKNOWN and null.
 */
package com.samsung.android.app.sdk.deepsky.suggestion

import android.os.Bundle

data class Capability(
    private val capabilityParam: CapabilityEnum = CapabilityEnum.UNKNOWN,
    private val extrasParam: Bundle? = null
) {
    val capability: CapabilityEnum
        get() = capabilityParam

    val extras: Bundle?
        get() = extrasParam
}
