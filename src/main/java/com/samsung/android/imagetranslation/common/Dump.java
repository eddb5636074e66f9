/*
 * Checks on every call whether debug logging is on for the fixed tag "LTT_DUMP", so callers can
 * skip costly dump output otherwise.
 */
package com.samsung.android.imagetranslation.common;

import android.util.Log;

/**
 * Switch for the translation library's dump and profiling log lines, turned on with
 * "setprop log.tag.LTT_DUMP DEBUG".
 */
public class Dump {
    private static final String DUMP_TAG = "LTT_DUMP";

    public static boolean isDumpEnabled() {
        return Log.isLoggable(DUMP_TAG, Log.DEBUG);
    }
}
