package com.samsung.android.aidrawing.saccount

internal object SAccountTokenManagerStartServiceAndUpdateTokenOnRequestClosure2 : () -> Unit {
    /**
     * A second no-op callback that does nothing when invoked.
     */
    override fun invoke() {}
}
