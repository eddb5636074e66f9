/*
 * Checked exception of the platform wrappers; the two-argument constructor keeps the underlying
 * cause for stack traces.
 */
package com.samsung.android.spen.libwrapper.utils;

/**
 * Thrown by the platform wrappers when the running platform cannot do what was asked.
 */
public class PlatformException extends Exception {
    public PlatformException(String message) {
        super(message);
    }

    public PlatformException(String message, Throwable cause) {
        super(message, cause);
    }
}
