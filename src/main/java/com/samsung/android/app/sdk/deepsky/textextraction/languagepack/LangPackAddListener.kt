/*
 * Callback that LangPackBroadcastReceiver invokes when a language-pack-added broadcast arrives.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.languagepack

interface LangPackAddListener {
    fun onLangPackAdded()
}
