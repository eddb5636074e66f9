/*
 * Holds the shared constants of the episode library: SDK level numbers paired with DTD version
 * strings, string keys for extras, error type names and an episode version string. Every member is
 * static. Only DTD_VERSION is computed; it runs EpisodeUtils.getDtdVersion() once, while the class
 * initializes.
 */
package com.samsung.android.lib.episode;

/**
 * Episode information
 */
public class EpisodeConstant {

    /**
     * SDK levels from 36 down to 29, one per platform letter. Level 32 has S_V2 here but no
     * matching DTD string below.
     */
    public static final int B_VERSION_CODE = 36;
    public static final int V_VERSION_CODE = 35;
    public static final int U_VERSION_CODE = 34;
    public static final int T_VERSION_CODE = 33;
    public static final int S_V2_VERSION_CODE = 32;
    public static final int S_VERSION_CODE = 31;
    public static final int R_VERSION_CODE = 30;
    public static final int Q_VERSION_CODE = 29;

    /**
     * DTD version strings, one per letter. They are kept as text, so callers that order them must
     * not compare them as plain strings.
     */
    public static final String B_DTD_VERSION =  "8.01";
    public static final String V_DTD_VERSION =  "7.66";
    public static final String U_DTD_VERSION =  "6.89";
    public static final String T_DTD_VERSION =  "5.68";
    public static final String S_DTD_VERSION =  "4.40";
    public static final String R_DTD_VERSION =  "3.61";
    public static final String Q_DTD_VERSION =  "2.54";

    /**
     * Not final, so it is no compile-time constant: reading it forces class initialization and the
     * utility call. Reading the final constants does not, because Java inlines them. Any code may
     * also reassign it later.
     */
    public static String DTD_VERSION = EpisodeUtils.getDtdVersion();

    public static final String EXTRA_SOURCE = "SOURCE";
    public static final String EXTRA_CONVERT_SOURCE = "convertSource";

    public static final String EXTRA_SESSION_KEY = "SESSION_KEY";
    public static final String EXTRA_EXPORT_SESSION_TIME = "EXPORT_SESSION_TIME";

    public static final String EXTRA_CONVERT_DATA_SET = "convertDataSet";
    public static final String EXTRA_CONVERT_RESULT = "convertResult";
    public static final String EXTRA_CONVERT_RESULT_SET = "convertResultSet";
    public static final String EXTRA_CONVERT_ERROR_CODE = "convertErrorCode";
    public static final String EXTRA_FILE_URI = "fileUri";
    public static final String EXTRA_CONVERT_REQUEST_SIZE = "convertRequestSize";

    public static final String EXTRA_CONVERT_TYPE = "convertType";
    public static final String EXTRA_TYPE_SCLOUD = "sCloud";
    public static final String EXTRA_TYPE_SMART_SWITCH = "smartSwitch";
    public static final String EXTRA_SAVE_PATH = "SAVE_PATH";
    public static final String EXTRA_SECURITY_LEVEL = "SECURITY_LEVEL";

    public static final String EXTRA_ACTION = "ACTION";

    /**
     * Each error type value is spelled exactly as its constant name after the prefix, e.g.
     * ERROR_TYPE_FEATURE is "FEATURE".
     */
    public static final String ERROR_TYPE_UNSUPPORTED_DEVICE_TYPE = "UNSUPPORTED_DEVICE_TYPE";
    public static final String ERROR_TYPE_FEATURE = "FEATURE";
    public static final String ERROR_TYPE_PERMISSION = "PERMISSION";
    public static final String ERROR_TYPE_STORAGE_FULL = "STORAGE_FULL";
    public static final String ERROR_TYPE_INVALID_DATA = "INVALID_DATA";
    public static final String ERROR_TYPE_UNKNOWN = "UNKNOWN";

    /**
     * Not final, unlike the extras, so it can be changed at run time.
     */
    public static String EPISODE_VERSION = "2.0";

}
