package com.samsung.android.app.sdk.deepsky.contract.suggestion

/**
 * One suggestion: its title and the entries a user can act on, first one first.
 */
data class SuggestionItem(
    val title: String?,
    val items: List<SuggestionData>,
)
