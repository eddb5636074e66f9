/*
 * Holds one process-wide last-error code and turns codes into runtime exceptions. Engine code
 * stores a code with setError, and callers read it back with getError and pass it to
 * ThrowUncheckedException. That method maps the argument, unsupported and state-like codes onto
 * the matching standard exception types.
 */
package com.samsung.android.sdk.pen.util;

/**
 * Error codes of the pen SDK. The engine side records the code of its last failure with setError,
 * and callers turn a failed call into an unchecked exception with
 * ThrowUncheckedException(getError(), ...).
 */
public class SpenError {
    public static final int E_SUCCESS = 0;
    public static final int E_OUT_OF_MEMORY = 2;
    public static final int E_INVALID_STATE = 4;
    public static final int E_INVALID_ARG = 7;
    public static final int E_NOT_INITIALIZED = 8;
    public static final int E_FAILED_TO_CREATE = 9;
    public static final int E_UNSUPPORTED_OPERATION = 13;

    /**
     * Shared by all threads; the synchronized accessors make each read and write atomic, but a
     * code set by one thread can be overwritten by another before it is read.
     */
    private static int sLastError = E_SUCCESS;

    private SpenError() {
    }

    public static synchronized int getError() {
        return sLastError;
    }

    public static synchronized void setError(int errorCode) {
        sLastError = errorCode;
    }

    public static void ThrowUncheckedException(int errorCode) {
        ThrowUncheckedException(errorCode, "");
    }

    /**
     * Always throws: the exception type follows the code, and the message names the code and the
     * caller's detail.
     */
    public static void ThrowUncheckedException(int errorCode, String detail) {
        // For example, code 7 with detail " bad size" gives the message "E7 bad size"; a null
        // detail adds nothing.
        String message = "E" + errorCode + (detail == null ? "" : detail);
        switch (errorCode) {
            case E_INVALID_ARG:
                throw new IllegalArgumentException(message);
            case E_UNSUPPORTED_OPERATION:
                throw new UnsupportedOperationException(message);
            case E_OUT_OF_MEMORY:
            case E_INVALID_STATE:
            case E_NOT_INITIALIZED:
            case E_FAILED_TO_CREATE:
                throw new IllegalStateException(message);
            // Any code not listed above, E_SUCCESS included, becomes a plain RuntimeException.
            default:
                throw new RuntimeException(message);
        }
    }
}
