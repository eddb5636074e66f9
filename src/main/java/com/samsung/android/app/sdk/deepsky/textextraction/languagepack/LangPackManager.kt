/*
 * Keeps a cached set of the translator's installed languages. The set is filled once at
 * construction and refilled by onLangPackAdded; the broadcast receiver is given this manager as
 * its LangPackAddListener. isLangPackInstalled only reads the cache. requestDownload starts a
 * settings activity and passes the wanted languages as a string array.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.languagepack

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.samsung.android.app.sdk.deepsky.textextraction.logger.LibLogger
import com.samsung.android.sdk.scs.ai.translation.NeuralTranslator

/**
 * Knows which languages the on-device translator has packs for, and asks the settings screen to
 * download the missing ones. The installed list is read again when a pack is added.
 */
class LangPackManager(private val context: Context) : LangPackAddListener {
    private var installedLanguages: Set<String> = emptySet()
    private val receiver = LangPackBroadcastReceiver(this)

    init {
        // The cache is filled before the receiver is registered, so queries made right after
        // construction already see the current packs.
        onLangPackAdded()
        context.applicationContext.registerReceiver(
            receiver,
            IntentFilter(LangPackConfigConstants.ACTION_LANGUAGE_PACK_ADDED),
            Context.RECEIVER_EXPORTED,
        )
    }

    override fun onLangPackAdded() {
        installedLanguages = NeuralTranslator(context).installedLanguages.toSet()
        LibLogger.i(TAG, "installed language packs : $installedLanguages")
    }

    fun isLangPackInstalled(language: String): Boolean = installedLanguages.contains(language)

    fun requestDownload(languages: List<String>) {
        LibLogger.i(TAG, "request language pack download : $languages")
        // FLAG_ACTIVITY_NEW_TASK lets the start succeed when context is not an activity.
        context.startActivity(
            Intent(ACTION_LANGUAGE_PACK_SETTINGS)
                .putExtra(EXTRA_LANGUAGES, languages.toTypedArray())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    companion object {
        private const val TAG = "LangPackManager"
        private const val ACTION_LANGUAGE_PACK_SETTINGS = "com.samsung.android.settings.action.LANGUAGE_PACK"
        private const val EXTRA_LANGUAGES = "languages"
    }
}
