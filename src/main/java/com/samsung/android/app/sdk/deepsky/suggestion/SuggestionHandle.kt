/*
 * Turns a suggestion into a launched intent. Each doAction overload narrows its input, from item
 * to first data entry to url, until a non-null url reaches startActivity. That method parses the
 * url, strips it, and fires it both as an activity and as a broadcast.
 */
package com.samsung.android.app.sdk.deepsky.suggestion

import android.content.Context
import android.content.Intent

import com.samsung.android.app.sdk.deepsky.contract.suggestion.SuggestionData
import com.samsung.android.app.sdk.deepsky.contract.suggestion.SuggestionItem

import java.net.URISyntaxException

object SuggestionHandle {
    @JvmStatic
    @Throws(URISyntaxException::class)
    fun doAction(context: Context, suggestionItem: SuggestionItem) {
        // Only the first entry is used, and an empty list does nothing. An entry that is not
        // SuggestionData throws ClassCastException from the cast.
        suggestionItem.items.getOrNull(0)?.let { doAction(context, it as SuggestionData) }
    }

    @JvmStatic
    @Throws(URISyntaxException::class)
    fun doAction(context: Context, suggestionData: SuggestionData) {
        doAction(context, suggestionData.url)
    }

    @JvmStatic
    @Throws(URISyntaxException::class)
    fun doAction(context: Context, url: String?) {
        // A null url is silently ignored.
        url?.let { startActivity(context, it) }
    }

    @Throws(URISyntaxException::class)
    private fun startActivity(context: Context, url: String) {
        // Malformed URI text surfaces as URISyntaxException through every public overload.
        val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
        intent.selector = null
        // Clears the four URI-grant bits parsed from the url and keeps all other flags.
        intent.flags = intent.flags and (
            Intent.FLAG_GRANT_READ_URI_PERMISSION or
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
            ).inv()
        // This flag lets a non-activity context start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("callingPackage", context.packageName)
        // The intent is offered both as an activity and as a broadcast; failures of either are ignored.
        runCatching { context.startActivity(intent) }
        runCatching { context.sendBroadcast(intent) }
    }
}
