/*
 * Exposes capture plugin preferences to other processes through a ContentProvider backed by this
 * app's private shared preferences. query returns a cursor with key, type and value columns, and
 * fills it only when a selection argument asks for all data. update writes the supplied values
 * after checking each key against CAPTURE_PLUGIN_PREFERENCE_LIST. insert, delete and getType
 * return null or 0 and change nothing.
 */
package com.samsung.android.app.smartcapture.baseutil.captureplugin

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.util.Log

class CapturePluginProvider : ContentProvider() {
    private val TAG = "CapturePluginProvider"

    /**
     * context is null before the provider is attached, so callers must handle null preferences.
     */
    private fun getCapturePluginSharedPreference(): SharedPreferences? = context?.getSharedPreferences(CapturePluginConstants.PREFERENCES_CAPTURE_PLUGIN, Context.MODE_PRIVATE)

    override fun onCreate(): Boolean {
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        // The column order key, type, value must match each addRow array below.
        val matrixCursor = MatrixCursor(arrayOf(CapturePluginConstants.KEY_KEY, CapturePluginConstants.KEY_TYPE, CapturePluginConstants.KEY_VALUE))
        // Unknown arguments are ignored, so a query without request_all_data returns an empty
        // cursor. Passing it twice adds every row twice.
        selectionArgs?.forEach { arg ->
            when (arg) {
                CapturePluginConstants.KEY_REQUEST_ALL_DATA -> requestAllData(matrixCursor)
            }
        }
        return matrixCursor
    }

    /**
     * Emits one row per registry entry, reading the stored value with the registry default as
     * fallback and turning it into text.
     */
    private fun requestAllData(matrixCursor: MatrixCursor) {
        val preference = getCapturePluginSharedPreference()
        CapturePluginConstants.CAPTURE_PLUGIN_PREFERENCE_LIST.entries.forEach { entry ->
            val key = entry.key
            val type = entry.value.first
            val defaultValue = entry.value.second
            when (type) {
                CapturePluginConstants.KEY_STRING -> {
                    // The row is skipped when preferences are unavailable or getString returns
                    // null.
                    preference?.getString(key, defaultValue)?.let { matrixCursor.addRow(arrayOf(key, CapturePluginConstants.KEY_STRING, it)) }
                }
                CapturePluginConstants.KEY_INT -> {
                    // Example: a stored sensitivity of 70 becomes the row chromakeySensitivity,
                    // Int, "70".
                    val value = preference?.getInt(key, defaultValue.toInt())
                        .toString()
                    matrixCursor.addRow(arrayOf(key, CapturePluginConstants.KEY_INT, value))
                }
                CapturePluginConstants.KEY_BOOLEAN -> {
                    val value = preference?.getBoolean(key, defaultValue.toBoolean())
                        .toString()
                    matrixCursor.addRow(arrayOf(key, CapturePluginConstants.KEY_BOOLEAN, value))
                }
            }
        }
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    /**
     * Only registry keys are written, and each one is stored by the runtime type of its
     * ContentValues entry.
     */
    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        val preferenceEditor = getCapturePluginSharedPreference()?.edit()

        // Keys outside the registry are logged and skipped. Types other than String, Int or
        // Boolean, such as Long, are logged and dropped.
        values?.keySet()?.forEach { key ->
            if (!CapturePluginConstants.CAPTURE_PLUGIN_PREFERENCE_LIST.containsKey(key)) {
                Log.e(TAG, "Wrong key : $key")
                return@forEach
            } else {
                val value = values.get(key)
                when (value) {
                    is String -> preferenceEditor?.putString(key, value)
                    is Int -> preferenceEditor?.putInt(key, value)
                    is Boolean -> preferenceEditor?.putBoolean(key, value)
                    else -> Log.e(TAG, "Wrong type. key : $key, $value")
                }
            }
        }
        // A single apply commits all accepted keys after the loop. apply writes asynchronously, so
        // returning does not mean the values are on disk.
        preferenceEditor?.apply()
        return 1
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }
}
