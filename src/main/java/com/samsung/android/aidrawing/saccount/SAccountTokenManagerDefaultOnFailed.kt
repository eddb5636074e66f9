/*
 * Stateless no-op for places that need a failure callback where nothing should happen.
 */
package com.samsung.android.aidrawing.saccount

internal object SAccountTokenManagerDefaultOnFailed : () -> Unit {
    /**
     * A second no-op callback that does nothing when invoked.
     */
    override fun invoke() {}
}
