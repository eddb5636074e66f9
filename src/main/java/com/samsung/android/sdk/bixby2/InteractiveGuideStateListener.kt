package com.samsung.android.sdk.bixby2

/**
 * Listener interface for detect InteractiveGuide state
 */

interface InteractiveGuideStateListener {
    fun onStarted()
    /**
     * Called when the guide state changes from STARTED to FINISHED.
     */
    fun onFinished()
}
