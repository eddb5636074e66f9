/*
 * Pairs the generic result code of ResultException with a second, service-given error code such as
 * a VisualErrorCode value, so callers read both to tell failures apart.
 */
package com.samsung.android.sdk.scs.ai.visual;

import com.samsung.android.sdk.scs.base.ResultException;

/**
 * A visual service request that the service answered with an error code (see VisualErrorCode).
 */
public class VisualResultErrorException extends ResultException {
    private final int errorCode;

    public VisualResultErrorException(int resultCode, int errorCode, String message) {
        super(resultCode, message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
