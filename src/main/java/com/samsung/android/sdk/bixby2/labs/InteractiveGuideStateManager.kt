/*
 * Keeps a single shared guide state with an expiry and tells registered listeners when it changes.
 * updateCurrentState either records STARTED with the current time and a time-to-live or resets to
 * FINISHED, and it calls onStarted or onFinished only on a real transition.
 * isInteractiveGuideRunning checks expiry only when it is called: a STARTED state older than its
 * time-to-live counts as not running and is rewritten to FINISHED without notifying listeners.
 */
package com.samsung.android.sdk.bixby2.labs

import com.samsung.android.sdk.bixby2.InteractiveGuideStateListener
import com.samsung.android.sdk.bixby2.LogUtil

import java.util.concurrent.CopyOnWriteArrayList

/**
 * InteractiveGuideStateManager class manages the State of InteractiveGuide
 * It provides an interface for registering, unregistering and invoking callback methods eventually
 * to notify of InteractiveGuide's State in third-party app
 *
 */
object InteractiveGuideStateManager {
    enum class State {
        STARTED, FINISHED
    }

    @Volatile
    private var currentState: State = State.FINISHED

    @Volatile
    private var lastTimeStamp = 0L

    @Volatile
    private var timeToLive = 0L

    /**
     * Copy-on-write lets listeners be added or removed while forEach is notifying, without a
     * ConcurrentModificationException.
     */
    private val listenerList: MutableList<InteractiveGuideStateListener> = CopyOnWriteArrayList()
    fun addStateListener(listener: InteractiveGuideStateListener) {
        listenerList.add(listener)
    }

    fun removeStateListener(listener: InteractiveGuideStateListener) {
        listenerList.remove(listener)
    }

    fun clearListener() = listenerList.clear()

    fun isInteractiveGuideRunning(): Boolean {
        val isRunning = when (currentState) {
            // For example, a guide started at t=1000 with timeToLive 60000 still counts as running
            // at t=61000 but not at t=61001.
            State.STARTED -> (System.currentTimeMillis() - lastTimeStamp) <= timeToLive
            State.FINISHED -> false
        }

        if (!isRunning) {
            // Expired state will change to FINISHED
            currentState = State.FINISHED
        }
        LogUtil.i(TAG, "isInteractiveGuideRunning : $isRunning state : $currentState")
        return isRunning
    }

    fun updateCurrentState(newState: State, timeToLive: Long) {
        LogUtil.i(TAG, "updateCurrentState : $currentState -> $newState, timeToLive[$timeToLive]")
        val previousState = currentState
        currentState = newState
        when (newState) {
            State.STARTED -> {
                this.lastTimeStamp = System.currentTimeMillis()
                this.timeToLive = timeToLive
                // A repeated STARTED refreshes the timestamp and time-to-live but does not notify
                // again.
                if (previousState != newState) {
                    listenerList.forEach { listener ->
                        listener.onStarted()
                    }
                }
            }

            State.FINISHED -> {
                this.timeToLive = 0
                this.lastTimeStamp = 0
                if (previousState != newState) {
                    listenerList.forEach { listener ->
                        listener.onFinished()
                    }
                }
            }
        }
    }

    private const val TAG = "InteractiveGuideStateManager"
}
