/*
 * Copies plain text to the system clipboard by wrapping it as a ClipData with no label and handing
 * it to the ClipboardManager, catching any error the clipboard call throws.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

internal object ClipboardUtil {
    private fun setPrimaryClip(context: Context, clip: ClipData): Boolean {
        val clipboard =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        // Starts true and is set to false only if setPrimaryClip throws, so any Throwable becomes
        // a false result instead of propagating; copyClipboard does not read this result.
        var successful = true
        try {
            clipboard.setPrimaryClip(clip)
        } catch (t: Throwable) {
            successful = false
        }
        return successful
    }

    fun copyClipboard(context: Context, text: String) {
        val clip: ClipData = ClipData.newPlainText(null, text)
        setPrimaryClip(context, clip)
    }

}
