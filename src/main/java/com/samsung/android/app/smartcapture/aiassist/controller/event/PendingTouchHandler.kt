package com.samsung.android.app.smartcapture.aiassist.controller.event

import android.os.SystemClock
import android.view.MotionEvent
import com.samsung.android.app.smartcapture.baseutil.log.Log
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Keeps the ACTION_DOWN event received while initialization is in progress. On the first
 * ACTION_MOVE after initialization has finished, the kept down event is replayed through
 * [callback] at the position of that move.
 *
 * @property callback a function to replay the pending touch event.
 */
class PendingTouchHandler(private val callback: (MotionEvent) -> Unit) {

    /**
     * Owned copy made with MotionEvent.obtain; this class must recycle it, since the caller
     * recycles the original.
     */
    private var actionDownEvent: MotionEvent? = null

    /**
     * Set once and never cleared, so after the first replay or an ignored action every later event
     * is a no-op.
     */
    private val isInitialized = AtomicBoolean(false)

    /**
     * While initialization is in progress, keeps the ACTION_DOWN event (and drops it again on
     * ACTION_UP or ACTION_CANCEL). Once initialization has finished, the first ACTION_MOVE replays
     * the kept event; any other action ends the pending handling.
     *
     * @param event Target MotionEvent.
     * @param inProgressInitialization Whether initialization is still in progress.
     */
    fun onTouchEvent(event: MotionEvent, inProgressInitialization: Boolean) {
        if (isInitialized.get()) {
            return
        }

        if (inProgressInitialization) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // A second ACTION_DOWN overwrites the reference without recycling the earlier
                    // copy.
                    actionDownEvent = MotionEvent.obtain(event)
                    Log.i(TAG, "onTouchEvent, keep event now")
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    actionDownEvent?.recycle()
                    actionDownEvent = null
                }
            }
        } else {
            // Initialization is finished: replay the kept down event on the first move.
            when (event.action) {
                MotionEvent.ACTION_MOVE -> {
                    actionDownEvent?.let {
                        // getAndSet keeps the replay to a single delivery even if another move
                        // arrives before this returns.
                        if (!isInitialized.getAndSet(true)) {
                            Log.i(TAG, "onTouchEvent, isInitialized true!")
                            val now = SystemClock.uptimeMillis()
                            // Fresh timestamps and the move's coordinates, so the replayed down
                            // lands where the finger is now rather than where it first touched.
                            val newEvent = MotionEvent.obtain(
                                now,
                                now,
                                it.action,
                                event.x,
                                event.y,
                                it.metaState,
                            )
                            callback(newEvent)
                            // Both the kept copy and the synthesized event are recycled after the
                            // callback, so the callback must not hold on to either.
                            it.recycle()
                            newEvent.recycle()
                        }
                    }
                }
                else -> {
                    // Any non-move action after initialization gives up on replay for good; a kept
                    // event is left unrecycled here.
                    isInitialized.set(true)
                    Log.w(TAG, "onTouchEvent, ignore case")
                }
            }
        }
    }

    companion object {
        private const val TAG = "PendingTouchHandler"
    }
}
