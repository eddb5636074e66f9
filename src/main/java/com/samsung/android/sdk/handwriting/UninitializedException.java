/*
 * Unchecked exception carrying a message; callers need not declare or catch it.
 */
package com.samsung.android.sdk.handwriting;

public class UninitializedException extends RuntimeException {
    public UninitializedException(String message)
    {
        super(message);
    }
}
