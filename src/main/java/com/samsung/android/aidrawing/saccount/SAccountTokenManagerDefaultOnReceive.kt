/*
 * Stateless no-op that fills a receive callback slot when no reaction is needed.
 */
package com.samsung.android.aidrawing.saccount

internal object SAccountTokenManagerDefaultOnReceive : () -> Unit {
    /**
     * A no-op callback that does nothing when invoked.
     */
    override fun invoke() {}
}
