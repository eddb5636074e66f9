package com.samsung.android.sdk.scs.ai.asr;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * With SOURCE retention the annotation is dropped at compile time, so it cannot be read by
 * reflection at runtime.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ErrorCode {

    /**
     * Error code indicating that it is not set.
     */
    int NOT_SET = 0;
    /**
     * Error code indicating that it fails to connect to ASR server.
     */
    int NETWORK_TIMEOUT = 1;
    /**
     * Error code indicating that it fails to connect to ASR server.
     */
    int NETWORK = 2;
    /**
     * Error code indicating that it fails in processing audio.
     */
    int AUDIO = 3;
    /**
     * Error code indicating that there is a problem with ASR server.
     */
    int SERVICE = 4;
    /**
     * Error code indicating that there is a client error in the application.
     */
    int CLIENT = 5;
    /**
     * Error code indicating that it fails to detect speech in the input audio.
     */
    int SPEECH_TIMEOUT = 6;
    /**
     * Error code indicating that it fails to recognize speech in the input audio.
     */
    int NO_MATCH = 7;
    /**
     * Error code indicating that it is busy as the previous session is not finished.
     */
    int RECOGNIZER_BUSY = 8;
    /**
     * Error code indicating that the application doesn't have the necessary permissions to perform the action.
     */
    int INSUFFICIENT_PERMISSIONS = 9;
    /**
     * Error code indicating that no proper ASR language package is installed.
     */
    int NO_PROPER_LANGUAGE_PACKAGE_INSTALLED = 10;
    /**
     * Error code indicating that the resource is incompatible with the ASR language package.
     */
    int RESOURCE_INCOMPATIBLE = 11;
    /**
     * Error code indicating that the application attempted to use an unsupported locale.
     */
    int UNSUPPORTED_LOCALE = 12;
    /**
     * Error code indicating that the ASR language package is disabled.
     */
    int LANGUAGE_PACKAGE_DISABLED = 13;
    /**
     * Error code indicating that there's no language identification language package installed.
     */
    int NO_LID_LANGUAGE_PACKAGE_INSTALLED = 14;
    /**
     * Error code indicating that the application called an unsupported method of this API.
     */
    int UNSUPPORTED_FEATURE = -1;
}
