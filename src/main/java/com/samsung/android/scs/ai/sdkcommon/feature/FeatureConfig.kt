/*
 * Holds an app version and a map of String keys to Int values, plus the JSON key names for both.
 */
package com.samsung.android.scs.ai.sdkcommon.feature

data class FeatureConfig(
    val appVersion: String,
    val features: Map<String, Int>
) {
    companion object {
        const val JSON_KEY_APP_VERSION = "app_version"
        const val JSON_KEY_FEATURES = "features"
    }
}
