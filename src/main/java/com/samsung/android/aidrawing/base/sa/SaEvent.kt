package com.samsung.android.aidrawing.base.sa

/**
 * Event id plus screen id; as a data class it compares by both values.
 */
data class SaEvent(val eventId: String, val screenId: String)
