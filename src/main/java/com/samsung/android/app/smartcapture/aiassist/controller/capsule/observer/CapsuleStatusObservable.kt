/*
 * Callback contract for asking that a capsule adaptor be dismissed.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.observer

interface CapsuleStatusObservable {
    fun dismissCapsuleAdaptor()
}
