package com.samsung.android.app.smartcapture.aiassist.controller

/**
 * Parameters set according to the validation result.
 * [needToShowToast]: indicates whether the toast should be shown
 * [message]: toast message
 * [needsToFinishAffinity]: indicates whether the whole task of Smart Select should be closed immediately
 */
data class LaunchValidatorParams(
    val needToShowToast: Boolean,
    val message: String = "",
    val needsToFinishAffinity: Boolean = false
)
