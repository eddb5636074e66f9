package com.samsung.android.smartcapture.edge.command

import android.app.PendingIntent
import android.content.Context
import android.graphics.drawable.Drawable

/**
 * Base for one launcher icon on the edge panel: each subclass supplies its icon, label, launch
 * intent and support check.
 */
abstract class AbstractPanelIconCommand(
    open val context: Context,
    open val cocktailContext: Context
) {
    /**
     * Get app icon
     *
     * @return drawable icon
     */
    abstract fun getDrawableIcon(): Drawable?

    /**
     * Get pendingIntent
     *
     * @param requestCode request code
     * @return pending intent
     */
    abstract fun getIntent(requestCode: Int): PendingIntent

    /**
     * Get app name
     *
     * @return app name
     */
    abstract val title: CharSequence

    abstract fun init()

    abstract fun isAppSupported(): Boolean

    abstract fun getTag(): String

    private fun createPendingIntentForSelectMode(requestCode: Int): PendingIntent {
        return getIntent(requestCode)
    }

    /**
     * Always built with request code 0, so each read yields a fresh PendingIntent that
     * FLAG_UPDATE_CURRENT matches to any earlier one from the same subclass.
     */
    val pendingIntent: PendingIntent
        get() = createPendingIntentForSelectMode(0)
}
