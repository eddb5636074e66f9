/*
 * Tells a caller, through ContentProvider.call only, which capture actions a side button can run;
 * insert, query, update, delete and getType do nothing and return null or 0. For the one accepted
 * method, call reads an action key from the extras and fills a reply bundle with a title, an
 * availability flag and, when the action is available, an intent URI that starts
 * SideButtonStarterService with that action. The three starter intents are built once in the
 * companion object and shared by all calls; they differ only in their selected_action extra.
 */
package com.samsung.android.app.settings

import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils

import com.samsung.android.app.smartcapture.R
import com.samsung.android.app.smartcapture.baseutil.feature.FeatureUtils
import com.samsung.android.app.smartcapture.baseutil.feature.Rune
import com.samsung.android.app.smartcapture.baseutil.log.Logger

class SideButtonProvider : ContentProvider() {

    companion object {
        val log = Logger.getLogger(SideButtonProvider::class.java)

        /**
         * This is the only method name call accepts; any other name makes call throw
         * IllegalArgumentException.
         */
        private const val SIDE_BUTTON_CALL_METHOD = "sidebutton/getInfo"
        private const val SIDE_BUTTON_CALL_EXTRA_KEY = "key"
        private const val SIDE_BUTTON_TAKE_SCREENSHOT = "key_take_screenshot"
        private const val SIDE_BUTTON_RECORD_SCREEN = "key_record_screen"
        private const val SIDE_BUTTON_SMART_SELECT = "key_smart_select"

        /**
         * Keys of the reply bundle, which the caller must read by these exact strings.
         */
        private const val SIDE_BUTTON_BUNDLE_KEY_TITLE = "title"
        private const val SIDE_BUTTON_BUNDLE_KEY_INTENT_URI = "intentUri"
        private const val SIDE_BUTTON_BUNDLE_KEY_IS_AVAILABLE = "isAvailable"
        private const val SIDE_BUTTON_BUNDLE_KEY_INTENT_TYPE = "intentType"
        private const val SIDE_BUTTON_BUNDLE_KEY_SHOW_ON_KEYGUARD = "show_on_keyguard"

        /**
         * The explicit component makes the intent reach only SideButtonStarterService, whichever
         * app parses the URI later.
         */
        private val SIDE_BUTTON_STARTER_INTENT_TAKE_SCREENSHOT = Intent().apply {
            action = "smartcapture.intent.action.side_button_action"
            putExtra("selected_action", "take_screenshot")
            component =
                ComponentName("com.samsung.android.app.smartcapture", SideButtonStarterService::class.qualifiedName!!)
        }

        private val SIDE_BUTTON_STARTER_INTENT_RECORD_SCREEN = Intent().apply {
            action = "smartcapture.intent.action.side_button_action"
            putExtra("selected_action", "record_screen")
            component =
                ComponentName("com.samsung.android.app.smartcapture", SideButtonStarterService::class.qualifiedName!!)
        }

        private val SIDE_BUTTON_STARTER_INTENT_SMART_SELECT = Intent().apply {
            action = "smartcapture.intent.action.side_button_action"
            putExtra("selected_action", "smart_select")
            component =
                ComponentName("com.samsung.android.app.smartcapture", SideButtonStarterService::class.qualifiedName!!)
        }
    }

    /**
     * Returning true reports a successful start; the provider needs no setup.
     */
    override fun onCreate(): Boolean {
        log.info("onCreate")
        return true
    }

    /**
     * Data operations are not supported here: inserts are dropped and return null, just as query
     * and getType return null and update and delete report 0 rows.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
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

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return 0
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    /**
     * Every reply starts with intentType 3, even for an unknown key, and the key's branch adds the
     * rest. For example, key_record_screen with the recorder disabled returns only intentType 3
     * and isAvailable false, with no title and no intentUri.
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        log.debug("call, $method")
        val bundle = Bundle()
        bundle.putInt(SIDE_BUTTON_BUNDLE_KEY_INTENT_TYPE, 3)
        when {
            TextUtils.equals(SIDE_BUTTON_CALL_METHOD, method) -> {
                // Null extras or a missing key give a null key, which falls into the else branch
                // and marks the action unavailable.
                val key = extras?.getString(SIDE_BUTTON_CALL_EXTRA_KEY)
                var intent: Intent? = null
                log.debug("$key")

                when (key) {
                    SIDE_BUTTON_TAKE_SCREENSHOT -> {
                        // The title is read from resources when the call arrives, so it follows
                        // the current locale.
                        bundle.putString(SIDE_BUTTON_BUNDLE_KEY_TITLE, context!!.resources.getString(R.string.screenshots))
                        bundle.putBoolean(SIDE_BUTTON_BUNDLE_KEY_IS_AVAILABLE, true)
                        // Only the screenshot action sets show_on_keyguard; the other branches
                        // leave that key absent.
                        bundle.putBoolean(SIDE_BUTTON_BUNDLE_KEY_SHOW_ON_KEYGUARD, true)
                        intent = SIDE_BUTTON_STARTER_INTENT_TAKE_SCREENSHOT
                    }
                    SIDE_BUTTON_RECORD_SCREEN -> {
                        // When the recorder is disabled, no title or intent is set, so the reply
                        // carries no intentUri.
                        if (FeatureUtils.isScreenRecorderEnabled()) {
                            bundle.putString(
                                SIDE_BUTTON_BUNDLE_KEY_TITLE,
                                context!!.resources.getString(R.string.screen_recorder)
                            )
                            bundle.putBoolean(SIDE_BUTTON_BUNDLE_KEY_IS_AVAILABLE, true)
                            intent = SIDE_BUTTON_STARTER_INTENT_RECORD_SCREEN
                        } else {
                            bundle.putBoolean(SIDE_BUTTON_BUNDLE_KEY_IS_AVAILABLE, false)
                        }
                    }
                    SIDE_BUTTON_SMART_SELECT -> {
                        // Rune.SUPPORT_AI_SELECT_STRING picks only the title string; the intent is
                        // the same either way.
                        val titleResId = if (Rune.SUPPORT_AI_SELECT_STRING) {
                            R.string.ai_select
                        } else {
                            R.string.smart_select
                        }

                        bundle.putString(SIDE_BUTTON_BUNDLE_KEY_TITLE, context!!.resources.getString(titleResId))
                        bundle.putBoolean(SIDE_BUTTON_BUNDLE_KEY_IS_AVAILABLE, true)
                        intent = SIDE_BUTTON_STARTER_INTENT_SMART_SELECT
                    }
                    else -> {
                        bundle.putBoolean(SIDE_BUTTON_BUNDLE_KEY_IS_AVAILABLE, false)
                    }
                }

                // intent stays null for unavailable actions, so intentUri is written only
                // alongside isAvailable true.
                intent?.apply {
                    // URI_INTENT_SCHEME writes the action, the component and the selected_action
                    // extra into one intent: string, which the caller can turn back into an Intent
                    // with Intent.parseUri.
                    val uri = toUri(Intent.URI_INTENT_SCHEME)
                    if (uri != null) {
                        // This literal has the same value as SIDE_BUTTON_BUNDLE_KEY_INTENT_URI.
                        bundle.putString("intentUri", uri)
                    }
                }
            }
            else -> {
                // When call is made from another process, this exception is passed back to that
                // caller.
                throw IllegalArgumentException("Unknown method: $method")
            }
        }
        return bundle
    }
}
