/*
 * Ties a coroutine block to a lifecycle owner's STARTED state, so the block restarts each time the
 * owner comes back into view.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object LifecycleUtils {
    /**
     * Runs the block each time the owner is started and cancels it when the owner stops; the
     * launch ends with the owner.
     */
    fun repeatOnStarted(owner: LifecycleOwner, block: suspend CoroutineScope.() -> Unit) {
        // repeatOnLifecycle suspends until the owner is destroyed, so this launch stays alive for
        // the owner's whole lifecycleScope.
        owner.lifecycleScope.launch {
            // The block is cancelled on stop and run again from the start on the next start, so it
            // must be able to run more than once.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED, block)
        }
    }
}
