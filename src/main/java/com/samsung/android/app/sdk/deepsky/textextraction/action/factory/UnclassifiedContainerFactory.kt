package com.samsung.android.app.sdk.deepsky.textextraction.action.factory

import android.net.Uri
import com.samsung.android.app.sdk.deepsky.textextraction.logger.LibLogger

/**
 * A classification with no capsule; the reason (the classification given) is only logged.
 */
internal class UnclassifiedContainerFactory : BaseContainerFactory() {
    private var reason = ""

    /**
     * Logs at info level as it stores the reason; nothing else in this class reads it.
     */
    fun setReason(reason: String) {
        this.reason = reason
        LibLogger.i(TAG, "no action for classification : $reason")
    }

    override val title: String
        get() = ""

    override val iconUri: Uri
        get() = Uri.EMPTY

    override val isSupportAction: Boolean
        get() = false

    companion object {
        private const val TAG = "UnclassifiedContainerFactory"
    }
}
