package com.samsung.android.app.sdk.deepsky.contract.suggestion

/**
 * One entry of a suggestion; url is the intent URI (Intent.URI_INTENT_SCHEME) that acts on it.
 */
data class SuggestionData(
    val url: String?,
)
