/*
 * A no-argument callback that does nothing when invoked.
 */
package com.samsung.android.app.smartcapture.aiassist.setting

internal object StartServiceOnFailure : () -> Unit {
    override fun invoke() {
    }
}
