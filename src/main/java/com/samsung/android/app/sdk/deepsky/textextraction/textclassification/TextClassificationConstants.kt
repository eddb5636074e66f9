/*
 * Shared keys and default values for text classification: option flags, language and source-type
 * extras with the image marker, and per-entity extras such as index, type, text and start and end
 * positions.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.textclassification

object TextClassificationConstants {
    const val EXTRA_KEY_LANGUAGE_TAG = "language-tags"
    const val EXTRA_KEY_TEXT_SOURCE_TYPE_ID = "text_source_type_id"
    const val EXTRA_VALUE_TEXT_SOURCE_TYPE_ID_IMAGE = "image"
    const val ENTITIES = "entities"
    const val IS_ACROSS_MULTIPLE_LINES_ENTITY_ENABLED = "is-across-multiple-lines-entity-enabled"
    const val IS_DUPLICATED_ENTITY_ENABLED = "is-duplicated-entity-enabled"
    const val IS_LOCALE_SPECIFIED_ENABLED = "is-locale-specified-enabled"
    const val ENTITY_INDEX = "entity-index"
    const val ENTITY_EXTRAS_TYPE = "entity-type"
    /**
     * These defaults go with the keys beside them: empty strings for type and text, and 0 for both
     * the start and end index.
     */
    const val ENTITY_EXTRAS_TYPE_DEFAULT = ""
    const val ENTITY_EXTRAS_TEXT = "text"
    const val ENTITY_EXTRAS_TEXT_DEFAULT = ""
    const val ENTITY_EXTRAS_START_DEFAULT = 0
    const val ENTITY_EXTRAS_START = "start-index"
    const val ENTITY_EXTRAS_END_DEFAULT = 0
    const val ENTITY_EXTRAS_END = "end-index"
}
