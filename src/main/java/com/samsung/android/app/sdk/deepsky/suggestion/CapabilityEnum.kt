/*
 * Lists the kinds of request the suggestion service understands; UNKNOWN is the only entry besides
 * screen category information.
 */
package com.samsung.android.app.sdk.deepsky.suggestion

/**
 * What a suggestion request asks the suggestion service for.
 */
enum class CapabilityEnum {
    UNKNOWN,

    /**
     * The category of a screenshot, from its text (SuggestionParameterKey.OCR_RESULT) and image
     * (SuggestionParameterKey.IMAGE_URI); the answer's title is the category as JSON.
     */
    SCREEN_CATEGORY_INFORMATION,
}
