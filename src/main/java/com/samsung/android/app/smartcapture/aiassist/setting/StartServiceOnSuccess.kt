/*
 * A no-argument callback that does nothing when invoked.
 */
package com.samsung.android.app.smartcapture.aiassist.setting

internal object StartServiceOnSuccess : () -> Unit {
    override fun invoke() {
    }
}
