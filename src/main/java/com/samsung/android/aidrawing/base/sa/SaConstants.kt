/*
 * Compile-time string keys and launch-source values, inlined at each use site; the launch sources
 * are plain labels except FROM_SAMSUNG_NOTES, which is a package name.
 */
package com.samsung.android.aidrawing.base.sa

object SaConstants {
    const val CUSTOM_DIMENSION_KEY = "status"
    const val DRAWING_ASSIST_FTU_KEY = "ftu_status"

    const val FROM_AIR_COMMAND = "fromAirCommand"
    const val FROM_SMART_SELECT = "fromSmartSelect"
    const val FROM_SETTINGS = "Settings"
    const val FROM_EDGE_PANEL = "fromEdgePanel"
    const val FROM_SAMSUNG_NOTES = "com.samsung.android.app.notes"
}
