/*
 * Supplies AI drawing entries to the system settings search. queryRawData returns three searchable
 * rows: the top-level screen, the about entry and the more-features entry. queryNonIndexableKeys
 * hides the same three keys when AI drawing is not supported. secQueryGetFingerprint reports the
 * app's version code. XML resources are not indexed.
 */
package com.samsung.android.aidrawing.settings

import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor

import com.samsung.android.aidrawing.R
import com.samsung.android.aidrawing.common.rune.AiDrawingRune
import com.samsung.android.aidrawing.settings.utils.SettingUtils
import com.samsung.android.settings.search.provider.SecSearchIndexablesContract
import com.samsung.android.settings.search.provider.SecSearchIndexablesProvider

class AiDrawingSearchIndexablesProvider : SecSearchIndexablesProvider() {

    /**
     * Builds a row sized to the non-indexable columns, with the key at index 0 and null in every
     * other column.
     */
    private fun addNonIndexableKey(nonIndexableKey: String): Array<Any?> =
        arrayOfNulls<Any>(SecSearchIndexablesContract.NON_INDEXABLES_KEYS_COLUMNS.size).apply { this[0] = nonIndexableKey }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent. The caller checks
     * context for null first.
     */
    private fun isSketchbookInstalled(): Boolean {
        return try {
            context!!.packageManager.getPackageInfo(SKETCHBOOK_PACKAGE_NAME, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    override fun onCreate(): Boolean {
        return false
    }

    override fun queryNonIndexableKeys(projection: Array<out String>?): Cursor? {
        val nonIndexableKeys = MatrixCursor(SecSearchIndexablesContract.NON_INDEXABLES_KEYS_COLUMNS)
        // The keys listed here match index 12 of the rows in queryRawData, so unsupported devices
        // hide all three.
        if (!AiDrawingRune.SUPPORT_AI_DRAWING) {
            nonIndexableKeys.addRow(addNonIndexableKey(TOP_LEVEL_AI_DRAWING_SETTINGS))
            nonIndexableKeys.addRow(addNonIndexableKey(AI_DRAWING_MENU_ABOUT_AI_DRAWING))
            nonIndexableKeys.addRow(addNonIndexableKey(AI_DRAWING_MENU_MORE_ADVANCED_INTELLIGENCE_FEATURES))
        }
        return nonIndexableKeys
    }

    override fun queryRawData(projection: Array<out String>?): Cursor? {
        var value: Array<Any?>

        // No rows are returned when the package named by SKETCHBOOK_PACKAGE_NAME is installed.
        if (context == null || isSketchbookInstalled()) return null

        val rawData = MatrixCursor(SecSearchIndexablesContract.INDEXABLES_RAW_COLUMNS)

        // Row values by column index of INDEXABLES_RAW_COLUMNS.
        value = Array(SecSearchIndexablesContract.INDEXABLES_RAW_COLUMNS.size) {
            when (it) {
                1 -> {
                    context!!.getString(R.string.settings_ai_drawing_title)
                }

                // Only this first row sets index 8, to the icon. It also uses ACTION_MAIN at index
                // 9, while the other two rows use SEARCH_INDEXABLE_INTENT.
                8 -> R.drawable.ai_drawing_icon
                6 -> context!!.getString(R.string.settings_ai_drawing_title)
                7 -> SETTINGS_ACTIVITY
                9 -> Intent.ACTION_MAIN
                10 -> context!!.packageName
                12 -> TOP_LEVEL_AI_DRAWING_SETTINGS
                11 ->  SETTINGS_ACTIVITY
                else -> null
            }
        }

        rawData.addRow(value)

        value = Array(SecSearchIndexablesContract.INDEXABLES_RAW_COLUMNS.size) {
            when (it) {
                // The about title comes from SettingUtils rather than from a fixed string
                // resource.
                1 -> SettingUtils.getAboutAiDrawingTitle(context!!)
                6 -> context!!.getString(R.string.settings_ai_drawing_title)
                7 -> SETTINGS_ACTIVITY
                9 -> SEARCH_INDEXABLE_INTENT
                10 -> context!!.packageName
                12 -> AI_DRAWING_MENU_ABOUT_AI_DRAWING
                11 ->  SETTINGS_ACTIVITY
                else -> null
            }
        }

        rawData.addRow(value)

        value = Array(SecSearchIndexablesContract.INDEXABLES_RAW_COLUMNS.size) {
            when (it) {
                1 -> context!!.getString(R.string.settings_ai_drawing_menu_more_advanced_intelligence_features)
                6 -> context!!.getString(R.string.settings_ai_drawing_title)
                7 -> SETTINGS_ACTIVITY
                9 -> SEARCH_INDEXABLE_INTENT
                10 -> context!!.packageName
                12 -> AI_DRAWING_MENU_MORE_ADVANCED_INTELLIGENCE_FEATURES
                11 ->  SETTINGS_ACTIVITY
                else -> null
            }
        }

            rawData.addRow(value)

        return rawData
    }

    override fun queryXmlResources(projection: Array<out String>?): Cursor? {
        return null
    }

    override fun secQueryGetFingerprint(): String? {
        // Both the null-context path and a failed lookup return "". Otherwise a version code of
        // 123 becomes "123", so the value changes whenever the installed version code changes.
        var appVersionCode: Any? = ""

        if (context == null) return ""

        try {
            val pkgManager = context!!.packageManager
            val appPackageInfo = pkgManager.getPackageInfo(context!!.packageName, 0)
            appVersionCode = appPackageInfo.longVersionCode
        } catch (e: PackageManager.NameNotFoundException) {
        }

        return appVersionCode.toString()
    }

    companion object {
        const val SEARCH_INDEXABLE_INTENT = "android.content.action.SEARCH_INDEXABLES_PROVIDER"
        private const val SKETCHBOOK_PACKAGE_NAME = "com.samsung.android.app.sketchbook"
        private const val SETTINGS_ACTIVITY = "com.samsung.android.aidrawing.settings.AiDrawingSettingsActivity"
        private const val TOP_LEVEL_AI_DRAWING_SETTINGS = "top_level_ai_drawing_settings"
        private const val AI_DRAWING_MENU_ABOUT_AI_DRAWING = "ai_drawing_menu_about_ai_drawing"
        private const val AI_DRAWING_MENU_MORE_ADVANCED_INTELLIGENCE_FEATURES = "ai_drawing_menu_more_advanced_intelligence_features"

    }
}
