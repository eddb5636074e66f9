/*
 * Holds the shared keys, type tags and defaults for capture plugin preferences.
 * CAPTURE_PLUGIN_PREFERENCE_LIST is the single registry: the manager takes defaults from it, and
 * the provider uses it to check incoming keys and to list rows. Every default is kept as text and
 * parsed according to its type tag.
 */
package com.samsung.android.app.smartcapture.baseutil.captureplugin

import android.graphics.Color

object CapturePluginConstants {
    const val CAPTURE_PLUGIN_PACKAGE_NAME = "com.samsung.android.app.captureplugin"
    const val KEY_STRING = "String"
    const val KEY_INT = "Int"
    const val KEY_BOOLEAN = "Boolean"

    const val METADATA_COMMUNICATION_VERSION = "pluginCommunicationVersion"
    const val PREFERENCES_CAPTURE_PLUGIN = "preferences_capture_plugin"

    // Content Provider
    const val KEY_TYPE = "type"
    const val KEY_KEY = "key"
    const val KEY_VALUE = "value"
    const val KEY_REQUEST_ALL_DATA = "request_all_data"

    // Version
    const val VERSION_SUPPORT_PRIMARY_SWITCH = 1.1f

    // Pair<Type, Default Value>
    val CAPTURE_PLUGIN_PREFERENCE_LIST = hashMapOf(
        "disableSmartCropSnap" to Pair(KEY_BOOLEAN, "false"),
        "addDeleteButton" to Pair(KEY_BOOLEAN, "false"),
        "screenRecorderDoNotDisturb" to Pair(KEY_BOOLEAN, "false"),
        "chromakeyEnabled" to Pair(KEY_BOOLEAN, "false"),
        "chromakeyBackgroundAutoDetectionEnabled" to Pair(KEY_BOOLEAN, "false"),
        "chromakeyBackgroundManualDetectionColor" to Pair(KEY_INT, Color.argb(255, 0, 177, 64).toString()),
        "chromakeySensitivity" to Pair(KEY_INT, "50"),
        "selfieVideoSetDouble" to Pair(KEY_BOOLEAN, "false"),
        "primarySwitch" to Pair(KEY_BOOLEAN, "true"),
    )
}
