package com.samsung.android.scs.ai.sdkcommon.text;

/**
 * @hide
 * Constant for text service
 */
public final class TextConst {
    /** Version of text service */
    public static final int VERSION = 22;
    /** Define the URI for text service */
    public static final String URI_STRING = "content://com.samsung.android.scs.ai.text";

    /** Keys for query() */
    public static final String KEY_RESULT_CODE = "resultCode";
    // getBnlp()
    public static final String METHOD_GET_BNLP = "getBasicNlp";
    /**
     * These keys follow METHOD_GET_BNLP, whose value is "getBasicNlp" and not the getBnlp label in
     * the heading; by this package's naming, KEY_PARAM_ keys are inputs and the rest are result
     * entries.
     */
    public static final String KEY_PARAM_NUMBER = "number";
    public static final String KEY_PARAM_SOURCE = "source";
    public static final String KEY_PARAM_TARGET = "target";
    public static final String KEY_TEXT_LIST = "textList";
    public static final String KEY_DETECTED_LANGUAGE_TEXT = "detectedLanguageText";
    public static final String KEY_BANK_NAME_LIST = "bankNameList";
    public static final String KEY_BANK_ACCOUNT_NUMBER_LIST =
            "bankAccountNumberList";
    public static final String KEY_BANK_TRANSFER_AMOUNT_LIST =
            "bankTransferAmountList";
    public static final String KEY_SYMBOL_LIST = "symbolList";

    // getBnlpToken()
    public static final String METHOD_GET_BNLP_TOKEN = "getBasicNlpToken";
    /**
     * This is "sourceString", a different key from KEY_PARAM_SOURCE ("source"), so the two address
     * separate entries.
     */
    public static final String KEY_PARAM_SOURCE_STRING = "sourceString";
    public static final String KEY_TOKEN_RAW_TEXT_LIST = "tokenRawTextList";
    public static final String KEY_TOKEN_LEMMA_LIST = "tokenLemmaList";
    public static final String KEY_TOKEN_STEM_LIST = "tokenStemList";
    public static final String KEY_TOKEN_POS_TAG_LIST = "tokenPosTagList";
    public static final String KEY_TOKEN_POSITION_LIST = "tokenPositionList";
    public static final String KEY_TOKEN_MP_TAGS_LIST = "tokenMpTagsList";
    public static final String KEY_WORD_RAW_TEXT_LIST = "wordRawTextList";
    public static final String KEY_WORD_POSITION_LIST = "wordPositionList";
    public static final String KEY_SENTENCE_RAW_TEXT_LIST =
            "sentenceRawTextList";
    public static final String KEY_SENTENCE_POSITION_LIST =
            "sentencePositionList";


    // getBnlpSupported()
    public static final String METHOD_GET_BNLP_SUPPORTED = "getBasicNlpSupported";
    /**
     * This is the only key declared under the getBasicNlpSupported heading; it names a result
     * entry.
     */
    public static final String KEY_TEXT_SUPPORTED_BOOLEAN = "textSupportedBoolean";

    // getEntity()
    public static final String METHOD_GET_ENTITY = "getBasicEntity";
    public static final String KEY_PARAM_KEEP_SYLLABLE = "keepSyllable";
    /**
     * Holds the same string, "entityTypeList", as KEY_ENTITY_TYPE_LIST just below, so within one
     * key-value map both constants address the same entry.
     */
    public static final String KEY_PARAM_ENTITY_TYPE_LIST = "entityTypeList";
    public static final String KEY_ENTITY_TYPE_LIST = "entityTypeList";
    public static final String KEY_START_INDEX_LIST = "startIndexList";
    public static final String KEY_END_INDEX_LIST = "endtIndexList";
    /**
     * Entity type values are upper-case words, unlike the camel-case keys; more of them follow,
     * and the last, DATE_TIME_SEARCH, sits near the end of the class.
     */
    public static final String ENTITY_TYPE_DATE_TIME = "DATE_TIME";
    public static final String KEY_IS_RELATIVE_LIST = "isRelativeList";
    public static final String KEY_IS_SPECIAL_DAY_ARRAY = "isSpecialDayArray";
    public static final String KEY_START_DATE_LIST = "startDateList";
    public static final String KEY_END_DATE_LIST = "endDateList";
    // getEntitySupported
    public static final String METHOD_GET_ENTITY_SUPPORTED = "getEntitySupported";
    /**
     * Its companion SINCE_METHOD_GET_ENTITY_DATETIME_NUMERAL is 9, while SINCE_METHOD_GET_ENTITY
     * is 2, so this type is newer than the entity method itself.
     */
    public static final String ENTITY_TYPE_DATE_TIME_NUMERAL =
            "DATE_TIME_NUMERAL";
    public static final String ENTITY_TYPE_BANK_ACCOUNT = "BANK_ACCOUNT";

    public static final String ENTITY_TYPE_PHONE_NUMBER = "PHONE_NUMBER";

    public static final String ENTITY_TYPE_EMAIL_ADDRESS = "EMAIL_ADDRESS";
    public static final String ENTITY_TYPE_MAP_ADDRESS = "MAP_ADDRESS";
    public static final String ENTITY_TYPE_MAP_ADDRESS_POI =
            "MAP_ADDRESS_POI";
    public static final String ENTITY_TYPE_URL = "URL";
    public static final String ENTITY_TYPE_VERIFICATION_CODE = "VERIFICATION_CODE";
    public static final String KEY_POI_MAPPABLE_ARRAY = "poiMappableArray";

    /**
     * SINCE_METHOD_GET_ENTITY_ENTITY_UPI_ID is 16 and SINCE_METHOD_GET_ENTITY_ENTITY_UNIT is 20,
     * so these two types are among the later additions.
     */
    public static final String ENTITY_TYPE_UPI_ID = "UPI_ID";
    public static final String ENTITY_TYPE_UNIT = "UNIT";
    // getCategoryClassify
    public static final String METHOD_GET_CATEGORY_CLASSIFY = "getCategoryClassify";

    // getCategorySimilarity
    public static final String METHOD_GET_CATEGORY_SIMILARITY = "getCategorySimilarity";
    /**
     * The similarity method has one input key here and two result keys, one for scores and one for
     * the similarity entries.
     */
    public static final String KEY_PARAM_TARGET_STRING_LIST =
            "targetStringList";
    public static final String KEY_DOCUMENT_SIMILARITY_SCORE_ARRAY =
            "similarityScoreArray";
    public static final String KEY_DOCUMENT_SIMILARITY_ARRAY =
            "similarityArray";

    // getCategoryInfo
    public static final String METHOD_GET_CATEGORY_INFO = "getCategoryInfo";
    public static final String KEY_DOCUMENT_CATEGORY_NAME_LIST =
            "categoryNameList";
    public static final String KEY_DOCUMENT_CATEGORY_ID_ARRAY = "categoryIdList";
    public static final String KEY_DOCUMENT_CATEGORY_SCORE_ARRAY =
            "categoryScoreArray";

    // getCategorySupported
    public static final String METHOD_GET_CATEGORY_SUPPORTED = "getCategorySupported";

    // getKeyPhrase
    public static final String METHOD_GET_KEY_PHRASE = "getKeyPhrase";
    /**
     * A phrase type value, not a key; SINCE_METHOD_GET_KEY_PHRASE_EVENT_TITLE is 11, against 3 for
     * SINCE_METHOD_GET_KEY_PHRASE.
     */
    public static final String PHRASE_TYPE_EVENT_TITLE = "EVENT_TITLE";
    public static final String KEY_PHRASE_TEXT_LIST = "phraseTextList";
    public static final String KEY_HAS_RECURRENCE_WITHIN_RANGE_ARRAY =
            "hasRecurrenceWithinRangeArray";
    public static final String KEY_PHRASE_SCORE_ARRAY = "phraseScoreArray";

    // getKeyPhraseSupported
    public static final String METHOD_GET_KEY_PHRASE_SUPPORTED =
            "getKeyPhraseSupported";

    // getEvent
    public static final String METHOD_GET_EVENT = "getEvent";
    /**
     * Result keys for the method named "getEvent", available from SINCE_METHOD_GET_EVENT, which is
     * 13.
     */
    public static final String KEY_EVENT_TITLE_LIST = "eventTitleList";
    public static final String KEY_EVENT_START_DATETIME_LIST =
            "eventStartDateTimeList";
    public static final String KEY_EVENT_END_DATETIME_LIST =
            "eventEndDateTimeList";
    public static final String KEY_EVENT_LOCATION_LIST = "eventLocationList";
    public static final String KEY_IS_ALL_DAY_LIST = "isAllDayList";
    public static final String KEY_RECURRENCE_INFO_LIST = "recurrenceInfoList";
    public static final String KEY_REPEAT_INFO_LIST = "repeatInfoList";
    public static final String KEY_EVENT_CYCLIC_TIME_LIST = "cyclicTimeList";
    public static final String KEY_UNTIL_FLAG_LIST = "untilFlagList";

    // getEventSupported
    public static final String METHOD_GET_EVENT_SUPPORTED = "getEventSupported";

    // convertUnit
    public static final String METHOD_CONVERT_UNIT = "convertUnit";
    /**
     * Input keys for "convertUnit", which SINCE_METHOD_CONVERT_UNIT places at 19; the four
     * KEY_UNIT_ constants after them are result keys.
     */
    public static final String KEY_PARAM_ACTION_TYPE = "actionType";
    public static final String KEY_PARAM_STRING = "string";
    public static final String KEY_PARAM_LANGUAGE = "language";
    public static final String KEY_PARAM_COUNTRY = "country";
    public static final String KEY_PARAM_HEMISPHERE = "hemisphere";
    public static final String KEY_PARAM_USER_TAGS = "userTags";
    public static final String KEY_PARAM_EXTRA_INFO = "extraInfo";
    public static final String KEY_UNIT_NAME = "unitName";
    public static final String KEY_UNIT_VALUE = "unitValue";
    public static final String KEY_UNIT_SYMBOL = "unitSymbol";
    public static final String KEY_UNIT_TYPE = "unitType";

    // getSupportedUnitSymbol
    public static final String METHOD_GET_SUPPORTED_UNIT = "getSupportedSymbolList";
    /**
     * Follows METHOD_GET_SUPPORTED_UNIT, whose value is "getSupportedSymbolList" and not the label
     * in its heading.
     */
    public static final String KEY_PARAM_REQUEST_TYPE = "requestType";

    // detectLanguage
    public static final String METHOD_DETECT_LANGUAGE = "detectLanguage";
    /**
     * Declared with "detectLanguage", which SINCE_METHOD_DETECT_LANGUAGE places at 9.
     */
    public static final String KEY_PARAM_TOP_K = "topK";

    // getEvent
    public static final String KEY_PARAM_BASE_TIME = "baseTime";

    // getEvent hasYear hasMonth hasDay changes
    public static final String KEY_HAS_YEAR_ARRAY = "hasYearArray";
    /**
     * These keys and KEY_HAS_YEAR_ARRAY share version 18 for both the event and the entity method,
     * per the two HAS_YEAR_MONTH_DAY version constants.
     */
    public static final String KEY_HAS_MONTH_ARRAY = "hasMonthArray";
    public static final String KEY_HAS_DAY_ARRAY = "hasDayArray";

    // API versions
    public static final int SINCE_METHOD_GET_BNLP = 2;
    /**
     * Every SINCE value is at most 22, equal to VERSION. They are grouped loosely rather than
     * sorted: SINCE_METHOD_GET_BNLP_SUPPORTED (9) comes before SINCE_METHOD_GET_ENTITY_SUPPORTED
     * (8).
     */
    public static final int SINCE_METHOD_GET_ENTITY = 2;
    public static final int SINCE_METHOD_GET_KEY_PHRASE = 3;
    public static final int SINCE_METHOD_GET_CATEGORY_CLASSIFY = 5;
    public static final int SINCE_METHOD_GET_CATEGORY_INFO = 5;
    public static final int SINCE_METHOD_GET_CATEGORY_SIMILARITY = 5;
    public static final int SINCE_METHOD_GET_CATEGORY_SUPPORTED = 8;
    public static final int SINCE_METHOD_GET_BNLP_SUPPORTED = 9;
    public static final int SINCE_METHOD_GET_ENTITY_SUPPORTED = 8;
    public static final int SINCE_METHOD_DETECT_LANGUAGE = 9;

    public static final int SINCE_METHOD_GET_KEY_PHRASE_SUPPORTED = 8;
    /**
     * Several names pair a method with a suffix that matches a type or key above, as here with the
     * bank account type at 9, against 2 for the entity method.
     */
    public static final int SINCE_METHOD_GET_ENTITY_BANK = 9;
    public static final int SINCE_METHOD_GET_ENTITY_DATETIME_NUMERAL = 9;
    public static final int SINCE_METHOD_GET_ENTITY_PHONE_NUMBER = 9;
    public static final int SINCE_METHOD_GET_ENTITY_POI = 10;

    /**
     * Version 11 for the event title phrase type, then 12 for the token method whose keys are
     * declared near the top.
     */
    public static final int SINCE_METHOD_GET_KEY_PHRASE_EVENT_TITLE = 11;
    public static final int SINCE_METHOD_GET_BNLP_TOKEN = 12;

    public static final int SINCE_METHOD_GET_EVENT = 13;
    public static final int SINCE_METHOD_GET_EVENT_SUPPORTED = 13;
    /**
     * Versions 15 to 21 add entity and event features, rising by one each step from 15 to 21.
     */
    public static final int SINCE_METHOD_GET_ENTITY_IS_MAPPABLE = 15;
    public static final int SINCE_METHOD_GET_ENTITY_IS_RELATIVE = 15;
    public static final int SINCE_METHOD_GET_ENTITY_ENTITY_UPI_ID = 16;
    public static final int SINCE_METHOD_GET_ENTITY_IS_SPECIAL_DAY = 17;
    public static final int SINCE_METHOD_GET_EVENT_HAS_YEAR_MONTH_DAY = 18;
    public static final int SINCE_METHOD_CONVERT_UNIT = 19;
    public static final int SINCE_METHOD_GET_ENTITY_ENTITY_UNIT = 20;
    public static final int SINCE_METHOD_GET_EVENT_INDEX = 21;
    /**
     * Though listed after 21, its value is 18, the same as
     * SINCE_METHOD_GET_EVENT_HAS_YEAR_MONTH_DAY.
     */
    public static final int SINCE_METHOD_GET_ENTITY_HAS_YEAR_MONTH_DAY = 18;

    /**
     * At 22 it equals VERSION, so it is the newest feature here; the keys and values after it are
     * declared as its group.
     */
    public static final int SINCE_METHOD_GET_ENTITY_DATETIME_SEARCH = 22;
    public static final String KEY_UNRESOLVED_START_DATE_TIME_UNIT_LIST = "unresolvedStartDateTimeUnitList";
    public static final String KEY_UNRESOLVED_END_DATE_TIME_UNIT_LIST = "unresolvedEndDateTimeUnitList";
    public static final String ENTITY_TYPE_DATE_TIME_SEARCH = "DATE_TIME_SEARCH";
    /**
     * Unit values declared beside the two unresolved unit list keys.
     */
    public static final String DATE_TIME_UNIT_DATE = "DATE";
    public static final String DATE_TIME_UNIT_TIME = "TIME";
    public static final String DATE_TIME_UNIT_AMPM = "AMPM";

}
