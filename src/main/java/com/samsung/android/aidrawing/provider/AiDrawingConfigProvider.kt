/*
 * Exposes the on/off setting of the AI drawing feature to other apps through ContentProvider.call
 * rather than through queries. The GET method reads aiDrawingEnabled from a new
 * AiDrawingSettingsProvider and returns it under IS_ENABLED. The SET method writes the boolean
 * from extras and returns null. The query, insert, update, delete and getType methods do nothing.
 */
package com.samsung.android.aidrawing.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle

import com.samsung.android.aidrawing.common.logging.Logger
import com.samsung.android.aidrawing.settings.AiDrawingSettingsProvider

class AiDrawingConfigProvider: ContentProvider() {
    companion object {
        const val DRAWING_ASSIST_CONFIG_GET = "drawing_assist_config_get"
        const val DRAWING_ASSIST_CONFIG_SET = "drawing_assist_config_set"
        const val IS_ENABLED = "is_enabled"
    }
    private val log = Logger.getLogger("AiDrawingConfigProvider")
    override fun onCreate(): Boolean {
        return false
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String?>?
    ): Int {
        return 0
    }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        // With a null context nothing runs and null is returned.
        context?.let {
            when (method) {
                DRAWING_ASSIST_CONFIG_GET -> {
                    log.info("getValue = ${AiDrawingSettingsProvider(it).aiDrawingEnabled}")
                    return Bundle().apply {
                        // The setting is read again here, so the logged value and the returned
                        // value come from separate reads.
                        putBoolean(IS_ENABLED, AiDrawingSettingsProvider(it).aiDrawingEnabled)
                    }
                }
                DRAWING_ASSIST_CONFIG_SET -> {
                    // Bundle.getBoolean yields false when the key is absent, so extras without
                    // IS_ENABLED turn the feature off; only null extras skip the write.
                    val value = extras?.getBoolean(IS_ENABLED)
                    value?.let { enabled ->
                        log.info("setValue = $value")
                        AiDrawingSettingsProvider(it).aiDrawingEnabled = enabled

                        // Reset ftu dialog key when the user enabled the feature
                        if (enabled) {
                            // Disabling leaves the flag as it was.
                            AiDrawingSettingsProvider(it).setNeedFtuDialog(false)
                        }
                    }
                }
                else -> {}
            }
        }

        // SET, unknown methods and a missing context all return null; only GET returns a bundle.
        return null
    }
}
