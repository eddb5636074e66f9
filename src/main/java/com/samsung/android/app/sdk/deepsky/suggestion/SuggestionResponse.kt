package com.samsung.android.app.sdk.deepsky.suggestion

import com.samsung.android.app.sdk.deepsky.contract.suggestion.SuggestionItem

/**
 * The suggestion service's answer to one request; suggestionItem is null when it has none.
 */
class SuggestionResponse(val suggestionItem: SuggestionItem?)
