/*
 * Fixed string keys naming suggestion request parameters, so code that writes extras and code that
 * reads them agree on spelling.
 */
package com.samsung.android.app.sdk.deepsky.suggestion

object SuggestionParameterKey {
    const val CONDITION_AND: String = "condition_and"
    const val CANDIDATE_ACTION_LIST: String = "candidate_action_list"
    const val CONTEXT_FILTER_LIST: String = "context_filter_list"
    const val REQUEST_TYPE: String = "request_type"
    const val IMAGE_URI: String = "image_uri"
    /**
     * This value differs from the constant name, since it carries a suggestion_ prefix.
     */
    const val IMAGE_OBJECT: String = "suggestion_image_object"
    const val KNOWLEDGE: String = "knowledge"
    const val OCR_RESULT: String = "ocr_result"
}
