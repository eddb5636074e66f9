/*
 * Routes an action id to the matching internal handler through a map built once from each
 * handler's getActionId. An unknown id makes executeAction return an empty Bundle, and
 * isInternalAction lets callers check an id first.
 */
package com.samsung.android.sdk.bixby2.internalaction

import android.content.Context
import android.os.Bundle

import com.samsung.android.sdk.bixby2.labs.InteractiveGuideInAppHandler
import com.samsung.android.sdk.bixby2.labs.InteractiveGuideStateHandler
import com.samsung.android.sdk.bixby2.labs.ScreenLayoutHandler

object InternalActionManager {
    /**
     * If two handlers report the same id, the last pair wins.
     */
    private val labsActions = mapOf(
        ScreenLayoutHandler.getActionId() to ScreenLayoutHandler,
        InteractiveGuideInAppHandler.getActionId() to InteractiveGuideInAppHandler,
        InteractiveGuideStateHandler.getActionId() to InteractiveGuideStateHandler
    )

    fun executeAction(action: String, context: Context?, params: Bundle?): Bundle {
        return labsActions[action]?.executeAction(context, params) ?: Bundle()
    }

    fun isInternalAction(action: String): Boolean {
        return labsActions.containsKey(action)
    }
}
