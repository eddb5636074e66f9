/*
 * Instances come only through with(), which keeps the application context instead of the caller's.
 * Each read of suggestionRequest builds a new SuggestionRequestImpl from that context.
 */
package com.samsung.android.app.sdk.deepsky

import android.content.Context
import com.samsung.android.app.sdk.deepsky.suggestion.SuggestionRequest
import com.samsung.android.app.sdk.deepsky.suggestion.SuggestionRequestImpl

/**
 * Entry point to the device's DeepSky services for one app.
 */
class DeepSky private constructor(private val context: Context) {

    /**
     * Requests to the device's suggestion service.
     */
    val suggestionRequest: SuggestionRequest?
        get() = SuggestionRequestImpl(context)

    companion object {
        @JvmStatic
        fun with(context: Context): DeepSky = DeepSky(context.applicationContext)
    }
}
