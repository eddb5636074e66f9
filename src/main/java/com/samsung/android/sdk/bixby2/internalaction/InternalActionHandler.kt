package com.samsung.android.sdk.bixby2.internalaction

import android.content.Context
import android.os.Bundle

/**
 * This interface defines how actions handled inside the BixbyAPI are executed.
 * Implementing classes should provide logic for executing specific actions based on provided parameters
 * and the application context.
 */

interface InternalActionHandler {
    /**
     * Defines the logic for executing a specific action.
     *
     * @param context The application context, providing access to system services and resources.
     * @param params A Bundle object containing key-value pairs of data passed from the BixbyAPI.
     * @return A Bundle object which includes any data to be returned to the Bixby API
     */
    fun executeAction(context: Context?, params: Bundle?): Bundle?

    /**
     * Defines the action id
     */
    fun getActionId(): String
}
