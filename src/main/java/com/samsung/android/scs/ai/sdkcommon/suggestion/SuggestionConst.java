package com.samsung.android.scs.ai.sdkcommon.suggestion;

/**
 * @hide
 * Const variables for Suggestion App's content provider.
 */
public class SuggestionConst {
    /** Version of suggestion service */
    public static final int VERSION = 3;
    /** Define the URI for suggestion service */
    public static final String URI_STRING = "content://com.samsung.android.scs.ai.suggestion";
    /** Keys for query() */
    // suggest()
    /** Method for suggest */
    public static final String METHOD_SUGGEST = "suggest";
    /** Parameter key for suggest.
     *  Provides the client name which requested the suggested text.*/
    public static final String KEY_PARAM_CLIENT = "client";
    /** Parameter key for suggest.
     *  Provides the maximum number of suggestion to return.*/
    public static final String KEY_PARAM_COUNT = "count";
    /** Parameter key for suggest.
     *  Provides a match policy if client asks to allow showing the location suggestion. */
    public static final String KEY_PARAM_LOCATION_ACCESS = "locationAccess";
    /** Define the client name for gallery */
    public static final String CLIENT_GALLERY = "gallery";
    /** Result key for suggest.
     *  Key for query(). Returns the resulting Cursor from a suggest query.
     *  Allows client to know its result through the Cursor. */
    public static final String KEY_RESULT_CODE = "resultCode";
    
    // suggestFolderName and suggestAppCategory
    /** Method for suggest folder name based on given user's app package names */
    public static final String METHOD_SUGGEST_FOLDER_NAME = "methodSuggestFolderName";
    /** Parameter key for suggest folder name.
     *  Provides user's app package names for suggesting folder name. */
    public static final String KEY_PACKAGE_NAMES = "packageNames";
    /** Result key for suggest folder name.
     *  Key for query(). Returns the resulting Cursor from a suggest query.
     *  Allows client to know its folder name suggestion through the Cursor. */
    public static final String KEY_RESULT_SUGGEST_FOLDER_NAME = "resultSuggestFolderName";
    /** Method for suggest application category based on folder name and
     * user's app package names in the same folder */
    public static final String METHOD_SUGGEST_APP_CATEGORY = "methodSuggestAppCategory";
    /** Result key for suggest application category.
     *  Key for query(). Returns the resulting Cursor from a suggest query.
     *  Allows client to know its application category suggestion through the Cursor. */
    public static final String KEY_RESULT_SUGGEST_APP_CATEGORIES = "resultSuggestAppCategories";

    // suggestAppCategoryDetails
    /** Method for suggest application category for list of package names */
    public static final String METHOD_SUGGEST_APP_CATEGORY_DETAILS = "methodSuggestAppCategoryDetails";
    /** Parameter key for suggest application category details.
     *  Provides an application category detail for suggesting category. */
    public static final String KEY_QUERY_STRING_LIST = "queryStringList";
    /** Parameter key for suggest application category details.
     *  Provides a type of application category details for suggesting category. */
    public static final String KEY_TAG_TYPE_LIST = "tagTypeList";
    /** Result key for suggest application category details.
     *  Key for query(). Returns the resulting Cursor from a suggest query.
     *  Allows client to know its application category details suggestion through the Cursor. */
    public static final String KEY_RESULT_SUGGEST_APP_CATEGORY_DETAILS = "resultSuggestAppCategoryDetails";

    /** Define the APIs since version of Suggestion App */
    public static final int SINCE_METHOD_SUGGEST = 1;
    /**
     * Callers compare these against the provider's reported VERSION before calling a method; a
     * method is usable only when VERSION is at least its value.
     */
    public static final int SINCE_METHOD_SUGGEST_FOLDER_NAME = 2;
    /**
     * Folder name and app category suggestions both need version 2 or later.
     */
    public static final int SINCE_METHOD_SUGGEST_APP_CATEGORY = 2;
    /**
     * Equal to VERSION, so this is the newest method; a new method would need VERSION raised to
     * match its since value.
     */
    public static final int SINCE_METHOD_SUGGEST_APP_CATEGORY_DETAILS = 3;

}
