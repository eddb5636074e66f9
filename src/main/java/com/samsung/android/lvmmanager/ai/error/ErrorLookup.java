/*
 * Maps server error code strings to AIDelegate.ERROR_TYPE values in two stages: an exact-code
 * table and a table of four-digit regular-expression patterns keyed by leading digit, both filled
 * once in the static initializer. lookup tries the exact table first and falls back to
 * getCommonErrorTypeIfPossible only when that gives ERROR_UNKNOWN. As a result, a specific mapping
 * such as 5350 to ERROR_SAFETY_FILTER wins over the broad 5\d{3} rule. Codes that are null, empty
 * or match neither table resolve to ERROR_UNKNOWN.
 */
package com.samsung.android.lvmmanager.ai.error;

import com.samsung.android.lvmmanager.ai.AIDelegate;
import com.samsung.android.lvmmanager.utils.LogFilter;
import com.samsung.android.lvmmanager.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

//SCS Server error definition
public class ErrorLookup {
    private static final String TAG = "ErrorLookup";
    /**
     * Exact codes; ERROR_UNKNOWN also serves as the not-found value in lookup, so an entry mapped
     * to it would fall through to the pattern stage.
     */
    private static final Map<String, AIDelegate.ERROR_TYPE> mErrorLookup;
    /**
     * Keys are regular expressions for Pattern.matches, which must match the whole code, so 1\d{3}
     * accepts 1500 but not 15000 or a1500.
     */
    private static final Map<String, AIDelegate.ERROR_TYPE> mErrorRegExLookup;

    static {
        mErrorLookup = new HashMap<>();
        mErrorRegExLookup = new HashMap<>();

        AIDelegate.ERROR_TYPE errorTypeTmp;

        //error pattern is 1\d{3}
        errorTypeTmp = AIDelegate.ERROR_TYPE.ERROR_WRONG_RESPONSE;
        mErrorRegExLookup.put("1\\d{3}", errorTypeTmp);
        // These exact entries map to the same type as the 1\d{3} pattern, so lookup returns the
        // same result for them with or without the entries.
        mErrorLookup.put("1023", errorTypeTmp);
        mErrorLookup.put("1024", errorTypeTmp);
        mErrorLookup.put("1025", errorTypeTmp);
        mErrorLookup.put("1031", errorTypeTmp);
        mErrorLookup.put("1100", errorTypeTmp);
        mErrorLookup.put("1105", errorTypeTmp);

        //error pattern is 2\d{3}
        errorTypeTmp = AIDelegate.ERROR_TYPE.ERROR_AUTH_FAILED;
        mErrorRegExLookup.put("2\\d{3}", errorTypeTmp);
        mErrorLookup.put("2100", errorTypeTmp);
        mErrorLookup.put("2200", errorTypeTmp);
        mErrorLookup.put("2500", errorTypeTmp);
        mErrorLookup.put("2600", errorTypeTmp);
        mErrorLookup.put("2601", errorTypeTmp);
        mErrorLookup.put("2602", errorTypeTmp);

        //error pattern is 5\d{3}
        errorTypeTmp = AIDelegate.ERROR_TYPE.ERROR_SAFETY_FILTER_UNKNOWN;
        // Codes such as 5999 with no exact entry become ERROR_SAFETY_FILTER_UNKNOWN through this
        // pattern, while the exact entries below give narrower types.
        mErrorRegExLookup.put("5\\d{3}", errorTypeTmp);
        mErrorLookup.put("5340", errorTypeTmp);
        mErrorLookup.put("5341", errorTypeTmp);
        mErrorLookup.put("5900", errorTypeTmp);

        errorTypeTmp = AIDelegate.ERROR_TYPE.ERROR_SAFETY_FILTER;
        mErrorLookup.put("5350", errorTypeTmp);
        mErrorLookup.put("5353", errorTypeTmp);
        mErrorLookup.put("5531", errorTypeTmp);
        mErrorLookup.put("5560", errorTypeTmp);
        mErrorLookup.put("5551", errorTypeTmp);
        mErrorLookup.put("5552", errorTypeTmp);
        mErrorLookup.put("5561", errorTypeTmp);
        mErrorLookup.put("5553", errorTypeTmp);

        errorTypeTmp = AIDelegate.ERROR_TYPE.ERROR_SKETCH_SAFETY_FILTER;
        mErrorLookup.put("5150", errorTypeTmp);
        mErrorLookup.put("5250", errorTypeTmp);
        mErrorLookup.put("5151", errorTypeTmp);
        mErrorLookup.put("5251", errorTypeTmp);
        mErrorLookup.put("5152", errorTypeTmp);
        mErrorLookup.put("5252", errorTypeTmp);
        mErrorLookup.put("5153", errorTypeTmp);
        mErrorLookup.put("5253", errorTypeTmp);

        errorTypeTmp = AIDelegate.ERROR_TYPE.ERROR_SKETCH_SAFETY_FILTER_UNKNOWN;
        mErrorLookup.put("5100", errorTypeTmp);
        mErrorLookup.put("5200", errorTypeTmp);

        mErrorLookup.put("5312", AIDelegate.ERROR_TYPE.ERROR_FACE_DETECTION_FILTER);

        mErrorLookup.put("5360", AIDelegate.ERROR_TYPE.ERROR_PERSON_GENERATION_FILTER);

        mErrorLookup.put("5311", AIDelegate.ERROR_TYPE.ERROR_LOGO_FILTER);
        mErrorLookup.put("5502", AIDelegate.ERROR_TYPE.ERROR_SKETCH_LOGO_FILTER);
        mErrorLookup.put("5501", AIDelegate.ERROR_TYPE.ERROR_SKETCH_CHARACTER_FILTER);
        mErrorLookup.put("5600", AIDelegate.ERROR_TYPE.ERROR_SEMANTIC_FILTER);

        //error pattern is 8\d{3}
        errorTypeTmp = AIDelegate.ERROR_TYPE.ERROR_WRONG_RESPONSE;
        mErrorRegExLookup.put("8\\d{3}", errorTypeTmp);
        mErrorLookup.put("8520", errorTypeTmp);
        mErrorLookup.put("8522", errorTypeTmp);
        mErrorLookup.put("8610", errorTypeTmp);

        //error pattern is 9\d{3}
        errorTypeTmp = AIDelegate.ERROR_TYPE.ERROR_WRONG_RESPONSE;
        // No exact codes exist for the 9 range, so every four-digit code starting with 9 is
        // resolved by this pattern alone.
        mErrorRegExLookup.put("9\\d{3}", errorTypeTmp);
    }

    private static AIDelegate.ERROR_TYPE getCommonErrorTypeIfPossible(String errorCode) {
        AIDelegate.ERROR_TYPE retErrorType = AIDelegate.ERROR_TYPE.ERROR_UNKNOWN;

        AIDelegate.ERROR_TYPE errorTypeTmp;
        String patternTmp;
        // HashMap iteration order is unspecified, but the keys start with distinct digits, so at
        // most one pattern can match and the order does not change the result.
        Set<String> pattenSets = mErrorRegExLookup.keySet();
        for(String key: pattenSets) {
            if(Pattern.matches(key, errorCode)) {
                patternTmp = key;
                errorTypeTmp = mErrorRegExLookup.getOrDefault(patternTmp, AIDelegate.ERROR_TYPE.ERROR_UNKNOWN);
                retErrorType = errorTypeTmp;
                break;
            }
        }

        LogFilter.i(TAG, "@getCommonErrorTypeIfPossible, " + errorCode + " to " + retErrorType);
        return retErrorType;
    }

    public static AIDelegate.ERROR_TYPE lookup(String errorCode) {
        // Checked before the map lookups so Pattern.matches is never handed a null code, which
        // would throw.
        if(StringUtil.isNullOrEmpty(errorCode)) {
            LogFilter.e(TAG, "@lookup, input err code is null or empty");
            return AIDelegate.ERROR_TYPE.ERROR_UNKNOWN;
        }

        AIDelegate.ERROR_TYPE ret = AIDelegate.ERROR_TYPE.ERROR_UNKNOWN;

        //finding perfectly matched error code
        ret = mErrorLookup.getOrDefault(errorCode, AIDelegate.ERROR_TYPE.ERROR_UNKNOWN);

        // Example: 5350 is found exactly as ERROR_SAFETY_FILTER and returned; 5999 misses the
        // exact table and then matches 5\d{3}; 3000 misses both and stays ERROR_UNKNOWN.
        if(ret == AIDelegate.ERROR_TYPE.ERROR_UNKNOWN) {
            //finding common error code if any
            ret = getCommonErrorTypeIfPossible(errorCode);
        }

        LogFilter.i(TAG, "@lookup, err type is " + ret);
        return ret;
    }
}
