/*
 * Wraps android.util.Log and prefixes every message with LOG_TAG while passing the caller's tag
 * through unchanged. Verbose and debug output appear only on eng or userdebug builds. Info,
 * warning and error always log. The h and p variants log only when Dump.isDumpEnabled() returns
 * true.
 */
package com.samsung.android.imagetranslation.common;

import android.os.Build;
import android.util.Log;

public class LTTLogger {
    public static final String TIME_TAKEN_TAG = "PROFILING ";
    /**
     * Evaluated once when the class loads, so each logging call only reads a boolean instead of
     * comparing the build type again.
     */
    private static final boolean USE_VERBOSE_LOG = (Build.TYPE.contentEquals("eng") || Build.TYPE.contentEquals("userdebug"));
    public static String LOG_TAG = "LTT_J ";

    public static void v(String tag, String message) {
        if (USE_VERBOSE_LOG) {
            Log.v(tag, new StringBuilder().append(LOG_TAG).append(message).toString());
        }
    }

    public static void d(String tag, String message) {
        if (USE_VERBOSE_LOG) {
            Log.d(tag, new StringBuilder().append(LOG_TAG).append(message).toString());
        }
    }

    public static void i(String tag, String message) {
        Log.i(tag, new StringBuilder().append(LOG_TAG).append(message).toString());
    }

    public static void w(String tag, String message) {
        Log.w(tag, new StringBuilder().append(LOG_TAG).append(message).toString());
    }

    public static void e(String tag, String message) {
        Log.e(tag, new StringBuilder().append(LOG_TAG).append(message).toString());
    }

    public static void h(String tag, String message) {
        if (Dump.isDumpEnabled()) {
            Log.d(tag, new StringBuilder().append(LOG_TAG).append(message).toString());
        }
    }

    public static void p(String tag, String message) {
        if (Dump.isDumpEnabled()) {
            // Profiling lines put TIME_TAKEN_TAG after the prefix, so a message "x" is logged at
            // verbose level as "LTT_J PROFILING x".
            Log.v(tag, new StringBuilder().append(LOG_TAG).append(TIME_TAKEN_TAG).append(message).toString());
        }
    }
}
