/*
 * Handles the bixby_updateUserGuideState action by reading a running state and a time-to-live from
 * the incoming Bundle and passing them to InteractiveGuideStateManager.updateCurrentState. A null
 * params leaves the state unchanged, and the result is always an empty Bundle.
 */
package com.samsung.android.sdk.bixby2.labs

import android.content.Context
import android.os.Bundle

import com.samsung.android.sdk.bixby2.internalaction.InternalActionHandler

internal object InteractiveGuideStateHandler : InternalActionHandler {
    private val actionId = "bixby_updateUserGuideState"

    override fun getActionId(): String {
        return actionId
    }

    /**
     * Returns default when the string matches no constant name exactly; because enumValueOf is
     * case-sensitive, "started" gives FINISHED.
     */
    private inline fun <reified T : Enum<T>> safeValueOf(type: String, default: T) =
        try {
            enumValueOf<T>(type)
        } catch (e: IllegalArgumentException) {
            default
        }

    override fun executeAction(context: Context?, params: Bundle?): Bundle {
        params?.let {
            val state = safeValueOf(
                it.getString("runningState", InteractiveGuideStateManager.State.FINISHED.toString()),
                InteractiveGuideStateManager.State.FINISHED
            )
            InteractiveGuideStateManager.updateCurrentState(state, it.getLong("timeToLive", DEFAULT_TIME_TO_LIVE))
        }
        return Bundle()
    }

    private const val KEY_TIME_TO_LIVE = "timeToLive"
    private const val KEY_RUNNING_STATE = "runningState"

    /**
     * One minute in milliseconds, used when the Bundle carries no timeToLive.
     */
    private const val DEFAULT_TIME_TO_LIVE = 60 * 1000L
    private const val TAG = "InteractiveGuideStateHandler"
}
