package com.samsung.android.sdk.scs.ai.asr_6_0;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source retention means the annotation is dropped at compile time; it only lets tools check that
 * an int holds one of these codes. Codes are compared as plain ints, so each value must stay
 * distinct: NOT_SET is zero, UNSUPPORTED_FEATURE is the only negative code, and the recognizer
 * errors run from 1 to 13 without gaps.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ErrorCode {
    /**
     * The error code is not set.
     */
    int NOT_SET = 0;

    /**
     * API is not supported.
     */
    int UNSUPPORTED_FEATURE = -1;

    /**
     * Recognizer timed out while connecting to server.
     */
    int NETWORK_TIMEOUT = 1;

    /**
     * Recognizer encountered a network error.
     */
    int NETWORK = 2;

    /**
     * Recognizer is encountered with a problem where audio may not be captured properly.
     */
    int AUDIO = 3;

    /**
     * Recognizer encountered a service error.
     */
    int SERVICE = 4;

    /**
     * Recognizer's client has encountered an error.
     */
    int CLIENT = 5;

    /**
     * Recognizer didn't receive any speech in time.
     */
    int SPEECH_TIMEOUT = 6;

    /**
     * No recognition result matched.
     */
    int NO_MATCH = 7;

    /**
     * Recognizer is busy, cannot start recognition at the moment.
     */
    int RECOGNIZER_BUSY = 8;

    /**
     * Occurs when the required permission for Recognizer is not granted.
     */
    int INSUFFICIENT_PERMISSIONS = 9;

    /**
     * Occurs when no proper language package is installed.
     */
    int NO_PROPER_LANGUAGE_PACKAGE_INSTALLED = 10;

    /**
     * Occurs when a resource is incompatible.
     */
    int RESOURCE_INCOMPATIBLE = 11;

    /**
     * Occurs when locale parameter is not supported.
     */
    int UNSUPPORTED_LOCALE = 12;

    /**
     * Occurs when language package is disabled.
     */
    int LANGUAGE_PACKAGE_DISABLED = 13;
}
