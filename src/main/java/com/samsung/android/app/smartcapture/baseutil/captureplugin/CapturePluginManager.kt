/*
 * Reads capture plugin settings from a registry default, this app's own shared preferences, or
 * CapturePluginUtils. Each read takes the default from CAPTURE_PLUGIN_PREFERENCE_LIST and returns
 * it when the plugin is unavailable. Otherwise useInternalValue picks the store to read. Both
 * checks read the plugin's communication version from its package metadata, so one read queries
 * the package manager more than once.
 */
package com.samsung.android.app.smartcapture.baseutil.captureplugin

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.util.Log
import com.samsung.android.app.smartcapture.baseutil.pkg.PackageUtils

object CapturePluginManager {
    private const val TAG = "CapturePluginManager"

    private fun getCapturePluginSharedPreference(context: Context): SharedPreferences {
        // Uses the same preferences file name that CapturePluginProvider writes. Multi-process
        // mode asks the platform to reload the file when another process has changed it.
        return context.getSharedPreferences(CapturePluginConstants.PREFERENCES_CAPTURE_PLUGIN, Context.MODE_MULTI_PROCESS)
    }

    fun readBoolean(context: Context, key: String): Boolean {
        // An unknown key gives a null string, and null.toBoolean() is false, so unknown booleans
        // default to false.
        val defaultValue = CapturePluginConstants.CAPTURE_PLUGIN_PREFERENCE_LIST[key]?.second.toBoolean()
        if (isCapturePluginUnavailable(context)) return defaultValue

        return if (useInternalValue(context)) {
            getCapturePluginSharedPreference(context).getBoolean(key, defaultValue)
        } else {
            CapturePluginUtils.readBooleanPreference(context, key, defaultValue)
        }
    }

    fun readInt(context: Context, key: String): Int {
        // An unknown key yields null, which leads to -1 below. A registered default that is not
        // numeric would make toInt throw.
        val defaultValue = CapturePluginConstants.CAPTURE_PLUGIN_PREFERENCE_LIST[key]?.second?.toInt()

        if (defaultValue == null) {
            Log.e(TAG, "Wrong defaultValue during read int. key : $key")
            return -1
        } else if (isCapturePluginUnavailable(context)) {
            return defaultValue
        }

        return if (useInternalValue(context)) {
            getCapturePluginSharedPreference(context).getInt(key, defaultValue)
        } else {
            CapturePluginUtils.readIntPreference(context, key, defaultValue)
        }
    }

    fun readString(context: Context, key: String): String {
        val defaultValue = CapturePluginConstants.CAPTURE_PLUGIN_PREFERENCE_LIST[key]?.second
        if (defaultValue == null) {
            Log.e(TAG, "Wrong defaultValue during read string. key : $key")
            return ""
        } else if (isCapturePluginUnavailable(context)) return defaultValue

        return if (useInternalValue(context)) {
            getCapturePluginSharedPreference(context).getString(key, defaultValue) ?: return ""
        } else {
            ""
        }
    }

    /**
     * Below VERSION_SUPPORT_PRIMARY_SWITCH, only installation counts. From that version on, a
     * stored primarySwitch of false also marks the plugin unavailable. Example: an installed
     * plugin at version 1.1 with primarySwitch false is unavailable, so reads return registry
     * defaults.
     */
    private fun isCapturePluginUnavailable(context: Context): Boolean = if (getPluginMetaData(context) < CapturePluginConstants.VERSION_SUPPORT_PRIMARY_SWITCH) {
        !PackageUtils.isCapturePluginInstalled(context)
    } else {
        !PackageUtils.isCapturePluginInstalled(context) || !getCapturePluginSharedPreference(context).getBoolean("primarySwitch", true)
    }

    /**
     * Returns 0 when the package is missing or the lookup fails, because any exception is logged
     * and swallowed. Null metadata throws inside the try and also gives 0, and a bundle without
     * the key gives 0.
     */
    private fun getPluginMetaData(context: Context): Float {
        var communicationVersion = 0f
        try {
            val info = context.packageManager.getApplicationInfo(
                CapturePluginConstants.CAPTURE_PLUGIN_PACKAGE_NAME,
                PackageManager.GET_META_DATA
            )
            communicationVersion = info.metaData.getFloat(CapturePluginConstants.METADATA_COMMUNICATION_VERSION, 0f)
        } catch (e: Exception) {
            Log.i(TAG, "Exception occurred during getPluginMetaData. : $e")
        }
        return communicationVersion
    }

    /**
     * Version 1.0 or newer means values are read from this app's preferences. Older or absent
     * plugins are read through CapturePluginUtils. Example: version 0.9 picks CapturePluginUtils.
     */
    fun useInternalValue(context: Context): Boolean = getPluginMetaData(context) >= 1.0f
}
