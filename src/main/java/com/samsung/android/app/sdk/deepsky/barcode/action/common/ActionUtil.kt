package com.samsung.android.app.sdk.deepsky.barcode.action.common

import android.content.Intent
import android.net.Uri

internal object ActionUtil {
    /**
     * Opens the link in a browser (or the app that claims it), from any context.
     */
    fun getLaunchBrowserIntent(link: String): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse(link)).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
}
