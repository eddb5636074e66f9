/*
 * Forwards the language-pack-added broadcast to the LangPackAddListener given at construction;
 * apart from that listener, the receiver keeps only an IntentFilter for that one action.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.languagepack

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.samsung.android.app.sdk.deepsky.textextraction.languagepack.LangPackConfigConstants.ACTION_LANGUAGE_PACK_ADDED
import com.samsung.android.app.sdk.deepsky.textextraction.logger.LibLogger

class LangPackBroadcastReceiver(private val listener: LangPackAddListener) : BroadcastReceiver() {

    private var filter = IntentFilter().apply {
        addAction(ACTION_LANGUAGE_PACK_ADDED)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Any other action, such as the removed-pack broadcast, is dropped without calling the
        // listener.
        if (intent.action == ACTION_LANGUAGE_PACK_ADDED) {
            LibLogger.d(TAG, "ACTION_LANGUAGE_PACK_ADDED")
            listener.onLangPackAdded()
        }
    }

    companion object {
        private const val TAG = "LangPackBroadcastReceiver"
    }
}
