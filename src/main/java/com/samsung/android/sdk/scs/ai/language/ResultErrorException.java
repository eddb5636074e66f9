/*
 * Exception for a reply that reports an error, keeping the service's own code beside the result
 * code and message held by ResultException.
 */
package com.samsung.android.sdk.scs.ai.language;

import com.samsung.android.sdk.scs.base.ResultException;

/**
 * A service reply that reported an error: the client's result code plus the service's own error
 * code and message.
 */
public class ResultErrorException extends ResultException {
    private final int errorCode;

    public ResultErrorException(int resultCode, int errorCode, String message) {
        super(resultCode, message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
