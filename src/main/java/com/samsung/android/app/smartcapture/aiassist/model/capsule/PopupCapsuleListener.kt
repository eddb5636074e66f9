package com.samsung.android.app.smartcapture.aiassist.model.capsule

/**
 * Both fields are mutable defaults, so an unset listener holds an empty title and runs nothing.
 */
class PopupCapsuleListener {
    var title: String = ""

    // No-op until a listener is assigned
    var capsuleListener: Runnable = Runnable { }
}
