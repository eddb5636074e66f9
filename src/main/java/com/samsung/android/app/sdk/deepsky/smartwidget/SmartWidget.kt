/*
 * Contract for a widget that exposes an active flag and accepts a WidgetContribution.
 */
package com.samsung.android.app.sdk.deepsky.smartwidget

import com.samsung.android.app.sdk.deepsky.donation.WidgetContribution

interface SmartWidget {
    val isActive: Boolean
    fun contribute(widgetContribution: WidgetContribution)
}
