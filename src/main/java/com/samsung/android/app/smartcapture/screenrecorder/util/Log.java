/*
 * Thin wrapper over android.util.Log that prefixes each tag with "[SC_ScreenRecorder]_", so a tag
 * of "MediaUtil" is logged as "[SC_ScreenRecorder]_MediaUtil". Each method swaps a null message
 * for the text "null" before delegating, because android.util.Log rejects a null message with an
 * exception. A null tag is concatenated as "null" by string concatenation. Each method returns the
 * value android.util.Log returns.
 */
package com.samsung.android.app.smartcapture.screenrecorder.util;

public class Log {
    private static final String NULL = "null";
    private static final String mTagPrefix = "[SC_ScreenRecorder]_";

    public static int e(String tag, String msg) {
        if (msg == null) {
            msg = NULL;
        }
        return android.util.Log.e(mTagPrefix + tag, msg);
    }

    public static int w(String tag, String msg) {
        if (msg == null) {
            msg = NULL;
        }
        return android.util.Log.w(mTagPrefix + tag, msg);
    }

    /**
     * Only the message is replaced when null; the Throwable is passed through unchanged.
     */
    public static int e(String tag, String msg, Throwable tr) {
        if (msg == null) {
            msg = NULL;
        }
        return android.util.Log.e(mTagPrefix + tag, msg, tr);
    }

    public static int w(String tag, String msg, Throwable tr) {
        if (msg == null) {
            msg = NULL;
        }
        return android.util.Log.w(mTagPrefix + tag, msg, tr);
    }

    public static int d(String tag, String msg) {
        if (msg == null) {
            msg = NULL;
        }
        return android.util.Log.d(mTagPrefix + tag, msg);
    }

    public static int i(String tag, String msg) {
        if (msg == null) {
            msg = NULL;
        }
        return android.util.Log.i(mTagPrefix + tag, msg);
    }

    public static int v(String tag, String msg) {
        if (msg == null) {
            msg = NULL;
        }
        return android.util.Log.v(mTagPrefix + tag, msg);
    }
}
