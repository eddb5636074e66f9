/*
 * Holds one internal companion flag, isLocalBuild, fixed at false.
 */
package com.samsung.android.app.smartcapture.solution.vivino.data

internal class BuildConfig {
    companion object {
        val isLocalBuild: Boolean = false

    }
}
