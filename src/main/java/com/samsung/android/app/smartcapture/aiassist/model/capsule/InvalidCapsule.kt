/*
 * Placeholder capsule of type INVALID with a title and no actions.
 */
package com.samsung.android.app.smartcapture.aiassist.model.capsule

data class InvalidCapsule(override val title: String) :
    Capsule(title, CapsuleType.INVALID, emptyList())
