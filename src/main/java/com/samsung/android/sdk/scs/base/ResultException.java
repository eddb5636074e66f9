/*
 * A checked exception that carries an integer result code beside its message; getResultCode()
 * returns it unchanged.
 */
package com.samsung.android.sdk.scs.base;

/**
 * Failure of a service request, with the result code the client library gives it.
 */
public class ResultException extends Exception {
    private final int resultCode;

    public ResultException(int resultCode, String message) {
        super(message);
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
