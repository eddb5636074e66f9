/*
 * Holds a component name, score, duration, start time and reason flag as an immutable value
 * record.
 */
package com.samsung.android.app.sdk.deepsky.donation

import android.content.ComponentName
import androidx.annotation.Keep

@Keep
data class WidgetContribution(
    val componentName: ComponentName,
    val score: Int,
    val duration: Long,
    val startTime: Long,
    val willProvideReason: Boolean
)
