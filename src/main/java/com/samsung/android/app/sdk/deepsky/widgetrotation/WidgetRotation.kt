package com.samsung.android.app.sdk.deepsky.widgetrotation

import android.app.PendingIntent
import android.content.ComponentName

/**
 * Each call is keyed by a stack id, and the Boolean results report whether the request succeeded
 * rather than throwing.
 */
interface WidgetRotation {

    /**
     * Enable the stack widget
     */
    fun enableWidgetFocus(
        stackId: Int,
        widgetComponentNameList: ArrayList<ComponentName>
    ): Boolean

    /**
     * Disable the stack widget
     */
    fun disableWidgetFocus(stackId: Int): Boolean

    /**
     * Is the stack widget enabled ?
     */
    fun isEnabled(stackId: Int): Boolean

    /**
     * Get the stack widget ids that are enabled
     */
    fun getEnabledIdList(): List<Int>

    /**
     * Subscribe widget focus
     */
    fun subscribeWidgetFocus(stackId: Int, pendingIntent: PendingIntent): Boolean

    /**
     * Unsubscribe widget focus
     */
    fun unsubscribeWidgetFocus(stackId: Int): Boolean

    /**
     * Is the app subscribed ?
     */
    fun isSubscribed(stackId: Int): Boolean
}
