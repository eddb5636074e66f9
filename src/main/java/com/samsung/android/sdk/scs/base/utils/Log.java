/*
 * Forwards to android.util.Log with the tag prefixed, so Log.d("Task", msg) logs under the tag
 * "ScsApi@Task".
 */
package com.samsung.android.sdk.scs.base.utils;

/**
 * Log calls of the SCS client library; every tag gets the library's prefix.
 */
public final class Log {
    /**
     * Prepended to every tag, so all of the library's messages can be filtered by it.
     */
    private static final String PREFIX = "ScsApi@";

    private Log() {
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(PREFIX + tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(PREFIX + tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(PREFIX + tag, msg);
    }
}
