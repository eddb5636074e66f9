/*
 * Associates fixed code strings with named enum constants and resolves a code string back to its
 * constant through a map built once from values(); codes with no constant resolve to
 * UNKNOWN_ERROR.
 */
package com.samsung.android.lvmmanager.ai.error;

import java.util.HashMap;
import java.util.Map;

public enum VertexError {
    IMG_SAFETY_FILTER_CSAM_CSAI("49114662"),
    IMG_SAFETY_FILTER_PORN("63429089"),
    IMG_SAFETY_FILTER_VIOLENCE("56562880"),

    TXT_SAFETY_FILTER_CSAM_CSAI("89371032"),
    TXT_SAFETY_FILTER_PII("92201652"),
    TXT_SAFETY_FILTER_CELEBRITIES("29310472"),
    TXT_SAFETY_FILTER_PORN("90789179"),
    TXT_SAFETY_FILTER_HATE("57734940"),
    TXT_SAFETY_FILTER_VIOLENCE("61493863"),
    TXT_SAFETY_FILTER_TOXIC("78610348"),
    TXT_SAFETY_FILTER_VULGARITY("32635315"),

    UNKNOWN_ERROR("-1");

    private static final Map<String, VertexError> errorMap = new HashMap<String, VertexError>();

    static {
        VertexError[] errorFields = VertexError.values();
        for (VertexError err : errorFields) {
            errorMap.put(err.getErrorCode(), err);
        }
    }

    private String mErrorCode;
    VertexError(String errCode) {
        mErrorCode = errCode;
    }

    /**
     * A null or unmatched code returns UNKNOWN_ERROR, as does "-1" itself.
     */
    public static VertexError fromErrorCode(String err) {
        return errorMap.getOrDefault(err, UNKNOWN_ERROR);
    }

    public String getErrorCode() {
        return mErrorCode;
    }
}
